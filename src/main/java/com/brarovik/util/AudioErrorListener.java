/*
 * Handles a MediaPlayer error by stopping playback through AudioPlayerUtil, then returns true to
 * report the error as handled.
 */
package com.brarovik.util;

import android.media.MediaPlayer;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AudioPlayerUtil.stop();
        return true;
    }
}
