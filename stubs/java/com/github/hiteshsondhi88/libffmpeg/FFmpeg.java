package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for FFmpegAndroid's FFmpeg (com.writingminds:FFmpegAndroid is served, but its
 * loadBinary installs an Android-built ffmpeg program that can't run on this machine). Loading
 * looks for the machine's own `ffmpeg` program on the PATH, and execute hands it the same
 * arguments on a background thread. As in the library, one command runs at a time and the
 * handlers are called on the main thread.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String program;
    private boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null)
            instance = new FFmpeg();
        return instance;
    }

    /**
     * Succeeds when an executable `ffmpeg` is found on the PATH.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) {
        String path = System.getenv("PATH");
        program = null;
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                if (file.isFile() && file.canExecute()) {
                    program = file.getPath();
                    break;
                }
            }
        }
        final boolean found = program != null;
        mainHandler.post(() -> {
            handler.onStart();
            if (found)
                handler.onSuccess();
            else
                handler.onFailure();
            handler.onFinish();
        });
    }

    /**
     * Runs `ffmpeg` with cmd as its arguments. Its standard input is closed, so a question such
     * as whether to overwrite a file is answered no. Without a loaded program the command fails.
     *
     * @throws FFmpegCommandAlreadyRunningException while an earlier command has not finished
     */
    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running)
                throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
            running = true;
        }
        mainHandler.post(handler::onStart);
        final String binary = program;
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean success = false;
            if (binary == null) {
                output.append("ffmpeg is not loaded");
            } else {
                List<String> command = new ArrayList<>();
                command.add(binary);
                for (String arg : cmd)
                    command.add(arg);
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            final String progress = line;
                            output.append(line).append('\n');
                            mainHandler.post(() -> handler.onProgress(progress));
                        }
                    }
                    success = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                }
            }
            final String message = output.toString();
            final boolean succeeded = success;
            mainHandler.post(() -> {
                if (succeeded)
                    handler.onSuccess(message);
                else
                    handler.onFailure(message);
                // A handler may start the next command from onFinish.
                synchronized (FFmpeg.this) {
                    running = false;
                }
                handler.onFinish();
            });
        }, "ffmpeg").start();
    }
}
