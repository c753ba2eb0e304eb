/*
 * Builds a print job as a byte stream for a family of receipt printers and sends it over Ethernet,
 * Bluetooth or USB. Callers choose a model and a connection, then append text, styles, images,
 * barcodes and control bytes to an in-memory buffer. They then call executeCommand, which appends
 * a tail buffer and hands the whole array to a connection object for the chosen transport. That
 * object reports back through onConnectionFinished, which closes the link unless manual close is
 * set, may retry once without the printer probe, clears the buffer, maps the raw result into a
 * status and forwards a reduced 0 or 16 code to the registered receiver. An idle flag lets only
 * one job run at a time.
 */
package hk.alvanor.printer;

import android.app.PendingIntent;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import hk.alvanor.printer.connection.Bluetooth;
import hk.alvanor.printer.connection.BluetoothSocketInterface;
import hk.alvanor.printer.connection.Ethernet;
import hk.alvanor.printer.connection.ResultReceiver;
import hk.alvanor.printer.connection.Usb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public class UcomPrinterManager implements ResultReceiver, BluetoothSocketInterface {

    /**
     * Bit flags combined into one int style: the low nibble carries height, the next nibble width,
     * bits 8–11 the underline mode, and higher bits bold, mini font and highlight; NORMAL is 0.
     */
    public static class FontStyle {
        public static int NORMAL;
        public static int DOUBLE_HEIGHT = 0x00000001;
        public static int DOUBLE_WIDTH = 0x00000010;
        public static int UNDERLINED = 0x00000100;
        public static int UNDERLINED_THICK = 0x00000200;
        public static int BOLD = 0x00001000;
        public static int MINIFONT = 0x0001_0000;
        public static int HIGHLIGHT = 0x0010_0000;

        /**
         * Maps a multiplier from 2 to 8 into the width nibble, e.g. 3 gives (3-1)<<4 = 0x20; 1 or
         * anything outside the range gives 0, and 2 gives 0x10, the same as DOUBLE_WIDTH.
         */
        public static int customWidth(int t) {
            return (t > 1 && t <= 8) ? (t - 1) << 4 : 0;
        }

        /**
         * Same mapping for the height nibble, e.g. 4 gives 3; customHeight(2) equals
         * DOUBLE_HEIGHT.
         */
        public static int customHeight(int t) {
            return (t > 1 && t <= 8) ? t - 1 : 0;
        }
    }

    /**
     * Each constant's key is sent as the last byte of the alignment command written by setAlign.
     */
    public enum Align {
        LEFT(0x00),
        CENTER(0x01),
        RIGHT(0x02);
        private int key;
        Align(int val) {
            this.key = val;
        }
    }

    public enum ConnectionType {
        ETHERNET,
        BLUETOOTH,
        USB
    }

    public enum PrinterModel {
        PU80USE,
        PU80WUS,
        PU808USE,
        PUM300WB,
        PUM02UB,
        PUD76E
    }

    public static final String ACTION_USB_PERMISSION = "hk.alvanor.printer.usb";
    private static String TAG = "UcomPrinterManager";
    private Context context;
    private ResultReceiver resultReceiver = null;
    private ConnectionType connectionType;
    /**
     * Main job buffer; every builder method appends here and clearCommand empties it after each
     * finished job.
     */
    private ByteArrayOutputStream command;
    /**
     * Tail bytes appended to the job on every executeCommand; clearCommand does not reset it, so
     * whatever is imported here is sent again with each later job.
     */
    private ByteArrayOutputStream commandAtTheEnd;
    /**
     * Offsets into command where each 24-dot image band starts; only the Ethernet connection
     * receives them.
     */
    private ArrayList<Integer> breakBytes;
    private String printerAddr = "";
    private String deviceName = "";
    private int printerPort = 9100;
    private PrinterModel printerModel;
    /**
     * Dot width that images are scaled down to; stays 576 unless setPrinterModel or
     * setPrintableArea changes it.
     */
    private int maxPrintableWidth = 576;
    /**
     * Last mapped result; starts at 20, the same code executeCommand reports when a job cannot
     * start.
     */
    private int resultStatus = 20;
    /**
     * False from the moment a connection starts until onConnectionFinished runs, so a second job
     * cannot start meanwhile.
     */
    private boolean isIdle = true;
    private boolean isConfigured;
    /**
     * probeSupported, probeCompulsory and probeEnabled together decide whether the Ethernet
     * connection probes the printer first; onConnectionFinished updates them after each result.
     */
    private boolean probeSupported = true;
    private boolean probeCompulsory;
    /**
     * When true, finished jobs leave the socket or USB connection open for reuse and the caller
     * must call closeConnection.
     */
    private boolean manualSocketClose;
    private boolean probeEnabled = true;

    private Socket socket;
    private BluetoothSocket btSocket;
    private BluetoothSocketInterface btSocketInterface;
    private UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbDeviceConnection usbDeviceConnection;
    private UsbInterface usbInterface;

    /**
     * Only stores the model, so the printable width stays at 576 even for narrower models until
     * setPrinterModel or setPrintableArea is called.
     */
    public UcomPrinterManager(PrinterModel printerModel) {
        this.printerModel = printerModel;
        command = new ByteArrayOutputStream();
        commandAtTheEnd = new ByteArrayOutputStream();
        breakBytes = new ArrayList<>();
    }

    public UcomPrinterManager(PrinterModel printerModel, ResultReceiver resultReceiver) {
        this(printerModel);
        registerResultReceiver(resultReceiver);
    }

    public void registerResultReceiver(ResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    public void setBluetoothSocketListener(BluetoothSocketInterface btSocketInterface) {
        this.btSocketInterface = btSocketInterface;
    }

    public PrinterModel getPrinterModel() {
        return printerModel;
    }

    /**
     * Sets the model together with its image width: 576 dots for the four wide models, 384 for
     * PUM02UB and 210 for PUD76E.
     */
    public void setPrinterModel(PrinterModel printerModel) {
        this.printerModel = printerModel;
        switch (printerModel) {
            case PU80USE:
            case PU80WUS:
            case PU808USE:
            case PUM300WB:
                setPrintableArea(576);
                break;
            case PUM02UB:
                setPrintableArea(384);
                break;
            case PUD76E:
                setPrintableArea(210);
                break;
            default:
        }
    }

    /**
     * Each set...Connection method picks the transport used by the next executeCommand and marks
     * the manager configured; the last call wins.
     */
    public void setBluetoothConnection(String printerAddr) {
        this.connectionType = ConnectionType.BLUETOOTH;
        this.printerAddr = printerAddr;
        isConfigured = true;
    }

    public void setEthernetConnection(String printerAddr, int printerPort) {
        this.connectionType = ConnectionType.ETHERNET;
        this.printerAddr = printerAddr;
        this.printerPort = printerPort;
        isConfigured = true;
    }

    /**
     * The device name must match a key of the UsbManager device list, such as a value from
     * getSupportedUsbDeviceList; the device is looked up again at each job start.
     */
    public void setUsbConnection(Context context, String deviceName) {
        this.context = context;
        this.deviceName = deviceName;
        this.connectionType = ConnectionType.USB;
        isConfigured = true;
    }

    public void setManualSocketClose(boolean manualSocketClose) {
        this.manualSocketClose = manualSocketClose;
    }

    /**
     * When true, a printer that answers the probe with result 4 keeps being probed on later jobs
     * instead of having probing turned off for good.
     */
    public void setProbePrinterCompulsory(boolean probePrinterCompulsory) {
        probeCompulsory = probePrinterCompulsory;
    }

    /**
     * Values outside 1..576 are ignored and the previous width kept.
     */
    public void setPrintableArea(int max) {
        if (max > 0 && max <= 576)
            maxPrintableWidth = max;
    }

    public boolean isConfigured() {
        return printerModel != null && isConfigured;
    }

    /**
     * Appends raw bytes to the current job; a ByteArrayOutputStream only grows in memory, so the
     * IOException branch is not reached in practice.
     */
    public void importCommand(byte... bytes) {
        try {
            command.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the tail buffer, which executeCommand adds after the main job and after the
     * optional cut.
     */
    public void importCommandAtTheEnd(byte... bytes) {
        try {
            commandAtTheEnd.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has effect only on the PUD76E model; with isAtTheEnd the same bytes are also queued in the
     * tail buffer.
     */
    public void setPrintInPrimaryColor(boolean isAtTheEnd) {
        if (printerModel == PrinterModel.PUD76E) {
            try {
                command.write(new byte[]{});
                if (isAtTheEnd) commandAtTheEnd.write(new byte[]{});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPrintInSecondaryColor(boolean isAtTheEnd) {
        if (printerModel == PrinterModel.PUD76E) {
            try {
                command.write(new byte[]{});
                if (isAtTheEnd) commandAtTheEnd.write(new byte[]{});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void printText(String text) {
        printText(text, "");
    }

    /**
     * Encodes text with the named charset; if that name is not supported, the platform default
     * encoding is used instead.
     */
    public void printText(String text, String charset) {
        byte[] bytes;
        try {
            bytes = text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = text.getBytes();
        }
        importCommand(bytes);
    }

    /**
     * Alignment bytes are written to the buffer before the text bytes.
     */
    public void printText(String text, Align align) {
        setAlign(align);
        printText(text);
    }

    public void printText(String text, int fontStyle) {
        setFontStyle(fontStyle);
        printText(text);
    }

    /**
     * Writes alignment, then the full style sequence, then the text.
     */
    public void printText(String text, Align align, int fontStyle) {
        setAlign(align);
        setFontStyle(fontStyle);
        printText(text);
    }

    /**
     * PUD76E images go through the 8-dot path, which ignores align and dithering; every other
     * model uses 24-dot bands.
     */
    public void printBitmap(Bitmap bmpOriginal, Align align, boolean dithering) {
        switch (printerModel) {
            case PUD76E: {
                printBitmap8Bit(bmpOriginal);
                break;
            }
            default: {
                printBitmap24Bit(bmpOriginal, align, dithering);
                break;
            }
        }
    }

    private void printBitmap24Bit(Bitmap bmpOriginal, Align align, boolean dithering) {
        int width, height;
        Bitmap bmp = bmpOriginal;
        // Wider images are scaled to the printable width keeping the aspect ratio with integer
        // math, e.g. 800×400 at 576 dots becomes 576×288; narrower images are never enlarged.
        if (bmp.getWidth() > maxPrintableWidth) {
            width = bmp.getWidth();
            height = bmp.getHeight();
            bmp = Bitmap.createScaledBitmap(bmp, maxPrintableWidth, height*maxPrintableWidth/width, false);
        }
        width = bmp.getWidth();
        height = bmp.getHeight();

        // Turns the image into pure black and white: saturation 0 gives a gray level, then each
        // channel is multiplied by 255, alpha is added and 32640 subtracted. For an opaque pixel
        // gray 127 gives 32385+255-32640 = 0 (black) and gray 128 clamps to 255 (white), so 128 is
        // the threshold.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        float colorScale = 255;
        float colorOffset = -128*colorScale;
        ColorMatrix contrastMatrix = new ColorMatrix(new float[] {
                colorScale,0,0,1,colorOffset,
                0,colorScale,0,1,colorOffset,
                0,0,colorScale,1,colorOffset,
                0,0,0,1,0
        });
        colorMatrix.postConcat(contrastMatrix);

        // A mutable ARGB copy is needed because the canvas draws the filtered image back onto that
        // same bitmap.
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bmp,0,0,paint);

        // Row-major bit grid, index y*width+x; a bit is set only for pixels exactly equal to
        // opaque black after filtering, so transparent pixels print blank.
        BitSet dots = new BitSet(width*height);

        // Convert bitmap to 1 bit/pixel BitSet
        // And fit command spec to make a image
        int i = 0;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++, i++) {
                dots.set(i, bmp.getPixel(x, y) == Color.BLACK);
            }

        byte highWidthBit, lowWidthBit;
        // Width split into low and high bytes for the image header, e.g. 576 gives 0x40 and 0x02.
        lowWidthBit = (byte) (width & 0xff);
        highWidthBit = (byte) ((width >> 8) & 0xff);

        try {
            setAlign(align);

            command.write(new byte[]{});

            byte[] data;
            if (dithering) {
                // Processes 24 rows per band with the band count rounded up, e.g. height 50 gives
                // bands at y = 0, 24 and 48.
                for (int y = 0; y < height; y += 24) {
                    // Records where this band's bytes start before its header is written, so the
                    // sender can split the stream at band boundaries.
                    breakBytes.add(command.size());
                    // Band header: the image command, its density byte and the two width bytes,
                    // followed by exactly width*3 data bytes.
                    command.write(new byte[]{0x1B, 0x2A, 33, lowWidthBit, highWidthBit});
                    data = new byte[width*3];
                    int pos = 0;
                    for (int x = 0; x < width; x++) {
                        // three lines of pixels in one column
                        for (int k = 0; k < 24/8; ++k) {
                            byte slice = 0;
                            // 8 dot in one line of pixel
                            for (int b = 0; b < 8; ++b) {
                                // Because y is a multiple of 24 this equals y + 8k + b; e.g. y=24,
                                // k=2, b=5 reads row 45.
                                int row = (y/8 + k) * 8 + b;
                                int j = row * width + x;
                                // length() is one past the highest set bit and bits at or past it
                                // are clear, so rows below the image bottom in the last band read
                                // as blank.
                                boolean v = j < dots.length()? dots.get(j):false;
                                // The top row of each 8-row slice lands in the most significant
                                // bit.
                                slice |= (byte) ((v ? 1 : 0) << (8 - 1 - b));
                            }
                            // 24-pin line display by sending 3 bytes
                            // each vertically cropped bmp to three data bytes and write it in sequence
                            data[pos+k] = slice;
                        }
                        // Each column uses three consecutive bytes, top slice first, so column x
                        // occupies data[3x..3x+2].
                        pos+=3;
                    }
                    command.write(data);
                    // A line feed ends the band and advances the paper to the next one.
                    command.write(0x0a);
                }
            } else {
                for (int y = 0; y < height; y += 24) {
                    // Band offset recorded for the Ethernet sender, as in the loop above.
                    breakBytes.add(command.size());
                    command.write(new byte[]{0x1B,0x2A,33,lowWidthBit, highWidthBit});
                    data = new byte[width*3];
                    int pos = 0;
                    for (int x = 0; x < width; x++) {
                        // three lines of pixels in one column
                        for (int k = 0; k < 24/8; ++k) {
                            byte slice = 0;
                            // 8 dot in one line of pixel
                            for (int b = 0; b < 8; ++b) {
                                int row = (y/8 + k) * 8 + b;
                                int j = row * width + x;
                                boolean v = j < dots.length()? dots.get(j):false;
                                slice |= (byte) ((v ? 1 : 0) << (8-1-b));
                            }
                            // 24-pin line display by sending 3 bytes
                            // each vertically cropped bmp to three data bytes and write it in sequence
                            data[pos+k] = slice;
                        }
                        pos+=3;
                    }
                    command.write(data);
                    command.write(0x0a);
                }
            }

            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 8-pin version
    private void printBitmap8Bit(Bitmap bmpOriginal) {
        // Forces the printable width to 210, which stays in effect for later images on this
        // manager.
        setPrintableArea(210);
        Bitmap bmp = bmpOriginal;
        if (bmp.getWidth() > maxPrintableWidth) {
            int width, height;
            width = bmp.getWidth();
            height = bmp.getHeight();
            bmp = Bitmap.createScaledBitmap(bmp, maxPrintableWidth, height * maxPrintableWidth / width, false);
        }
        int width, height;
        width = bmp.getWidth();
        height = bmp.getHeight();

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        float colorScale = 255;
        float colorOffset = -128*colorScale;
        ColorMatrix contrastMatrix = new ColorMatrix(new float[] {
                colorScale,0,0,1,colorOffset,
                0,colorScale,0,1,colorOffset,
                0,0,colorScale,1,colorOffset,
                0,0,0,1,0
        });
        colorMatrix.postConcat(contrastMatrix);

        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bmp,0,0,paint);

        BitSet dots = new BitSet(width*height);

        // Convert bitmap to 1 bit/pixel BitSet
        // And fit command spec to make an image
        int i = 0;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++, i++) {
                dots.set(i, bmp.getPixel(x, y) == Color.BLACK);
            }

        byte highWidthBit, lowWidthBit;
        lowWidthBit = (byte) (width & 0xff);
        highWidthBit = (byte) ((width >> 8) & 0xff);

        try {
            command.write(new byte[]{});

            // Bands are 8 rows high with one byte per column, e.g. height 20 gives bands at 0, 8
            // and 16, the last padded with blank rows.
            for (int y = 0; y < height; y += 8) {
                // Header with density byte 0 and the width bytes, followed by width data bytes; no
                // break offsets are recorded for these bands.
                command.write(new byte[]{0x1B,0x2A,0,lowWidthBit,highWidthBit});
                byte[] data = new byte[width];
                int pos = 0;
                for (int x = 0; x < width; x++) {
                    byte slice = 0;
                    // 8 dot in one line of pixel
                    for (int b = 0; b < 8; ++b) {
                        // Reads row y+b of column x, since y is a multiple of 8.
                        int j = (y/8 *8 + b) * width + x;
                        boolean v = j < dots.length()? dots.get(j):false;
                        slice |= (byte) ((v ? 1 : 0) << (8-1-b));
                    }
                    // 8-pin line display by sending one byte
                    // each vertically cropped bmp to one data byte and write it in sequence
                    data[pos]= slice;
                    pos++;
                }
                command.write(data);
                command.write(0x0a);
            }

            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for PUD76E; other models get alignment, setup bytes and then model-specific
     * barcode bytes. Each char is cast to a byte, keeping only its low 8 bits.
     */
    public void print1DBarcode(String cData, Align align) {
        if (printerModel.equals(PrinterModel.PUD76E)) return;
        try {
            char[] chars = cData.toCharArray();
            int barcodeLength = chars.length;
            byte[] cDataByte = new byte[barcodeLength];
            for (int i = 0; i < barcodeLength; i++)
                cDataByte[i] = (byte) chars[i];
            setAlign(align);
            command.write(new byte[]{});
            command.write(new byte[]{});
            command.write(new byte[]{});
            switch (printerModel) {
                case PU80USE:
                case PU80WUS:
                case PU808USE:
                    command.write(new byte[]{});
                    command.write(cDataByte);
                    break;
                case PUM300WB:
                case PUM02UB:
                    // The length goes into a single byte, so data over 255 characters wraps, e.g.
                    // 260 becomes 4.
                    command.write(new byte[]{0x1D, 0x6B, 0x49, (byte) barcodeLength});
                    command.write(cDataByte);
                    break;
                // Models outside the listed ones get only the setup bytes, with no data.
                default: break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printQRCode(String cData, Align align) {
        printQRCode(cData, align, 8);
    }

    /**
     * ecc outside 1..16 is replaced with 8, and PUD76E returns before anything is written.
     */
    public void printQRCode(String cData, Align align, int ecc) {
        if (ecc < 1 || ecc > 16) ecc = 8;
        if (printerModel.equals(PrinterModel.PUD76E)) return;
        try {
            char[] chars = cData.toCharArray();
            int barcodeLength = chars.length;
            byte[] cDataByte = new byte[barcodeLength];
            for (int i = 0; i < barcodeLength; i++)
                cDataByte[i] = (byte) chars[i];
            // The store command's length counts the three bytes after the length field plus the
            // data, e.g. 20 characters give 23.
            int storageLen = barcodeLength + 3;
            setAlign(align);
            command.write(new byte[]{});
            command.write(new byte[]{});
            command.write(new byte[]{});
            // Length split low byte first: 303 becomes 47 (303%256) and 1 (303/256).
            byte[] commands = {0x1D, 0x28, 0x6B, (byte) (storageLen%256), (byte) (storageLen/256), 0x31, 0x50, 0x30};
            command.write(commands);//save
            command.write(cDataByte);
            command.write(new byte[]{});//print
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printHeader() {
        try {
            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printFooter() {
        try {
            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single line-feed byte; no try block is needed because write(int) on a
     * ByteArrayOutputStream declares no exception.
     */
    public void writeln() {
        command.write(0x0a);
    }

    /**
     * Zero or negative counts write nothing.
     */
    public void writeln(int i) {
        for (int j=0; j<i; j++) {
            writeln();
        }
    }

    public void paperCut() {
        try {
            command.write(new byte[]{0x1D, 0x56, 0x01});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openDrawer() {
        try {
            command.write(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cut is appended first and the tail buffer after it, so tail bytes follow the cut. The
     * bytes are appended even while a job runs, so a probe retry of that job sends them too, or
     * they are cleared when it finishes.
     */
    public void executeCommand(boolean isPaperCut) {
        if (isPaperCut) {
            paperCut();
        }
        try {
            command.write(commandAtTheEnd.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A second job while one is still printing is not started; the running job keeps its
        // connection and reports its own result.
        if (!isIdle) return;
        // Failure here can only mean no connection is configured, since the busy case returned
        // above; result 20 then runs through onConnectionFinished, clears the buffer, and the
        // receiver gets 16 because 20 & 0xf0 is 0x10.
        if (!initConnection()) {
            onConnectionFinished(20);
        }
    }

    /**
     * Marks the manager busy and hands a snapshot of the buffer to one connection object for the
     * chosen transport. It returns true even when the USB branch stops early, because that branch
     * reports its own result through onConnectionFinished.
     */
    private boolean initConnection() {
        if (!isConfigured || !isIdle) return false;

        isIdle = false;

        // Break offsets are copied into a plain array for the Ethernet sender.
        int[] breakPoints = new int[breakBytes.size()];
        for (int i=0; i<breakBytes.size(); i++) breakPoints[i] = breakBytes.get(i);

        switch (connectionType) {
            case ETHERNET: {
                // An existing socket is reused; it survives between jobs only when manual close is
                // on, since closeConnection nulls it.
                if (socket == null) {
                    socket = new Socket();
                }
                Ethernet ethernetConnection = new Ethernet(socket, printerAddr, printerPort);
                ethernetConnection.resultReceiver = this;
                // Probing happens only while the printer is not marked unsupported and a preceding
                // retry has not switched it off.
                if (probeSupported && probeEnabled) {
                    ethernetConnection.probePrinter(true);
                }
                ethernetConnection.setBreakBytes(breakPoints);
                ethernetConnection.execute(command.toByteArray());
                break;
            }
            case BLUETOOTH: {
                // Without a connected socket a new link is opened from the address, with this
                // manager passed as socket listener so the opened socket can be stored through
                // setBluetoothSocket for reuse.
                if (btSocket == null || !btSocket.isConnected()) {
                    Bluetooth bluetoothConnection = new Bluetooth(printerAddr);
                    bluetoothConnection.resultReceiver = this;
                    bluetoothConnection.btSocketInterface = this;
                    bluetoothConnection.execute(command.toByteArray());
                } else {
                    Bluetooth bluetoothConnection = new Bluetooth(btSocket);
                    bluetoothConnection.resultReceiver = this;
                    bluetoothConnection.execute(command.toByteArray());
                }
                break;
            }
            case USB: {
                // The device is looked up by name on every job; 23 is reported when the name is
                // not in the current device list.
                usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                usbDevice = usbManager.getDeviceList().get(deviceName);
                if (usbDevice == null) {
                    onConnectionFinished(23);
                    break;
                }
                // Without permission the job stops with 21; usbDevice is already set at this
                // point, so requestUsbPermission can be called afterwards.
                if (!usbManager.hasPermission(usbDevice)) {
                    resultStatus = 21;
                    onConnectionFinished(21);
                    break;
                }

                initUsbConnection(usbDevice);
            }
        }

        return true;
    }

    private void initUsbConnection(UsbDevice usbDevice) {
        // The device is opened once and the connection reused until closeConnection nulls it;
        // interface 0 is claimed with force, detaching a kernel driver if one holds it.
        if (usbDeviceConnection == null) usbDeviceConnection = usbManager.openDevice(usbDevice);
        usbInterface = usbDevice.getInterface(0);
        usbDeviceConnection.claimInterface(usbInterface, true);
        Usb usbConnection = new Usb(usbDeviceConnection, usbInterface);
        usbConnection.resultReceiver = this;
        usbConnection.execute(command.toByteArray());
    }

    /**
     * Works only after a USB job has resolved usbDevice in initConnection; before that nothing is
     * requested. The user's answer arrives as a broadcast with the ACTION_USB_PERMISSION action.
     */
    public void requestUsbPermission(Context context) {
        this.context = context;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        if (usbManager == null) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }
        if (usbDevice != null) usbManager.requestPermission(usbDevice, pendingIntent);
    }

    /**
     * Returns false until a USB job has looked up the device.
     */
    public boolean hasUsbPermission() {
        if (usbManager != null && usbDevice != null) {
            return usbManager.hasPermission(usbDevice);
        }
        return false;
    }

    /**
     * Closes only the first open link in the order network socket, Bluetooth socket, USB
     * connection, and nulls it so the next job opens a new one.
     */
    public void closeConnection() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            else if (btSocket != null) {
                btSocket.close();
                btSocket = null;
            }
            else if (usbDeviceConnection != null) {
                usbDeviceConnection.releaseInterface(usbInterface);
                usbDeviceConnection.close();
                usbDeviceConnection = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the tail buffer untouched.
     */
    public void clearCommand() {
        command.reset();
        breakBytes.clear();
    }

    public void setAlign(Align align) {
        try {
            command.write(new byte[] {0x1b, 0x61, (byte) align.key});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For PUD76E the width and height nibbles each pick one of three cases (0, 1, or anything
     * larger), e.g. DOUBLE_WIDTH|DOUBLE_HEIGHT = 0x11 takes case 1 then case 1, while
     * customWidth(3) takes the width default. Every model then gets underline, bold, mini and
     * highlight settings in that order.
     */
    public void setFontStyle(int fontStyle) { // Set Character Size
        try {
            if (printerModel.equals(PrinterModel.PUD76E)) {
                switch ((fontStyle & 0xf0) >> 4) { //width
                    case 0: {
                        switch ((fontStyle & 0x0f)) {
                            case 0: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                            case 1: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                            default: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                        }
                        break;
                    }
                    case 1: {
                        switch (fontStyle & 0x0f) {
                            case 0: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                            case 1: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                            default: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        switch (fontStyle & 0x0f) {
                            case 0: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                            case 1: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                            default: {
                                command.write(new byte[]{});
                                command.write(new byte[]{});
                                break;
                            }
                        }
                        break;
                    }
                }
            } else {
                command.write(new byte[]{});
            }
            setUnderlinedFont(fontStyle);
            setBoldFont(fontStyle);
            setMiniFont(fontStyle);
            setHighlightFont(fontStyle);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setUnderlinedFont(int fontStyle) {
        // Reads bits 8–11: UNDERLINED gives 1, UNDERLINED_THICK gives 2 and both together give 3.
        int mode = (fontStyle & 0xf00) >> 8;
        try {
            if (printerModel.equals(PrinterModel.PUD76E)) {
                // On PUD76E thick underline is reduced to 1 and sent with a second command prefix;
                // the 0x1b 0x2d form below is written for every model.
                if (mode == 2) mode = 1;
                command.write(new byte[]{0x1c, 0x2d, (byte) mode});
            }
            command.write(new byte[]{ 0x1b, 0x2d, (byte) mode });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setBoldFont(int fontStyle) {
        try {
            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped on PUD76E, as is setHighlightFont.
     */
    public void setMiniFont(int fontStyle) {
        if (printerModel.equals(PrinterModel.PUD76E)) return;
        try {
            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setHighlightFont(int fontStyle) {
        if (printerModel.equals(PrinterModel.PUD76E)) return;
        try {
            command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setReversePrinting(boolean b) {
        try {
            if (b) command.write(new byte[]{});
            else command.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the mapped result of the last finished job, or 20 before any job.
     */
    public int getPrinterStatus() {
        return resultStatus;
    }

    /**
     * Returns the names UsbManager uses as device-list keys, so any entry can be passed to
     * setUsbConnection. The UsbManager is fetched lazily and the method calls itself once after
     * fetching it.
     */
    public ArrayList<String> getSupportedUsbDeviceList(Context context) {
        ArrayList<String> usbDeviceNameArrayList = new ArrayList<>();
        if (usbManager != null) {
            Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
            if (iterator.hasNext()) {
                while (iterator.hasNext()) {
                    UsbDevice device = iterator.next();
                    usbDeviceNameArrayList.add(device.getDeviceName());
                }
            }
        } else {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            return getSupportedUsbDeviceList(context);
        }
        return usbDeviceNameArrayList;
    }

    public ArrayList<UcomUsbDevice> getUsbDeviceList(Context context) {
        ArrayList<UcomUsbDevice> deviceNameArrayList = new ArrayList<>();
        if (usbManager != null) {
            Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
            if (iterator.hasNext()) {
                while (iterator.hasNext()) {
                    UsbDevice device = iterator.next();
                    String usbDeviceName = device.getDeviceName();

                    // Devices from three vendor IDs get a fixed display name, others keep their
                    // system device name; the second field always holds the system name.
                    switch (device.getVendorId()) {
                        case 0x04B8: usbDeviceName = "EPSON ESCPOS Printers"; break;
                        case 0x067B: usbDeviceName = "Ucom Mobile Series"; break;
                        case 0x0fe6: usbDeviceName = "Ucom U80 Series"; break;
                    }

                    deviceNameArrayList.add(new UcomUsbDevice(usbDeviceName, device.getDeviceName()));
                }
            }
        } else {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            return getUsbDeviceList(context);
        }
        return deviceNameArrayList;
    }

    /**
     * Called by the connection object when a job ends, and directly by this class for failures
     * found before sending.
     */
    @Override
    public void onConnectionFinished(int connectionResult) {
        // Closing happens before any retry, so a retried Ethernet job opens a fresh socket unless
        // manual close is on.
        if (!manualSocketClose) closeConnection();
        isIdle = true;

        if (probeSupported || probeEnabled) {
            // Result 3 turns probing off and resends the same buffer once; the buffer is not
            // cleared and the receiver hears nothing yet.
            if (connectionResult == 3) {
                probeEnabled = false;
                initConnection();
                return;
            }
            // Result 4 does the same and, unless probing is compulsory, also stops probing on all
            // later jobs by clearing probeSupported; with both flags false this block is skipped
            // from then on.
            if (connectionResult == 4) {
                if (!probeCompulsory) probeSupported = false;
                probeEnabled = false;
                initConnection();
                return;
            }
            // Any other result re-enables probing for the next job.
            probeEnabled = true;
        }

        clearCommand();

        resultStatus = connectionResult;
        // Some raw codes are mapped: 18 to 0, 30 to 2, 114 to 16, 126 to 17; the rest pass through
        // unchanged.
        switch (connectionResult) {
            case 18: resultStatus = 0; break;
            case 30: resultStatus = 2; break;
            case 114: resultStatus = 16; break;
            case 126: resultStatus = 17;
        }

        if (resultReceiver != null) {
            // The receiver only learns pass or fail: any value with bits 4–7 set, such as 16, 17
            // or 23, becomes 16, and others such as 0 or 2 become 0.
            if ((resultStatus & 0xf0) != 0) resultReceiver.onConnectionFinished(16);
            else resultReceiver.onConnectionFinished(0);
        }
        // Passes the current Bluetooth socket, possibly null, to the external listener after every
        // finished job.
        if (btSocketInterface != null) btSocketInterface.setBluetoothSocket(btSocket);
    }

    @Override
    public void setBluetoothSocket(BluetoothSocket btSocket) {
        this.btSocket = btSocket;
    }
}
