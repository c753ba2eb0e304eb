package hk.alvanor.printer.connection;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.AsyncTask;

import java.util.Arrays;

public class Usb extends AsyncTask<byte[], Void, Boolean> {
    public ResultReceiver resultReceiver = null;

    private UsbDeviceConnection conn;
    private UsbInterface intf;
    private int status = ResultReceiver.Result.ERROR_CONNECTION_TIMEOUT;

    /**
     * Constructor of Usb class
     * */
    public Usb(UsbDeviceConnection conn, UsbInterface intf) {
        this.conn = conn;
        this.intf = intf;
    }

    @Override
    protected Boolean doInBackground(byte[]... params) {
        /*
         * Determine the bulk OUT and IN endpoints of the interface for printing
         * */
        UsbEndpoint pEpBulkOut = null;
        UsbEndpoint pEpBulkIn = null;

        /**
         * Loop Throw All End Points and Sort the usbEpOut and usbEpIn
         * */
        for (int index = 0; index < this.intf.getEndpointCount(); index++) {
            UsbEndpoint ep = this.intf.getEndpoint(index);

            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    pEpBulkOut = this.intf.getEndpoint(index);
                } else if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    pEpBulkIn = this.intf.getEndpoint(index);
                }
            }
        }

        // Empty command
        this.conn.bulkTransfer(pEpBulkOut, new byte[] {}, 2, 500);

        // Send the data in 2 KB chunks
        int chunkSize = 2 * 1024;
        for(int pos = 0; pos < params[0].length; pos += chunkSize) {
            byte[] buffer = Arrays.copyOfRange(params[0], pos, Math.min(pos + chunkSize, params[0].length));
            this.conn.bulkTransfer(pEpBulkOut, buffer, buffer.length, 500);
        }

        // Empty command
        this.conn.bulkTransfer(pEpBulkOut, new byte[] {}, 3, 500);

        // Read result time out = 500; with no answer the status stays a connection timeout
        byte[] resultBytes = new byte[1];
        if (this.conn.bulkTransfer(pEpBulkIn, resultBytes, 1, 500) > 0) {
            this.status = resultBytes[0];
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(this.resultReceiver != null) {
            this.resultReceiver.onConnectionFinished(this.status);
        }
    }
}
