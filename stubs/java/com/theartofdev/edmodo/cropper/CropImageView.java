/*
 * Stand-in for Android-Image-Cropper's CropImageView (not served): an ImageView that loads the image
 * from a uri, and crops it to the largest centred rectangle of the set aspect ratio (or to the whole
 * image when the ratio is not fixed), saving the result as JPEG to the given uri.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    private static final String TAG = "CropImageView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * This stand-in always shows the whole image and never zooms, so there is nothing to switch.
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Decodes the image off the main thread, then shows it.
     */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(TAG, "Cannot load " + uri, e);
            }
            Bitmap loaded = decoded;
            mainHandler.post(() -> {
                bitmap = loaded;
                setImageBitmap(loaded);
            });
        }).start();
    }

    /**
     * Crops and saves off the main thread, then calls the listener on the main thread. Nothing is
     * saved while no image is loaded.
     */
    public void saveCroppedImageAsync(Uri saveUri) {
        Bitmap source = bitmap;
        if (source == null) {
            Log.e(TAG, "No image to crop");
            return;
        }
        Rect rect = cropRect(source.getWidth(), source.getHeight());
        new Thread(() -> {
            Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("compress failed");
                }
            } catch (IOException e) {
                Log.e(TAG, "Cannot save " + saveUri, e);
                return;
            }
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, new CropResult(saveUri));
                }
            });
        }).start();
    }

    /**
     * E.g. a 400x300 image with a fixed 1:1 ratio gives the 300x300 square from x = 50.
     */
    private Rect cropRect(int width, int height) {
        if (!fixedAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        int w = width;
        int h = width * aspectRatioY / aspectRatioX;
        if (h > height) {
            h = height;
            w = height * aspectRatioX / aspectRatioY;
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public interface OnCropImageCompleteListener {

        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {

        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
