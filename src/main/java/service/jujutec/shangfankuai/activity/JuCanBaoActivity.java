/*
 * Hosts the main screen as an ActivityGroup: a four-cell bottom grid of tabs, with the chosen
 * tab's screen embedded as a child activity in a ViewFlipper. onCreate reads the login state from
 * the "user" preferences and sends the user to LoginActivity if there is no stored user id. If no
 * restaurant id is cached, it asks ApiService for one and stores the first. It then fills the tab
 * arrays, finds the views and opens the tab named by the "action" extra. openTab builds an Intent
 * for a tab index, and toActivity swaps that child's window into the flipper.
 */
package service.jujutec.shangfankuai.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

/*
 * 功能：   4个tab页面可以点到的activiyt
 */
public class JuCanBaoActivity extends ActivityGroup {

	/**
	 * Parallel arrays filled by initTabs: index i of both describes grid cell i, which openTab(i)
	 * opens.
	 */
	String[] tabTitles = null;
	int[] tabIcons = null;
	int currentTab = 5;
	private List<RestInfo> items = new ArrayList<RestInfo>();
	/**
	 * Id under which the child is registered with the local activity manager; set by openTab and
	 * kept between calls.
	 */
	String pendingActivity = null;
	/**
	 * Tab index from the launching intent's "action" extra, default 0; the adapter also uses it to
	 * choose which cell gets the highlight background.
	 */
	int action;// 动作号
	int lastTab;

	// 用户账号
	String userName;
	// 用户id
	String userId;
	// 餐厅id
	String restId;

	// 第一次启动标记
	private boolean startFlag;

	private boolean firstLogin;
	/**
	 * result_flag from the restaurant lookup; it stays 0 when the lookup is skipped because
	 * rest_id was already cached.
	 */
	private int resultFlag;

	GridView gridView;
	private ViewFlipper contentFlipper;
	/**
	 * The "user" preferences file, opened in onCreate; openTab reads it, so it must be assigned
	 * before any tab is opened.
	 */
	SharedPreferences prefs;

	/**
	 * Index order here matches openTab's cases: 0 home, 1 ordering, 2 orders, 3 settings.
	 */
	private void initTabs() {
		tabTitles = new String[4];
		tabTitles[0] = getString(R.string.tab_main);
		tabTitles[1] = getString(R.string.tab_order);
		tabTitles[2] = getString(R.string.tab_book);
		tabTitles[3] = getString(R.string.tab_more);

		tabIcons = new int[4];
		tabIcons[0] = R.drawable.bottom_ba_ho_pa_icon;
		tabIcons[1] = R.drawable.bottom_ba_ta_or_icon;
		tabIcons[2] = R.drawable.bottom_ba_ho_pa_or_icon;
		tabIcons[3] = R.drawable.tab_home_normal;

	}

	private void initViews() {
		gridView = (GridView) this.findViewById(R.id.gridview);
		contentFlipper = (ViewFlipper) findViewById(R.id.content);
	}

