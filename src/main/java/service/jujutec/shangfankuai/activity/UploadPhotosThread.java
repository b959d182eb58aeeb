package service.jujutec.shangfankuai.activity;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

/**
 * Uploads whichever of the four temp photos exist, then posts what 1. The message is sent even if
 * every upload failed.
 */
class UploadPhotosThread extends Thread{
	final CommentClickListener listener;
	
	UploadPhotosThread(CommentClickListener mycommentclicklistener) {
		listener=mycommentclicklistener;
	}

	@Override
	public void run() {
		// Paths must match the tempN.jpg names the camera intent writes to, in order 1 to 4.
		listener.dishCom. cropFile = new File(
				(new StringBuilder( Environment
						.getExternalStorageDirectory().getPath()))
						.append("/").append("temp1.jpg").toString());
		listener.dishCom.thumbFile = new File(
				(new StringBuilder(
						Environment.getExternalStorageDirectory()
								.getPath())).append("/").append("temp2.jpg")
						.toString());
		listener.dishCom.cameraFile = new File(
				(new StringBuilder(
						Environment.getExternalStorageDirectory()
								.getPath())).append("/").append("temp3.jpg")
						.toString());
		listener.dishCom.galleryFile = new File(
				(new StringBuilder(
						Environment.getExternalStorageDirectory()
								.getPath())).append("/").append("temp4.jpg")
						.toString());
		if (listener.dishCom.cropFile.exists()) {

			try {
				// If the upload throws, sessionToken keeps its earlier value. The other slots are
				// still attempted.
				listener.dishCom.sessionToken = MyDishCom
						.upload(listener.dishCom.cropFile, "linuxfrh1.jpg");
			
				Log.v("uuid1", listener.dishCom.sessionToken);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (listener.dishCom.thumbFile.exists()) {

			try {
				listener.dishCom.sessionKey = MyDishCom
						.upload(listener.dishCom.thumbFile, "linuxfrh2.jpg");
				Log.v("uuid2", listener.dishCom.sessionKey);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				
			}
		}
		if (listener.dishCom.cameraFile.exists()) {

			try {
				listener.dishCom.imageUuid = MyDishCom.upload(
						listener.dishCom.cameraFile, "linuxfrh3.jpg");
				Log.v("uuid3", listener.dishCom.imageUuid);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (listener.dishCom.galleryFile.exists()) {

			try {
				listener.dishCom.uploadResult = MyDishCom
						.upload(listener.dishCom.galleryFile, "linuxfrh4.jpg");
				Log.v("uuid4", listener.dishCom.uploadResult);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// what 1 makes DishComHandler delete the temp files and start the comment submission.
		Message msg = new Message();
		msg.what = 1;
		listener.dishCom.uiHandler.sendMessage(msg); 
	}
}
