/*
 * Runs the nickname step of the welcome flow: it shows the logged user's picture and current
 * username, lets the user edit the name, and sends it to the view model on Done. It observes two
 * LiveData streams from WelcomeNicknameViewModel. One fills the views, and the other signals that
 * the nickname is defined, which asks the host to hide this step. The host also closes the soft
 * keyboard after each save request.
 */
package com.jd.maxplore.screens.welcome.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.welcome.viewmodel.WelcomeNicknameViewModel;
import com.jd.maxplore.util.FunctionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WelcomeNicknameFragment
        extends MaxploreBaseFragment<WelcomeNicknameViewModel, WelcomeNicknameFragment.WelcomeNicknameHost>
        implements View.OnClickListener {

    /**
     * Kept in a field because Picasso holds its targets only weakly; a local target could be
     * collected before the bitmap arrives.
     */
    private Target profilePictureTarget;
    private EditText userNickname;

    public WelcomeNicknameFragment() {
        // Requires empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observing with the fragment lifecycle delivers values only once the fragment is started,
        // which is after onCreateView, so the views and target used by showUserData already exist.
        // Requires mViewModel to be set by the time super.onCreate returns.
        this.mViewModel.requestLoggedUser().observe(this, this::showUserData);
        this.mViewModel.requestNicknameDefined().observe(this, this::nicknameDefined);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.welcome_nickname_fragment, container, false);
        userNickname = root.findViewById(R.id.welcome_nickname_fragment_edit_username);

        ImageView userProfilePicture = root.findViewById(R.id.welcome_nickname_fragment_user_picture);

        Button doneButton = root.findViewById(R.id.welcome_nickname_fragment_button_done);
        doneButton.setOnClickListener(this);

        profilePictureTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The loaded bitmap is shown rounded; on failure or before loading, the image view
                // is left as it is.
                userProfilePicture.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welcome_nickname_fragment_button_done) {
            // The text is sent exactly as typed, with no trimming.
            this.mViewModel.onSaveNicknameRequest(userNickname.getText().toString());
            this.mHost.closeKeyboard();
        }
    }

    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders.of(
                this,
                mFactory
        ).get(viewModelKey, WelcomeNicknameViewModel.class);
    }

    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_welcome_define_nickname;
    }

    private void showUserData(final MXUser user) {

        // Loads the profile picture URL into the kept target, resized to the big profile picture
        // dimension on both sides and center-cropped.
        Picasso
                .get()
                .load(user.getProfilePicture().getTarget().getUrl())
                .resizeDimen(R.dimen.maxplore_profile_picture_big, R.dimen.maxplore_profile_picture_big)
                .centerCrop()
                .into(profilePictureTarget);

        userNickname.setText(user.getUsername());
    }

    private void nicknameDefined(Boolean nicknameDefined) {
        // Only true hides the step; false leaves the nickname form visible.
        if (nicknameDefined)
            mHost.hideNicknameFragment();
    }

    public interface WelcomeNicknameHost extends BaseHost {

        void closeKeyboard();

        void hideNicknameFragment();
    }
}
