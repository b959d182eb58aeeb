/*
 * Screen for adding one ingredient with a quantity to a dish's sub_dishes string. onCreate reads
 * the dish bean and res_id from the launching intent and takes the bean's subdishes text. It then
 * finds the views and wires listeners, including focus listeners on the code and name fields and a
 * keyboard listener. The plus and minus icons change the quantity field; the add button validates
 * input, rejects an id already present, and sends the extended sub_dishes string to SubmitTask.
 * The back icon and the back key both return result code 1001.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.StockInfoBean;
import service.jujutec.shangfankuai.dao.StockDao;
import service.jujutec.shangfankuai.helper.KeyBoardHelper;

public class AddSingleActivity extends Activity implements View.OnClickListener {
	/** 编码**/
	EditText codeEdit;
	/** 名称**/
	EditText nameEdit;
	/** num**/
	private EditText numEdit;
	/** 单位**/
	EditText unitEdit;
	/** ui**/
	private ImageView backImage;
	private ImageView reduceImage;
	private ImageView addImage;
	private Button addButton;
	/**
	 * submit refuses to go on while selectedId is empty.
	 */
	String selectedId = "";
	String selectedName = "";
	String selectedUnit = "";
	/**子菜**/
	private String subDishes;
	boolean flag;
	boolean pending; 
	/**实体类**/
	StockInfoBean.Response.can_menuinfo_list singleBean;
	private String resId;
	StockDao stockDao;
	
	//拆分subdish
	private List<String> splitItems(String subdish) {
		List<String> items = new ArrayList<String>();
		new StockDao();
		String[] split = subdish.split(";");
		for(int j=0;j<split.length;j++) {
			if(!TextUtils.isEmpty(split[j])) {
				String[] innerList = split[j].split(",");
				for(int k=0;k<innerList.length;k++) {
					items.add(innerList[k]);
				}
			}
		}
				
		return items;
	}
	
	private void bindViews() {
		codeEdit = (EditText) findViewById(R.id.et_add_single_code);
		nameEdit = (EditText) findViewById(R.id.et_add_single_name);
		numEdit = (EditText) findViewById(R.id.et_add_single_num);
		unitEdit = (EditText) findViewById(R.id.et_add_single_unit);
		backImage = (ImageView) findViewById(R.id.iv_stock_add_back);
		reduceImage = (ImageView) findViewById(R.id.iv_reduce_single);
		addImage = (ImageView) findViewById(R.id.iv_add_single);
		addButton = (Button) findViewById(R.id.btn_add_single);
	}
	
	private void initStockDao() {
		stockDao = new StockDao();
	}
	
	private void bindListeners() {
		backImage.setOnClickListener(this);
		reduceImage.setOnClickListener(this);
		addImage.setOnClickListener(this);
		addButton.setOnClickListener(this);
		codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));
		nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
		new KeyBoardHelper(this).setKeyBoardListener(new KeyboardListener(this));
	}
	
	private void submit() {
		if(TextUtils.isEmpty(codeEdit.getText().toString().trim()) || TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			Toast.makeText(AddSingleActivity.this, "原料或编码不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The second check needs a looked-up ingredient id and a quantity.
		if(TextUtils.isEmpty(selectedId)||TextUtils.isEmpty(numEdit.getText().toString().trim())) {
			Toast.makeText(AddSingleActivity.this, "未查询到原料!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//拼装sub_dishes
		StringBuilder result = new StringBuilder();
		result.append(subDishes);
		//检查是否已添加过
		List<String> subList  = splitItems(subDishes);
		if(subList!=null && subList.size()!=0) {
			for(int i=0;i<subList.size();i++) {
				if(selectedId.equals(subList.get(i))) {
					Toast.makeText(AddSingleActivity.this, "此原料已添加过!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// Appends one "id,num;" entry, e.g. id 20 with quantity 2 turns "12,3;" into "12,3;20,2;".
		result.append(selectedId).append(",").append(numEdit.getText().toString().trim()).append(";");
		
		new SubmitTask(this).execute(result.toString());
	}
	
	@Override
	public void onBackPressed() {
		// Same code as the back icon, so the caller sees one result whichever way the user leaves.
		setResult(1001);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stock_add_back:
			setResult(1001);
			finish();
			break;
		case R.id.btn_add_single:
			submit();
			break;
		case R.id.iv_reduce_single:
			int before = Integer.parseInt(numEdit.getText().toString().trim());
			// Decrement stops at zero, so this button never takes the quantity below zero.
			if(before>0) {
				before -= 1;
			}
			numEdit.setText(before+"");
			break;
		case R.id.iv_add_single:
			int now = Integer.parseInt(numEdit.getText().toString().trim());
			now += 1;
			numEdit.setText(now+"");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_add_single);
		//获取值
		Intent intent = getIntent();
		Bundle extras = intent.getBundleExtra("add_single");
		// The cast must match the type the caller put under "bean" in the "add_single" bundle.
		singleBean = (StockInfoBean.Response.can_menuinfo_list) extras.getSerializable("bean");
		resId = intent.getStringExtra("res_id");
		subDishes = singleBean.subdishes;
		//view
		bindViews();
		initStockDao();
		bindListeners();
	}
}
