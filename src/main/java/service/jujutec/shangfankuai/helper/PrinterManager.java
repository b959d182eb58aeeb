/*
 * Answers which front printer is configured, and prints takeaway tickets on the two printers
 * handled here. Two of the selections come from PrinterController and the other two from boolean
 * flags in the "user" preferences; isFrontPrinterSelected ORs all four. Both print methods render
 * the same text from getPrintText. One sends it whole as GBK text once per copy, and the other
 * splits it into one print item per line.
 */
package service.jujutec.shangfankuai.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.smartdevice.aidl.IZKCService;
import com.welvovan.cloudpos.aidl.printer.PrintItemObj;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.WaiMaiPrintBean;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.PrinterController;

/**
 * The front printer chosen in the "user" settings, and the takeaway ticket printed on it.
 * Bluetooth and HongZhi are the printers of PrinterController; the NewLand and ZedPoss POS
 * printers are chosen with use_newland_printer and use_zedposs_printer.
 */
public class PrinterManager {

	private static PrinterManager instance;

	private PrinterManager() {
	}

	/**
	 * Lazily creates the single instance; synchronized so that two threads calling at the same
	 * time cannot build two instances.
	 */
	public static synchronized PrinterManager getInstance() {
		if (instance == null) {
			instance = new PrinterManager();
		}
		return instance;
	}

	private SharedPreferences getPrefs() {
		return application.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public boolean isBlueToothPrinterSelected() {
		return PrinterController.getInstance().isBlueToothPrinterSelected();
	}

	public boolean isHongZhiPrinterSelected() {
		return PrinterController.getInstance().isHongZhiPrinterSelected();
	}

	public boolean isNewLandPrinterSelected() {
		return getPrefs().getBoolean("use_newland_printer", false);
	}

	public boolean isZedPossPrinterSelected() {
		return getPrefs().getBoolean("use_zedposs_printer", false);
	}

	public boolean isFrontPrinterSelected() {
		// Short-circuits, so the preference reads are skipped when a PrinterController printer is
		// already selected.
		return isBlueToothPrinterSelected() || isHongZhiPrinterSelected()
				|| isNewLandPrinterSelected() || isZedPossPrinterSelected();
	}

	public List<String> getBlueToothPrinterList() {
		return PrinterController.getInstance().getBlueToothPrinterList();
	}

	// 宏志打印机打印外卖小票，份数为 front_print_num
	public void printByBlueHongZhiPrinter(Context context, IZKCService service,
			WaiMaiPrintBean bean) throws RemoteException {
		// The copy count defaults to 1 when unset, and a stored 0 or negative value prints
		// nothing. Each copy is a separate printGBKText call, so a RemoteException partway through
		// stops the remaining copies.
		int num = context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt(
				"front_print_num", 1);
		String text = getPrintText(bean);
		for (int i = 0; i < num; i++) {
			service.printGBKText(text);
		}
	}

	// 新大陆POS机打印外卖小票
	public void printByNewLandPrinter(AidlUtils aidlUtils, WaiMaiPrintBean bean)
			throws RemoteException {
		List<PrintItemObj> items = new ArrayList<PrintItemObj>();
		// String.split drops trailing empty strings, so the blank lines at the end of the ticket
		// add no empty items.
		for (String line : getPrintText(bean).split("\n")) {
			items.add(new PrintItemObj(line));
		}
		aidlUtils.getPrinter().open();
		aidlUtils.getPrinter().printText(items);
	}

	// 外卖小票内容
	private String getPrintText(WaiMaiPrintBean bean) {
		StringBuilder sb = new StringBuilder();
		sb.append(bean.getWaimaiName() + "\n");
		sb.append("订单号：" + bean.getOrder_id() + "\n");
		sb.append("下单时间：" + bean.getOrder_time() + "\n");
		sb.append("--------------------------------\n");
		List<DishesBean> dishes = bean.getLstRightMenu();
		// A null dish list leaves the body between the two rules empty instead of throwing.
		if (dishes != null) {
			for (DishesBean dish : dishes) {
				sb.append(dish.getName() + "  x" + dish.getNum() + "  " + dish.getPrice() + "\n");
			}
		}
		sb.append("--------------------------------\n");
		sb.append("合计：" + bean.getTotal() + "\n");
		sb.append("收货人：" + bean.getName() + "\n");
		sb.append("电话：" + bean.getPhone() + "\n");
		sb.append("地址：" + bean.getAddress() + "\n");
		sb.append("备注：" + bean.getRemark() + "\n\n\n");
		return sb.toString();
	}
}
