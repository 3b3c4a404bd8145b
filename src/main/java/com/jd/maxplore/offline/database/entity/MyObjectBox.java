/*
 * Declares the object-database schema for the app's offline entities and hands it to a store
 * builder. builder() is the entry point: it calls getModel(), which uses ObjectBox's ModelBuilder
 * to describe each entity's properties, types, flags, indexes and to-one links, and serialises
 * that description to bytes. builder() then wraps those bytes in a BoxStoreBuilder and registers
 * the info object of each of the 23 entities. The numeric ids and long uids in getModel() are what
 * the store matches against an existing database file, so they must stay stable across changes.
 */
package com.jd.maxplore.offline.database.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds only static methods and no state; callers take the builder from builder() and finish the
 * store themselves.
 */
public class MyObjectBox {

    /**
     * Returns a new, unbuilt BoxStoreBuilder on every call, so the caller still sets options and
     * calls build(). Each of the 23 entities registered here has a block of the same name in
     * getModel().
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in first because BoxStoreBuilder takes them in its constructor. The
        // entity registrations that follow attach the Java-side info to those model entities.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(com.jd.maxplore.offline.database.entity.MXChallengeCategory_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXComment_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXMedia_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXUser_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXTeamMember_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXFavorite_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXAvailableSocialNetwork_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXCreative_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXNotification_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXUserCountry_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXChallenge_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXChallengeSuggestion_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXPost_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXCountry_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXProfile_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXReport_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MaxploreConfig_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXUserChallenge_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXContinent_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXScore_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXChallengeMedia_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXLike_.__INSTANCE);
        builder.entity(com.jd.maxplore.offline.database.entity.MXSocialNetwork_.__INSTANCE);
        return builder;
    }

    /**
     * Works in three stages. It sets the highest entity, index and relation ids handed out so far.
     * It then writes one block per entity: entity(), id and lastPropertyId, the properties, and
     * entityDone(). Finally it calls build() to produce the bytes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 24 and this uid are those of MXUserCountry, the highest entity id below. Ids 1 to 24 all
        // appear except 17, yet a newly added entity must take 25, since the store counts every id
        // up to the last one as used.
        modelBuilder.lastEntityId(24, 4505649448099491881L);
        // Index 55 with this uid is the index on MXCountry.userId, the highest index id in the
        // model, so a new index takes 56.
        modelBuilder.lastIndexId(55, 7045791763360280262L);
        // Zero means no standalone relations are declared; every link in this model is a to-one
        // held in a relation property (type 11) of the owning entity.
        modelBuilder.lastRelationId(0, 0L);

        // MXChallengeCategory
        ModelBuilder.EntityBuilder entityBuilder0 = modelBuilder.entity("MXChallengeCategory");
        // id(4, uid) is the entity's own id and uid. lastPropertyId repeats the id and uid of its
        // highest property, color, so a new property here would take 5.
        entityBuilder0.id(4, 3473838652180089540L).lastPropertyId(4, 1966152891981949219L);
        // Type 6 is Long. Flag 1 is ID alone, without self-assignable, so only the store hands out
        // ids here, as in MXAvailableSocialNetwork, MXPost, MXCountry and MXContinent. NOT_NULL (4)
        // is left off: the store refuses it on an id ("Incompatible flags for ID property").
        entityBuilder0.property("id", 6).id(1, 2147110108765391116L).flags(1);
        // Type 9 is String. Flags 2080 are INDEX_HASH (2048) plus UNIQUE (32): a hash index on
        // which a put that would store a second object with an equal uid fails. The same pair is
        // used on name and color.
        entityBuilder0.property("uid", 9).id(2, 2501201605047208410L).flags(2080).indexId(9, 1726832869841256336L);
        entityBuilder0.property("name", 9).id(3, 4633476522100115732L).flags(2080).indexId(10, 6313173249605387134L);
        entityBuilder0.property("color", 9).id(4, 1966152891981949219L).flags(2080).indexId(11, 7170615911848678119L);
        entityBuilder0.entityDone();

        // MXComment
        ModelBuilder.EntityBuilder entityBuilder1 = modelBuilder.entity("MXComment");
        entityBuilder1.id(7, 3154777136335770606L).lastPropertyId(5, 4733049974096900686L);
        // Flags 129 add ID_SELF_ASSIGNABLE (128) to ID (1), so code may put objects with ids it
        // chose itself; NOT_NULL is left off, as on every id here, since the store refuses it.
        entityBuilder1.property("id", 6).id(1, 7130632252898260670L).flags(129);
        entityBuilder1.property("comment", 9).id(2, 7496831227917880078L);
        // Type 10 is Date, stored as milliseconds; the time-zone string beside it is kept
        // separately because the date value carries no zone.
        entityBuilder1.property("date", 10).id(3, 6791426451272467587L);
        entityBuilder1.property("dateTimeZone", 9).id(4, 2090280936033329076L);
        // A to-one link: the overload naming target "MXUser" and field "user" makes userId the
        // stored target id, and type 11 is Relation. Flags 1548 are VIRTUAL (1024),
        // INDEX_PARTIAL_SKIP_ZERO (512), INDEXED (8) and NOT_NULL (4). The id therefore lives in
        // the to-one rather than a plain field, it is indexed, and a value of 0, meaning no
        // target, is left out of the index. Every relation property in this model uses these
        // flags.
        entityBuilder1.property("userId", "MXUser", "user", 11).id(5, 4733049974096900686L).flags(1548).indexId(12, 948165664042616158L);
        entityBuilder1.entityDone();

        // MXMedia
        ModelBuilder.EntityBuilder entityBuilder2 = modelBuilder.entity("MXMedia");
        entityBuilder2.id(13, 572836667719650430L).lastPropertyId(7, 8099855785431233319L);
        // Entity flag 1 has the store create objects through the no-argument constructor and then
        // fill the fields. Only MXMedia, MXUser, MXChallenge, MXPost, MXCountry, MXScore and
        // MXSocialNetwork set it.
        entityBuilder2.flags(1);
        entityBuilder2.property("id", 6).id(1, 6249920539023942707L).flags(129);
        // Type 5 is Int. Flag 4 (NOT_NULL) maps it to a primitive, so an unset value is stored and
        // read back as 0, never null.
        entityBuilder2.property("type", 5).id(2, 7138918986004446873L).flags(4);
        // A unique hash index on url, so two MXMedia objects with the same url cannot both be
        // stored.
        entityBuilder2.property("url", 9).id(3, 5053454466534598209L).flags(2080).indexId(23, 6717004689160415181L);
        entityBuilder2.property("thumbUrl", 9).id(4, 3931472839592904784L);
        // Flag 2 (NON_PRIMITIVE_TYPE) maps width, height and aspectRatio (type 7, Float) to
        // wrapper fields that may be null. In MXChallengeMedia the same aspectRatio uses flag 4
        // and is a non-null primitive.
        entityBuilder2.property("width", 5).id(5, 6129611466682431038L).flags(2);
        entityBuilder2.property("height", 5).id(6, 6900357960591800493L).flags(2);
        entityBuilder2.property("aspectRatio", 7).id(7, 8099855785431233319L).flags(2);
        entityBuilder2.entityDone();

        // MXUser
        ModelBuilder.EntityBuilder entityBuilder3 = modelBuilder.entity("MXUser");
        // Property ids run 1 to 8, then 10 and 11, while lastPropertyId is 11; a new property
        // takes 12, and 9 is not reused.
        entityBuilder3.id(22, 5750924671191500374L).lastPropertyId(11, 2746448760485758562L);
        entityBuilder3.flags(1);
        entityBuilder3.property("id", 6).id(1, 46079218172590023L).flags(129);
        entityBuilder3.property("facebookId", 9).id(2, 4523469970002878923L);
        entityBuilder3.property("googleId", 9).id(3, 429175653937455938L);
        entityBuilder3.property("instagramId", 9).id(4, 5893158213658959574L);
        entityBuilder3.property("twitterId", 9).id(5, 5388487053315763161L);
        // Unique hash indexes on email and username: putting a second user with an email or
        // username already stored fails.
        entityBuilder3.property("email", 9).id(6, 1076433985482152364L).flags(2080).indexId(45, 1387949287594888269L);
        entityBuilder3.property("name", 9).id(7, 5760365173538084197L);
        entityBuilder3.property("username", 9).id(8, 1431397822518869101L).flags(2080).indexId(46, 5226724075085098915L);
        // Links a user to one MXProfile and one MXMedia picture. Each stored value is the target's
        // id, with 0 for no link.
        entityBuilder3.property("profileId", "MXProfile", "profile", 11).id(10, 7691244671122462001L).flags(1548).indexId(47, 2076285822107789229L);
        entityBuilder3.property("profilePictureId", "MXMedia", "profilePicture", 11).id(11, 2746448760485758562L).flags(1548).indexId(48, 3682431295840914707L);
        entityBuilder3.entityDone();

        // MXTeamMember
        ModelBuilder.EntityBuilder entityBuilder4 = modelBuilder.entity("MXTeamMember");
        entityBuilder4.id(21, 7288045658465211848L).lastPropertyId(8, 8795044371732049318L);
        entityBuilder4.property("id", 6).id(1, 601191023910447871L).flags(129);
        entityBuilder4.property("facebookId", 9).id(2, 220733148504214934L);
        entityBuilder4.property("instagramId", 9).id(3, 4854542889118634505L);
        entityBuilder4.property("twitterId", 9).id(4, 470844970418369524L);
        entityBuilder4.property("role", 9).id(5, 1242115601771926921L);
        entityBuilder4.property("name", 9).id(6, 3299801276510563268L);
        entityBuilder4.property("pictureUrl", 9).id(7, 6547988880080155918L);
        // Flags 12 are INDEXED (8) plus NOT_NULL (4): sort is a non-null int with a plain value
        // index, which serves ordering and range queries on it.
        entityBuilder4.property("sort", 5).id(8, 8795044371732049318L).flags(12).indexId(40, 4829731147607276646L);
        entityBuilder4.entityDone();

        // MXFavorite
        ModelBuilder.EntityBuilder entityBuilder5 = modelBuilder.entity("MXFavorite");
        // MXFavorite, MXCreative, MXReport and MXLike have the same shape: a self-assignable id
        // and one indexed link to MXUser.
        entityBuilder5.id(11, 9107964456778581670L).lastPropertyId(2, 4562606235410359893L);
        entityBuilder5.property("id", 6).id(1, 3799421311597058624L).flags(129);
        entityBuilder5.property("userId", "MXUser", "user", 11).id(2, 4562606235410359893L).flags(1548).indexId(21, 3377875370885519870L);
        entityBuilder5.entityDone();

        // MXAvailableSocialNetwork
        ModelBuilder.EntityBuilder entityBuilder6 = modelBuilder.entity("MXAvailableSocialNetwork");
        entityBuilder6.id(2, 1492922912633681027L).lastPropertyId(3, 1262081306261422697L);
        entityBuilder6.property("id", 6).id(1, 2913356221756671424L).flags(1);
        entityBuilder6.property("name", 9).id(2, 673353043803023015L).flags(2080).indexId(2, 8578722040766075796L);
        // Both name and commonName are unique, so each value may appear on one
        // MXAvailableSocialNetwork only.
        entityBuilder6.property("commonName", 9).id(3, 1262081306261422697L).flags(2080).indexId(3, 21239358142312741L);
        entityBuilder6.entityDone();

        // MXCreative
        ModelBuilder.EntityBuilder entityBuilder7 = modelBuilder.entity("MXCreative");
        entityBuilder7.id(10, 1017964719254845013L).lastPropertyId(2, 2039819073870877021L);
        entityBuilder7.property("id", 6).id(1, 9017049903406239095L).flags(129);
        entityBuilder7.property("userId", "MXUser", "user", 11).id(2, 2039819073870877021L).flags(1548).indexId(20, 4148432912490746178L);
        entityBuilder7.entityDone();

        // MXNotification
        ModelBuilder.EntityBuilder entityBuilder8 = modelBuilder.entity("MXNotification");
        entityBuilder8.id(14, 2662978435492519271L).lastPropertyId(14, 3106459881503303977L);
        entityBuilder8.property("id", 6).id(1, 4756416474618240938L).flags(129);
        entityBuilder8.property("type", 9).id(2, 97401461661100384L);
        // ownerId, userId and postId are plain non-null longs (type 6), not relation properties.
        // No to-one is loaded from them and they have no index.
        entityBuilder8.property("ownerId", 6).id(3, 6809343677366610895L).flags(4);
        entityBuilder8.property("userId", 6).id(4, 3411551877213625162L).flags(4);
        entityBuilder8.property("userName", 9).id(5, 478018915717163074L);
        entityBuilder8.property("userProfilePicture", 9).id(6, 8256460379455922229L);
        entityBuilder8.property("imagePostUrl", 9).id(7, 926456753455263563L);
        entityBuilder8.property("postId", 6).id(8, 5151791871998316034L).flags(4);
        entityBuilder8.property("comment", 9).id(9, 1852270263232480925L);
        entityBuilder8.property("challengeCountry", 9).id(10, 7633322969777658437L);
        // Type 1 is Bool. Flags 12 make read an indexed, non-null boolean, so queries filtering on
        // read or unread use the index.
        entityBuilder8.property("read", 1).id(11, 6650570526538334837L).flags(12).indexId(24, 4929928818690473559L);
        // Flag 8 alone indexes date but leaves it nullable.
        entityBuilder8.property("date", 10).id(12, 3285052317933881653L).flags(8).indexId(25, 1378786482217769450L);
        entityBuilder8.property("dateTimeZone", 9).id(13, 5582085588405109989L);
        entityBuilder8.property("newRankingPosition", 6).id(14, 3106459881503303977L).flags(4);
        entityBuilder8.entityDone();

        // MXUserCountry
        ModelBuilder.EntityBuilder entityBuilder9 = modelBuilder.entity("MXUserCountry");
        // Id 24 with this uid is the value given to lastEntityId above. Each row ties one user to
        // one country through two to-ones.
        entityBuilder9.id(24, 4505649448099491881L).lastPropertyId(3, 5879111265453033303L);
        entityBuilder9.property("id", 6).id(1, 4657742168150055748L).flags(129);
        entityBuilder9.property("userId", "MXUser", "user", 11).id(2, 6024973741454550919L).flags(1548).indexId(51, 6791179172939957391L);
        entityBuilder9.property("countryId", "MXCountry", "country", 11).id(3, 5879111265453033303L).flags(1548).indexId(52, 7838792390841856718L);
        entityBuilder9.entityDone();

        // MXChallenge
        ModelBuilder.EntityBuilder entityBuilder10 = modelBuilder.entity("MXChallenge");
        // Property ids skip 11 and 13, while lastPropertyId is 16 (distance), so the next property
        // takes 17 and 11 and 13 stay unused.
        entityBuilder10.id(3, 1318068352460965209L).lastPropertyId(16, 8803608725787035150L);
        entityBuilder10.flags(1);
        entityBuilder10.property("id", 6).id(1, 5034086913979972534L).flags(129);
        // title has INDEX_HASH (2048) without UNIQUE, unlike the uid and name fields elsewhere.
        // Lookups by title are indexed, but several challenges may share one.
        entityBuilder10.property("title", 9).id(2, 8904718237411587895L).flags(2048).indexId(4, 7775743584301729731L);
        entityBuilder10.property("instructionMedia", 9).id(3, 8189523838379982161L);
        entityBuilder10.property("instructionSafety", 9).id(4, 6974324833668459069L);
        entityBuilder10.property("suggestion", 9).id(5, 6593288180566146902L);
        // Type 8 is Double. Flag 2 makes latitude and longitude nullable wrappers, whereas
        // distance below is a non-null primitive double.
        entityBuilder10.property("latitude", 8).id(6, 7228567785824196271L).flags(2);
        entityBuilder10.property("longitude", 8).id(7, 8006679973775272587L).flags(2);
        entityBuilder10.property("points", 5).id(8, 3057897088559401663L).flags(4);
        entityBuilder10.property("mediaType", 5).id(9, 4023641639281587652L).flags(4);
        entityBuilder10.property("done", 1).id(10, 6978877890507848186L).flags(4);
        entityBuilder10.property("distance", 8).id(16, 8803608725787035150L).flags(4);
        entityBuilder10.property("challengeCategoryId", "MXChallengeCategory", "challengeCategory", 11).id(12, 1388988412476202381L).flags(1548).indexId(5, 8091922831706717866L);
        // media targets MXChallengeMedia, not MXMedia as MXPost.media does; the two entities have
        // a similar shape but are separate.
        entityBuilder10.property("mediaId", "MXChallengeMedia", "media", 11).id(14, 4608848674164809702L).flags(1548).indexId(7, 3917715451633999334L);
        entityBuilder10.property("countryId", "MXCountry", "country", 11).id(15, 5857503836527206313L).flags(1548).indexId(8, 7466157923210135534L);
        entityBuilder10.entityDone();

        // MXChallengeSuggestion
        ModelBuilder.EntityBuilder entityBuilder11 = modelBuilder.entity("MXChallengeSuggestion");
        entityBuilder11.id(6, 6920655684947245014L).lastPropertyId(4, 7746983104919888700L);
        entityBuilder11.property("id", 6).id(1, 9115763307341460678L).flags(129);
        entityBuilder11.property("challengeTitle", 9).id(2, 8142218407108858961L);
        entityBuilder11.property("latitude", 8).id(3, 6929556632399081769L).flags(2);
        entityBuilder11.property("longitude", 8).id(4, 7746983104919888700L).flags(2);
        entityBuilder11.entityDone();

        // MXPost
        ModelBuilder.EntityBuilder entityBuilder12 = modelBuilder.entity("MXPost");
        entityBuilder12.id(15, 846273804153277539L).lastPropertyId(18, 108387049092738194L);
        entityBuilder12.flags(1);
        entityBuilder12.property("id", 6).id(1, 3378356840839414656L).flags(1);
        // composedId carries property id 17 though it is listed second: list order is free, and
        // only ids and uids identify a property. UNIQUE allows at most one post per composedId.
        entityBuilder12.property("composedId", 9).id(17, 881875312855494399L).flags(2080).indexId(53, 2677723943933676214L);
        // changed is an indexed, nullable Date (flag 8); date further down has no index.
        entityBuilder12.property("changed", 10).id(2, 5961347918513881325L).flags(8).indexId(26, 3782948622929485776L);
        entityBuilder12.property("changedTimeZone", 9).id(3, 5271567267117024772L);
        entityBuilder12.property("caption", 9).id(4, 2419695405466966300L);
        entityBuilder12.property("date", 10).id(5, 5341856915381683417L);
        entityBuilder12.property("dateTimeZone", 9).id(6, 5240314429605041543L);
        entityBuilder12.property("commentsCount", 5).id(7, 6768200977583749323L).flags(4);
        entityBuilder12.property("likesCount", 5).id(8, 2882750311831147029L).flags(4);
        entityBuilder12.property("liked", 1).id(9, 6826802341309874332L).flags(4);
        entityBuilder12.property("commented", 1).id(10, 1769359044533211639L).flags(4);
        entityBuilder12.property("favorited", 1).id(11, 6549336858235355384L).flags(4);
        entityBuilder12.property("reported", 1).id(12, 4680593323443525132L).flags(4);
        entityBuilder12.property("creative", 1).id(13, 16692525481971230L).flags(4);
        entityBuilder12.property("onFullScreenMode", 1).id(18, 108387049092738194L).flags(4);
        entityBuilder12.property("userId", "MXUser", "user", 11).id(14, 725080857751915527L).flags(1548).indexId(27, 4087959462072107503L);
        entityBuilder12.property("mediaId", "MXMedia", "media", 11).id(15, 5441572706400545082L).flags(1548).indexId(28, 6300738023982367725L);
        entityBuilder12.property("challengeId", "MXChallenge", "challenge", 11).id(16, 8652365737010508495L).flags(1548).indexId(29, 2377364619568808130L);
        entityBuilder12.entityDone();

        // MXCountry
        ModelBuilder.EntityBuilder entityBuilder13 = modelBuilder.entity("MXCountry");
        // lastPropertyId 15 is that of userId, listed fifth, not of the last property listed.
        entityBuilder13.id(9, 2615938314252166788L).lastPropertyId(15, 4505224055579892447L);
        entityBuilder13.flags(1);
        entityBuilder13.property("id", 6).id(1, 2956396991422383888L).flags(1);
        entityBuilder13.property("uid", 9).id(2, 1527107776400288794L).flags(2080).indexId(15, 3487555265736859228L);
        entityBuilder13.property("color", 9).id(3, 6833887074118364401L).flags(2080).indexId(16, 1084663445631819322L);
        entityBuilder13.property("name", 9).id(4, 1505258323062033177L).flags(2080).indexId(17, 3700440260335517813L);
        // userId here is a plain indexed non-null long (flags 12), not a to-one to MXUser. Its
        // index 55 is the lastIndexId set at the top.
        entityBuilder13.property("userId", 6).id(15, 4505224055579892447L).flags(12).indexId(55, 7045791763360280262L);
        entityBuilder13.property("score", 5).id(5, 7445607440694558070L).flags(4);
        entityBuilder13.property("maxScore", 6).id(6, 2425922820611413672L).flags(4);
        entityBuilder13.property("visited", 1).id(7, 6707008505394747680L).flags(4);
        entityBuilder13.property("motto", 9).id(8, 1066059771829537711L);
        entityBuilder13.property("worldPercentage", 8).id(9, 1295059584386228297L).flags(4);
        entityBuilder13.property("totalChallenges", 5).id(10, 712654478871894814L).flags(4);
        entityBuilder13.property("totalDoneChallenges", 5).id(11, 2666830264856876824L).flags(4);
        entityBuilder13.property("donePercentage", 8).id(12, 7084723335192848430L).flags(4);
        entityBuilder13.property("userMediaId", "MXMedia", "userMedia", 11).id(13, 8017065131568432494L).flags(1548).indexId(18, 2220554756488570212L);
        entityBuilder13.property("continentId", "MXContinent", "continent", 11).id(14, 3259257377893181598L).flags(1548).indexId(19, 7309618952077732830L);
        entityBuilder13.entityDone();

        // MXProfile
        ModelBuilder.EntityBuilder entityBuilder14 = modelBuilder.entity("MXProfile");
        entityBuilder14.id(16, 7282371492923306L).lastPropertyId(6, 3750773367870312938L);
        entityBuilder14.property("id", 6).id(1, 8505134826756762820L).flags(129);
        entityBuilder14.property("following", 9).id(2, 7387753077788000088L);
        entityBuilder14.property("followers", 9).id(3, 5301722821941906533L);
        entityBuilder14.property("totalVisitedCountries", 5).id(4, 5274042725435173143L).flags(4);
        entityBuilder14.property("totalPoints", 6).id(5, 3622257852767822398L).flags(4);
        entityBuilder14.property("totalDoneChallenges", 5).id(6, 3750773367870312938L).flags(4);
        entityBuilder14.entityDone();

        // MXReport
        ModelBuilder.EntityBuilder entityBuilder15 = modelBuilder.entity("MXReport");
        entityBuilder15.id(18, 6695297750934795065L).lastPropertyId(2, 3702095133489228822L);
        entityBuilder15.property("id", 6).id(1, 6226228055379398399L).flags(129);
        entityBuilder15.property("userId", "MXUser", "user", 11).id(2, 3702095133489228822L).flags(1548).indexId(32, 7007607998043012707L);
        entityBuilder15.entityDone();

        // MaxploreConfig
        ModelBuilder.EntityBuilder entityBuilder16 = modelBuilder.entity("MaxploreConfig");
        entityBuilder16.id(1, 5477202373550793750L).lastPropertyId(4, 2524896296762529756L);
        entityBuilder16.property("id", 6).id(1, 1051099260233574827L).flags(129);
        entityBuilder16.property("lastUsedToken", 9).id(2, 3023023047165813788L);
        entityBuilder16.property("lastUsedTokenType", 9).id(3, 4147147662765713155L);
        entityBuilder16.property("loggedUserId", "MXUser", "loggedUser", 11).id(4, 2524896296762529756L).flags(1548).indexId(1, 6545875005726049820L);
        entityBuilder16.entityDone();

        // MXUserChallenge
        ModelBuilder.EntityBuilder entityBuilder17 = modelBuilder.entity("MXUserChallenge");
        entityBuilder17.id(23, 5650085930789464988L).lastPropertyId(4, 7560745045703233777L);
        entityBuilder17.property("id", 6).id(1, 7418443032576077534L).flags(129);
        entityBuilder17.property("userId", "MXUser", "user", 11).id(2, 7876987142148013748L).flags(1548).indexId(49, 1090390825560959755L);
        entityBuilder17.property("challengeId", "MXChallenge", "challenge", 11).id(3, 2785337950524851928L).flags(1548).indexId(50, 3473347770691937555L);
        // userMedia uses index 54 while the two links above use 49 and 50. Index ids must be
        // unique across the whole model, not consecutive within an entity.
        entityBuilder17.property("userMediaId", "MXMedia", "userMedia", 11).id(4, 7560745045703233777L).flags(1548).indexId(54, 2290428680087824301L);
        entityBuilder17.entityDone();

        // MXContinent
        ModelBuilder.EntityBuilder entityBuilder18 = modelBuilder.entity("MXContinent");
        entityBuilder18.id(8, 8780458202526523694L).lastPropertyId(4, 5567559035694439895L);
        entityBuilder18.property("id", 6).id(1, 584583022856470163L).flags(1);
        entityBuilder18.property("uid", 9).id(2, 1555488607413243127L).flags(2080).indexId(13, 8894165777263669232L);
        entityBuilder18.property("name", 9).id(3, 5823893978283836761L).flags(2080).indexId(14, 1377838182951225954L);
        entityBuilder18.property("donePercentage", 8).id(4, 5567559035694439895L).flags(4);
        entityBuilder18.entityDone();

        // MXScore
        ModelBuilder.EntityBuilder entityBuilder19 = modelBuilder.entity("MXScore");
        // lastPropertyId is 8, but the highest property listed is 7 and ids 5 and 8 do not appear,
        // so a new property takes 9.
        entityBuilder19.id(19, 2774958320741672414L).lastPropertyId(8, 4524242915448865814L);
        entityBuilder19.flags(1);
        entityBuilder19.property("id", 6).id(1, 8181183652639651828L).flags(129);
        // score and position are indexed non-null longs (flags 12), which supports queries that
        // sort or filter by them.
        entityBuilder19.property("score", 6).id(2, 4756969459838382062L).flags(12).indexId(33, 2289911139696847623L);
        entityBuilder19.property("percentage", 8).id(3, 1334597364192382756L).flags(4);
        entityBuilder19.property("position", 6).id(4, 9028727999224588827L).flags(12).indexId(34, 6977708520916752084L);
        entityBuilder19.property("profileId", "MXProfile", "profile", 11).id(6, 6000491887655321304L).flags(1548).indexId(35, 3953456061140417666L);
        entityBuilder19.property("challengeCategoryId", "MXChallengeCategory", "challengeCategory", 11).id(7, 2158835083190607665L).flags(1548).indexId(36, 8310335338224665007L);
        entityBuilder19.entityDone();

        // MXChallengeMedia
        ModelBuilder.EntityBuilder entityBuilder20 = modelBuilder.entity("MXChallengeMedia");
        entityBuilder20.id(5, 1251161437667106684L).lastPropertyId(7, 4905915031859005006L);
        entityBuilder20.property("id", 6).id(1, 4908738565310336993L).flags(129);
        entityBuilder20.property("type", 5).id(2, 7548362857853345444L).flags(4);
        entityBuilder20.property("url", 9).id(3, 6198693416914567380L);
        entityBuilder20.property("thumbUrl", 9).id(4, 1569936629663612765L);
        entityBuilder20.property("width", 5).id(5, 1915974433524900261L).flags(2);
        entityBuilder20.property("height", 5).id(6, 4625188095438436633L).flags(2);
        // NOT_NULL (4) makes this aspectRatio a primitive float, unlike MXMedia's nullable one.
        // url here also lacks the unique index MXMedia has.
        entityBuilder20.property("aspectRatio", 7).id(7, 4905915031859005006L).flags(4);
        entityBuilder20.entityDone();

        // MXLike
        ModelBuilder.EntityBuilder entityBuilder21 = modelBuilder.entity("MXLike");
        entityBuilder21.id(12, 7218262897454635791L).lastPropertyId(2, 8619521242065119550L);
        entityBuilder21.property("id", 6).id(1, 1922855098042601199L).flags(129);
        entityBuilder21.property("userId", "MXUser", "user", 11).id(2, 8619521242065119550L).flags(1548).indexId(22, 3693310245295210154L);
        entityBuilder21.entityDone();

        // MXSocialNetwork
        ModelBuilder.EntityBuilder entityBuilder22 = modelBuilder.entity("MXSocialNetwork");
        entityBuilder22.id(20, 3757819807888462258L).lastPropertyId(5, 7480730391195552593L);
        entityBuilder22.flags(1);
        entityBuilder22.property("id", 6).id(1, 943592817054744616L).flags(129);
        entityBuilder22.property("userIdentifier", 9).id(2, 711328816034824159L);
        entityBuilder22.property("active", 1).id(3, 7843301517147630929L).flags(4);
        entityBuilder22.property("profileId", "MXProfile", "profile", 11).id(4, 4421254737032920539L).flags(1548).indexId(38, 8404558728318707662L);
        // Each MXSocialNetwork ties one MXProfile to one MXAvailableSocialNetwork, together with
        // the active flag and userIdentifier above.
        entityBuilder22.property("networkId", "MXAvailableSocialNetwork", "network", 11).id(5, 7480730391195552593L).flags(1548).indexId(39, 3562880506879109093L);
        entityBuilder22.entityDone();

        // build() serialises the whole model into the byte array that BoxStoreBuilder's
        // constructor takes. It runs on every builder() call, so the model is rebuilt each time.
        return modelBuilder.build();
    }

}
