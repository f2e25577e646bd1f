// Stand-in for Paper's org.bukkit.permissions.PermissionAttachmentInfo (without the attachment).
package org.bukkit.permissions;

public class PermissionAttachmentInfo {
    private final String permission;
    private final boolean value;

    /**
     * Drops permissible, which Bukkit keeps for getPermissible.
     */
    public PermissionAttachmentInfo(Permissible permissible, String permission, boolean value) {
        this.permission = permission;
        this.value = value;
    }

    public String getPermission() { return permission; }
    public boolean getValue() { return value; }
}
