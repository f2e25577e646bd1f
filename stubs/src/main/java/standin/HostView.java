// Stand-in for an open inventory view: a top inventory over the player's own, and the item on the cursor.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.view.AnvilView;

public class HostView implements AnvilView {
    public ItemStack cursor;
    private final Inventory top;
    private final HumanEntity player;

    public HostView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    @Override
    public Inventory getTopInventory() { return top; }
    @Override
    public Inventory getBottomInventory() { return player.getInventory(); }
    @Override
    public HumanEntity getPlayer() { return player; }
    @Override
    public ItemStack getCursor() { return cursor; }
}
