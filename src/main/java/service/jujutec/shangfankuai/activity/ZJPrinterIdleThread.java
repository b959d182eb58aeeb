/*
 * A thread whose run method is empty, so starting it ends at once and has no effect.
 */
package service.jujutec.shangfankuai.activity;

class ZJPrinterIdleThread extends Thread {
    final ZJPrinterActivity activity;

    ZJPrinterIdleThread(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
