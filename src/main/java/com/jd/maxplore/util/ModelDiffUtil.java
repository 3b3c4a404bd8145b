/*
 * Supplies DiffUtil.ItemCallback instances that decide, for each old and new version of a list
 * item, whether they are the same entry and whether anything shown has changed. There are two
 * families: view-model types (MX...Model, MXTeamMember, StatisticsModelContract) and stored
 * entities, whose callbacks carry the suffix 2. Every areItemsTheSame hands the decision to
 * equals, and every areContentsTheSame joins field checks with &&, so the first difference ends
 * the check. Nested objects go to other callbacks in this class, so one call can walk from a user
 * challenge through its user, profile, social networks and scores down to categories. Entity
 * relations are read through getTargetId and getTarget, and a target id of 0L on both sides counts
 * as equal without loading either target.
 */
package com.jd.maxplore.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeMediaModel;
import com.jd.maxplore.model.offlinedatabase.database.MXCommentModel;
import com.jd.maxplore.model.offlinedatabase.database.MXLikeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXMediaModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.offline.database.entity.MXAvailableSocialNetwork;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXChallengeMedia;
import com.jd.maxplore.offline.database.entity.MXContinent;
import com.jd.maxplore.offline.database.entity.MXCountry;
import com.jd.maxplore.offline.database.entity.MXMedia;
import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXSocialNetwork;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;

import java.util.List;

/**
 * Holds only static callback instances built from anonymous classes without fields, so no
 * comparison keeps state between calls and one instance can serve any number of lists. Reference
 * fields are mostly compared with one null-tolerant pattern, !((a == null && b != null) || (a !=
 * null && b == null) || (a != null && !a.equals(b))), which is true when both values are null or
 * when a.equals(b) holds.
 */
public class ModelDiffUtil {

    /**
     * View-model post callback. It compares the post's own flags, counters and texts, then its
     * media through DIFF_MEDIA and its author through DIFF_USER.
     */
    public static final DiffUtil.ItemCallback<MXPostModel> DIFF_POST = new DiffUtil.ItemCallback<MXPostModel>() {
        // DiffUtil calls this first for each old/new pair it examines. A true result lets it treat
        // the two as one entry, so a shifted post can show as a move instead of a removal plus an
        // insertion, and only then does it ask areContentsTheSame whether the row must be rebound.
        @Override
        public boolean areItemsTheSame(MXPostModel oldItem, @NonNull MXPostModel newItem) {
            // Identity rests entirely on MXPostModel.equals, so what counts as the same post is
            // decided there and not in this class.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull MXPostModel oldItem, @NonNull MXPostModel newItem) {
            // Repeats the equals check before the field terms, so a pair that is not equal never
            // counts as unchanged, even when this method is called on its own. Caption and change
            // marker use the null-tolerant test: an old caption of null and a new one of "Hi"
            // makes the first clause true, the negation false and the whole result false.
            // DIFF_MEDIA and DIFF_USER call equals on the old values, so the old post's media and
            // user must be non-null. Those fields are declared further down, which works because
            // they are read when the method runs, after static initialization.
            return areItemsTheSame(oldItem, newItem)
                    && oldItem.getReported() == newItem.getReported()
                    && oldItem.getCommented() == newItem.getCommented()
                    && oldItem.getCreative() == newItem.getCreative()
                    && oldItem.getLiked() == newItem.getLiked()
                    && oldItem.getFavorited() == newItem.getFavorited()
                    && oldItem.getCommentsCount() == newItem.getCommentsCount()
                    && oldItem.getLikesCount() == newItem.getLikesCount()
                    && !((oldItem.getCaption() == null && newItem.getCaption() != null) || (oldItem.getCaption() != null && newItem.getCaption() == null) || (oldItem.getCaption() != null && !oldItem.getCaption().equals(newItem.getCaption())))
                    && !((oldItem.getChanged() == null && newItem.getChanged() != null) || (oldItem.getChanged() != null && newItem.getChanged() == null) || (oldItem.getChanged() != null && !oldItem.getChanged().equals(newItem.getChanged())))
                    && DIFF_MEDIA.areItemsTheSame(oldItem.getMedia(), newItem.getMedia())
                    && DIFF_MEDIA.areContentsTheSame(oldItem.getMedia(), newItem.getMedia())
                    && DIFF_USER.areItemsTheSame(oldItem.getUser(), newItem.getUser())
                    && DIFF_USER.areContentsTheSame(oldItem.getUser(), newItem.getUser());
        }
    };

    /**
     * Entity counterpart of DIFF_POST. It checks the same flags, counters and texts, but reaches
     * media and user through relation objects and compares their targets with DIFF_MEDIA2 and
     * DIFF_USER2.
     */
    public static final DiffUtil.ItemCallback<MXPost> DIFF_POST2 = new DiffUtil.ItemCallback<MXPost>() {
        @Override
        public boolean areItemsTheSame(MXPost oldItem, @NonNull MXPost newItem) {
            // Same identity rule as DIFF_POST, resting on MXPost.equals.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull MXPost oldItem, @NonNull MXPost newItem) {
            // Unlike the other relation checks in this class, media and user here go straight to
            // getTarget without the 0L target-id step. DIFF_MEDIA2 and DIFF_USER2 then call equals
            // on the old targets, so the old post's media and user relations must both resolve to
            // a non-null target. The caption and change-marker terms behave exactly as in
            // DIFF_POST.
            return areItemsTheSame(oldItem, newItem) && oldItem.getReported() == newItem.getReported()
                    && oldItem.getCommented() == newItem.getCommented()
                    && oldItem.getCreative() == newItem.getCreative()
                    && oldItem.getLiked() == newItem.getLiked()
                    && oldItem.getFavorited() == newItem.getFavorited()
                    && oldItem.getCommentsCount() == newItem.getCommentsCount()
                    && oldItem.getLikesCount() == newItem.getLikesCount()
                    && !((oldItem.getCaption() == null && newItem.getCaption() != null) || (oldItem.getCaption() != null && newItem.getCaption() == null) || (oldItem.getCaption() != null && !oldItem.getCaption().equals(newItem.getCaption())))
                    && !((oldItem.getChanged() == null && newItem.getChanged() != null) || (oldItem.getChanged() != null && newItem.getChanged() == null) || (oldItem.getChanged() != null && !oldItem.getChanged().equals(newItem.getChanged())))
                    && DIFF_MEDIA2.areItemsTheSame(oldItem.getMedia().getTarget(),newItem.getMedia().getTarget())
                    && DIFF_MEDIA2.areContentsTheSame(oldItem.getMedia().getTarget(),newItem.getMedia().getTarget())
                    && DIFF_USER2.areItemsTheSame(oldItem.getUser().getTarget(),newItem.getUser().getTarget())
                    && DIFF_USER2.areContentsTheSame(oldItem.getUser().getTarget(),newItem.getUser().getTarget());
        }
    };

