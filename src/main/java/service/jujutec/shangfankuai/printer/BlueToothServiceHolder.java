/*
 * Holds one shared BluetoothPrinter in a public static field; the getter returns it, or null when
 * unset.
 */
package service.jujutec.shangfankuai.printer;

public class BlueToothServiceHolder {
	public static BluetoothPrinter blueToothService;
	
	   public static BluetoothPrinter getBlueToothService() {
		   if (blueToothService != null) {
			return blueToothService;
		   }else{
			   return null;
		   }
	}
}
