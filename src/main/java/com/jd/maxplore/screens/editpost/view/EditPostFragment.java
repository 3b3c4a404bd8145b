/*
 * Edit-post screen: it shows the author, challenge location and title, the media to post and an
 * editable caption, all fed by LiveData from the view model chosen by the host's factory and key.
 * Pressing post measures the captured image or video and sends those dimensions with the caption
 * to the view model. When the view model emits a new post, the fragment builds a start Intent for
 * the media upload service and hands it to the host; an edited post is wrapped into a result
 * Intent for the host instead.
 */
package com.jd.maxplore.screens.editpost.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.model.androidservice.MediaUploadService;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.editpost.viewmodel.EditPostViewModel;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import org.parceler.Parcels;

public class EditPostFragment extends MaxploreBaseFragment<EditPostViewModel, EditPostFragment.EditPostHost> implements View.OnClickListener {
    //FOR DATA
    private Target targetProfilePicture;
    //MODULE LAYOUT
    private ImageView profilePicture;
    private ImageView imagePost;
    private TextView userName;
    private TextView nickname;
    private TextView challengeLocation;
    private TextView challengeDescription;
    private EditText textCaption;
    private Switch switchFacebook;
    private Switch switchTwitter;

    @Override
    protected int getScreenName() {
        return mViewModel.getScreenName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered in onCreate with the fragment as owner; LiveData only delivers
        // once the fragment is started, which is after onCreateView has bound the views these
        // callbacks touch. mViewModel must already be set, so initViewModel has to have run before
        // this point.
        mViewModel.requestUser().observe(this, user -> showUserData(user));
        mViewModel.requestChallenge().observe(this, challenge -> showChallengeData(challenge));
        mViewModel.requestPicture().observe(this, picture -> loadPostImage(picture));
        mViewModel.requestVideo().observe(this, video -> loadPostThumbImage(video));
        // Both picture paths reuse imagePost: a local file through the File overload, a remote URL
        // through the Picasso overload.
        mViewModel.requestMediaUrl().observe(this, url -> loadPostImage(url));
        mViewModel.requestPostCaption().observe(this, caption -> setCaption(caption));
        mViewModel.requestMediaUrlError().observe(this, error -> indicateImageLoadingError(error));
        mViewModel.requestNewPost().observe(this, post -> onUploadNewPost(post));
        mViewModel.requestEditedPost().observe(this, post -> onPostEdited(post));

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.edit_post_fragment, container,false);
        profilePicture = fragmentView.findViewById(R.id.edit_post_fragment_profile_picture);
        imagePost = fragmentView.findViewById(R.id.edit_post_fragment_image_content);
        userName = fragmentView.findViewById(R.id.edit_post_fragment_user_name);
        nickname = fragmentView.findViewById(R.id.edit_post_fragment_user_nickname);
        challengeLocation = fragmentView.findViewById(R.id.edit_post_fragment_text_city_country);
        challengeDescription = fragmentView.findViewById(R.id.edit_post_fragment_text_challenge);
        textCaption = fragmentView.findViewById(R.id.edit_post_fragment_caption);
        switchFacebook = fragmentView.findViewById(R.id.edit_post_fragment_switch_share_facebook);
        switchTwitter = fragmentView.findViewById(R.id.edit_post_fragment_switch_share_twitter);
        RelativeLayout layoutFacebook = fragmentView.findViewById(R.id.edit_post_fragment_layout_share_facebook);
        RelativeLayout layoutTwitter = fragmentView.findViewById(R.id.edit_post_fragment_layout_share_twitter);
        Button buttonPost = fragmentView.findViewById(R.id.edit_post_fragment_button_post);
        AppCompatImageView buttonBack = fragmentView.findViewById(R.id.edit_post_fragment_icon_back);
        buttonBack.setOnClickListener(this);
        layoutFacebook.setOnClickListener(this);
        layoutTwitter.setOnClickListener(this);
        buttonPost.setOnClickListener(this);
        // Picasso keeps only a weak reference to a Target, so holding it in a field stops it being
        // collected before the profile picture arrives. Load failures leave the view unchanged.
        targetProfilePicture = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap loadedBitmap, Picasso.LoadedFrom from) {
                profilePicture.setImageDrawable(FunctionUtil.roundBitmap(loadedBitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }
        };
        return fragmentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_post_fragment_button_post:
                // Image posts send the captured image's size, every other media type the captured
                // video's size, each as width then height.
                if (mViewModel.getMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
                    mViewModel.onPostSubmitted(getImageSize(mViewModel.getCapturedImage()), getCaption());
                }
                else {
                    mViewModel.onPostSubmitted(getVideoSize(mViewModel.getCapturedVideo()), getCaption());
                }
                break;
            case R.id.edit_post_fragment_icon_back:
                mHost.closeScreen();
                break;
            case R.id.edit_post_fragment_layout_share_facebook:
                // Tapping the whole share row flips its switch.
                switchFacebook.setChecked(!switchFacebook.isChecked());
                break;
            case R.id.edit_post_fragment_layout_share_twitter:
                switchTwitter.setChecked(!switchTwitter.isChecked());
                break;

        }
    }

    public interface EditPostHost extends MaxploreBaseFragment.BaseHost{
        void onStartPostUpload(Intent intent);
        void onPostEdited(Intent intent);
    }

    @Override
    protected void initViewModel() {
        // The key from the host's defineViewModelFactory picks the instance: the same key after
        // rotation returns the existing view model, and the factory only builds one when none is
        // stored for that key.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, EditPostViewModel.class);
    }

    private String getCaption() {
        return textCaption.getText().toString();
    }

    private int[] getImageSize(File imageFile) {
        // A missing image yields null rather than an array, so the view model receives no size.
        if (imageFile == null) return null;
        int[] size = new int[2];
        BitmapFactory.Options bitmapFactory = FunctionUtil.getImageSizeFromFile(imageFile);
        // A 4000 by 3000 photo gives {4000, 3000}.
        size[0] = bitmapFactory.outWidth;
        size[1] = bitmapFactory.outHeight;
        return size;
    }

    private int[] getVideoSize(File videoFile) {
        int[] size = new int[2];
        // When detached from its activity the size stays {0, 0}.
        if (getActivity() == null) return size;
        BitmapFactory.Options bitmapFactory = FunctionUtil.getVideoSizeFromFile(videoFile, getActivity());
        size[0] = bitmapFactory.outWidth;
        size[1] = bitmapFactory.outHeight;
        return size;
    }

    private void showUserData(MXUser user) {
        // The picture is resized to the small profile dimension on both sides and centre-cropped,
        // then the target rounds it before display.
        Picasso.get().load(user.getProfilePicture().getTarget().getUrl()).resizeDimen(R.dimen.maxplore_profile_picture_small,
                R.dimen.maxplore_profile_picture_small).centerCrop().into(targetProfilePicture);
        userName.setText(user.getName());
        // The username is put into the nickname prefix format string.
        nickname.setText(String.format(getString(R.string.maxplore_nickname_prefix), user.getUsername()));
    }

    private void showChallengeData(MXChallengeModel challenge) {
        // Location text is written into challengeLocation by the helper from the challenge's
        // coordinates.
        FunctionUtil.latLongToString(challenge.getLatitude(), challenge.getLongitude(), challengeLocation);
        challengeDescription.setText(challenge.getTitle());
    }

    private void loadPostImage(File imageFile) {
        imagePost.setImageURI(Uri.fromFile(imageFile));
    }

    private void loadPostImage(String imageUrl) {
        Picasso.get().load(imageUrl)
                .fit()
                .into(imagePost);
    }

    private void loadPostThumbImage(File videoFile) {
        if (getActivity() == null) return;
        Bitmap bitmap = FunctionUtil.generateVideoFrame(getActivity(), videoFile.getPath());
        // If no frame can be extracted, a primary-light background marks the empty preview;
        // getColor on the Context needs API 23, older versions use the Resources call.
        if (bitmap != null) {
            imagePost.setImageBitmap(bitmap);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imagePost.setBackgroundColor(getActivity().getColor(R.color.colorPrimaryLight));
            } else {
                imagePost.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            }
        }
    }

    public void setCaption(String caption) {
        textCaption.setText(caption);
    }

    private void indicateImageLoadingError(Boolean hasError) {
        // Only a true flag changes the view; false leaves the current image as is.
        if (hasError) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
                imagePost.setBackgroundColor(getActivity().getColor(R.color.colorPrimaryLight));
            } else {
                imagePost.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            }
        }
    }

    private void onUploadNewPost(MXPostModel post) {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), MediaUploadService.class);
        // Only the file matching the post's media type is attached, under the same extra names the
        // activity received.
        if (post.getMedia().getType().intValue() == EnumUtil.MXMediaType.IMAGE.value)
            intent.putExtra("EXTRA_CAPTURED_IMAGE", mViewModel.getCapturedImage());
        else intent.putExtra("EXTRA_CAPTURED_VIDEO", mViewModel.getCapturedVideo());
        intent.putExtra("EXTRA_POST", Parcels.wrap(MXPostModel.class, post));
        // The action is the START upload step value; the host starts the service with this Intent.
        intent.setAction(EnumUtil.MXMediaUploadStep.START.value);
        mHost.onStartPostUpload(intent);
    }

    private void onPostEdited(MXPostModel post) {
        Intent intent = new Intent();
        // The post is wrapped with Parceler so the caller of the activity can unwrap it from
        // EXTRA_POST in the result.
        intent.putExtra("EXTRA_POST", Parcels.wrap(MXPostModel.class, post));
        mHost.onPostEdited(intent);
    }
}
