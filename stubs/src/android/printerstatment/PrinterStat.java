// Stand-in for the printer-status constants of the POS printer's vendor library: only the debug
// switch that android/printer reads, off.
package android.printerstatment;

public class PrinterStat {
    public static final boolean PRINTER_DEBUG = false;
}
