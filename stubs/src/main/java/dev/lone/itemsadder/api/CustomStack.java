// Stand-in for ItemsAdder's dev.lone.itemsadder.api.CustomStack, over the host's custom items.
package dev.lone.itemsadder.api;

import org.bukkit.inventory.ItemStack;

import standin.Host;

public class CustomStack {
    private final String id;

    private CustomStack(String id) {
        this.id = id;
    }

    public static CustomStack getInstance(String id) { return Host.get().customItems.containsKey(id) ? new CustomStack(id) : null; }

    public static CustomStack byItemStack(ItemStack item) {
        String id = Host.get().customId(item);
        return id == null ? null : new CustomStack(id);
    }

    public ItemStack getItemStack() { return Host.get().customItem(id); }
    public String getNamespacedID() { return id; }
}
