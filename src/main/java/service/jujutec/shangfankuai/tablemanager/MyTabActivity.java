/*
 * Builds a bottom tab bar of four tabs, each showing a separate activity as its content through an
 * Intent. onCreate creates one TabSpec per tab with a tag, a TabIndicatorView for its label and
 * icon, and the target activity, then selects the first tab. TabIndicatorView picks its text and
 * drawable from the index it is given, so each index passed must match the position its tab is
 * added at.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.AccountManage;

public class MyTabActivity extends TabActivity {

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		tabHost = this.getTabHost();

		TabHost.TabSpec spec = tabHost.newTabSpec("main").setIndicator(
				new TabIndicatorView(this, 0));

		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		spec.setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("dishes").setIndicator(
				new TabIndicatorView(this, 1));
		spec.setContent(new Intent(this, BuyrRegisterActivity.class));
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("form").setIndicator(
				new TabIndicatorView(this, 2));
		spec.setContent(new Intent(this, ZhiFuActivity.class));
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("account").setIndicator(
				new TabIndicatorView(this, 3));
		spec.setContent(new Intent(this, AccountManage.class));
		tabHost.addTab(spec);

		tabHost.setCurrentTab(0);
	}

	class TabIndicatorView extends FrameLayout {
		private TextView titleView;
		private ImageView iconView;
		private int tabIndex;

		/**
		 * The index is stored before init runs because init reads it to choose the label and icon.
		 */
		public TabIndicatorView(Context context, int index) {
			super(context);
			tabIndex = index;
			init();
		}

		private void init() {
			// Inflating with a null parent means tab_item's root is added later through addView
			// with default FrameLayout layout params, not with its own layout attributes.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
			titleView = (TextView) view.findViewById(R.id.text);
			iconView = (ImageView) view.findViewById(R.id.icon);
			
			// Only indexes 0 to 3 get a label and icon; any other index leaves the inflated
			// defaults.
			if (tabIndex == 0) {
				titleView.setText("首页");
				iconView.setBackgroundResource(R.drawable.bottom_ba_ho_pa_icon);
			}

			if (tabIndex == 1) {
				titleView.setText("点菜");
				iconView.setBackgroundResource(R.drawable.bottom_ba_ta_or_icon);
			}
			if (tabIndex == 2) {
				titleView.setText("订单");
				iconView.setBackgroundResource(R.drawable.bottom_ba_ho_pa_or_icon);
			}
			if (tabIndex == 3) {
				titleView.setText("账号");
				iconView.setBackgroundResource(R.drawable.bottom_ba_ac_icon);
			}
			addView(view);
		}
	}

}
