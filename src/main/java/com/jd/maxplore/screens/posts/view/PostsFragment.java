/*
 * Shows a paged, swipe-refreshable list of posts driven by a PostsViewModel, which the parent
 * picks through a factory and key before onCreate. In onCreate, each view-model stream is observed
 * and mapped to one handler here. The handlers update the loading or retry panel, show snackbars
 * and dialogs, or build intents for profile, challenge, post, edit and share screens. Navigation
 * and list state go out through PostsHost, which is the activity or the parent fragment. It is set
 * in onAttach and cleared in onDetach. Results from the post and edit screens come back through
 * onActivityResult into the view model.
 */
package com.jd.maxplore.screens.posts.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomConfirmDialog;
import com.jd.maxplore.common.dialog.CustomOKDialog;
import com.jd.maxplore.common.viewmodel.LoadingWrapper;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXMediaModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.comments.view.CommentsFragment;
import com.jd.maxplore.screens.comments.viewmodel.provider.CommentsProvider;
import com.jd.maxplore.screens.editpost.view.EditPostActivity;
import com.jd.maxplore.screens.likes.view.LikesFragment;
import com.jd.maxplore.screens.likes.viewmodel.provider.LikesProvider;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.posts.view.adapter.PostsRecycleAdapter;
import com.jd.maxplore.screens.posts.viewmodel.PostsViewModel;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import im.ene.toro.widget.Container;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Besides its own host, it acts as the host for the comments and likes dialogs it opens as child
 * fragments. Their callbacks are forwarded to mHost or to the view model.
 */
