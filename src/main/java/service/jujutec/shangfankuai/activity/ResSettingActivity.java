/*
 * Shows and edits a restaurant's settings: an open-type switch, three boolean options, a dine-in
 * or fast-food business type, three money fields and seven toggleable table buttons. onCreate
 * binds views and listeners, shows a loading dialog and starts ResSettingLoadTask on a new thread
 * only if the network is available. loadSettings then fills the controls from restInfo and the
 * "resset" preferences. Afterwards most checkbox changes and the business-type dialog commit
 * straight to those preferences. The open type stays in the openType field, and the save button
 * hands off to ResSettingSaveThread behind a loading dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

public class ResSettingActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {

	private CheckBox orderStatusBox;
	private CheckBox canOrderBox;
	private CheckBox billBox;
	private CheckBox timeBox;
	private TextView yetaiText;
	private ImageView backImage;
	private TextView saveText;

	private Dialog tableDialog;

	EditText startMoneyEdit;
	EditText billMoneyEdit;
	EditText takeMoneyEdit;

	private RelativeLayout notTableLayout;
	private RelativeLayout haveTableLayout;

	private ImageView notTableIcon;
	private ImageView haveTableIcon;

	/**
	 * Filled by bindViews in order, so index i holds the button with id tv_(i+1);
	 * TableSelectListener indexes it with values taken from selectedTables.
	 */
	private Button[] tableButtons = new Button[7];

	String restId;
	Handler handler = new ResSettingHandler(this);

	/**
	 * The "resset" preference file, assigned only in loadSettings; the checkbox handler and the
	 * business-type dialog read and write through it.
	 */
	SharedPreferences prefs;

	/**
	 * Read by loadSettings for its open type, so it must be set before that method runs.
	 */
	RestInfo restInfo;

	/**
	 * Holds "0" while the order-status box is checked and "1" otherwise; it is kept in memory, not
	 * in the preferences.
	 */
	String openType;

	/**
	 * Indices into tableButtons for the selected tables; an index is added only when absent, so
	 * the list holds no duplicates.
	 */
	private List<Integer> selectedTables = new ArrayList<Integer>();

	LoadingDialog loadingDialog;

	/**
	 * Toggles one table button's index in selectedTables and refreshes the selected state of the
	 * buttons.
	 */
	class TableSelectListener implements OnClickListener {
		private int index;

		public TableSelectListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Deselect path: the matching entry is removed and its button unselected; since the
			// list has no duplicates, at most one entry matches.
			if (selectedTables.contains(index)) {
				for (int i = 0; i < selectedTables.size(); i++) {
					if (selectedTables.get(i) == index) {
						tableButtons[selectedTables.get(i)].setSelected(false);
						selectedTables.remove(i);
					}
				}
			} else {
				selectedTables.add(index);
			}

			// Re-marks every remaining selection. Example: with [2, 5] selected, clicking 2
			// unselects button 2, leaves [5] and marks button 5; clicking 3 instead gives [2, 5,
			// 3] and marks all three.
			for (int i = 0; i < selectedTables.size(); i++) {
				tableButtons[selectedTables.get(i)].setSelected(true);
			}
		}

	}

	/**
	 * Fills the controls from restInfo and "resset": open type "0" checks the order-status box,
	 * and absent keys fall back to can-order on, bill and time off, fast-food mode and empty money
	 * fields.
	 */
	final void loadSettings() {
		// Assigned before any setChecked call because each call fires onCheckedChanged, which
		// commits through prefs; loading therefore also rewrites each boolean with the value it
		// already had.
		prefs = this.getSharedPreferences("resset", MODE_PRIVATE);

		openType = restInfo.getOpen_type();

		if (openType.equals("0")) {
			orderStatusBox.setChecked(true);
		} else {
			orderStatusBox.setChecked(false);
		}

		canOrderBox.setChecked(prefs.getBoolean("canorder", true));
		
		billBox.setChecked(prefs.getBoolean("bill", false));

		timeBox.setChecked(prefs.getBoolean("time", false));

		boolean istable = prefs.getBoolean("istable", false);
		
		if (istable) {
			yetaiText.setText("正餐");
		} else {
			yetaiText.setText("快餐");
		}

		billMoneyEdit.setText(prefs.getString("billmoney", ""));
		
		takeMoneyEdit.setText(prefs.getString("takemoney", ""));
		
		startMoneyEdit.setText(prefs.getString("startmoney", ""));
	}

	private void bindViews() {
		orderStatusBox = (CheckBox) findViewById(R.id.cb_getorderstatus);
		canOrderBox = (CheckBox) findViewById(R.id.cb_canorder);
		billBox = (CheckBox) findViewById(R.id.cb_bill);
		timeBox = (CheckBox) findViewById(R.id.cb_time);
		yetaiText = (TextView) findViewById(R.id.tv_yetai);
		tableButtons[0] = (Button) findViewById(R.id.tv_1);
		tableButtons[1] = (Button) findViewById(R.id.tv_2);
		tableButtons[2] = (Button) findViewById(R.id.tv_3);
		tableButtons[3] = (Button) findViewById(R.id.tv_4);
		tableButtons[4] = (Button) findViewById(R.id.tv_5);
		tableButtons[5] = (Button) findViewById(R.id.tv_6);
		tableButtons[6] = (Button) findViewById(R.id.tv_7);
		saveText = (TextView) findViewById(R.id.save);
		billMoneyEdit = (EditText) findViewById(R.id.et_billmoney);
		takeMoneyEdit = (EditText) findViewById(R.id.et_takemoney);
		startMoneyEdit = (EditText) findViewById(R.id.et_starttakemoney);
		backImage = (ImageView) findViewById(R.id.bt_back);
	}

	/**
	 * Needs bindViews to have run first, since every view used here is dereferenced.
	 */
	private void bindListeners() {
		orderStatusBox.setOnCheckedChangeListener(this);
		canOrderBox.setOnCheckedChangeListener(this);
		billBox.setOnCheckedChangeListener(this);
		timeBox.setOnCheckedChangeListener(this);
		yetaiText.setOnClickListener(this);
		saveText.setOnClickListener(this);

		// Each button gets its own listener that remembers its array index.
		for (int i = 0; i < tableButtons.length; i++) {
			tableButtons[i].setOnClickListener(new TableSelectListener(i));
		}

		backImage.setOnClickListener(this);
		
		billMoneyEdit.addTextChangedListener(new BillMoneyWatcher(this));
		
		takeMoneyEdit.addTextChangedListener(new TakeMoneyWatcher(this));
		
		startMoneyEdit.addTextChangedListener(new StartMoneyWatcher(this));
	}

	/**
	 * Every box except order status commits its new state to "resset" at once.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.cb_getorderstatus:
			if (orderStatusBox.isChecked()) {
				openType = "0";
			} else {
				openType = "1";
			}
			break;

		case R.id.cb_canorder:
			if (canOrderBox.isChecked()) {
				prefs.edit().putBoolean("canorder", true).commit();
			} else {
				prefs.edit().putBoolean("canorder", false).commit();
			}
			break;

		case R.id.cb_bill:
			if (billBox.isChecked()) {
				prefs.edit().putBoolean("bill", true).commit();
			} else {
				prefs.edit().putBoolean("bill", false).commit();
			}
			break;

		case R.id.cb_time:
			if (timeBox.isChecked()) {
				prefs.edit().putBoolean("time", true).commit();
			} else {
				prefs.edit().putBoolean("time", false).commit();
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		// 保存
		case R.id.save:
			// A new loading dialog replaces the field on each save, and ResSettingSaveThread does
			// the saving on its own thread.
			loadingDialog = LoadingDialog.createDialog(ResSettingActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			new ResSettingSaveThread(this).start();
			break;

		case R.id.tv_yetai:
			// The business-type dialog is rebuilt on each click, so its icon and layout fields
			// always refer to the latest dialog.
			tableDialog = new Dialog(this);
			tableDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			tableDialog.setContentView(R.layout.dialog_sure);
			notTableLayout = (RelativeLayout) tableDialog
					.findViewById(R.id.rl_notable);
			haveTableLayout = (RelativeLayout) tableDialog
					.findViewById(R.id.rl_havetable);

			notTableIcon = (ImageView) tableDialog
					.findViewById(R.id.iv_notable);
			haveTableIcon = (ImageView) tableDialog
					.findViewById(R.id.iv_havetable);

			TextView sure = (TextView) tableDialog.findViewById(R.id.tv_sure);

			sure.setOnClickListener(new TableSureListener());

			notTableLayout.setOnClickListener(new NoTableListener());

			haveTableLayout.setOnClickListener(new HaveTableListener());

			// The icons start from the stored choice, showing the no-table option when the key is
			// absent.
			boolean istable = prefs.getBoolean("istable", false);

			if (istable) {
				haveTableIcon.setVisibility(View.VISIBLE);
				notTableIcon.setVisibility(View.INVISIBLE);
			} else {
				notTableIcon.setVisibility(View.VISIBLE);
				haveTableIcon.setVisibility(View.INVISIBLE);
			}

			tableDialog.show();
			break;

		}
	}

	/**
	 * Marks fast-food mode in the open dialog; only the icons change until the confirm button is
	 * pressed.
	 */
	class NoTableListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			notTableIcon.setVisibility(View.VISIBLE);
			haveTableIcon.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Marks dine-in mode in the open dialog without saving anything yet.
	 */
	class HaveTableListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			notTableIcon.setVisibility(View.INVISIBLE);
			haveTableIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the choice back from icon visibility, the dialog's only record of it, then updates the
	 * label, commits "istable" and closes the dialog. Example: after tapping the have-table row
	 * the no-table icon is invisible, so isTable becomes true and the label shows dine-in.
	 */
	class TableSureListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			boolean isTable = false;

			if (notTableIcon.getVisibility() == View.VISIBLE) {
				isTable = false;
				yetaiText.setText("快餐");
			} else {
				yetaiText.setText("正餐");
				isTable = true;
			}

			prefs.edit().putBoolean("istable", isTable).commit();
			tableDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_res_set_detail);

		// Views are bound before listeners because bindListeners dereferences each of them.
		bindViews();

		bindListeners();

		// This local shadows the prefs field and reads the "user" file only for the restaurant id;
		// the field itself is set later, in loadSettings.
		SharedPreferences prefs = this.getSharedPreferences("user", MODE_PRIVATE);
		restId = prefs.getString("rest_id", null);
		loadingDialog = LoadingDialog.createDialog(ResSettingActivity.this);
		loadingDialog.setMessage("正在加载请稍后...");
		loadingDialog.show();
		// The load only starts with a connection; otherwise the loading dialog is closed and a toast is shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new ResSettingLoadTask(this)).start();
		} else {
			loadingDialog.dismiss();
			ToastUtil.makeLongText(this, "请连接网络！");
		}
	}

}
