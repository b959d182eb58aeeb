/*
 * Shows one stock-analysis row passed in a bundle: its position, category, name, unit, sales
 * count, cost and price, the money total, and the margin.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.text.DecimalFormat;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;

/**
 * desc:库存分析详情界面
 */
public class StockAnalysisDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_analysis_detail);
		bindDetail();
	}

	private void bindDetail() {
		Intent intent = getIntent();
		// The starting intent must carry an "analysis" bundle with a serializable "bean". Without
		// it, extras or bean is null and the field reads fail.
		Bundle extras = intent.getBundleExtra("analysis");
		can_dishecount_list bean = (can_dishecount_list) extras
				.getSerializable("bean");
		// The row number shown in the header; it defaults to 0 if the sender omitted "pos".
		int pos = extras.getInt("pos", 0);
		TextView tv_pos = (TextView) findViewById(R.id.tv_anlysis_detail_no);
		TextView tv_category = (TextView) findViewById(R.id.tv_detail_category);
		TextView tv_name = (TextView) findViewById(R.id.tv_anlysis_detail_name);
		TextView tv_unit = (TextView) findViewById(R.id.tv_anlysis_detail_unit);
		TextView tv_sales = (TextView) findViewById(R.id.tv_anlysis_detail_sales);
		TextView tv_cost = (TextView) findViewById(R.id.tv_anlysis_detail_cost);
		TextView tv_price = (TextView) findViewById(R.id.tv_anlysis_detail_price);
		TextView tv_cost_price = (TextView) findViewById(R.id.tv_anlysis_detail_cost_price);
		TextView tv_cost_all = (TextView) findViewById(R.id.tv_anlysis_detail_cost_all);
		TextView tv_maoli = (TextView) findViewById(R.id.tv_anlysis_detail_maoli);
		TextView tv_maoli_ratio = (TextView) findViewById(R.id.tv_detail_maolilv);
		tv_pos.setText(pos + "");
		tv_category.setText(bean.dishtype_name);
		tv_name.setText(bean.dish_name);
		tv_unit.setText(bean.unit);
		tv_sales.setText(bean.count_num + "");
		tv_cost.setText(bean.cost_price);
		tv_price.setText(bean.dish_price);
		// "#0.00" keeps at least one integer digit and exactly two decimals, so 7.5 is shown as
		// 7.50 and 0.456 as 0.46.
		DecimalFormat format = new DecimalFormat("#0.00");
		// The same count_money value fills both fields: this one shows it unformatted, the margin
		// field through the pattern above.
		tv_cost_all.setText(bean.count_money + "");
		tv_maoli.setText(format.format(bean.count_money));
		// The margin ratio is fixed text and is not derived from any bean value.
		tv_maoli_ratio.setText("100%");
		View backView = findViewById(R.id.iv_stock_analisis_back);
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StockAnalysisDetailActivity.this.finish();
			}
		});
	}
}
