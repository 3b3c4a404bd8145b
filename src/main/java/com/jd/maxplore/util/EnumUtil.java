/*
 * Groups enums that pair each app concept with the string or int code used for it, such as server
 * response codes, upload steps, notification types and notification field keys. Most enums offer a
 * static from that reverses the pairing with a switch on the raw code. Unmatched input never fails
 * and instead falls through to that enum's default constant, so callers always get a constant
 * back. A null string argument throws NullPointerException, because a switch on a String
 * dereferences it.
 */
package com.jd.maxplore.util;

import com.jd.maxplore.R;

public class EnumUtil {

    /**
     * Each constant pairs a response code string with a string resource id that holds the message
     * to show the user.
     */
    public enum MXResponseCode {
        /**
         * SUCCESS carries -1 in place of a resource id, unlike every other constant here.
         */
        SUCCESS ("MW200", -1),
        EXCEPTION_ERROR ("9000", R.string.message_error_occurred),
        REQUEST_FAILURE_ERROR ("9001", R.string.message_error_occurred),
        NO_INTERNET_IS_AVAILABLE ("9002", R.string.message_no_internet),
        NICKNAME_ALREADY_IN_USE ("MW9035", R.string.message_username_not_available),
        EXPIRED_TOKEN ("MW8000", R.string.message_expired_session);

        /**
         * Holds the resource id given to the constructor, for example R.string.message_no_internet
         * for NO_INTERNET_IS_AVAILABLE.
         */
        public int message;
        public String value;

        MXResponseCode(String value, int message) {
            this.value = value;
            this.message = message;
        }

        /**
         * Matches the exact, case-sensitive code; for example "MW8000" gives EXPIRED_TOKEN.
         */
        public static MXResponseCode from(String value) {
            switch (value) {
                case "MW200":
                    return SUCCESS;
                case "9001":
                    return REQUEST_FAILURE_ERROR;
                case "9002":
                    return NO_INTERNET_IS_AVAILABLE;
                case "MW9035":
                    return NICKNAME_ALREADY_IN_USE;
                case "MW8000":
                    return EXPIRED_TOKEN;
                // Covers "9000" and any unknown code alike, so "MW500" also yields EXCEPTION_ERROR
                // and its generic error message.
                default:
                    return EXCEPTION_ERROR;
            }
        }
    }

    /**
     * Has no from lookup, so only the constant-to-string direction is available.
     */
    public enum MXLoginType {
        FACEBOOK ("FACEBOOK"),
        GOOGLE ("GOOGLE");

        public String value;

        MXLoginType(String value) {
            this.value = value;
        }
    }

    /**
     * Both MXMode and MXMediaType expose plain int codes, 1 and 2, and offer no reverse lookup.
     */
    public enum MXMode {
        ADD (1),
        EDIT (2);

        public int value;

        MXMode(int value){
            this.value = value;
        }
    }

    public enum MXMediaType {
        IMAGE (1),
        VIDEO (2);

        public int value;

        MXMediaType(int value) {
            this.value = value;
        }
    }

    /**
     * Each constant's value is identical to its own name.
     */
    public enum MXMediaUploadStep {
        START ("START"),
        FINISH ("FINISH"),
        CLOSE ("CLOSE"),
        REQUEST_URL_RETRY ("REQUEST_URL_RETRY"),
        UPLOAD_RETRY ("UPLOAD_RETRY"),
        UPLOAD_THUMB_RETRY ("UPLOAD_THUMB_RETRY"),
        PUBLISH_RETRY ("PUBLISH_RETRY"),
        CANCEL ("CANCEL");

        public String value;

        MXMediaUploadStep(String value) {
            this.value = value;
        }

        /**
         * Only exact names match; a lowercase "start" falls through to CANCEL.
         */
        public static MXMediaUploadStep from(String value) {
            switch (value) {
                case "START":
                    return START;
                case "FINISH":
                    return FINISH;
                case "CLOSE":
                    return CLOSE;
                case "REQUEST_URL_RETRY":
                    return REQUEST_URL_RETRY;
                case "UPLOAD_RETRY":
                    return UPLOAD_RETRY;
                case "UPLOAD_THUMB_RETRY":
                    return UPLOAD_THUMB_RETRY;
                case "PUBLISH_RETRY":
                    return PUBLISH_RETRY;
                // Returns CANCEL both for the literal "CANCEL" and for any unrecognised step.
                default:
                    return CANCEL;
            }
        }
    }

    public enum MXSocialNetwork {
        FACEBOOK ("FACEBOOK"),
        INSTAGRAM ("INSTAGRAM"),
        TWITTER ("TWITTER"),
        /**
         * Its code "ALL" differs from the constant name, so code comparisons must use value rather
         * than name().
         */
        MAXPLORE ("ALL");

        public String value;

        MXSocialNetwork(String value) {
            this.value = value;
        }

