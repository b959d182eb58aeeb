/*
 * Executor task that writes one bitmap to the gallery through ImageSaver. It uses the activity of
 * the fragment reached via the QrCodeDialogListener that created it, and the bitmap is fixed at
 * construction.
 */
package service.jujutec.shangfankuai.fragment;

import android.graphics.Bitmap;

import service.jujutec.shangfankuai.printer.ImageSaver;

class SaveImageRunnable implements Runnable {
    final QrCodeDialogListener listener;
    private final Bitmap bitmap;

    SaveImageRunnable(QrCodeDialogListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageSaver.saveImageToGallery(listener.fragment.getActivity(), bitmap);
    }
}
