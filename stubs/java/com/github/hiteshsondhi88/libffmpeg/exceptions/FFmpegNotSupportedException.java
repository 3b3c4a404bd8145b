package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * Stand-in for FFmpegAndroid's exception (replacement of the served library, whose Android
 * ffmpeg program can't run here): ffmpeg can't be provided on this device. The replacement
 * reports a missing program through onFailure instead, so nothing throws it.
 */
public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
