package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Caches values by key in a HashMap of weak references, guarded by one ReentrantLock. Because only
 * weak references are stored, get can return null for a key still in the map once its value has
 * been collected, and that stale entry stays until it is removed or cleared. peek and putUnlocked
 * skip the lock, so callers pair them with lock() and unlock() when other threads use the map.
 */
public class HashReferenceCache<K, T> implements Cache<K, T> {
    private final HashMap<K, Reference<T>> map = new HashMap<K, Reference<T>>();

    private final ReentrantLock guard = new ReentrantLock();

    public boolean removeIfSame(final K key, final T object) {
        guard.lock();
        try {
            // The comparison uses identity, not equals, and a null object never matches, so a
            // collected entry, for which get now returns null, is never removed here. The nested
            // get and remove take guard again, which works only because ReentrantLock is
            // reentrant.
            if (get(key) == object && object != null) {
                remove(key);
                return true;
            }
            return false;
        } finally {
            guard.unlock();
        }
    }

    public void removeAll(final Iterable<K> keys) {
        guard.lock();
        try {
            for (final K key : keys) map.remove(key);
        } finally {
            guard.unlock();
        }
    }

    // Nothing to trim for a hash map.
    public void trim(final int maxSize) {
    }

    public void clear() {
        guard.lock();
        try {
            map.clear();
        } finally {
            guard.unlock();
        }
    }

    // Reads without taking the lock.
    public T peek(final K key) {
        final Reference<T> val = map.get(key);
        return val != null ? val.get() : null;
    }

    public T get(final K key) {
        final Reference<T> val;
        guard.lock();
        try {
            val = map.get(key);
        } finally {
            guard.unlock();
        }
        // The weak reference is read after the lock is released, so the result is null if the
        // value was collected in between.
        return val != null ? val.get() : null;
    }

    public void put(final K key, final T value) {
        guard.lock();
        try {
            map.put(key, new WeakReference<T>(value));
        } finally {
            guard.unlock();
        }
    }

    public void remove(final K key) {
        guard.lock();
        try {
            map.remove(key);
        } finally {
            guard.unlock();
        }
    }

    public void lock() {
        guard.lock();
    }

    // Stores without taking the lock.
    public void putUnlocked(final K key, final T value) {
        map.put(key, new WeakReference<T>(value));
    }

    public void unlock() {
        guard.unlock();
    }
}
