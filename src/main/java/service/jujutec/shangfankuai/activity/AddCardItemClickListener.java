package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * The clicked view's id is the province's position in optionNames; the province id is position
 * plus one, e.g. view 0 gives "1".
 */
class AddCardItemClickListener implements View.OnClickListener{
	final AddCardActivity activity;
	
	AddCardItemClickListener(AddCardActivity addcardactivity) {
		activity=addcardactivity;
	}

	@Override
	public void onClick(View v) {
		// selectedId is set before LoadCityThread starts so the thread sees the new choice.
		activity.selectedId = (new StringBuilder(String.valueOf(v.getId() + 1))).toString();
		activity.selectionView.setText((CharSequence) activity.optionNames.get(v.getId()));
		(new LoadCityThread(AddCardItemClickListener.this)).start();
		activity.optionPopup.dismiss();
	}
	
}
