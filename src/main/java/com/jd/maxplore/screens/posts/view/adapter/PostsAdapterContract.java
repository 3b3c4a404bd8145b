/*
 * Defines the two-way contract for one post row in a paged list. The view model receives each tap
 * or menu action on a row, usually with that row's holder. It answers by calling the holder's
 * display, layout, animation and video methods. The interfaces fix only which calls each side may
 * make on the other, not how they are carried out.
 */
package com.jd.maxplore.screens.posts.view.adapter;

import androidx.annotation.NonNull;

import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface PostsAdapterContract {
    /**
     * Most handlers take both the post and the holder that raised the event, so the handler can
     * answer through that same row.
     */
    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXPost, ViewHolder> {
        void handlesImageViewClick(MXPost post, ViewHolder holder);
        void handlesVideoViewClick(MXPost post, ViewHolder holder);

        void handlesEditPostRequest(MXPost post, ViewHolder holder);
        void handlesDeletePostRequest(MXPost post, ViewHolder holder);
        void handlesSharePostRequest(MXPost post, ViewHolder holder);
        void handlesReportPostRequest(MXPost post, ViewHolder holder);
        void handlesOpenChallengeRequest(MXPost post, ViewHolder holder);
        void handlesOpenChallengeLocationRequest(MXPost post, ViewHolder holder);
        void handlesOpenCommentsRequest(MXPost post, ViewHolder holder);
        void handlesLikePostRequest(MXPost post, ViewHolder holder);
        void handlesOpenLikesRequest(MXPost post, ViewHolder holder);
        void handlesFavouritePostRequest(MXPost post, ViewHolder holder);
        /**
         * This handler and the sound-icon handler receive only the holder, with no post. The close
         * handler takes nothing, and user selection takes only the post.
         */
        void handlesFullScreenModeMediaClick(ViewHolder holder);
        void handlesClosePostRequest();
        void handlesUserSelection(MXPost post);
        void handlesSoundIconClick(ViewHolder holder);
    }

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {
        void loadPostImage(@NonNull String url);
        void loadPostVideoThumbnail(String url);
        void loadVideo(String url);
        void hideHeaderAndFooter();
        void showHeaderAndFooter();
        void configurePostLayoutRulesNormalMode();
        void configurePostLayoutRulesFullScreen();
        void hideCloseIcon();
        void showCloseIcon();
        void setVideoViewResizeMode();
        void setUserProfilePicture(@NonNull String url);
        void hidePostCaption();
        void showPostCaption(@NonNull String caption);
        void setUserNickname(@NonNull String userNickname);
        void setColorsFullScreenModeOff();
        void setColorsFullScreenModeOn();
        void setPostDate(@NonNull String timeSpan);
        void enablePostOwnerMenuOptions();
        void disablePostOwnerMenuOption();
        void setDefaultMediaHeight();
        void simulateVideoViewTouchEvent();
        void hideSoundIcon();

        void recyclePostMedia();
        void setUserName(@NonNull String username);
        void setPostHeightMatchParent();
        void setPostHeightWrapContent();
        void configureVideoViewListeners(MXPost post);
        /**
         * Lets the caller read the row's current state before choosing between the two fade
         * methods below.
         */
        boolean isPostDataVisible();
        void fadePostDataIn();
        void fadePostDataOut();
        void hidePostMenu();
        void setPostLikesQtd(int qtd);
        void setPostCommentsQtd(int qtd);
        /**
         * The reset methods take an animation duration, while the animate methods below take a
         * start delay. Both are plain ints, and the interface does not fix their unit.
         */
        void resetFavouriteIcon(int durationOfAnimation);
        void resetLikeIcon(int durationOfAnimation);
        void resetCommentIcon(int durationOfAnimation);
        void animateFavouriteIcon(int startDelay);
        void animateLikeIcon(int startDelay);
        void animateCommentIcon(int startDelay);
        void animatePost();
        void setChallengeTitle(@NonNull String title);
        void animateChallengeBadge();
        void animateLocationIcon();
        void setChallengeLocation(double lat, double lng);
        void setViewTags(MXPost post);
        void setAspectRatio(float aspectRatio);

        /**
         * Both zoom methods declare a checked Exception, so every caller must catch or rethrow it.
         */
        void registerZoomBuilder() throws Exception;
        void unregisterZoomBuilder() throws Exception;
        void hideSeparators();
        void showSeparators();

        void muteVideo();
        void unMuteVideo();
        void hideVideoUserControllers();
        void showVideoUserControllers();
        /**
         * This is the only video query in the contract; mute, unmute and the controller methods
         * return nothing.
         */
        float getVideoCurrentVolume();
    }
}
