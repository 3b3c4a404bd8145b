/*
 * Shows the captured photo in a crop view, saves the crop over the same file when Next is pressed,
 * and on success hands the edited file path to the view model. The view model's finish signal,
 * observed from onCreate, then builds the intent for the next screen: the profile editor in
 * profile mode, or the post editor in add mode with the challenge id. The back icon simply asks
 * the host to close.
 */
package com.jd.maxplore.screens.imageeditor.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.editprofile.view.EditProfileActivity;
import com.jd.maxplore.screens.imageeditor.viewmodel.ImageEditorViewModel;
import com.jd.maxplore.util.EnumUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageEditorFragment extends MaxploreBaseFragment<ImageEditorViewModel, ImageEditorFragment.ImageEditorHost> implements View.OnClickListener, CropImageView.OnCropImageCompleteListener {

    /*UI Fields - Fields represents this Screen's components*/
    private CropImageView imageCropper;

    public interface ImageEditorHost extends BaseHost {

        void finishImageEdition(Intent intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so mViewModel is set before the observer is registered on
        // it; observing with the fragment itself as owner keeps the subscription across view
        // recreation.
        super.onCreate(savedInstanceState);

        //Leaves the screen once the edited image has been saved.
        mViewModel.requestFinishImageEdition().observe(this, this::finishPictureEdition);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.image_editor_fragment, container, false);

        /*UI Mapping / Reference / Configuration*/
        imageCropper = rootView.findViewById(R.id.image_editor_fragment_cropper);

        Button nextBtn = rootView.findViewById(R.id.image_editor_fragment_button_next);
        ImageView backIcon = rootView.findViewById(R.id.image_editor_fragment_icon_back);

        imageCropper.setAutoZoomEnabled(true);
        imageCropper.setImageUriAsync(Uri.fromFile(mViewModel.getCapturedImage()));
        imageCropper.setOnCropImageCompleteListener(this);
        // Profile pictures are locked to a square 1:1 crop; challenge images are not locked to any
        // ratio.
        if(mViewModel.isCapturingProfilePicture()) {
            imageCropper.setAspectRatio(1, 1);
            imageCropper.setFixedAspectRatio(true);
        }

        /*Screen Flow Management*/
        nextBtn.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.image_editor_fragment_button_next:
                // Saving is asynchronous: the result arrives later in onCropImageComplete, and the
                // cropped output goes to the captured file's own URI.
                imageCropper.saveCroppedImageAsync(Uri.fromFile(mViewModel.getCapturedImage()));
                break;

            case R.id.image_editor_fragment_icon_back:
                mHost.closeScreen();
                break;

        }
    }

    @Override
    protected void initViewModel() {
        //Fragment ViewModel instantiation.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, ImageEditorViewModel.class);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Without a result URI nothing is reported and the screen stays open.
        if(result.getUri() != null) {
            mViewModel.onImageEdited(result.getUri().getPath());
        }
    }

    public void finishPictureEdition(Boolean isComplete){
        // The false value that follows each true emission is ignored here, as is a signal arriving
        // while the fragment is detached.
        if(isComplete && getActivity() != null){

            if(mViewModel.isCapturingProfilePicture()){
                Intent returnActivity = new Intent(getActivity(), EditProfileActivity.class);
                // If an EditProfileActivity is already in the task, CLEAR_TOP brings it back and
                // removes the activities above it, this one included.
                returnActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnActivity.putExtra("EXTRA_CAPTURED_IMAGE", mViewModel.getCapturedImage());
                mHost.finishImageEdition(returnActivity);
            }else{
                Intent returnToEditPostActivity = new Intent(getActivity(), EditPostActivity.class);
                returnToEditPostActivity.putExtra("EXTRA_ACTIVITY_MODE", EnumUtil.MXMode.ADD.value);
                returnToEditPostActivity.putExtra("EXTRA_CHALLENGE_ID", mViewModel.getSelectedChallenge().getId());
                returnToEditPostActivity.putExtra("EXTRA_CAPTURED_IMAGE", mViewModel.getCapturedImage());
                mHost.finishImageEdition(returnToEditPostActivity);
            }
        }
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_image_editor;
    }
}
