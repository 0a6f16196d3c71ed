/* Stand-in for Minecraft 1.12.2: a registry of objects by name and numeric id; an unknown name gives the default value (null unless one is set). */
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> byKey = new HashMap<>();
    private final Map<V, K> keyOf = new HashMap<>();
    private final Map<V, Integer> idOf = new HashMap<>();
    private final V defaultValue;

    public RegistryNamespaced() { this(null); }

    public RegistryNamespaced(V defaultValue) { this.defaultValue = defaultValue; }

    public void func_177775_a(int id, K key, V value) {
        byKey.put(key, value);
        keyOf.put(value, key);
        idOf.put(value, id);
    }

    public V func_82594_a(K key) { return byKey.getOrDefault(key, defaultValue); }

    public K func_177774_c(V value) { return keyOf.get(value); }

    public int func_148757_b(V value) { return idOf.getOrDefault(value, -1); }
}
