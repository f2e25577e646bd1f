// Stand-in for an online player: inventory, open inventory view, action bar lines and discovered recipes.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HostPlayer extends HostEntity implements Player {
    public final List<String> actionBar = new ArrayList<>();
    public final Set<NamespacedKey> discovered = new HashSet<>();
    private final HostInventory inventory = new HostInventory(InventoryType.PLAYER, 36);
    // What the player sees with nothing else open: their own inventory and 2x2 crafting grid.
    private final HostView own = new HostView(new HostInventory(InventoryType.CRAFTING, 5), this);
    private HostView view = own;

    public HostPlayer(String name, Location location) {
        super(name, location);
    }

    @Override
    public void sendActionBar(Component message) { actionBar.add(plain(message)); }
    @Override
    public PlayerInventory getInventory() { return inventory; }
    @Override
    public HostView getOpenInventory() { return view; }

    /** Whatever else was open is closed first, with its close event. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        // No InventoryOpenEvent is fired here, unlike Paper, so no listener can cancel the
        // opening.
        return view = new HostView(inventory, this);
    }

    @Override
    public void closeInventory() {
        if (view == own) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view = own;
    }

    @Override
    public boolean discoverRecipe(NamespacedKey recipe) { return discovered.add(recipe); }
}
