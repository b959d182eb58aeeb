package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;

import android.widget.Toast;


import service.jujutec.shangfankuai.request.FileTransfer;

 /**
  * Uploads picFile and stores the returned value in uploadedIcon, which the update listener may send in
  * place of picUrl.
  */
 class ChangeDishesUploadRunnable implements Runnable
{

  final ChangeDishesActivity activity;

 ChangeDishesUploadRunnable(ChangeDishesActivity activity)
  {
    this.activity=activity;
  }

  public void run()
  {
    try
    {
				activity.uploadedIcon=FileTransfer.upload(activity.picFile,activity.picFile.getName());
				// If the result is null, the loading dialog stays open.
				if(activity.uploadedIcon!=null)
				{
				activity.loadingDialog.dismiss();
				
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						activity.loadingDialog.dismiss();
						Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
  }
}
