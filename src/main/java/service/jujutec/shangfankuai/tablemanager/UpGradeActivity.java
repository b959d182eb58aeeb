/*
 * Hosts the upgrade flow. It shows activity_renew and, on a fresh start, adds a ZhiFuFragment to
 * the fragmet_zhifu container, where that fragment later swaps itself for OpenSuccess.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import service.jujutec.shangfankuai.R;

 /***
  * 升级
  *
  */
public class UpGradeActivity extends FragmentActivity {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		
		//获取到fragmentManger对象
		fragmentManager = getSupportFragmentManager();
		// Skipped when recreated, because the fragment manager restores the existing fragment and
		// adding another would stack a second one.
		if (savedInstanceState == null) {
			//实例化支付的Fragment
			ZhiFuFragment en = new ZhiFuFragment();
			//获取到事物
			transaction= fragmentManager.beginTransaction();
			// add手动添加碎片
			transaction.add(R.id.fragmet_zhifu, en);
			//提交事务
			transaction.commit();
		}
	}


}