public class PostsFragment extends Fragment implements CommentsFragment.CommentsHost, LikesFragment.LikesHost,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Bundle key for viewModelKey, so a recreated fragment can ask the ViewModelProvider for the
     * instance kept under the same key.
     */
    private static final String STATE_VIEW_MODEL_KEY = "PostsFragment:viewModelKey";

    /**
     * Only read in onCreate, where it builds the view model when none is stored under viewModelKey
     * yet.
     */
    private ViewModelProvider.NewInstanceFactory mFactory;
    private PostsViewModel mViewModel;
    /**
     * Names the PostsViewModel inside this fragment's ViewModelStore. If the parent has not set it
     * again after recreation, it is taken from the saved state.
     */
    private String viewModelKey;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout layoutLoading;

    /**
     * Assigned in onCreateView. The observers that call it only receive values once the fragment
     * is started, which comes after the view is built.
     */
    private PostsRecycleAdapter feedRecycleAdapter;

    /**
     * Set in onAttach and cleared in onDetach. Every handler that calls it assumes the fragment is
     * attached.
     */
    private PostsHost mHost;

    /**
     * Must run before onCreate on a fresh fragment, since onCreate passes both values straight to
     * the ViewModelProvider.
     */
    public void defineViewModelFactory(ViewModelProvider.NewInstanceFactory factory, String key){
        this.mFactory = factory;
        this.viewModelKey = key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs defineViewModelFactory to have run first, except after recreation, when the
        // fragment is restored before its parent gives the factory again and the saved key finds
        // the view model kept for it. The observers are bound to the fragment's lifecycle, not
        // its view's, so they stay registered for the fragment's whole life.
        if (viewModelKey == null && savedInstanceState != null) {
            viewModelKey = savedInstanceState.getString(STATE_VIEW_MODEL_KEY);
        }
        // get(key, class) returns the instance already stored under the key, such as one kept
        // across a configuration change. Only when none exists does it create a new one with
        // mFactory.
        mViewModel = ViewModelProviders
                .of(this, mFactory)
                .get(viewModelKey, PostsViewModel.class);
        // Most of the request handlers below return early on a null value, so a stream that holds
        // null causes no action.
        mViewModel.networkState2().observe(this, this::onNetworkStateChanged);
        mViewModel.messages().observe(this, this::onShowMessageRequested);
        mViewModel.requestCloseScreen().observe(this, this::onRequestCloseScreen);
        mViewModel.labelNoDataVisibility().observe(this, this::onLabelNoDataVisibilityChanged);
        mViewModel.loadingLayout().observe(this, this::onLoadingLayoutVisibilityChanged);
        mViewModel.requestedPostList().observe(this, this::onPostListChanged);
        mViewModel.userId().observe(this, this::onOpenProfileRequested);
        mViewModel.requestedChallenge().observe(this, this::onOpenChallengeRequested);
        mViewModel.requestedChallengeLocation().observe(this, this::onOpenChallengeLocationRequested);
        mViewModel.requestedPost().observe(this, this::onOpenPostRequested);
        mViewModel.requestedPostComments().observe(this, this::onOpenPostCommentsRequested);
        mViewModel.requestedPostLikes().observe(this, this::onOpenPostLikesRequested);
        mViewModel.requestedPostToReport().observe(this, this::onRequestReportPost);
        mViewModel.requestedPostToShare().observe(this, this::onRequestSharePost);
        mViewModel.requestedPostToEdit().observe(this, this::onRequestEditPost);
        mViewModel.requestedPostToDelete().observe(this, this::onRequestDeletePost);
        mViewModel.onPostDeleted().observe(this, this::onPostDeleted);
        mViewModel.requestNotifyItemChanged().observe(this, this::onRequestNotifyItemChanged);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.posts_fragment, container, false);
        Container rvPosts = view.findViewById(R.id.posts_fragment_recycler_view);

        swipeRefreshLayout = view.findViewById(R.id.posts_fragment_swipe_refresh_layout);
        layoutLoading = view.findViewById(R.id.posts_fragment_loading);

        // Returning false turns off the pre-layout pass that RecyclerView uses for predictive item
        // animations.
        rvPosts.setLayoutManager(new LinearLayoutManager(requireActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });

        // A new adapter is built for each view and given the view model itself. Its list arrives
        // later through onPostListChanged.
        feedRecycleAdapter = new PostsRecycleAdapter(requireActivity(), mViewModel);

        rvPosts.setAdapter(feedRecycleAdapter);

        // Pull-to-refresh starts disabled when the view model shows a single post.
        swipeRefreshLayout.setEnabled(!mViewModel.isOnSinglePostMode());
        swipeRefreshLayout.setOnRefreshListener(this);

        // Only the retry icon inside the loading panel is wired to onClick. onClick checks for
        // that id.
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked first, then the parent fragment. If neither implements
        // PostsHost, attaching fails with a RuntimeException.
        if (context instanceof PostsHost){
            mHost = (PostsHost) context;
        } else if(getParentFragment() != null && getParentFragment() instanceof PostsHost){
            mHost = (PostsHost) getParentFragment();
        } else {
            throw new RuntimeException(context.toString() + " must implement PostsFragment.PostsHost");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapter and views exist before the view model starts
        // emitting posts and states.
        mViewModel.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null. onCreate only reads it back when no key was set again.
        outState.putString(STATE_VIEW_MODEL_KEY, viewModelKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = null;
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is not stopped here. onNetworkStateChanged clears it on LOADED,
        // OFFLINE or FAILED.
        mViewModel.refreshPosts();
        mHost.onPostsRefreshed();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.item_list_loading_retry_icon){
            // Switches the panel to its progress state at once, hiding the retry icon, before the
            // view model starts the retry.
            onLoadingLayoutVisibilityChanged(new LoadingWrapper(true, LoadingWrapper.Status.LOADING));
            mViewModel.retryLoadingItems();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the extras choose the branch; resultCode is not read, and a null intent does
        // nothing. The request code is passed on so the view model can tell which started screen
        // answered.
        if(data != null && data.hasExtra("EXTRA_POST_KEY")){
            mViewModel.onPostResult(requestCode, data.getStringExtra("EXTRA_POST_KEY"));
        } else if(data != null && data.hasExtra("EXTRA_POST")){
            // The edit screen returns the edited post; the list reloads it with its new caption.
            mViewModel.refreshPosts();
        }
    }

    public void onNetworkStateChanged(NetworkState state){
        // LOADED, OFFLINE and FAILED stop a running refresh spinner, and only OFFLINE and FAILED
        // also show a snackbar. INVALID_TOKEN asks the host to log out. Every state, including any
        // with no case here, still reaches the adapter below.
        switch (state){
            case LOADED:
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                break;
            case OFFLINE:
            case FAILED:
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // getView() is null once the view is destroyed while the fragment lives on,
                // because the observers follow the fragment's lifecycle rather than the view's.
                if(getView() != null)
                    FunctionUtil.showSnakeError(getView().findViewById(R.id.posts_fragment_main_layout), state.getDefaultMessage());
                break;
            case INVALID_TOKEN:
                mHost.logout();
                break;
        }
        feedRecycleAdapter.onNetworkStateChanged2(state);
    }

    public void onShowMessageRequested(MessageWrapper messageWrapper){
        // A wrapper with isShowMessage false is ignored, as is one arriving while there is no
        // view.
        if(messageWrapper.isShowMessage() && getView() != null)
            FunctionUtil.showSnakeMessage(getView().findViewById(R.id.posts_fragment_main_layout), messageWrapper.getMessageId());
    }

    private void onLabelNoDataVisibilityChanged(Boolean show){
        // The no-posts label belongs to the host, not this layout.
        if(show)
            mHost.showLabelNoPosts();
        else
            mHost.hideLabelNoPosts();
    }

    /**
     * The panel has two faces. LOADING shows the indeterminate progress bar and its text and hides
     * the retry controls; any other status shows only the retry icon and text. For example,
     * onClick passes (true, LOADING), so the progress bar appears and the retry icon hides. Swipe
     * refresh is off while the panel is visible and is enabled again when it hides.
     */
    private void onLoadingLayoutVisibilityChanged(LoadingWrapper data){
        if(data.show()) {
            layoutLoading.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
            if (data.getStatus() == LoadingWrapper.Status.LOADING) {
                layoutLoading.findViewById(R.id.item_list_loading_progress_bar).setVisibility(View.VISIBLE);
                layoutLoading.findViewById(R.id.item_list_loading_text).setVisibility(View.VISIBLE);
                ((ProgressBar) layoutLoading.findViewById(R.id.item_list_loading_progress_bar)).setIndeterminate(true);
                layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setVisibility(View.GONE);
                layoutLoading.findViewById(R.id.item_list_loading_retry_text).setVisibility(View.GONE);
            } else {
                layoutLoading.findViewById(R.id.item_list_loading_progress_bar).setVisibility(View.GONE);
                layoutLoading.findViewById(R.id.item_list_loading_text).setVisibility(View.GONE);
                layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setVisibility(View.VISIBLE);
                layoutLoading.findViewById(R.id.item_list_loading_retry_text).setVisibility(View.VISIBLE);
            }
        } else {
            layoutLoading.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    private void onRequestCloseScreen(Boolean close){
        // Only true asks the host to leave full-screen mode; false is ignored.
        if(close)
            mHost.closeFullScreenMode();
    }

    private void onOpenProfileRequested(Long userId){
        if (userId == null)
            return;
        // The intent is only built here. The host decides how to launch it.
        Intent i = new Intent(getContext(), ProfileActivity.class);
        i.putExtra("EXTRA_USER_ID", userId);
        mHost.openUserProfile(i);
    }

    private void onOpenChallengeRequested(MXChallenge challenge){
        if (challenge == null)
            return;
        Intent i = new Intent(getContext(), ChallengeActivity.class);
        i.putExtra("EXTRA_CHALLENGE_ID", challenge.getId());
        mHost.openChallenge(i);
    }

    /**
     * The dialog offers two targets. Confirm opens MainHostActivity with the challenge id and
     * FLAG_ACTIVITY_CLEAR_TOP, clearing activities above an existing instance. Cancel opens a web
     * map search at the challenge's coordinates.
     */
    private void onOpenChallengeLocationRequested(MXChallenge selectedChallenge){
        if (selectedChallenge == null)
            return;
        CustomConfirmDialog confirmDialog = new CustomConfirmDialog(requireActivity(), R.string.dialog_challenge_title_open_challenge_location,
                0, R.string.feed_open_location_on_map, R.string.feed_open_location_on_google_maps,
                new CustomConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                Intent i = new Intent(getActivity(), MainHostActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("EXTRA_CHALLENGE_ID", selectedChallenge.getId());
                startActivity(i);
            }
            @Override
            public void onCancel() {
                // %2C is the URL-encoded comma between latitude and longitude. A challenge at
                // 45.5, -73.6 gives the query 45.5%2C-73.6.
                String query = selectedChallenge.getLatitude() + "%2C" + selectedChallenge.getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=" + query));
                startActivity(intent);
            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.show();
    }

    private void onOpenPostRequested(MXPost post){
        if (post == null)
            return;
        // The post screen gets the composed id and answers through onActivityResult with
        // EXTRA_POST_KEY under the full-screen request code. The host is told it has entered
        // full-screen mode.
        Intent i = new Intent(requireActivity(), PostActivity.class);
        i.putExtra("EXTRA_POST_KEY", post.getComposedId());
        i.putExtra("EXTRA_FULL_SCREEN", true);
        startActivityForResult(i, mViewModel.getFullScreenRequestCode());
        mHost.onFullScreenMode();
    }

    private void onPostListChanged(PagedList<MXPost> posts){
        // Each new PagedList from the view model replaces what the adapter shows.
        feedRecycleAdapter.submitList(posts);
    }

    private void onOpenPostCommentsRequested(MXPost post){
        // The post stays held for onSelectedPostCommented, so it comes again after a rotation,
        // when the fragment manager has already restored the dialog.
        if (getChildFragmentManager().findFragmentByTag("commentsFragment") != null)
            return;
        CommentsFragment commentsFragment = new CommentsFragment();
        // The key joins the post id and the author's target id, so each post gets its own comments
        // view model in the dialog's store.
        commentsFragment.defineViewModelFactory(new CommentsProvider().new Comments(post),
                "CommentsFragment:CommentsViewModel:" + post.getId() + ":" + post.getUser().getTargetId());
        commentsFragment.show(getChildFragmentManager(), "commentsFragment");
    }

    private void onOpenPostLikesRequested(MXPost post){
        if (post == null)
            return;
        // The composed id is split at the dash into server post id and user id. For example,
        // "120-7" gives postId 120 and userId 7. A part that is not a number throws
        // NumberFormatException, and an id with no dash throws ArrayIndexOutOfBoundsException.
        long postId = Long.parseLong(post.getComposedId().split("-")[0]);
        long userId = Long.parseLong(post.getComposedId().split("-")[1]);
        LikesFragment likesFragment = new LikesFragment();
        likesFragment.defineViewModelFactory(new LikesProvider().new Likes(postId, userId),
                "LikesFragment:LikesViewModel:" + postId + ":" + userId);
        likesFragment.show(getChildFragmentManager(), "likesFragment");
    }

    private void onRequestReportPost(MXPost post){
        if (post == null)
            return;
        // A post already reported only gets an informational OK dialog. Otherwise the report goes
        // to the view model only on confirm, and cancel does nothing.
        if(post.getReported()){
            CustomOKDialog okDialog = new CustomOKDialog(requireActivity(),
                    R.string.dialog_feed_title_cancel_report, R.string.dialog_feed_message_cancel_report, null);
            okDialog.show();
        } else {
            CustomConfirmDialog confirmDialog = new CustomConfirmDialog(requireActivity(), R.string.dialog_feed_title_report,
                    R.string.dialog_feed_message_report, R.string.common_confirm, R.string.common_cancel,
                    new CustomConfirmDialog.ConfirmDialogCallback() {
                @Override
                public void onConfirm() {
                    mViewModel.confirmReportPost(post);
                }

                @Override
                public void onCancel() {

                }
            });
            confirmDialog.show();
        }
    }

    /** Builds a share chooser; mail apps, Twitter, Facebook, Messenger and WhatsApp are listed first. */
    private void onRequestSharePost(MXPost post){
        if (post == null)
            return;
        // The link names the server's post id, the first part of the composed id.
        long postId = Long.parseLong(post.getComposedId().split("-")[0]);
        // This bare text/plain SEND intent serves twice: as the chooser's base intent, and as the
        // query that lists every activity able to receive it.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        Intent chooser = Intent.createChooser(i, getString(R.string.message_feed_share_post_title));
        PackageManager packageManager = requireActivity().getPackageManager();
        List<ResolveInfo> resolvedInfoActivities = packageManager.queryIntentActivities(i, 0);
        List<LabeledIntent> priorityIntents = new ArrayList<>();
        List<LabeledIntent> otherIntents = new ArrayList<>();
        for(ResolveInfo resolveInfo : resolvedInfoActivities) {
            // Mail composers are detected by substrings of the activity name. They get a SENDTO
            // intent typed message/rfc822, with an empty recipient list, a subject and the
            // formatted text.
            if (resolveInfo.activityInfo.name.contains("email.composer") || resolveInfo.activityInfo.name.contains("android.gm.")){
                Intent directIntent = new Intent(Intent.ACTION_SENDTO);
                directIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
                directIntent.setType("message/rfc822");
                String receivers[] = new String[0];
                directIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
                String subject = getString(R.string.message_feed_share_post_subject);
                directIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                directIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                directIntent.addCategory(Intent.CATEGORY_LAUNCHER );
                directIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // On the user's own post, the "my post" format takes only the link. On anyone
                // else's post, the format also takes the author's username before the link.
                if(post.getUser().getTargetId() == mViewModel.getLoggedUserId()) {
                    // The link carries the server post id and the author's target id.
                    String postLink = String.format(Locale.ENGLISH, getString(R.string.message_feed_share_my_post), "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                    directIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                } else {
                    String postLink = String.format(Locale.ENGLISH, getString(R.string.message_feed_share_post), post.getUser().getTarget().getUsername(), "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                    directIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                }
                LabeledIntent intent = new LabeledIntent(directIntent, resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon);
                priorityIntents.add(intent);
            } else{
                Intent directIntent = new Intent();
                directIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
                directIntent.setAction(Intent.ACTION_SEND);
                directIntent.setType("text/plain");
                directIntent.setPackage(resolveInfo.activityInfo.packageName);
                directIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                // One composer is matched on its activity name and gets its own short formats. The
                // branch after it matches on package name and puts only the bare link in
                // EXTRA_TEXT, with no formatted message.
                if (resolveInfo.activityInfo.name.contains("com.twitter.android.composer")) {
                    if(post.getUser().getTargetId() == mViewModel.getLoggedUserId()) {
                        String postLink = String.format(Locale.ENGLISH, getString(R.string.message_feed_share_my_post_twitter), "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                        directIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                    } else {
                        String postLink = String.format(Locale.ENGLISH, getString(R.string.message_feed_share_post_twitter), post.getUser().getTarget().getUsername(), "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                        directIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                    }
                } else if (resolveInfo.activityInfo.packageName.contains("com.facebook")) {
                    directIntent.putExtra(Intent.EXTRA_TEXT, "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                } else {
                    if(post.getUser().getTargetId() == mViewModel.getLoggedUserId()) {
                        String postLink = String.format(Locale.ENGLISH, getString(R.string.message_feed_share_my_post), "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                        directIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                    } else {
                        String postLink = String.format(Locale.ENGLISH, getString(R.string.message_feed_share_post), post.getUser().getTarget().getUsername(), "http://www.sample-app.example/posts-1.html?postId=" + postId + "&userId=" + post.getUser().getTargetId());
                        directIntent.putExtra(Intent.EXTRA_TEXT, postLink);
                    }
                }
                LabeledIntent intent = new LabeledIntent(directIntent, resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon);
                // Priority placement is decided by activity-name substrings, separately from how
                // the text was chosen above. An activity that got the bare link through the
                // package match, but whose name holds none of these strings, still goes into
                // otherIntents.
                if(resolveInfo.activityInfo.name.contains("com.twitter.android.composer") || resolveInfo.activityInfo.name.contains("com.facebook.composer") ||
                        resolveInfo.activityInfo.name.contains("com.facebook.messenger") || resolveInfo.activityInfo.name.contains("com.whatsapp")){
                    priorityIntents.add(intent);
                } else{
                    otherIntents.add(intent);
                }
            }
        }
        // The final order is mail composers and matched apps first, then every other target, each
        // group in the order queryIntentActivities returned it.
        priorityIntents.addAll(otherIntents);

        // The chooser shows these labeled intents as its initial targets alongside the targets
        // resolved for the base intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, priorityIntents.toArray(new LabeledIntent[priorityIntents.size()]));
        startActivity(chooser);
    }

    private void onRequestEditPost(MXPost post){
        if (post == null)
            return;
        Intent i = new Intent(getContext(), EditPostActivity.class);
        // The mode extra tells EditPostActivity to edit rather than create.
        i.putExtra("EXTRA_ACTIVITY_MODE", EnumUtil.MXMode.EDIT.value);
        // EditPostActivity unwraps the remote model: the server's post id, caption, challenge and media.
        MXPostModel editPost = new MXPostModel();
        editPost.setId(Long.parseLong(post.getComposedId().split("-")[0]));
        editPost.setCaption(post.getCaption());
        editPost.setChallenge(MXChallengeDao.toRemote(post.getChallenge().getTarget()));
        MXMediaModel media = new MXMediaModel();
        media.setUrl(post.getMedia().getTarget().getUrl());
        media.setThumbUrl(post.getMedia().getTarget().getThumbUrl());
        editPost.setMedia(media);
        i.putExtra("EXTRA_POST", Parcels.wrap(MXPostModel.class, editPost));
        // The edit screen answers through onActivityResult with EXTRA_POST, which reloads the
        // list. The host is told the edit screen opened.
        startActivityForResult(i, mViewModel.getEditPostRequestCode());
        mHost.onEditPostOpen();
    }

    private void onRequestDeletePost(MXPost selectedPost){
        if (selectedPost == null)
            return;
        CustomConfirmDialog confirmDialog = new CustomConfirmDialog(requireActivity(),
                R.string.dialog_feed_title_delete_post, R.string.dialog_feed_message_delete_post,
                R.string.common_yes, R.string.common_no, new CustomConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                // Deletion runs only on confirm. The view model's onPostDeleted stream then tells
                // the host through onPostDeleted below.
                mViewModel.confirmDeletePost(selectedPost);
            }

            @Override
            public void onCancel() {}
        });
        confirmDialog.show();
    }

    private void onPostDeleted(Boolean deleted){
        // Only true makes the host refresh, through the same callback that pull-to-refresh uses.
        if(deleted)
            mHost.onPostsRefreshed();
    }

    private void onRequestNotifyItemChanged(Integer position){
        // Redraws the one row at the position the view model names, without resubmitting the list.
        feedRecycleAdapter.notifyItemChanged(position);
    }

    /** Pops the child fragment back stack if it has entries; returns whether it did. */
    public boolean onBackPressed(){
        if(getChildFragmentManager().getBackStackEntryCount() > 0){
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Implemented by the activity or the parent fragment found in onAttach. Every call goes
     * through mHost, so it only works while attached.
     */
    public interface PostsHost {
        void logout();
        void openUserProfile(Intent i);
        void openChallenge(Intent i);
        void onFullScreenMode();
        void closeFullScreenMode();
        void showLabelNoPosts();
        void hideLabelNoPosts();
        void onPostsRefreshed();
        void onEditPostOpen();
    }

    public MXPost getSinglePost() {
        // Delegates to the view model, which holds the post shown in single-post mode.
        return mViewModel.getSinglePost();
    }

    @Override
    public void logout() {
        // Called back from a child dialog. It is passed up so the host handles logout in one
        // place.
        mHost.logout();
    }

    @Override
    public void onSelectedPostCommented() {
        // The comments dialog reports a new comment. The view model then updates the selected post
        // it still holds.
        mViewModel.onSelectedPostCommented();
    }

    @Override
    public void openUserProfile(Intent i) {
        // A profile opened from a child dialog uses the same host path as one opened from the
        // list.
        mHost.openUserProfile(i);
    }

    public void onInternetConnectionChanged(Connection connection) {

    }
}
