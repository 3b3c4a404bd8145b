/*
 * Stand-in for K4LVideoTrimmer (not served): a trim widget with Cancel and Save buttons. Save cuts
 * the video between the start and end bounds (0 and the max duration; there is no range bar) with
 * Debian's ffmpeg program, off the main thread, and hands the new file to the listener on the main
 * thread.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends FrameLayout {

    private static final String TAG = "K4LVideoTrimmer";

    private Uri videoUri;
    private String destinationPath;
    private int startMs;
    private int endMs;
    private OnTrimVideoListener listener;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelAction();
            }
        });
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> trim());
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(save);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * The trimmed file is this path followed by a timestamp and "_trim.mp4", e.g. "/dir/MX_VID_"
     * gives "/dir/MX_VID_20190101_120000_trim.mp4": a name of its own, even where the video it
     * trims was named with the same path and second.
     */
    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /**
     * @param maxDuration in seconds; the end bound is put there.
     */
    public void setMaxDuration(int maxDuration) {
        endMs = maxDuration * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    private void trim() {
        if (videoUri == null) {
            return;
        }
        File source = new File(videoUri.getPath());
        String prefix = destinationPath != null ? destinationPath : source.getParent() + File.separator;
        File target = new File(prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_trim.mp4");
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                "-ss", String.valueOf(startMs / 1000f), "-i", source.getPath()));
        // With no end bound set, everything after the start is kept.
        if (endMs > startMs) {
            command.addAll(Arrays.asList("-t", String.valueOf((endMs - startMs) / 1000f)));
        }
        command.addAll(Arrays.asList("-c", "copy", target.getPath()));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
                int exitCode = process.waitFor();
                if (exitCode != 0 || !target.isFile()) {
                    Log.e(TAG, "ffmpeg failed (" + exitCode + "): " + command);
                    return;
                }
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.getResult(Uri.fromFile(target));
                    }
                });
            } catch (IOException | InterruptedException e) {
                Log.e(TAG, "ffmpeg failed: " + command, e);
            }
        }).start();
    }
}
