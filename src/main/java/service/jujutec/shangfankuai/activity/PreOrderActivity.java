/*
 * Hosts the reservation list in one container and switches it among three PreOrderFragment types
 * chosen by title tabs: 0 for undone, 1 for underway and 2 for history. Each tab click recolors
 * the titles and commits a newly built fragment that carries res_id from the launching intent.
 * sendMessage, the MessageSender callback, writes a count into the matching tab title.
 */
package service.jujutec.shangfankuai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.callbacks.MessageSender;
import service.jujutec.shangfankuai.fragment.PreOrderFragment;

/**
 * 预订管理Activity
 */
public class PreOrderActivity extends FragmentActivity implements View.OnClickListener,MessageSender {

	private String restId;
	
	private FragmentManager fragmentManager;
	private PreOrderFragment fragment;
	private FragmentTransaction transaction;
	
	private ImageView backView;
	private TextView historyView;
	private TextView underwayView;
	private TextView undoneView;


	/**
	 * <br>功能简述:初始化各个控件，并显示未完成订单
	 */
	private void initViews() {
		historyView = (TextView) this.findViewById(R.id.tv_preorder_history);
		underwayView = (TextView) this.findViewById(R.id.tv_preorder_underway);
		undoneView = (TextView) this.findViewById(R.id.tv_preorder_undone);
		backView = (ImageView) this.findViewById(R.id.bt_back);
		
		undoneView.setTextColor(Color.RED);
		restId = getIntent().getStringExtra("res_id");
		Bundle bundle = new Bundle();
		bundle.putString("res_id", restId);
		
		// Starts on type 0 with the undone title already red, which matches what
		// highlightTitle(undoneView) would set.
		fragment = new PreOrderFragment(0);
		fragment.setArguments(bundle);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_preorder_contentview, fragment);
		transaction.commit();
	}

	/**
	 * <br>功能简述:更换内容片段
	 * @param type
	 */
	private void switchFragment(int type) {
		// Each call commits a newly built fragment, even when the selected tab is the one already
		// shown.
		fragment = new PreOrderFragment(type);
		Bundle bundle = new Bundle();
		bundle.putString("res_id", restId);
		fragment.setArguments(bundle);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_preorder_contentview, fragment);
		transaction.commit();
	}

	/**
	 * <br>功能简述:改变选中标题的颜色
	 * @param titleView
	 */
	private void highlightTitle(TextView titleView) {
		// All three titles are reset to black first, so only the chosen one stays red.
		historyView.setTextColor(Color.BLACK);
		underwayView.setTextColor(Color.BLACK);
		undoneView.setTextColor(Color.BLACK);
		titleView.setTextColor(Color.RED);
	}

	/**
	 * <br>功能简述:设置监听器
	 */
	private void setListeners() {
		historyView.setOnClickListener(this);
		underwayView.setOnClickListener(this);
		undoneView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_preorder_undone:
			highlightTitle(undoneView);
			switchFragment(0);
			break;
		case R.id.tv_preorder_underway:
			highlightTitle(underwayView);
			switchFragment(1);
			break;
		case R.id.tv_preorder_history:
			highlightTitle(historyView);
			switchFragment(2);
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preorder);
		
		initViews();
		setListeners();
	}

	@Override
	public void sendMessage(String message, int index) {
		// Indexes 0 and 1 show the message as a count, so "5" gives "未完成(5)". Index 2 resets the
		// history title without a count, and any other index changes nothing.
		switch(index){
			case 0:
				undoneView.setText("未完成("+message+")");
				break;
			case 1:
				underwayView.setText("进行中("+message+")");
				break;
			case 2:
				historyView.setText("历史订单");
				break;
		}
		
	}
}
