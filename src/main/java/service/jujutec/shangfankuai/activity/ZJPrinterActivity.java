/*
 * Bluetooth printer settings screen. It creates one shared BluetoothService, builds the category
 * and font-size option lists, wires each settings row to its listener, and starts two background
 * threads. Printer slots 1 to 5 are kept in the "user" preferences under printerN and
 * printerNname. Their labels are built from those keys on creation and changed by onActivityResult
 * and showPrinterName. Child results arrive by request code: 7 connects to a chosen device, 8
 * reports enabling Bluetooth, and 9 relabels a slot. The font-size dialog from showOptionDialog
 * lists fontSizeItems, and separate listener classes handle its items and buttons.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.printer.ImageUtil;

/**
 * Suppresses lint's HandlerLeak check for this class; the Bluetooth handler is a separate
 * ZJPrinterHandler that holds this activity.
 */
@SuppressLint("HandlerLeak")
public class ZJPrinterActivity extends Activity {

    /**
     * MAC address from the latest result of request 7 or 9.
     */
    private String selectedMac;
    /**
     * Slot number returned with request 9; only "1" to "5" change a label.
     */
    private String printNumber;

    /**
     * Font-size picker dialog; showOptionDialog builds a new one on each call.
     */
    Dialog optionDialog;
    private ListView optionList;
    private Button optionOkButton;
    private Button optionCancelButton;
    RemarkDialogAdapter optionAdapter;
    /**
     * One map per category, each holding item_text and item_check set to false, built in onCreate.
     */
    private List<HashMap<String, Object>> categoryItems;
    /**
     * Two maps, one per entry in fontSizeNames, shaped like categoryItems; the option dialog's
     * adapter reads it.
     */
    List<HashMap<String, Object>> fontSizeItems;
    /**
     * The "user" preferences, reassigned by each method that reads or writes printer settings.
     */
    SharedPreferences prefs;

    /**
     * Shows the saved printertext value, or 字体 when none is stored.
     */
    TextView fontSizeValue;
    Dialog addPrinterDialog;
    private TableRow printTextRow;

    private ImageView checkBlueIcon;
    private ImageView openBlueIcon;
    private ImageView scanBlueIcon;
    private ImageView closeJunctionIcon;
    private ImageView fontSizeIcon;
    private ImageView print1Icon;
    private ImageView print2Icon;
    private ImageView print3Icon;
    private ImageView print4Icon;
    private ImageView print5Icon;

