/*
 * Stores and queries MXScore entities for each challenge category and friends leaderboard, through
 * a shared ObjectBox box. The save overloads first call rebase to copy the numeric fields. They
 * then save the category through MXChallengeCategoryDao, link a profile and put the result. The
 * query methods keep only positive scores and filter through the challengeCategory and profile
 * links. The syncDeletion methods remove stored scores that sit inside the score range of a fresh
 * page of server results but are missing from that page. Friends queries read the logged user from
 * MaxploreConfigDao and treat user ids as profile ids, since both share an id.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory_;
import com.jd.maxplore.offline.database.entity.MXProfile_;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXScore_;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.util.EnumUtil;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.parceler.guava.primitives.Longs;

public class MXScoreDao {

    private static Box<MXScore> getBox() {
        return ObjectBox.get().boxFor(MXScore.class);
    }

    public static long put(MXScore mxScore) {
        return getBox().put(mxScore);
    }

    public static void put(List<MXScore> mxScores) {
        getBox().put(mxScores);
    }

    public static MXScore get(long id) {
        return getBox().get(id);
    }

    /**
     * Orders by stored position ascending and takes three results from offset 0, so a category
     * with scores at positions 1, 2, 3 and 4 returns the first three.
     */
    public static List<MXScore> getPodium(String challengeCategoryId) {
        QueryBuilder<MXScore> builder = getBox().query()
                .greater(MXScore_.score, 0)
                .order(MXScore_.position);

        builder.link(MXScore_.challengeCategory)
                .equal(MXChallengeCategory_.uid, challengeCategoryId);

        return builder.build().find(0, 3);
    }

    /**
     * Unlike getPodium, this ranks by score descending rather than by position, because positions
     * belong to the global ranking.
     */
    public static List<MXScore> getFriendsPodium() {
        MXUser loggedUser = MaxploreConfigDao.get().getLoggedUser().getTarget();
        List<Long> following = loggedUser.getProfile().getTarget().getFollowing();
        if (following == null) {
            following = new ArrayList<>();
        }

        QueryBuilder<MXScore> builder = getBox().query()
                .greater(MXScore_.score, 0)
                .orderDesc(MXScore_.score);

        builder.link(MXScore_.challengeCategory)
                .equal(MXChallengeCategory_.uid, EnumUtil.MXChallengeCategory.KING_TRAVELLER.value);

        // The or joins the two profile conditions, so the logged user's own score competes with
        // those of everyone they follow. A null following list becomes empty, which leaves only
        // the user.
        builder.link(MXScore_.profile)
                .in(MXProfile_.id, Longs.toArray(following))
                .or().equal(MXProfile_.id, loggedUser.getId());

        return builder.build().find(0, 3);
    }

    /**
     * Returns the built query without running it; the caller decides when to run it and how to
     * page it.
     */
    public static Query<MXScore> getRankingQuery(String challengeCategoryId) {
        QueryBuilder<MXScore> builder = getBox().query()
                .greater(MXScore_.score, 0)
                .order(MXScore_.position);

        builder.link(MXScore_.challengeCategory)
                .equal(MXChallengeCategory_.uid, challengeCategoryId);

        return builder.build();
    }

    /**
     * scores must be non-empty, since its first and last entries give the score bounds. Only
     * stored scores of this category that fall in that range and whose ids are not in the list are
     * removed.
     */
    public static void syncDeletionRanking(
            List<MXScoreModel> scores, String challengeCategoryId
    ) {
        List<Long> ids = new ArrayList<>();
        for (MXScoreModel model : scores) {
            ids.add(model.getId());
        }

        QueryBuilder<MXScore> builder = getBox().query()
                .greater(MXScore_.score, 0)
                .order(MXScore_.position)
                .between(MXScore_.score,
                        scores.get(0).getScore(),
                        scores.get(scores.size() - 1).getScore())
                .notIn(MXScore_.id, Longs.toArray(ids));

        builder.link(MXScore_.challengeCategory)
                .equal(MXChallengeCategory_.uid, challengeCategoryId);

        // Only ids are fetched, so the matching scores are removed without loading them.
        getBox().remove(builder.build().findIds());
    }

    public static Query<MXScore> getKingFriendsRankingQuery() {
        MXUser loggedUser = MaxploreConfigDao.get().getLoggedUser().getTarget();
        List<Long> following = loggedUser.getProfile().getTarget().getFollowing();
        if (following == null) {
            following = new ArrayList<>();
        }

        QueryBuilder<MXScore> builder = getBox().query()
                .greater(MXScore_.score, 0)
                .orderDesc(MXScore_.score);

        builder.link(MXScore_.challengeCategory)
                .equal(MXChallengeCategory_.uid, EnumUtil.MXChallengeCategory.KING_TRAVELLER.value);

        builder.link(MXScore_.profile)
                .in(MXProfile_.id, Longs.toArray(following))
                .or().equal(MXProfile_.id, loggedUser.getId());

        return builder.build();
    }

    /**
     * The profile filter has only the followed ids here, with no or on the logged user, so the
     * user's own score is never removed by this call.
     */
    public static void syncDeletionKingFriendsRanking(
            List<MXScoreModel> scores
    ) {
        MXUser loggedUser = MaxploreConfigDao.get().getLoggedUser().getTarget();
        List<Long> following = loggedUser.getProfile().getTarget().getFollowing();
        if (following == null) {
            following = new ArrayList<>();
        }

        List<Long> ids = new ArrayList<>();
        for (MXScoreModel model : scores) {
            ids.add(model.getId());
        }

        QueryBuilder<MXScore> builder = getBox().query()
                .greater(MXScore_.score, 0)
                .orderDesc(MXScore_.score)
                .between(MXScore_.score,
                        scores.get(0).getScore(),
                        scores.get(scores.size() - 1).getScore())
                .notIn(MXScore_.id, Longs.toArray(ids));

        builder.link(MXScore_.challengeCategory)
                .equal(MXChallengeCategory_.uid, EnumUtil.MXChallengeCategory.KING_TRAVELLER.value);

        builder.link(MXScore_.profile)
                .in(MXProfile_.id, Longs.toArray(following));

        getBox().remove(builder.build().findIds());
    }

    // Loads the stored score (or creates a new one) and copies the numeric fields, defaulting nulls to zero
    public static MXScore rebase(@NonNull MXScoreModel model) {
        // Nothing is stored here; the save overloads put the score once the category and profile
        // are linked.
        MXScore mxScore = getBox().get(model.getId());
        if (mxScore == null) {
            mxScore = new MXScore();
            mxScore.setId(model.getId());
        }

        mxScore.setScore(model.getScore() != null ? model.getScore() : 0);
        mxScore.setPercentage(model.getPercentage() != null ? model.getPercentage() : 0d);
        mxScore.setPosition(model.getPosition() != null ? model.getPosition() : 0);
        return mxScore;
    }

    /**
     * Every score in the list is linked to the same profile id.
     */
    public static List<MXScore> save(@NonNull List<MXScoreModel> scores, long profileId) {
        List<MXScore> mxScoreList = new ArrayList<>();
        for (MXScoreModel score : scores) {
            mxScoreList.add(save(score, profileId));
        }
        return mxScoreList;
    }

    public static MXScore save(@NonNull MXScoreModel scoreModel, boolean withUser) {
        MXScore mxScore = rebase(scoreModel);

        mxScore.setChallengeCategory(
                MXChallengeCategoryDao.save(scoreModel.getChallengeCategory())
        );
        // With withUser true, the score's user is saved as a profile without scores. Otherwise a
        // profile is only linked if one is already stored, and a score loaded from the box keeps
        // its current link.
        if (withUser) {
            mxScore.setProfile(MXProfileDao.save(scoreModel.getUser(), false));
        } else {
            if (MXProfileDao.get(scoreModel.getUser().getId()) != null) {
                mxScore.setProfile(MXProfileDao.get(scoreModel.getUser().getId()));
            }
        }
        put(mxScore);
        return mxScore;
    }

    public static MXScore save(@NonNull MXScoreModel model, long profileId) {
        MXScore mxScore = rebase(model);
        mxScore.setChallengeCategory(
                MXChallengeCategoryDao.save(model.getChallengeCategory())
        );
        // The profile is looked up by id, not saved, so it must already be stored to be linked.
        mxScore.setProfile(MXProfileDao.get(profileId));
        put(mxScore);
        return mxScore;
    }
}
