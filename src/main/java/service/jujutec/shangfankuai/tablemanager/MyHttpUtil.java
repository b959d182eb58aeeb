/*
 * Gallery and camera uploads share one path: FileTransfer.upload with the file's own name, and an
 * IOException is printed before null is returned.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.io.File;
import java.io.IOException;

import service.jujutec.shangfankuai.request.FileTransfer;

/**
 * 说明：新增餐厅界面的图片上传，返回服务器给出的文件名，失败时返回null
 */
class MyHttpUtil {

	// 相册选取的图片
	static String uploadImg(File file) {
		try {
			return FileTransfer.upload(file, file.getName());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 拍照的图片
	static String uploadImg2(File file) {
		return uploadImg(file);
	}
}
