/*
 * Shows the logged user's picture, name and username in an editable form and forwards edits and a
 * newly captured picture to EditProfileViewModel. It observes four LiveData streams of that view
 * model: the user, the progress-dialog message, a flag that hides the dialog's cancel button and a
 * flag that closes the screen. A picture from the camera is shown at once as a local preview,
 * while its upload and the profile update start only when Done is pressed. Camera launch and
 * closing go through the EditProfileHost.
 */
package com.jd.maxplore.screens.editprofile.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXMedia;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.camera.view.CameraActivity;
import com.jd.maxplore.screens.editprofile.view.component.EditProfileProgressDialog;
import com.jd.maxplore.screens.editprofile.viewmodel.EditProfileViewModel;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class EditProfileFragment extends MaxploreBaseFragment<EditProfileViewModel, EditProfileFragment.EditProfileHost>
        implements View.OnClickListener {

    /**
     * Host contract: besides BaseHost, the activity must be able to start the camera with a
     * prepared intent.
     */
    public interface EditProfileHost extends BaseHost {

        void openCamera(Intent camera);
    }

    private EditText userNickname, userName;
    /**
     * Kept in a field because Picasso holds a Target only weakly; a local target could be
     * collected before the bitmap arrives.
     */
    private Target profilePictureTarget;
    /**
     * Null whenever no progress dialog is on screen; showProgressDialog relies on this to decide
     * between creating and updating.
     */
    private EditProfileProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel must already be set when super.onCreate returns, since it is used directly
        // here; the fragment itself is the lifecycle owner, so the observers live from onCreate
        // until the fragment is destroyed.
        mViewModel.requestUser().observe(this, user -> {
            showUserData(user);
        });
        mViewModel.requestProgressDialogMessage().observe(this, message -> {
            showProgressDialog(message);
        });
        mViewModel.requestRemoveDialogCancelButton().observe(this, remove -> {
            progressDialogRemoveCancelButton(remove);
        });
        mViewModel.requestCloseScreen().observe(this, close -> {
            closeEditProfile(close);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_profile_fragment, container, false);

        ImageView profilePicture = view.findViewById(R.id.edit_profile_fragment_user_picture);
        AppCompatImageView close = view.findViewById(R.id.edit_profile_fragment_image_back);
        Button done = view.findViewById(R.id.edit_profile_fragment_button_done);
        RelativeLayout editPicture = view.findViewById(R.id.edit_profile_fragment_layout_edit_picture);
        userNickname = view.findViewById(R.id.edit_profile_fragment_edit_username);
        userName = view.findViewById(R.id.edit_profile_fragment_edit_name);

        close.setOnClickListener(this);
        editPicture.setOnClickListener(this);
        done.setOnClickListener(this);

        // Both the stored user picture and a fresh camera capture are drawn through this target,
        // rounded before display.
        profilePictureTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                profilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            // On a failed load the previously shown picture stays as it is.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_fragment_button_done: {
                // Raw field text is sent; trimming and validation happen in the view model, which
                // reports invalid input through its message channel.
                mViewModel.submitChanges(userName.getText().toString(), userNickname.getText().toString());
            }
            break;

            case R.id.edit_profile_fragment_image_back: {
                mHost.closeScreen();
            }
            break;

            case R.id.edit_profile_fragment_layout_edit_picture: {
                Intent intent = new Intent(requireActivity(), CameraActivity.class);
                intent.putExtra("EXTRA_CAPTURE_PROFILE_PICTURE", true);
                // The user id may be null if no logged user was loaded.
                intent.putExtra("EXTRA_USER_ID", mViewModel.getLoggedUserId());
                mHost.openCamera(intent);
            }
            break;
        }
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_edit_profile;
    }

    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, EditProfileViewModel.class);
    }

    /**
     * Called by the host activity; the preview is drawn at once, while the view model only records
     * the file and clears any earlier upload result, so a new upload happens on the next Done.
     */
    void onNewPictureReceived(File file) {
        Picasso.get().load(file)
                .resizeDimen(R.dimen.maxplore_profile_picture_big, R.dimen.maxplore_profile_picture_big)
                .centerCrop()
                .into(profilePictureTarget);
        mViewModel.onPictureCaptured(file);
    }

    private void showUserData(MXUser user) {
        Picasso.get().load(user.getProfilePicture().getTarget().getUrl())
                .resizeDimen(R.dimen.maxplore_profile_picture_big, R.dimen.maxplore_profile_picture_big)
                .centerCrop()
                .into(profilePictureTarget);
        userNickname.setText(user.getUsername());
        userName.setText(user.getName());
    }

    /**
     * 0 and -1 close the dialog; any other value is a string resource. The first non-zero message
     * creates the dialog with that text, any later one switches it to the finalizing text whatever
     * its id, e.g. uploading_picture opens it and the following finalizing updates it.
     */
    private void showProgressDialog(Integer messageId) {
        // Observers can fire while the fragment has no activity; without one no dialog can be
        // built, so the message is dropped.
        if (getActivity() != null) {
            if (messageId == 0 || messageId == -1) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else {
                if (progressDialog == null) {
                    // The cancel button asks the view model to cancel the upload; the dialog stays
                    // up until the view model sends -1.
                    progressDialog = new EditProfileProgressDialog(getActivity(), messageId, () -> mViewModel.cancelUpload());
                    progressDialog.show();
                } else {
                    progressDialog.updateMessage(R.string.message_edit_profile_finalizing);
                }
            }
        }
    }

    private void progressDialogRemoveCancelButton(Boolean remove) {
        if (remove) {
            if (progressDialog != null) {
                progressDialog.removeButtonCancel();
            }
        }
    }

    private void closeEditProfile(Boolean close) {
        if (close) {
            mHost.closeScreen();
        }
    }
}
