package com.rendazo.ultraelevators;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public final class SkullUtils {
    private SkullUtils() {
    }

    // A null or empty texture gives a plain player head.
    public static ItemStack getCustomSkull(String texture) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        // Returns before the meta is touched, so no profile is set.
        if (texture == null || texture.isEmpty()) return head;

        SkullMeta meta = (SkullMeta) head.getItemMeta();
        // The base64 value of the "textures" property holds the skin URL.
        PlayerProfile profile = Bukkit.createProfile(UUID.randomUUID());
        profile.setProperty(new ProfileProperty("textures", texture));
        meta.setPlayerProfile(profile);
        head.setItemMeta(meta);
        return head;
    }
}
