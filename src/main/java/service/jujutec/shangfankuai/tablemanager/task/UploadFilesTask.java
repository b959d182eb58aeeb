/*
 * Uploads files one by one on a background thread and posts the list of upload replies, in file
 * order, as 10003 when what is 10002.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import service.jujutec.shangfankuai.request.FileTransfer;

/**
 * 上传文件
 *
 */
public class UploadFilesTask extends Thread {
	private Handler handler;
	private int what;
	
	private List<File> files ;
	private List<String> fileNames ;
	private List<String> uploadedUrls;
	
	public UploadFilesTask(Handler handler, int what, List<File> files, List<String> fileNames) {
		this.handler = handler;
		this.what = what;
		this.files = files;
		this.fileNames = fileNames;
	}
	
	public void run() {
		super.run();
		try {
			uploadedUrls = new ArrayList<String>();
			for (int i = 0; i < files.size(); i++) {				
				// fileNames is read by the same index, so it needs at least as many entries as
				// files; each returned string is stored even if null.
				String ret =	FileTransfer.upload(files.get(i), fileNames.get(i));
				System.out.println("ret----->" +ret);
				uploadedUrls.add(ret);
			}
						
			if (what == 10002) {
				Message msg = handler.obtainMessage(
						10003, uploadedUrls);
				handler.sendMessage(msg);
			}
		} catch (IOException e) {
			// An IOException from any upload stops the loop and no message is sent.
			e.printStackTrace();
		}
	}
}
