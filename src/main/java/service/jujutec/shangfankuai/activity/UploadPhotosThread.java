/*
 * Uploads up to four temporary photos on a background thread before the comment is sent. It points
 * photoFile1..4 at temp1.jpg to temp4.jpg under external storage, uploads each file that exists
 * through MyDishCom.upload and stores the returned ids in photoUuid1..4. It then posts what 1 to
 * uiHandler. DishComHandler's what 1 branch reads these same fields: it deletes the files and
 * joins the ids.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

class UploadPhotosThread extends Thread{
	final CommentClickListener listener;
	
	UploadPhotosThread(CommentClickListener mycommentclicklistener) {
		listener=mycommentclicklistener;
	}

	@Override
	public void run() {
		// These paths match the camera output files that PhotoSourceClickListener writes, so the
		// photo for slot n is uploaded into slot n.
		listener.dishCom. photoFile1 = new File(
				(new StringBuilder( Environment
						.getExternalStorageDirectory().getPath()))
						.append("/").append("temp1.jpg").toString());
		listener.dishCom.photoFile2 = new File(
				(new StringBuilder(
						Environment.getExternalStorageDirectory()
								.getPath())).append("/").append("temp2.jpg")
						.toString());
		listener.dishCom.photoFile3 = new File(
				(new StringBuilder(
						Environment.getExternalStorageDirectory()
								.getPath())).append("/").append("temp3.jpg")
						.toString());
		listener.dishCom.photoFile4 = new File(
				(new StringBuilder(
						Environment.getExternalStorageDirectory()
								.getPath())).append("/").append("temp4.jpg")
						.toString());
		if (listener.dishCom.photoFile1.exists()) {

			try {
				// If the upload throws, photoUuid1 keeps its earlier value. The other slots are
				// still attempted.
				listener.dishCom.photoUuid1 = MyDishCom
						.upload(listener.dishCom.photoFile1, "linuxfrh1.jpg");
			
				Log.v("uuid1", listener.dishCom.photoUuid1);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A missing file skips its upload and leaves the matching photoUuid as it was; for
		// example, a null id stays null and is left out of the joined list.
		if (listener.dishCom.photoFile2.exists()) {

			try {
				listener.dishCom.photoUuid2 = MyDishCom
						.upload(listener.dishCom.photoFile2, "linuxfrh2.jpg");
				Log.v("uuid2", listener.dishCom.photoUuid2);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				
			}
		}
		if (listener.dishCom.photoFile3.exists()) {

			try {
				listener.dishCom.photoUuid3 = MyDishCom.upload(
						listener.dishCom.photoFile3, "linuxfrh3.jpg");
				Log.v("uuid3", listener.dishCom.photoUuid3);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (listener.dishCom.photoFile4.exists()) {

			try {
				listener.dishCom.photoUuid4 = MyDishCom
						.upload(listener.dishCom.photoFile4, "linuxfrh4.jpg");
				Log.v("uuid4", listener.dishCom.photoUuid4);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Posted after all four attempts whether or not any upload failed, so the what 1 step runs
		// in either case.
		Message msg = new Message();
		msg.what = 1;
		listener.dishCom.uiHandler.sendMessage(msg); 
	}
}
