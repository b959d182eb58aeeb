/*
 * Lets the user link the dishes of a Meituan store to local dishes of the same name. onCreate
 * builds the view and starts LoadThread, which posts search_dish and sends the parsed beans to the
 * handler. The handler replaces the contents of dishes and redraws the list. Checking a row sets
 * that bean's choose flag. Pressing map collects the chosen beans and starts MapThread, which
 * matches them against the local database, posts map_dish one dish at a time, updates the same
 * beans and sends a summary line. The dishes list and its beans are shared between the UI thread
 * and the worker threads.
 */
package service.jujutec.shangfankuai.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.YingSheDishBean;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.request.HttpUtil;

/**
 * 映射美团外卖菜品：列出门店在美团的菜品（Action=meituan&cmd=search_dish → Response.dish_list），
 * 勾选后按菜名找本地同名菜品，把本地菜品id作为e_dish_code提交（Action=meituan&cmd=map_dish）。
 */
public class DishMappingDialog extends Dialog implements View.OnClickListener {

	private static final String API_URL = "http://api.example:8082/app_api/api";
	/**
	 * What codes sent from the worker threads; each carries its payload in obj: a bean list for
	 * MSG_LOADED, display text for the other two.
	 */
	private static final int MSG_LOADED = 1;
	private static final int MSG_MAPPED = 2;
	private static final int MSG_FAILED = 3;

	private final String storeId;
	/**
	 * Read from the "user" preferences in onCreate, so it is only filled once the dialog is
	 * created; the threads started afterwards see that value.
	 */
	private String restId;
	private final List<YingSheDishBean> dishes = new ArrayList<YingSheDishBean>();
	private ArrayAdapter<String> adapter;

	private TextView messageView;
	private ListView listView;
	private Button closeButton;
	private Button mapButton;