    /**
     * View-model media callback, called by DIFF_POST for post media and by DIFF_USER for profile
     * pictures.
     */
    private static final DiffUtil.ItemCallback<MXMediaModel> DIFF_MEDIA = new DiffUtil.ItemCallback<MXMediaModel>() {
        @Override
        public boolean areItemsTheSame(MXMediaModel oldItem, @NonNull MXMediaModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXMediaModel oldItem, @NonNull MXMediaModel newItem) {
            // Does not test identity itself; both callers call areItemsTheSame just before this.
            // Width, height, aspect ratio, thumbnail URL and URL go through the null-tolerant
            // test, so null against null passes. The type is compared last with equals on the old
            // value, so the old media's type must be non-null when the first five terms all pass.
            return !((oldItem.getWidth() == null && newItem.getWidth() != null) || (oldItem.getWidth() != null && newItem.getWidth() == null) || (oldItem.getWidth() != null && !oldItem.getWidth().equals(newItem.getWidth())))
                    && !((oldItem.getHeight() == null && newItem.getHeight() != null) || (oldItem.getHeight() != null && newItem.getHeight() == null) || (oldItem.getHeight() != null && !oldItem.getHeight().equals(newItem.getHeight())))
                    && !((oldItem.getAspectRatio() == null && newItem.getAspectRatio() != null) || (oldItem.getAspectRatio() != null && newItem.getAspectRatio() == null) || (oldItem.getAspectRatio() != null && !oldItem.getAspectRatio().equals(newItem.getAspectRatio())))
                    && !((oldItem.getThumbUrl() == null && newItem.getThumbUrl() != null) || (oldItem.getThumbUrl() != null && newItem.getThumbUrl() == null) || (oldItem.getThumbUrl() != null && !oldItem.getThumbUrl().equals(newItem.getThumbUrl())))
                    && !((oldItem.getUrl() == null && newItem.getUrl() != null) || (oldItem.getUrl() != null && newItem.getUrl() == null) || (oldItem.getUrl() != null && !oldItem.getUrl().equals(newItem.getUrl())))
                    && oldItem.getType().equals(newItem.getType());
        }
    };
    /**
     * Entity media callback, reached from DIFF_POST2, from DIFF_USER2 for profile pictures, and
     * from DIFF_USER_CHALLENGE2 and DIFF_COUNTRY2 for user media.
     */
    private static final DiffUtil.ItemCallback<MXMedia> DIFF_MEDIA2 = new DiffUtil.ItemCallback<MXMedia>() {
        @Override
        public boolean areItemsTheSame(MXMedia oldItem, @NonNull MXMedia newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXMedia oldItem, @NonNull MXMedia newItem) {
            // Checks the same five fields as DIFF_MEDIA with the same null-tolerant test. The type
            // is compared with == here, so no method is called on the old type value.
            return !((oldItem.getWidth() == null && newItem.getWidth() != null) || (oldItem.getWidth() != null && newItem.getWidth() == null) || (oldItem.getWidth() != null && !oldItem.getWidth().equals(newItem.getWidth())))
                    && !((oldItem.getHeight() == null && newItem.getHeight() != null) || (oldItem.getHeight() != null && newItem.getHeight() == null) || (oldItem.getHeight() != null && !oldItem.getHeight().equals(newItem.getHeight())))
                    && !((oldItem.getAspectRatio() == null && newItem.getAspectRatio() != null) || (oldItem.getAspectRatio() != null && newItem.getAspectRatio() == null) || (oldItem.getAspectRatio() != null && !oldItem.getAspectRatio().equals(newItem.getAspectRatio())))
                    && !((oldItem.getThumbUrl() == null && newItem.getThumbUrl() != null) || (oldItem.getThumbUrl() != null && newItem.getThumbUrl() == null) || (oldItem.getThumbUrl() != null && !oldItem.getThumbUrl().equals(newItem.getThumbUrl())))
                    && !((oldItem.getUrl() == null && newItem.getUrl() != null) || (oldItem.getUrl() != null && newItem.getUrl() == null) || (oldItem.getUrl() != null && !oldItem.getUrl().equals(newItem.getUrl())))
                    && oldItem.getType() == newItem.getType();
        }
    };
    /**
     * View-model challenge-media callback. It checks the same six fields as DIFF_MEDIA, with the
     * type again compared by equals on the old value, so a null old type is only safe if an
     * earlier term has already returned false.
     */
    private static final DiffUtil.ItemCallback<MXChallengeMediaModel> DIFF_CHALLENGE_MEDIA = new DiffUtil.ItemCallback<MXChallengeMediaModel>() {
        @Override
        public boolean areItemsTheSame(MXChallengeMediaModel oldItem, @NonNull MXChallengeMediaModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXChallengeMediaModel oldItem, @NonNull MXChallengeMediaModel newItem) {
            return !((oldItem.getWidth() == null && newItem.getWidth() != null) || (oldItem.getWidth() != null && newItem.getWidth() == null) || (oldItem.getWidth() != null && !oldItem.getWidth().equals(newItem.getWidth())))
                    && !((oldItem.getHeight() == null && newItem.getHeight() != null) || (oldItem.getHeight() != null && newItem.getHeight() == null) || (oldItem.getHeight() != null && !oldItem.getHeight().equals(newItem.getHeight())))
                    && !((oldItem.getAspectRatio() == null && newItem.getAspectRatio() != null) || (oldItem.getAspectRatio() != null && newItem.getAspectRatio() == null) || (oldItem.getAspectRatio() != null && !oldItem.getAspectRatio().equals(newItem.getAspectRatio())))
                    && !((oldItem.getThumbUrl() == null && newItem.getThumbUrl() != null) || (oldItem.getThumbUrl() != null && newItem.getThumbUrl() == null) || (oldItem.getThumbUrl() != null && !oldItem.getThumbUrl().equals(newItem.getThumbUrl())))
                    && !((oldItem.getUrl() == null && newItem.getUrl() != null) || (oldItem.getUrl() != null && newItem.getUrl() == null) || (oldItem.getUrl() != null && !oldItem.getUrl().equals(newItem.getUrl())))
                    && oldItem.getType().equals(newItem.getType());
        }
    };
    /**
     * Entity challenge-media callback, used by DIFF_CHALLENGE2 when both challenges have a media
     * target.
     */
    private static final DiffUtil.ItemCallback<MXChallengeMedia> DIFF_CHALLENGE_MEDIA2 = new DiffUtil.ItemCallback<MXChallengeMedia>() {
        @Override
        public boolean areItemsTheSame(MXChallengeMedia oldItem, @NonNull MXChallengeMedia newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXChallengeMedia oldItem, @NonNull MXChallengeMedia newItem) {
            // Width, height, thumbnail URL and URL use the null-tolerant test, while aspect ratio
            // and type are compared with ==. Because && stops early, a changed width returns false
            // before the aspect ratio is read.
            return !((oldItem.getWidth() == null && newItem.getWidth() != null) || (oldItem.getWidth() != null && newItem.getWidth() == null) || (oldItem.getWidth() != null && !oldItem.getWidth().equals(newItem.getWidth())))
                    && !((oldItem.getHeight() == null && newItem.getHeight() != null) || (oldItem.getHeight() != null && newItem.getHeight() == null) || (oldItem.getHeight() != null && !oldItem.getHeight().equals(newItem.getHeight())))
                    && oldItem.getAspectRatio() == newItem.getAspectRatio()
                    && !((oldItem.getThumbUrl() == null && newItem.getThumbUrl() != null) || (oldItem.getThumbUrl() != null && newItem.getThumbUrl() == null) || (oldItem.getThumbUrl() != null && !oldItem.getThumbUrl().equals(newItem.getThumbUrl())))
                    && !((oldItem.getUrl() == null && newItem.getUrl() != null) || (oldItem.getUrl() != null && newItem.getUrl() == null) || (oldItem.getUrl() != null && !oldItem.getUrl().equals(newItem.getUrl())))
                    && oldItem.getType() == newItem.getType();
        }
    };

