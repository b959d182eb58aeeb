/*
 * Click handler that closes the comment screen by finishing MyDishCom, with no save or
 * confirmation.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final MyDishCom dishCom;
	
	FinishClickListener(MyDishCom mydishcom) {
		dishCom=mydishcom;
	}

	@Override
	public void onClick(View view) {
		dishCom.finish();
	}
}
