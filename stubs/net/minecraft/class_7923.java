// Stand-in for Minecraft's Registries (intermediary class_7923): items and blocks by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_7923<T> {

    public static final class_7923<class_1792> field_41178 = new class_7923<>();
    public static final class_7923<class_2248> field_41175 = new class_7923<>();

    private final Map<String, T> entries = new HashMap<>();
    private final Map<T, String> ids = new HashMap<>();

    public T register(String id, Supplier<T> create) {
        return entries.computeIfAbsent(id, key -> {
            T entry = create.get();
            ids.put(entry, key);
            return entry;
        });
    }

    public String method_10221(T entry) {
        // Unregistered items give null here; Minecraft's item registry gives its default id, air.
        return ids.get(entry);
    }
}
