/*
 * Reacts to a dialog closing by dismissing the AllFragment's tableDialog and setting that field to
 * null, so no stale dialog reference remains.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class AllFragmentDismissListener implements DialogInterface.OnDismissListener {
	final AllFragment fragment;

	AllFragmentDismissListener(AllFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onDismiss(DialogInterface dialog) {
		fragment.tableDialog.dismiss();
		fragment.tableDialog = null;
	}
}