    private TableRow checkRow;
    TextView bluetoothToggleText;
    private Button backButton;
    private TableRow print1Row;
    private TableRow print2Row;
    private TableRow print3Row;
    private TableRow print4Row;
    private TableRow print5Row;
    private TextView printer1Text;
    private TextView printer2Text;
    private TextView printer3Text;
    private TextView printer4Text;
    private TextView printer5Text;
    private TableRow toggleRow;
    private TableRow matchesRow;
    ListView deviceList;
    Set<BluetoothDevice> pairedDevices;
    private TableRow scanRow;
    // device Manager
    public static BluetoothService printerService = null;
    /**
     * Device looked up by MAC and connected on request 7.
     */
    public static BluetoothDevice connectedDevice = null;
    private LinearLayout scanLayout;
    TextView statusText;
    private TableRow disconnectRow;
    /**
     * Cleared in onBackPressed only when scanThread exists.
     */
    boolean keepRunning = true;
    private Thread stateThread = null;
    private DishTypeDao categoryDao = new DishTypeDao();
    private List<String> categories = new ArrayList<>();
    /**
     * Obtained when the activity object is constructed, before onCreate runs.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private Thread scanThread;
    /**
     * Receives the service's messages, but it reaches the service only if this instance is the one
     * that creates it.
     */
    private Handler btHandler = new ZJPrinterHandler(this);
    private List<String> fontSizeNames = new ArrayList<>();//存放大小字体两种尺寸
    StringBuffer logBuffer = new StringBuffer();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Device picked in DeviceListActivity: its MAC is resolved through the shared service
            // and a connection is started. On an OK result, data must carry the address extra.
            case 7: {
                if (resultCode == Activity.RESULT_OK) {
                    selectedMac = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    connectedDevice = printerService.getDevByMac(selectedMac);
                    printerService.connect(connectedDevice);
                }
                break;
            }
            // Result of the enable-Bluetooth request; on success the toggle label switches to
            // 关闭蓝牙.
            case 8: {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, "蓝牙打开成功", Toast.LENGTH_LONG).show();
                    bluetoothToggleText.setText("关闭蓝牙");
                } else {
                    Toast.makeText(this, "取消打开蓝牙", Toast.LENGTH_LONG).show();
                }
                break;
            }
            //更改打印机名字
            case 9:
                // Relabels a slot with the returned MAC, with no connection made: printnumber "3"
                // and MAC X give 第三台打印机X.
                if (resultCode == Activity.RESULT_OK) {
                    selectedMac = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    printNumber = data.getExtras().getString("printnumber");
                    if (printNumber.equals("1")) {
                        printer1Text.setText("第一台打印机" + selectedMac);

                    } else if (printNumber.equals("2")) {
                        printer2Text.setText("第二台打印机" + selectedMac);

                    } else if (printNumber.equals("3")) {
                        printer3Text.setText("第三台打印机" + selectedMac);
                    } else if (printNumber.equals("4")) {
                        printer4Text.setText("第四台打印机" + selectedMac);
                    } else if (printNumber.equals("5")) {
                        printer5Text.setText("第五台打印机" + selectedMac);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the references are dropped here, and keepRunning is cleared when a scan thread
        // exists.
        if (stateThread != null) {
            stateThread = null;
        }
        if (scanThread != null) {
            keepRunning = false;
            scanThread = null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_printer);

        // Created once per process; later instances reuse the service, which still holds the first
        // instance's handler.
        if (printerService == null) {
            printerService = new BluetoothService(this, btHandler);
        }

        // 查询所有的分类
        String restId = getIntent().getStringExtra("res_id");
        // Stored categories are bracketed by 全部 first and 其他全部 last.
        categories.add("全部");
        categories.addAll(categoryDao.getAll(ZJPrinterActivity.this, Integer.parseInt(restId)));
        categories.add("其他全部");

        categoryItems = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            HashMap<String, Object> temp = new HashMap<String, Object>();
            temp.put("item_text", categories.get(i));
            temp.put("item_check", false);
            categoryItems.add(temp);
        }
        // Only two font sizes are offered, 大字体 and 小字体.
        fontSizeNames.add("大字体");
        fontSizeNames.add("小字体"); //存放字体尺寸
        fontSizeItems = new ArrayList<>();
        for (int i = 0; i < fontSizeNames.size(); i++) {
            HashMap<String, Object> temp = new HashMap<String, Object>();
            temp.put("item_text", fontSizeNames.get(i));
            temp.put("item_check", false);
            fontSizeItems.add(temp);
        }

        // loadPrinterViews must run before any result arrives: onActivityResult and
        // showPrinterName use the slot text views it finds.
        initPrintButton();
        loadPrinterViews();


        deviceList = (ListView) findViewById(R.id.lv_device);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ZJPrinterCloseListener(this));

        disconnectRow = (TableRow) findViewById(R.id.bt_disconnect);
        disconnectRow.setOnClickListener(new PrinterDisconnectListener2(this));

        checkRow = (TableRow) findViewById(R.id.bt_check);
        checkRow.setOnClickListener(new BluetoothStatusListener(this));
        toggleRow = (TableRow) findViewById(R.id.bt_openclose);
        bluetoothToggleText = (TextView) findViewById(R.id.controlbutton);
        // The toggle label becomes 关闭蓝牙 only when Bluetooth is already on; otherwise the layout's
        // text stays.
        if (bluetoothAdapter.isEnabled())
            bluetoothToggleText.setText("关闭蓝牙");

        toggleRow.setOnClickListener(new BluetoothToggleListener(this));
        // The idle thread starts before the match and scan rows are wired; the monitor thread
        // starts last, after statusText is found.
        stateThread = new ZJPrinterIdleThread(this);
        stateThread.start();

        matchesRow = (TableRow) findViewById(R.id.bt_matches);
        matchesRow.setOnClickListener(new MatchesClickListener(this));


        scanRow = (TableRow) findViewById(R.id.bt_scan);
        scanRow.setOnClickListener(new ScanClickListener(this));
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        statusText = (TextView) findViewById(R.id.tv_status);
        scanThread = new StateMonitorThread(this);
        scanThread.start();
    }

    //加载打印机名字
    private void loadPrinterViews() {

        // Each saved slot value is appended to its label's layout text, so a slot with no value
        // keeps only the base label.
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        String printer1Name = prefs.getString("printer1", "");
        String printer2Name = prefs.getString("printer2", "");
        String printer3Name = prefs.getString("printer3", "");
        String printer4Name = prefs.getString("printer4", "");
        String printer5Name = prefs.getString("printer5", "");
        // The font-size setting defaults to 字体 when unset.
        String printerTextSize = prefs.getString("printertext", "字体");

        fontSizeValue = (TextView) findViewById(R.id.text_size);
        printer1Text = (TextView) findViewById(R.id.tvprint1);
        printer2Text = (TextView) findViewById(R.id.tvprint2);
        printer3Text = (TextView) findViewById(R.id.tvprint3);
        printer4Text = (TextView) findViewById(R.id.tvprint4);
        printer5Text = (TextView) findViewById(R.id.tvprint5);
        printer1Text.setText(printer1Text.getText() + printer1Name);
        printer2Text.setText(printer2Text.getText() + printer2Name);
        printer3Text.setText(printer3Text.getText() + printer3Name);
        printer4Text.setText(printer4Text.getText() + printer4Name);
        printer5Text.setText(printer5Text.getText() + printer5Name);
        fontSizeValue.setText(printerTextSize);

        openBlueIcon = (ImageView) findViewById(R.id.open_blue_iv);
        checkBlueIcon = (ImageView) findViewById(R.id.check_blue_iv);
        scanBlueIcon = (ImageView) findViewById(R.id.scanf_blue_iv);
        closeJunctionIcon = (ImageView) findViewById(R.id.close_junction_iv);
        fontSizeIcon = (ImageView) findViewById(R.id.font_size_iv);
        print1Icon = (ImageView) findViewById(R.id.print_1_iv);
        print2Icon = (ImageView) findViewById(R.id.print_2_iv);
        print3Icon = (ImageView) findViewById(R.id.print_3_iv);
        print4Icon = (ImageView) findViewById(R.id.print_4_iv);
        print5Icon = (ImageView) findViewById(R.id.print_5_iv);

        // Each icon is decoded from resources and scaled to 32x32 pixels.
        Bitmap checkBlueSrc = BitmapFactory.decodeResource(getResources(), R.drawable.check_bluetooth);
        Bitmap checkBlueResult = ImageUtil.resizeImage(checkBlueSrc, 32, 32);
        checkBlueIcon.setImageBitmap(checkBlueResult);

        Bitmap openBlueSrc = BitmapFactory.decodeResource(getResources(), R.drawable.open_bluetooth);
        Bitmap openBlueResult = ImageUtil.resizeImage(openBlueSrc, 32, 32);
        openBlueIcon.setImageBitmap(openBlueResult);

        Bitmap scanBlueSrc = BitmapFactory.decodeResource(getResources(), R.drawable.scanning_device);
        Bitmap scanBlueResult = ImageUtil.resizeImage(scanBlueSrc, 32, 32);
        scanBlueIcon.setImageBitmap(scanBlueResult);

        Bitmap closeJunctionSrc = BitmapFactory.decodeResource(getResources(), R.drawable.close_junction);
        Bitmap closeJunctionResult = ImageUtil.resizeImage(closeJunctionSrc, 32, 32);
        closeJunctionIcon.setImageBitmap(closeJunctionResult);

        Bitmap fontSizeSrc = BitmapFactory.decodeResource(getResources(), R.drawable.font_size);
        Bitmap fontSizeResult = ImageUtil.resizeImage(fontSizeSrc, 32, 32);
        fontSizeIcon.setImageBitmap(fontSizeResult);

        // One scaled printer bitmap is shared by all five slot icons.
        Bitmap printSrc = BitmapFactory.decodeResource(getResources(), R.drawable.printer);
        Bitmap printResult = ImageUtil.resizeImage(printSrc, 32, 32);
        print1Icon.setImageBitmap(printResult);
        print2Icon.setImageBitmap(printResult);
        print3Icon.setImageBitmap(printResult);
        print4Icon.setImageBitmap(printResult);
        print5Icon.setImageBitmap(printResult);


    }

    /**
     * Removes both keys of a slot: printNumber "2" removes printer2 and printer2name. commit
     * writes synchronously.
     */
    final void clearPrinterSetting(String printNumber) {
        prefs = getSharedPreferences("user", MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        String printid = "printer";
        String printName = "name";
        editor.remove(printid + printNumber);
        editor.remove(printid + printNumber + printName);
        editor.commit();
    }

    /**
     * Resets a slot label to its base text and adds the MAC when one is given; numbers outside 1
     * to 5 change no label.
     */
    final void showPrinterName(String printNumber, String printmac) {
        if (printNumber.equals("1")) {
            if (printmac == null)
                printer1Text.setText("第一台打印机");
            else
                printer1Text.setText("第一台打印机" + printmac);
        } else if (printNumber.equals("2")) {
            if (printmac == null)
                printer2Text.setText("第二台打印机");
            else
                printer2Text.setText("第二台打印机" + printmac);

        } else if (printNumber.equals("3")) {
            if (printmac == null)
                printer3Text.setText("第三台打印机");
            else
                printer3Text.setText("第三台打印机" + printmac);
        } else if (printNumber.equals("4")) {
            if (printmac == null)
                printer4Text.setText("第四台打印机");
            else
                printer4Text.setText("第四台打印机" + printmac);
        } else if (printNumber.equals("5")) {
            if (printmac == null)
                printer5Text.setText("第五台打印机");
            else
                printer5Text.setText("第五台打印机" + printmac);
        }
    }

    /**
     * Stores a slot's value under printerN and its name under printerNname. clearPrinterSetting
     * removes these same keys, and loadPrinterViews reads only the value.
     */
    final void savePrinter(String printNumber, String stringExtra, String printName) {
        prefs = getSharedPreferences("user", MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        String printid = "printer";
        String printNickName = "name";
        editor.putString(printid + printNumber, stringExtra);
        editor.putString(printid + printNumber + printNickName, printName);
        editor.commit();
        // Reads the value back after commit for the log.
        Log.e("pf", prefs.getString(printid + printNumber, null));
    }

    // 显示字体大小选择对话框
    final void showOptionDialog() {
        // A fresh dialog is made on each call, with the dismiss listener attached before it is
        // shown.
        optionDialog = new Dialog(ZJPrinterActivity.this);
        optionDialog.setOnDismissListener(new PopupDismissListener(ZJPrinterActivity.this));
        optionDialog.show();
        optionDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // The window is configured after show: first a transparent background, then the list
        // layout, then its size.
        Window window = optionDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.orderdishes_popwindow_lstview);
        // 窗口宽度为屏幕的 0.8，高度为屏幕的 0.7
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sreenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // A 1080x1920 screen gives an 864x1344 dialog; the int casts drop fractions.
        lp.width = (int) (sreenWidth * 0.8);
        lp.height = (int) (screenHeight * 0.7);

        lp.alpha = 1f;
        window.setAttributes(lp);
        // 获得窗口中的视图

        optionList = (ListView) window.findViewById(R.id.pop_lstview);
        optionOkButton = (Button) window.findViewById(R.id.pop_btn_ok);
        optionCancelButton = (Button) window.findViewById(R.id.pop_btn_cancle);

        TextView title = (TextView) window.findViewById(R.id.pop_title);
        title.setText("选择的分类");

        // The adapter lists the two font-size entries; item clicks, OK and cancel go to their own
        // listener classes.
        optionAdapter = new RemarkDialogAdapter(this, fontSizeItems);

        optionList.setAdapter(optionAdapter);

        optionList.setOnItemClickListener(new PrinterItemClickListener(this));

        optionOkButton.setOnClickListener(new PrinterTextSaveListener(this));
        optionCancelButton.setOnClickListener(new PrinterTextResetListener(this));
    }

    // 清除保存的字体设置
    final void clearPrintText() {
        // After this removal, loadPrinterViews shows the default 字体.
        prefs = getSharedPreferences("user", MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        String printtext = "printertext";
        editor.remove(printtext);
        editor.commit();
    }

    /**
     * Scales to exactly w by h, ignoring aspect ratio: 64x48 to 32x32 uses factors 0.5 and about
     * 0.667. The final true turns on filtering for smoother output.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {

        Bitmap BitmapOrg = bitmap;

        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(BitmapOrg, 0, 0, width, height,
                matrix, true);

    }

    public void initDialog() {
        // Builds the add-printer dialog without showing it, with the scan section hidden.
        addPrinterDialog = new Dialog(this, R.style.MyDialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        View relativeLayout = inflater.inflate(R.layout.dialog_add_printer, null);
        scanLayout = (LinearLayout) relativeLayout.findViewById(R.id.layoutscan);
        scanLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reassigns deviceList to the list inside this dialog, so later uses of the field reach it
        // rather than the list found in onCreate.
        deviceList = (ListView) relativeLayout.findViewById(R.id.lv_device);
        addPrinterDialog.addContentView(relativeLayout, layoutParams);


    }

    /**
     * Wires the printText row and each of the five printer slot rows to its own listener class.
     */
    public void initPrintButton() {
        printTextRow = (TableRow) findViewById(R.id.printText);
        printTextRow.setOnClickListener(new ZJPrinterConnectListener(this));

        print1Row = (TableRow) findViewById(R.id.print1);
        print1Row.setOnClickListener(new ZJPrinterSlot1Listener(this));

        print2Row = (TableRow) findViewById(R.id.print2);
        print2Row.setOnClickListener(new ZJPrinterSlot2Listener(this));

        print3Row = (TableRow) findViewById(R.id.print3);
        print3Row.setOnClickListener(new ZJPrinterSlot3Listener(this));

        print4Row = (TableRow) findViewById(R.id.print4);
        print4Row.setOnClickListener(new ZJPrinterSlot4Listener(this));

        print5Row = (TableRow) findViewById(R.id.print5);
        print5Row.setOnClickListener(new ZJPrinterSlot5Listener(this));
    }
}
