// Stand-in for Paper's org.bukkit.inventory.CraftingInventory.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {
    ItemStack[] getMatrix();
    void setResult(ItemStack result);
}
