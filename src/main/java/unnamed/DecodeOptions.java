package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Glide's Options: values set for option keys; an unset key gives its default. */
public final class DecodeOptions {
    public final Map<Key, Object> values = new HashMap<>();

    public Object get(Key key) {
        return this.values.containsKey(key) ? this.values.get(key) : key.defaultValue;
    }

    /** Glide's Option: a named option with the value it has when unset. */
    public static final class Key {
        public final String name;
        public final Object defaultValue;

        public Key(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
