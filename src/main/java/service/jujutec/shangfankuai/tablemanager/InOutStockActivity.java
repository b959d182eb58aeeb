/*
 * Screen for recording a stock movement for one item: stock in, stock out or wastage. onCreate
 * loads userid and rest_id from the "user" preferences before binding views, because bindViews
 * prefills the staff field with userid. Each of the three action buttons runs the same validation,
 * signs the quantity and passes it with a type code to StockTask. StockTask calls StockApi in the
 * background while a progress dialog shows. A "0" reply shows a success toast and finishes the
 * screen.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.common.StockApi;
import service.jujutec.shangfankuai.dao.StockDao;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;

public class InOutStockActivity extends Activity implements View.OnClickListener{
	/** 单号**/
	private EditText idEdit;
	/** 编码**/
	EditText codeEdit;
	/** 名称**/
	EditText nameEdit;
	/** 数量**/
	private EditText numEdit;
	/** 单位**/
	EditText unitEdit;
	/** 员工编码**/
	private EditText opIdEdit;
	/** 库存进动原因**/
	private EditText remarkEdit;
	/** 入库**/
	private Button inButton;
	/** 出库**/
	private Button outButton;
	/** 损耗**/
	private Button wastageButton;
	/** 返回**/
	private LinearLayout backLayout;
	
	/** 用户配置**/
	private SharedPreferences prefs;
	/** userid**/
	private String userId;
	/** restid**/
	String restId;
	String resId;
	private boolean busy = false;
	/** dao**/
	StockDao stockDao;
	
	private void bindViews() {
		idEdit = (EditText) findViewById(R.id.et_in_id);
		codeEdit = (EditText) findViewById(R.id.et_in_code);
		nameEdit = (EditText) findViewById(R.id.et_in_name);
		numEdit = (EditText) findViewById(R.id.et_in_num);
		unitEdit = (EditText) findViewById(R.id.et_in_unit);
		opIdEdit = (EditText) findViewById(R.id.et_in_op_id);
		remarkEdit = (EditText) findViewById(R.id.et_in_remark);
		
		inButton = (Button) findViewById(R.id.btn_in_stock);
		outButton = (Button) findViewById(R.id.btn_out_stock);
		wastageButton = (Button) findViewById(R.id.btn_wastage);
		backLayout = (LinearLayout) findViewById(R.id.ll_in_back);
		stockDao = new StockDao();
		opIdEdit.setText(userId);
	}
	
	//提交请求
	private void submitStock(boolean isIn,int type) {
		// Checks run in order: order id and code, then name and quantity, then staff id; the first
		// empty one shows its toast and stops the submit.
		if(TextUtils.isEmpty(idEdit.getText().toString().trim()) || TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			Toast.makeText(InOutStockActivity.this, "单号或编码不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(nameEdit.getText().toString().trim()) || TextUtils.isEmpty(numEdit.getText().toString().trim())) {
			Toast.makeText(InOutStockActivity.this, "名称数量不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(opIdEdit.getText().toString().trim())) {
			Toast.makeText(InOutStockActivity.this, "员工号不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String params = numEdit.getText().toString().trim();
		// Out and wastage send a negated quantity, e.g. "5" becomes "-5"; stock in sends it
		// unchanged.
		if(!isIn) {
			params = "-"+params;
		}
		// Both arguments travel as strings, signed quantity first and type code second, matching
		// params[0] and params[1] in doInBackground.
		new StockTask().execute(params,type+"");
	}
	
	private void bindListeners() {
		inButton.setOnClickListener(this);
		outButton.setOnClickListener(this);
		wastageButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		codeEdit.setOnFocusChangeListener(new StockCodeFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_in_back:
			finish();
			break;
		case R.id.btn_in_stock:
			// Type codes per button are in 2, wastage 3 and out 4; submitStock passes them through
			// unchanged.
			submitStock(true,2);
			break;
		case R.id.btn_out_stock:
			submitStock(false,4);
			break;
		case R.id.btn_wastage:
			submitStock(false,3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inout_stock);
		
		prefs = getSharedPreferences("user", Activity.MODE_PRIVATE);
		// Read before bindViews, which writes userId into the staff field; null when the key is
		// absent.
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		bindViews();
		bindListeners();
	}
	
	//api
	class StockTask extends AsyncTask<String,Integer,String> {

		@Override
		protected String doInBackground(String... params) {
			String num = params[0];
			String type = params[1];
			// The order id, staff id and remark are read from their fields when the background
			// call runs, and sent together with restId and resId.
			return	StockApi.doGetInOutStock(restId, num, type, resId, idEdit.getText().toString().trim(), 
						opIdEdit.getText().toString().trim(), remarkEdit.getText().toString().trim());
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showProgressDialog(InOutStockActivity.this, "正在处理,请稍后...");
		}
		
		private void handleResult(String result) {
			// Closes the progress dialog opened in onPreExecute before the reply is checked.
			ProgressDialogUtil.closeProgressDialog();
			
			// Only the reply "0" counts as success; any other reply leaves the screen open with no
			// message.
			if(result.equals("0")) {
				if(InOutStockActivity.this!=null) {
					Toast.makeText(InOutStockActivity.this, "更新成功!", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		}
	}
}