    /**
     * Like-entry callback. Identity comes from MXLikeModel.equals, and content depends only on the
     * user who liked.
     */
    public static final DiffUtil.ItemCallback<MXLikeModel> DIFF_LIKE = new DiffUtil.ItemCallback<MXLikeModel>() {
        @Override
        public boolean areItemsTheSame(MXLikeModel oldItem, @NonNull MXLikeModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXLikeModel oldItem, MXLikeModel newItem) {
            // A like counts as unchanged when its user is the same entry with the same shown
            // fields according to DIFF_USER. DIFF_USER calls equals on the old user, so the old
            // like must carry a non-null user.
            return DIFF_USER.areItemsTheSame(oldItem.getUser(), newItem.getUser())
                    && DIFF_USER.areContentsTheSame(oldItem.getUser(), newItem.getUser());
        }
    };

    /**
     * Comment callback in the view-model family. It compares the comment's text and date value,
     * then its author.
     */
    public static final DiffUtil.ItemCallback<MXCommentModel> DIFF_COMMENT = new DiffUtil.ItemCallback<MXCommentModel>() {
        @Override
        public boolean areItemsTheSame(MXCommentModel oldItem, @NonNull MXCommentModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXCommentModel oldItem, @NonNull MXCommentModel newItem) {
            // The text and the getDateTimeZone value are compared with the null-tolerant test
            // before the author. An edited text therefore returns false without running the nested
            // user comparison, and the author reaches DIFF_USER only when both earlier terms pass.
            return !((oldItem.getComment() == null && newItem.getComment() != null) || (oldItem.getComment() != null && newItem.getComment() == null) || (oldItem.getComment() != null && !oldItem.getComment().equals(newItem.getComment())))
                    && !((oldItem.getDateTimeZone() == null && newItem.getDateTimeZone() != null) || (oldItem.getDateTimeZone() != null && newItem.getDateTimeZone() == null) || (oldItem.getDateTimeZone() != null && !oldItem.getDateTimeZone().equals(newItem.getDateTimeZone())))
                    && DIFF_USER.areItemsTheSame(oldItem.getUser(), newItem.getUser())
                    && DIFF_USER.areContentsTheSame(oldItem.getUser(), newItem.getUser());
        }
    };

