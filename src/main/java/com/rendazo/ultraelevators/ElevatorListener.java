/*
 * Handles the in-world life cycle of elevator blocks: placement checked against a per-player limit
 * and recorded through the database manager, breaking that drops a re-placeable item, and
 * protection from fire, pistons, explosions, crafting, anvils and moving the item into non-storage
 * containers. Jumping or starting to sneak on an elevator searches the same column upward or
 * downward for the next elevator. The search then runs region and distance checks and teleports
 * with optional particles, view shake, sound and messages. The only state the listener keeps is a
 * per-player cooldown map, read before each teleport attempt and written after each successful
 * one.
 */
package com.rendazo.ultraelevators;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.persistence.PersistentDataType;

public class ElevatorListener implements Listener {

    private final UltraElevators plugin;

    public ElevatorListener(UltraElevators plugin) {
        this.plugin = plugin;
    }

    /**
     * Maps a player's UUID to the wall-clock millisecond at which their next teleport is allowed;
     * an entry is written only after a successful teleport.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        if (item.getItemMeta() == null)
            return;

        // The "elevator_type" entry marks an item as an elevator; "block_id" holds the material
        // name it should be placed as, and onBreak writes it back into dropped items.
        NamespacedKey typeKey = new NamespacedKey(plugin, "elevator_type");
        NamespacedKey blockKey = new NamespacedKey(plugin, "block_id");

        String typeId = item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING);

        if (typeId != null) {
            Player player = event.getPlayer();
            int limit = getLimit(player);
            // The count is read before this block is recorded, so with a limit of 3 and 3 already
            // placed the fourth placement is refused.
            int placedCount = plugin.getDatabaseManager().getElevatorCount(player.getUniqueId());

            // A limit of -1 means unlimited; a granted ultraelevators.limit.0 yields 0, which
            // refuses every placement.
            if (limit != -1 && placedCount >= limit) {
                String msg = plugin.getMessagesConfig().getString("limit_reached",
                        "&cHas alcanzado el límite máximo de ascensores permitidos (%limit%).");
                String prefix = plugin.getMessagesConfig().getString("prefix", "");
                // Both placeholders are filled, so a configured message may show either the limit
                // or the current count.
                String finalMsg = msg.replace("%limit%", String.valueOf(limit))
                        .replace("%placed%", String.valueOf(placedCount));
                player.sendMessage(ColorUtils.deserialize(prefix + finalMsg));
                event.setCancelled(true);
                return;
            }

            String blockId = item.getItemMeta().getPersistentDataContainer().get(blockKey, PersistentDataType.STRING);
            if (blockId == null) {
                // Fallback para items viejos o sin blockId
                blockId = event.getBlockPlaced().getType().name();
            }

            // Forzar el tipo de bloque correcto si fue sustituido por el default
            if (blockId != null && !blockId.equalsIgnoreCase(event.getBlockPlaced().getType().name())) {
                try {
                    // Material.valueOf throws on an unknown name; the exception is swallowed, so
                    // the block keeps its placed material while the stored blockId stays
                    // unchanged.
                    org.bukkit.Material mat = org.bukkit.Material.valueOf(blockId.toUpperCase());
                    event.getBlockPlaced().setType(mat);
                } catch (Exception ignored) {
                }
            }

            // Recorded after any material change so the database entry matches the final block,
            // keyed by the placed block's exact location.
            plugin.getDatabaseManager().addElevator(event.getBlockPlaced().getLocation(), typeId, blockId,
                    player.getUniqueId());

            ElevatorType type = plugin.getTypeManager().getType(typeId);
            String typeName = (type != null) ? type.getName() : typeId;
            // Unlimited players see the infinity sign instead of -1 in the placement message.
            String limitStr = (limit == -1) ? "∞" : String.valueOf(limit);
            // Read again so the message counts the elevator just added, e.g. 3 of 5 after placing
            // the third.
            int newPlacedCount = plugin.getDatabaseManager().getElevatorCount(player.getUniqueId());

            String msg = plugin.getMessagesConfig().getString("elevator_placed", "&a¡Has colocado un ascensor!");
            String prefix = plugin.getMessagesConfig().getString("prefix", "");
            String finalMsg = msg.replace("%type%", typeId)
                    .replace("%type_name%", typeName)
                    .replace("%limit%", limitStr)
                    .replace("%placed%", String.valueOf(newPlacedCount));
            event.getPlayer().sendMessage(ColorUtils.deserialize(prefix + finalMsg));
        }
    }

    /**
     * Returns -1 for unlimited. Wildcard, admin and op always win. Otherwise the largest numeric
     * suffix among granted ultraelevators.limit.N permissions is used, so limit.5 and limit.10 give 10.
     * With no such permission, default-limit from config applies.
     */
    private int getLimit(Player player) {
        if (player.hasPermission("ultraelevators.limit.*") || player.hasPermission("ultraelevators.admin")
                || player.isOp()) {
            return -1;
        }

        // -1 doubles as "nothing found", so a negative suffix such as limit.-5 never beats it and
        // is ignored.
        int maxLimit = -1;
        for (PermissionAttachmentInfo perm : player.getEffectivePermissions()) {
            String p = perm.getPermission();
            if (perm.getValue() && p.startsWith("ultraelevators.limit.")) {
                try {
                    // 21 is the length of "ultraelevators.limit.", leaving only the suffix; a
                    // non-numeric suffix such as "abc" throws and is skipped.
                    int val = Integer.parseInt(p.substring(21));
                    if (val > maxLimit)
                        maxLimit = val;
                } catch (Exception ignored) {
                }
            }
        }

        // Si encontró un límite específico por permisos, usarlo
        if (maxLimit != -1)
            return maxLimit;

        // Si no tiene permisos especiales, usar el default de la config
        return plugin.getConfig().getInt("default-limit", -1);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        // Lookup is by exact stored location, so blocks that only match the vanilla elevator list
        // break with normal drops.
        DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(block.getLocation());
        if (data != null) {
            ElevatorType type = plugin.getTypeManager().getType(data.typeId);
            if (type != null) {
                ItemStack item = type.getItem();
                // The meta is read before the material change and written back afterwards,
                // carrying the blockId into the dropped item.
                ItemMeta meta = item.getItemMeta();

                // Restaurar el tipo de item si es limitado
                try {
                    // An unknown stored material name leaves the item at the type's default
                    // material.
                    org.bukkit.Material blockMat = org.bukkit.Material.valueOf(data.blockId.toUpperCase());
                    item.setType(blockMat);
                } catch (Exception ignored) {
                }

                // IMPORTANTE: Asegurar que el blockId esté en el PDC del item a soltar
                // para que al ser recolocado vuelva a ser limitado
                if (meta != null) {
                    NamespacedKey blockKey = new NamespacedKey(plugin, "block_id");
                    meta.getPersistentDataContainer().set(blockKey, PersistentDataType.STRING, data.blockId);
                    item.setItemMeta(meta);
                }

                // Dropped at the block centre; vanilla drops are turned off on the next line so
                // the player receives only this item.
                block.getWorld().dropItemNaturally(block.getLocation().add(0.5, 0.5, 0.5), item);
                event.setDropItems(false);
            }
            // Runs even when the type is unknown, in which case vanilla drops happen and the
            // record is still deleted.
            plugin.getDatabaseManager().removeElevator(block.getLocation());
        }
    }

