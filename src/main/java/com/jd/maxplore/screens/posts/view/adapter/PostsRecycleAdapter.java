/*
 * Shows a paged feed of MXPost items in the item_feed layout, with image posts and video posts
 * each getting their own holder class. Binding is handed to the view model, which calls back into
 * the holder's PostsAdapterContract.ViewHolder methods to fill and style the row. Both holder
 * kinds share a FeedViewHolderHelper that keeps the row's view references and per-row state: the
 * video Uri, the Picasso profile target and the zoom builder. Click listeners are wired once per
 * holder and read the bound post from view tags that setViewTags refreshes on each bind. Video
 * holders also act as toro players, so a toro Container drives initialize, play, pause and
 * release, and loadVideo must store the Uri before initialize builds the player helper.
 */
package com.jd.maxplore.screens.posts.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.ablanco.zoomy.Zoomy;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.screens.MaxploreBaseAdapterPagedList;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.ModelDiffUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Adapter over MXPost items whose change detection uses ModelDiffUtil.DIFF_POST2 through the base
 * paged-list adapter, with mViewModel and context inherited from that base.
 */
public class PostsRecycleAdapter extends MaxploreBaseAdapterPagedList<PostsAdapterContract.ViewModel, MXPost> {

  /** Display to calculate given image size */
  private Display display;

  /**
   * Grabs the default display once so image loads can be sized to the screen; if no WindowManager
   * is returned, display stays null and the loaders below keep a 0x0 Point.
   */
  public PostsRecycleAdapter(final Context context, final PostsAdapterContract.ViewModel viewModel) {
    super(context, viewModel, ModelDiffUtil.DIFF_POST2);
    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (wm != null) {
      display = wm.getDefaultDisplay();
    }
  }