    /**
     * Entity user callback, used by DIFF_POST2 and DIFF_USER_CHALLENGE2. It compares the account
     * identifiers and names directly, then the profile and the profile picture through their
     * relations.
     */
    public static final DiffUtil.ItemCallback<MXUser> DIFF_USER2 = new DiffUtil.ItemCallback<MXUser>() {
        @Override
        public boolean areItemsTheSame(MXUser oldItem, @NonNull MXUser newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXUser oldItem, @NonNull MXUser newItem) {
            // Seven fields go through the null-tolerant test. Each relation then takes two steps:
            // the first rejects a pair where exactly one side has target id 0L, and the second
            // skips the nested callback when the old id is 0L, which after the first step means
            // both are 0L. For example, old profile id 0L and new 12L fail the first step; 0L and
            // 0L pass without calling getTarget; 5L and 5L compare both profile targets through
            // DIFF_PROFILE2.
            return !((oldItem.getFacebookId() == null && newItem.getFacebookId() != null) || (oldItem.getFacebookId() != null && newItem.getFacebookId() == null) || (oldItem.getFacebookId() != null && !oldItem.getFacebookId().equals(newItem.getFacebookId())))
                    && !((oldItem.getGoogleId() == null && newItem.getGoogleId() != null) || (oldItem.getGoogleId() != null && newItem.getGoogleId() == null) || (oldItem.getGoogleId() != null && !oldItem.getGoogleId().equals(newItem.getGoogleId())))
                    && !((oldItem.getInstagramId() == null && newItem.getInstagramId() != null) || (oldItem.getInstagramId() != null && newItem.getInstagramId() == null) || (oldItem.getInstagramId() != null && !oldItem.getInstagramId().equals(newItem.getInstagramId())))
                    && !((oldItem.getTwitterId() == null && newItem.getTwitterId() != null) || (oldItem.getTwitterId() != null && newItem.getTwitterId() == null) || (oldItem.getTwitterId() != null && !oldItem.getTwitterId().equals(newItem.getTwitterId())))
                    && !((oldItem.getEmail() == null && newItem.getEmail() != null) || (oldItem.getEmail() != null && newItem.getEmail() == null) || (oldItem.getEmail() != null && !oldItem.getEmail().equals(newItem.getEmail())))
                    && !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && !((oldItem.getUsername() == null && newItem.getUsername() != null) || (oldItem.getUsername() != null && newItem.getUsername() == null) || (oldItem.getUsername() != null && !oldItem.getUsername().equals(newItem.getUsername())))
                    && !((oldItem.getProfile().getTargetId() == 0L && newItem.getProfile().getTargetId() != 0L) || (oldItem.getProfile().getTargetId() != 0L && newItem.getProfile().getTargetId() == 0L))
                    && (oldItem.getProfile().getTargetId() == 0L || (DIFF_PROFILE2.areItemsTheSame(oldItem.getProfile().getTarget(), newItem.getProfile().getTarget()) && DIFF_PROFILE2.areContentsTheSame(oldItem.getProfile().getTarget(), newItem.getProfile().getTarget())))
                    && !((oldItem.getProfilePicture().getTargetId() == 0L && newItem.getProfilePicture().getTargetId() != 0L) || (oldItem.getProfilePicture().getTargetId() != 0L && newItem.getProfilePicture().getTargetId() == 0L))
                    && (oldItem.getProfilePicture().getTargetId() == 0L || (DIFF_MEDIA2.areItemsTheSame(oldItem.getProfilePicture().getTarget(), newItem.getProfilePicture().getTarget()) && DIFF_MEDIA2.areContentsTheSame(oldItem.getProfilePicture().getTarget(), newItem.getProfilePicture().getTarget())));
        }
    };
    /**
     * View-model user callback, used by DIFF_POST, DIFF_LIKE and DIFF_COMMENT. Unlike DIFF_USER2,
     * it reads points, followers, social networks and scores from the user itself rather than
     * through a profile relation.
     */
    public static final DiffUtil.ItemCallback<MXUserModel> DIFF_USER = new DiffUtil.ItemCallback<MXUserModel>() {
        @Override
        public boolean areItemsTheSame(MXUserModel oldItem, @NonNull MXUserModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXUserModel oldItem, @NonNull MXUserModel newItem) {
            // Each list is checked in two steps. The first clause rejects a null versus non-null
            // mismatch or a size difference; its null clauses come first, so size is never called
            // on a null new list. The second runs the element-wise helper only when the old list
            // is non-null. For example, old networks of size 2 and new of size 3 fail before any
            // element is compared, and null with null passes both steps. DIFF_MEDIA calls equals
            // on the old profile picture, so it must be non-null.
            return !((oldItem.getFacebookId() == null && newItem.getFacebookId() != null) || (oldItem.getFacebookId() != null && newItem.getFacebookId() == null) || (oldItem.getFacebookId() != null && !oldItem.getFacebookId().equals(newItem.getFacebookId())))
                    && !((oldItem.getGoogleId() == null && newItem.getGoogleId() != null) || (oldItem.getGoogleId() != null && newItem.getGoogleId() == null) || (oldItem.getGoogleId() != null && !oldItem.getGoogleId().equals(newItem.getGoogleId())))
                    && !((oldItem.getInstagramId() == null && newItem.getInstagramId() != null) || (oldItem.getInstagramId() != null && newItem.getInstagramId() == null) || (oldItem.getInstagramId() != null && !oldItem.getInstagramId().equals(newItem.getInstagramId())))
                    && !((oldItem.getTwitterId() == null && newItem.getTwitterId() != null) || (oldItem.getTwitterId() != null && newItem.getTwitterId() == null) || (oldItem.getTwitterId() != null && !oldItem.getTwitterId().equals(newItem.getTwitterId())))
                    && !((oldItem.getEmail() == null && newItem.getEmail() != null) || (oldItem.getEmail() != null && newItem.getEmail() == null) || (oldItem.getEmail() != null && !oldItem.getEmail().equals(newItem.getEmail())))
                    && !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && !((oldItem.getUsername() == null && newItem.getUsername() != null) || (oldItem.getUsername() != null && newItem.getUsername() == null) || (oldItem.getUsername() != null && !oldItem.getUsername().equals(newItem.getUsername())))

                    && !((oldItem.getTotalPoints() == null && newItem.getTotalPoints() != null) || (oldItem.getTotalPoints() != null && newItem.getTotalPoints() == null) || (oldItem.getTotalPoints() != null && !oldItem.getTotalPoints().equals(newItem.getTotalPoints())))
                    && !((oldItem.getFollowing() == null && newItem.getFollowing() != null) || (oldItem.getFollowing() != null && newItem.getFollowing() == null) || (oldItem.getFollowing() != null && !oldItem.getFollowing().equals(newItem.getFollowing())))
                    && !((oldItem.getFollowers() == null && newItem.getFollowers() != null) || (oldItem.getFollowers() != null && newItem.getFollowers() == null) || (oldItem.getFollowers() != null && !oldItem.getFollowers().equals(newItem.getFollowers())))

                    && !((oldItem.getSocialNetworks() == null && newItem.getSocialNetworks() != null) || (oldItem.getSocialNetworks() != null && newItem.getSocialNetworks() == null) || (oldItem.getSocialNetworks() != null && oldItem.getSocialNetworks().size() != newItem.getSocialNetworks().size()))
                    && !(oldItem.getSocialNetworks() != null && !areItemsContentsTheSame(oldItem.getSocialNetworks(), newItem.getSocialNetworks()))
                    && !((oldItem.getScores() == null && newItem.getScores() != null) || (oldItem.getScores() != null && newItem.getScores() == null) || (oldItem.getScores() != null && oldItem.getScores().size() != newItem.getScores().size()))
                    && !(oldItem.getScores() != null && !areItemsContentsTheSame2(oldItem.getScores(), newItem.getScores()))

                    && oldItem.getTotalVisitedCountries() == newItem.getTotalVisitedCountries()
                    && oldItem.getTotalDoneChallenges() == newItem.getTotalDoneChallenges()
                    && DIFF_MEDIA.areItemsTheSame(oldItem.getProfilePicture(), newItem.getProfilePicture())
                    && DIFF_MEDIA.areContentsTheSame(oldItem.getProfilePicture(), newItem.getProfilePicture());
        }

        // Element-wise comparison; the caller has already checked that both lists have the same size.
        private boolean areItemsContentsTheSame(List<MXSocialNetworkModel> oldList, List<MXSocialNetworkModel> newList) {
            // Pairs elements by index, so the same networks in a different order count as changed
            // unless they are equal at every index. For example, [a, b] against [b, a] first
            // compares a with b and returns false unless a equals b.
            for (int i = 0; i < oldList.size(); i++) {
                // Both callback steps must pass for each pair. The identity check runs first, and
                // because && stops early, the content check is skipped for a pair that is already
                // different.
                if (!(DIFF_USER_SOCIAL_NETWORK.areItemsTheSame(oldList.get(i), newList.get(i)) && DIFF_USER_SOCIAL_NETWORK.areContentsTheSame(oldList.get(i), newList.get(i))))
                    return false;
            }
            // Reached only when every index matched, and also for two empty lists, where the loop
            // body never runs.
            return true;
        }

        // Score lists get the same index-by-index check, with DIFF_SCORE for each pair. The caller
        // has already matched the lists' null status and size, so newList.get(i) stays in range
        // for every i of oldList.
        private boolean areItemsContentsTheSame2(List<MXScoreModel> oldList, List<MXScoreModel> newList) {
            for (int i = 0; i < oldList.size(); i++) {
                if (!(DIFF_SCORE.areItemsTheSame(oldList.get(i), newList.get(i)) && DIFF_SCORE.areContentsTheSame(oldList.get(i), newList.get(i))))
                    return false;
            }
            return true;
        }
    };

    /**
     * Entity profile callback, reached from DIFF_USER2 only when both users have a non-zero
     * profile target id.
     */
    private static final DiffUtil.ItemCallback<MXProfile> DIFF_PROFILE2 = new DiffUtil.ItemCallback<MXProfile>() {
        @Override
        public boolean areItemsTheSame(MXProfile oldItem, @NonNull MXProfile newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXProfile oldItem, MXProfile newItem) {
            // Total points, visited countries and done challenges are compared with ==, following
            // and followers with the null-tolerant test, and the social-network and score lists
            // with the same size-then-elements scheme as DIFF_USER. Unlike DIFF_USER, the points
            // here are compared with == rather than with equals.
            return oldItem.getTotalPoints() == newItem.getTotalPoints()
                    && !((oldItem.getFollowing() == null && newItem.getFollowing() != null) || (oldItem.getFollowing() != null && newItem.getFollowing() == null) || (oldItem.getFollowing() != null && !oldItem.getFollowing().equals(newItem.getFollowing())))
                    && !((oldItem.getFollowers() == null && newItem.getFollowers() != null) || (oldItem.getFollowers() != null && newItem.getFollowers() == null) || (oldItem.getFollowers() != null && !oldItem.getFollowers().equals(newItem.getFollowers())))
                    && oldItem.getTotalVisitedCountries() == newItem.getTotalVisitedCountries()
                    && oldItem.getTotalDoneChallenges() == newItem.getTotalDoneChallenges()
                    && !((oldItem.getSocialNetworks() == null && newItem.getSocialNetworks() != null) || (oldItem.getSocialNetworks() != null && newItem.getSocialNetworks() == null) || (oldItem.getSocialNetworks() != null && oldItem.getSocialNetworks().size() != newItem.getSocialNetworks().size()))
                    && !(oldItem.getSocialNetworks() != null && !areItemsContentsTheSame2(oldItem.getSocialNetworks(), newItem.getSocialNetworks()))
                    && !((oldItem.getScores() == null && newItem.getScores() != null) || (oldItem.getScores() != null && newItem.getScores() == null) || (oldItem.getScores() != null && oldItem.getScores().size() != newItem.getScores().size()))
                    && !(oldItem.getScores() != null && !areItemsContentsTheSame3(oldItem.getScores(), newItem.getScores()));
        }

        // Compares social-network entities position by position with DIFF_USER_SOCIAL_NETWORK2 and
        // stops at the first index whose pair differs. A reordered but otherwise identical list
        // therefore counts as changed.
        private boolean areItemsContentsTheSame2(List<MXSocialNetwork> oldList, List<MXSocialNetwork> newList) {
            for (int i = 0; i < oldList.size(); i++) {
                if (!(DIFF_USER_SOCIAL_NETWORK2.areItemsTheSame(oldList.get(i), newList.get(i)) && DIFF_USER_SOCIAL_NETWORK2.areContentsTheSame(oldList.get(i), newList.get(i))))
                    return false;
            }
            return true;
        }

        // Same positional pattern for score entities. Each pair goes to DIFF_SCORE2, which in turn
        // walks to the challenge category through its relation.
        private boolean areItemsContentsTheSame3(List<MXScore> oldList, List<MXScore> newList) {
            for (int i = 0; i < oldList.size(); i++) {
                if (!(DIFF_SCORE2.areItemsTheSame(oldList.get(i), newList.get(i)) && DIFF_SCORE2.areContentsTheSame(oldList.get(i), newList.get(i))))
                    return false;
            }
            return true;
        }
    };

