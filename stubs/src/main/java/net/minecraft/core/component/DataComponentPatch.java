// Host stand-in: the components set on a stack.
package net.minecraft.core.component;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public record DataComponentPatch(Map<DataComponentType<?>, Optional<?>> changes) {
    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return changes.entrySet();
    }
}
