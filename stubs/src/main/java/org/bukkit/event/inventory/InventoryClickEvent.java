// Stand-in for Paper's org.bukkit.event.inventory.InventoryClickEvent (a shorter constructor).
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;
    private final int hotbarButton;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
        this(view, rawSlot, click, action, -1);
    }

    /** key is the pressed hotbar number (0-8), or -1 for any other click. */
    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action, int key) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
        this.action = action;
        this.hotbarButton = key;
    }

    public int getRawSlot() { return rawSlot; }
    public ItemStack getCursor() { return transaction.getCursor(); }
    public InventoryAction getAction() { return action; }
    public int getHotbarButton() { return hotbarButton; }
    public boolean isShiftClick() { return click == ClickType.SHIFT_LEFT; }

    /** Raw slots below the top inventory's size are its own; the player's inventory follows. */
    public Inventory getClickedInventory() {
        if (rawSlot < 0) return null;
        return rawSlot < getInventory().getSize() ? getInventory() : transaction.getBottomInventory();
    }

    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        if (clicked == null) return null;
        // Bottom offsets index directly here; Paper maps offsets 0-26 to slots 9-35, then the
        // hotbar.
        return clicked.getItem(clicked == getInventory() ? rawSlot : rawSlot - getInventory().getSize());
    }
}
