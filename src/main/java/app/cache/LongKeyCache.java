package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

import collection.ReferenceMap;

/**
 * Caches values by primitive long key in a ReferenceMap of weak references, guarded by a
 * ReentrantLock. The Cache methods that take a boxed Long delegate to the long-key methods: get to
 * lookup, peek to peekUnlocked, put to putLocked and putUnlocked to storeReference. Passing a null
 * Long to those boxed methods throws NullPointerException when the key is unboxed. peekUnlocked,
 * storeReference and trim skip the lock, so callers wrap them in lock() and unlock() when other
 * threads are active.
 */
public class LongKeyCache<T> implements Cache<Long, T> {

  private final ReferenceMap<Reference<T>> cache = new ReferenceMap<Reference<T>>();

  private final ReentrantLock guard = new ReentrantLock();

  @Override
  public void removeAll(final Iterable<Long> keys) {
    guard.lock();
    try {
      for (final Long key : keys) cache.remove(key);
    } finally {
      guard.unlock();
    }
  }

  @Override
  public void clear() {
    guard.lock();
    try {
      cache.clear();
    } finally {
      guard.unlock();
    }
  }

  @Override
  public boolean removeIfSame(final Long key, final T object) {
    guard.lock();
    try {
      // This is an identity check: removing key 5 with an object equal to, but not the same as,
      // the cached one returns false. A null object is never removed, and the nested get and
      // remove lock again on the reentrant guard.
      if (get(key) == object && object != null) {
        remove(key);
        return true;
      }
      return false;
    } finally {
      guard.unlock();
    }
  }

  public T lookup(final long key) {
    // Only the map read happens under the lock; the referent is read afterwards and is null if it
    // has been collected.
    guard.lock();
    final Reference<T> val;
    try {
      val = cache.get(key);
    } finally {
      guard.unlock();
    }
    return val != null ? val.get() : null;
  }

  // Reads without taking the lock.
  public T peekUnlocked(final long key) {
    final Reference<T> val = cache.get(key);
    return val != null ? val.get() : null;
  }

  public void putLocked(final long key, final T value) {
    guard.lock();
    try {
      // Each put wraps the value in a new WeakReference, so the cache alone does not keep the
      // value alive.
      cache.put(key, new WeakReference<T>(value));
    } finally {
      guard.unlock();
    }
  }

  // Stores without taking the lock.
  public void storeReference(final long key, final T value) {
    cache.put(key, new WeakReference<T>(value));
  }

  @Override
  public void remove(final Long key) {
    guard.lock();
    try {
      cache.remove(key);
    } finally {
      guard.unlock();
    }
  }

  @Override
  public void trim(final int maxSize) {
    // Unlike the other writes, trim does not take guard before calling the map.
    cache.trim(maxSize);
  }

  @Override
  public T get(final Long key) {
    return lookup(key);
  }

  @Override
  public T peek(final Long key) {
    return peekUnlocked(key);
  }

  @Override
  public void put(final Long key, final T value) {
    putLocked(key, value);
  }

  @Override
  public void lock() {
    guard.lock();
  }

  @Override
  public void putUnlocked(final Long key, final T value) {
    storeReference(key, value);
  }

  @Override
  public void unlock() {
    guard.unlock();
  }
}
