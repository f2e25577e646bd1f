// Stand-in for a server entity: position, permissions (explicit, else op) and the chat lines it is sent.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.persistence.PersistentDataContainer;

public abstract class HostEntity implements Entity {
    public final List<String> received = new ArrayList<>();
    public final Map<String, Boolean> permissions = new HashMap<>();
    public boolean op;
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private final HostData data = new HostData();
    private Location location;

    protected HostEntity(String name, Location location) {
        this.name = name;
        this.location = location.clone();
    }

    /** The text of a component, without its colours. */
    static String plain(Component text) {
        return LegacyComponentSerializer.legacySection().serialize(text).replaceAll("§.", "");
    }

    @Override
    public String getName() { return name; }
    @Override
    public void sendMessage(String message) { received.add(message); }
    @Override
    public void sendMessage(Component message) { received.add(plain(message)); }
    @Override
    public boolean hasPermission(String permission) { return permissions.getOrDefault(permission, op); }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> set = new HashSet<>();
        permissions.forEach((permission, value) -> set.add(new PermissionAttachmentInfo(this, permission, value)));
        return set;
    }

    @Override
    public boolean isOp() { return op; }
    @Override
    public Location getLocation() { return location.clone(); }
    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and fires no event; for a player, the server fires PlayerTeleportEvent,
        // which can cancel the move.
        this.location = location.clone();
        return true;
    }

    @Override
    public UUID getUniqueId() { return uuid; }
    @Override
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
