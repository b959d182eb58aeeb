/*
 * Closes the dialog it is attached to when the button is pressed. The fragment passed in is kept,
 * but onClick only dismisses the dialog and never reads it.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

/**
 * CheckOutBarCodeFragment 对话框：关闭监听器
 * <p>
 * 说明：
 * 1. 点击后仅关闭对话框，不保存条码图片
 */
class BarCodeDismissListener implements DialogInterface.OnClickListener {

    /** 宿主 CheckOutBarCodeFragment */
    private final CheckOutBarCodeFragment barCodeFragment;

    BarCodeDismissListener(CheckOutBarCodeFragment fragment) {
        this.barCodeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