	/**
	 * Built with the no-argument Handler in a field initializer, so it is bound to the looper of
	 * the thread that constructs the dialog; all view updates happen here, not in the worker
	 * threads.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADED:
				dishes.clear();
				// Replacing the contents keeps the same list object that the item listener and
				// onClick index into.
				dishes.addAll((List<YingSheDishBean>) msg.obj);
				showDishes();
				messageView.setText(dishes.isEmpty() ? "美团门店还没有菜品" : "勾选要映射的菜品（按菜名对应本地菜品）");
				// Map stays disabled when the store has no dishes.
				mapButton.setEnabled(!dishes.isEmpty());
				break;
			case MSG_MAPPED:
				// MapThread has already changed the beans' codes and choose flags, so redrawing
				// shows the new "已映射" labels and unchecks the rows that mapped.
				showDishes();
				messageView.setText((String) msg.obj);
				mapButton.setEnabled(true);
				break;
			case MSG_FAILED:
				messageView.setText((String) msg.obj);
				// After a failure, map is re-enabled only if there is something to map.
				mapButton.setEnabled(!dishes.isEmpty());
				break;
			}
		}
	};

	public DishMappingDialog(Context context, String storeId) {
		super(context, R.style.MyDialog);
		this.storeId = storeId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// Falls back to an empty string when no rest_id is stored.
		restId = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("rest_id", "");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText("映射美团外卖菜品");
		titleView.setTextSize(20);
		titleView.setTextColor(Color.BLACK);
		root.addView(titleView);

		messageView = new TextView(context);
		messageView.setText("正在加载美团菜品，请稍后...");
		root.addView(messageView);

		listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes dishes because the adapter rows are built from it in the same
				// order; the bean's flag, not the list view, is what onClick reads.
				dishes.get(position).setChoose(listView.isItemChecked(position));
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		LinearLayout buttons = new LinearLayout(context);
		closeButton = new Button(context);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(this);
		mapButton = new Button(context);
		mapButton.setText("映射");
		// Stays disabled until a load succeeds with at least one dish.
		mapButton.setEnabled(false);
		mapButton.setOnClickListener(this);
		buttons.addView(closeButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(mapButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		// Started last so every view the handler touches already exists.
		new LoadThread().start();
	}

	/**
	 * Rebuilds the adapter from dishes and labels each dish as mapped when its e_dish_code is
	 * non-empty, e.g. a bean with code "" shows "（未映射）". It then restores the check marks from the
	 * beans' choose flags.
	 */
	private void showDishes() {
		List<String> rows = new ArrayList<String>();
		for (YingSheDishBean dish : dishes) {
			String code = dish.geteDishCode();
			rows.add(dish.getDishName() + (code == null || code.length() == 0 ? "（未映射）" : "（已映射）"));
		}
		adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_multiple_choice, rows);
		listView.setAdapter(adapter);
		for (int i = 0; i < dishes.size(); i++) {
			listView.setItemChecked(i, dishes.get(i).isChoose());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			dismiss();
			return;
		}
		// The selection comes from the beans' flags, so checks made before a reload are lost when
		// MSG_LOADED brings fresh, unchosen beans.
		List<YingSheDishBean> chosen = new ArrayList<YingSheDishBean>();
		for (YingSheDishBean dish : dishes) {
			if (dish.isChoose()) {
				chosen.add(dish);
			}
		}
		if (chosen.isEmpty()) {
			messageView.setText("请勾选要映射的菜品");
			return;
		}
		// Disabled while MapThread runs so a second press cannot start another batch; the handler
		// re-enables it on MSG_MAPPED.
		mapButton.setEnabled(false);
		messageView.setText("正在映射，请稍后...");
		new MapThread(chosen).start();
	}

	/**
	 * Every request is a POST to API_URL with the same fixed suffix appended; callers treat a null
	 * reply as a network failure.
	 */
	private static String post(String params) {
		return new HttpUtil().httpPost(API_URL, params + "&test=sampleco&copyRightId=2");
	}

	/** 读取美团菜品 */
	class LoadThread extends Thread {
		@Override
		public void run() {
			// The request is made outside the try, so only JSON errors are caught below.
			String result = post("Action=meituan&cmd=search_dish&store_id=" + storeId + "&res_id=" + restId);
			try {
				if (result == null) {
					handler.obtainMessage(MSG_FAILED, "加载美团菜品失败，请检查网络").sendToTarget();
					return;
				}
				JSONObject response = new JSONObject(result).getJSONObject("Response");
				// Any flag other than "0", including a missing one, counts as failure and shows
				// the server's message or a default.
				if (!"0".equals(response.optString("result_flag"))) {
					handler.obtainMessage(MSG_FAILED, response.optString("message", "加载美团菜品失败")).sendToTarget();
					return;
				}
				List<YingSheDishBean> list = new ArrayList<YingSheDishBean>();
				JSONArray array = response.optJSONArray("dish_list");
				// A missing dish_list gives an empty list, which the handler reports as a store
				// with no dishes.
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					// Beans start unchosen; optInt gives 0 and optString gives "" for missing
					// fields, so a dish with no code shows as unmapped.
					YingSheDishBean dish = new YingSheDishBean(item.optString("dish_name"), false);
					dish.setId(item.optInt("id"));
					dish.seteDishCode(item.optString("e_dish_code"));
					list.add(dish);
				}
				handler.obtainMessage(MSG_LOADED, list).sendToTarget();
			} catch (JSONException e) {
				handler.obtainMessage(MSG_FAILED, "加载美团菜品失败").sendToTarget();
			}
		}
	}

	/** 按菜名对应本地菜品，逐个提交映射 */
	class MapThread extends Thread {
		private final List<YingSheDishBean> chosen;

		MapThread(List<YingSheDishBean> chosen) {
			this.chosen = chosen;
		}

		@Override
		public void run() {
			// Local dishes are read from the database on this worker thread, once for the whole
			// batch.
			List<DishesBean> localDishes = new DishesDao().getAllDishes(getContext(), restId);
			int mapped = 0;
			int noLocal = 0;
			int failed = 0;
			for (YingSheDishBean dish : chosen) {
				DishesBean local = null;
				// The first local dish with exactly the same name wins; later duplicates are never
				// used, and names are compared without trimming.
				for (DishesBean each : localDishes) {
					if (each.getName() != null && each.getName().equals(dish.getDishName())) {
						local = each;
						break;
					}
				}
				if (local == null) {
					noLocal++;
					continue;
				}
				String result = post("Action=meituan&cmd=map_dish&store_id=" + storeId + "&res_id=" + restId
						+ "&id=" + dish.getId() + "&e_dish_code=" + local.getId());
				boolean ok = false;
				try {
					// Success needs a non-null reply whose Response.result_flag is "0"; a reply
					// without a Response object throws and counts as failed.
					ok = result != null && "0".equals(new JSONObject(result)
							.getJSONObject("Response").optString("result_flag"));
				} catch (JSONException e) {
					ok = false;
				}
				if (ok) {
					// The bean is updated in place from this thread; the handler redraws it after
					// MSG_MAPPED.
					dish.seteDishCode(String.valueOf(local.getId()));
					dish.setChoose(false);
					mapped++;
				} else {
					failed++;
				}
			}
			// e.g. 5 chosen with 3 mapped, 1 without a local match and 1 rejected gives
			// "映射成功3个，1个本地没有同名菜品，1个映射失败".
			String text = "映射成功" + mapped + "个";
			if (noLocal > 0) {
				text += "，" + noLocal + "个本地没有同名菜品";
			}
			if (failed > 0) {
				text += "，" + failed + "个映射失败";
			}
			handler.obtainMessage(MSG_MAPPED, text).sendToTarget();
		}
	}
}
