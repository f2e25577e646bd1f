// Stand-in for Paper's org.bukkit.event.inventory.InventoryClickEvent (a shorter constructor).
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        this.action = action;
    }

    public int getRawSlot() { return rawSlot; }
    public ItemStack getCursor() { return transaction.getCursor(); }
    public InventoryAction getAction() { return action; }
    public boolean isShiftClick() { return click == ClickType.SHIFT_LEFT; }

    /** Raw slots below the top inventory's size are its own; the player's inventory follows. */
    public Inventory getClickedInventory() {
        if (rawSlot < 0) return null;
        return rawSlot < getInventory().getSize() ? getInventory() : transaction.getBottomInventory();
    }

    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        if (clicked == null) return null;
        return clicked.getItem(clicked == getInventory() ? rawSlot : rawSlot - getInventory().getSize());
    }
}
