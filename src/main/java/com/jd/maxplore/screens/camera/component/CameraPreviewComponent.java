package com.jd.maxplore.screens.camera.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.io.File;

/**
 * Preview of a device camera (android.hardware.Camera) that takes pictures and records videos of
 * up to 30 seconds into the app's media folder. The camera opens when the surface appears and is
 * released when it goes; results and failures reach the CameraCallback.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewComponent extends SurfaceView implements SurfaceHolder.Callback {

    public interface CameraCallback {

        void onCameraInitiated(Camera.Parameters params);

        void errorTryingToOpenCamera(Exception ex);

        void errorTryingToRecord(Exception ex);

        /**
         * The picture already turned upright (and mirrored for the front camera).
         */
        void onPictureTaken(Bitmap picture);

        void stoppedRecording(File video);
    }

    private static final int MAX_VIDEO_DURATION = 30 * 1000;

    /**
     * Index of the open camera; 0 is the main back camera.
     */
    public int cameraID = 0;

    private final CameraCallback callback;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File videoFile;
    /**
     * Whether the surface exists, between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceExists;

    public CameraPreviewComponent(Context context, CameraCallback callback) {
        super(context);
        this.callback = callback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceExists = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview keeps the size the camera chose.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceExists = false;
        releaseCamera();
    }

    private void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraID);
            camera.setDisplayOrientation(getDisplayOrientation());
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();

            callback.onCameraInitiated(camera.getParameters());
        } catch (Exception ex) {
            releaseCamera();
            callback.errorTryingToOpenCamera(ex);
        }
    }

    /**
     * Degrees the preview turns to look upright on the screen in its current rotation.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, info);
        int degrees = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation() * 90;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private boolean isFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Stops a running recording without keeping it, then frees the camera.
     */
    public void releaseCamera() {
        releaseMediaRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the camera again now if the surface exists, otherwise when it is created.
     */
    public void restartCamera() {
        releaseCamera();
        if (surfaceExists) {
            startCamera();
        }
    }

    /**
     * Moves to the next camera of the device.
     */
    public void switchCamera() {
        cameraID = (cameraID + 1) % Camera.getNumberOfCameras();
        restartCamera();
    }

    /**
     * Steps the flash through auto, on and off, skipping modes the camera lacks. Returns the new
     * parameters, or null without a camera or flash.
     */
    public Camera.Parameters changeFlash() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFlashModes() == null) {
            return null;
        }
        String mode = params.getFlashMode();
        for (int i = 0; i < 3; i++) {
            if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
                mode = Camera.Parameters.FLASH_MODE_ON;
            } else if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
                mode = Camera.Parameters.FLASH_MODE_OFF;
            } else {
                mode = Camera.Parameters.FLASH_MODE_AUTO;
            }
            if (params.getSupportedFlashModes().contains(mode)) {
                params.setFlashMode(mode);
                camera.setParameters(params);
                break;
            }
        }
        return params;
    }

    public void autoFocusCamera(Camera.AutoFocusCallback autoFocusCallback) {
        camera.autoFocus(autoFocusCallback);
    }

    /**
     * orientation is the rotation in degrees that makes the picture upright.
     */
    public void takePicture(int orientation) {
        camera.takePicture(null, null, (data, takenBy) -> {
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The preview goes on after a capture, so the next picture can be taken.
            takenBy.startPreview();
            callback.onPictureTaken(FunctionUtil.rotateBitmap(picture, orientation, isFrontCamera()));
        });
    }

    /**
     * Records into a new video file, turned by orientation degrees, until stopRecording or 30
     * seconds; then stoppedRecording gets the file.
     */
    public void record(int orientation) {
        try {
            videoFile = FunctionUtil.getOutputMediaFile(EnumUtil.MXMediaType.VIDEO.value);

            mediaRecorder = new MediaRecorder();
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraID, CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOutputFile(videoFile.getPath());
            mediaRecorder.setMaxDuration(MAX_VIDEO_DURATION);
            mediaRecorder.setOrientationHint(orientation);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.setOnInfoListener((recorder, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording();
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception ex) {
            releaseMediaRecorder();
            callback.errorTryingToRecord(ex);
        }
    }

    /**
     * Does nothing when not recording. A recording stopped before any frame was written fails
     * and its file is deleted.
     */
    public void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        File video = videoFile;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException ex) {
            releaseMediaRecorder();
            video.delete();
            callback.errorTryingToRecord(ex);
            return;
        }
        releaseMediaRecorder();
        callback.stoppedRecording(video);
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }
}
