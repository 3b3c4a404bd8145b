/*
 * Flattens an MXResponseChallengesSetup into an Android Parcel and rebuilds it, as the Parceler
 * wrapper for that class. write emits an identity id and, for an instance not yet seen, the
 * category filters, challenges, next-page cursor, hasMore, continent filters, country filters and
 * the inherited code, message and token. read consumes them in that exact order. Each list is
 * written as a count (or -1 for null) followed by records from that element type's own wrapper.
 * One IdentityCollection is passed to every nested writer and reader, so identity tracking covers
 * the whole tree written in one call.
 */
package com.jd.maxplore.model.restservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel$$Parcelable;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel$$Parcelable;
import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel$$Parcelable;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MXResponseChallengesSetup$$Parcelable implements Parcelable, ParcelWrapper<MXResponseChallengesSetup> {

    /**
     * Every rebuild starts a new IdentityCollection, so ids are only meaningful inside the record
     * being read.
     */
    public static final Parcelable.Creator<MXResponseChallengesSetup$$Parcelable> CREATOR = new Parcelable.Creator<MXResponseChallengesSetup$$Parcelable>() {
        @Override
        public MXResponseChallengesSetup$$Parcelable createFromParcel(Parcel parcel) {
            return new MXResponseChallengesSetup$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MXResponseChallengesSetup$$Parcelable[] newArray(int size) {
            return new MXResponseChallengesSetup$$Parcelable[size];
        }
    };
    private MXResponseChallengesSetup response;

    public MXResponseChallengesSetup$$Parcelable(MXResponseChallengesSetup response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection here means numbering restarts for every parcel record written.
        write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(MXResponseChallengesSetup response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 marks an instance that is new to this pass; any other key means it was already
        // written, so only its id is emitted.
        int identity = identityMap.getKey(response);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(response));
            // The categories go first; null writes -1, while a list of three writes 3 and then
            // three category records from MXChallengeCategoryModel$$Parcelable.
            List categoryList = response.categoryFilter;
            if(categoryList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.categoryFilter.size());
                Iterator categoryIterator = response.categoryFilter.iterator();
                while (categoryIterator.hasNext()) {
                    MXChallengeCategoryModel challengeCategoryModel = (MXChallengeCategoryModel)categoryIterator.next();
                    MXChallengeCategoryModel$$Parcelable.write(challengeCategoryModel, parcel, flags, identityMap);
                }
            }
            // The challenges follow the categories with the same count-or-minus-one scheme, and
            // read relies on this position.
            List challengeList = response.challenges;
            if(challengeList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.challenges.size());
                Iterator challengeIterator = response.challenges.iterator();
                while (challengeIterator.hasNext()) {
                    MXChallengeModel challengeModel = (MXChallengeModel)challengeIterator.next();
                    MXChallengeModel$$Parcelable.write(challengeModel, parcel, flags, identityMap);
                }
            }
            parcel.writeString(response.nextPageCursor);
            // hasMore uses one int when null (-1) and two when set (1 then 1 or 0).
            if(response.hasMore == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(response.hasMore.booleanValue() ? 1 : 0);
            }
            // Continents come before countries in the parcel even though the model declares
            // countries first, and read expects this same order.
            List continentList = response.continentsFilter;
            if(continentList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.continentsFilter.size());
                Iterator continentIterator = response.continentsFilter.iterator();
                while (continentIterator.hasNext()) {
                    MXContinentModel continentModel = (MXContinentModel)continentIterator.next();
                    MXContinentModel$$Parcelable.write(continentModel, parcel, flags, identityMap);
                }
            }
            // Countries are the last list; an empty list writes only 0 and is read back as an
            // empty ArrayList, not as null.
            List countryList = response.countriesFilter;
            if(countryList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.countriesFilter.size());
                Iterator countryIterator = response.countriesFilter.iterator();
                while (countryIterator.hasNext()) {
                    MXCountryModel countryModel = (MXCountryModel)countryIterator.next();
                    MXCountryModel$$Parcelable.write(countryModel, parcel, flags, identityMap);
                }
            }
            // The inherited response fields close the record and must stay last to match read.
            parcel.writeString(response.code);
            parcel.writeString(response.message);
            parcel.writeString(response.token);
        }
    }

    @Override
    public MXResponseChallengesSetup getParcel() {
        return response;
    }

    public static MXResponseChallengesSetup read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if(identityMap.containsKey(Integer.valueOf(id))) {
            // A reserved id found here means the parcel refers back to an object whose reservation
            // was never filled, so reading stops with an exception.
            if(identityMap.isReserved(Integer.valueOf(id))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MXResponseChallengesSetup)identityMap.get(Integer.valueOf(id));
            }
        } else {
            // The empty instance is bound to its reserved id before any list is read, so the
            // reservation is filled while the nested readers run.
            int identity = identityMap.reserve();
            MXResponseChallengesSetup response = new MXResponseChallengesSetup();
            identityMap.put(identity, response);
            // A negative count restores null, and any other count allocates an ArrayList of that
            // size and reads that many category records.
            int categoryAmount = parcel.readInt();
            ArrayList categoryList;
            if(categoryAmount < 0) {
                categoryList = null;
            } else {
                categoryList = new ArrayList(categoryAmount);
                int i = 0;

                while (i < categoryAmount) {
                    categoryList.add(MXChallengeCategoryModel$$Parcelable.read(parcel, identityMap));
                    ++i;
                }
            }

            response.categoryFilter = categoryList;
            // The challenge list is read second, mirroring its position in write.
            int challengeAmount = parcel.readInt();
            ArrayList challengeList;
            if(challengeAmount < 0) {
                challengeList = null;
            } else {
                challengeList = new ArrayList(challengeAmount);
                int i = 0;

                while (i < challengeAmount) {
                    challengeList.add(MXChallengeModel$$Parcelable.read(parcel, identityMap));
                    ++i;
                }
            }

            response.challenges = challengeList;
            response.nextPageCursor = parcel.readString();
            // The second readInt happens only after a non-negative marker, so a null hasMore
            // consumes just one int and the following reads stay aligned.
            response.hasMore = parcel.readInt() < 0?null:Boolean.valueOf(parcel.readInt() == 1);
            // Continents are read before countries, matching the order of write rather than the
            // order of the fields in the model.
            int continentAmount = parcel.readInt();
            ArrayList continentList;
            if(continentAmount < 0) {
                continentList = null;
            } else {
                continentList = new ArrayList(continentAmount);
                int i = 0;

                while (i < continentAmount) {
                    continentList.add(MXContinentModel$$Parcelable.read(parcel, identityMap));
                    ++i;
                }
            }

            response.continentsFilter = continentList;
            int countryAmount = parcel.readInt();
            ArrayList countryList;
            if(countryAmount < 0) {
                countryList = null;
            } else {
                countryList = new ArrayList(countryAmount);
                int i = 0;

                while (i < countryAmount) {
                    countryList.add(MXCountryModel$$Parcelable.read(parcel, identityMap));
                    ++i;
                }
            }

            response.countriesFilter = countryList;
            // These three strings were written last, so they must also be read last.
            response.code = parcel.readString();
            response.message = parcel.readString();
            response.token = parcel.readString();
            // Storing under the id read at the start lets repeats of that id in the same parcel
            // return this instance.
            identityMap.put(id, response);
            return response;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
