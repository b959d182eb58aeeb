/*
 * Dialog button handler that passes the save work to the fragment's executor, so onClick returns
 * at once. BarCodeSaveTask reaches barcodeBitmap through this listener's barCodeFragment only when
 * it runs on that executor.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

/**
 * CheckOutBarCodeFragment 对话框：保存按钮监听器
 * <p>
 * 说明：
 * 1. 点击"保存"后在后台线程将条码图片保存到系统相册
 */
class BarCodeSaveListener implements DialogInterface.OnClickListener {

    /** 宿主 CheckOutBarCodeFragment */
    final CheckOutBarCodeFragment barCodeFragment;

    BarCodeSaveListener(CheckOutBarCodeFragment fragment) {
        this.barCodeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task holds this listener rather than the bitmap. The bitmap and activity it saves
        // with are the ones the fragment holds when the task runs, not when the button was
        // pressed.
        barCodeFragment.executor.execute(new BarCodeSaveTask(this));
    }
}