    /**
     * Team-member callback with no nested objects. Identity comes from equals, and content from
     * seven fields, all compared with the null-tolerant test.
     */
    public static final DiffUtil.ItemCallback<MXTeamMember> DIFF_TEAM_MEMBER = new DiffUtil.ItemCallback<MXTeamMember>() {
        @Override
        public boolean areItemsTheSame(MXTeamMember oldItem, @NonNull MXTeamMember newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXTeamMember oldItem, @NonNull MXTeamMember newItem) {
            // Sort is checked first. Because the terms are joined with &&, a changed sort value
            // returns false without reading the six remaining fields, and a null sort on both
            // sides passes on to the name.
            return !((oldItem.getSort() == null && newItem.getSort() != null) || (oldItem.getSort() != null && newItem.getSort() == null) || (oldItem.getSort() != null && !oldItem.getSort().equals(newItem.getSort())))
                    && !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && !((oldItem.getFacebookId() == null && newItem.getFacebookId() != null) || (oldItem.getFacebookId() != null && newItem.getFacebookId() == null) || (oldItem.getFacebookId() != null && !oldItem.getFacebookId().equals(newItem.getFacebookId())))
                    && !((oldItem.getInstagramId() == null && newItem.getInstagramId() != null) || (oldItem.getInstagramId() != null && newItem.getInstagramId() == null) || (oldItem.getInstagramId() != null && !oldItem.getInstagramId().equals(newItem.getInstagramId())))
                    && !((oldItem.getTwitterId() == null && newItem.getTwitterId() != null) || (oldItem.getTwitterId() != null && newItem.getTwitterId() == null) || (oldItem.getTwitterId() != null && !oldItem.getTwitterId().equals(newItem.getTwitterId())))
                    && !((oldItem.getRole() == null && newItem.getRole() != null) || (oldItem.getRole() != null && newItem.getRole() == null) || (oldItem.getRole() != null && !oldItem.getRole().equals(newItem.getRole())))
                    && !((oldItem.getPictureUrl() == null && newItem.getPictureUrl() != null) || (oldItem.getPictureUrl() != null && newItem.getPictureUrl() == null) || (oldItem.getPictureUrl() != null && !oldItem.getPictureUrl().equals(newItem.getPictureUrl())));
        }
    };


    /**
     * Per-entry callback for a user's linked networks in the view-model family, called once per
     * index from DIFF_USER's list helper.
     */
    private static final DiffUtil.ItemCallback<MXSocialNetworkModel> DIFF_USER_SOCIAL_NETWORK = new DiffUtil.ItemCallback<MXSocialNetworkModel>() {
        @Override
        public boolean areItemsTheSame(MXSocialNetworkModel oldItem, @NonNull MXSocialNetworkModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXSocialNetworkModel oldItem, @NonNull MXSocialNetworkModel newItem) {
            // The user identifier and the active flag are compared before the nested network.
            // DIFF_SOCIAL_NETWORK calls equals on the old entry's network, so that network must be
            // non-null whenever the first two terms pass.
            return !((oldItem.getUserIdentifier() == null && newItem.getUserIdentifier() != null) || (oldItem.getUserIdentifier() != null && newItem.getUserIdentifier() == null) || (oldItem.getUserIdentifier() != null && !oldItem.getUserIdentifier().equals(newItem.getUserIdentifier())))
                    && oldItem.getActive() == newItem.getActive()
                    && DIFF_SOCIAL_NETWORK.areItemsTheSame(oldItem.getNetwork(), newItem.getNetwork())
                    && DIFF_SOCIAL_NETWORK.areContentsTheSame(oldItem.getNetwork(), newItem.getNetwork());
        }

    };

    /**
     * Entity counterpart of DIFF_USER_SOCIAL_NETWORK, called once per index from DIFF_PROFILE2's
     * list helper.
     */
    private static final DiffUtil.ItemCallback<MXSocialNetwork> DIFF_USER_SOCIAL_NETWORK2 = new DiffUtil.ItemCallback<MXSocialNetwork>() {
        @Override
        public boolean areItemsTheSame(MXSocialNetwork oldItem, @NonNull MXSocialNetwork newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXSocialNetwork oldItem, @NonNull MXSocialNetwork newItem) {
            // The network relation follows the 0L target-id rule. Both ids 0L counts as equal
            // without loading a target; 0L paired with a non-zero id counts as changed; two
            // non-zero ids have their targets compared by DIFF_SOCIAL_NETWORK2.
            return !((oldItem.getUserIdentifier() == null && newItem.getUserIdentifier() != null) || (oldItem.getUserIdentifier() != null && newItem.getUserIdentifier() == null) || (oldItem.getUserIdentifier() != null && !oldItem.getUserIdentifier().equals(newItem.getUserIdentifier())))
                    && oldItem.getActive() == newItem.getActive()
                    && !((oldItem.getNetwork().getTargetId() == 0L && newItem.getNetwork().getTargetId() != 0L) || (oldItem.getNetwork().getTargetId() != 0L && newItem.getNetwork().getTargetId() == 0L))
                    && (oldItem.getNetwork().getTargetId() == 0L || (DIFF_SOCIAL_NETWORK2.areItemsTheSame(oldItem.getNetwork().getTarget(), newItem.getNetwork().getTarget())
                    && DIFF_SOCIAL_NETWORK2.areContentsTheSame(oldItem.getNetwork().getTarget(), newItem.getNetwork().getTarget())));
        }

    };

