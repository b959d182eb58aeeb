/*
 * Runs off the main thread, reading the saved addresses "printer1" to "printer5" and connecting
 * each in turn. A slot that was never saved passes null.
 */
package service.jujutec.shangfankuai.service;

/**
 * 依次连接保存的打印机 printer1 到 printer5
 */
class PrintStarter implements Runnable {
	final PrintService service;

	PrintStarter(PrintService service) {
		this.service = service;
	}

	@Override
	public void run() {
		for (int i = 1; i < 6; i++) {
			service.printerAddresses[i] = new String();
			service.printerAddresses[i] = service.preferences.getString("printer" + i, null);
			service.connectPrinters(service.printerAddresses[i]);
		}
	}
}
