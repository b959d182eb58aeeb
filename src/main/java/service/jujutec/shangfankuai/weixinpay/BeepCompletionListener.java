/*
 * Rewinds the MediaPlayer to position 0 each time playback completes, so the same sound can be
 * started again from the beginning.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
  final MipcaActivityCapture activity;
  BeepCompletionListener(MipcaActivityCapture activity) {
    this.activity = activity;
  }
  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    mediaPlayer.seekTo(0);
  }
}
