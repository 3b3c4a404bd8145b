/*
 * Turns view-model requests into camera, UI and navigation actions on a capture screen. onCreate
 * subscribes to the view model's live data, and each observer handles one request: building the
 * preview, recording, taking a picture, checking or requesting permissions, rotating controls, or
 * opening an editor or preview. Clicks and gallery results flow the other way as view-model calls.
 * CameraPreviewComponent reports back through the CameraCallback methods. A captured bitmap waits
 * in a field between onPictureTaken and the image-editor request, which writes it to the given
 * file. The camera is released and restarted in onPause/onResume before Android N, and in
 * onStop/onStart from N on.
 */
package com.jd.maxplore.screens.camera.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.crashlytics.android.Crashlytics;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomOKDialog;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.camera.component.CameraPreviewComponent;
import com.jd.maxplore.screens.camera.viewmodel.CameraViewModel;
import com.jd.maxplore.screens.imageeditor.view.ImageEditorActivity;
import com.jd.maxplore.screens.videoeditor.view.VideoEditorActivity;
import com.jd.maxplore.screens.videopreview.view.VideoPreviewActivity;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends MaxploreBaseFragment<CameraViewModel, CameraFragment.CameraHost> implements View.OnClickListener, CameraPreviewComponent.CameraCallback {

	/**
	 * Separate request codes route the two gallery picks in onActivityResult and the permission
	 * request in onRequestPermissionsResult.
	 */
	private final static int GALLERY_SELECT_VIDEO = 44;
	private final static int GALLERY_SELECT_PICTURE = 33;
	private final static int PERMISSIONS_REQUEST_CODE = 55;

	private FrameLayout layoutCamera;
	private ProgressBar cameraProgress;
	private AppCompatImageView iconGallery;
	private AppCompatImageView iconMediaType;
	private AppCompatImageView iconChangeCamera;
	private AppCompatImageView iconFlash;

	/**
	 * Fills the progress bar from 0 to the view model's maximum while recording, and is cancelled
	 * when recording stops or fails.
	 */
	private ObjectAnimator videoProgressAnimation;

	/**
	 * Stays null until onInitCameraChanged creates it, which needs both the view model's go-ahead
	 * and a device camera feature.
	 */
	private CameraPreviewComponent cameraPreviewComponent;
	/**
	 * Holds the bitmap from onPictureTaken until onOpenImageEditorChanged writes it to a file and
	 * clears it.
	 */
	private Bitmap takenPicture;
	private OrientationEventListener orientationListener;

	/**
	 * The fragment builds each intent, and the host starts it, so the host chooses the transition.
	 */
	public interface CameraHost extends MaxploreBaseFragment.BaseHost {

		void openImageEditor(Intent intent);
		void openVideoEditor(Intent intent);
		void openVideoPreview(Intent intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each observer is bound to this fragment's lifecycle and receives values only while the
		// fragment is at least started.
		mViewModel.requestInitCamera().observe(this, this::onInitCameraChanged);
		mViewModel.requestCloseCamera().observe(this, this::onCloseCameraChanged);
		mViewModel.requestRecordVideo().observe(this, this::onRecordVideoChanged);
		mViewModel.requestTakePicture().observe(this, this::onTakePictureChanged);
		mViewModel.requestOpenVideoPreview().observe(this, this::onOpenVideoPreviewChanged);
		mViewModel.requestOpenVideoEditor().observe(this, this::onOpenVideoEditorChanged);
		mViewModel.requestOpenImageEditor().observe(this, this::onOpenImageEditorChanged);

		mViewModel.requestCheckPermissions().observe(this, this::onCheckPermissionsChanged);
		mViewModel.requestPermissions().observe(this, this::onRequestPermissionsChanged);
		mViewModel.requestCheckPermissionsRationale().observe(this, this::onCheckPermissionsRationaleChanged);
		mViewModel.requestRotateCamera().observe(this, this::onRotateCameraChanged);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.camera_fragment, container, false);

		iconGallery = view.findViewById(R.id.camera_fragment_button_gallery);
		iconMediaType = view.findViewById(R.id.camera_fragment_image_media_type);
		iconChangeCamera = view.findViewById(R.id.camera_fragment_button_change);
		iconFlash = view.findViewById(R.id.camera_fragment_button_flash);
		cameraProgress = view.findViewById(R.id.camera_fragment_progress_camera);

		layoutCamera = view.findViewById(R.id.camera_fragment_camera_preview);

		RelativeLayout layoutCapture = view.findViewById(R.id.camera_fragment_layout_capture);

		// The animator below uses the same maximum, so a full animation ends exactly at a full
		// bar.
		cameraProgress.setMax(mViewModel.getMaxVideoProgress());
		cameraProgress.setProgress(0);

		iconGallery.setOnClickListener(this);
		iconChangeCamera.setOnClickListener(this);
		iconFlash.setOnClickListener(this);
		layoutCapture.setOnClickListener(this);

		AnimatedVectorDrawableCompat animDrawableInit;

		// The media-type icon is an animated drawable for either picture or video mode; later code
		// casts it to Animatable and AnimatedVectorDrawableCompat.
		if(mViewModel.getCameraMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
			animDrawableInit = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.maxplore_anim_picture_gray);
		}
		else {
			animDrawableInit = AnimatedVectorDrawableCompat.create(requireActivity(), R.drawable.maxplore_anim_video_gray);
		}

		iconMediaType.setImageDrawable(animDrawableInit);

		videoProgressAnimation = ObjectAnimator.ofInt(cameraProgress, "progress", 0, mViewModel.getMaxVideoProgress());
		// 30 * 1000 ms is 30 seconds; with the decelerate interpolator the bar fills quickly at
		// first and slowly near the end.
		videoProgressAnimation.setDuration(30 * 1000);
		videoProgressAnimation.setInterpolator(new DecelerateInterpolator());

		// onCreateView can run again for a new view, so any earlier listener is disabled first to
		// keep a single one feeding the view model.
		if(orientationListener != null) {
			orientationListener.disable();
		}
		orientationListener = new OrientationEventListener(requireActivity()) {

			@Override
			public void onOrientationChanged(int orientation) {
				if(mViewModel != null) {
					mViewModel.defineCameraOrientation(orientation);
				}
			}
		};
		orientationListener.enable();

		return view;
	}

	@Override
	public void onClick(View view) {

		// A tap on the preview itself asks for autofocus; the busy flag is set before the call and
		// cleared in the focus callback or on exception, so focus requests never overlap.
		if(cameraPreviewComponent != null && view.getId() == cameraPreviewComponent.getId()) {
			if(isCameraFeatureAvailable() && !mViewModel.isAutoFocusing()) {

				try {
					mViewModel.startedAutoFocusing();
					cameraPreviewComponent.autoFocusCamera((success, camera) -> mViewModel.stoppedAutoFocusing());
				}
				catch (Exception ex) {
					Crashlytics.logException(ex);

					mViewModel.stoppedAutoFocusing();
				}
			}
		}
		else {
			switch (view.getId()) {
				case R.id.camera_fragment_button_gallery:

					((Animatable) iconGallery.getDrawable()).start();

					// The pick targets the image collection, and the type then narrows it to
					// images or videos; the request code tells onActivityResult which view-model
					// method receives the stream.
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					if(mViewModel.getCameraMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
						intent.setType("image/*");
						startActivityForResult(intent, GALLERY_SELECT_PICTURE);
					}
					else {
						intent.setType("video/*");
						startActivityForResult(intent, GALLERY_SELECT_VIDEO);
					}
					break;
				case R.id.camera_fragment_button_change:
					// Switching cameras is ignored while recording.
					if(!mViewModel.isRecording()) {
						((Animatable) iconChangeCamera.getDrawable()).start();

						cameraPreviewComponent.switchCamera();
						// The flash button is shown only for camera ID 0 and hidden for any other
						// camera.
						if(cameraPreviewComponent.cameraID == 0) {
							iconFlash.setVisibility(View.VISIBLE);
						}
						else {
							iconFlash.setVisibility(View.GONE);
						}
					}
					break;
				case R.id.camera_fragment_button_flash:
					// changeFlash yields the new parameters or null; the icon follows the
					// resulting mode, and a mode other than auto, on or off hides the button.
					Camera.Parameters params = cameraPreviewComponent.changeFlash();
					if(params != null) {
						String flashMode = params.getFlashMode();
						if(flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
							iconFlash.setImageResource(R.drawable.maxplore_ic_camera_flash_auto);
						}
						else if(flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
							iconFlash.setImageResource(R.drawable.maxplore_ic_camera_flash_on);
						}
						else if(flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
							iconFlash.setImageResource(R.drawable.maxplore_ic_camera_flash_off);
						}
						else {
							iconFlash.setVisibility(View.GONE);
						}
					}
					break;
				case R.id.camera_fragment_layout_capture:
					// The tap only informs the view model; a picture or recording starts here only
					// when it posts the matching request.
					mViewModel.startCaptureMedia();
					break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Canceled picks are ignored. A missing URI leaves mediaPath null, so Uri.parse fails
		// inside the try and the generic error message is shown.
		if(resultCode == Activity.RESULT_OK) {
			String mediaPath = null;

			if(data != null && data.getData() != null) {
				mediaPath = data.getData().toString();
			}

			try {
				InputStream inputStream = requireActivity().getContentResolver().openInputStream(Uri.parse(mediaPath));

				if(requestCode == GALLERY_SELECT_PICTURE) {
					// The opened stream is passed on and is not closed in this method.
					mViewModel.onPictureSelected(inputStream);
				}
				else if(requestCode == GALLERY_SELECT_VIDEO) {
					mViewModel.onVideoSelected(inputStream);
				}
			}
			catch (Exception ex) {
				Crashlytics.logException(ex);

				onShowMessageRequested(new MessageWrapper(R.string.message_error_occurred));
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

		if (requestCode == PERMISSIONS_REQUEST_CODE) {
			// Only the grant results are forwarded, together with 0 as the second argument.
			mViewModel.onRequestPermissionsResult(grantResults, 0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// From Android N on, a paused fragment can still be visible in multi-window mode, so there
		// the camera is released in onStop instead; each version releases and restarts in a
		// matching pair.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N && isCameraFeatureAvailable() && cameraPreviewComponent != null) {
			cameraPreviewComponent.releaseCamera();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isCameraFeatureAvailable() && cameraPreviewComponent != null) {
			cameraPreviewComponent.releaseCamera();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N && isCameraFeatureAvailable() && cameraPreviewComponent != null) {
			cameraPreviewComponent.restartCamera();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isCameraFeatureAvailable() && cameraPreviewComponent != null) {
			cameraPreviewComponent.restartCamera();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Stops sensor callbacks once the fragment leaves its activity.
		if(orientationListener != null) {
			orientationListener.disable();
		}
	}

	@Override
	protected int getScreenName() {
		return R.string.maxplore_screen_name_camera;
	}

	@Override
	protected void initViewModel() {
		// The key and factory come from defineViewModelFactory, so the same key returns the same
		// view model from this fragment's store.
		mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, CameraViewModel.class);
	}

	private boolean isCameraFeatureAvailable() {
		return (getActivity() != null) && (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA));
	}

	private int getCameraId() {
		// Returns -1 while no preview component exists.
		return cameraPreviewComponent != null ? cameraPreviewComponent.cameraID : -1;
	}

	/**
	 * Disables the controls and covers the preview area with a plain colored view that fills the
	 * layout.
	 */
	private void indicateCameraNotAvailable() {
		iconFlash.setEnabled(false);
		iconMediaType.setEnabled(false);
		iconChangeCamera.setEnabled(false);
		cameraProgress.setEnabled(false);

		if(getActivity() != null) {
			ImageView picture = new ImageView(getActivity());

			picture.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// The getColor overload that takes a theme exists only from API 23, so older versions
			// use the single-argument form.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				picture.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight, getActivity().getTheme()));
			}
			else {
				picture.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
			}

			layoutCamera.addView(picture);
		}
	}

	private void openImageEditor(File image) {
		if(getActivity() != null) {
			Intent intent = new Intent(getActivity(), ImageEditorActivity.class);
			// The File is put in as a Serializable extra.
			intent.putExtra("EXTRA_CAPTURED_IMAGE", image);

			// Profile-picture mode sends the flag; otherwise the selected challenge's ID is sent,
			// mirroring the extras CameraActivity reads.
			if(mViewModel.isInProfilePictureMode()) {
				intent.putExtra("EXTRA_CAPTURE_PROFILE_PICTURE", true);
			}
			else {
				intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getSelectedChallenge().getId());
			}

			mHost.openImageEditor(intent);
		}
	}

	/**
	 * OBSERVERS
	 */
	public void onCloseCameraChanged(Boolean willCloseCamera) {
		if(willCloseCamera) {

			mHost.closeScreen();
		}
	}

	public void onRecordVideoChanged(Boolean isRecording) {
		// The callback restarts the icon animation each time it ends while recording, so it loops.
		// After recording stops, the next end clears the callbacks and stops the drawable.
		if(isRecording) {
			((AnimatedVectorDrawableCompat) iconMediaType.getDrawable()).registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

				@Override
				public void onAnimationEnd(Drawable drawable) {

					if(mViewModel.isRecording()) {
						// Posting starts the animation again on a later message instead of from
						// inside the end callback.
						iconMediaType.post(() ->((Animatable) iconMediaType.getDrawable()).start());
					}
					else {
						((AnimatedVectorDrawableCompat) iconMediaType.getDrawable()).clearAnimationCallbacks();
						((Animatable) iconMediaType.getDrawable()).stop();
					}
				}
			});
			// The bar leaves indeterminate mode so the animator's values show; stop and error
			// paths set it back to indeterminate.
			cameraProgress.setIndeterminate(false);

			((Animatable) iconMediaType.getDrawable()).start();
			videoProgressAnimation.start();

			// The orientation passed in is the one the view model defines for the current camera
			// ID, or -1 if no preview exists.
			cameraPreviewComponent.record(mViewModel.getDefinedCameraOrientation(getCameraId()));
		}
		else {
			cameraPreviewComponent.stopRecording();
		}
	}

	public void onTakePictureChanged(Boolean takePicture) {
		if(takePicture) {
			((Animatable) iconMediaType.getDrawable()).start();

			cameraPreviewComponent.takePicture(mViewModel.getDefinedCameraOrientation(getCameraId()));
		}
	}

	/**
	 * Checks camera, then audio, then storage, and shows at most one dialog, for the first
	 * permission the system says needs an explanation.
	 */
	public void onCheckPermissionsRationaleChanged(Boolean checkPermissionsRationale) {
		if(getActivity() != null) {
			if(checkPermissionsRationale) {
				if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
					new CustomOKDialog(getActivity(), R.string.dialog_permissions_title_camera, R.string.dialog_permissions_message_camera, null).show();
				}
				else if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
					new CustomOKDialog(getActivity(), R.string.dialog_permissions_title_audio, R.string.dialog_permissions_message_audio, null).show();
				}
				else if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					new CustomOKDialog(getActivity(), R.string.dialog_permissions_title_storage, R.string.dialog_permissions_message_storage, null).show();
				}
			}
		}
	}

	/**
	 * Every ungranted permission among camera, audio and storage is collected; without an activity
	 * the list stays empty, and it is reported to the view model either way.
	 */
	public void onCheckPermissionsChanged(Boolean checkPermissions) {
		if (checkPermissions) {
			List<String> permissionsRequired = new ArrayList<>();

			if (getActivity() != null) {
				if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

					permissionsRequired.add(Manifest.permission.CAMERA);

				}
				if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

					permissionsRequired.add(Manifest.permission.RECORD_AUDIO);
				}
				if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

					permissionsRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}

			mViewModel.setCheckPermissionsResult(permissionsRequired);
		}
	}

	public void onRequestPermissionsChanged(List<String> permissionsToRequest) {

		// A null or empty list sends no request.
		if (permissionsToRequest != null && permissionsToRequest.size() > 0) {

			// Fragment.requestPermissions delivers the answer to this fragment's
			// onRequestPermissionsResult with PERMISSIONS_REQUEST_CODE.
			requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSIONS_REQUEST_CODE);
		}
	}

	public void onInitCameraChanged(Boolean isAvailable) {
		if(isAvailable) {
			if(isCameraFeatureAvailable()) {
				cameraPreviewComponent = new CameraPreviewComponent(getActivity(), this);
				layoutCamera.addView(cameraPreviewComponent);
				// With this fragment as the click listener, preview taps reach the autofocus
				// branch of onClick.
				cameraPreviewComponent.setOnClickListener(this);
			}
			else {
				indicateCameraNotAvailable();
			}
		}
	}

	public void onRotateCameraChanged(Integer rotation) {
		// -1 means no rotation. 90 and 270 are swapped, so a value of 90 turns the controls to
		// 270; any other value is applied unchanged.
		if(rotation != -1) {
			if(rotation == 90) {
				iconGallery.setRotation(270);
				iconMediaType.setRotation(270);
				iconFlash.setRotation(270);
				iconChangeCamera.setRotation(270);
				cameraProgress.setRotation(270);
			}
			else if(rotation == 270) {
				iconGallery.setRotation(90);
				iconMediaType.setRotation(90);
				iconFlash.setRotation(90);
				iconChangeCamera.setRotation(90);
				cameraProgress.setRotation(90);
			}
			else {
				iconGallery.setRotation(rotation);
				iconMediaType.setRotation(rotation);
				iconFlash.setRotation(rotation);
				iconChangeCamera.setRotation(rotation);
				cameraProgress.setRotation(rotation);
			}
		}
	}

	public void onOpenVideoPreviewChanged(File video) {
		if(video != null && getActivity() != null) {
			Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
			intent.putExtra("EXTRA_CAPTURED_VIDEO", video);
			// Unlike the image editor, this always sends the selected challenge's ID and has no
			// profile-picture branch.
			intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getSelectedChallenge().getId());

			mHost.openVideoPreview(intent);
		}
	}

	public void onOpenVideoEditorChanged(File video) {
		if(video != null && getActivity() != null) {
			Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
			intent.putExtra("EXTRA_CAPTURED_VIDEO", video);
			intent.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getSelectedChallenge().getId());

			mHost.openVideoEditor(intent);
		}
	}

	public void onOpenImageEditorChanged(File file) {
		if(file != null) {
			try {
				// A held bitmap is written as a quality-100 JPEG into the given file, and the
				// stream is closed by try-with-resources. The field is then cleared, so the same
				// bitmap is not written twice.
				if(takenPicture != null) {
					try (FileOutputStream outputStream = new FileOutputStream(file)) {
						takenPicture.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					}
					takenPicture = null;
				}

				// The gallery is refreshed before the editor opens; an IOException skips the
				// editor and shows the save-error message.
				FunctionUtil.refreshMediaGallery(file);

				openImageEditor(file);
			}
			catch (IOException ex) {
				Crashlytics.logException(ex);

				onShowMessageRequested(new MessageWrapper(R.string.message_camera_error_save_picture));
			}
		}
	}

	/**
	 * CAMERA CALLBACKS
	 */
	@Override
	public void errorTryingToOpenCamera(Exception ex) {
		indicateCameraNotAvailable();
	}

	@Override
	public void errorTryingToRecord(Exception ex) {
		// Resets the progress UI, informs the view model and restarts the camera, in that order.
		if(videoProgressAnimation.isRunning()) {
			videoProgressAnimation.cancel();
		}
		cameraProgress.setIndeterminate(true);

		mViewModel.errorTryingToRecord();

		cameraPreviewComponent.restartCamera();
	}

	@Override
	public void onCameraInitiated(Camera.Parameters params) {
		// Uses the same flash-mode-to-icon mapping as the flash button in onClick.
		String flashMode = params.getFlashMode();

		if(flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
			iconFlash.setImageResource(R.drawable.maxplore_ic_camera_flash_auto);
		}
		else if(flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
			iconFlash.setImageResource(R.drawable.maxplore_ic_camera_flash_on);
		}
		else if(flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
			iconFlash.setImageResource(R.drawable.maxplore_ic_camera_flash_off);
		}
		else {
			iconFlash.setVisibility(View.GONE);
		}
	}

	@Override
	public void stoppedRecording(File video) {
		if(videoProgressAnimation.isRunning()) {
			videoProgressAnimation.cancel();
		}
		cameraProgress.setIndeterminate(true);

		// The progress UI is reset before the video goes to the view model.
		mViewModel.onVideoRecorded(video);
	}

	@Override
	public void onPictureTaken(Bitmap picture) {

		// The bitmap is kept until the view model posts the file for the image editor.
		this.takenPicture = picture;

		mViewModel.onPictureTaken();
	}
}
