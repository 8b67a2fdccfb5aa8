/*
 * A LinkedHashMap that can be frozen, and whose equals and hashCode treat byte-array keys and
 * values by content. The mutable flag guards clear, put, putAll and remove, which throw
 * UnsupportedOperationException once it is false. put and putAll also reject null keys and values
 * through getClass. EMPTY is a shared frozen instance, and the copying constructor also leaves
 * mutable false.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UnmodifiableByteMap extends LinkedHashMap {
    public static final UnmodifiableByteMap EMPTY;
    public boolean mutable;

    static {
        UnmodifiableByteMap empty = new UnmodifiableByteMap();
        EMPTY = empty;
        empty.mutable = false;
    }

    public UnmodifiableByteMap() {
        this.mutable = true;
    }

    /**
     * mutable keeps its default false here, so the copy rejects clear, put, putAll and remove.
     */
    public UnmodifiableByteMap(Map map) {
        super(map);
    }

    /**
     * Content hash for byte arrays: start at the length, then take hash*31 plus each signed byte,
     * with 0 replaced by 1. For {1, 2} this gives 2, then 63, then 1955, and an empty array gives
     * 1. DeferredValue instances are refused, any other object uses its own hashCode, and null
     * throws.
     */
    public static int hashOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            int length = bytes.length;
            int hash = length;
            for (int i = 0; i < length; i++) {
                hash = (hash * 31) + bytes[i];
            }
            if (hash == 0) {
                return 1;
            }
            return hash;
        }
        if (obj instanceof DeferredValue) {
            throw new UnsupportedOperationException();
        }
        return obj.hashCode();
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // An empty map reports Collections.emptySet instead of its own entry view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = map.get(entry.getKey());
            // A byte-array value matches only a byte array with equal contents; other values are
            // compared with equals.
            if (value instanceof byte[]) {
                if (!(otherValue instanceof byte[])) {
                    return false;
                }
                if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // Sums valueHash XOR keyHash over the entries, so the result does not depend on iteration
        // order; an empty map hashes to 0.
        Iterator it = entrySet().iterator();
        int hash = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int keyHash = hashOf(entry.getKey());
            hash += hashOf(entry.getValue()) ^ keyHash;
        }
        return hash;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        checkMutable();
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is null-checked before any entry is copied, so a map containing a
        // null leaves this one unchanged.
        for (Object key : map.keySet()) {
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
