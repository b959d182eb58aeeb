/*
 * Builds restaurant receipts, sales reports and kitchen tickets as plain text from dish and report
 * beans, and sends most of them to a printer held in a static field. ZJ-prefixed methods use
 * ZJPrinterActivity.printerService through sendMessage and write, and finish with the GS V cut
 * bytes. The print-prefixed methods use PrinterActivity.printerManager through write and
 * PrintCharacters, and printTest uses a BluetoothPrinter passed in. Many receipt methods follow
 * one sequence: blank a table of "0", work out change, optionally print an order-number banner
 * through bluetoothPrintOrderNumber, then send the text either as one message or, when the mode
 * string is non-empty, as several parts. The printHouChu family only builds kitchen text and
 * returns it, so the caller decides which printer receives it. The printer fields are read at call
 * time, so the activity that owns each one must have set it before these methods run.
 */
package service.jujutec.shangfankuai.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;
import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * Has only static methods and no fields, so printer state lives only in the static fields of
 * ZJPrinterActivity and PrinterActivity and in the printer argument of printTest.
 */
public class ReceiptPrinter {
    /**
     * printMode empty: the whole receipt is sent at once, otherwise it is sent in parts.
     */
    @SuppressLint("NewApi")
    public static String ZJprintHelper(Context context, List<DishesBean> data, String shopname, String orderid, String mark, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String payType) {

        // Change starts as the literal text 0.00 and is recomputed only when a separate paid
        // amount is given. money and payType are parsed outside any try block, so a non-numeric
        // value throws NumberFormatException to the caller before anything is printed.
        String chanage = "0.00";
        // A table of "0" is blanked so that the mode line prints the mode text alone. table must
        // not be null, because equals is called on it.
        if (table.equals("0")) {
            table = "";
        }

        // A paid amount counts only when it is non-null, non-empty and not "0.0". Change is then
        // money minus payType, computed as floats and turned back into text: money "30" and
        // payType "25.5" give 4.5f, printed as "4.5". In every other case payType is replaced by
        // money, so the receipt shows the total as paid and 0.00 as change.
        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }
        // printMode must not be null. On this path the banner uses mode 0 padding, 11 spaces on
        // each side, and is printed before any receipt text.
        if (printMode.equals("")) {
            // The banner goes to PrinterActivity.printerManager, not to the ZJ printerService that
            // receives the rest of this receipt. orderid needs at least four characters or the
            // substring inside bluetoothPrintOrderNumber throws, and nothing here catches that.
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuffer sb = new StringBuffer();
            sb.append("          " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            // Only the text before the first dot is kept, so a time such as 12:30:45.0 prints as
            // 12:30:45. A time without a dot prints unchanged, and a null time throws
            // NullPointerException.
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");

            sb.append("名称     单价     数量          小计" + "\r\n");
            int count = 0;
            // Only dishes with a positive quantity are printed and counted, so zero or negative
            // entries are left out of both the list and the item count.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb.append(data.get(i).getName());
                    // A name shorter than 12 characters gets two spaces for each missing
                    // character. A 5-character name therefore gets 14 spaces, so its price starts
                    // where it would after a 12-character name printed at two columns per
                    // character. A name of 12 or more characters gets no padding and pushes its
                    // columns to the right.
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb.append("  ");
                        }
                    }

