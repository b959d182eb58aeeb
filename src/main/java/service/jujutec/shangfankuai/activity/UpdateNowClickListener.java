/*
 * Handles the update dialog's confirm button: it closes the dialog, then asks the system to open
 * the download address with ACTION_VIEW.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Dialog立即更新按钮点击监听
	class UpdateNowClickListener implements DialogInterface.OnClickListener {
		final UpdateHandler owner;
		UpdateNowClickListener(UpdateHandler self) {
			owner = self;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// downloadUrl holds the app_url that UpdateHandler read from app_update_list.
			dialog.dismiss();
			// downloadUrl must be set on the activity before this button can be pressed.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.downloadUrl));
			owner.activity.startActivity(intent);
		}
	}