    /**
     * Notification entity callback. Every field is read directly from the notification, with no
     * relation lookups and no nested callbacks.
     */
    public static final DiffUtil.ItemCallback<MXNotification> DIFF_NOTIFICATIONS2 = new DiffUtil.ItemCallback<MXNotification>() {
        @Override
        public boolean areItemsTheSame(MXNotification oldItem, @NonNull MXNotification newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull MXNotification oldItem, @NonNull MXNotification newItem) {
            // Starts with the equals check, so only equal notifications can count as unchanged.
            // Text fields, type and date use the null-tolerant test, while owner, post and user
            // ids use ==. For example, two notifications that match everywhere except post id 7
            // against 8 return false at the post-id term, before the user id and date are read.
            return areItemsTheSame(oldItem, newItem)
                    && !((oldItem.getChallengeCountry() == null && newItem.getChallengeCountry() != null) || (oldItem.getChallengeCountry() != null && newItem.getChallengeCountry() == null) || (oldItem.getChallengeCountry() != null && !oldItem.getChallengeCountry().equals(newItem.getChallengeCountry())))
                    && !((oldItem.getComment() == null && newItem.getComment() != null) || (oldItem.getComment() != null && newItem.getComment() == null) || (oldItem.getComment() != null && !oldItem.getComment().equals(newItem.getComment())))
                    && !((oldItem.getType() == null && newItem.getType() != null) || (oldItem.getType() != null && newItem.getType() == null) || (oldItem.getType() != null && !oldItem.getType().equals(newItem.getType())))
                    && !((oldItem.getImagePostUrl() == null && newItem.getImagePostUrl() != null) || (oldItem.getImagePostUrl() != null && newItem.getImagePostUrl() == null) || (oldItem.getImagePostUrl() != null && !oldItem.getImagePostUrl().equals(newItem.getImagePostUrl())))
                    && !((oldItem.getUserName() == null && newItem.getUserName() != null) || (oldItem.getUserName() != null && newItem.getUserName() == null) || (oldItem.getUserName() != null && !oldItem.getUserName().equals(newItem.getUserName())))
                    && !((oldItem.getUserProfilePicture() == null && newItem.getUserProfilePicture() != null) || (oldItem.getUserProfilePicture() != null && newItem.getUserProfilePicture() == null) || (oldItem.getUserProfilePicture() != null && !oldItem.getUserProfilePicture().equals(newItem.getUserProfilePicture())))
                    && oldItem.getOwnerId() == newItem.getOwnerId()
                    && oldItem.getPostId() == newItem.getPostId()
                    && oldItem.getUserId() == newItem.getUserId()
                    && !((oldItem.getDate() == null && newItem.getDate() != null) || (oldItem.getDate() != null && newItem.getDate() == null) || (oldItem.getDate() != null && !oldItem.getDate().equals(newItem.getDate())));
        }
    };

    /**
     * Callback for the network that a view-model link entry points to. Its content is the common
     * name alone.
     */
    private static final DiffUtil.ItemCallback<MXAvailableSocialNetworkModel> DIFF_SOCIAL_NETWORK = new DiffUtil.ItemCallback<MXAvailableSocialNetworkModel>() {
        @Override
        public boolean areItemsTheSame(MXAvailableSocialNetworkModel oldItem, @NonNull MXAvailableSocialNetworkModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXAvailableSocialNetworkModel oldItem, @NonNull MXAvailableSocialNetworkModel newItem) {
            // Two null common names count as equal, a null against any non-null name counts as
            // changed, and otherwise String-style equals decides.
            return !((oldItem.getCommonName() == null && newItem.getCommonName() != null) || (oldItem.getCommonName() != null && newItem.getCommonName() == null) || (oldItem.getCommonName() != null && !oldItem.getCommonName().equals(newItem.getCommonName())));
        }
    };
    /**
     * Entity counterpart of DIFF_SOCIAL_NETWORK, used by DIFF_USER_SOCIAL_NETWORK2 when both
     * entries have a network target. It uses the same single common-name test.
     */
    private static final DiffUtil.ItemCallback<MXAvailableSocialNetwork> DIFF_SOCIAL_NETWORK2 = new DiffUtil.ItemCallback<MXAvailableSocialNetwork>() {
        @Override
        public boolean areItemsTheSame(MXAvailableSocialNetwork oldItem, @NonNull MXAvailableSocialNetwork newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXAvailableSocialNetwork oldItem, @NonNull MXAvailableSocialNetwork newItem) {
            return !((oldItem.getCommonName() == null && newItem.getCommonName() != null) || (oldItem.getCommonName() != null && newItem.getCommonName() == null) || (oldItem.getCommonName() != null && !oldItem.getCommonName().equals(newItem.getCommonName())));
        }
    };
    /**
     * Entity score callback, used by DIFF_PROFILE2's score-list helper.
     */
    public static final DiffUtil.ItemCallback<MXScore> DIFF_SCORE2 = new DiffUtil.ItemCallback<MXScore>() {
        @Override
        public boolean areItemsTheSame(MXScore oldItem, @NonNull MXScore newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXScore oldItem, MXScore newItem) {
            // Score, position and percentage are compared with ==, and unlike DIFF_SCORE there is
            // no position-status term. The challenge category follows the 0L target-id rule before
            // DIFF_CHALLENGE_CATEGORY2 compares name and color.
            return oldItem.getScore() == newItem.getScore()
                    && oldItem.getPosition() == newItem.getPosition()
                    && oldItem.getPercentage() == newItem.getPercentage()
                    && !((oldItem.getChallengeCategory().getTargetId() == 0L && newItem.getChallengeCategory().getTargetId() != 0L) || (oldItem.getChallengeCategory().getTargetId() != 0L && newItem.getChallengeCategory().getTargetId() == 0L))
                    && (oldItem.getChallengeCategory().getTargetId() == 0L || (DIFF_CHALLENGE_CATEGORY2.areItemsTheSame(oldItem.getChallengeCategory().getTarget(), newItem.getChallengeCategory().getTarget())
                    && DIFF_CHALLENGE_CATEGORY2.areContentsTheSame(oldItem.getChallengeCategory().getTarget(), newItem.getChallengeCategory().getTarget())));
        }
    };
    /**
     * View-model score callback, used by DIFF_USER's score-list helper.
     */
    private static final DiffUtil.ItemCallback<MXScoreModel> DIFF_SCORE = new DiffUtil.ItemCallback<MXScoreModel>() {
        @Override
        public boolean areItemsTheSame(MXScoreModel oldItem, @NonNull MXScoreModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXScoreModel oldItem, @NonNull MXScoreModel newItem) {
            // All four value fields, including position status, use the null-tolerant test. The
            // category then goes to DIFF_CHALLENGE_CATEGORY, which calls equals on the old value,
            // so the old score's category must be non-null.
            return !((oldItem.getScore() == null && newItem.getScore() != null) || (oldItem.getScore() != null && newItem.getScore() == null) || (oldItem.getScore() != null && !oldItem.getScore().equals(newItem.getScore())))
                    && !((oldItem.getPosition() == null && newItem.getPosition() != null) || (oldItem.getPosition() != null && newItem.getPosition() == null) || (oldItem.getPosition() != null && !oldItem.getPosition().equals(newItem.getPosition())))
                    && !((oldItem.getPositionStatus() == null && newItem.getPositionStatus() != null) || (oldItem.getPositionStatus() != null && newItem.getPositionStatus() == null) || (oldItem.getPositionStatus() != null && !oldItem.getPositionStatus().equals(newItem.getPositionStatus())))
                    && !((oldItem.getPercentage() == null && newItem.getPercentage() != null) || (oldItem.getPercentage() != null && newItem.getPercentage() == null) || (oldItem.getPercentage() != null && !oldItem.getPercentage().equals(newItem.getPercentage())))
                    && DIFF_CHALLENGE_CATEGORY.areItemsTheSame(oldItem.getChallengeCategory(), newItem.getChallengeCategory())
                    && DIFF_CHALLENGE_CATEGORY.areContentsTheSame(oldItem.getChallengeCategory(), newItem.getChallengeCategory());
        }
    };

