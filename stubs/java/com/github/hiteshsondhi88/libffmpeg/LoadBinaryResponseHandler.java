package com.github.hiteshsondhi88.libffmpeg;

/**
 * Stand-in for FFmpegAndroid's load handler (replacement of the served library, whose Android
 * ffmpeg program can't run here). Called on the main thread.
 */
public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
