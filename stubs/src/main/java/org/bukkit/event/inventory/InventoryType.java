// Stand-in for Paper's org.bukkit.event.inventory.InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
    /**
     * Only some of Bukkit's inventory types.
     */
    PLAYER, CREATIVE, CRAFTING, CHEST, ENDER_CHEST, SHULKER_BOX, BARREL, HOPPER, DISPENSER, DROPPER, ANVIL
}
