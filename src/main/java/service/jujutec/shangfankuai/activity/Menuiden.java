/*
 * Shows the confirmed dishes with the original total, the discounted total and the difference
 * between them, and offers a popup of fixed remark texts. onCreate saves the selected dishes as an
 * XML file and loads the restaurant's discount rule. It then hands that rule to the list adapter
 * and sums price times quantity over the dishes, applying the rule picked by discountType. Remark
 * choices live in remarkInput, one map per fixed text, and are shown through the dialog built by
 * showPopup. The API wrappers parse the server's Response object; sendDishOrder always sends order
 * type 3.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.BookOrderAdapter;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.service.ApiService;

public class Menuiden extends Activity {

	private Button okButton;// 确定选择
	private Button cancelButton;// 取消
	String restId, orderId;
	int resultFlag;
	int tableNum;

	double total = 0;
	private double discounted = 0;

	Intent intent;
	private TextView discountAmount, totalAmount;
	private TextView vipAccount;// 会员帐户

	private int orderType;

	private ListView menuList;

	private BookOrderAdapter menuAdapter;
	private Button backButton, modButton, finButton;
	private TextView remarkLabel;// 备注
	private ListView remark;

	EditText remarkEdit;
	String inputText = "";// 备注，未输入时为空串（提交时会被编码）
	RemarkDialogAdapter remarkAdapter;
	StringBuffer dishBuffer;
	/**
	 * Filled by loadRestDiscount: discountC is a percentage, discountA2 a threshold, and
	 * discountB2 the amount taken off above that threshold. Each stays empty until a matching
	 * discount_detail form is read.
	 */
	private String discountA2 = "", discountB2 = "", discountC = "";
	private int discountType;
	private String discountDetail;

	/**
	 * Passed to the adapter and tested in the totals loop; it starts false and onCreate does not
	 * change it.
	 */
	private boolean isMember = false;// 是否是会员

	List<BooK> selectedDishes;// 选中的菜品
	List<BooK> allDishes;// 全部菜品

	Dialog remarkView;
	List<HashMap<String, Object>> remarkInput;// 备注信息
	ProgressDialog progressDialog;

	public Activity self = Menuiden.this;

	/**
	 * Field initialisers run in order, so self is already set when it is passed here.
	 */
	QueueXmlHelper xmlBuilder = new QueueXmlHelper(self);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuiden_fin);

		AppManager.getAppManager().addActivity(this);

		intent = getIntent();
		restId = intent.getStringExtra("rest_id");
		orderId = intent.getStringExtra("order_id");

		totalAmount = (TextView) findViewById(R.id.totalmount);
		discountAmount = (TextView) findViewById(R.id.discountmount);
		menuList = (ListView) findViewById(R.id.lfin_menu);

		remarkInput = new ArrayList<HashMap<String, Object>>();
		// remarkItems is declared further down, but as a field initialiser it is filled before
		// onCreate runs. Each map starts unchecked.
		for (int i = 0; i < remarkItems.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("item_text", remarkItems[i]);
			map.put("item_check", false);
			remarkInput.add(map);
		}

		remarkEdit = (EditText) findViewById(R.id.et04);
		remarkLabel = (TextView) findViewById(R.id.remark);// 备注

		// 备注点击事件
		remarkLabel.setOnClickListener(new SubmitOrderClickListener(this));

		// 输入更改事件
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));

		selectedDishes = intent.getParcelableArrayListExtra("selectedlist");// 已选中的菜品
		allDishes = intent.getParcelableArrayListExtra("totallist");
		// A failure here is only logged, and onCreate carries on.
		saveXmlFile(restId, selectedDishes);// 生成XML文件

		// Must come before the adapter constructor, which receives discountType and discountDetail
		// as they stand after this call.
		loadRestDiscount(restId);// 获取折扣情况
		this.vipAccount = (TextView) findViewById(R.id.vipaccount);

		menuAdapter = new BookOrderAdapter(self, selectedDishes, totalAmount,
				discountAmount, vipAccount, menuList, restId, isMember,
				discountType, discountDetail);
		menuList.setAdapter(menuAdapter);// 菜品列表

		// Adds each dish's price × quantity to total and recomputes discounted from the running
		// total on every pass, so only the value after the last dish is shown.
		for (int i = 0; i < selectedDishes.size(); i++) {
			// 获取原价及折扣价
			double pri = selectedDishes.get(i).getPrice();
			double dato = selectedDishes.get(i).getDiscount();
			int num = selectedDishes.get(i).getNum();
			pri = pri * num;
			dato = dato * num;
			if (isMember) {
				total = pri + total;
				discounted = total;
				discounted += dato;

			} else {
				if (discountType == 0) {// 折扣情况判断
					total = pri + total;
					discounted = total;
				} else if (discountType == 1) {
					total = pri + total;
					// Type 1 example: a total of 150 with discountC "90" gives 150 × 90 / 100 =
					// 135.0. An empty discountC keeps the full total.
					discounted = discountC.equals("") ? total
							: total * Integer.valueOf(discountC) / 100;
				} else if (discountType == 2) {
					total = pri + total;
					// Threshold reduction: with discountA2 "100" and discountB2 "20", a total of
					// 150 becomes 130. A total not above the threshold keeps the full total.
					discounted = total;
					// Requires discountA2 and discountB2 to hold integer text; loadRestDiscount
					// sets them only when discount_detail contains a comma.
					if (total > Integer.parseInt(discountA2)) {
						discounted = total - Integer.parseInt(discountB2);
					}
				} else if (discountType == 3) {
					total = pri + total;
					discounted = total;
					// Type 3 applies the same percentage as type 1.
					if (!discountC.equals("")) {
						discounted = total * Integer.valueOf(discountC) / 100;
					}
				} else {
					total = pri + total;
					discounted = total;
				}
			}
		}

		// Rounds to one decimal place: 135.26 becomes 1352.6, rounds to 1353, and shows as 135.3.
		totalAmount.setText(Double
				.toString(Math.round(total * 10.0) / 10.0));// 原总额
		discountAmount.setText(Double
				.toString(Math.round(discounted * 10.0) / 10.0));// 折扣后总额

		// Shows the amount saved; in the threshold example, 150 − 130 gives 20.0.
		vipAccount.setText(Double.toString(Math
				.round((total - discounted) * 10.0) / 10.0));

		modButton = (Button) findViewById(R.id.btn_mod);

		modButton.setOnClickListener(new MenuTipClickListener(this));

		finButton = (Button) findViewById(R.id.btn_fin);

		finButton.setOnClickListener(new OrderEditClickListener(this));

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new MenuFinishClickListener(this));

	}

	Handler handler = new MenuOrderResultHandler(this);

	/** 生成XML文件 **/
	private void saveXmlFile(String restId, List<BooK> selectedList) {
		try {
			// pullCreateXml returns the file name. The existence check under the app's files
			// directory only logs the outcome; nothing is returned to the caller.
			String nameString = xmlBuilder.pullCreateXml(restId, selectedList);
			String pathString = "/data/data/" + self.getPackageName()
					+ "/files/";

			File file = new File(pathString + nameString);
			if (file.exists()) {
				Log.e("点菜--xml文件", "保存成功");
			} else {
				Log.e("点菜--xml文件", "保存失败");
			}
			Log.v("点菜--nameString", nameString);
			Log.v("点菜--pathString", pathString);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String[] remarkItems = new String[] { "不要辣椒", "不要香菜", "不要葱", "不要酱", "不要糖",
			"不要花椒", "不要蒜", "不要姜", "微辣", "中辣", "麻辣" }; // 菜品备注信息
	StringBuffer selectedRemarks = new StringBuffer();

	/** 菜品备注弹框 **/
	final void showPopup() {

		// A new Dialog is built on each call. remarkInput is the same list every time, so whatever
		// it holds carries over between popups.
		remarkView = new Dialog(this);
		remarkView.setOnDismissListener(new DialogDismissListener2(this));

		remarkView.show();
		remarkView.setCanceledOnTouchOutside(true);
		Window window = remarkView.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.orderdishes_popwindow_lstview);
		WindowManager.LayoutParams lp = window.getAttributes();

		DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕信息
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// On a 1080 × 1920 screen this gives 864 × 1344 pixels.
		lp.width = (int) (screenWidth * 0.8);
		lp.height = (int) (screenHeight * 0.7);
		lp.alpha = 1.0f;

		window.setAttributes(lp);

		remark = (ListView) window.findViewById(R.id.pop_lstview);
		okButton = (Button) window.findViewById(R.id.pop_btn_ok);
		cancelButton = (Button) window.findViewById(R.id.pop_btn_cancle);

		remarkAdapter = new RemarkDialogAdapter(this, remarkInput);
		remark.setAdapter(remarkAdapter);// 填充备注列表
		remark.setOnItemClickListener(new ItemCheckClickListener(this));// 设置选中监听器

		okButton.setOnClickListener(new ConfirmSelectionClickListener(this));// 确定选择
		cancelButton.setOnClickListener(new ClearSelectionClickListener(this));// 取消

	}

	/** 新建点菜单 **/
	protected int sendDishOrder(String restId, String orderId, String dishes, double price, double discount,
			double discounted, String tableNum, String remark) {
		ApiService apiService = ApiService.getService();
		try {
			// The order type is fixed at 3, and tableNum follows it in the API's argument order.
			String ret = apiService.sendDishOrder(restId, orderId, dishes, price, discount, discounted,
					3, tableNum, remark);
			Log.v("ret", ret);
			if (ret != null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/** 获取折扣情况 **/
	protected void loadRestDiscount(String restId) {
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.getRestById(restId);
			Log.v("ret", ret);
			if (ret != null) {
				JSONObject rootObj = new JSONObject(ret);
				JSONObject resObj = rootObj.getJSONObject("Response");
				JSONArray jsonArr = resObj.getJSONArray("can_resinfo_list");

				// Each row overwrites the discount fields, so with several rows the last one wins.
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.getJSONObject(i);
					discountType = obj.getInt("discount_type");
					discountDetail = obj.getString("discount_detail");

					// Forms of discount_detail: an empty value sets discountC to "100".
					// "90;100,20" (contains ';' and is longer than four characters) gives
					// discountC 90, discountA2 100 and discountB2 20. "100,20" sets only the
					// threshold pair. Anything else, such as "85", becomes discountC.
					if (discountDetail.equals("")) {
						discountC = "100";
					} else if (discountDetail.contains(";")
							&& discountDetail.length() > 4) {
						String[] dis = discountDetail.split(";");
						discountC = dis[0];

						String[] strA = dis[1].split(",");
						discountA2 = strA[0];
						discountB2 = strA[1];
					} else if (!discountDetail.contains(";")
							&& discountDetail.contains(",")) {
						String[] dis = discountDetail.split(",");
						discountA2 = dis[0];
						discountB2 = dis[1];
					} else {
						discountC = discountDetail;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取订单信息 **/
	protected void loadOrderInfo(String orderId) {
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.getOrderinfoByOrderId(orderId);
			if (ret != null) {
				JSONArray jsonArr = new JSONObject(ret).getJSONObject(
						"Response").getJSONArray("can_order_list");
				// Each row overwrites orderType, restId and tableNum, so the last row wins; a null
				// reply leaves them unchanged.
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.getJSONObject(i);
					orderType = obj.getInt("order_type");
					restId = obj.getString("res_id");
					tableNum = obj.getInt("table_num");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