    @EventHandler
    public void onBurn(org.bukkit.event.block.BlockBurnEvent event) {
        // Only locations stored in the database are shielded; vanilla-list elevator blocks can
        // still burn.
        if (plugin.getDatabaseManager().isElevator(event.getBlock().getLocation())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onIgnite(org.bukkit.event.block.BlockIgniteEvent event) {
        // Cancels ignition on a recorded elevator block itself.
        if (plugin.getDatabaseManager().isElevator(event.getBlock().getLocation())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPistonExtend(org.bukkit.event.block.BlockPistonExtendEvent event) {
        // A single elevator among the moved blocks cancels the whole piston action.
        for (Block block : event.getBlocks()) {
            if (plugin.getDatabaseManager().isElevator(block.getLocation())) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onPistonRetract(org.bukkit.event.block.BlockPistonRetractEvent event) {
        // Same rule for retraction, which matters for sticky pistons pulling an elevator block.
        for (Block block : event.getBlocks()) {
            if (plugin.getDatabaseManager().isElevator(block.getLocation())) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onExplode(org.bukkit.event.entity.EntityExplodeEvent event) {
        // The explosion still happens, but elevator blocks are taken out of its list so they, and
        // their records, survive.
        event.blockList().removeIf(block -> plugin.getDatabaseManager().isElevator(block.getLocation()));
    }

    @EventHandler
    public void onBlockExplode(org.bukkit.event.block.BlockExplodeEvent event) {
        // Block-caused explosions get the same exclusion as entity explosions.
        event.blockList().removeIf(block -> plugin.getDatabaseManager().isElevator(block.getLocation()));
    }

    @EventHandler
    public void onItemDamage(org.bukkit.event.entity.EntityDamageEvent event) {
        // Applies only to dropped item entities carrying the elevator_type tag.
        if (event.getEntity() instanceof org.bukkit.entity.Item itemEntity) {
            ItemStack item = itemEntity.getItemStack();
            if (item.getItemMeta() == null)
                return;

            NamespacedKey key = new NamespacedKey(plugin, "elevator_type");
            if (item.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                org.bukkit.event.entity.EntityDamageEvent.DamageCause cause = event.getCause();
                // Only fire, lava and burning are cancelled; other causes such as explosions or
                // cactus still destroy the item.
                if (cause == org.bukkit.event.entity.EntityDamageEvent.DamageCause.FIRE ||
                        cause == org.bukkit.event.entity.EntityDamageEvent.DamageCause.LAVA ||
                        cause == org.bukkit.event.entity.EntityDamageEvent.DamageCause.FIRE_TICK) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onPrepareCraft(org.bukkit.event.inventory.PrepareItemCraftEvent event) {
        // Matrix slots can be null; isElevatorItem returns false for those, and any elevator in
        // any slot clears the result.
        for (ItemStack item : event.getInventory().getMatrix()) {
            if (isElevatorItem(item)) {
                event.getInventory().setResult(null);
                break;
            }
        }
    }

    @EventHandler
    public void onPrepareAnvil(org.bukkit.event.inventory.PrepareAnvilEvent event) {
        // An elevator in either input slot of the anvil clears the result, blocking renaming and
        // combining.
        if (isElevatorItem(event.getInventory().getItem(0)) ||
                isElevatorItem(event.getInventory().getItem(1))) {
            event.setResult(null);
        }
    }

    private boolean isStorageInventory(org.bukkit.event.inventory.InventoryType type) {
        if (type == null)
            return false;
        // CRAFTING is the player's own inventory view, so clicks while no container is open count
        // as storage.
        return type == org.bukkit.event.inventory.InventoryType.PLAYER ||
                type == org.bukkit.event.inventory.InventoryType.CREATIVE ||
                type == org.bukkit.event.inventory.InventoryType.CRAFTING ||
                type == org.bukkit.event.inventory.InventoryType.CHEST ||
                type == org.bukkit.event.inventory.InventoryType.ENDER_CHEST ||
                type == org.bukkit.event.inventory.InventoryType.SHULKER_BOX ||
                type == org.bukkit.event.inventory.InventoryType.BARREL ||
                type == org.bukkit.event.inventory.InventoryType.HOPPER ||
                type == org.bukkit.event.inventory.InventoryType.DISPENSER ||
                type == org.bukkit.event.inventory.InventoryType.DROPPER;
    }

    @EventHandler
    public void onInventoryClick(org.bukkit.event.inventory.InventoryClickEvent event) {
        if (event.getClickedInventory() == null)
            return;

        // Restriction applies only when the clicked inventory is not one of the storage types
        // above.
        if (!isStorageInventory(event.getClickedInventory().getType())) {
            ItemStack moving = event.getCursor();
            // Pickup-all actions are let through so elevators can still be taken out of such an
            // inventory.
            if (event.getAction().name().contains("PICKUP_ALL")) {
                // Podemos dejar que se reciclen o mueva
            } else if (isElevatorItem(moving) || isElevatorItem(event.getCurrentItem())
                    || (event.getHotbarButton() >= 0 && isElevatorItem(
                            event.getWhoClicked().getInventory().getItem(event.getHotbarButton())))) {
                // Raw slots below the top inventory's size belong to the open container, so only
                // placing into it is cancelled; getHotbarButton is -1 unless a number key was
                // used.
                if (event.getRawSlot() < event.getInventory().getSize()) {
                    event.setCancelled(true);
                }
            }
        }

        // Shift-clicking from the player inventory sends the item into the open top inventory, so
        // it is blocked when that inventory is not storage.
        if (event.isShiftClick() && isElevatorItem(event.getCurrentItem())) {
            if (event.getClickedInventory().getType() == org.bukkit.event.inventory.InventoryType.PLAYER) {
                if (!isStorageInventory(event.getInventory().getType())) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(org.bukkit.event.inventory.InventoryDragEvent event) {
        // The dragged stack is the old cursor; a drag is cancelled as soon as any of its raw slots
        // lies in a non-storage top inventory.
        if (isElevatorItem(event.getOldCursor())) {
            if (!isStorageInventory(event.getInventory().getType())) {
                int topInventorySize = event.getInventory().getSize();
                for (int slot : event.getRawSlots()) {
                    if (slot < topInventorySize) {
                        event.setCancelled(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null stacks and stacks without meta are never elevator items; otherwise only the presence of
     * the elevator_type tag counts.
     */
    private boolean isElevatorItem(ItemStack item) {
        if (item == null || item.getItemMeta() == null)
            return false;
        NamespacedKey key = new NamespacedKey(plugin, "elevator_type");
        return item.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.STRING);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The event fires once per hand, so skipping the off-hand pass opens the menu only once.
        if (event.getHand() != org.bukkit.inventory.EquipmentSlot.HAND)
            return;

        // RIGHT_CLICK_AIR also matches, but it has no clicked block and falls through the null
        // check.
        if (event.getAction().name().contains("RIGHT_CLICK")) {
            if (event.getClickedBlock() != null) {
                Block block = event.getClickedBlock();
                DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(block.getLocation());
                if (data != null) {
                    ElevatorType type = plugin.getTypeManager().getType(data.typeId);
                    if (type != null) {
                        plugin.getElevatorGUI().open(event.getPlayer(), block, type);
                        // Cancelled so the block's normal right-click use does not happen
                        // alongside the menu.
                        event.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onJump(PlayerJumpEvent event) {
        final Player player = event.getPlayer();
        // The block beneath the player's feet is the one stood on; jumping travels up.
        Block underPlayer = player.getLocation().getBlock().getRelative(BlockFace.DOWN);

        Block elevator = findElevator(underPlayer);
        if (elevator != null) {
            teleport(player, elevator, true);
        }
    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        // Only the press of sneak triggers a downward trip, not the release.
        if (!event.isSneaking())
            return;
        final Player player = event.getPlayer();
        Block underPlayer = player.getLocation().getBlock().getRelative(BlockFace.DOWN);

        Block elevator = findElevator(underPlayer);
        if (elevator != null) {
            teleport(player, elevator, false);
        }
    }

    private Block findElevator(Block center) {
        if (center == null)
            return null;

        // 1. Buscamos ascensores custom en un área de 5x5 (para cubrir hasta Size 5)
        org.bukkit.Location centerLoc = center.getLocation();
        // Scans a 5x5 ring of stored locations around the centre in x-then-z order, returning the
        // first elevator whose size reaches the centre.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                org.bukkit.Location checkLoc = centerLoc.clone().add(x, 0, z);
                DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(checkLoc);
                if (data != null) {
                    ElevatorType type = plugin.getTypeManager().getType(data.typeId);
                    if (type != null) {
                        // Size 3 gives radius 1, so an elevator two blocks away is rejected; size
                        // 5 gives radius 2 and covers the full scan.
                        int radius = (type.getElevatorSize() - 1) / 2;
                        if (Math.abs(x) <= radius && Math.abs(z) <= radius) {
                            return checkLoc.getBlock();
                        }
                    } else if (x == 0 && z == 0) {
                        return checkLoc.getBlock();
                    }
                }
            }
        }

        // 2. Buscamos bloques vanilla si están habilitados
        if (plugin.getConfig().getBoolean("vanilla-blocks.enabled", true)) {
            int vSize = plugin.getConfig().getInt("vanilla-blocks.size", 1);
            // Vanilla size 1 gives radius 0, checking only the centre; size 3 checks a 3x3 square,
            // matching material names case-insensitively.
            int vRadius = (vSize - 1) / 2;
            java.util.List<String> vanilla = plugin.getConfig().getStringList("vanilla-blocks.list");

            for (int x = -vRadius; x <= vRadius; x++) {
                for (int z = -vRadius; z <= vRadius; z++) {
                    Block b = center.getRelative(x, 0, z);
                    String matName = b.getType().name();
                    for (String s : vanilla) {
                        if (matName.equalsIgnoreCase(s)) {
                            return b;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Any block within an elevator's area counts, so a column block next to a large elevator is
     * also a valid target.
     */
    private boolean isElevator(Block block) {
        return findElevator(block) != null;
    }

    private void teleport(Player player, Block startBlock, boolean up) {
        // The cooldown is checked before any searching, and a blocked attempt only sends the
        // cooldown message.
        if (checkCooldown(player))
            return;

        // Buscar el siguiente ascensor en la misma columna, en la dirección indicada
        org.bukkit.Location loc = startBlock.getLocation();
        int maxY = player.getWorld().getMaxHeight();
        int minY = player.getWorld().getMinHeight();
        Block targetBlock = null;

        if (up) {
            // Upward scan runs from one above the start block up to maxHeight minus one in the
            // start block's column.
            for (int y = loc.getBlockY() + 1; y < maxY; y++) {
                Block b = player.getWorld().getBlockAt(loc.getBlockX(), y, loc.getBlockZ());
                if (isElevator(b)) {
                    targetBlock = b;
                    break;
                }
            }
        } else {
            // Downward scan stops one block above the world's minimum height.
            for (int y = loc.getBlockY() - 1; y > minY; y--) {
                Block b = player.getWorld().getBlockAt(loc.getBlockX(), y, loc.getBlockZ());
                if (isElevator(b)) {
                    targetBlock = b;
                    break;
                }
            }
        }

        if (targetBlock != null) {
            // 1. CHEQUEO DE PROTECCIÓN (HOOKS DE REGIONES)
            boolean allowed = true;
            // The first hook decides only when the target lies inside one of its regions;
            // otherwise the second hook decides, and with neither present the trip is allowed.
            if (plugin.getPsHook() != null && plugin.getPsHook().isInRegion(targetBlock.getLocation())) {
                allowed = plugin.getPsHook().canUseElevator(player, targetBlock.getLocation());
            } else if (plugin.getWgHook() != null) {
                allowed = plugin.getWgHook().canUseElevators(player, targetBlock.getLocation());
            }

            if (!allowed) {
                dispatchMessage(player, "protection_deny", null);
                return;
            }

            org.bukkit.Location startLoc = player.getLocation();
            // Offsets place the player at the centre of the target block's top surface.
            org.bukkit.Location targetLoc = targetBlock.getLocation().add(0.5, 1, 0.5);

            // 2. CHEQUEO DE ALTURA (Global con soporte para -1 Ilimitado)
            double distance = Math.abs(targetBlock.getY() - startBlock.getY());
            // Distance counts blocks between the two elevator blocks, not the player's own height
            // change.
            int maxDist = plugin.getConfig().getInt("max-distance", -1);

            // Override por tipo (también soporta -1)
            DatabaseManager.ElevatorData startData = plugin.getDatabaseManager()
                    .getElevatorData(startBlock.getLocation());
            if (startData != null) {
                ElevatorType type = plugin.getTypeManager().getType(startData.typeId);
                // A type overrides the global limit only with a value other than -1: global 20
                // with type -1 stays 20, type 50 makes it 50.
                if (type != null && type.getMaxDistance() != -1) {
                    maxDist = type.getMaxDistance();
                }
            }

            if (maxDist != -1 && distance > maxDist) {
                dispatchMessage(player, "distance_exceeded", String.valueOf(maxDist));
                return;
            }

            // Mantener Yaw y Pitch originales
            targetLoc.setYaw(startLoc.getYaw());
            targetLoc.setPitch(startLoc.getPitch());

            // 3. PARTÍCULAS (Seguimiento Visual)
            if (plugin.getConfig().getBoolean("particles.enabled", true)) {
                // WITCH and FLAME are the fallbacks; a recorded start block with an unknown type
                // keeps them.
                String particleTypeStr = up ? "WITCH" : "FLAME";

                // Intentar obtener tipo personalizado del bloque de origen
                DatabaseManager.ElevatorData data = plugin.getDatabaseManager()
                        .getElevatorData(startBlock.getLocation());
                // Recorded elevators use their type's particle, while vanilla-list blocks read the
                // up or down key from config.
                if (data != null) {
                    ElevatorType type = plugin.getTypeManager().getType(data.typeId);
                    if (type != null) {
                        particleTypeStr = type.getParticleType();
                    }
                } else {
                    String particleKey = up ? "particles.type_up" : "particles.type_down";
                    particleTypeStr = plugin.getConfig().getString(particleKey, particleTypeStr);
                }
                spawnParticleTrail(startLoc, targetLoc, particleTypeStr);
            }

            // 4. SHAKE (Sacudido de Cámara)
            if (plugin.getConfig().getBoolean("shake.enabled", true)) {
                String shakeDir = up ? "up" : "down";
                double intensityYaw = plugin.getConfig().getDouble("shake." + shakeDir + ".intensity_yaw", 0.0);
                double intensityPitch = plugin.getConfig().getDouble("shake." + shakeDir + ".intensity_pitch", 0.0);

                // Offsets are added after copying the original view, so the default 0.0 leaves yaw
                // and pitch unchanged.
                targetLoc.setYaw(targetLoc.getYaw() + (float) intensityYaw);
                targetLoc.setPitch(targetLoc.getPitch() + (float) intensityPitch);
            }

            player.teleport(targetLoc);

            if (plugin.getConfig().getBoolean("sounds.enabled", true)) {
                String soundKey = up ? "sounds.up" : "sounds.down";
                String soundName = plugin.getConfig().getString(soundKey + ".name", "ENTITY_ENDERMAN_TELEPORT");
                float volume = (float) plugin.getConfig().getDouble(soundKey + ".volume", 0.5);
                float pitch = (float) plugin.getConfig().getDouble(soundKey + ".pitch", 1.0);

                // Sound.valueOf throws on an unknown name; the sound is then skipped so the
                // message and cooldown are still set.
                try {
                    player.getWorld().playSound(targetLoc, org.bukkit.Sound.valueOf(soundName), volume, pitch);
                } catch (Exception ignored) {
                }
            }

            // Sent after the teleport, so dispatchMessage resolves the type name from the block
            // under the destination.
            dispatchMessage(player, up ? "up" : "down", null);

            long cooldownTicks = plugin.getConfig().getLong("cooldown", 10);
            // Config gives ticks; at 50 ms per tick the default 10 means 500 ms before the next
            // trip.
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + (cooldownTicks * 50));
        } else {
            dispatchMessage(player, "no_target", null);
        }
    }

    private boolean checkCooldown(Player player) {
        if (cooldowns.containsKey(player.getUniqueId())) {
            // e.g. 1234 ms remaining is shown as "1.2" seconds.
            long remaining = cooldowns.get(player.getUniqueId()) - System.currentTimeMillis();
            if (remaining > 0) {
                double seconds = remaining / 1000.0;
                dispatchMessage(player, "cooldown", String.format("%.1f", seconds));
                return true;
            }
        }
        return false;
    }

    private void dispatchMessage(Player player, String key, String placeholderValue) {
        FileConfiguration config = plugin.getMessagesConfig();
        String prefix = config.getString("prefix", "");

        // Obtener nombre del tipo si es un ascensor custom para personalizar mensajes
        String typeName = "";
        // The type name comes from wherever the player stands when the message is sent, falling
        // back to the area search.
        Block underPlayer = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
        DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(underPlayer.getLocation());

        // Si no pisa el centro, buscamos en el área
        if (data == null) {
            Block b = findElevator(underPlayer);
            if (b != null)
                data = plugin.getDatabaseManager().getElevatorData(b.getLocation());
        }

        if (data != null) {
            ElevatorType type = plugin.getTypeManager().getType(data.typeId);
            if (type != null)
                typeName = type.getName();
        }

        // ACTIONBAR
        String actionbarMsg = config.getString("usage.actionbar." + key, "");
        // An empty or missing key disables that channel, so each message can go to the action bar,
        // the chat, both or neither.
        if (!actionbarMsg.isEmpty()) {
            if (placeholderValue != null) {
                // One value fills both placeholders; each caller passes either a cooldown or a
                // distance.
                actionbarMsg = actionbarMsg.replace("%cooldown%", placeholderValue)
                        .replace("%distance%", placeholderValue);
            }
            actionbarMsg = actionbarMsg.replace("%type_name%", typeName);
            player.sendActionBar(ColorUtils.deserialize(actionbarMsg));
        }

        // CHAT
        String chatMsg = config.getString("usage.chat." + key, "");
        if (!chatMsg.isEmpty()) {
            if (placeholderValue != null) {
                chatMsg = chatMsg.replace("%cooldown%", placeholderValue).replace("%distance%", placeholderValue);
            }
            chatMsg = chatMsg.replace("%type_name%", typeName);
            // The prefix is added only to chat messages, not to action bar text.
            player.sendMessage(ColorUtils.deserialize(prefix + chatMsg));
        }
    }

    private void spawnParticleTrail(org.bukkit.Location start, org.bukkit.Location end, String type) {
        try {
            // An unknown particle name throws, and the catch below skips the trail without
            // stopping the teleport.
            org.bukkit.Particle p = org.bukkit.Particle.valueOf(type);
            double distance = start.distance(end);
            int count = plugin.getConfig().getInt("particles.amount", 5);

            // Spawns amount particles per block: 10 blocks with amount 5 gives 50 points at
            // progress 0, 0.02 up to 0.98, so the end point itself is never reached.
            for (int i = 0; i < (int) (distance * count); i++) {
                double progress = i / (distance * count);
                org.bukkit.Location current = start.clone().add(end.clone().subtract(start).multiply(progress));
                start.getWorld().spawnParticle(p, current, 1, 0, 0, 0, 0);
            }
        } catch (Exception e) {
        }
    }

    @EventHandler
    public void onPlayerJoin(org.bukkit.event.player.PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Descubrir todas las recetas de UltraElevators al entrar
        for (NamespacedKey key : plugin.getTypeManager().getRegisteredRecipes()) {
            try {
                // Each key is tried separately so a failing one does not stop the rest from being
                // discovered.
                player.discoverRecipe(key);
            } catch (Exception ignored) {
            }
        }
    }

}
