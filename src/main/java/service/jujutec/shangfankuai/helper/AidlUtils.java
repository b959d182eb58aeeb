package service.jujutec.shangfankuai.helper;

import android.os.IBinder;

import com.welvovan.cloudpos.aidl.printer.AidlPrinter;

/**
 * The printer of the NewLand POS, reached through its AIDL printer service once bound.
 */
public class AidlUtils {

	private AidlPrinter printer;

	public AidlUtils(IBinder printerService) {
		printer = AidlPrinter.Stub.asInterface(printerService);
	}

	public AidlPrinter getPrinter() {
		return printer;
	}
}
