/*
 * Sends a byte array to a printer over a TCP socket on a worker thread, connecting first with a
 * three second timeout when needed. It then polls up to two seconds for a reply whose last byte
 * becomes the status. Callers set the break offsets and probe flag before execute, since
 * executeCommand reads them on the worker thread. In probe mode only empty writes are made, and
 * onPostExecute maps whether and what the printer answered into a probe result for the
 * ResultReceiver.
 */
package hk.alvanor.printer.connection;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class Ethernet extends AsyncTask<byte[], Void, Boolean> {
    public ResultReceiver resultReceiver = null;

    private Socket socket;
    private String printerAddr;
    private int printerPort;
    /**
     * Kept when the connect fails, so the receiver sees ERROR_CONNECTION_TIMEOUT.
     */
    private int status = ResultReceiver.Result.ERROR_CONNECTION_TIMEOUT;
    private boolean isProbe;
    private boolean isConnected;
    /**
     * Becomes true only when at least one reply byte arrives; probe mapping depends on it.
     */
    private boolean hasReturn;
    /**
     * Offsets into the data, each ending one piece; they must ascend and stay within the data, as
     * Arrays.copyOfRange throws when a point is below the previous one.
     */
    private int[] breakBytes = new int[0];

    /**
     * Constructor of Ethernet class
     * */
    public Ethernet(Socket socket, String printerAddr, int printerPort) {
        this.socket = socket;
        this.printerAddr = printerAddr;
        this.printerPort = printerPort;
    }

    public void setBreakBytes(int[] breakBytes) {
        this.breakBytes = breakBytes;
    }

    /**
     * Enables probe mode: only empty commands are sent and
     * the printer's reply decides the reported status
     * */
    public void probePrinter(boolean isProbe) {
        this.isProbe = isProbe;
    }

    @Override
    protected Boolean doInBackground(byte[]... mbytes) {
        // Check whether the connection is established
        if(this.socket.isConnected()) {
            this.executeCommand(mbytes[0]);
        } else {
            try {
                InetAddress ipAddr = InetAddress.getByName(this.printerAddr);
                // A connect that exceeds 3000 ms throws an IOException, which is caught, leaving
                // isConnected false and the timeout status.
                this.socket.connect(new InetSocketAddress(ipAddr, this.printerPort), 3000);
                this.socket.setTcpNoDelay(false);
                if(this.socket.isConnected()) {
                    this.executeCommand(mbytes[0]);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return this.isConnected;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(this.resultReceiver != null) {
            // Replaces any earlier status, so in probe mode a failed connect or IOException,
            // having no reply, is reported as SUCCESS_PRINTER_PROBE_NOT_SUPPORT.
            if(this.isProbe) {
                if(this.hasReturn) {
                    // Printer connected with errors
                    if(this.status > 0x01) {
                        this.status = ResultReceiver.Result.ERROR_PRINTER_IS_CONNECTED;
                    }

                    // No errors
                    else {
                        this.status = ResultReceiver.Result.SUCCESS_PRINTER_AVAILABLE;
                    }
                } else {
                    this.status = ResultReceiver.Result.SUCCESS_PRINTER_PROBE_NOT_SUPPORT;
                }
            }

            this.resultReceiver.onConnectionFinished(this.status);
        }
    }

    /**
     * Method to execute printing by the updated socket
     * */
    private void executeCommand(byte[]... params) {
        byte[] data = params[0];
        this.isConnected = true;
        // Set before writing so a send without reply ends as SUCCESS_NO_RESULT_RETURNED; the
        // IOException handler resets both fields.
        this.status = ResultReceiver.Result.SUCCESS_NO_RESULT_RETURNED;

        try {
            // Init
            OutputStream os = this.socket.getOutputStream();
            os.write(new byte[]{});

            if (this.isProbe) {
                os.write(new byte[] {});
            }
            // Print
            else {
                // Write the data in pieces ending at each break point, pausing after each piece
                int start = 0;
                // Empty data skips all writes and the 100 ms pause.
                if(data.length > 0) {
                    if(this.breakBytes.length > 0) {
                        for (int point : this.breakBytes) {
                            byte[] subdata = Arrays.copyOfRange(data, start, point);
                            os.write(subdata);
                            // The pause scales with size, e.g. a 2000-byte piece waits 500 ms and
                            // a piece under 4 bytes waits none.
                            Thread.sleep(subdata.length / 4);
                            start = point;
                        }
                    }
                    // Sends what follows the last offset, e.g. 1000 bytes with offsets {300, 700}
                    // go as 0-300, 300-700 and 700-1000; with no offsets the whole array goes at
                    // once.
                    os.write(Arrays.copyOfRange(data, start, data.length));
                    Thread.sleep(100);
                }
                os.write(new byte[]{});
            }

            // wait for at most 2 second
            long wait = 2000;
            InputStream is = this.socket.getInputStream();

            // Up to 200 polls of 10 ms; every available byte is read and the last one is kept as
            // status.
            while (wait > 0) {
                Thread.sleep(10);
                wait -= 10;
                int bytes = is.available();
                if (bytes > 0) {
                    this.hasReturn = true;
                    for(int i = 0; i < bytes; ++i)
                        this.status = is.read();
                    break;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt keeps isConnected true and the status set before writing.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            this.isConnected = false;
            this.status = ResultReceiver.Result.ERROR;
        }
    }
}
