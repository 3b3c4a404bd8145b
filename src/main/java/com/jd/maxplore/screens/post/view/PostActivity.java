/*
 * Hosts a PostsFragment that shows one post, picked from the launching intent either by its
 * composed id or by a web post id and user id pair. onCreate sets up the close icon and the
 * fragment through startComponents, which also picks the analytics screen name that onResume
 * reports. The fragment calls back through PostsHost to open profiles and challenges or to change
 * transitions. When there is a post, finish hands its composed id back to the caller, and it picks
 * a fade or slide exit from the post's full-screen flag.
 */
package com.jd.maxplore.screens.post.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.screens.MaxploreBaseActivity;
import com.jd.maxplore.screens.posts.view.PostsFragment;
import com.jd.maxplore.screens.posts.viewmodel.provider.PostsProvider;
import com.jd.maxplore.util.ActivityUtils;

public class PostActivity extends MaxploreBaseActivity implements PostsFragment.PostsHost, View.OnClickListener {

    /**
     * String resource id of the analytics screen name, set by each branch of startComponents.
     */
    private int screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity);

        // Components start only when the intent names a post: a non-null EXTRA_POST_KEY, or a web
        // post id other than the -1 default used for an absent key.
        if (getIntent().getExtras() != null
                && (getIntent().getExtras().getString("EXTRA_POST_KEY") != null
                || getIntent().getExtras().getLong("EXTRA_WEB_POST_POST_ID", -1L) != -1L)) {

            startComponents();
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void startComponents() {
        myContext = this;
        AppCompatImageView imageViewClose = findViewById(R.id.post_icon_close);
        imageViewClose.setOnClickListener(this);

        //Attach posts fragment in Activity
        PostsFragment postsFragment = (PostsFragment) getSupportFragmentManager().findFragmentById(R.id.post_content);
        // Reuses a fragment already in the container, as after recreation, so a second copy is not
        // attached.
        if (postsFragment == null) {
            postsFragment = new PostsFragment();
            ActivityUtils.attachFragmentToActivity(getSupportFragmentManager(), postsFragment, R.id.post_content);
        }

        //Check if was requested to open the post by it composedId or as Maxplore API web post representation
        if (getIntent().getExtras().getString("EXTRA_POST_KEY") != null) {
            String composedId = getIntent().getExtras().getString("EXTRA_POST_KEY", null);
            // The key string embeds the composed id, so each post gives a distinct key, e.g.
            // "PostActivity:12-3".
            postsFragment.defineViewModelFactory(new PostsProvider().new SinglePost(composedId), "PostActivity:" + composedId);

            if (getIntent().getExtras().getBoolean("EXTRA_FULL_SCREEN", false)) {
                screenName = R.string.maxplore_screen_name_fullscreen_post;
                // Full screen hides the app bar and clears the content's CoordinatorLayout
                // behavior, so the coordinator stops adjusting where the content is placed.
                findViewById(R.id.post_app_bar).setVisibility(View.GONE);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) findViewById(R.id.post_content).getLayoutParams();
                layoutParams.setBehavior(null);
            } else {
                screenName = R.string.maxplore_screen_name_post;
            }
        } else {
            screenName = R.string.maxplore_screen_name_web_post;
            // Bundle.getLong without a default gives 0 for an absent key. The key lists the post
            // id before the user id, e.g. post 42 and user 7 give "PostActivity:42:7", while
            // WebPost takes the user id first.
            Long webPostId = getIntent().getExtras().getLong("EXTRA_WEB_POST_POST_ID");
            Long webUserId = getIntent().getExtras().getLong("EXTRA_WEB_POST_USER_ID");
            postsFragment.defineViewModelFactory(new PostsProvider().new WebPost(webUserId, webPostId), "PostActivity:" + webPostId + ":" + webUserId);
        }
    }

    @Override
    public void finish() {
        Intent returnIntent = new Intent();

        PostsFragment postsFragment = (PostsFragment) getSupportFragmentManager().findFragmentById(R.id.post_content);
        MXPost post = null;
        if (postsFragment != null) {
            post = postsFragment.getSinglePost();
        }

        boolean isOnFullScreenMode = false;
        // A result is set only when the fragment has a post, and it carries the composed id with
        // RESULT_CANCELED.
        if (post != null) {
            isOnFullScreenMode = post.isOnFullScreenMode();

            String clickedPostComposedId = post.getComposedId();
            returnIntent.putExtra("EXTRA_POST_KEY", clickedPostComposedId);
            setResult(RESULT_CANCELED, returnIntent);
        }

        // The exit animation is overridden right after finish, where Android applies it:
        // full-screen posts fade and others slide.
        super.finish();
        if (isOnFullScreenMode) {
            overridePendingTransition(R.anim.maxplore_transition_fade_in, R.anim.maxplore_transition_fade_out);
        } else {
            overridePendingTransition(R.anim.maxplore_transition_slide_in_top, R.anim.maxplore_transition_slide_out_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        PostsFragment postsFragment = (PostsFragment) getSupportFragmentManager().findFragmentById(R.id.post_content);
        // The fragment gets the back press first, and the activity goes back only if the fragment
        // is absent or does not consume it.
        if (postsFragment == null || !postsFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.post_icon_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PostsFragment postsFragment = (PostsFragment) getSupportFragmentManager().findFragmentById(R.id.post_content);
        // Reports the screen only when the fragment exists and the name resource is non-empty,
        // using the fragment class name as the screen class.
        if (postsFragment != null && !getString(screenName).isEmpty()) {
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getString(screenName), postsFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void openUserProfile(Intent userProfileIntent) {
        startActivity(userProfileIntent);
        // The override must directly follow startActivity to apply to that start.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void openChallenge(Intent challengeDetailsIntent) {
        startActivity(challengeDetailsIntent);
        overridePendingTransition(R.anim.maxplore_transition_slide_in_bottom, R.anim.maxplore_transition_slide_out_top);
    }

    @Override
    public void onPostsRefreshed() {

    }

    @Override
    public void showLabelNoPosts() {

    }

    @Override
    public void hideLabelNoPosts() {

    }

    @Override
    public void closeFullScreenMode() {
        // finish already sets an exit transition from the post's flag; the fade pair set here
        // afterwards is the one requested last.
        finish();
        overridePendingTransition(R.anim.maxplore_transition_fade_in,R.anim.maxplore_transition_fade_out);
    }

    @Override
    public void onEditPostOpen(){
        // Only changes the transition of a start or finish made just before this call.
        overridePendingTransition(R.anim.maxplore_transition_slide_in_right, R.anim.maxplore_transition_slide_out_left);
    }

    @Override
    public void onFullScreenMode(){
        overridePendingTransition(R.anim.maxplore_transition_fade_in, R.anim.maxplore_transition_fade_out);
    }
}
