package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.printer.ImageSaver;

/**
 * CheckOutBarCodeFragment 条码保存后台任务
 * <p>
 * 说明：
 * 1. 在 executor 线程池中执行
 * 2. 调用 ImageSaver.saveImageToGallery 将条码图片保存到系统相册
 */
class BarCodeSaveTask implements Runnable {

    /** 对话框保存按钮回调（获取 CheckOutBarCodeFragment） */
    private final BarCodeSaveListener saveListener;

    BarCodeSaveTask(BarCodeSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public void run() {
        // The activity and barcodeBitmap are read when the task runs on the executor thread, not
        // when the button was clicked.
        ImageSaver.saveImageToGallery(saveListener.barCodeFragment.getActivity(), saveListener.barCodeFragment.barcodeBitmap);
    }
}
