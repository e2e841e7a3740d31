// Stand-in for Forge's RegisterKeyMappingsEvent: key mappings join the client's list (MOD bus).
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;
    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) { this.keyMappings = keyMappings; }

    public void register(KeyMapping key) {
        if (keyMappings.contains(key)) throw new IllegalArgumentException("Key mapping registered twice: " + key.m_90860_());
        keyMappings.add(key);
    }
}