                    // The line total is quantity times unit price. It is converted to text with
                    // Java's default number formatting, with no rounding or fixed number of
                    // decimals.
                    sb.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    // count adds up quantities, not lines: two dishes with quantities 2 and 3 give
                    // 5.
                    count += data.get(i).getNum();

                }
            }
            sb.append("");
            // Item count, total, change and paid amount are concatenated with only empty literals
            // between them, all on one line.
            sb.append(count + "" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");

            sb.append("谢谢惠顾!请您保存好小票\r\n");

            // A failure in sendMessage is only written out by printStackTrace. The cut bytes are
            // still written and the text is still returned, so the return value does not show
            // whether printing worked.
            try {
                ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] buffer1 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer1);
            // GS V: cut the paper
            byte[] buff = new byte[3];
            // The third byte keeps Java's default value 0 and acts as the mode byte of the GS V
            // command.
            buff[0] = 29;
            buff[1] = 86;
            ZJPrinterActivity.printerService.write(buff);
            // On this path the whole receipt text is returned.
            return sb.toString();
        } else {
            // The split path prints the banner with mode 1 padding, 14 spaces on each side, before
            // the header part.
            bluetoothPrintOrderNumber(context, orderid, 1);
            StringBuffer sb1 = new StringBuffer();
            sb1.append("          " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(orderid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            // Each part is preceded by a write of an empty array and then sent in its own
            // sendMessage call. None of these calls is inside a try block, so an exception from
            // printerService stops the remaining parts and reaches the caller.
            byte[] buffer = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer);
            ZJPrinterActivity.printerService.sendMessage(sb1.toString(), "");
            // Dish lines here use the same positive-quantity filter, the same 12-character padding
            // and the same spacing as the single-message path.
            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb2.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb2.append("  ");
                        }
                    }

                    sb2.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            byte[] buffer2 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer2);
            ZJPrinterActivity.printerService.sendMessage(sb2.toString(), "");


            // The totals part uses count from the dish loop above, so it must be built after that
            // loop.
            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append(count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] buffer3 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer3);
            ZJPrinterActivity.printerService.sendMessage(sb3.toString(), "");


            // GS !: character size command, built but never sent
            byte[] buff = new byte[3];
            buff[0] = 0x1D;
            buff[1] = 0x21;
            buff[2] |= 0x01;
            // The footer part repeats the shop phone lines and the closing thanks line of the
            // single-message layout.
            StringBuffer sb4 = new StringBuffer();
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            byte[] buffer4 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer4);
            ZJPrinterActivity.printerService.sendMessage(sb4.toString(), "");

            // After the footer an empty write comes first, then bytes 0x1D 0x56 and a zero third
            // byte, the same three values as the 29, 86, 0 cut used on the single-message path.
            byte[] buffer7 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer7);


            byte[] buffer5 = new byte[3];
            buffer5[0] = 0x1D;
            buffer5[1] = 0x56;
            ZJPrinterActivity.printerService.write(buffer5);

            // The split path returns only the header part. A caller that stores the result keeps
            // the shop name, order id, time and mode line, but not the dishes or totals.
            return sb1.toString();
        }
    }

    /**
     * Receipt for the ZJ printer with three remark fields after the totals. It never calls
     * bluetoothPrintOrderNumber, so neither path prints an order-number banner.
     */
    @SuppressLint("NewApi")
    public static String ZJprintHelper1(Context context, List<DishesBean> data, String shopname, String orderid, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String remark, String remark1, String remark2, String payType) {
        // The table and change rules match ZJprintHelper. Change is computed only for a non-empty
        // payType other than "0.0"; otherwise payType takes the value of money and change stays
        // 0.00.
        String chanage = "0.00";
        if (table.equals("0")) {
            table = "";
        }
        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }

        // The single-message layout has no column header line before the dishes, unlike
        // ZJprintHelper.
        if (printMode.equals("")) {
            StringBuffer sb = new StringBuffer();
            sb.append("          " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");
            sb.append("");

            int count = 0;
            // Like ZJprintHelper, only positive quantities are printed and summed, and names
            // shorter than 12 characters are padded with two spaces per missing character.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb.append("  ");
                        }
                    }

                    sb.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            sb.append("");
            sb.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            // remark is always printed, followed by two spaces. A null remark prints as the text
            // null, because of string concatenation.
            sb.append(remark + "  ");
            // remark1 and remark2 are skipped when they are null, "0" or ".0". Any other value,
            // including an empty string or "0.0", is appended straight after the text before it,
            // with no separator.
            if (remark1 != null && !remark1.equals("0") && !remark1.equals(".0")) {
                sb.append("" + remark1 + "");
            }

            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb.append("" + remark2 + "");
            }
            // The remark line ends here, after whichever optional remarks passed the check. The
            // shop phone lines follow.
            sb.append("\r\n");

            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");

            sb.append("谢谢惠顾!请您保存好小票\r\n");

            // Sending, error handling and the cut behave as in ZJprintHelper, and the full receipt
            // text is returned.
            try {
                ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] buffer1 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer1);
            byte[] buff = new byte[3];
            buff[0] = 29;
            buff[1] = 86;
            ZJPrinterActivity.printerService.write(buff);
            return sb.toString();

        } else {
            // The split header indents the shop name by 6 spaces instead of the 10 used on the
            // single-message path.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("      " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(orderid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] buffer = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer);
            ZJPrinterActivity.printerService.sendMessage(sb1.toString(), "");
            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb2.append(data.get(i).getName());
                    // Split dish names are padded to 13 characters, and two spaces come before the
                    // price. A 5-character name therefore gets 16 spaces plus 2 before its price,
                    // against 14 plus 1 on the single-message path: three columns further right.
                    if (data.get(i).getName().length() < 13) {
                        for (int j = 0; j < 13 - data.get(i).getName().length(); j++) {
                            sb2.append("  ");
                        }
                    }

                    sb2.append("  " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            byte[] buffer2 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer2);
            ZJPrinterActivity.printerService.sendMessage(sb2.toString(), "");


            // The totals part reuses count from the dish loop, so the order of building parts
            // cannot change.
            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] buffer3 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer3);
            ZJPrinterActivity.printerService.sendMessage(sb3.toString(), "");


            byte[] buff = new byte[3];
            buff[0] = 0x1D;
            buff[1] = 0x21;
            buff[2] |= 0x01;

            // In the split footer remark1 is followed by two spaces and remark2 by two more before
            // remark3. The single-message layout puts nothing between remark1 and remark2.
            StringBuffer sb4 = new StringBuffer();
            sb4.append(remark + "  ");
            if (remark1 != null && !remark1.equals("0") && !remark1.equals(".0")) {
                sb4.append("" + remark1 + "  ");
            }
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb4.append("" + remark2);
            }
            sb4.append("\r\n");
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            byte[] buffer4 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer4);
            ZJPrinterActivity.printerService.sendMessage(sb4.toString(), "");

            byte[] buffer7 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer7);


            byte[] buffer5 = new byte[3];
            buffer5[0] = 0x1D;
            buffer5[1] = 0x56;
            ZJPrinterActivity.printerService.write(buffer5);
            // As in the other split paths, only the header part is returned.
            return sb1.toString();
        }
    }

    /**
     * Takeout receipt for the ZJ printer. chanage and payType arrive as text and are printed as
     * given without parsing. No table or mode line is printed, and the takeout address, name and
     * phone come after the totals. No order-number banner is printed.
     */
    @SuppressLint("NewApi")
    public static String ZJprintHelperTakeOut(Context context, List<DishesBean> data, String shopname, String orderid, String time, String mode, String table, String shoptel, String shopphone, String money, String chanage, String payType, String note, String printerMode, String takeoutAddr, String takeoutPhone, String takeoutName,
                                              String printPayNotes) {
        // printPayNotes must not be null, because equals is called on it. Both branches set beiZhu
        // to an empty string, so the indented line built from it later contains only spaces.
        String beiZhu = "";
        if (printPayNotes.equals("0")) {
            beiZhu = "";
        } else {
            beiZhu = "";
        }
        // printerMode picks single-message or split sending as in the other ZJ receipts, and must
        // not be null.
        if (printerMode.equals("")) {
            LogUtils.LogMsg("");
            StringBuffer sb = new StringBuffer();
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            // The time is cut at its first dot, as in the dine-in receipts. The order id is
            // printed in full.
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append("");
            sb.append("");

            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                // Only positive quantities are printed and summed, with the same 12-character name
                // padding as ZJprintHelper.
                if (data.get(i).getNum() > 0) {

                    sb.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb.append("  ");
                        }
                    }

                    sb.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            sb.append("");
            // count, money, chanage and payType are concatenated as they are. Nothing on this
            // receipt is parsed, so non-numeric amounts cannot throw.
            sb.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("\r\n");
            // Twenty spaces come before beiZhu. The takeout address, name and phone follow, each
            // on its own line.
            sb.append("                    " + beiZhu + "\r\n");
            sb.append("");
            sb.append(takeoutAddr + "\r\n");
            sb.append(takeoutName + "\r\n");
            sb.append(takeoutPhone + "\r\n");
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            // A send failure is only written out by printStackTrace. The cut is still written and
            // the whole text is returned.
            try {
                ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] buffer1 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer1);
            byte[] buff = new byte[3];
            buff[0] = 29;
            buff[1] = 86;
            ZJPrinterActivity.printerService.write(buff);
            return sb.toString();
        } else {
            LogUtils.LogMsg("");
            // The split header holds the shop name, order id and time. It is sent first, and its
            // buffer is the value this path returns.
            StringBuffer sb = new StringBuffer();
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append("");
            sb.append("");

            byte[] buffer1 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer1);
            ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {

                    sb2.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb2.append("  ");
                        }
                    }

                    // On the split path three spaces follow the quantity, where the single-message
                    // line uses four.
                    sb2.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "   " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            byte[] buffer2 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer2);
            ZJPrinterActivity.printerService.sendMessage(sb2.toString(), "");


            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            // The totals part is built after the dish loop so that it can use count.
            sb3.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] buffer3 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer3);
            ZJPrinterActivity.printerService.sendMessage(sb3.toString(), "");


            byte[] buff = new byte[3];
            buff[0] = 0x1D;
            buff[1] = 0x21;
            buff[2] |= 0x01;

            // The final split part carries the indented beiZhu line, the takeout contact lines and
            // the shop footer.
            StringBuffer sb4 = new StringBuffer();
            sb4.append("\r\n");
            sb4.append("                    " + beiZhu + "\r\n");
            sb4.append("");
            sb4.append(takeoutAddr + "\r\n");
            sb4.append(takeoutName + "\r\n");
            sb4.append(takeoutPhone + "\r\n");

            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            byte[] buffer4 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer4);
            ZJPrinterActivity.printerService.sendMessage(sb4.toString(), "");

            byte[] buffer7 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer7);


            // The split path ends with an empty write and then the 0x1D 0x56 cut bytes.
            byte[] buffer5 = new byte[3];
            buffer5[0] = 0x1D;
            buffer5[1] = 0x56;
            ZJPrinterActivity.printerService.write(buffer5);


            // Only the header part sb is returned, not the dishes or footer.
            return sb.toString();
        }
    }

    // date: true prints the monthly report, false the report by time period
    @SuppressLint("NewApi")
    public static String ZJprintHelperPrint(Context context, List<Analyze> analyzes, boolean date) {
        // Builds one report text from the Analyze rows and sends it to the ZJ printer in a single
        // message, then writes the cut bytes. Every row must carry numeric text for its count and
        // amount, and for its month in the monthly branch.
        StringBuffer sb1 = new StringBuffer();
        sb1.append("\r\n");
        if (date) {
            // Today's year, zero-based month (Calendar.MONTH is 0 for January) and day are passed
            // to DateUtils2.getStartDate. Only the first four characters of its result are used,
            // as the year prefix for every row, so that result must have at least four characters.
            Calendar a = Calendar.getInstance();
            int y = a.get(Calendar.YEAR);
            int m = a.get(Calendar.MONTH);
            int d = a.get(Calendar.DAY_OF_MONTH);
            String time = DateUtils2.getStartDate(y, m, d);
            String time1 = "";
            sb1.append("");
            sb1.append("   时间    订单数   金额\r\n");
            int countAll = 0;
            float countPrice = 0;

            for (int i = 0; i < analyzes.size(); i++) {
                // Months below 10 get a leading zero: getMonth "3" prints as the prefix followed
                // by -03, and "11" as -11. getMonth must parse as an int, or NumberFormatException
                // escapes, because this loop is outside any try.
                if (Integer.parseInt(analyzes.get(i).getMonth()) < 10) {
                    time1 = time.substring(0, 4) + "-0" + analyzes.get(i).getMonth();
                } else {
                    time1 = time.substring(0, 4) + "-" + analyzes.get(i).getMonth();
                }
                sb1.append(" " + time1 + "     " + analyzes.get(i).getOrder_num_total());
                // The order count is padded to 8 characters before the amount: "125" gets 5
                // spaces. A count of 8 or more characters gets no padding, because the loop does
                // not run when n is zero or negative.
                int n = 8 - analyzes.get(i).getOrder_num_total().length();
                for (int j = 0; j < n; j++) {
                    sb1.append(" ");
                }
                sb1.append(analyzes.get(i).getTotal_price() + "\r\n");
                // Orders add up as an int and amounts as a float. getOrder_num_total must parse as
                // an int and getTotal_price as a float.
                countAll += Integer.parseInt(analyzes.get(i).getOrder_num_total());
                countPrice += Float.parseFloat(analyzes.get(i).getTotal_price());
            }
            // A totals line is added only when there are two or more rows. For amounts "10.5" and
            // "20.25" it prints 30.75, the float sum in Float's default text form; with a single
            // row there is no totals line.
            if (analyzes.size() > 1) {
                sb1.append("" + countAll);
                int l = 8 - (countAll + "").length();
                for (int j = 0; j < l; j++) {
                    sb1.append(" ");
                }
                sb1.append(countPrice + "\r\n");
            }
            sb1.append("\r\n");
        } else {
            // The time-period branch prints getDate unchanged and pads the order count to 7
            // characters instead of 8, so "125" gets 4 spaces here.
            sb1.append("        经营时段报表\r\n");
            sb1.append("    时间    订单数    金额\r\n");
            int countAll = 0;
            float countPrice = 0;

            for (int i = 0; i < analyzes.size(); i++) {
                sb1.append(" " + analyzes.get(i).getDate() + "    " + analyzes.get(i).getOrder_num_total());
                int n = 7 - analyzes.get(i).getOrder_num_total().length();
                for (int j = 0; j < n; j++) {
                    sb1.append(" ");
                }
                sb1.append(analyzes.get(i).getTotal_price() + "\r\n");
                countAll += Integer.parseInt(analyzes.get(i).getOrder_num_total());
                countPrice += Float.parseFloat(analyzes.get(i).getTotal_price());
            }
            // The totals line follows the same two-row rule as the monthly branch, with
            // 7-character padding.
            if (analyzes.size() > 1) {
                sb1.append("" + countAll);
                int l = 7 - (countAll + "").length();
                for (int j = 0; j < l; j++) {
                    sb1.append(" ");
                }
                sb1.append(countPrice + "\r\n");
            }
            sb1.append("\r\n");
        }
        // A send failure is only written out by printStackTrace. The cut bytes are still written
        // and the report text is returned either way.
        try {
            ZJPrinterActivity.printerService.sendMessage(sb1.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] buffer1 = new byte[]{};
        ZJPrinterActivity.printerService.write(buffer1);
        byte[] buff = new byte[3];
        buff[0] = 29;
        buff[1] = 86;
        ZJPrinterActivity.printerService.write(buff);
        return sb1.toString();
    }

    /**
     * Prints a one-day summary from lines prepared by the caller. Entries 0 to 11 are printed one
     * per line, the first indented by nine spaces, and any later entries are ignored. The list
     * needs at least 12 entries, or get throws IndexOutOfBoundsException before anything is sent.
     */
    @SuppressLint("NewApi")
    public static String ZJprintOneDay(Context context, List<String> orderDetails) {
        List<String> list = orderDetails;
        StringBuffer sb = new StringBuffer();

        sb.append("\r\n");

        sb.append("");

        sb.append("         " + list.get(0) + "\r\n");
        sb.append(list.get(1) + "\r\n");
        sb.append(list.get(2) + "\r\n");
        sb.append(list.get(3) + "\r\n");
        sb.append(list.get(4) + "\r\n");
        sb.append(list.get(5) + "\r\n");
        sb.append(list.get(6) + "\r\n");
        sb.append(list.get(7) + "\r\n");
        sb.append(list.get(8) + "\r\n");
        sb.append(list.get(9) + "\r\n");
        sb.append(list.get(10) + "\r\n");
        sb.append(list.get(11) + "\r\n");

        sb.append("\r\n");

        // As in the other ZJ methods, a send failure is only logged, and the cut bytes and the
        // text follow regardless.
        try {
            ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] buffer1 = new byte[]{};
        ZJPrinterActivity.printerService.write(buffer1);
        byte[] buff = new byte[3];
        buff[0] = 29;
        buff[1] = 86;
        ZJPrinterActivity.printerService.write(buff);
        return sb.toString();
    }

    /**
     * Prints the last four characters of the order number, unless table mode is switched on.
     */
    public static void bluetoothPrintOrderNumber(Context context, String mark, int mode) {
        // The flag comes from the private SharedPreferences file "resset" under the key "istable"
        // and defaults to false. The banner is printed unless that key has been stored as true.
        SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);
        if (sp.getBoolean("istable", false)) {
            Log.e("printUtil", "");
            return;
        }

        // Takes the last four characters of mark, so mark "A0012345" gives "2345". A mark shorter
        // than four characters makes substring throw StringIndexOutOfBoundsException, and every
        // caller in this class makes this call outside its try blocks.
        String orderTail = mark.substring(mark.length() - 4, mark.length());
        // Starts with a line break. Mode 0 puts 11 spaces on each side of the tail and #, and any
        // other mode puts 14; for "2345" and mode 0 the line is 11 spaces, 2345#, then 11 spaces.
        StringBuilder builder = new StringBuilder().append("\r\n")
                .append(mode == 0 ? "           " + orderTail + "#           " : "              " + orderTail + "#              ");
        Log.e("printUtil", "" + orderTail);

        byte[] mBuffer = new byte[]{};
        // The banner always goes to the static PrinterActivity.printerManager. A null manager
        // throws NullPointerException to the caller, after the preference check.
        PrinterActivity.printerManager.write(mBuffer);
        PrinterActivity.printerManager.PrintCharacters(builder.toString());
    }

    /**
     * Dine-in receipt for PrinterActivity.printerManager. It lists every dish, zero quantities
     * included, with the name on one line and price, quantity and line total indented on the next.
     * Failures come back as the text "error" rather than only being logged.
     */
    public static String printHelper(Context context, List<DishesBean> data, String shopname, String orderid, String mark, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String payType) {

        // Table blanking and change follow the same rules as ZJprintHelper: change is money minus
        // a valid payType, and otherwise payType becomes money and change stays 0.00.
        String chanage = "0.00";
        if (table.equals("0")) {
            table = "";
        }

        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }
        if (printMode.equals("")) {
            // The single-message path prints the banner in mode 0 before the receipt, using the
            // full orderid.
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("          " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");
            sb.append("菜名   单价   数量   小计\r\n");
            int count = 0;
            // No quantity filter applies here: every entry in data is printed and its quantity
            // added to count, so a dish with quantity 0 still appears with a total of 0.
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("        " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "      " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            // Count and total share one line, and change and paid amount take the next; the ZJ
            // layout puts all four on one line.
            sb.append("" + count + "" + money + "\r\n");
            sb.append("" + chanage + "" + payType + "\r\n");
            // The note line is printed only when note is neither null nor empty.
            if (!TextUtils.isEmpty(note) && !"".equals(note)) {
                sb.append("" + note + "\r\n");
            }
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");

            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                // A state other than 3 is only logged as not connected. The text is still written,
                // so this path can return the receipt while the manager reports another state.
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                Log.e("13", "13");
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            // Split path: banner in mode 1, then the header, dishes, count and total, note, and
            // change with footer, each written by its own PrintCharacters call. All of these come
            // before the try block, so an exception in any of them reaches the caller instead of
            // becoming "error".
            bluetoothPrintOrderNumber(context, orderid, 1);
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("          " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(orderid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            // As on the single-message path, every dish is printed without a quantity filter,
            // indented one space more.
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                sb2.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());

            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());
            StringBuffer sb5 = new StringBuffer();
            // On the split path the note part is sent even when note is empty, and a null note
            // prints as the text null.
            sb5.append("" + note + "\r\n");
            byte[] mBuffer5 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer5);
            PrinterActivity.printerManager.PrintCharacters(sb5.toString());
            StringBuffer sb4 = new StringBuffer();
            sb4.append("" + chanage + "" + payType + "\r\n");
            sb4.append("" + chanage + "" + payType + "\r\n");
            sb4.append("");
            sb4.append("" + shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            sb4.append("");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());
            // The state is checked only after every part has been written. Any state other than 3
            // makes the result "error", even though the text has already been passed to the
            // manager.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            // On success only the header part is returned.
            return sb1.toString();
        }
    }

    /**
     * Dine-in receipt with remarks for printerManager. The paid amount arrives as printPayNotes
     * and no order-number banner is printed on either path.
     */
    public static String printHelper1(Context context, List<DishesBean> data, String shopname, String orderid, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String orderNotes, String note, String printerMode, String remark, String remark1, String remark2,
                                      String printPayNotes) {

        if (table.equals("0")) {
            table = "";
        }
        // printPayNotes must not be null. An empty value or "0.0" is replaced by money and change
        // is always computed, so money "18" with no payment gives 18.0f minus 18.0f and the text
        // "0.0", not the "0.00" printed by the other variants. Both values must parse as floats,
        // or NumberFormatException escapes before printing.
        if (printPayNotes.equals("") || printPayNotes.equals("0.0")) {
            printPayNotes = money;
        }
        String chanage = Float.parseFloat(money) - Float.parseFloat(printPayNotes) + "";

        if (printerMode.equals("")) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("           " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");
            sb.append("");

            int count = 0;
            // Every dish is printed and counted, including zero quantities.
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "       " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            // Count, total, change and paid amount are concatenated on one line, followed by the
            // note line, which is printed even when note is empty or null.
            sb.append("" + count + "" + money + "" + chanage + "" + printPayNotes + "\r\n");
            sb.append("" + note + "\r\n");
            // remark and two spaces end with a line break, so the optional remarks start a new
            // line. Nothing ends that line, so they share it with shoptel.
            sb.append(remark + "  ");
            sb.append("\r\n");

            // remark1 and remark2 are skipped when null, "0" or ".0", and are otherwise appended
            // with no separator.
            if (remark1 != null && !remark1.equals("0") && !remark1.equals(".0")) {
                sb.append("" + remark1 + "");
            }
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb.append("" + remark2 + "");
            }

            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");

            // The state check only logs, and a NullPointerException or other exception in the try
            // becomes "error" after an empty toast.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                Log.e("13", "13");
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            // Split path: the header, dishes, totals, note, and remarks with footer each go in
            // their own PrintCharacters call outside the try block. The final state check then
            // decides between "error" and the header text, as in printHelper.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            // The split header indents the shop name by 6 spaces instead of the 11 used on the
            // single-message path.
            sb1.append("      " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(orderid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                sb2.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "       " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());


            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "" + chanage + "" + printPayNotes + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());

            StringBuffer sb4 = new StringBuffer();
            sb4.append("" + note + "\r\n");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());

            StringBuffer sb8 = new StringBuffer();
            sb8.append(remark + "  ");
            sb8.append("\r\n");

            if (remark1 != null && !remark1.equals("0") && !remark1.equals(".0")) {
                sb8.append("" + remark1 + "");
            }
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb8.append("" + remark2 + "");
            }

            sb8.append("");
            sb8.append(shoptel + "\r\n");
            sb8.append(shopphone + "\r\n");
            sb8.append("谢谢惠顾!请您保存好小票\r\n");
            sb8.append("");
            byte[] mBuffer5 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer5);
            PrinterActivity.printerManager.PrintCharacters(sb8.toString());

            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            // Only the header part is returned on success.
            return sb1.toString();
        }
    }

    /**
     * Takeout receipt for printerManager. Change and payType are printed exactly as passed, and
     * there is no table line and no order-number banner.
     */
    public static String printHelperTakeOut(Context context, List<DishesBean> data, String shopname, String orderid,
                                            String time, String mode, String table, String shoptel,
                                            String shopphone, String money, String chanage, String payType,
                                            String note, String printerMode, String takeoutAddr,
                                            String takeoutPhone, String takeoutName, String printPayNotes) {

        // printPayNotes must not be null, because equals is called on it. Both branches leave
        // beiZhu empty.
        String beiZhu = "";
        if (printPayNotes.equals("0")) {
            beiZhu = "";
        } else {
            beiZhu = "";
        }

        if (printerMode.equals("")) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            // The time is cut to its first 16 characters, so it must be at least 16 characters
            // long, or substring throws StringIndexOutOfBoundsException before anything is
            // printed.
            sb.append(time.substring(0, 16) + "\r\n");
            sb.append("");
            sb.append("");

            int count = 0;
            // Every dish is printed and counted, with no quantity filter.
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            // The item count has its own line and the note follows it, even when empty. Money,
            // change and paid amount come after the note.
            sb.append("" + count + "" + "\r\n");
            sb.append("" + note + "\r\n");
            sb.append("");
            sb.append("" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("\r\n");
            // The beiZhu line is indented by 22 spaces and is followed by the takeout address,
            // name and phone.
            sb.append("                      " + beiZhu + "\r\n");
            sb.append("");
            sb.append(takeoutAddr + "\r\n");
            sb.append(takeoutName + "\r\n");
            sb.append(takeoutPhone + "\r\n");
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");
            // Only the state check, write and PrintCharacters are inside the try. A state other
            // than 3 is logged and printing goes ahead.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                Log.e("13", "13");
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            // Split path: the header, dishes, count, note, and money with takeout and shop footer
            // are sent as separate parts before the final state check.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("            " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(orderid + "\r\n");
            // The split header applies the same 16-character cut to time.
            sb1.append(time.substring(0, 16) + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                sb2.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());

            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());
            StringBuffer sb5 = new StringBuffer();
            sb5.append("" + note + "\r\n");
            byte[] mBuffer5 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer5);
            PrinterActivity.printerManager.PrintCharacters(sb5.toString());

            StringBuffer sb4 = new StringBuffer();
            sb4.append("");
            sb4.append("" + money + "" + chanage + "" + payType + "\r\n");
            sb4.append("\r\n");
            sb4.append("                      " + beiZhu + "\r\n");
            sb4.append("");
            sb4.append(takeoutAddr + "\r\n");
            sb4.append(takeoutName + "\r\n");
            sb4.append(takeoutPhone + "\r\n");
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            sb4.append("");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());
            // A state other than 3 after all parts have been sent gives "error"; otherwise the
            // header part is returned.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb1.toString();
        }
    }

    /**
     * Takeout receipt with remarks for printerManager. chanage and payType are printed as passed,
     * and there is no table line and no order-number banner. The single-message header has an
     * extra blank line before the order id.
     */
    public static String printHelperTakeOut1(Context context, List<DishesBean> data, String shopname, String orderid,
                                             String time, String mode, String table, String shoptel,
                                             String shopphone, String money, String chanage, String payType,
                                             String note, String printerMode, String remark,
                                             String remark1, String remark2) {

        if (printerMode.equals("")) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            // Here time is cut at its first dot instead of at 16 characters.
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append("");
            sb.append("");

            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            // Count, total, change and paid amount are concatenated on one line, then the note and
            // the remark line follow.
            sb.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("" + note + "\r\n");
            sb.append(remark + "  ");
            sb.append("\r\n");
            // remark1 and remark2 are skipped when null, "0" or ".0". They follow the line break
            // after remark, and shoptel continues on the same line.
            if (remark1 != null && !remark1.equals("0") && !remark1.equals(".0")) {
                sb.append("" + remark1 + "");
            }
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb.append("" + remark2 + "");
            }
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");

            // The state is logged, not enforced, on this path, and exceptions become "error" with
            // an empty toast.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                Log.e("13", "13");
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            // Split path: the shop name is indented by 6 spaces, and there is no extra blank line
            // before the order id.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("      " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(orderid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                // Split dish lines put six spaces before the price and eight after the quantity, a
                // different column layout from the single-message path.
                sb2.append("      " + data.get(i).getPrice() + "      " + data.get(i).getNum() + "        " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());


            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());

            StringBuffer sb4 = new StringBuffer();
            sb4.append("" + note + "\r\n");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());

            StringBuffer sb6 = new StringBuffer();
            sb6.append(remark + "  ");
            sb6.append("\r\n");

            if (remark1 != null && !remark1.equals("0") && !remark1.equals(".0")) {
                sb6.append("" + remark1 + "");
            }
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb6.append("" + remark2 + "");
            }

            sb6.append("");
            sb6.append(shoptel + "\r\n");
            sb6.append(shopphone + "\r\n");
            sb6.append("谢谢惠顾!请您保存好小票\r\n");
            sb6.append("");
            byte[] mBuffer6 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer6);
            PrinterActivity.printerManager.PrintCharacters(sb6.toString());
            // As in the other split paths, the final state decides between "error" and the header
            // part.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb1.toString();
        }
    }

    // date: true prints the monthly report, false the report by time period
    public static String printHelperPrint(Context context, List<Analyze> analyzes, boolean date) {
        // Same report layout as ZJprintHelperPrint but sent through printerManager, with failures
        // returned as "error". Neither branch here adds the trailing line break that the ZJ
        // version appends.
        StringBuffer sb1 = new StringBuffer();
        sb1.append("\r\n");
        if (date) {
            Calendar a = Calendar.getInstance();
            int y = a.get(Calendar.YEAR);
            int m = a.get(Calendar.MONTH);
            int d = a.get(Calendar.DAY_OF_MONTH);
            // Only the first four characters of getStartDate's result are used, as the year
            // prefix, and the month is zero-padded below 10 just as in ZJprintHelperPrint.
            String time = DateUtils2.getStartDate(y, m, d);
            String time1 = "";
            sb1.append("");
            sb1.append("   时间    订单数   金额\r\n");
            int countAll = 0;
            float countPrice = 0;

            for (int i = 0; i < analyzes.size(); i++) {
                if (Integer.parseInt(analyzes.get(i).getMonth()) < 10) {
                    time1 = time.substring(0, 4) + "-0" + analyzes.get(i).getMonth();
                } else {
                    time1 = time.substring(0, 4) + "-" + analyzes.get(i).getMonth();
                }
                sb1.append(" " + time1 + "     " + analyzes.get(i).getOrder_num_total());
                // The order count is padded to 8 characters; a count of 8 characters or more gets
                // no padding.
                int n = 8 - analyzes.get(i).getOrder_num_total().length();
                for (int j = 0; j < n; j++) {
                    sb1.append(" ");
                }
                sb1.append(analyzes.get(i).getTotal_price() + "\r\n");
                countAll += Integer.parseInt(analyzes.get(i).getOrder_num_total());
                countPrice += Float.parseFloat(analyzes.get(i).getTotal_price());
            }
            // The totals line appears only for two or more rows, as float and int sums in Java's
            // default text form.
            if (analyzes.size() > 1) {
                sb1.append("" + countAll);
                int l = 8 - (countAll + "").length();
                for (int j = 0; j < l; j++) {
                    sb1.append(" ");
                }
                sb1.append(countPrice + "\r\n");
            }
        } else {
            sb1.append("        经营时段报表\r\n");
            sb1.append("    时间    订单数    金额\r\n");
            int countAll = 0;
            float countPrice = 0;

            for (int i = 0; i < analyzes.size(); i++) {
                sb1.append(" " + analyzes.get(i).getDate() + "    " + analyzes.get(i).getOrder_num_total());
                // The time-period branch pads to 7 characters, so the order count "42" gets 5
                // spaces.
                int n = 7 - analyzes.get(i).getOrder_num_total().length();
                for (int j = 0; j < n; j++) {
                    sb1.append(" ");
                }
                sb1.append(analyzes.get(i).getTotal_price() + "\r\n");
                countAll += Integer.parseInt(analyzes.get(i).getOrder_num_total());
                countPrice += Float.parseFloat(analyzes.get(i).getTotal_price());
            }
            if (analyzes.size() > 1) {
                sb1.append("" + countAll);
                int l = 7 - (countAll + "").length();
                for (int j = 0; j < l; j++) {
                    sb1.append(" ");
                }
                sb1.append(countPrice + "\r\n");
            }
        }
        sb1.append("");
        // Report rows are parsed before this try, so a bad number throws instead of returning
        // "error". Inside it, a state other than 3 is only logged.
        try {
            Log.e("mytab", "" + PrinterActivity.printerManager.getState());
            if (PrinterActivity.printerManager.getState() != 3) {
                Log.e("bluetooth", "not connected");
            }
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());
            Log.e("14", "14");
        } catch (NullPointerException e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return "error";
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return "error";
        }
        return sb1.toString();
    }

    /**
     * Same twelve-line layout as ZJprintOneDay, sent through printerManager. A list with fewer
     * than 12 entries throws IndexOutOfBoundsException before the try block, so that case does not
     * become "error".
     */
    public static String printOneDay(Context context, List<String> list) {
        StringBuffer sb = new StringBuffer();

        sb.append("\r\n");

        sb.append("");

        sb.append("         " + list.get(0) + "\r\n");
        sb.append(list.get(1) + "\r\n");
        sb.append(list.get(2) + "\r\n");
        sb.append(list.get(3) + "\r\n");
        sb.append(list.get(4) + "\r\n");
        sb.append(list.get(5) + "\r\n");
        sb.append(list.get(6) + "\r\n");
        sb.append(list.get(7) + "\r\n");
        sb.append(list.get(8) + "\r\n");
        sb.append(list.get(9) + "\r\n");
        sb.append(list.get(10) + "\r\n");
        sb.append(list.get(11) + "\r\n");

        sb.append("\r\n");

        // A state other than 3 is logged but does not stop printing; a null manager becomes
        // "error".
        try {
            Log.e("mytab", "" + PrinterActivity.printerManager.getState());
            if (PrinterActivity.printerManager.getState() != 3) {
                Log.e("bluetooth", "not connected");
            }
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb.toString());
            Log.e("14", "14");
        } catch (NullPointerException e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return "error";
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return "error";
        }
        return sb.toString();
    }

    /**
     * Kitchen ticket; returns an empty string when no dish is counted.
     */
    public static String printHouChu(String tableName, String cname, List<DishesBean> data, String printTime, String tail) {
        StringBuilder sb = new StringBuilder();
        String info = "";
        sb.append(info);
        // tableName and cname are joined with no break, and printTime continues on the same line,
        // which ends with a line break.
        sb.append(tableName + cname);
        sb.append(printTime + "\r\n");
        int count = 0;
        // Every dish is listed, zero quantities included, as the name, seven spaces and the
        // quantity.
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i).getName());
            sb.append("       ");
            sb.append(data.get(i).getNum() + "\r\n");
            count += data.get(i).getNum();
        }
        sb.append("");
        // tail follows the quantity sum directly, with no line break: quantities 2 and 3 with tail
        // X end the ticket with 5X.
        sb.append(count + "" + tail);

        // The empty result depends on the quantity sum, not on the number of lines, so dishes
        // whose quantities add up to zero also produce an empty ticket.
        if (count == 0){
            return "";
        }else {
            return sb.toString();
        }
    }

    /**
     * Kitchen ticket with names from dishesBeen and counts from data at the same index.
     */
    public static String printHouChu(String tableName, String cname, List<DishesBean> dishesBeen, List<DishesBean> data, String printTime) {
        StringBuilder sb = new StringBuilder();
        String info = "";
        sb.append(info);
        sb.append(tableName + cname);
        sb.append(printTime + "\r\n");
        int count = 0;
        // Loops over data.size() and reads dishesBeen at the same index, so dishesBeen must have
        // at least as many entries as data. Only positive quantities are printed and summed.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNum() > 0) {
                sb.append(dishesBeen.get(i).getName());
                sb.append("       ");
                sb.append(data.get(i).getNum() + "\r\n");
                count += data.get(i).getNum();
            }
        }
        sb.append("");
        // The ticket ends with the sum, with no tail and no line break.
        sb.append(count + "");
        if (count == 0){
            return "";
        }else {
            return sb.toString();
        }
    }

    /**
     * Kitchen ticket limited to the comma separated dish types; an empty type matches every dish.
     */
    public static String printHouChuNew(String tableName, String cname, List<DishesBean> data, String printTime, String tail, String typeList) {
        String info = "";
        // split keeps interior empty entries but drops trailing ones: "A,,B" gives three entries
        // with an empty middle one, "A," gives only A, and an empty typeList gives one empty
        // entry. typeList must not be null.
        String[] typeArr = typeList.split(",");
        StringBuilder sb = new StringBuilder();
        sb.append(info);
        sb.append( tableName + cname);
        sb.append(printTime + "\r\n");
        int count = 0;
        // Types form the outer loop and dishes the inner one, so output is in type order and a
        // dish that matches several entries is listed once per match. With typeList "A,全部", each
        // type-A dish appears twice and its quantity is counted twice.
        for (int i = 0; i < typeArr.length; i++) {
            for (int j = 0; j < data.size(); j++) {
                // 空或"全部"(打印机设置的默认值)都打印所有菜品
                if (typeArr[i].equals(data.get(j).getDish_btype()) || typeArr[i].equals("") || typeArr[i].equals("全部")) {
                    // Any non-zero quantity is printed, negative ones included.
                    if (data.get(j).getNum() != 0) {
                        sb.append(data.get(j).getName());
                        sb.append("       ");
                        sb.append(data.get(j).getNum() + "\r\n");
                        count += data.get(j).getNum();
                        // count only feeds this log line. This builder neither prints the sum nor
                        // returns an empty string when it is zero, so a ticket with no matching
                        // dish still has its header.
                        LogUtils.e(count+"..");
                    }
                }
            }
        }
        // tail is added on its own line only when it is neither null nor empty.
        if (!TextUtils.isEmpty(tail) && !"".equals(tail)) {
            sb.append("");
            sb.append(tail);
            sb.append("\r\n");
        }
        // Three bare line feeds end every ticket from this method, and the full text is logged
        // before it is returned.
        sb.append("\n\n\n");
        LogUtils.e("后厨打印内容 "+sb.toString());
        return  sb.toString();
    }

    /**
     * Type-filtered kitchen ticket that takes names and types from dishesBeen and quantities from
     * data at the same index. It prints the sum and returns an empty string when that sum is zero.
     */
    public static String printHouChuNew(String tableName, String cname, List<DishesBean> dishesBeen, List<DishesBean> data, String printTime, String typeList) {
        String info = "";
        String[] typeArr = typeList.split(",");
        StringBuilder sb = new StringBuilder();
        sb.append(info);
        sb.append( tableName + cname);
        sb.append(printTime + "\r\n");
        int count = 0;
        for (int i = 0; i < typeArr.length; i++) {
            // Loops over data.size() and indexes dishesBeen with the same j, so dishesBeen must be
            // at least as long as data. A dish that matches several type entries is listed once
            // per match.
            for (int j = 0; j < data.size(); j++) {
                if (typeArr[i].toString().equals(dishesBeen.get(j).getDish_btype()) || typeArr[i].toString().equals("") || typeArr[i].equals("全部")) {
                    // Any non-zero quantity counts, negatives included.
                    if (data.get(j).getNum() != 0) {
                        sb.append(dishesBeen.get(j).getName());
                        sb.append("       ");
                        sb.append(data.get(j).getNum() + "\r\n");
                        count += data.get(j).getNum();
                    }
                }
            }
        }
        sb.append("");
        // The ticket ends with the sum, a space and two line breaks; there is no tail.
        sb.append(count + " \r\n");
        sb.append("\r\n");
        if (count == 0){
            return "";
        }else {
            return sb.toString();
        }
    }

    /**
     * Kitchen ticket listing every entry of dishesBeen with the quantity at the same index of
     * data, zero quantities included. data must be at least as long as dishesBeen. The tableName
     * and cname header gets its own line here, and the result is empty when the quantity sum is
     * zero.
     */
    public static String printHouChu_1(String tableName, String cname, List<DishesBean> dishesBeen, List<DishesBean> data, String printTime, String tail) {
        StringBuilder sb = new StringBuilder();
        String info = "";
        sb.append(info);
        sb.append( tableName + cname + "\r\n");
        sb.append(printTime + "\r\n");
        int count = 0;
        for (int i = 0; i < dishesBeen.size(); i++) {
            sb.append(dishesBeen.get(i).getName());
            sb.append("       ");
            sb.append(data.get(i).getNum() + "\r\n");
            count += data.get(i).getNum();
        }
        sb.append("");
        // As in printHouChu, tail follows the sum directly, with no line break between them.
        sb.append(count + "" + tail);
        if (count == 0){
            return "";
        }else {
            return sb.toString();
        }
    }

    /**
     * Type-filtered kitchen ticket over dishesBeen.size(), with quantities read from data at the
     * same index. tail must not be null, since equals is called on it. The result is empty when
     * the matched quantity sum is zero.
     */
    public static String printHouChu_2(String tableName, String cname, List<DishesBean> dishesBeen, List<DishesBean> data, String printTime, String typeList, String tail) {
        String[] typeArr = typeList.split(",");
        StringBuilder sb = new StringBuilder();
        String info = "";
        sb.append(info);
        sb.append(tableName + cname + "\r\n");
        sb.append(printTime + "\r\n");
        int count = 0;
        // Matching works as in printHouChuNew: an entry equal to the dish type, empty, or 全部
        // selects the dish, and each match adds another listing.
        for (int i = 0; i < typeArr.length; i++) {
            for (int j = 0; j < dishesBeen.size(); j++) {
                if (typeArr[i].toString().equals(dishesBeen.get(j).getDish_btype()) || typeArr[i].toString().equals("") || typeArr[i].equals("全部")) {
                    if (data.get(j).getNum() != 0) {
                        sb.append(dishesBeen.get(j).getName());
                        sb.append("       ");
                        sb.append(data.get(j).getNum() + "\r\n");
                        count += data.get(j).getNum();
                    }
                }
            }
        }
        sb.append("");
        sb.append(count + "");
        // A non-empty tail goes straight after the sum and ends with a line break; an empty tail
        // leaves the ticket ending in the sum.
        if (!tail.equals("")) {
            sb.append(tail + "\r\n");
        }
        if (count == 0){
            return "";
        }else {
            return sb.toString();
        }
    }


    /**
     * Prints the full dine-in receipt in one call to the BluetoothPrinter passed in, without the
     * static printer fields, the order-number banner or a state check. It returns "error" after an
     * empty toast if the printer call throws, and otherwise returns the receipt text.
     */
    public static String printTest(Context context, BluetoothPrinter printer, List<DishesBean> data, String shopname, String orderid, String mark, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode,
                                   String payType) {
        String chanage = "0.00";
        if (table.equals("0")) {
            table = "";
        }

        // Change follows the usual rule: money minus a valid payType, or else payType set to money
        // and change left at 0.00.
        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        sb.append("          " + shopname + "      ");
        sb.append("\r\n");
        sb.append(orderid + "\r\n");
        sb.append(time.split("\\.")[0] + "\r\n");
        sb.append(mode + table + "\r\n");
        sb.append("");
        sb.append("菜名   单价   数量   小计\r\n");

        int count = 0;
        // Every dish is listed, zero quantities included, in the same layout as printHelper.
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i).getName() + "\r\n");
            sb.append("        " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "      " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
            count += data.get(i).getNum();
        }
        sb.append("");
        sb.append("" + count + "" + money + "\r\n");
        sb.append("" + chanage + "" + payType + "\r\n");
        // The note line appears only when note is neither null nor empty.
        if (!TextUtils.isEmpty(note) && !"".equals(note)) {
            sb.append("" + note + "\r\n");
        }
        sb.append("");
        sb.append(shoptel + "\r\n");
        sb.append(shopphone + "\r\n");
        sb.append("谢谢惠顾!请您保存好小票\r\n");
        sb.append("");

        try {
            byte[] mBuffer = new byte[]{};
            printer.write(mBuffer);
            printer.PrintCharacters(sb.toString());
        } catch (NullPointerException e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return "error";
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return "error";
        }

        return sb.toString();
    }


    /**
     * ZJ receipt that shows mNoWithoutCid instead of orderid in the split header. The
     * single-message header and the banner on both paths use orderid. Otherwise it follows
     * ZJprintHelper, except that the single-message text starts with a blank line.
     */
    public static String ZJprintHelperWithCid(Context context, List<DishesBean> data, String shopname, String orderid, String mNoWithoutCid, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String payType) {
        String chanage = "0.00";
        if (table.equals("0")) {
            table = "";
        }

        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }

        if (printMode.equals("")) {
            // The banner uses orderid's last four characters, with mode 0 padding here and mode 1
            // on the split path.
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("          " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");

            sb.append("名称     单价     数量          小计" + "\r\n");
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb.append("  ");
                        }
                    }

                    sb.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            sb.append("");
            sb.append(count + "" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");

            sb.append("谢谢惠顾!请您保存好小票\r\n");

            // A send failure is only logged; the cut bytes and the full text follow anyway.
            try {
                ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] buffer1 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer1);
            byte[] buff = new byte[3];
            buff[0] = 29;
            buff[1] = 86;
            ZJPrinterActivity.printerService.write(buff);
            return sb.toString();

        } else {
            bluetoothPrintOrderNumber(context, orderid, 1);
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("          " + shopname + "      ");
            sb1.append("\r\n");
            // Only the split header prints mNoWithoutCid, so the two paths show different order
            // numbers for the same call.
            sb1.append(mNoWithoutCid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] buffer = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer);
            ZJPrinterActivity.printerService.sendMessage(sb1.toString(), "");
            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            // Split dish lines use the positive-quantity filter and 12-character padding, as on
            // the single-message path.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb2.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb2.append("  ");
                        }
                    }

                    sb2.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            byte[] buffer2 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer2);
            ZJPrinterActivity.printerService.sendMessage(sb2.toString(), "");

            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append(count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] buffer3 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer3);
            ZJPrinterActivity.printerService.sendMessage(sb3.toString(), "");

            byte[] buff = new byte[3];
            buff[0] = 0x1D;
            buff[1] = 0x21;
            buff[2] |= 0x01;
            StringBuffer sb4 = new StringBuffer();
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            byte[] buffer4 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer4);
            ZJPrinterActivity.printerService.sendMessage(sb4.toString(), "");

            byte[] buffer7 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer7);

            byte[] buffer5 = new byte[3];
            buffer5[0] = 0x1D;
            buffer5[1] = 0x56;
            ZJPrinterActivity.printerService.write(buffer5);

            // Only the header part, holding mNoWithoutCid, is returned.
            return sb1.toString();
        }
    }

    /**
     * Overload with three remark fields. Its banner padding is the reverse of the 16-argument
     * overload: mode 1 on the single-message path and mode 0 on the split path.
     */
    public static String ZJprintHelperWithCid(Context context, List<DishesBean> data, String shopname, String orderid, String mNoWithoutCid, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String remark1, String remark2, String remark3, String payType) {
        String chanage = "0.00";
        if (table.equals("0")) {
            table = "";
        }

        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }

        if (printMode.equals("")) {
            bluetoothPrintOrderNumber(context, orderid, 1);
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("          " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");

            sb.append("名称                   单价   数量    小计" + "\r\n");
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 12) {
                        for (int j = 0; j < 12 - data.get(i).getName().length(); j++) {
                            sb.append("  ");
                        }
                    }

                    sb.append(" " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            sb.append("");
            sb.append(count + "" + money + "" + chanage + "" + payType + "\r\n");
            // remark1 is always printed, followed by two spaces. remark2 and remark3 are skipped
            // when null, "0" or ".0", and are otherwise appended with no separator before the line
            // break.
            sb.append(remark1 + "  ");
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb.append("" + remark2 + "");
            }


            if (remark3 != null && !remark3.equals("0") && !remark3.equals(".0")) {
                sb.append("" + remark3 + "");
            }
            sb.append("\r\n");

            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");

            sb.append("谢谢惠顾!请您保存好小票\r\n");

            try {
                ZJPrinterActivity.printerService.sendMessage(sb.toString(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] buffer1 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer1);
            byte[] buff = new byte[3];
            buff[0] = 29;
            buff[1] = 86;
            ZJPrinterActivity.printerService.write(buff);
            return sb.toString();

        } else {
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("      " + shopname + "      ");
            sb1.append("\r\n");
            // The split header shows mNoWithoutCid, and split dish names are padded to 13
            // characters with two spaces before the price, as in ZJprintHelper1.
            sb1.append(mNoWithoutCid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] buffer = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer);
            ZJPrinterActivity.printerService.sendMessage(sb1.toString(), "");
            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getNum() > 0) {
                    sb2.append(data.get(i).getName());
                    if (data.get(i).getName().length() < 13) {
                        for (int j = 0; j < 13 - data.get(i).getName().length(); j++) {
                            sb2.append("  ");
                        }
                    }

                    sb2.append("  " + data.get(i).getPrice() + "  " + data.get(i).getNum() + "    " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                    count += data.get(i).getNum();
                }
            }
            byte[] buffer2 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer2);
            ZJPrinterActivity.printerService.sendMessage(sb2.toString(), "");

            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append(count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] buffer3 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer3);
            ZJPrinterActivity.printerService.sendMessage(sb3.toString(), "");

            byte[] buff = new byte[3];
            buff[0] = 0x1D;
            buff[1] = 0x21;
            buff[2] |= 0x01;
            StringBuffer sb4 = new StringBuffer();
            // In the split footer remark2 is followed by two spaces before remark3.
            sb4.append(remark1 + "  ");
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb4.append("" + remark2 + "  ");
            }
            if (remark3 != null && !remark3.equals("0") && !remark3.equals(".0")) {
                sb4.append("" + remark3);
            }
            sb4.append("\r\n");
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            byte[] buffer4 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer4);
            ZJPrinterActivity.printerService.sendMessage(sb4.toString(), "");

            byte[] buffer7 = new byte[]{};
            ZJPrinterActivity.printerService.write(buffer7);

            byte[] buffer5 = new byte[3];
            buffer5[0] = 0x1D;
            buffer5[1] = 0x56;
            ZJPrinterActivity.printerService.write(buffer5);

            // As elsewhere, the split path returns only its header part.
            return sb1.toString();
        }
    }


    /**
     * printerManager receipt that puts mNoWithoutCid in the split header. The banner is printed
     * only on the single-message path, from orderid.
     */
    public static String printHelperWithCid(Context context, List<DishesBean> data, String shopname, String orderid, String mNoWithoutCid, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String payType) {
        String chanage = "0.00";
        if (table.equals("0")) {
            table = "";
        }

        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }
        if (printMode.equals("")) {
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuilder sb = new StringBuilder();
            sb.append("\r\n");
            sb.append("          " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");
            sb.append("名称   单价   数量   小计\r\n");
            int count = 0;
            // Every dish is printed and counted with no quantity filter, as in printHelper.
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("        " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "      " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            sb.append("" + count + "" + money + "\r\n");
            sb.append("" + chanage + "" + payType + "\r\n");
            if (!TextUtils.isEmpty(note) && !"".equals(note)) {
                sb.append("" + note + "\r\n");
            }
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");

            // The single-message path only logs a state other than 3; a null manager becomes
            // "error" with an empty toast.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("          " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(mNoWithoutCid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            // The split path has no quantity filter either.
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                sb2.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());

            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());

            StringBuffer sb5 = new StringBuffer();
            // The split note part is sent even when note is empty or null.
            sb5.append("" + note + "\r\n");
            byte[] mBuffer5 = new byte[]{};
            PrinterActivity.printerManager.write(mBuffer5);
            PrinterActivity.printerManager.PrintCharacters(sb5.toString());

            StringBuffer sb4 = new StringBuffer();
            // On the split path change and paid amount are printed once, just before the shop
            // phone lines.
            sb4.append("" + chanage + "" + payType + "\r\n");
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            sb4.append("");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());
            // The state checked after all parts have been sent decides between "error" and the
            // header part.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb1.toString();
        }
    }

    /**
     * Remark receipt for printerManager. The single-message header shows orderid and the split
     * header mNoWithoutCid, and both paths print the banner from orderid, in mode 0 and mode 1
     * respectively.
     */
    public static String printHelper1WithCid(Context context, List<DishesBean> data, String shopname, String orderid, String mNoWithoutCid, String time, String mode, String table, String shoptel, String shopphone, String money, String shopaddr, String cid, String note, String printMode, String remark1, String remark2, String remark3, String payType) {
        if (table.equals("0")) {
            table = "";
        }

        String chanage = "0.00";
        // Change defaults to 0.00 and payType to money, whereas printHelper1 always computes
        // change from its paid amount.
        if (payType != null && !payType.equals("") && !payType.equals("0.0")) {
            chanage = Float.parseFloat(money) - Float.parseFloat(payType) + "";
        } else {
            payType = money;
        }
        if (printMode.equals("")) {
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuilder sb = new StringBuilder();
            sb.append("\r\n");
            sb.append("           " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append(mode + table + "\r\n");
            sb.append("");
            sb.append("名称   单价  数量   小计\r\n");
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "       " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            // Count, total, change and paid amount are concatenated on one line.
            sb.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            // On the single-message path note is printed only when it is not empty; the split path
            // below prints it unconditionally.
            if (!TextUtils.isEmpty(note) && !"".equals(note)) {
                sb.append(note + "\r\n");
            }
            // remark1 and two spaces end with a line break. remark2 and remark3, when not null,
            // "0" or ".0", then share a line with shoptel.
            sb.append(remark1 + "  ");
            sb.append("\r\n");

            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb.append("" + remark2 + "");
            }
            if (remark3 != null && !remark3.equals("0") && !remark3.equals(".0")) {
                sb.append("" + remark3 + "");
            }

            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");

            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            bluetoothPrintOrderNumber(context, orderid, 1);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("\r\n");
            sb1.append("      " + shopname + "      ");
            sb1.append("\r\n");
            // The split header carries mNoWithoutCid in place of the order id.
            sb1.append(mNoWithoutCid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append(mode + table + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                sb2.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "       " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());


            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());

            StringBuffer sb4 = new StringBuffer();
            sb4.append("" + note + "\r\n");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());


            StringBuffer sb8 = new StringBuffer();
            sb8.append(remark1 + "  ");
            sb8.append("\r\n");

            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb8.append("" + remark2 + "");
            }
            if (remark3 != null && !remark3.equals("0") && !remark3.equals(".0")) {
                sb8.append("" + remark3 + "");
            }

            sb8.append("");
            sb8.append(shoptel + "\r\n");
            sb8.append(shopphone + "\r\n");
            sb8.append("谢谢惠顾!请您保存好小票\r\n");
            sb8.append("");
            byte[] mBuffer5 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer5);
            PrinterActivity.printerManager.PrintCharacters(sb8.toString());

            // A state other than 3 after all parts have been written gives "error"; a null manager
            // raises its exception at the first write, before this check.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb1.toString();
        }
    }

    /**
     * Takeout receipt for printerManager whose banner uses mNoWithoutCid in mode 0 on both paths.
     * The single-message header prints orderid and the split header mNoWithoutCid.
     */
    public static String printHelperTakeOutWithCid(Context context, List<DishesBean> data, String shopname, String orderid, String mNoWithoutCid, String time, String mode, String table, String shoptel, String shopphone, String money, String chanage, String payType, String note, String printerMode, String takeoutAddr, String takeoutPhone, String takeoutName, String printPayNotes) {

        String beiZhu = "";

        // printPayNotes must not be null; either branch leaves beiZhu empty.
        if (printPayNotes.equals("0")) {
            beiZhu = "";
        } else {
            beiZhu = "";
        }

        if (printerMode.equals("")) {
            // mNoWithoutCid must have at least four characters for the banner's substring.
            bluetoothPrintOrderNumber(context, mNoWithoutCid, 0);
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            // time must be at least 16 characters long, or substring throws before printing.
            sb.append(time.substring(0, 16) + "\r\n");
            sb.append("");
            sb.append("");

            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            sb.append("" + count + "" + "\r\n");
            sb.append("" + note + "\r\n");
            sb.append("");
            // money, chanage and payType are printed as passed, after the separate count and note
            // lines.
            sb.append("" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("\r\n");
            sb.append("                      " + beiZhu + "\r\n");
            sb.append("");
            sb.append(takeoutAddr + "\r\n");
            sb.append(takeoutName + "\r\n");
            sb.append(takeoutPhone + "\r\n");
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");
            // On the single-message path a state other than 3 is only logged.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                Log.e("13", "13");
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            bluetoothPrintOrderNumber(context, mNoWithoutCid, 0);
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            // The split header shows mNoWithoutCid instead of orderid.
            sb.append(mNoWithoutCid + "\r\n");
            sb.append(time.substring(0, 16) + "\r\n");
            sb.append("");
            sb.append("");

            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb.toString());
            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                sb2.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());

            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());

            StringBuffer sb5 = new StringBuffer();
            sb5.append("" + note + "\r\n");
            byte[] mBuffer5 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer5);
            PrinterActivity.printerManager.PrintCharacters(sb5.toString());

            StringBuffer sb4 = new StringBuffer();
            sb4.append("");
            sb4.append("" + money + "" + chanage + "" + payType + "\r\n");
            sb4.append("\r\n");
            sb4.append("                      " + beiZhu + "\r\n");
            sb4.append("");
            sb4.append(takeoutAddr + "\r\n");
            sb4.append(takeoutName + "\r\n");
            sb4.append(takeoutPhone + "\r\n");
            sb4.append("");
            sb4.append(shoptel + "\r\n");
            sb4.append(shopphone + "\r\n");
            sb4.append("谢谢惠顾!请您保存好小票\r\n");
            sb4.append("");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());
            // After all parts have been sent, a state other than 3 gives "error"; otherwise the
            // header part sb is returned.
            try {
                Log.e("mytab", "" + PrinterActivity.printerManager.getState());
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                    return "error";
                }
                Log.e("14", "14");
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }

            return sb.toString();
        }
    }

    /**
     * Takeout receipt with remarks for printerManager. Both paths print the banner from orderid in
     * mode 0. The single-message header shows orderid and the split header mNoWithoutCid; change
     * and payType are printed as passed.
     */
    public static String printHelperTakeOut1WithCid(Context context, List<DishesBean> data, String shopname, String orderid, String mNoWithoutCid, String time, String mode, String table, String shoptel, String shopphone, String money, String chanage, String payType, String note, String printMode, String remark1, String remark2, String remark3) {
        if (printMode.equals("")) {
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("            " + shopname + "      ");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append(orderid + "\r\n");
            sb.append(time.split("\\.")[0] + "\r\n");
            sb.append("");
            sb.append("名称  单价  数量   小计\r\n");

            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getName() + "\r\n");
                sb.append("         " + data.get(i).getPrice() + "     " + data.get(i).getNum() + "     " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            sb.append("");
            // Count, total, change and paid amount are concatenated on one line, followed by the
            // note, which is printed even when null.
            sb.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            sb.append("" + note + "\r\n");
            sb.append(remark1 + "  ");
            sb.append("\r\n");
            // remark2 and remark3 are skipped when null, "0" or ".0", and otherwise share a line
            // with shoptel.
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb.append("" + remark2 + "");
            }
            if (remark3 != null && !remark3.equals("0") && !remark3.equals(".0")) {
                sb.append("" + remark3 + "");
            }
            sb.append("");
            sb.append(shoptel + "\r\n");
            sb.append(shopphone + "\r\n");
            sb.append("谢谢惠顾!请您保存好小票\r\n");
            sb.append("");

            try {
                // On the single-message path a state other than 3 is only logged, and the text is
                // still written.
                if (PrinterActivity.printerManager.getState() != 3) {
                    Log.e("bluetooth", "not connected");
                }
                byte[] mBuffer = new byte[]{};
                PrinterActivity.printerManager.write(mBuffer);
                PrinterActivity.printerManager.PrintCharacters(sb.toString());
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return sb.toString();
        } else {
            bluetoothPrintOrderNumber(context, orderid, 0);
            StringBuffer sb1 = new StringBuffer();
            sb1.append("\r\n");
            sb1.append("      " + shopname + "      ");
            sb1.append("\r\n");
            sb1.append(mNoWithoutCid + "\r\n");
            sb1.append(time.split("\\.")[0] + "\r\n");
            sb1.append("");
            sb1.append("");
            byte[] mBuffer = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer);
            PrinterActivity.printerManager.PrintCharacters(sb1.toString());

            StringBuffer sb2 = new StringBuffer();
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                sb2.append(data.get(i).getName() + "\r\n");
                // Split dish lines use six spaces before the price and eight after the quantity.
                sb2.append("      " + data.get(i).getPrice() + "      " + data.get(i).getNum() + "        " + data.get(i).getNum() * data.get(i).getPrice() + "\r\n");
                count += data.get(i).getNum();
            }
            byte[] mBuffer2 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer2);
            PrinterActivity.printerManager.PrintCharacters(sb2.toString());


            StringBuffer sb3 = new StringBuffer();
            sb3.append("");
            sb3.append("" + count + "" + money + "" + chanage + "" + payType + "\r\n");
            byte[] mBuffer3 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer3);
            PrinterActivity.printerManager.PrintCharacters(sb3.toString());

            StringBuffer sb4 = new StringBuffer();
            sb4.append("" + note + "\r\n");
            byte[] mBuffer4 = new byte[]{};
            Log.e("13", "13");
            PrinterActivity.printerManager.write(mBuffer4);
            PrinterActivity.printerManager.PrintCharacters(sb4.toString());


            StringBuffer sb6 = new StringBuffer();
            sb6.append(remark1 + "  ");
            sb6.append("\r\n");
            if (remark2 != null && !remark2.equals("0") && !remark2.equals(".0")) {
                sb6.append("" + remark2 + "");
            }
            if (remark3 != null && !remark3.equals("0") && !remark3.equals(".0")) {
                sb6.append("" + remark3 + "");
            }

            sb6.append("");
            sb6.append(shoptel + "\r\n");
            sb6.append(shopphone + "\r\n");
            sb6.append("谢谢惠顾!请您保存好小票\r\n");
            sb6.append("");
            byte[] mBuffer6 = new byte[]{};
            PrinterActivity.printerManager.write(mBuffer6);
            PrinterActivity.printerManager.PrintCharacters(sb6.toString());
            // The split path reads the state once, in its own try block. A null manager or any
            // other exception gives "error" with an empty toast, a state other than 3 gives
            // "error", and otherwise the header part is returned.
            int state;
            try {
                state = PrinterActivity.printerManager.getState();
            } catch (NullPointerException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            } catch (Exception e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return "error";
            }
            return state != 3 ? "error" : sb1.toString();
        }
    }


}
