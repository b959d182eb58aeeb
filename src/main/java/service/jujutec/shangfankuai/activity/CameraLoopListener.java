/*
 * Rewinds the media player to its start each time playback completes.
 */
package service.jujutec.shangfankuai.activity;

import android.media.MediaPlayer;

class CameraLoopListener implements MediaPlayer.OnCompletionListener {
    final CamerActivity host;

    CameraLoopListener(CamerActivity camerActivity) {
        host = camerActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
