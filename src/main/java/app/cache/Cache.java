/*
 * Defines a keyed cache with locked and unlocked access, explicit lock and unlock,
 * identity-checked removal and bulk removal.
 */
package app.cache;

public interface Cache<K, T> {
    void remove(K key);

    void trim(int maxSize);

    T get(K key);

    T peek(K key);

    void put(K key, T value);

    void lock();

    void unlock();

    boolean removeIfSame(K key, T value);

    void putUnlocked(K key, T value);

    void clear();

    void removeAll(Iterable<K> keys);
}
