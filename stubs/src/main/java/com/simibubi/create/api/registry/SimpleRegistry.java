// Stand-in for Create's simple registry: one value per key.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

public interface SimpleRegistry<K, V> {
    void register(K object, V value);

    V get(K object);

    static <K, V> SimpleRegistry<K, V> create() {
        Map<K, V> map = new HashMap<>();
        return new SimpleRegistry<>() {
            @Override
            public void register(K object, V value) { map.put(object, value); }

            @Override
            public V get(K object) { return map.get(object); }
        };
    }
}
