package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A protobuf-lite message. dynamicMethod answers the runtime by number: 1 is-initialized, 2 set
 * it, 3 schema, 4 new instance, 5 new builder, 6 default instance, 7 parser.
 */
public abstract class LiteMessageBase {
    /** The default instance of each message class, registered when the class loads. */
    public static final Map<Class<?>, LiteMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessageBase instance) {
        defaultInstances.put(type, instance);
    }

    public abstract Object dynamicMethod(int methodToInvoke, LiteMessageBase arg);
}
