/*
 * Shows one stock change record handed over through the Intent. The can_dishecount_list stored as
 * "bean" inside the "record" bundle extra is written field by field into the detail TextViews, and
 * the back image gets a RecordDetailBackListener.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;

/**
 * 具体到某一项的详情页面：
 */
public class StockRecordDetailActivity extends Activity {

	private void bindDetail() {
		Intent intent = getIntent();
		// Both the "record" bundle and its "bean" entry must be present. If either is missing, a
		// NullPointerException is thrown when it is used.
		Bundle bundle = intent.getBundleExtra("record");
		can_dishecount_list bean = (can_dishecount_list) bundle.getSerializable("bean");
		TextView date = (TextView)findViewById(R.id.tv_change_detail_date); 
		TextView status = (TextView)findViewById(R.id.tv_change_detail_status);
		TextView name = (TextView)findViewById(R.id.tv_change_detail_name); // 菜名
		TextView category = (TextView)findViewById(R.id.tv_change_detail_category);
		TextView num = (TextView)findViewById(R.id.tv_change_detail_num);
		TextView opid = (TextView)findViewById(R.id.tv_change_detail_opid); // 操作者ID
		TextView orderid = (TextView)findViewById(R.id.tv_change_detail_id);
		TextView remark = (TextView)findViewById(R.id.tv_change_detail_remark); 
		// 文本信息
		date.setText(bean.count_date);
		// A positive count_num is labelled 点/加菜. Zero or a negative count is labelled 退菜.
		status.setText(bean.count_num > 0 ? "点/加菜" : "退菜");
		name.setText(bean.dish_name);
		category.setText(bean.dishtype_name);
		// Unary minus is applied before the string concatenation, so the negated count is shown:
		// count_num 2 shows "-2" and -1 shows "1".
		num.setText(-bean.count_num + "");
		opid.setText(bean.operatorid);
		orderid.setText(bean.orderid);
		remark.setText(bean.remark);
		View backView = findViewById(R.id.iv_stock_record_back);
		backView.setOnClickListener(new RecordDetailBackListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_record_detail);
		bindDetail();
	}
}
