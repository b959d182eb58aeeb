/*
 * Runs printerManager.ScanDevice on a separate thread so the scan does not block the click handler
 * that starts it.
 */
package service.jujutec.shangfankuai.activity;

//开始扫描设备
class PrinterScanThread extends Thread {

    final PrinterScanListener scanListener;

    PrinterScanThread(PrinterScanListener printerscanlistener) {
        super();
        scanListener = printerscanlistener;
    }

    public void run() {
        PrinterActivity.printerManager.ScanDevice();
    }
}
