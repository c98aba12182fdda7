/*
 * Stores y_2 entries in a shared cache under an l_2 key built from a data, resource and transcode
 * class, making each write while holding the cache's own lock.
 */
package app.cache;

import U0.k_2;
import U0.y_2;

import g1.c_2;

import n1.l_2;

import p.e_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches entries keyed by data, resource and transcode classes.
 */
public final class ResourceRegistry
{

    public static final y_2 defaultEntry;
    public final e_2 cache = new e_2();

    public final AtomicReference<l_2> pending = new AtomicReference<>();

    static {
        // The fallback pairs Object.class for all three classes with a single k_2 built on an
        // empty list.
        k_2 codec =
            new k_2(Object.class, Object.class, Object.class,
                Collections.emptyList(), new c_2(0),
                null);
        defaultEntry =
            new y_2(Object.class, Object.class, Object.class,
                Collections.singletonList(codec), null);
    }

    public final void putEntry(Class dataClass, Class resourceClass,
        Class transcodeClass,
        y_2 entry)
    {
        synchronized (cache) {
            // A null entry is stored as the shared defaultEntry instead.
            cache.put(new l_2(dataClass, resourceClass, transcodeClass),
                entry == null ? defaultEntry : entry);
        }
    }
}
