package collection;

import java.util.Iterator;
import java.util.LinkedHashMap;

/** A map with long keys that keeps insertion order, so trim drops the oldest entries first. */
public class ReferenceMap<V> {
    private final LinkedHashMap<Long, V> map = new LinkedHashMap<Long, V>();

    public V get(long key) {
        return map.get(key);
    }

    public V put(long key, V value) {
        return map.put(key, value);
    }

    public V remove(long key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    /** Leaves at most maxSize entries. */
    public void trim(int maxSize) {
        Iterator<V> it = map.values().iterator();
        while (map.size() > maxSize && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
