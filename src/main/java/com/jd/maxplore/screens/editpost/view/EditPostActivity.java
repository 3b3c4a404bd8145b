/*
 * Hosts the edit-post fragment and, from the launching Intent, chooses whether it adds a post to a
 * challenge or edits an existing post, giving the fragment a matching view model factory and key.
 * It then serves as the fragment's host: closing with a slide animation, starting the upload
 * service and returning to the home screen for new posts, or handing the edited post back to the
 * caller as the activity result.
 */
package com.jd.maxplore.screens.editpost.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jd.maxplore.R;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.offline.database.dao.MXChallengeCategoryDao;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.editpost.viewmodel.provider.EditPostProvider;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.util.ActivityUtils;
import com.jd.maxplore.util.EnumUtil;

import java.io.File;

import org.parceler.Parcels;

public class EditPostActivity extends MaxploreBaseActivity implements EditPostFragment.EditPostHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_post_activity);
        // Without extras, or below without a mode or with neither a challenge id nor a post, the
        // layout shows but no fragment or view model is set up; for example a valid mode with
        // challenge id 0 and no EXTRA_POST stops here.
        if (getIntent().getExtras() == null) return;
        //get the values sent with the Intent
        int mode = getIntent().getExtras().getInt("EXTRA_ACTIVITY_MODE", -1);
        //if any of the required values is missing, then dont go further
        if (mode == -1 ||
                (getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID") == 0 &&
                        getIntent().getExtras().getParcelable("EXTRA_POST") == null)) return;
        startComponents();
    }
    @Override
    public void startComponents() {
        myContext = this;
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of attaching a second copy.
        EditPostFragment fragment = (EditPostFragment) getSupportFragmentManager().findFragmentById(R.id.edit_post_content);
        //fragment to show edit post screen
        if (fragment == null){
            fragment = new EditPostFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), fragment, R.id.edit_post_content);
        }
        // onCreate has already rejected a missing mode, so the ADD default only applies if
        // startComponents is reached some other way.
        int mode = getIntent().getExtras().getInt("EXTRA_ACTIVITY_MODE",EnumUtil.MXMode.ADD.value);
        if (mode == EnumUtil.MXMode.ADD.value) {
            long challengeId = getIntent().getExtras().getLong("EXTRA_CHALLENGE_ID");
            MXChallenge challenge = MXChallengeDao.get(challengeId);
            MXChallengeModel challengeModel = MXChallengeDao.toRemote(challenge);
            // The category is copied separately from the challenge relation's target onto the
            // converted model.
            challengeModel.setChallengeCategory(MXChallengeCategoryDao.toRemote(challenge.getChallengeCategory().getTarget()));
            File capturedImage = (File) getIntent().getExtras().getSerializable("EXTRA_CAPTURED_IMAGE");
            File capturedVideo = (File) getIntent().getExtras().getSerializable("EXTRA_CAPTURED_VIDEO");
            // An image wins when both files are present.
            File capturedMedia = capturedImage != null ? capturedImage : capturedVideo;
            EditPostProvider.AddPost addPostFactory = (new EditPostProvider()).new AddPost(challengeModel, capturedMedia);
            // The key includes the challenge id, so for challenge 42 it is
            // EditPostActivity:EditPostViewModel:Add:42 and each challenge gets its own view model
            // instance.
            fragment.defineViewModelFactory(addPostFactory, "EditPostActivity:EditPostViewModel:Add:" + challengeModel.getId());
        }
        else {
            MXPostModel editPost = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_POST"));
            MXChallengeModel challenge = editPost.getChallenge();
            EditPostProvider.EditPost editPostFactory = (new EditPostProvider()).new EditPost(editPost, challenge);
            fragment.defineViewModelFactory(editPostFactory, "EditPostActivity:EditPostViewModel:Edit:" + editPost.getId());
        }
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.maxplore_transition_slide_in_left, R.anim.maxplore_transition_slide_out_right);
    }
    @Override
    public void logout() {
        super.logout();
    }
    @Override
    public void closeScreen() {
        finish();
    }
    @Override
    public void onStartPostUpload(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent);
        else startService(intent);
        //On post uploading start go back to home screen
        Intent i = new Intent(myContext, MainHostActivity.class);
        // If a MainHostActivity is already in the task, CLEAR_TOP finishes every activity above
        // it, this one included.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
    @Override
    public void onPostEdited(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }
}
