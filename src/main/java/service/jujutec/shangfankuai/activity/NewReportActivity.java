/*
 * Shows a one-day sales report for the restaurant whose id is stored in the "user" preferences,
 * and prints it over Bluetooth to every saved printer. Data comes either from the launching Intent
 * or from web queries and loader threads that hand their results to callback objects built with
 * this activity. calculateTotals, showOrderStatistics and refresh each write the money and order
 * TextViews. A print click snapshots those views into printLines, then a background PrintRunnable
 * connects to each saved printer address in turn and passes the lines to ReceiptPrinter, using the
 * static printer objects held by PrinterActivity and ZJPrinterActivity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.OrderStatistical;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.bean.ReceiveDetail;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.request.DataFetcher;

public class NewReportActivity extends Activity implements View.OnClickListener {
    private TextView zhifubaoView;
    private TextView weixinView;
    private TextView otherView;
    private TextView cashView;
    private TextView profitView;
    private TextView totalMoneyView;
    private float totalMoney;
    private TextView dateView;
    private TextView printView;
    private ImageView backButton;
    String restId;
    Context context;

    private float onlinePayTotal;
    TextView peopleView;
    TextView orderNumView;
    TextView tangshiView;
    TextView takeoutView;
    /**
     * Read from the "whatprint" preference on each print; "58" selects the 58mm path, and any
     * other value, including the default "no", selects the ZJ path.
     */
    private String printType;

    private TextView onlinePayView;
    LoadingDialog loadingDialog;
    private String printerFont;

    private TextView onlineWechatView;
    private TextView onlineZhifubaoView;

    private float wechatOnlineTotal;
    private float alipayOnlineTotal;
    /**
     * Per-method totals rebuilt by refresh; they are boxed Floats, so refresh unboxes them with
     * floatValue when summing.
     */
    private Float weixinTotal = 0f;
    private Float zhifubaoTotal = 0f;
    private Float cashTotal = 0f;
    private Float otherTotal = 0f;
    OrderStatistical.Response.CanDishesorder orderStatistics;
    ArrayList<ReceiveDetail.Response.ReceiveDetais> receiveDetails;
    String startTime, endTime;
    int pageSize = 99;
    /**
     * Filled on the UI thread before the print thread starts, so the thread reads a fixed
     * snapshot.
     */
    private List<String> printLines = new ArrayList<String>();
    // Money totals indexed by pay type code
    private float[] payAmounts = new float[15];

    ArrayList<PayReport> payRecords = new ArrayList<PayReport>();
    ArrayList<CanOrder2> canOrders = new ArrayList<CanOrder2>();
    /**
     * Filled by loadPrinters in key order; a printer's position here is the index sent as arg1 in
     * print messages.
     */
    ArrayList<String> printerAddresses;
    Thread printThread;

    // Tries up to four times to connect the 58mm printer
    private void connect58Printer(int printerIndex) {
        // Each pass disconnects, connects, waits 3 s and returns early once getState() is 3. After
        // four failed passes it returns silently, and the caller learns of the failure only from
        // the "error" result of the print call.
        byte connectionAttempts = 0;
        Log.i("TAG", "58mm打印机连接");
        do {
            // Disconnecting first drops any link left by the previous printer in the list, so
            // every attempt starts fresh.
            PrinterActivity.printerManager.DisConnected();
            PrinterActivity.printerManager.ConnectToDevice(printerAddresses.get(printerIndex));
            connectionAttempts++;
            try {
                // Blocks the calling thread for 3 s, so this must run on the print thread and
                // never on the UI thread.
                Thread.sleep(3000l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (PrinterActivity.printerManager.getState() == 3) {
                return;
            }
        } while (connectionAttempts < 4);
    }

    /**
     * Asks for one page of pay_status=0 receive records for a single day, 99 per page and not
     * ascending. The page number and date go to the callback so it knows which request it answers.
     */
    final void queryReceiveDetails(int pageNumber, String date) {
        // %20 is the URL encoding of a space, so the range runs from "<date> 00:00:00" to "<date>
        // 23:59:59", which is the whole day.
        String timestampStart = date + "%2000:00:00";
        String timestampEnd = date + "%2023:59:59";
        String url = "Action=canrecdetail&cmd=search&pay_status=0&is_asc=false&res_id=" + restId + "&page_size=99" + "&start_time=" + timestampStart + "&end_time=" + timestampEnd + "&page_no=" + pageNumber;
        DataFetcher.getInstance().getDataFromWeb(url, new ReceiveDetailCallback(this,pageNumber,date), ReceiveDetail.class);
    }

    private void showDatePicker(final TextView targetView) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date and passes the chosen date and the target view to
        // ReportDateSetListener.
        DatePickerDialog datePicker = new DatePickerDialog(this, new ReportDateSetListener(this,targetView), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    void queryOrderStatistics(String date) {
        String timestampStart = date + "%2000:00:00";
        String timestampEnd = date + "%2023:59:59";
        String url = "Action=candishesorder&cmd=count&res_id=" + restId + "&start_time=" + timestampStart + "&end_time=" + timestampEnd;
        DataFetcher.getInstance().getDataFromWeb(url, new OrderStatisticalCallback(this), OrderStatistical.class);
    }

    /**
     * Clears every total first so that reloading a new day does not add to the old one. Only
     * records with trade type 0 or 1 and a pay type outside 5–8 are counted. Both trade types add
     * to totalMoney, but only type 0 adds to its pay-type slot. Example: (trade 0, pay 2, 10.00)
     * and (trade 1, pay 3, 3.00) give totalMoney 13.00, payAmounts[2] 10.00 and payAmounts[3] 0.
     * The pay type is used directly as the array index, so it must lie in 0..14.
     */
    void calculateTotals(List<ReceiveDetail.Response.ReceiveDetais> details) {
        int detailCount = details.size();
        totalMoney = 0.0f;
        for (int i = 0; i < payAmounts.length; i++) {
            payAmounts[i] = 0.0f;
        }

        for (int i = 0; i < detailCount; i++) {
            ReceiveDetail.Response.ReceiveDetais detail = details.get(i);
            if ((detail.getTradeType() == 0 || detail.getTradeType() == 1) && detail.getPayType() != 5 && detail.getPayType() != 6 && detail.getPayType() != 7 && detail.getPayType() != 8) {
                int payType = detail.getPayType();
                float money = detail.getMoney();
                totalMoney += money;
                if (detail.getTradeType() == 0) {
                    payAmounts[payType] += money;
                }
            }
        }

        showTotals();
    }

    void showOrderStatistics(OrderStatistical.Response.CanDishesorder stats) {
        // Appending "" turns each count into a String; passing an int to setText would be read as
        // a resource id.
        peopleView.setText(stats.getPersonNumTotal() + "");
        orderNumView.setText(stats.getOrderNumTotal() + "");
        takeoutView.setText(stats.getOrderNumTakeout() + "");
        tangshiView.setText(stats.getOrderNumCheck() + "");
    }

    private void initData() {
        // Empty placeholders, so both fields are non-null before any data arrives.
        orderStatistics = new OrderStatistical.Response.CanDishesorder();
        receiveDetails = new ArrayList<ReceiveDetail.Response.ReceiveDetais>();
        Intent intent = getIntent();
        // Both extras are optional. When present, the screen fills at once without a network call;
        // otherwise the views keep their layout text.
        ArrayList<ReceiveDetail.Response.ReceiveDetais> passedDetails = intent.getParcelableArrayListExtra("receive_detail_list");
        if (passedDetails != null) {
            calculateTotals(passedDetails);
        }

        OrderStatistical.Response.CanDishesorder stats = intent.getParcelableExtra("order_statics");
        if (stats != null) {
            showOrderStatistics(stats);
        }

        String today = DateUtils2.getStartDate();
        startTime = today + "%2000:00:00";
        endTime = today + "%2023:59:59";
        // bindListeners runs before initData, so this setText already fires the DateTextWatcher
        // attached to dateView.
        dateView.setText(today);
        // Printer addresses must be loaded here, because PrintRunnable only reads the list.
        loadPrinters();
    }

    // Tries up to four times to connect the 80mm printer
    private void connectZJPrinter(int printerIndex) {
        // Created lazily with this activity's handler; if another screen already created the
        // shared service, that service keeps its own handler.
        if (ZJPrinterActivity.printerService == null) {
            ZJPrinterActivity.printerService = new BluetoothService(this, handler);
        }
        byte connectionAttempts = 0;
        Log.i("TAG", "80mm打印机连接");
        do {
            ZJPrinterActivity.printerService.stop();
            BluetoothDevice device = ZJPrinterActivity.printerService.getDevByMac(printerAddresses.get(printerIndex));
            ZJPrinterActivity.printerService.connect(device);
            connectionAttempts++;
            try {
                Thread.sleep(3000l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (ZJPrinterActivity.printerService.getState() == BluetoothService.STATE_CONNECTED) {
                return;
            }
        } while (connectionAttempts < 4);
    }

    /**
     * Total and profit both show totalMoney. Slots 3, 2 and 1 go to cash, weixin and zhifubao; 14
     * and 9 go to the two online views; and online pay is 14 + 9. No other slot is displayed.
     */
    private void showTotals() {
        LogUtils.e("totalMoney: " + totalMoney);
        totalMoneyView.setText("￥" + application.priceFormat.format(totalMoney));
        profitView.setText("￥" + application.priceFormat.format(totalMoney));
        cashView.setText(application.priceFormat.format(payAmounts[3]));
        weixinView.setText(application.priceFormat.format(payAmounts[2]));
        zhifubaoView.setText(application.priceFormat.format(payAmounts[1]));
        onlineWechatView.setText(application.priceFormat.format(payAmounts[14]));
        onlineZhifubaoView.setText(application.priceFormat.format(payAmounts[9]));
        onlinePayView.setText(application.priceFormat.format(payAmounts[14] + payAmounts[9]));
    }

    /**
     * Checks the keys printer1 to printer5 and keeps only values containing ":"; missing or other
     * values are skipped without leaving a gap in the list.
     */
    private void loadPrinters() {
        printerAddresses = new ArrayList<String>();
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            int printerNum = i + 1;
            if (prefs.getString("printer" + printerNum, null) != null && prefs.getString("printer" + printerNum, null).contains(":")) {
                printerAddresses.add(prefs.getString("printer" + printerNum, null));
            }
        }
    }

    /**
     * Receives what 2 when no printer is saved and what 3, with the printer index in arg1, after
     * each printer that printed.
     */
    Handler handler = new ReportMessageHandler(this);

    private void bindListeners() {
        backButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        printView.setOnClickListener(this);
        // Fires on every dateView change, whether it comes from the picker or from initData.
        dateView.addTextChangedListener(new DateTextWatcher(this));
    }

    private void bindViews() {
        totalMoneyView = (TextView) findViewById(R.id.tv_totalmoney);
        onlinePayView = (TextView) findViewById(R.id.tv_payonline);
        cashView = (TextView) findViewById(R.id.tv_paycache);
        weixinView = (TextView) findViewById(R.id.tv_payweixin);
        zhifubaoView = (TextView) findViewById(R.id.tv_payzhifubao);
        profitView = (TextView) findViewById(R.id.tv_profits);
        peopleView = (TextView) findViewById(R.id.tv_people);
        orderNumView = (TextView) findViewById(R.id.tv_ordernum);
        tangshiView = (TextView) findViewById(R.id.tv_tangshi);
        takeoutView = (TextView) findViewById(R.id.tv_takeout);
        dateView = (TextView) findViewById(R.id.tv_date);
        printView = (TextView) findViewById(R.id.tv_print);
        backButton = (ImageView) findViewById(R.id.bt_back);
        onlineZhifubaoView = (TextView) findViewById(R.id.tv_online_zhifubao);
        onlineWechatView = (TextView) findViewById(R.id.tv_online_wechat);
    }

    /**
     * The printer reads these 12 lines by position, so keep this order. The totals are the
     * totalMoney the screen shows. Lines 3 and 7 are always "0.00".
     */
    private void collectReportLines() {
        printLines.clear();
        // These are the formatted strings currently on screen, so the print matches whichever
        // method last wrote the views; the two totalMoney lines keep the calculateTotals sum even
        // after refresh.
        printLines.add(dateView.getText().toString());
        printLines.add(application.priceFormat.format(totalMoney));
        printLines.add("0.00");
        printLines.add(cashView.getText().toString());
        printLines.add(weixinView.getText().toString());
        printLines.add(zhifubaoView.getText().toString());
        printLines.add("0.00");
        printLines.add(application.priceFormat.format(totalMoney));
        printLines.add(peopleView.getText().toString());
        printLines.add(orderNumView.getText().toString());
        printLines.add(tangshiView.getText().toString());
        printLines.add(takeoutView.getText().toString());
    }

    private void startPrint() {
        // Printing needs an adapter that is already on; otherwise an enable request is made and
        // the user must tap print again.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            loadingDialog = LoadingDialog.createDialog(NewReportActivity.this);
            loadingDialog.setMessage("正在打印请稍后...");
            loadingDialog.show();
            startPrintThread();
        } else {
            ensureBluetoothEnabled();
            Toast.makeText(NewReportActivity.this, "请打开蓝牙", Toast.LENGTH_SHORT).show();
        }
    }

    private void ensureBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(NewReportActivity.this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!adapter.isEnabled()) {
            // enable() only starts turning the radio on and returns at once, so nothing is printed
            // from this path.
            adapter.enable();
        }
    }

    private void startPrintThread() {
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        // Preferences are read on every print, so a changed setting takes effect on the next one.
        printerFont = prefs.getString("printertext", "小字体");
        printType = prefs.getString("whatprint", "no");
        printThread = new Thread(new PrintRunnable());
        printThread.start();
    }

    protected void syncData() {
        new Thread(new LoadRestOrderRunnable(this)).start();
    }

    public class PrintRunnable implements Runnable {
        @Override
        public void run() {
            // With no addresses, only the what 2 message is sent; both loops below then run zero
            // times.
            if (printerAddresses.size() == 0) {
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }
            if (printType.equals("58")) {
                for (int i = 0; i < printerAddresses.size(); i++) {
                    connect58Printer(i);
                    // An "error" result sends no message and skips the disconnect; the next
                    // connect call disconnects anyway.
                    if (!ReceiptPrinter.printOneDay(NewReportActivity.this, printLines).equals("error")) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                        try {
                            // Keeps the link open 2 s after a successful print before
                            // disconnecting.
                            Thread.sleep(2000l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        PrinterActivity.printerManager.DisConnected();
                    }
                }
            } else {
                for (int i = 0; i < printerAddresses.size(); i++) {
                    connectZJPrinter(i);
                    if (!ReceiptPrinter.ZJprintOneDay(NewReportActivity.this, printLines).equals("error")) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(2000l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ZJPrinterActivity.printerService.stop();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_print:
                // The lines must be collected here on the UI thread, before startPrint launches
                // the thread that reads them.
                collectReportLines();
                startPrint();
                break;
            case R.id.tv_date:
                showDatePicker(dateView);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newreport);
        context = this;
        bindViews();
        bindListeners();
        // Read before initData, so every query URL built later contains this id; a missing key
        // gives null.
        restId = getSharedPreferences("user", MODE_PRIVATE).getString("rest_id", null);
        initData();
    }

    /**
     * Every record must be a PayReport, or the cast fails. pay_mothod and pay_money must parse as
     * numbers, or Integer.valueOf/Float.valueOf throw. All totals, including alipayOnlineTotal,
     * wechatOnlineTotal and otherTotal, are reset at the start of each call.
     */
    public void refresh(List<?> records) {
        zhifubaoTotal = 0f;
        weixinTotal = 0f;
        cashTotal = 0f;
        onlinePayTotal = 0f;
        alipayOnlineTotal = 0f;
        wechatOnlineTotal = 0f;
        otherTotal = 0f;

        for (int i = 0; i < records.size(); i++) {
            PayReport report = (PayReport) records.get(i);
            // Codes 9 and 14 add to their own total and to onlinePayTotal; codes 1, 2, 3 and 4
            // each have one total; any other code is ignored. Example: (9, 5.00), (1, 2.50) and
            // (7, 1.00) give alipayOnline 5.00, online 5.00, zhifubao 2.50, and a total of 7.50.
            switch (Integer.valueOf(report.getPay_mothod())) {
                case 9:
                    alipayOnlineTotal += Float.valueOf(report.getPay_money());
                    onlinePayTotal += Float.valueOf(report.getPay_money());
                    break;
                case 14:
                    wechatOnlineTotal += Float.valueOf(report.getPay_money());
                    onlinePayTotal += Float.valueOf(report.getPay_money());
                    break;
                case 1:
                    zhifubaoTotal += Float.valueOf(report.getPay_money());
                    break;
                case 2:
                    weixinTotal += Float.valueOf(report.getPay_money());
                    break;
                case 3:
                    cashTotal += Float.valueOf(report.getPay_money());
                    break;
                case 4:
                    otherTotal += Float.valueOf(report.getPay_money());
                // Case 4 falls into default, which only breaks, so the fall-through adds nothing.
                default:
                    break;
            }
        }

        // otherTotal has no view of its own but is still counted in the total and profit figures.
        totalMoneyView.setText("￥" + application.priceFormat.format(cashTotal.floatValue() + weixinTotal.floatValue() + zhifubaoTotal.floatValue() + otherTotal.floatValue() + onlinePayTotal));
        onlinePayView.setText(application.priceFormat.format(onlinePayTotal));
        cashView.setText(application.priceFormat.format(cashTotal));
        weixinView.setText(application.priceFormat.format(weixinTotal));
        zhifubaoView.setText(application.priceFormat.format(zhifubaoTotal));
        profitView.setText("￥" + application.priceFormat.format(cashTotal.floatValue() + weixinTotal.floatValue() + zhifubaoTotal.floatValue() + otherTotal.floatValue() + onlinePayTotal));
        onlineWechatView.setText(application.priceFormat.format(wechatOnlineTotal));
        onlineZhifubaoView.setText(application.priceFormat.format(alipayOnlineTotal));
    }

    public void startQuery() {
        new Thread(new LoadPayReportRunnable(this)).start();
    }

}
