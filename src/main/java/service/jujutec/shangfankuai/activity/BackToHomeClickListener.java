/*
 * Click listener that takes the user from the pay screen to the home screen and finishes the pay
 * activity so it is not left beneath the home screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.tablemanager.HomeActivity;

/**
 * 设置按钮点击回首页按钮的监听器
 */
class BackToHomeClickListener implements OnClickListener{

	final PayOrderActivity activity;
	
	BackToHomeClickListener(PayOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Log.i("zsj","走着看看");
		
		Intent intent = new Intent(activity,HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
