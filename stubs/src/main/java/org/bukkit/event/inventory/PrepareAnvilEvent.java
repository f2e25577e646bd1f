// Stand-in for Paper's org.bukkit.event.inventory.PrepareAnvilEvent (a shorter constructor); the result is slot 2.
package org.bukkit.event.inventory;

import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.view.AnvilView;

public class PrepareAnvilEvent extends InventoryEvent {
    public PrepareAnvilEvent(AnvilView view) {
        super(view);
    }

    @Override
    public AnvilInventory getInventory() { return (AnvilInventory) super.getInventory(); }
    public void setResult(ItemStack result) { getInventory().setItem(2, result); }
}
