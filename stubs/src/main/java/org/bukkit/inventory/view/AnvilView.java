// Stand-in for Paper's org.bukkit.inventory.view.AnvilView.
package org.bukkit.inventory.view;

import org.bukkit.inventory.InventoryView;

public interface AnvilView extends InventoryView {
}
