// Host stand-in: a key-value sink for saved data.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    public final Map<String, Object> data = new HashMap<>();

    public void store(String key, Object value) {
        data.put(key, value);
    }
}
