/*
 * Menu screen for stock management. Each table row opens one stock screen, and the back area
 * finishes the activity. The stock-change switch starts from the "stock_change" preference, and
 * its changes are handled by StockChangeToggleListener. onCreate reads that preference before
 * bindViews, because bindViews sets the switch's checked state from stockChangeEnabled.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import service.jujutec.shangfankuai.R;

/**
 * 库存管理
 */
public class StockManagerActivity extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;
	private TableRow inOutRow;
	private TableRow lookRow;
	private TableRow singleRow;
	private TableRow changeRecordRow;
	private TableRow costRow;
	
	private ToggleButton stockChangeToggle;  // 是否开启库存
	/**
	 * Read once in onCreate. This class does not update it when the switch changes.
	 */
	private boolean stockChangeEnabled;      // 是否开启库存
	
	SharedPreferences prefs;
	private String userId;
	private String restId;
	
	private void bindViews() {
		inOutRow = (TableRow)findViewById(R.id.tr_in_out_stock);
		lookRow = (TableRow)findViewById(R.id.tr_look_stock);
		singleRow = (TableRow)findViewById(R.id.tr_single_manager);
		changeRecordRow = (TableRow)findViewById(R.id.tr_stock_change_record);
		costRow = (TableRow)findViewById(R.id.tr_cost_analysis);
		backLayout = (LinearLayout)findViewById(R.id.ll_stock_back);
		stockChangeToggle = (ToggleButton)findViewById(R.id.tbn_stock_change);
		// The checked state is set before bindListeners attaches the change listener, so setting
		// the initial state does not call StockChangeToggleListener.
		stockChangeToggle.setChecked(stockChangeEnabled);
	}
	
	
	private void bindListeners() {
		inOutRow.setOnClickListener(this);
		lookRow.setOnClickListener(this);
		singleRow.setOnClickListener(this);
		changeRecordRow.setOnClickListener(this);
		costRow.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		stockChangeToggle.setOnCheckedChangeListener(new StockChangeToggleListener(this));
	}
	
	@Override
	public void onClick(View v) {
		// Each handled row builds an explicit Intent for its own screen. Ids not listed in the
		// switch do nothing.
		Intent intent = null;
		switch(v.getId()) {
		case R.id.tr_in_out_stock :
			intent = new Intent(this, InOutStockActivity.class);
			startActivity(intent);
			break;
		case R.id.tr_look_stock :
			intent = new Intent(this, LookStockActivity.class);
			startActivity(intent);
			break;
		case R.id.tr_single_manager :
			intent = new Intent(this, SingleManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.tr_stock_change_record :
			intent = new Intent(this, StockChangeRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.tr_cost_analysis :
			intent = new Intent(this, StockCostAnalysisActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_stock_back :
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_manager);
		
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		// Defaults to false when the preference has never been saved, so the switch starts off.
		stockChangeEnabled = prefs.getBoolean("stock_change", false);
		bindViews();
		bindListeners();
	}
}
