/*
 * Plays one audio file on the music stream through a MediaPlayer, and playback starts as soon as
 * the object is built. The state field records prepared, playing, paused or released. play and
 * pause check it so that each call acts only in a state where it applies. play, pause and release
 * swallow any exception the player throws, so these calls never fail for the caller.
 */
package com.privivex.hhcar.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_RELEASED = 4;

    private MediaPlayer player;
    private int state;

    /**
     * Throws IOException if the path cannot be set or prepared. Otherwise playback is already
     * running when the constructor returns.
     */
    public AudioPlayer(String path, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener errorListener) throws IOException {
        prepare(path, listener, errorListener);
        play();
    }

    private void prepare(String path, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener errorListener) throws IOException {
        this.player = new MediaPlayer();
        this.player.setOnErrorListener(errorListener);
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            this.player.setDataSource(path);
            this.player.prepare();
        } catch (IOException e) {
            // The caller gets no player to release, so it is released here.
            this.player.release();
            throw e;
        }
        this.player.setOnCompletionListener(listener);

        this.state = STATE_PREPARED;
    }

    public void play() {

        try {
            // From STATE_PLAYING or STATE_RELEASED nothing happens, so a second play call, or one
            // made after release, is ignored.
            if (this.state == STATE_PREPARED
                    || this.state == STATE_PAUSED) {
                this.player.start();
                this.state = STATE_PLAYING;
            }
        } catch (Exception e) {
            // pass
        }
    }

    /**
     * Pauses a playing player and resumes a paused one.
     */
    public void pause() {

        try {
            if (this.state == STATE_PLAYING) {
                this.player.pause();
                this.state = STATE_PAUSED;
            } else if (this.state == STATE_PAUSED) {
                // Resuming goes through play, which moves the state back to STATE_PLAYING.
                play();
            }
        } catch (Exception e) {
            // pass
        }
    }

    /**
     * Release the underlying player resources.
     */
    public void release() {

        try {
            if (this.player != null) {
                this.player.release();
                // After this, the state matches none of the checks in play or pause, so both calls
                // become no-ops.
                this.state = STATE_RELEASED;
            }
        } catch (Exception e) {
            // pass
        }
    }
}
