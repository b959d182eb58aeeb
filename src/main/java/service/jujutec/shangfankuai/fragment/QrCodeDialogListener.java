/*
 * Dialog button handler that builds and saves a QR code for one table. The content joins the
 * fragment's restId and this table's number into a fixed page address, and the encoder renders it
 * at size 700 with padding. The bitmap's actual width and height are stored on the fragment, and
 * drawLabeledQrCode then adds the table label. Saving runs on the fragment's executor.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import service.jujutec.shangfankuai.zxing.encoding.QrCodeEncoder;

class QrCodeDialogListener implements DialogInterface.OnClickListener {
    final CreateDeskNumberFragment fragment;
    private final String tableNum;

    QrCodeDialogListener(CreateDeskNumberFragment fragment, String tableNum) {
        this.fragment = fragment;
        this.tableNum = tableNum;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = "http://www.diningapp.example/App/CanHome/Restaurant/res_detail.php?id=" + fragment.restId + "&table_num=" + tableNum;
        Bitmap bitmap = null;
        try {
            bitmap = QrCodeEncoder.createQRCodeWithPadding(content, 700);
            fragment.qrWidth = bitmap.getWidth();
            fragment.qrHeight = bitmap.getHeight();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        Bitmap resultBitmap = fragment.drawLabeledQrCode("桌台： " + tableNum + " 号", bitmap);

        fragment.executor.execute(new SaveImageRunnable(this, resultBitmap));
    }
}
