/*
 * Uploads the fragment's photo file when run; a non-null result is kept in remark, joined to the
 * download prefix as uploadPath, and then the progress dialog is closed.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;

import service.jujutec.shangfankuai.request.FileTransfer;
import service.jujutec.shangfankuai.service.ApiService;

 class AddFragmentUploadRunnable implements Runnable
{

  final AddFragment fragment;

  AddFragmentUploadRunnable(AddFragment fragment)
  {
    this.fragment=fragment;
  }

  public void run()
  {
    try
    {
				this.fragment.remark=FileTransfer.upload(this.fragment.photoFile,this.fragment.photoFile.getName());
				// A null result or an IOException leaves uploadPath unset and the dialog open.
				if(this.fragment.remark!=null)
				{
				this.fragment.uploadPath=(ApiService.downloadUrlPrefix+this.fragment.remark);
				this.fragment.progressDialog.dismiss();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
  }
}