        /**
         * Both "ALL" and any unknown network string reach the default and yield MAXPLORE.
         */
        public static MXSocialNetwork from(String value) {
            switch (value) {
                case "FACEBOOK":
                    return FACEBOOK;
                case "INSTAGRAM":
                    return INSTAGRAM;
                case "TWITTER":
                    return TWITTER;
                default:
                    return MAXPLORE;
            }
        }
    }

    /**
     * Each value equals the constant's ordinal, running 0 through 5.
     */
    public enum MXViewType {
        VIEW_TYPE_LOADING (0),
        VIEW_TYPE_ITEM (1),
        VIEW_TYPE_ITEM_2 (2),
        VIEW_TYPE_ITEM_3 (3),
        VIEW_TYPE_ITEM_4 (4),
        VIEW_TYPE_ITEM_5 (5);

        public int value;

        MXViewType(int value) {
            this.value = value;
        }

        /**
         * Maps an int view type back to a constant; for example 3 gives VIEW_TYPE_ITEM_3.
         */
        public static MXViewType from(int value) {
            switch (value) {
                case 0:
                    return VIEW_TYPE_LOADING;
                case 1:
                    return VIEW_TYPE_ITEM;
                case 2:
                    return VIEW_TYPE_ITEM_2;
                case 3:
                    return VIEW_TYPE_ITEM_3;
                case 4:
                    return VIEW_TYPE_ITEM_4;
                // Any int other than 0 to 4 lands here, so both 7 and -1 yield VIEW_TYPE_ITEM_5.
                default:
                    return VIEW_TYPE_ITEM_5;
            }
        }
    }

    public enum MXChallengeCategory {
        KING_FRIENDS ("KING_FRIENDS"),
        KING_TRAVELLER ("KING_TRAVELLER");

        public String value;

        MXChallengeCategory(String value) {
            this.value = value;
        }

        /**
         * Only "KING_FRIENDS" is matched explicitly; every other string, including
         * "KING_TRAVELLER", yields KING_TRAVELLER.
         */
        public static MXChallengeCategory from(String value) {
            switch (value) {
                case "KING_FRIENDS":
                    return KING_FRIENDS;
                default:
                    return KING_TRAVELLER;
            }
        }
    }

    /**
     * The codes differ from the constant names, for example LIKE is sent as "NEW_LIKE".
     */
    public enum MXNotificationType {
        LIKE ("NEW_LIKE"),
        COMMENT ("NEW_COMMENT"),
        FOLLOWER ("NEW_FOLLOWER"),
        RANKING ("RANKING_OVERTAKEN"),
        CHALLENGES ("NEW_CHALLENGE");

        public String value;

        MXNotificationType(String value) {
            this.value = value;
        }

        /**
         * Lookup uses the code string, not the constant name, so from("LIKE") falls to CHALLENGES.
         */
        public static MXNotificationType from(String value) {
            switch (value) {
                case "NEW_LIKE":
                    return LIKE;
                case "NEW_COMMENT":
                    return COMMENT;
                case "NEW_FOLLOWER":
                    return FOLLOWER;
                case "RANKING_OVERTAKEN":
                    return RANKING;
                default:
                    return CHALLENGES;
            }
        }
    }

    /**
     * Each constant names a key inside a notification payload, with mixed-case values such as
     * "dateTimeZone" and "imagePostUrl".
     */
    public enum MXNotificationFields {
        ID ("id"),
        DATE ("date"),
        TIME_ZONE ("dateTimeZone"),
        TYPE ("type"),
        READ ("read"),
        OWNER ("ownerId"),
        USER ("userId"),
        NAME ("userName"),
        COUNTRY ("challengeCountry"),
        COMMENT ("comment"),
        POST_IMAGE ("imagePostUrl"),
        POST ("postId"),
        USER_IMAGE ("userProfilePicture"),
        RANKING ("newRankingPosition");

        public String value;

        MXNotificationFields(String value) {
            this.value = value;
        }

        /**
         * Matching is case-sensitive on the key string, so "userid" does not match USER.
         */
        public static MXNotificationFields from(String value) {
            switch (value) {
                case "id":
                    return ID;
                case "date":
                    return DATE;
                case "dateTimeZone":
                    return TIME_ZONE;
                case "type":
                    return TYPE;
                case "read":
                    return READ;
                case "ownerId":
                    return OWNER;
                case "userId":
                    return USER;
                case "userName":
                    return NAME;
                case "challengeCountry":
                    return COUNTRY;
                case "comment":
                    return COMMENT;
                case "imagePostUrl":
                    return POST_IMAGE;
                case "postId":
                    return POST;
                case "userProfilePicture":
                    return USER_IMAGE;
                // Both "newRankingPosition" and any unknown key, such as "foo", map to RANKING.
                default:
                    return RANKING;
            }
        }
    }

}