    /**
     * Challenge entity callback. It is public and is also used by DIFF_USER_CHALLENGE2 for the
     * challenge relation.
     */
    public static final DiffUtil.ItemCallback<MXChallenge> DIFF_CHALLENGE2 = new DiffUtil.ItemCallback<MXChallenge>() {
        @Override
        public boolean areItemsTheSame(MXChallenge oldItem, @NonNull MXChallenge newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXChallenge oldItem, MXChallenge newItem) {
            // The done term, !(a && !b || !a && b), is true exactly when both flags match: old
            // true and new false makes the first part true and the result false. Three relations
            // follow, media, category and country, each checked with the 0L target-id rule before
            // its callback runs. The country step reaches DIFF_COUNTRY2, which itself walks to the
            // user media and the continent.
            return oldItem.getDistance() == newItem.getDistance()
                    && !((oldItem.getInstructionMedia() == null && newItem.getInstructionMedia() != null) || (oldItem.getInstructionMedia() != null && newItem.getInstructionMedia() == null) || (oldItem.getInstructionMedia() != null && !oldItem.getInstructionMedia().equals(newItem.getInstructionMedia())))
                    && !((oldItem.getInstructionSafety() == null && newItem.getInstructionSafety() != null) || (oldItem.getInstructionSafety() != null && newItem.getInstructionSafety() == null) || (oldItem.getInstructionSafety() != null && !oldItem.getInstructionSafety().equals(newItem.getInstructionSafety())))
                    && !((oldItem.getLatitude() == null && newItem.getLatitude() != null) || (oldItem.getLatitude() != null && newItem.getLatitude() == null) || (oldItem.getLatitude() != null && !oldItem.getLatitude().equals(newItem.getLatitude())))
                    && !((oldItem.getLongitude() == null && newItem.getLongitude() != null) || (oldItem.getLongitude() != null && newItem.getLongitude() == null) || (oldItem.getLongitude() != null && !oldItem.getLongitude().equals(newItem.getLongitude())))
                    && oldItem.getMediaType() == newItem.getMediaType()
                    && oldItem.getPoints() == newItem.getPoints()
                    && !((oldItem.getSuggestion() == null && newItem.getSuggestion() != null) || (oldItem.getSuggestion() != null && newItem.getSuggestion() == null) || (oldItem.getSuggestion() != null && !oldItem.getSuggestion().equals(newItem.getSuggestion())))
                    && !((oldItem.getTitle() == null && newItem.getTitle() != null) || (oldItem.getTitle() != null && newItem.getTitle() == null) || (oldItem.getTitle() != null && !oldItem.getTitle().equals(newItem.getTitle())))
                    && !(oldItem.getDone() && !newItem.getDone() || !oldItem.getDone() && newItem.getDone())
                    && !((oldItem.getMedia().getTargetId() == 0L && newItem.getMedia().getTargetId() != 0L) || (oldItem.getMedia().getTargetId() != 0L && newItem.getMedia().getTargetId() == 0L))
                    && (oldItem.getMedia().getTargetId() == 0L || (DIFF_CHALLENGE_MEDIA2.areItemsTheSame(oldItem.getMedia().getTarget(), newItem.getMedia().getTarget())
                    && DIFF_CHALLENGE_MEDIA2.areContentsTheSame(oldItem.getMedia().getTarget(), newItem.getMedia().getTarget())))
                    && !((oldItem.getChallengeCategory().getTargetId() == 0L && newItem.getChallengeCategory().getTargetId() != 0L) || (oldItem.getChallengeCategory().getTargetId() != 0L && newItem.getChallengeCategory().getTargetId() == 0L))
                    && (oldItem.getChallengeCategory().getTargetId() == 0L || (DIFF_CHALLENGE_CATEGORY2.areItemsTheSame(oldItem.getChallengeCategory().getTarget(), newItem.getChallengeCategory().getTarget())
                    && DIFF_CHALLENGE_CATEGORY2.areContentsTheSame(oldItem.getChallengeCategory().getTarget(), newItem.getChallengeCategory().getTarget())))
                    && !((oldItem.getCountry().getTargetId() == 0L && newItem.getCountry().getTargetId() != 0L) || (oldItem.getCountry().getTargetId() != 0L && newItem.getCountry().getTargetId() == 0L))
                    && (oldItem.getCountry().getTargetId() == 0L || (DIFF_COUNTRY2.areItemsTheSame(oldItem.getCountry().getTarget(), newItem.getCountry().getTarget())
                    && DIFF_COUNTRY2.areContentsTheSame(oldItem.getCountry().getTarget(), newItem.getCountry().getTarget())));
        }
    };

    /**
     * User-challenge entity callback. It compares three relations and no direct fields: user,
     * challenge and user media.
     */
    public static final DiffUtil.ItemCallback<MXUserChallenge> DIFF_USER_CHALLENGE2 = new DiffUtil.ItemCallback<MXUserChallenge>() {
        @Override
        public boolean areItemsTheSame(MXUserChallenge oldItem, @NonNull MXUserChallenge newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXUserChallenge oldItem, @NonNull MXUserChallenge newItem) {
            // Each relation passes the 0L rule before its callback runs, so an entry whose three
            // target ids are 0L on both sides counts as unchanged without loading anything. The
            // user step can recurse through DIFF_USER2 into profile, social networks and scores,
            // and the challenge step through DIFF_CHALLENGE2 into media, category, country and
            // continent.
            return !((oldItem.getUser().getTargetId() == 0L && newItem.getUser().getTargetId() != 0L) || (oldItem.getUser().getTargetId() != 0L && newItem.getUser().getTargetId() == 0L))
                    && (oldItem.getUser().getTargetId() == 0L || (DIFF_USER2.areItemsTheSame(oldItem.getUser().getTarget(), newItem.getUser().getTarget())
                    && DIFF_USER2.areContentsTheSame(oldItem.getUser().getTarget(), newItem.getUser().getTarget())))
                    && !((oldItem.getChallenge().getTargetId() == 0L && newItem.getChallenge().getTargetId() != 0L) || (oldItem.getChallenge().getTargetId() != 0L && newItem.getChallenge().getTargetId() == 0L))
                    && (oldItem.getChallenge().getTargetId() == 0L || (DIFF_CHALLENGE2.areItemsTheSame(oldItem.getChallenge().getTarget(), newItem.getChallenge().getTarget())
                    && DIFF_CHALLENGE2.areContentsTheSame(oldItem.getChallenge().getTarget(), newItem.getChallenge().getTarget())))
                    && !((oldItem.getUserMedia().getTargetId() == 0L && newItem.getUserMedia().getTargetId() != 0L) || (oldItem.getUserMedia().getTargetId() != 0L && newItem.getUserMedia().getTargetId() == 0L))
                    && (oldItem.getUserMedia().getTargetId() == 0L || (DIFF_MEDIA2.areItemsTheSame(oldItem.getUserMedia().getTarget(), newItem.getUserMedia().getTarget())
                    && DIFF_MEDIA2.areContentsTheSame(oldItem.getUserMedia().getTarget(), newItem.getUserMedia().getTarget())));
        }
    };

