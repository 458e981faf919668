// Stand-in for Forge's RegisterKeyMappingsEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) {
        mappings.add(key);
    }

    /** The mappings registered, in order (read-only). */
    public List<KeyMapping> getMappings() {
        return Collections.unmodifiableList(mappings);
    }
}
