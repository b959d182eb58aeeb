/*
 * Confirm handler for the photo source dialog. It reads choiceIndex and photoSlot from MyDishCom
 * and launches the camera or the gallery for a result. Camera shots are written to temp1.jpg to
 * temp4.jpg on external storage, the same paths UploadPhotosThread later checks and uploads.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PhotoSourceClickListener implements DialogInterface.OnClickListener{
	final MyDishCom dishCom;
	
	PhotoSourceClickListener(MyDishCom mydishcom) {
		dishCom=mydishcom;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		 Intent intent;
		 if (dishCom.choiceIndex == 0) {// \u62CD\u7167
				intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// Slots 1 to 4 map to temp1.jpg to temp4.jpg. Any other photoSlot value sets no
				// EXTRA_OUTPUT on the camera intent.
				if (dishCom.photoSlot == 1) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp1.jpg")));
				}
				if (dishCom.photoSlot == 2) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp2.jpg")));
				}
				if (dishCom.photoSlot == 3) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp3.jpg")));
				}
				if (dishCom.photoSlot == 4) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp4.jpg")));
				}
				// Request code 1 marks a camera result and 0 marks a gallery pick. A choiceIndex
				// other than 0 or 1 launches nothing.
				dishCom.startActivityForResult(intent, 1);
			}

			else if (dishCom.choiceIndex == 1) {// \u4ECE\u76F8\u518C\u9009\u53D6
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				dishCom.startActivityForResult(intent, 0);
			}
	}
}
