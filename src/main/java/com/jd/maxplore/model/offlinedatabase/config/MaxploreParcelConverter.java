/*
 * Provides Parceler list converters that write lists of four model types, and lists of Long
 * values, into an Android Parcel and rebuild them. Each converter first writes a size prefix,
 * which is -1 for a null list, and then the elements in list order. fromParcel reads that prefix
 * and then the same number of elements, so a list must be read back with the same converter type
 * that wrote it. Model elements pass through Parcels.wrap and writeParcelable, while Long elements
 * are written as raw longs.
 */
package com.jd.maxplore.model.offlinedatabase.config;

import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public class MaxploreParcelConverter {

    /**
     * Converts a List<MXSocialNetworkModel>. The score, country and challenge converters below
     * repeat this shape exactly for their own element type.
     */
    public static class MaxploreParcelSocialNetworkConverter implements ParcelConverter<List<MXSocialNetworkModel>> {
        @Override
        public void toParcel(List<MXSocialNetworkModel> input, android.os.Parcel parcel) {
            // A null list is marked with -1 so that fromParcel can return null rather than an
            // empty list. An empty list writes 0 and reads back as a new empty ArrayList.
            if (input == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(input.size());
                for (MXSocialNetworkModel object : input) {
                    // Parcels.wrap puts the element into its Parcelable wrapper. writeParcelable
                    // stores the wrapper's class with it, which is why fromParcel passes a class
                    // loader to read it back.
                    parcel.writeParcelable(Parcels.wrap(MXSocialNetworkModel.class, object), 0);
                }
            }
        }

        @Override
        public List<MXSocialNetworkModel> fromParcel(android.os.Parcel parcel) {
            int length = parcel.readInt();
            // Any negative size reads as a null list. The only negative value toParcel writes is
            // -1.
            if (length < 0) {
                return null;
            }

            List<MXSocialNetworkModel> list = new ArrayList<MXSocialNetworkModel>();
            for (int i = 0; i < length; i++) {
                // Reads one wrapper and unwraps it. This works only because toParcel wrote exactly
                // as many wrapped elements as the prefix states.
                list.add(Parcels.<MXSocialNetworkModel>unwrap(parcel.readParcelable(MXSocialNetworkModel.class.getClassLoader())));
            }
            return list;
        }
    }

    /**
     * Same layout as the social network converter, for MXScoreModel elements.
     */
    public static class MaxploreParcelScoreConverter implements ParcelConverter<List<MXScoreModel>> {
        @Override
        public void toParcel(List<MXScoreModel> input, android.os.Parcel parcel) {
            if (input == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(input.size());
                for (MXScoreModel object : input) {
                    parcel.writeParcelable(Parcels.wrap(MXScoreModel.class, object), 0);
                }
            }
        }

        @Override
        public List<MXScoreModel> fromParcel(android.os.Parcel parcel) {
            int length = parcel.readInt();
            if (length < 0) {
                return null;
            }

            List<MXScoreModel> list = new ArrayList<MXScoreModel>();
            for (int i = 0; i < length; i++) {
                list.add(Parcels.<MXScoreModel>unwrap(parcel.readParcelable(MXScoreModel.class.getClassLoader())));
            }
            return list;
        }
    }

    /**
     * Same layout as the social network converter, for MXCountryModel elements.
     */
    public static class MaxploreParcelCountryConverter implements ParcelConverter<List<MXCountryModel>> {
        @Override
        public void toParcel(List<MXCountryModel> input, android.os.Parcel parcel) {
            if (input == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(input.size());
                for (MXCountryModel object : input) {
                    parcel.writeParcelable(Parcels.wrap(MXCountryModel.class, object), 0);
                }
            }
        }

        @Override
        public List<MXCountryModel> fromParcel(android.os.Parcel parcel) {
            int length = parcel.readInt();
            if (length < 0) {
                return null;
            }

            List<MXCountryModel> list = new ArrayList<MXCountryModel>();
            for (int i = 0; i < length; i++) {
                list.add(Parcels.<MXCountryModel>unwrap(parcel.readParcelable(MXCountryModel.class.getClassLoader())));
            }
            return list;
        }
    }

    /**
     * Same layout as the social network converter, for MXChallengeModel elements.
     */
    public static class MaxploreParcelChallengeConverter implements ParcelConverter<List<MXChallengeModel>> {
        @Override
        public void toParcel(List<MXChallengeModel> input, android.os.Parcel parcel) {
            if (input == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(input.size());
                for (MXChallengeModel object : input) {
                    parcel.writeParcelable(Parcels.wrap(MXChallengeModel.class, object), 0);
                }
            }
        }

        @Override
        public List<MXChallengeModel> fromParcel(android.os.Parcel parcel) {
            int length = parcel.readInt();
            if (length < 0) {
                return null;
            }

            List<MXChallengeModel> list = new ArrayList<MXChallengeModel>();
            for (int i = 0; i < length; i++) {
                list.add(Parcels.<MXChallengeModel>unwrap(parcel.readParcelable(MXChallengeModel.class.getClassLoader())));
            }
            return list;
        }
    }

    /**
     * Writes each element as a plain long, with no wrapper or class name. For example, the list
     * [3, 7] becomes the int 2 followed by the longs 3 and 7.
     */
    public static class MaxploreParcelLongConverter implements ParcelConverter<List<Long>> {
        @Override
        public void toParcel(List<Long> input, android.os.Parcel parcel) {
            if (input == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(input.size());
                for (Long value : input) {
                    parcel.writeLong(value);
                }
            }
        }

        @Override
        public List<Long> fromParcel(android.os.Parcel parcel) {
            int length = parcel.readInt();
            if (length < 0) {
                return null;
            }

            List<Long> list = new ArrayList<Long>();
            for (int i = 0; i < length; i++) {
                // Each readLong matches one writeLong from toParcel, and the value is boxed back
                // into a Long.
                list.add(parcel.readLong());
            }
            return list;
        }
    }
}
