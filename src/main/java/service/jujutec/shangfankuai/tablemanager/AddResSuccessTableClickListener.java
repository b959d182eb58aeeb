/*
 * Leaves the success screen for table management by opening TableManagerActivity with a title
 * extra and then finishing the current activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;

class AddResSuccessTableClickListener implements View.OnClickListener {
	final AddResSuccess.UiHandler owner;

	AddResSuccessTableClickListener(final AddResSuccess.UiHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final View arg0) {
		final Intent intent = new Intent();
		intent.setClass(this.owner.fragment.getActivity(),
				TableManagerActivity.class);
		intent.putExtra("title", "桌台管理");
		// While tableMode stays empty, the table-list click listeners, which act only on the
		// management or selection mode, do nothing.
		application.tableMode = "";
		this.owner.fragment.startActivity(intent);
		this.owner.fragment.getActivity().finish();
	}
}
