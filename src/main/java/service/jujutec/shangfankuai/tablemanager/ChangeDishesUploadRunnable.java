package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;


import service.jujutec.shangfankuai.request.FileTransfer;

 /**
  * Uploads picFile and stores the returned value in keyword, which the update listener may send in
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
				activity.keyword=FileTransfer.upload(activity.picFile,activity.picFile.getName());
				// If the result is null or an exception is thrown, the loading dialog stays open.
				if(activity.keyword!=null)
				{
				activity.loadingDialog.dismiss();
				
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
  }
}
