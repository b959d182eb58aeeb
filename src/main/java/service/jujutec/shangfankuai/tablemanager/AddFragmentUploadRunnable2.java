/*
 * Uploads the fragment's photo file under its own file name. When the upload returns a name, it
 * stores that name and a full download address built from ApiService's prefix, then closes the
 * progress dialog.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.io.IOException;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.request.FileTransfer;

class AddFragmentUploadRunnable2 implements Runnable {
    final AddFragment fragment;

    AddFragmentUploadRunnable2(final AddFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.remark = FileTransfer.upload(this.fragment.photoFile,
                    this.fragment.photoFile.getName());
            // A null result or an IOException leaves uploadPath unchanged and the progress dialog
            // open.
            if (null != this.fragment.remark) {
                this.fragment.uploadPath = ApiService.downloadUrlPrefix
                        + this.fragment.remark;
                this.fragment.progressDialog.dismiss();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
