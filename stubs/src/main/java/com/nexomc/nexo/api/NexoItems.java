// Stand-in for Nexo's com.nexomc.nexo.api.NexoItems, over the host's custom items.
package com.nexomc.nexo.api;

import org.bukkit.inventory.ItemStack;

import standin.Host;

public class NexoItems {
    public static ItemStack getItem(String id) { return Host.get().customItem(id); }
    public static String id(ItemStack item) { return Host.get().customId(item); }
}
