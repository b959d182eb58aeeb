/*
 * Builds the plain text of a customer receipt, line by line with CRLF endings. Column padding and
 * divider width switch on use2inch. Shop name, phone and address come from static fields on
 * application, and the istable preference decides whether a short serial header is printed. When
 * flag is false, "$$" markers bracket the dish block and the totals block, and the text ends with
 * several blank lines.
 */
package service.jujutec.shangfankuai.printer;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;

public class ReceiptFormatter {

	/**
	 * Two decimals with at least one integer digit, e.g. 5 prints as "5.00" and 0.5 as "0.50".
	 */
	public static DecimalFormat priceFormat = new DecimalFormat("#0.00");

	/**
	 * Type 1 and any unlisted type both give the first label.
	 */
	private static String getPaymentLabel(int payType) {
		if (payType == 1) {
			return "实付（支付宝）：";
		} else if (payType == 2) {
			return "实付（微信）：";
		} else if (payType == 3) {
			return "实付（现金）：";
		}
		return "实付（支付宝）：";
	}

	public static String getFrontPrintText(
			boolean showPayType,
			List<DishesBean> dishes,
			String serialNo, String address, String time, String peopleCount,
			String tableNo, double totalPrice, String remark, String posnu,
			int payType, boolean use2inch, boolean flag, String printpormpt, String endpormpt ){
		// 32 dots by default, 48 when use2inch is set; the other padding widths switch on the same
		// flag.
		String maxdiv = "................................";
		if(use2inch){
			maxdiv = "................................................";
		}
		// A table number of "0" prints as the word for none.
		if("0".equals(tableNo)){
			tableNo = "无";
		}
		String szFormatRealPrice = priceFormat.format(totalPrice);
		double youhuiPrice = 0;
		String szYouhuiPrice = "0.00";
		// posnu is the amount due and the discount is total minus posnu, e.g. total 30 and posnu
		// "25" give 5.00; when posnu is empty or "0.0" it becomes the formatted total and the
		// discount stays 0.00.
		if (!TextUtils.isEmpty(posnu) && !("0.0").equals(posnu)) {
			youhuiPrice = totalPrice - Float.parseFloat(posnu);
			szYouhuiPrice = priceFormat.format(youhuiPrice);
		} else {
			posnu = szFormatRealPrice;
		}
		// The stored preference must be a Boolean; it reads as false when unset.
		boolean istable = (Boolean) PreferenceHelper.get(
				application.getContext(), "istable", false);
		StringBuilder str = new StringBuilder();
		// Only when istable is false and the serial is longer than four characters; e.g.
		// "12345678" prints padding then "#5678^^".
		if (!istable && serialNo.length()>4) {
			str.append("           ");
			String shortSerialNo = serialNo.substring(serialNo.length() - 4,
					serialNo.length());
			str.append("#" + shortSerialNo + "^^");
			str.append("\r\n");
		}
		if (!TextUtils.isEmpty(printpormpt)) {
			str.append(printpormpt);
			str.append("\r\n");
		}
		if (use2inch) {
			str.append("         ");
		} else {
			str.append("     ");
		}
		str.append(application.shopName);
		str.append("\r\n");

		str.append("流水号：");
		str.append(serialNo);
		str.append("\r\n");

		// Keeps everything before the first dot, e.g. "12:30:05.0" becomes "12:30:05"; time must
		// be non-null.
		String[] str_array = time.split("\\.");
		time = str_array[0];
		str.append("时间：");
		str.append(time);
		str.append("\r\n");

		str.append("人数：");
		str.append(peopleCount);
		if (use2inch) {
			str.append("             ");
		} else {
			str.append("        ");
		}
		str.append("桌号：");
		str.append(tableNo);
		str.append("\r\n");
		str.append(maxdiv);
		str.append("\r\n");

		if (use2inch) {
			str.append("菜名        单价    数量   小计");
		} else {
			str.append("菜名     单价     数量    小计");
		}
		str.append("\r\n");
		// Each "$$" marks a section edge and appears only when flag is false.
		if(!flag){
			str.append("$$");
		}
		int dishnum = 0; //菜品个数
		for (int i = 0; i < dishes.size(); i++) {
			DishesBean checkBoxBean = dishes.get(i);
			str.append(checkBoxBean.getName());
			str.append("\r\n");

			if (use2inch) {
				str.append("          ");
			} else {
				str.append("         ");
			}
			str.append(checkBoxBean.getPrice());
			if (use2inch) {
				str.append("       ");
			} else {
				str.append("     ");
			}
			str.append(checkBoxBean.getNum());
			if (use2inch) {
				str.append("      ");
			} else {
				str.append("    ");
			}
			// The line subtotal is price times num appended unformatted, unlike the totals, which
			// go through priceFormat.
			str.append(checkBoxBean.getPrice() * checkBoxBean.getNum());
			str.append("\r\n");
			// Counts quantities, not entries, e.g. two dishes with num 2 and 3 give 5.
			dishnum = dishnum + checkBoxBean.getNum();
		}

		if(!flag){
			str.append("$$"); //菜品尾打印keyWord
		}

		str.append(maxdiv);
		str.append("\r\n");

		if(!flag){
			str.append("$$");
		}
		str.append("总数：");
		str.append(dishnum);
		if (use2inch) {
			str.append("          ");
		} else {
			str.append("       ");
		}
		str.append("总价：");
		str.append(szFormatRealPrice);
		str.append("\r\n");

		str.append("优惠：");
		str.append(szYouhuiPrice);
		if (use2inch) {
			str.append("         ");
		} else {
			str.append("      ");
		}
		str.append("应付：");
		str.append(posnu);
		str.append("\r\n");

		// The paid line repeats the amount due under the label for payType.
		if (showPayType) {
			str.append(getPaymentLabel(payType));
			str.append(posnu);
			str.append("\r\n");
		}

		if(!flag){
			str.append("$$");
		}


		// 添加备注
		if (!TextUtils.isEmpty(remark) && !("无").equals(remark)) {
			// Reached only when remark is non-empty and not the literal "无".
			str.append("备注：");
			str.append(remark);
			str.append("\r\n");
		}
		str.append(maxdiv);
		str.append("\r\n");
		str.append("电话：");
		str.append(application.shopTele);
		str.append("\r\n");
		str.append("地址：");
		str.append(application.shopAddress);
		str.append("\r\n");
		if (!TextUtils.isEmpty(endpormpt)) {

			str.append(endpormpt);
			str.append("\r\n");
		}

		// The trailing blank lines add space after the thank-you line.
		str.append("谢谢惠顾!请您保存好小票");
		str.append("\r\n");
		str.append("\r\n");
		str.append("\r\n");
		str.append("\r\n");
		str.append("\r\n");

		return str.toString();
	}
}
