// Host stand-in: queues a mod's entries and registers them when their registry fires.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final String modid;
    private final List<Consumer<RegisterEvent>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * Takes late entries and duplicate names; NeoForge throws for both.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        Identifier id = Identifier.fromNamespaceAndPath(modid, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceKey.create(registry, id));
        entries.add(event -> {
            I value = sup.get();
            holder.bind(value);
            event.register(registry, id, () -> value);
        });
        return holder;
    }

    /**
     * A second call adds another listener; NeoForge throws instead.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (registry.equals(event.getRegistryKey())) {
                entries.forEach(entry -> entry.accept(event));
            }
        });
    }
}
