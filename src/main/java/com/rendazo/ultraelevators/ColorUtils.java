package com.rendazo.ultraelevators;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Static helpers only, so the constructor is private.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    // Turns "&" colour codes such as "&aHola" into a component.
    public static Component deserialize(String text) {
        // Only "&" starts a code here, so text using the section sign is not read as colour codes.
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