	/**
	 * The adapter reads tabIcons and tabTitles, and openTab writes into contentFlipper, so
	 * initTabs and initViews must run first; openTab fills the content area without waiting for a
	 * click.
	 */
	private void setupTabs(int index) {
		gridView.setAdapter(new TabAdapter(this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		openTab(index);

	}

	private void bindListeners() {
		gridView.setOnItemClickListener(new JuCanBaoTabClickListener(this));
	}

	/*
	 * 功能：查询用户管理的餐馆id
	 */
	protected Message fetchRestIds(String userId) {
		// Calls isRestManage synchronously on the calling thread and copies result_flag into arg1
		// and the comma-separated restIds into obj. On a null response or any exception, the
		// message keeps arg1 0 and obj null, which onCreate treats as "no restaurant".
		Message msg = new Message();
		ApiService service = ApiService.getService();
		try {
			String ret = service.isRestManage(userId);
			Log.v("ret", ret);
			if (null != ret) {
				JSONObject response = new JSONObject(ret)
						.getJSONObject("Response");
				int resultFlag = response.getInt("result_flag");
				String restIds = response.getString("restIds");
				msg.arg1 = resultFlag;
				msg.obj = restIds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * With no stored "userid", it only starts LoginActivity. Otherwise indices 0, 1, 2 and 5
	 * require a restaurant id and fall back to a "no permission" toast plus the login screen;
	 * index 3, settings, opens without one. Index 5 has no cell among the four tabs.
	 */
	void openTab(int index) {
		// 用户id
		Intent intent = null;
		// Reads the preference at call time instead of the userId field, so a "userid" cleared
		// after onCreate sends the next tab tap to the login screen.
		String ifLogin = prefs.getString("userid", null);
		if (ifLogin == null) {
			Intent it = new Intent(JuCanBaoActivity.this, LoginActivity.class);
			JuCanBaoActivity.this.startActivity(it);
		} else {
			switch (index) {
			case 0: // 主页
			{
				if (TextUtils.isEmpty(restId)) {
					Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
					Intent it = new Intent(JuCanBaoActivity.this,
							LoginActivity.class);
					JuCanBaoActivity.this.startActivity(it);
					return;
				}
				intent = new Intent(this, HomeActivity.class);
				intent.putExtra("rest_id", restId);
				intent.putExtra("status", "0");
				intent.putExtra("ClassName", "StartActivity.class");
				pendingActivity = "start_activity";
				break;
			}
			case 1:// 点餐模式
			{
				if (TextUtils.isEmpty(restId)) {
					Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
					Intent it = new Intent(JuCanBaoActivity.this,
							LoginActivity.class);
					JuCanBaoActivity.this.startActivity(it);
					return;
				}
				intent = new Intent(this, OrderDishesActivity.class);
				intent.putExtra("rest_id", restId);
				intent.putExtra("ClassName", "OrderDishesActivity.class");
				intent.putExtra("tabtoast", "yes");
				application.payMchId = "yes";
				pendingActivity = "rest_activity";
				break;
			}
			// 订单
			case 2: {
				if (TextUtils.isEmpty(restId)) {
					Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
					Intent it = new Intent(JuCanBaoActivity.this,
							LoginActivity.class);
					JuCanBaoActivity.this.startActivity(it);
					return;
				}
				intent = new Intent(this, OrderManager.class);
				intent.putExtra("rest_id", restId);
				intent.putExtra("tabtoast", "yes");
				intent.putExtra("ClassName", "OrderManager.class");
				pendingActivity = "order_activity";
				break;
			}
			// 设置
			case 3: {
				intent = new Intent(this, SettingActivity.class);
				intent.putExtra("ClassName", "MoreActivity.class");
				pendingActivity = "more_activity";
				break;
			}
			// 客户服务
			case 5: {
				if (TextUtils.isEmpty(restId)) {
					Toast.makeText(this, "没有权限", Toast.LENGTH_LONG).show();
					Intent it = new Intent(JuCanBaoActivity.this,
							LoginActivity.class);
					JuCanBaoActivity.this.startActivity(it);
					return;
				}
				intent = new Intent(this, CustomerRequest.class);
				intent.putExtra("rest_id", restId);
				intent.putExtra("status", "5");
				intent.putExtra("ClassName", "CustomerRequest.class");
				pendingActivity = "call_activity";
				break;
			}
			}

			// Only calls toActivity when an id was set by this or an earlier call.
			if (pendingActivity != null) {
				toActivity(pendingActivity, intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppManager.getAppManager().addActivity(this);
		/*
		 * 用户登录
		 */
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		userName = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		startFlag = prefs.getBoolean("flag", true);
		firstLogin = prefs.getBoolean("firstlog", false);
		// 如果没有登录,自动转到登录页面
		if (null == userId) {
			Intent intent1 = new Intent();
			intent1.setClass(this, LoginActivity.class);
			startActivity(intent1);
			finish();
			return;
		}
		// "flag" defaults to true, so the first launch resets "StartTime" to 0 and clears the
		// flag; later launches skip this block.
		if (startFlag) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("StartTime", 0);
			editor.putBoolean("flag", false);
			editor.commit();
		}
		// The lookup only runs when no rest_id is cached. The first id is then stored so later
		// launches skip it; for example, restIds "8,9" stores "8".
		if (TextUtils.isEmpty(restId)) {
			Message result = fetchRestIds(userId);
			resultFlag = result.arg1;
			SharedPreferences.Editor editor = prefs.edit();
			String resId = (String) result.obj;
			if (!TextUtils.isEmpty(resId)) {
				restId = resId.split(",")[0];
				editor.putString("rest_id", restId);
				editor.commit();
				System.out.println("rest_id=" + restId);
			}
		}
		initTabs();
		initViews();
		// Without an "action" extra, the home tab (0) opens.
		action = getIntent().getIntExtra("action", 0);
		setupTabs(action);
		bindListeners();

		if (!TextUtils.isEmpty(restId)) {
		}
		// A nonzero result_flag from the lookup sends the user to login and finishes this screen,
		// even though the tabs were already built.
		if (resultFlag != 0) {
			Intent intent1 = new Intent();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}

	}

	private final class TabViewHolder {
		public ImageView icon;
		public TextView label;
	}

	/*
	 * 功能：4个tab按钮统一
	 */
	private class TabAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public TabAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Follows the length of tabIcons, which initTabs sets to 4.
		 */
		public int getCount() {
			return tabIcons.length;
		}

		/**
		 * The item is the drawable resource id, not a view or a title.
		 */
		public Object getItem(int position) {
			return tabIcons[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TabViewHolder holder;
			// The highlight is applied only when a cell is first inflated; a recycled view keeps
			// whatever background it already had.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_tab, null);
				// 当前选中的tab背景色不同
				if (position == action) {
					convertView
							.setBackgroundResource(R.drawable.product_title_bg);
				}
				holder = new TabViewHolder();

				holder.icon = (ImageView) convertView
						.findViewById(R.id.image_item);
				holder.label = (TextView) convertView
						.findViewById(R.id.text_item);
				convertView.setTag(holder);
			} else {
				holder = (TabViewHolder) convertView.getTag();
			}
			holder.icon.setBackgroundResource(tabIcons[position]);
			holder.label.setText(tabTitles[position]);

			return convertView;
		}

	}

	/**
	 * 跳转到子Activity中
	 * 
	 * @param id
	 * @param intent
	 */
	public void toActivity(String id, Intent intent) {
		// setFlags replaces any flags the caller set, leaving only clear-top, which the local
		// activity manager consults when a child with this id already exists.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window subActivity = getLocalActivityManager().startActivity(id,
				intent);
		View subActivityView = subActivity.getDecorView();
		// Removing all views first leaves the flipper holding only the new child, so showNext
		// stays on that single view.
		contentFlipper.removeAllViews();
		contentFlipper.addView(subActivityView);
		contentFlipper.showNext();
	}
}