  /**
   * Both post view types inflate the same item_feed layout and differ only in the holder class
   * that drives it; any view type that EnumUtil maps to something else is handled by the base
   * adapter.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
    switch (EnumUtil.MXViewType.from(viewType)) {
      case VIEW_TYPE_ITEM:
        final View postImage = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        return new ImagePostViewHolder(postImage);
      case VIEW_TYPE_ITEM_2:
        final View postVideo = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        return new VideoPostViewHolder(postVideo);
    }
    return super.onCreateViewHolder(parent, viewType);
  }

  /**
   * Post rows get the item at this position and pass it, with the holder, to the view model, which
   * decides which holder methods to call; every other holder is bound by the base adapter.
   */
  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof PostsRecycleAdapter.PostItemViewHolder) {
      final MXPost model = getItem(position);
      mViewModel.bindViewHolder(position, model, (PostsRecycleAdapter.PostItemViewHolder) holder);
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  /**
   * Row for a video post that doubles as a toro player: loadVideo stores the Uri, and the
   * Container later calls initialize, play, pause and release. videoHelper exists only between
   * initialize and release, and muteSet decides whether initialize forces the volume to zero.
   */
  private class VideoPostViewHolder extends PostsRecycleAdapter.PostItemViewHolder
      implements ToroPlayer {

    /** Video helper */
    @Nullable ExoPlayerViewHelper videoHelper;

    /** Keeps track of the current video volume status */
    boolean muteSet = false;

    VideoPostViewHolder(final View postView) {
      super(postView);
    }

    @Override
    public void loadPostImage(String url) {
      // Not used, image is loaded with loadPostVideoThumbnail()
    }

    /**
     * The thumbnail goes into imageContent, scaled with centerInside to fit the screen size: on a
     * 1080x1920 display, a 2000x1000 image scales by min(1080/2000, 1920/1000) = 0.54 to 1080x540.
     */
    @Override
    public void loadPostVideoThumbnail(String url) {
      helper.imageContent.setVisibility(View.VISIBLE);
      final Point size = new Point();
      if (display != null) display.getSize(size);
      Picasso.get().load(url).centerInside().resize(size.x, size.y).into(helper.imageContent);
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
      helper.videoAspectRatio.setAspectRatio(aspectRatio);
    }

    /**
     * Gives the player view the current laid-out height of imageContent at full width; getHeight
     * returns 0 if the image view has not been laid out yet.
     */
    @Override
    public void setDefaultMediaHeight() {
      helper.simpleExoPlayerView.setLayoutParams(
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, helper.imageContent.getHeight()));
    }

    /**
     * FIXED_WIDTH keeps the player's width and derives its height from the aspect ratio set in
     * setAspectRatio.
     */
    @Override
    public void setVideoViewResizeMode() {
      helper.simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
    }

    /**
     * Starts no playback and builds no player: it shows the player and play-button overlay and
     * stores the Uri, which initialize reads when it creates the ExoPlayerViewHelper.
     */
    @Override
    public void loadVideo(final String videoUrl) {
      helper.simpleExoPlayerView.setVisibility(View.VISIBLE);
      helper.imageVideoPlaceholder.setVisibility(View.VISIBLE);
      helper.videoUri = Uri.parse(videoUrl);
    }

    /**
     * With no helper, before initialize or after release, the video reads as volume 0, the same as
     * muted.
     */
    @Override
    public float getVideoCurrentVolume() {
      return (videoHelper != null) ? videoHelper.getVolumeInfo().getVolume() : 0;
    }

    /**
     * Writes the muted state both to the helper's volume info and to its latest PlaybackInfo, so
     * the state carries over through getCurrentPlaybackInfo into a later initialize. Without a
     * helper nothing changes, not even the icon.
     */
    @Override
    public void muteVideo() {
      if (videoHelper != null) {
        videoHelper.getVolumeInfo().setTo(true, 0);
        videoHelper.getLatestPlaybackInfo().getVolumeInfo().setTo(true, 0);
        // Any exception from applying the volume is swallowed, so the sound icon is still switched
        // afterwards.
        try {
          videoHelper.setVolume(0);
        } catch (Exception ignored) {
        }
        helper.iconSound.setImageResource(R.drawable.maxplore_ic_sound_off);
      }
    }

    /**
     * Mirror of muteVideo: volume 1, unmuted flag, sound-on icon, again only while a helper
     * exists.
     */
    @Override
    public void unMuteVideo() {
      if (videoHelper != null) {
        videoHelper.getVolumeInfo().setTo(false, 1);
        videoHelper.getLatestPlaybackInfo().getVolumeInfo().setTo(false, 1);
        try {
          videoHelper.setVolume(1);
        } catch (Exception ignored) {
        }
        helper.iconSound.setImageResource(R.drawable.maxplore_ic_sound_on);
      }
    }

    /**
     * The surface-view click passes the post given here, not a view tag. The touch listener takes
     * the first touch while the options menu is open: it closes the menu and returns true, so that
     * touch does not become a click. Otherwise it returns false and the click proceeds.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void configureVideoViewListeners(final MXPost post) {
      helper.simpleExoPlayerView.getVideoSurfaceView().setOnClickListener(v -> mViewModel
              .handlesVideoViewClick(post, this));
      helper.simpleExoPlayerView.getVideoSurfaceView().setOnTouchListener((v, event) -> {
        if (helper.layoutOptions.getVisibility() == View.VISIBLE) {
          helper.layoutOptions.setVisibility(View.GONE);
          return true;
        } else
          return false;
      });
    }

    /**
     * Builds an ACTION_DOWN at (0,0) whose event time is 100 ms after its down time, and hands it
     * straight to PlayerView.onTouchEvent, so touch listeners set on the player view are not
     * called.
     */
    @Override
    public void simulateVideoViewTouchEvent() {
      final MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
      helper.simpleExoPlayerView.onTouchEvent(event);
    }

    /**
     * The helper is created lazily, so repeated initialize calls reuse it until release clears it.
     * Missing playback info falls back to the helper's latest info, which for a new helper is its
     * starting state.
     */
    @Override
    public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
      if (videoHelper == null) {
        videoHelper = new ExoPlayerViewHelper(this, helper.videoUri);
      }
      videoHelper.initialize(container, playbackInfo == null ? getCurrentPlaybackInfo() : playbackInfo);
      // muteSet is false for a new holder, so the first initialize mutes. After that, release
      // decides: a volume of 0.6 at release sets muteSet true and the next initialize keeps the
      // restored volume, while a volume of 0 sets it false and the next initialize mutes again.
      if (!muteSet) {
        videoHelper.getVolumeInfo().setTo(true, 0);
        videoHelper.getLatestPlaybackInfo().getVolumeInfo().setTo(true, 0);
        try {
          videoHelper.setVolume(0);
        } catch (Exception ignored) {
        }
        muteSet = true;
      }
    }

    /**
     * The view toro checks for visibility and places inside the Container.
     */
    @NonNull
    @Override
    public View getPlayerView() {
      return helper.simpleExoPlayerView;
    }

    /**
     * Never null: with no helper a fresh PlaybackInfo is returned, which also serves as the
     * fallback in initialize.
     */
    @NonNull
    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
      return videoHelper != null ? videoHelper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    /**
     * Plays only once initialize has created the helper. It hides the overlay and thumbnail and
     * shows the sound icon, which reads on when the volume is above 0 and off otherwise.
     */
    @Override
    public void play() {
      if (videoHelper != null) {
        videoHelper.play();
        // Hides the 'play button' and video loading icons that overlays the toro player
        helper.imageVideoPlaceholder.setVisibility(View.GONE);
        helper.imageContent.setVisibility(View.GONE);
        // Shows the sound ON or OFF icon
        if (videoHelper.getVolumeInfo().getVolume() > 0)
          helper.iconSound.setImageResource(R.drawable.maxplore_ic_sound_on);
        else
          helper.iconSound.setImageResource(R.drawable.maxplore_ic_sound_off);
        helper.iconSound.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Puts the play-button overlay and thumbnail back over the paused player and hides the sound
     * icon. Without a helper nothing changes.
     */
    @Override
    public void pause() {
      if (videoHelper != null) {
        videoHelper.pause();
        // Shows the 'play button' and post thumbnail, hides the sound icon
        helper.imageVideoPlaceholder.setVisibility(View.VISIBLE);
        helper.imageContent.setVisibility(View.VISIBLE);
        helper.iconSound.setVisibility(View.GONE);
      }
    }

    @Override
    public boolean isPlaying() {
      return videoHelper != null && videoHelper.isPlaying();
    }

    /**
     * Records whether sound was on before releasing the helper (see initialize for how that flag
     * is used), then drops the helper, so isPlaying is false and the volume reads 0 until the next
     * initialize.
     */
    @Override
    public void release() {
      if (videoHelper != null) {
        muteSet = videoHelper.getVolumeInfo().getVolume() > 0;
        videoHelper.release();
        videoHelper = null;
      }
    }

    /**
     * Asks to play only when at least 85% of the player is visible within its parent: 900 of 1000
     * px visible gives 0.9 and plays, while 800 gives 0.8 and does not.
     */
    @Override
    public boolean wantsToPlay() {
      // Return true if this ToroPlayer wants to start a playback
      return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    /**
     * Orders players by list position; RecyclerView returns NO_POSITION (-1) while an update for
     * this holder is pending.
     */
    @Override
    public int getPlayerOrder() {
      return getAdapterPosition();
    }
  }

  /**
   * Row for an image-only post; every video-related contract method is a no-op here, or returns 0
   * for the volume.
   */
  private class ImagePostViewHolder extends PostsRecycleAdapter.PostItemViewHolder {

    ImagePostViewHolder(final View postView) {
      super(postView);
    }

    /**
     * The shared item_feed layout also holds the player, its overlay and the sound icon, so they
     * are hidden here before the screen-sized image loads, using the same centerInside sizing as
     * the video thumbnail.
     */
    @Override
    public void loadPostImage(String url) {
      helper.imageContent.setVisibility(View.VISIBLE);
      final Point size = new Point();
      if (display != null) display.getSize(size);
      // Hide all player views
      helper.simpleExoPlayerView.setVisibility(View.GONE);
      helper.imageVideoPlaceholder.setVisibility(View.GONE);
      helper.iconSound.setVisibility(View.GONE);
      Picasso.get().load(url).centerInside().resize(size.x, size.y).into(helper.imageContent);
    }

    @Override
    public void loadPostVideoThumbnail(String url) {
      // Not used, there is no video
    }

    @Override
    public void loadVideo(String videoUrl) {
      // Not used, there is no video
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
      // Sets the ratio on the image's frame, not on the video's frame.
      helper.imageAspectRatio.setAspectRatio(aspectRatio);
    }

    @Override
    public void setDefaultMediaHeight() {
      // Pins imageContent to its current height at full width; a view that has not been laid out
      // reports 0.
      helper.imageContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, helper.imageContent.getHeight()));
    }

    @Override
    public void setVideoViewResizeMode() {
      // Not used
    }

    @Override
    public void muteVideo() {
      // Not used, there is no video
    }

    @Override
    public void unMuteVideo() {
      // Not used, there is no video
    }

    @Override
    public float getVideoCurrentVolume() {
      // Not used, there is no video
      return 0;
    }

    @Override
    public void configureVideoViewListeners(MXPost post) {
      // Not used, there is no video
    }

    @Override
    public void simulateVideoViewTouchEvent() {
      // Not used, there is no video
    }
  }

  /**
   * Common base for both post rows. The constructor wires every listener once per holder, and each
   * listener reads the post from the view's tag at click time, so a recycled holder acts on
   * whichever post setViewTags last stored. The holder is also the touch listener that closes the
   * options menu.
   */
  private abstract class PostItemViewHolder extends RecyclerView.ViewHolder
      implements PostsAdapterContract.ViewHolder, View.OnTouchListener {

    FeedViewHolderHelper helper;

    @SuppressLint("ClickableViewAccessibility")
    PostItemViewHolder(final View itemView) {
      super(itemView);
      // The helper must exist before any listener is set, because all of them go through its view
      // fields.
      helper = new FeedViewHolderHelper(itemView);
      // Post profile picture listener
      helper.imageProfile.setOnClickListener(view ->
          mViewModel.handlesUserSelection((MXPost) view.getTag()));
      // Post user identification layout listener
      helper.layoutUserId.setOnClickListener(view ->
          mViewModel.handlesUserSelection((MXPost) view.getTag()));
      // Open comment icon listener
      helper.buttonComment.setOnClickListener(view ->
          mViewModel.handlesOpenCommentsRequest((MXPost) view.getTag(), this));
      // Open comments quantity listener
      helper.textCommentsQtd.setOnClickListener(view ->
          mViewModel.handlesOpenCommentsRequest((MXPost) view.getTag(), this));
      // Open likes quantity listener
      helper.textLikesQtd.setOnClickListener(view ->
          mViewModel.handlesOpenLikesRequest((MXPost) view.getTag(), this));
      // Open challenge layout listener
      helper.layoutChallenge.setOnClickListener(view ->
          mViewModel.handlesOpenChallengeRequest((MXPost) view.getTag(), this));
      // Location row of the options menu opens the challenge location for the tagged post.
      helper.layoutLocation.setOnClickListener(view ->
          mViewModel.handlesOpenChallengeLocationRequest((MXPost) view.getTag(), this));
      // Post Like icon listener
      helper.buttonLike.setOnClickListener(view ->
          mViewModel.handlesLikePostRequest((MXPost) view.getTag(), this));
      // Post Favourite icon listener
      helper.buttonFavorite.setOnClickListener(view ->
          mViewModel.handlesFavouritePostRequest((MXPost) view.getTag(), this));
      // Post Report option listener
      helper.optionReport.setOnClickListener(view ->
          mViewModel.handlesReportPostRequest((MXPost) view.getTag(), this));
      // Post Edit option listener
      helper.optionEdit.setOnClickListener(view ->
          mViewModel.handlesEditPostRequest((MXPost) view.getTag(), this));
      // Post Delete option listener
      helper.optionDelete.setOnClickListener(view ->
          mViewModel.handlesDeletePostRequest((MXPost) view.getTag(), this));
      // Post Share option listener
      helper.optionShare.setOnClickListener(view ->
          mViewModel.handlesSharePostRequest((MXPost) view.getTag(), this));
      // Setup listeners to described views above and prepares functionality to handle full screen mode
      helper.simpleExoPlayerView.setOnClickListener(v ->
          mViewModel.handlesVideoViewClick((MXPost) v.getTag(), this));
      // The video placeholder forwards to the image-click handler, not the video-click handler.
      helper.imageVideoPlaceholder.setOnClickListener(v ->
          mViewModel.handlesImageViewClick((MXPost) v.getTag(), this));
      // Same image-click handler as the placeholder, so taps on the thumbnail and on the overlay
      // act alike.
      helper.imageContent.setOnClickListener(v ->
          mViewModel.handlesImageViewClick((MXPost) v.getTag(), this));
      // Exclusive listener of the custom sound On/Off icon button
      helper.iconSound.setOnClickListener(v ->
          mViewModel.handlesSoundIconClick(this));
      // Handles the full screen mode exit when it's active
      helper.iconClose.setOnClickListener(v ->
              mViewModel.handlesClosePostRequest());
      // Zoom target
      helper.zoomBuilder = new Zoomy.Builder((Activity) context)
          .target(helper.imageContent)
          .tapListener(v -> mViewModel.handlesFullScreenModeMediaClick(this));

      // Post Menu button custom listener to handle icons display
      helper.buttonMore.setOnClickListener(v -> {
        ((Animatable) helper.buttonMore.getDrawable()).start();
        // Toggle the options animated layout showing and hiding them
        if (helper.layoutOptions.getVisibility() == View.GONE)
          helper.layoutOptions.setVisibility(View.VISIBLE);
        else
          helper.layoutOptions.setVisibility(View.GONE);
      });

      // Registers OnTouchListeners for each view to hide post option buttons programmatically if they're visible when user touches the post screen
      helper.imageContent.setOnTouchListener(this);
      // Returning true from onTouch consumes the touch, so while the menu is open the first touch
      // on any of these views only closes it, and their click listeners do not fire for it.
      helper.layoutItemFeed.setOnTouchListener(this);
      helper.imageProfile.setOnTouchListener(this);
      helper.simpleExoPlayerView.setOnTouchListener(this);
      helper.imageVideoPlaceholder.setOnTouchListener(this);
      helper.layoutUserId.setOnTouchListener(this);
      helper.textLikesQtd.setOnTouchListener(this);
      helper.textCommentsQtd.setOnTouchListener(this);
      helper.layoutChallenge.setOnTouchListener(this);
      helper.layoutLocation.setOnTouchListener(this);
      // Also applies to custom sound icon button
      helper.iconSound.setOnTouchListener(this);

    }

    /**
     * Called on each bind so that every listener reading getTag acts on the current post.
     * buttonMore and iconSound are not tagged because their listeners do not read a tag.
     */
    @Override
    public void setViewTags(final MXPost model) {
      helper.imageProfile.setTag(model);
      helper.layoutUserId.setTag(model);
      helper.imageContent.setTag(model);
      helper.simpleExoPlayerView.setTag(model);
      helper.imageVideoPlaceholder.setTag(model);
      helper.buttonLike.setTag(model);
      helper.buttonComment.setTag(model);
      helper.buttonFavorite.setTag(model);
      helper.textLikesQtd.setTag(model);
      helper.textCommentsQtd.setTag(model);
      helper.layoutChallenge.setTag(model);
      helper.layoutLocation.setTag(model);
      helper.optionReport.setTag(model);
      helper.optionShare.setTag(model);
      helper.optionEdit.setTag(model);
      helper.optionDelete.setTag(model);
      helper.iconClose.setTag(model);
    }

    /**
     * Resets the media area to a visible image view with the primary-light background before new
     * media loads. From API 23 (M) on, the theme-aware getColor overload is used.
     */
    @Override
    public void recyclePostMedia() {
      helper.imageContent.setVisibility(View.VISIBLE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        helper.imageContent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight, context.getTheme()));
      else
        helper.imageContent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
    }

    /**
     * The placeholder shows at once, and the loaded bitmap arrives through the helper's target,
     * which rounds it. The target is kept in a field because Picasso holds Target objects weakly.
     * A new load into the same target also replaces the earlier request for a recycled row.
     */
    @Override
    public void setUserProfilePicture(String url) {
      helper.imageProfile.setImageResource(R.drawable.maxplore_ic_profile_placeholder);
      Picasso.get().load(url)
          .resizeDimen(R.dimen.maxplore_profile_picture_small, R.dimen.maxplore_profile_picture_small)
          .centerCrop()
          .into(helper.profilePictureTarget);
    }

    @Override
    public void setUserName(String fullName) {
      helper.textUserName.setText(fullName);
    }

    @Override
    public void setUserNickname(String nickname) {
      // Puts the nickname into the format string stored in the prefix resource.
      helper.textNickname.setText(String.format(context.getString(R.string.maxplore_nickname_prefix), nickname));
    }

    @Override
    public void setPostDate(String date) {
      helper.textPostData.setText(date);
    }

    @Override
    public void setChallengeLocation(double latitude, double longitude) {
      // Clears the old text first so a recycled row does not show the previous post's location
      // while FunctionUtil.latLongToString writes the new one into the view.
      helper.textCityCountry.setText("");
      FunctionUtil.latLongToString(latitude, longitude, helper.textCityCountry);
    }

    @Override
    public void setChallengeTitle(String challengeName) {
      helper.textChallenge.setText(challengeName);
    }

    @Override
    public void setPostLikesQtd(int likesQtd) {
      // The first likesQtd picks the plural form and the second fills the format argument, so 1
      // and 5 can read differently.
      helper.textLikesQtd.setText(context.getResources().getQuantityString(R.plurals.feed_plural_like, likesQtd, likesQtd));
    }

    @Override
    public void setPostCommentsQtd(int commentsQtd) {
      // Same plural handling as likes, using the comment plurals resource.
      helper.textCommentsQtd.setText(context.getResources().getQuantityString(R.plurals.feed_plural_comment, commentsQtd, commentsQtd));
    }

    @Override
    public void showPostCaption(String caption) {
      helper.textContent.setText(caption);
      helper.textContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePostCaption() {
      helper.textContent.setVisibility(View.GONE);
    }

    @Override
    public void hidePostMenu() {
      helper.layoutOptions.setVisibility(View.GONE);
    }

    /**
     * Owners see Edit and Delete but not Report.
     */
    @Override
    public void enablePostOwnerMenuOptions() {
      helper.optionReport.setVisibility(View.GONE);
      helper.optionEdit.setVisibility(View.VISIBLE);
      helper.optionDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void disablePostOwnerMenuOption() {
      // Non-owners see only Report among these three options.
      helper.optionReport.setVisibility(View.VISIBLE);
      helper.optionEdit.setVisibility(View.GONE);
      helper.optionDelete.setVisibility(View.GONE);
    }

    @Override
    public boolean isPostDataVisible() {
      // The actions bar stands in for the whole post-data group that fadePostDataOut and
      // fadePostDataIn switch together.
      return helper.layoutActions.getVisibility() == View.VISIBLE;
    }

    @Override
    public void fadePostDataOut() {
      // Hides actions, caption and close icon together, which is what isPostDataVisible reports on
      // afterwards.
      helper.layoutActions.setVisibility(View.GONE);
      helper.textContent.setVisibility(View.GONE);
      helper.iconClose.setVisibility(View.GONE);
    }

    @Override
    public void fadePostDataIn() {
      helper.layoutActions.setVisibility(View.VISIBLE);
      helper.textContent.setVisibility(View.VISIBLE);
      helper.iconClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloseIcon() {
      helper.iconClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCloseIcon() {
      helper.iconClose.setVisibility(View.GONE);
    }

    @Override
    public void hideSoundIcon() {
      helper.iconSound.setVisibility(View.GONE);
    }

    @Override
    public void showHeaderAndFooter() {
      helper.layoutHeader.setVisibility(View.VISIBLE);
      helper.layoutFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeaderAndFooter() {
      helper.layoutHeader.setVisibility(View.GONE);
      helper.layoutFooter.setVisibility(View.GONE);
    }

    @Override
    public void showSeparators() {
      helper.itemSeparator.setVisibility(View.VISIBLE);
      helper.itemMiniSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSeparators() {
      helper.itemSeparator.setVisibility(View.GONE);
      helper.itemMiniSeparator.setVisibility(View.GONE);
    }

    @Override
    public void setPostHeightMatchParent() {
      // New LayoutParams are created for the feed and content layouts, which drops any
      // RelativeLayout rules they had before. layoutMedia's params are changed in place, so its
      // rules are kept.
      helper.layoutItemFeed.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      helper.layoutContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      helper.layoutMedia.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void setPostHeightWrapContent() {
      // Same replacement as the match-parent variant, but heights wrap their content.
      helper.layoutItemFeed.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      helper.layoutContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      helper.layoutMedia.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * In RelativeLayout, addRule with anchor 0 clears that rule. This sets the stacked order:
     * media below the caption, mini separator below the footer, actions below the separator, and
     * nothing pinned to the bottom. Each verb that full-screen mode sets is reset here, so the two
     * modes can be switched in either order.
     */
    @Override
    public void configurePostLayoutRulesNormalMode() {
      ((RelativeLayout.LayoutParams) helper.layoutMedia.getLayoutParams()).addRule(RelativeLayout.BELOW, helper.textContent.getId());
      ((RelativeLayout.LayoutParams) helper.itemMiniSeparator.getLayoutParams()).addRule(RelativeLayout.BELOW, helper.layoutFooter.getId());
      ((RelativeLayout.LayoutParams) helper.itemMiniSeparator.getLayoutParams()).addRule(RelativeLayout.ABOVE, 0);
      ((RelativeLayout.LayoutParams) helper.layoutActions.getLayoutParams()).addRule(RelativeLayout.BELOW, helper.itemMiniSeparator.getId());
      ((RelativeLayout.LayoutParams) helper.layoutActions.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
    }

    /**
     * Full-screen order: media no longer follows the caption, the actions bar is pinned to the
     * parent bottom, and the mini separator sits just above it.
     */
    @Override
    public void configurePostLayoutRulesFullScreen() {
      ((RelativeLayout.LayoutParams) helper.layoutMedia.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
      ((RelativeLayout.LayoutParams) helper.layoutActions.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
      ((RelativeLayout.LayoutParams) helper.layoutActions.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      ((RelativeLayout.LayoutParams) helper.itemMiniSeparator.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
      ((RelativeLayout.LayoutParams) helper.itemMiniSeparator.getLayoutParams()).addRule(RelativeLayout.ABOVE, helper.layoutActions.getId());
    }

    @Override
    public void showVideoUserControllers() {
      // Enables ExoPlayer's built-in controller and lets a touch hide it.
      helper.simpleExoPlayerView.setUseController(true);
      helper.simpleExoPlayerView.setControllerHideOnTouch(true);
      helper.simpleExoPlayerView.showController();
    }

    @Override
    public void hideVideoUserControllers() {
      // Disables and hides the built-in controller so only the custom overlays stay.
      helper.simpleExoPlayerView.setUseController(false);
      helper.simpleExoPlayerView.setControllerHideOnTouch(false);
      helper.simpleExoPlayerView.hideController();
    }

    @Override
    public void setColorsFullScreenModeOn() {
      // SDK above 22 is API 23 (M), the same cut-off as recyclePostMedia, where the theme-aware
      // getColor exists. Dark background with light labels for full screen.
      if (Build.VERSION.SDK_INT > 22) {
        helper.layoutItemFeed.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_black, context.getTheme()));
        helper.layoutContent.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_black, context.getTheme()));
        helper.textContent.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_light, context.getTheme()));
        helper.textLikesQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_light, context.getTheme()));
        helper.textCommentsQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_light, context.getTheme()));
        helper.itemMiniSeparator.setBackgroundColor(context.getResources().getColor(R.color.maxplore_default_label_light, context.getTheme()));
      } else {
        helper.layoutItemFeed.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_black));
        helper.layoutContent.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_black));
        helper.textContent.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_light));
        helper.textLikesQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_light));
        helper.textCommentsQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_light));
        helper.itemMiniSeparator.setBackgroundColor(context.getResources().getColor(R.color.maxplore_default_label_light));
      }
    }

    @Override
    public void setColorsFullScreenModeOff() {
      // Restores the light background, dark caption, primary-colored counters and the normal
      // separator color.
      if (Build.VERSION.SDK_INT > 22) {
        helper.layoutItemFeed.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_light, context.getTheme()));
        helper.layoutContent.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_light, context.getTheme()));
        helper.textContent.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_dark, context.getTheme()));
        helper.textLikesQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_primary, context.getTheme()));
        helper.textCommentsQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_primary, context.getTheme()));
        helper.itemMiniSeparator.setBackgroundColor(context.getResources().getColor(R.color.maxplore_feed_separators, context.getTheme()));
      } else {
        helper.layoutItemFeed.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_light));
        helper.layoutContent.setBackgroundColor(context.getResources().getColor(R.color.maxplore_background_light));
        helper.textContent.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_dark));
        helper.textLikesQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_primary));
        helper.textCommentsQtd.setTextColor(context.getResources().getColor(R.color.maxplore_default_label_primary));
        helper.itemMiniSeparator.setBackgroundColor(context.getResources().getColor(R.color.maxplore_feed_separators));
      }
    }

    @Override
    public void registerZoomBuilder() {
      // Activates the zoom that was only configured in the constructor; the builder targets
      // imageContent.
      helper.zoomBuilder.register();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void unregisterZoomBuilder() {
      // After unregistering zoom, the holder is set again as imageContent's touch listener so
      // touches still close the options menu.
      Zoomy.unregister(helper.imageContent);
      helper.imageContent.setOnTouchListener(this);
    }

    /**
     * Assumes all three icons hold Animatable drawables; any other drawable makes the cast throw.
     */
    @Override
    public void animatePost() {
      ((Animatable) helper.iconLocation.getDrawable()).start();
      ((Animatable) helper.iconBadge.getDrawable()).start();
      ((Animatable) helper.buttonMore.getDrawable()).start();
    }

    @Override
    public void animateLikeIcon(final int animatedDrawableResId) {
      // A null drawable from create leaves the icon unchanged. Clearing before setting makes the
      // view take the new drawable, and start is posted so it runs after the view has taken it.
      final AnimatedVectorDrawableCompat d = AnimatedVectorDrawableCompat.create(context, animatedDrawableResId);
      if (d != null) {
        helper.buttonLike.setImageDrawable(null);
        helper.buttonLike.setImageDrawable(d);
        helper.buttonLike.post(d::start);
      }
    }

    @Override
    public void resetLikeIcon(final int drawableResId) {
      // Clears first so a running animated drawable is dropped before the static resource is set.
      helper.buttonLike.setImageDrawable(null);
      helper.buttonLike.setImageResource(drawableResId);
    }

    @Override
    public void animateFavouriteIcon(final int animatedDrawableResId) {
      // Same create, clear, set and posted-start steps as the like icon, applied to the favourite
      // button.
      final AnimatedVectorDrawableCompat d = AnimatedVectorDrawableCompat.create(context, animatedDrawableResId);
      if (d != null) {
        helper.buttonFavorite.setImageDrawable(null);
        helper.buttonFavorite.setImageDrawable(d);
        helper.buttonFavorite.post(d::start);
      }
    }

    @Override
    public void resetFavouriteIcon(final int drawableResId) {
      helper.buttonFavorite.setImageDrawable(null);
      helper.buttonFavorite.setImageResource(drawableResId);
    }

    @Override
    public void animateCommentIcon(final int animatedDrawableResId) {
      // Same animated swap as the like icon, applied to the comment button.
      final AnimatedVectorDrawableCompat d = AnimatedVectorDrawableCompat.create(context, animatedDrawableResId);
      if (d != null) {
        helper.buttonComment.setImageDrawable(null);
        helper.buttonComment.setImageDrawable(d);
        helper.buttonComment.post(d::start);
      }
    }

    @Override
    public void resetCommentIcon(final int drawableResId) {
      helper.buttonComment.setImageDrawable(null);
      helper.buttonComment.setImageResource(drawableResId);
    }

    @Override
    public void animateChallengeBadge() {
      // Posted so the badge animation starts on a later turn of the UI message loop.
      helper.iconBadge.post(() -> ((Animatable) helper.iconBadge.getDrawable()).start());
    }

    @Override
    public void animateLocationIcon() {
      // Posted like the badge, starting the location icon's animation after the current UI work.
      helper.iconLocation.post(() -> ((Animatable) helper.iconLocation.getDrawable()).start());
    }

    /**
     * Shared touch handler: the first touch while the options menu is open only closes it and is
     * consumed; otherwise it returns false so normal handling continues.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
      // Hides the post options menu when its visible and user touches the screen
      if (helper.layoutOptions.getVisibility() == View.VISIBLE) {
        helper.layoutOptions.setVisibility(View.GONE);
        return true;
      }
      return false;
    }
  }

  /**
   * Holds one row's view references, found once per holder, plus per-row state: the video Uri set
   * by loadVideo, the Picasso target for the profile picture, and the zoom builder created by the
   * holder.
   */
  private class FeedViewHolderHelper {

    RelativeLayout layoutItemFeed;
    RelativeLayout layoutContent;
    RelativeLayout layoutMedia;

    LinearLayout layoutHeader;
    LinearLayout layoutUserId;
    AspectRatioFrameLayout videoAspectRatio;
    AspectRatioFrameLayout imageAspectRatio;
    ImageView imageProfile;
    TextView textUserName;
    TextView textNickname;
    TextView textPostData;

    PlayerView simpleExoPlayerView;
    ImageView imageVideoPlaceholder;
    ImageView imageContent;
    AppCompatImageView iconSound;

    TextView textContent;

    LinearLayout layoutFooter;
    RelativeLayout layoutActions;
    AppCompatImageView buttonLike;
    AppCompatImageView buttonComment;
    AppCompatImageView buttonMore;
    AppCompatImageView buttonFavorite;
    TextView textLikesQtd;
    TextView textCommentsQtd;

    View itemSeparator;
    View itemMiniSeparator;

    TextView textChallenge;
    TextView textCityCountry;

    LinearLayout layoutOptions;
    LinearLayout layoutChallenge;
    LinearLayout layoutLocation;

    AppCompatImageView iconClose;
    AppCompatImageView iconBadge;
    AppCompatImageView iconLocation;

    TextView optionReport;
    TextView optionShare;
    TextView optionEdit;
    TextView optionDelete;

    // Video URI
    Uri videoUri;

    // Picasso profile picture target
    Target profilePictureTarget;

    // Zoom builder
    Zoomy.Builder zoomBuilder;

    /**
     * Views are looked up first because the clip setup uses imageContent and the target writes to
     * imageProfile.
     */
    FeedViewHolderHelper(final View v) {
      initializeFeedViewComponents(v);
      configurePostsImageAdjustments();
      profilePictureTarget = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
          // Only success is handled; on failure the placeholder set in setUserProfilePicture
          // stays.
          imageProfile.setImageDrawable(FunctionUtil.roundBitmap(bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
          // Not used
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
          // Not used
        }
      };
    }

    /**
     * Every id is looked up in the inflated item_feed view; an id missing from that layout leaves
     * its field null and fails at first use.
     */
    private void initializeFeedViewComponents(final View v) {
      // Top icon to close post when in full screen mode
      iconClose = v.findViewById(R.id.item_feed_icon_close);
      // Post top header container with user's info and date
      layoutHeader = v.findViewById(R.id.item_feed_layout_header);
      // RelativeLayout that contains all post media elements: image, video, etc
      layoutMedia = v.findViewById(R.id.item_feed_media);
      // Footer Layout and it's actions
      layoutFooter = v.findViewById(R.id.item_feed_layout_footer);
      layoutActions = v.findViewById(R.id.item_feed_layout_actions);
      // Separators
      itemSeparator = v.findViewById(R.id.item_feed_separator);
      itemMiniSeparator = v.findViewById(R.id.item_feed_mini_separator);
      // Main RelativeLayout that contains all the views
      layoutItemFeed = v.findViewById(R.id.item_feed_main_layout);
      layoutContent = v.findViewById(R.id.item_feed_layout_content);
      // Post user information and relation to challenge
      imageProfile = v.findViewById(R.id.item_feed_profile_image);
      textUserName = v.findViewById(R.id.item_feed_text_user_name);
      textNickname = v.findViewById(R.id.item_feed_text_user_nickname);
      layoutUserId = v.findViewById(R.id.item_feed_layout_user_identification);
      // Post location and challenge info
      textCityCountry = v.findViewById(R.id.item_feed_text_city_country);
      textChallenge = v.findViewById(R.id.item_feed_text_challenge);
      textPostData = v.findViewById(R.id.item_feed_text_data);
      // Custom sound Icon button
      iconSound = v.findViewById(R.id.item_feed_icon_video_sound);
      // Post media (video and image)
      simpleExoPlayerView = v.findViewById(R.id.item_feed_video);
      imageVideoPlaceholder = v.findViewById(R.id.item_feed_image_video_placeholder);
      imageContent = v.findViewById(R.id.item_feed_image);
      textContent = v.findViewById(R.id.item_feed_text_caption);
      // Post actions (like, comment, more) and likes/comments qtd labels
      buttonLike = v.findViewById(R.id.item_feed_button_like);
      buttonComment = v.findViewById(R.id.item_feed_button_comment);
      buttonMore = v.findViewById(R.id.item_feed_button_more);
      buttonFavorite = v.findViewById(R.id.item_feed_button_favorite);
      textLikesQtd = v.findViewById(R.id.item_feed_text_likes_qtd);
      textCommentsQtd = v.findViewById(R.id.item_feed_text_comments_qtd);
      // Posts options (layout and it's views)
      layoutOptions = v.findViewById(R.id.item_feed_layout_options);
      layoutChallenge = v.findViewById(R.id.item_feed_layout_challenge);
      layoutLocation = v.findViewById(R.id.item_feed_layout_location);
      iconBadge = v.findViewById(R.id.item_feed_icon_badge);
      iconLocation = v.findViewById(R.id.item_feed_icon_location);
      optionReport = v.findViewById(R.id.item_feed_option_report);
      optionShare = v.findViewById(R.id.item_feed_option_share);
      optionEdit = v.findViewById(R.id.item_feed_option_edit);
      optionDelete = v.findViewById(R.id.item_feed_option_delete);
      // AspectRatioFrameLayout to hold video and image media
      videoAspectRatio = v.findViewById(R.id.item_feed_video_aspect_ratio_layout);
      imageAspectRatio = v.findViewById(R.id.item_feed_image_aspect_ratio_layout);
    }

    /**
     * Do not clip children views: This is IMPORTANT to allow the post content upscaling using
     * {@link com.ablanco.zoomy.Zoomy} library.
     */
    private void configurePostsImageAdjustments() {
      FunctionUtil.setAllParentsClip(imageContent, false);
    }
  }
}
