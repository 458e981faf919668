// Stand-in for Forge's DeferredRegister: the real one cannot be had here; only what this project calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import standin.StandinRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Entries named now, created and registered when RegisterEvent fires on the bus given to register(IEventBus). */
public class DeferredRegister<T> {
    private final StandinRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean filled;

    private DeferredRegister(StandinRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((StandinRegistry<B>) registry, modid);
    }

    /** Names modid:name; the supplier runs once, when the registry fills. IllegalStateException after that. */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (filled) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) obj, sup);
        return obj;
    }

    /** Listens for RegisterEvent on the mod bus; without this nothing registers. */
    public void register(IEventBus bus) { bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> fill()); }

    private void fill() {
        if (filled) return;
        filled = true;
        entries.forEach((obj, sup) -> obj.set(registry.register(obj.getId(), sup.get())));
    }
}
