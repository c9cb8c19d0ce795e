package app.channel.dao;

import app.feed.entity.channel.CollectionProfiles;

import java.util.List;

import z.n;

public interface CollectionProfilesDao {
    Object delete(CollectionProfiles collectionProfiles, z.r.d<? super n> continuation);

    /**
     * deleteNotIn keeps only the listed profileIds for the collection, and deleteIn removes
     * exactly the listed ones. A null collectionId matches nothing.
     */
    Object deleteNotIn(Long collectionId, List<String> profileIds, z.r.d<? super n> continuation);

    Object deleteIn(Long collectionId, List<String> profileIds, z.r.d<? super n> continuation);

    Object getProfileIds(Long collectionId, z.r.d<? super List<String>> continuation);

    Object insert(CollectionProfiles collectionProfiles, z.r.d<? super n> continuation);

    Object insertAll(List<CollectionProfiles> list, z.r.d<? super n> continuation);
}
