// Stand-in for Oraxen's io.th0rgal.oraxen.api.OraxenItems, over the host's custom items.
package io.th0rgal.oraxen.api;

import org.bukkit.inventory.ItemStack;

import standin.Host;

public class OraxenItems {
    public static ItemStack getItemById(String id) { return Host.get().customItem(id); }
    public static String getId(ItemStack item) { return Host.get().customId(item); }
}
