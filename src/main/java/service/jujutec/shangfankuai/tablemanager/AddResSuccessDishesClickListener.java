/*
 * Leaves the success screen for dish management by starting DishesManageActivity from the owning
 * fragment's activity, then finishing that activity so Back does not return to it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

class AddResSuccessDishesClickListener implements View.OnClickListener {
	final AddResSuccess.UiHandler owner;

	AddResSuccessDishesClickListener(final AddResSuccess.UiHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final View arg0) {
		final Intent intent = new Intent();
		intent.setClass(this.owner.fragment.getActivity(),
				DishesManageActivity.class);
		this.owner.fragment.startActivity(intent);
		this.owner.fragment.getActivity().finish();
	}
}
