package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * The clicked view's id serves as both the option key and the selected id, so option views need
 * ids that match optionNames keys.
 */
class AddCardItemClickListener implements View.OnClickListener{
	final AddCardActivity activity;
	
	AddCardItemClickListener(AddCardActivity addcardactivity) {
		activity=addcardactivity;
	}

	@Override
	public void onClick(View v) {
		// selectedId is set before LoadCityThread starts so the thread sees the new choice.
		activity.selectedId = (new StringBuilder(String.valueOf(v.getId()))).toString();
		activity.selectionView.setText((CharSequence) activity.optionNames.get(v.getId()));
		(new LoadCityThread(AddCardItemClickListener.this)).start();
		activity.optionPopup.dismiss();
	}
	
}