    /**
     * Callback typed on StatisticsModelContract, so one instance serves any subtype of it.
     */
    public static final DiffUtil.ItemCallback<StatisticsModelContract> DIFF_STATISTIC_ITEM = new DiffUtil.ItemCallback<StatisticsModelContract>() {
        @Override
        public boolean areItemsTheSame(StatisticsModelContract oldItem, @NonNull StatisticsModelContract newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(StatisticsModelContract oldItem, @NonNull StatisticsModelContract newItem) {
            // Uid and name use the null-tolerant test and the done percentage uses ==. Fields that
            // a subtype adds are not compared, so a change only there leaves the row unchanged.
            return !((oldItem.getUid() == null && newItem.getUid() != null) || (oldItem.getUid() != null && newItem.getUid() == null) || (oldItem.getUid() != null && !oldItem.getUid().equals(newItem.getUid())))
                    && !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && oldItem.getDonePercentage() == newItem.getDonePercentage();
        }
    };
    /**
     * View-model category callback, used by DIFF_SCORE. Name and color are both compared with the
     * null-tolerant test.
     */
    private static final DiffUtil.ItemCallback<MXChallengeCategoryModel> DIFF_CHALLENGE_CATEGORY = new DiffUtil.ItemCallback<MXChallengeCategoryModel>() {
        @Override
        public boolean areItemsTheSame(MXChallengeCategoryModel oldItem, @NonNull MXChallengeCategoryModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXChallengeCategoryModel oldItem, @NonNull MXChallengeCategoryModel newItem) {
            return !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && !((oldItem.getColor() == null && newItem.getColor() != null) || (oldItem.getColor() != null && newItem.getColor() == null) || (oldItem.getColor() != null && !oldItem.getColor().equals(newItem.getColor())));
        }
    };
    /**
     * Entity category callback, used by DIFF_SCORE2 and DIFF_CHALLENGE2 when both sides have a
     * category target. Same name-and-color check as DIFF_CHALLENGE_CATEGORY.
     */
    private static final DiffUtil.ItemCallback<MXChallengeCategory> DIFF_CHALLENGE_CATEGORY2 = new DiffUtil.ItemCallback<MXChallengeCategory>() {
        @Override
        public boolean areItemsTheSame(MXChallengeCategory oldItem, @NonNull MXChallengeCategory newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXChallengeCategory oldItem, @NonNull MXChallengeCategory newItem) {
            return !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && !((oldItem.getColor() == null && newItem.getColor() != null) || (oldItem.getColor() != null && newItem.getColor() == null) || (oldItem.getColor() != null && !oldItem.getColor().equals(newItem.getColor())));
        }
    };
    /**
     * Continent entity callback, reached from DIFF_COUNTRY2 when both countries have a continent
     * target. It checks uid, name and done percentage.
     */
    private static final DiffUtil.ItemCallback<MXContinent> DIFF_CONTINENT2 = new DiffUtil.ItemCallback<MXContinent>() {
        @Override
        public boolean areItemsTheSame(MXContinent oldItem, @NonNull MXContinent newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXContinent oldItem, @NonNull MXContinent newItem) {
            return !((oldItem.getUid() == null && newItem.getUid() != null) || (oldItem.getUid() != null && newItem.getUid() == null) || (oldItem.getUid() != null && !oldItem.getUid().equals(newItem.getUid())))
                    && !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && oldItem.getDonePercentage() == newItem.getDonePercentage();
        }
    };

    /**
     * Country entity callback, reached from DIFF_CHALLENGE2 when both challenges have a country
     * target.
     */
    private static final DiffUtil.ItemCallback<MXCountry> DIFF_COUNTRY2 = new DiffUtil.ItemCallback<MXCountry>() {
        @Override
        public boolean areItemsTheSame(MXCountry oldItem, @NonNull MXCountry newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(MXCountry oldItem, @NonNull MXCountry newItem) {
            // Seven fields are compared with ==, while uid, name, color and motto use the
            // null-tolerant test. The user-media and continent relations then follow the 0L
            // target-id rule, going to DIFF_MEDIA2 and DIFF_CONTINENT2. A changed uid returns
            // false at once, before any relation is loaded.
            return !((oldItem.getUid() == null && newItem.getUid() != null) || (oldItem.getUid() != null && newItem.getUid() == null) || (oldItem.getUid() != null && !oldItem.getUid().equals(newItem.getUid())))
                    && !((oldItem.getName() == null && newItem.getName() != null) || (oldItem.getName() != null && newItem.getName() == null) || (oldItem.getName() != null && !oldItem.getName().equals(newItem.getName())))
                    && oldItem.getDonePercentage() == newItem.getDonePercentage()
                    && oldItem.getWorldPercentage() == newItem.getWorldPercentage()
                    && oldItem.getVisited() == newItem.getVisited()
                    && !((oldItem.getColor() == null && newItem.getColor() != null) || (oldItem.getColor() != null && newItem.getColor() == null) || (oldItem.getColor() != null && !oldItem.getColor().equals(newItem.getColor())))
                    && oldItem.getMaxScore() == newItem.getMaxScore()
                    && oldItem.getScore() == newItem.getScore()
                    && oldItem.getTotalChallenges() == newItem.getTotalChallenges()
                    && oldItem.getTotalDoneChallenges() == newItem.getTotalDoneChallenges()
                    && !((oldItem.getMotto() == null && newItem.getMotto() != null) || (oldItem.getMotto() != null && newItem.getMotto() == null) || (oldItem.getMotto() != null && !oldItem.getMotto().equals(newItem.getMotto())))
                    && !((oldItem.getUserMedia().getTargetId() == 0L && newItem.getUserMedia().getTargetId() != 0L) || (oldItem.getUserMedia().getTargetId() != 0L && newItem.getUserMedia().getTargetId() == 0L))
                    && (oldItem.getUserMedia().getTargetId() == 0L || (DIFF_MEDIA2.areItemsTheSame(oldItem.getUserMedia().getTarget(), newItem.getUserMedia().getTarget())
                    && DIFF_MEDIA2.areContentsTheSame(oldItem.getUserMedia().getTarget(), newItem.getUserMedia().getTarget())))
                    && !((oldItem.getContinent().getTargetId() == 0L && newItem.getContinent().getTargetId() != 0L) || (oldItem.getContinent().getTargetId() != 0L && newItem.getContinent().getTargetId() == 0L))
                    && (oldItem.getContinent().getTargetId() == 0L || (DIFF_CONTINENT2.areItemsTheSame(oldItem.getContinent().getTarget(), newItem.getContinent().getTarget())
                    && DIFF_CONTINENT2.areContentsTheSame(oldItem.getContinent().getTarget(), newItem.getContinent().getTarget())));
        }
    };
}
