/*
 * Turns Firebase push messages into system notifications that open MainHostActivity, and keeps the
 * server's copy of this device's messaging token up to date. Data payloads with a beta or live
 * release key always produce a release notice. Payloads carrying a type and owner pass through
 * several filters: a logged-in user, owner match, per-type preference toggles and app visibility.
 * When the app is showing, such a payload only sets the refresh-home preference. Token pushes go
 * through UsersService only when a logged-in user can be resolved from MaxploreConfigDao;
 * otherwise, or on any error, a retry two minutes later fetches the current token and tries again,
 * repeating until one succeeds. NotificationId supplies a counter persisted in preferences, so ids
 * keep growing across process restarts.
 */
package com.jd.maxplore.model.androidservice;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jd.maxplore.R;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXNotification;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.LifeCycleHandlerUtil;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.parceler.Parcels;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Everything below runs inside one try. A parse failure such as a non-numeric owner or id,
        // or a missing ID field handed to Long.valueOf, is logged to Crashlytics and the message
        // is dropped without a notification.
        try {
            Map data = remoteMessage.getData();
            // Either release key selects this path. Both values are copied into the extras, so an
            // absent one arrives in the activity as a null String.
            if (data.get("EXTRA_GOOGLE_PLAY_BETA") != null || data.get("EXTRA_GOOGLE_PLAY_LIVE") != null) {
                Intent intent = new Intent(this, MainHostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_GOOGLE_PLAY_LIVE", (String) data.get("EXTRA_GOOGLE_PLAY_LIVE"));
                intent.putExtra("EXTRA_GOOGLE_PLAY_BETA", (String) data.get("EXTRA_GOOGLE_PLAY_BETA"));

                NotificationCompat.Builder builder;
                // On API 26 and above a notification must name a channel, and release notices use
                // the "others" channel. Older versions use the channel-less constructor.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = getString(R.string.notification_channel_id_others);
                    builder = new NotificationCompat.Builder(this, channelId);
                } else {
                    builder = new NotificationCompat.Builder(this);
                }
                builder.setContentTitle(Html.fromHtml(getString(R.string.notifications_new_release)));
                builder.setContentText(getString(R.string.notifications_new_release_text));

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(MainHostActivity.class);
                stackBuilder.addNextIntent(intent);
                // The same id is used as the PendingIntent request code and as the notification
                // id. Distinct request codes keep FLAG_UPDATE_CURRENT from rewriting the extras of
                // an earlier notification's PendingIntent, which would otherwise match because
                // extras are ignored when intents are compared.
                int idNotification = NotificationId.getNotificationId();
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                idNotification,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                builder.setSmallIcon(R.drawable.maxplore_ic_logo_notifications);
                builder.setColor(ContextCompat.getColor(this, R.color.notificationIconBackground));

                builder.setColorized(true);
                builder.setAutoCancel(true);
                builder.setContentIntent(resultPendingIntent);
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                // The message id is the tag, so a notification is keyed by the pair (message id,
                // counter id).
                notificationManagerCompat.notify(remoteMessage.getMessageId(), idNotification, builder.build());
            } else {
                // Payloads without both TYPE and OWNER, and without a release key, fall through
                // and are ignored silently.
                if (data.containsKey(EnumUtil.MXNotificationFields.TYPE.value) && data.containsKey(EnumUtil.MXNotificationFields.OWNER.value)) {
                    Long loggedUserId = getLoggedUserId();
                    if (loggedUserId == null) {
                        return;
                    } else {
                        String type = (String) data.get(EnumUtil.MXNotificationFields.TYPE.value);
                        assert type != null;
                        EnumUtil.MXNotificationType notificationType = EnumUtil.MXNotificationType.from(type);
                        Long ownerId = !data.containsKey(EnumUtil.MXNotificationFields.OWNER.value) ? 0L : Long.valueOf((String) data.get(EnumUtil.MXNotificationFields.OWNER.value));
                        // CHALLENGES is sent to every user, while every other type must name the
                        // logged user as owner. For example, owner "42" with logged user 42
                        // continues, but logged user 7 returns here. Long.equals compares values,
                        // not references.
                        if (!notificationType.equals(EnumUtil.MXNotificationType.CHALLENGES) && !ownerId.equals(loggedUserId))
                            return; // We show only notifications of the logged user

                        // Each toggle defaults to true, so a preference that was never set still
                        // notifies. Types without a case here are not filtered.
                        switch (notificationType) {
                            case CHALLENGES:
                                if (!FunctionUtil.getPreferences().getBoolean("NOTIFY_ME_NEW_CHALLENGE", true))
                                    return;
                                break;
                            case LIKE:
                                if (!FunctionUtil.getPreferences().getBoolean("NOTIFY_ME_NEW_LIKE", true))
                                    return;
                                break;
                            case COMMENT:
                                if (!FunctionUtil.getPreferences().getBoolean("NOTIFY_ME_NEW_COMMENT", true))
                                    return;
                                break;
                            case FOLLOWER:
                                if (!FunctionUtil.getPreferences().getBoolean("NOTIFY_ME_NEW_FOLLOWER", true))
                                    return;
                                break;
                            case RANKING:
                                if (!FunctionUtil.getPreferences().getBoolean("NOTIFY_ME_NEW_RANKING_POSITION", true))
                                    return;
                                break;
                            default:
                                break;
                        }

                        // A system notification is built only when the app is neither visible nor
                        // in the foreground. Otherwise the payload is discarded and only the
                        // refresh-home flag is set.
                        if (!LifeCycleHandlerUtil.isApplicationVisible() && !LifeCycleHandlerUtil.isApplicationInForeground()) {
                            MXNotification notification = new MXNotification();
                            // ID is parsed unconditionally, so a payload without it throws and
                            // ends in the catch. READ goes through Boolean.valueOf, so anything
                            // but a case-insensitive "true", including a missing value, becomes
                            // false.
                            notification.setId(Long.valueOf((String) data.get(EnumUtil.MXNotificationFields.ID.value)));
                            notification.setOwnerId(ownerId);
                            notification.setRead(Boolean.valueOf((String) data.get(EnumUtil.MXNotificationFields.READ.value)));
                            notification.setType((String) data.get(EnumUtil.MXNotificationFields.TYPE.value));
                            // Optional numeric fields become null when their key is absent instead
                            // of failing to parse.
                            notification.setUserId(!data.containsKey(EnumUtil.MXNotificationFields.USER.value) ? null : Long.valueOf((String) data.get(EnumUtil.MXNotificationFields.USER.value)));
                            notification.setUserName((String) data.get(EnumUtil.MXNotificationFields.NAME.value));
                            notification.setChallengeCountry((String) data.get(EnumUtil.MXNotificationFields.COUNTRY.value));
                            notification.setComment((String) data.get(EnumUtil.MXNotificationFields.COMMENT.value));
                            notification.setImagePostUrl((String) data.get(EnumUtil.MXNotificationFields.POST_IMAGE.value));
                            notification.setPostId(!data.containsKey(EnumUtil.MXNotificationFields.POST.value) ? null : Long.valueOf((String) data.get(EnumUtil.MXNotificationFields.POST.value)));
                            notification.setUserProfilePicture((String) data.get(EnumUtil.MXNotificationFields.USER_IMAGE.value));
                            notification.setNewRankingPosition(!data.containsKey(EnumUtil.MXNotificationFields.RANKING.value) ? null : Long.valueOf((String) data.get(EnumUtil.MXNotificationFields.RANKING.value)));
                            // DATE is read as epoch milliseconds in decimal text, e.g.
                            // "1500000000000".
                            notification.setDate(!data.containsKey(EnumUtil.MXNotificationFields.DATE.value) ? null : new Date(Long.valueOf((String) data.get(EnumUtil.MXNotificationFields.DATE.value))));
                            notification.setDateTimeZone((String) data.get(EnumUtil.MXNotificationFields.TIME_ZONE.value));

                            Intent intent = new Intent(MessagingService.this, MainHostActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The whole notification is wrapped with Parceler under
                            // EXTRA_NOTIFICATION, so the activity receives the parsed fields
                            // rather than the raw map.
                            intent.putExtra("EXTRA_NOTIFICATION", Parcels.wrap(MXNotification.class, notification));
                            NotificationCompat.Builder builder;
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // On API 26 and above, challenge notifications get their own
                                // channel. Every other type shares the "others" channel, as
                                // release notices do.
                                if (notificationType.equals(EnumUtil.MXNotificationType.CHALLENGES)) {
                                    String channelId = getString(R.string.notification_channel_id_challenges);
                                    builder = new NotificationCompat.Builder(this, channelId);
                                } else {
                                    String channelId = getString(R.string.notification_channel_id_others);
                                    builder = new NotificationCompat.Builder(this, channelId);
                                }
                            } else {
                                builder = new NotificationCompat.Builder(this);
                            }
                            // Titles come from resource format strings filled with the sender's
                            // name or, for challenges, the country. Types without a case get no
                            // title or text.
                            switch (notificationType) {
                                case CHALLENGES:
                                    builder.setContentTitle(Html.fromHtml(String.format(getString(R.string.notifications_challenge_text), getString(R.string.notifications_challenge_prefix), notification.getChallengeCountry())));
                                    break;
                                case LIKE:
                                    builder.setContentTitle(Html.fromHtml(String.format(getString(R.string.notifications_like_text), notification.getUserName())));
                                    break;
                                case COMMENT:
                                    builder.setContentTitle(Html.fromHtml(String.format(getString(R.string.notifications_comment_title), notification.getUserName())));
                                    builder.setContentText(notification.getComment());
                                    break;
                                case FOLLOWER:
                                    builder.setContentTitle(Html.fromHtml(String.format(getString(R.string.notifications_follow_text), notification.getUserName())));
                                    break;
                                case RANKING:
                                    // The position number is followed directly by whatever
                                    // getPositionSuffix returns for it, then inserted into the
                                    // ranking content string.
                                    String rankingPos = notification.getNewRankingPosition() + FunctionUtil.getPositionSuffix(notification.getNewRankingPosition());
                                    builder.setContentTitle(Html.fromHtml(String.format(getString(R.string.notifications_ranking_title), notification.getUserName())));
                                    builder.setContentText(Html.fromHtml(String.format(getString(R.string.notifications_ranking_content), rankingPos)));
                                    break;
                                default:
                                    break;
                            }

                            // Adding the manifest parent stack before the target intent makes Back
                            // from the opened activity go to its declared parents instead of
                            // leaving the app.
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                            stackBuilder.addParentStack(MainHostActivity.class);
                            stackBuilder.addNextIntent(intent);
                            int idNotification = NotificationId.getNotificationId();
                            PendingIntent resultPendingIntent =
                                    stackBuilder.getPendingIntent(
                                            idNotification,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );
                            builder.setSmallIcon(R.drawable.maxplore_ic_logo_notifications);
                            builder.setColor(ContextCompat.getColor(this, R.color.notificationIconBackground));

                            builder.setColorized(true);
                            builder.setAutoCancel(true);
                            builder.setContentIntent(resultPendingIntent);
                            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                            notificationManagerCompat.notify(remoteMessage.getMessageId(), idNotification, builder.build());
                        } else {
                            // While the app is showing, no notification is posted. This flag is
                            // the only trace the payload leaves.
                            MaxplorePreferences.setRefreshHome(true);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The catch covers Exception only, so errors outside that hierarchy still propagate
            // out of the callback.
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

        // After the server drops pending messages, the current token is fetched asynchronously and
        // pushed again. Only the success listener is registered, so a failed fetch does nothing
        // further.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> updateMessagingToken(instanceIdResult.getToken()));
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The token is sent now only if a user is logged in. Otherwise updateMessagingToken
        // schedules retries until one is.
        updateMessagingToken(s); // I log only the logged user otherwise wait until the user logs in
    }

    /**
     * Precondition: the user is not marked logged out and a logged user id is resolvable. If
     * either fails, no request is sent and a retry is scheduled instead.
     */
    private static void updateMessagingToken(final String token) {
        if (MaxplorePreferences.getLoggedOut() || !isLoggedUserIdRetrievable()) {
            retry();
            return;
        }
        // A successful response needs no handling. Both error callbacks, the transport message and
        // the server response, log and schedule the same retry, so a failing server causes a retry
        // every two minutes with no limit.
        new UsersService().updateMessagingToken(token,
                new ResponseCallback<MXResponseSimpleData>() {
                    @Override
                    public void onSuccess(MXResponseSimpleData response) {
                    }

                    @Override
                    public void onError(String message) {
                        Crashlytics.logException(new Exception(message));
                        MessagingService.retry();
                    }

                    @Override
                    public void onError(MXResponseSimpleData response) {
                        Crashlytics.logException(new Exception(response.getMessage()));
                        MessagingService.retry();
                    }
                });
    }

    private static void retry() {
        // Each retry creates its own Timer, with its own background thread, and schedules one run
        // 120000 ms (two minutes) later. When it runs it fetches a fresh token rather than reusing
        // the old one.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> updateMessagingToken(instanceIdResult.getToken()));
            }
        }, (TimeUnit.MINUTES.toMillis(2)));
    }

    /**
     * getTargetId is reached only after isLoggedUserIdRetrievable has confirmed a non-null logged
     * user, though MaxploreConfigDao.get() is called again here.
     */
    private Long getLoggedUserId() {
        if (isLoggedUserIdRetrievable())
            return MaxploreConfigDao.get().getLoggedUser().getTargetId();
        else
            return null;
    }

    /**
     * True only when a config exists, the last token and token type are both non-empty, and the
     * logged-user relation has a target whose id is positive. Any missing piece yields false,
     * never an exception.
     */
    private static boolean isLoggedUserIdRetrievable() {
        MaxploreConfig maxploreConfig = MaxploreConfigDao.get();
        return (maxploreConfig != null &&
                maxploreConfig.getLastUsedToken() != null && !maxploreConfig.getLastUsedToken().isEmpty() &&
                maxploreConfig.getLastUsedTokenType() != null && !maxploreConfig.getLastUsedTokenType().isEmpty() &&
                maxploreConfig.getLoggedUser() != null && maxploreConfig.getLoggedUser().getTarget() != null &&
                maxploreConfig.getLoggedUser().getTarget().getId() > 0L);
    }

    /**
     * Hands out increasing notification ids shared by both notification paths, so a new
     * notification never replaces an earlier one that is still showing.
     */
    public static class NotificationId {

        /**
         * Seeded once, at class initialisation, from the last id saved in preferences, so
         * numbering continues after the process restarts.
         */
        private static final AtomicInteger notificationId = new AtomicInteger(MaxplorePreferences.getLastNotificationId());

        static int getNotificationId() {
            // The counter is incremented before it is saved. For example, a stored 41 returns 42
            // and saves 42. AtomicInteger gives concurrent callers distinct values, and the count
            // wraps to a negative number past Integer.MAX_VALUE.
            int id = notificationId.incrementAndGet();
            MaxplorePreferences.setLastNotificationId(id);
            return id;
        }
    }
}
