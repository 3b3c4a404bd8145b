/*
 * Stand-in for ExoPlayer 2 (not served): a player that decodes and renders nothing, and only holds
 * the state its callers set (media source, play-when-ready, volume, position).
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {

    private ExtractorMediaSource mediaSource;
    private boolean playWhenReady;
    private float volume = 1f;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        positionMs = 0;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Nothing plays once the player is released or before a source is prepared.
        this.playWhenReady = playWhenReady && mediaSource != null;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void release() {
        mediaSource = null;
        playWhenReady = false;
    }
}
