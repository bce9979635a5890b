/*
 * Implements DataLoader's cache-store interface by passing each call on to the CacheDatabase
 * instance fetched with the argument 1. Results, including the insert id, come straight from the
 * database, and the provider holds no state beyond its lazily created singleton.
 */
package com.sybelio.jzt.helper;

import com.sybelio.event.DataLoader;
import com.sybelio.jzt.database.CacheDatabase;

import java.util.List;

public class CacheProvider implements DataLoader.CacheStore {

    private static CacheProvider instance = null;

    private CacheProvider() {

    }

    public static CacheProvider getInstance() {
        if (instance == null) {
            instance = new CacheProvider();
        }

        return instance;
    }

    @Override
    public boolean hasCache(int cacheId) {
        return CacheDatabase.getInstance(1).hasRecord(cacheId);
    }

    @Override
    public List<DataLoader.DataEvent> getAllCache() {
        return CacheDatabase.getInstance(1).queryAll();
    }

    @Override
    public long insertCache(int cacheId, String data) {
        return CacheDatabase.getInstance(1).insertRecord(cacheId, data);
    }

    @Override
    public void clearCache() {
        CacheDatabase.getInstance(1).clearAll();
    }

}
