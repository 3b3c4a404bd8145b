/*
 * Turns an MXResponseRanking into an Android Parcel and back for the Parcelable CREATOR. The
 * static write and read share one IdentityCollection per parcel and pass it to the challenge
 * category and score wrappers. Repeated objects are thus written once and then referenced by key.
 * The record order is id, challenge category, scores, cursor, hasMore, then the inherited code,
 * message and token. Here hasMore comes after the list, unlike the friends and likes wrappers, so
 * each wrapper's read has to be checked against its own write.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel$$Parcelable;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseRanking$$Parcelable
    implements Parcelable, ParcelWrapper<MXResponseRanking>
{

    /**
     * The wrapped ranking, handed back by getParcel.
     */
    private MXResponseRanking ranking$$0;
    public static final Creator<MXResponseRanking$$Parcelable> CREATOR = new Creator<MXResponseRanking$$Parcelable>() {


        public MXResponseRanking$$Parcelable createFromParcel(Parcel parcel)
        {
            MXResponseRanking$$Parcelable wrapper = new MXResponseRanking$$Parcelable(MXResponseRanking$$Parcelable.read(parcel, new IdentityCollection()));
            return wrapper;
        }

        public MXResponseRanking$$Parcelable[] newArray(int i)
        {
            return new MXResponseRanking$$Parcelable[i];
        }

    }
;


    public MXResponseRanking$$Parcelable(MXResponseRanking mxresponseranking)
    {
        ranking$$0 = mxresponseranking;
    }


    public void writeToParcel(Parcel parcel, int i)
    {
        write(ranking$$0, parcel, i, new IdentityCollection());
    }

    public static void write(MXResponseRanking mxresponseranking, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int key = identitycollection.getKey(mxresponseranking);
        // An already-written ranking is sent as its key only, skipping all of its fields.
        if (key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(mxresponseranking));
            // The category is written first, through its own wrapper and the shared collection.
            MXChallengeCategoryModel$$Parcelable.write(mxresponseranking.challengeCategory, parcel, i, identitycollection);
            // Scores are a count, or -1 for null, then one score record per element. For example,
            // three scores give 3 followed by three records in iteration order.
            if (mxresponseranking.scores == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(mxresponseranking.scores.size());
                MXScoreModel mxscoremodel;
                for (Iterator iterator = mxresponseranking.scores.iterator(); iterator.hasNext(); MXScoreModel$$Parcelable.write(mxscoremodel, parcel, i, identitycollection))
                {
                    mxscoremodel = (MXScoreModel)iterator.next();
                }

            }
            parcel.writeString(mxresponseranking.nextPageCursor);
            // A null hasMore is a single -1; otherwise a 1 is followed by 1 for true or 0 for
            // false.
            if (mxresponseranking.hasMore == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(mxresponseranking.hasMore.booleanValue() ? 1 : 0);
            }
            // The MXResponse strings close the record, matching the last three reads.
            parcel.writeString(mxresponseranking.code);
            parcel.writeString(mxresponseranking.message);
            parcel.writeString(mxresponseranking.token);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public MXResponseRanking getParcel()
    {
        return ranking$$0;
    }

    public static MXResponseRanking read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity))
        {
            // A reserved key means the ranking is referenced from inside its own rebuild, which
            // stops deserialization.
            if (identitycollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (MXResponseRanking)identitycollection.get(identity);
            }
        }
        // The instance is registered before the category and scores are read, so those nested
        // reads run with it already in the collection.
        int reservation = identitycollection.reserve();
        MXResponseRanking mxresponseranking = new MXResponseRanking();
        identitycollection.put(reservation, mxresponseranking);
        mxresponseranking.challengeCategory = MXChallengeCategoryModel$$Parcelable.read(parcel, identitycollection);
        int scoresSize = parcel.readInt();
        ArrayList arraylist = null;
        // A negative count keeps scores null; 0 gives an empty list, so a null list and an empty
        // one stay distinct after the round trip.
        if (scoresSize < 0)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList(scoresSize);
            for (int index = 0; index < scoresSize; index++)
            {
                arraylist.add(MXScoreModel$$Parcelable.read(parcel, identitycollection));
            }

        }
        mxresponseranking.scores = arraylist;
        mxresponseranking.nextPageCursor = parcel.readString();
        int hasMoreFlag = parcel.readInt();
        Boolean hasMore = null;
        // Any non-negative flag means a value follows, and only 1 reads as true.
        if (hasMoreFlag >= 0)
        {
            hasMore = Boolean.valueOf(parcel.readInt() == 1);
        }
        mxresponseranking.hasMore = hasMore;
        mxresponseranking.code = parcel.readString();
        mxresponseranking.message = parcel.readString();
        mxresponseranking.token = parcel.readString();
        // Maps the leading id to the finished ranking so later back-references in this parcel
        // reuse it.
        identitycollection.put(identity, mxresponseranking);
        return mxresponseranking;
    }
}
