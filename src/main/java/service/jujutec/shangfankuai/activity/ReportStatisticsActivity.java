/*
 * A report menu: tapping an entry opens the matching report activity, and the left layout closes
 * the screen.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.AnalyzeActivity;

public class ReportStatisticsActivity extends Activity implements OnClickListener {
	/**
	 * Found in bindViews. bindViews must run before bindListeners, which dereferences each of
	 * these fields.
	 */
	private View backLayout, timeLayout, goodsStateLayout, orderLayout,
			payLayout, foodLayout, quitLayout,classLayout;
	/**
	 * Reused for every launch, so it holds only the last Intent started.
	 */
	private Intent intent;

	private void bindViews() {
		backLayout = findViewById(R.id.layout_left);
		timeLayout = findViewById(R.id.report_time_layout);
		goodsStateLayout = findViewById(R.id.report_shap_layout);
		orderLayout = findViewById(R.id.report_order_layout);
		payLayout = findViewById(R.id.report_pay_layout);
		foodLayout = findViewById(R.id.report_food_layout);
		quitLayout = findViewById(R.id.report_quit_layout);
		classLayout = findViewById(R.id.report_class_layout);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		foodLayout.setOnClickListener(this);
		goodsStateLayout.setOnClickListener(this);
		classLayout.setOnClickListener(this);
		quitLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed are ignored. Each report activity is started on top of this one, so going
		// back from it returns here; only layout_left calls finish.
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.report_time_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					AnalyzeActivity.class);
			startActivity(intent);
			break;
		case R.id.report_shap_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					ReportGoodsStateMentActivity.class);
			startActivity(intent);
			break;
		case R.id.report_order_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					ReportDishesOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.report_pay_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					ReporPayActivity.class);
			startActivity(intent);
			break;
		case R.id.report_food_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					ReportTakeAndInActivity.class);
			startActivity(intent);
			break;
		case R.id.report_quit_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					ReprotRetreatFoodActivity.class);
			startActivity(intent);
			break;
		case R.id.report_class_layout:
			intent = new Intent(ReportStatisticsActivity.this,
					MoreTransfActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resport_statistics);
		bindViews();
		bindListeners();
	}

	/**
	 * onStart and onResume do nothing beyond the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
