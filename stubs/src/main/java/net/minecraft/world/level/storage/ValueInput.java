// Host stand-in: a key-value source of saved data.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> data;

    public ValueInput(Map<String, Object> data) {
        this.data = data;
    }

    public Optional<Object> read(String key) {
        return Optional.ofNullable(data.get(key));
    }
}
