package service.jujutec.shangfankuai.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the wifi printers saved by PrintActivity in the "wifi" preferences: "printer1" to
 * "printer5" are stored under ip1..ip5 and ip1dishes..ip5dishes.
 */
public class PrinterPrefs {

	// 读取打印机设置，没有保存过IP时返回null
	public static PrinterInfo getPrinterInfo(Context context, String printerName) {
		SharedPreferences prefs = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
		String key = "ip" + printerName.substring("printer".length());
		String ip = prefs.getString(key, null);
		if (ip == null) {
			return null;
		}
		return new PrinterInfo(ip, prefs.getString(key + "dishes", ""));
	}
}
