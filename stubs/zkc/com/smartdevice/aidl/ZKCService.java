// Stand-in for the device's built-in printer service: keeps what it was asked to print in a list a run can read.
package com.smartdevice.aidl;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds clients to an in-process Stub that appends each print job to the static printed list and
 * answers status and version queries with fixed strings.
 */
public class ZKCService extends Service {
    /** Each job in order: a String (text), a byte[] (raw data) or a Bitmap. */
    public static final List<Object> printed = Collections.synchronizedList(new ArrayList<>());
    private int moduleFlag;

    private final IZKCService.Stub binder = new IZKCService.Stub() {
        @Override public void printGBKText(String text) { printed.add(text); }
        @Override public void printTextAlgin(String text, int typeface, int fontSize, int align) { printed.add(text); }
        @Override public void printBitmap(Bitmap bitmap) { printed.add(bitmap); }
        @Override public void sendRAWData(String device, byte[] data) { printed.add(data); }
        @Override public void setModuleFlag(int flag) { moduleFlag = flag; }
        @Override public String getFirmwareVersion1() { return "stand-in " + moduleFlag; }
        @Override public String getPrinterStatus() { return "ready"; }
        @Override public String getServiceVersion() { return "1"; }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
