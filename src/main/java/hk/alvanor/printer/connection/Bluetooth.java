/*
 * Sends one byte array to a printer over a Bluetooth RFCOMM socket on a worker thread, reusing a
 * connected socket or opening one from the stored address. It then polls briefly for a reply and
 * keeps the last byte received as the status. doInBackground fills the status and isConnected
 * fields through executeCommand. onPostExecute then hands the socket to the
 * BluetoothSocketInterface so a later task can be built with it, and passes the status to the
 * ResultReceiver.
 */
package hk.alvanor.printer.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Bluetooth extends AsyncTask<byte[], Void, Boolean> {
    /**
     * Both callbacks are public fields set by the caller before execute; a null field is skipped
     * in onPostExecute.
     */
    public ResultReceiver resultReceiver = null;
    public BluetoothSocketInterface btSocketInterface = null;

    private String printerAddr;
    private boolean isConnected;
    /**
     * Kept unless executeCommand runs, so a failed connect is reported as
     * ERROR_CONNECTION_TIMEOUT.
     */
    private int status = ResultReceiver.Result.ERROR_CONNECTION_TIMEOUT;
    private BluetoothSocket btSocket;

    /**
     * Constructor of Bluetooth class
     * */
    public Bluetooth(BluetoothSocket socket) {
        this.btSocket = socket;
    }

    /**
     * Constructor of Bluetooth class
     * */
    public Bluetooth(String printerAddr) {
        this.printerAddr = printerAddr;
    }

    @Override
    protected Boolean doInBackground(byte[]... params) {
        if(this.btSocket == null || !this.btSocket.isConnected()) {
            try {
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice btDevice = btAdapter.getRemoteDevice(this.printerAddr);

                UUID uuidString = UUID.fromString("");
                this.btSocket = btDevice.createRfcommSocketToServiceRecord(uuidString);
                this.btSocket.connect();
                // Waits 500 ms before checking the link; an interrupt here lands in the catch and
                // leaves the status at timeout.
                Thread.sleep(500);

                if(this.btSocket.isConnected()) {
                    this.executeCommand(params);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            this.executeCommand(params);
        }

        // The result is false unless executeCommand ran without an IOException; onPostExecute
        // reports the status field rather than this value.
        return this.isConnected;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(this.btSocketInterface != null) {
            // Handed over whatever its state, so a socket that failed to connect is passed on too.
            this.btSocketInterface.setBluetoothSocket(this.btSocket);
        }

        if(this.resultReceiver != null) {
            this.resultReceiver.onConnectionFinished(this.status);
        }
    }

    /**
     * Method to execute printing by the updated bluetooth socket
     * */
    private void executeCommand(byte[]... params) {
        // Set before any write so a send with no reply ends as SUCCESS_NO_RESULT_RETURNED (0x01);
        // an IOException below resets both fields.
        this.isConnected = true;
        this.status = ResultReceiver.Result.SUCCESS_NO_RESULT_RETURNED;

        try {
            // Init
            OutputStream os = this.btSocket.getOutputStream();
            InputStream is = this.btSocket.getInputStream();

            // Written before the payload on every call, including on a reused socket.
            os.write(new byte[] { 0x1B, 0x40 });

            // Print
            if(params.length > 0) {
                // Only the first array is sent; any further arrays are ignored.
                os.write(params[0]);
            }
            Thread.sleep(100);
            os.write(new byte[] {});

            // wait for at most 100 milliseconds; the last byte read is the status
            long wait = 100;
            // Polls up to 10 times at 10 ms; every available byte is read and each overwrites
            // status, so replies 0x00 then 0x02 leave 0x02, SUCCESS_PAPER_NEAR_END.
            while (wait > 0) {
                Thread.sleep(10);
                wait -= 10;
                int bytes = is.available();
                if (bytes > 0) {
                    for(int i = 0; i < bytes; ++i)
                        this.status = is.read();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.isConnected = false;
            this.status = ResultReceiver.Result.ERROR;
        } catch (InterruptedException e) {
            // An interrupt leaves the success status set above.
            e.printStackTrace();
        }
    }
}
