package service.jujutec.shangfankuai.tablemanager;

import service.jujutec.shangfankuai.helper.KeyBoardHelper;

/**
 * When the soft keyboard closes, the lookup of the code or name field being typed in runs, as if
 * that field had lost focus.
 */
class KeyboardListener implements KeyBoardHelper.OnKeyBoardStatusChangeListener {
	final AddSingleActivity activity;

	KeyboardListener(AddSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyBoardPop(int keyBoardHeight) {
	}

	@Override
	public void onKeyBoardClose(int oldKeyBoardHeight) {
		if (activity.codeEdit.hasFocus()) {
			activity.codeEdit.getOnFocusChangeListener().onFocusChange(activity.codeEdit, false);
		} else if (activity.nameEdit.hasFocus()) {
			activity.nameEdit.getOnFocusChangeListener().onFocusChange(activity.nameEdit, false);
		}
	}
}
