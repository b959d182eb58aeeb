/*
 * Stores the tapped item of the single-choice list in choiceIndex, which PhotoSourceClickListener
 * reads: 0 takes a photo and 1 opens the gallery.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class PhotoSourceChoiceListener implements
		DialogInterface.OnClickListener {

	PhotoSourceChoiceListener(MyDishCom mydishcom) {
		this.dishCom = mydishcom;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dishCom.choiceIndex = which;
	}

	final MyDishCom dishCom;
}
