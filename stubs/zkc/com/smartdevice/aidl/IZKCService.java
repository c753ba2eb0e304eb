// Stand-in for the vendor AIDL com.smartdevice.aidl.IZKCService (not served by any registry): built-in printer service interface.
package com.smartdevice.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares the printer service calls and a Binder Stub whose asInterface returns only an
 * implementation attached in the same process, giving null otherwise.
 */
public interface IZKCService extends IInterface {
    void printGBKText(String text) throws RemoteException;

    void printTextAlgin(String text, int typeface, int fontSize, int align) throws RemoteException;

    void printBitmap(Bitmap bitmap) throws RemoteException;

    void sendRAWData(String device, byte[] data) throws RemoteException;

    void setModuleFlag(int flag) throws RemoteException;

    String getFirmwareVersion1() throws RemoteException;

    String getPrinterStatus() throws RemoteException;

    String getServiceVersion() throws RemoteException;

    abstract class Stub extends Binder implements IZKCService {
        private static final String DESCRIPTOR = "com.smartdevice.aidl.IZKCService";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        public static IZKCService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IZKCService ? (IZKCService) local : null;
        }

        @Override
        public IBinder asBinder() { return this; }
    }
}
