/*
 * Loads one bitmap per path on a worker thread, using a local copy from FileStorage when one
 * exists and FileTransfer.download otherwise. Each result, which may be null, is posted in path
 * order as message 10013 with the path index in arg1, but only when the request type is 10012.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.FileTransfer;
import service.jujutec.shangfankuai.printer.FileStorage;

/**
 * 每个item 的bitmap获取
 */
public class BitmapLoadThread extends Thread {
	private Bitmap bitmap;
	private int messageType;
	private Handler handler;
	private String[] paths;
	private FileStorage fileManager;

	public BitmapLoadThread(Context context, int messageType, Handler handler,
			String[] paths) {
		this.messageType = messageType;
		this.handler = handler;
		this.paths = paths;
		fileManager = FileStorage.getInstance(context);
	}

	@Override
	public void run() {
		super.run();
		for (int index = 0; index < paths.length; index++) {
			if (fileManager.isFileExists(fileManager.getPath(paths[index]))) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 keeps every fourth pixel in each direction, so an 800x600
				// file decodes to 200x150, one sixteenth of the pixels.
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeFile(
						fileManager.getPath(paths[index]), options);
			} else {
				try {
					bitmap = FileTransfer.download(paths[index]);
				} catch (Exception e) {
					// A failed download still produces a message for this index, carrying null, so
					// the receiver gets exactly one message per path.
					bitmap = null;
					e.printStackTrace();
				}
			}
			if (messageType == 10012) {
				Message message = handler.obtainMessage(10013, index, -1,
						bitmap);
				handler.sendMessage(message);
			}
		}

	}
}
