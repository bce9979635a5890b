/* In-memory state of the stand-in back end (part of stubs/server): named tables of records. Each
 * part keeps its own tables here by name; nothing is persisted. */
package com.sybelio.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** A table by name, created empty on first use. */
    public Map<String, Object> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
    }

    /** A new unique id. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    public List<Object> values(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Empties every table (tests start from a clean store). */
    public void clear() {
        tables.clear();
    }
}
