// Stand-in for Paper's org.bukkit.Sound (an interface since 1.21.3): one sound, looked up by field name.
package org.bukkit;

import net.kyori.adventure.key.Key;

public interface Sound extends net.kyori.adventure.sound.Sound.Type {
    Sound ENTITY_ENDERMAN_TELEPORT = () -> Key.key("entity.enderman.teleport");

    @Deprecated
    static Sound valueOf(String name) {
        try {
            return (Sound) Sound.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No sound " + name);
        }
    }
}
