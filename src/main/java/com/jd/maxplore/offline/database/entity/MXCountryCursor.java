/*
 * Saves MXCountry objects into ObjectBox. put first stores any related MXMedia or MXContinent that
 * still needs saving, using their own cursors. It then sends the country's fields to the native
 * cursor in three collect calls: the strings, then the numeric fields with the media id, then the
 * continent id, visited flag and donePercentage together with the entity id. The last call returns
 * the id written back to the entity.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor implementation for "MXCountry".
 * Note that this is a low-level class: usually you should stick with the Box class.
 */
public final class MXCountryCursor extends Cursor<MXCountry> {
    private final static MXCountry_.MXCountryIdGetter ID_GETTER=MXCountry_.__ID_GETTER;
    private final static int __ID_uid=MXCountry_.uid.id;
    private final static int __ID_color=MXCountry_.color.id;
    private final static int __ID_name=MXCountry_.name.id;
    private final static int __ID_userId=MXCountry_.userId.id;
    private final static int __ID_score=MXCountry_.score.id;
    private final static int __ID_maxScore=MXCountry_.maxScore.id;
    private final static int __ID_visited=MXCountry_.visited.id;
    private final static int __ID_motto=MXCountry_.motto.id;
    private final static int __ID_worldPercentage=MXCountry_.worldPercentage.id;
    private final static int __ID_totalChallenges=MXCountry_.totalChallenges.id;
    private final static int __ID_totalDoneChallenges=MXCountry_.totalDoneChallenges.id;
    private final static int __ID_donePercentage=MXCountry_.donePercentage.id;
    private final static int __ID_userMediaId=MXCountry_.userMediaId.id;
    private final static int __ID_continentId=MXCountry_.continentId.id;

    public MXCountryCursor(Transaction tx,long cursor,BoxStore boxStore){
        super(tx,cursor,MXCountry_.__INSTANCE,boxStore);
    }

    @Override
    public final long getId(MXCountry entity){
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MXCountry entity){
        ToOne<MXMedia> userMedia=entity.getUserMedia();
        // The related media is saved only when its holder reports it needs a put, so it has an id
        // before this country records userMediaId.
        if(userMedia!=null&&userMedia.internalRequiresPutTarget()){
            Cursor<MXMedia> targetCursor=getRelationTargetCursor(MXMedia.class);
            try{
                userMedia.internalPutTarget(targetCursor);
            }
            finally{
                // Closed in finally so the extra cursor is released even if saving the target
                // throws.
                targetCursor.close();
            }
        }
        ToOne<MXContinent> continent=entity.getContinent();
        if(continent!=null&&continent.internalRequiresPutTarget()){
            Cursor<MXContinent> targetCursor=getRelationTargetCursor(MXContinent.class);
            try{
                continent.internalPutTarget(targetCursor);
            }
            finally{
                targetCursor.close();
            }
        }
        String uid=entity.getUid();
        // A zero property id leaves the slot unused, so a null string field is not written.
        int __id1=uid!=null?__ID_uid:0;
        String color=entity.getColor();
        int __id2=color!=null?__ID_color:0;
        String name=entity.getName();
        int __id3=name!=null?__ID_name:0;
        String motto=entity.getMotto();
        int __id4=motto!=null?__ID_motto:0;

        // Carries only the four strings; the entity id is passed only in the final call.
        collect400000(this.cursor,0,1,__id1,uid,__id2,color,__id3,name,__id4,motto);
        // Holds the long and int fields plus worldPercentage, with the media link stored as its
        // target id.
        collect313311(this.cursor,0,0,0,null,0,null,0,null,0,null,__ID_userId,entity.getUserId(),__ID_maxScore,entity.getMaxScore(),__ID_userMediaId,userMedia.getTargetId(),__ID_score,entity.getScore(),__ID_totalChallenges,entity.getTotalChallenges(),__ID_totalDoneChallenges,entity.getTotalDoneChallenges(),0,0,__ID_worldPercentage,entity.getWorldPercentage());
        // Only this last call passes the entity id and returns the assigned one. visited is sent
        // as 1 or 0 in a numeric slot.
        long __assignedId=collect313311(this.cursor,entity.getId(),2,0,null,0,null,0,null,0,null,__ID_continentId,continent.getTargetId(),__ID_visited,entity.getVisited()?1:0,0,0,0,0,0,0,0,0,0,0,__ID_donePercentage,entity.getDonePercentage());
        // Written back before attaching so the caller's object ends up with the id the store
        // assigned, including a new one for id 0.
        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(MXCountry entity){
        entity.__boxStore=boxStoreForEntities;
    }

    /**
     * Internal usage only!
     */
    @Internal
    static final class Factory implements CursorFactory<MXCountry> {
        @Override
        public Cursor<MXCountry> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MXCountryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
