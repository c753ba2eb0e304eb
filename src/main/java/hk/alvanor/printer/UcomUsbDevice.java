/*
 * Holds a printer's display name and port string as two final fields, set once by the constructor.
 */
package hk.alvanor.printer;

/** A USB printer as UcomPrinterManager lists it: the name shown and the device port to connect to. */
public class UcomUsbDevice {
    public final String name;
    public final String port;

    public UcomUsbDevice(String name, String port) {
        this.name = name;
        this.port = port;
    }
}
