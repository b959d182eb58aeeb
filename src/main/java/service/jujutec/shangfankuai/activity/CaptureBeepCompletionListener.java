package service.jujutec.shangfankuai.activity;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind to queue up another one.
 */
class CaptureBeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    CaptureBeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is kept rather than released, so it stays ready for the next scan's beep.
        mediaPlayer.seekTo(0);
    }
}
