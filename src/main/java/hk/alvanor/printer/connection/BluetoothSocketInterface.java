/*
 * Callback through which a Bluetooth task returns its socket for reuse.
 */
package hk.alvanor.printer.connection;

import android.bluetooth.BluetoothSocket;

public interface BluetoothSocketInterface {
    void setBluetoothSocket(BluetoothSocket btSocket);
}
