package com.jd.maxplore.screens.notifications.view.adapter;

import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

/**
 * An interface which is used to interconnect the contacts between {@link NotificationRecycleAdapter},
 * its view model and its view holders.
 *
 * note: THE MODEL AND VIEW HOLDER OF THIS ADAPTER IS CONFIGURED INTO ADAPTER WITH GENERIC WITH
 * MODEL {@link MXNotification} AND VIEW HOLDER {@link ViewHolder}
 */
public interface NotificationsAdapterContract {

    /**
     * An interface generated for {@link NotificationRecycleAdapter} to contact with its view model.
     *
     * For functions of this interface this actions delegated to view model:
     * bind view holder, notification selection and follow button clicks
     */

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXNotification, ViewHolder> {

        /**
         * Handles the selection of the notification performed by the user
         * @param notification The selected notification
         */
        void handlesNotificationSelection(MXNotification notification);

        /**
         * Handles the clicking in follow button and perform the follow or unfollow action
         * @param notification The notification tagged to the follow button
         * @param holder The holder of the follow button
         */
        void handlesFollowButtonClick(MXNotification notification, ViewHolder holder);

    }


    /**
     * An interface generated for {@link NotificationRecycleAdapter} to contact with its view holder
     *
     * For functions of this interface this actions delegated to view holder:
     * set notification texts and pictures, read state and follow button state
     */
    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        /**
         * Sets the user profile picture
         * @param profilePictureUrl The link for profile picture
         */
        void setUserProfilePicture(String profilePictureUrl);

        /**
         * Sets the picture of the post that the notification is refer to
         * @param postPictureUrl The link of the picture
         */
        void setPostPicture(String postPictureUrl);

        /**
         * Sets the text of the notification formatted with the given arguments
         * @param stringId The id of the string resource of the notification text
         * @param args The arguments of the notification text
         */
        void setNotificationText(int stringId, Object... args);

        /**
         * Sets the text of the challenge notification
         * @param challenge The name of the country for the challenge notification
         */
        void setChallengeNotificationText(String challenge);

        /**
         * Indicates that the notification is read for example change the background color or alpha ...
         */
        void indicateReadNotification();

        /**
         * Indicates that the notification is not read yet for example change the background color or
         * alpha ...
         */
        void indicateNotReadNotification();

        // Sets the checked state of the follow button
        void checkFollowButton(boolean isFollow);

        /**
         * A function that tags the notification to its layout which clicking in it it will be
         * identified.
         *
         * @param notification The notification that tagged to its view
         */
        void setViewTag(MXNotification notification);

        /**
         * A function which tags the follow button with the tag of notification to know which user
         * we follow when the follow button is pressed
         * @param notification The notification of the user we follow
         */
        void setFollowButtonTag(MXNotification notification);
    }

}
