/*
 * Connects to the Oraxen plugin through reflection: the constructor resolves the item lookup,
 * reverse id lookup and block placement as static methods once, and each is later invoked with a
 * null receiver. The hook counts as enabled only when the plugin is present, enabled, and all
 * three lookups succeed. Lookups return null on any failure, and placement logs errors instead of
 * propagating them.
 */
package com.rendazo.ultraelevators.hooks;

import java.lang.reflect.Method;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class OraxenHook {
    /**
     * Remains false when the plugin is missing or disabled, or when any class or method lookup
     * throws.
     */
    private boolean enabled = false;
    private Method getItemMethod;
    private Method getIdMethod;
    private Method placeMethod;
    private final Logger logger = Bukkit.getLogger();

    public OraxenHook() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("Oraxen");
        if (plugin != null && plugin.isEnabled()) {
            try {
                Class<?> apiClass = Class.forName("io.th0rgal.oraxen.api.OraxenItems");
                // Items are fetched with getItemById and mapped back to ids with getId, both
                // taking one argument.
                getItemMethod = apiClass.getMethod("getItemById", String.class);
                getIdMethod = apiClass.getMethod("getId", ItemStack.class);

                Class<?> blocksClass = Class.forName("io.th0rgal.oraxen.api.OraxenBlocks");
                placeMethod = blocksClass.getMethod("place", String.class, Location.class);

                enabled = true;
                logger.info("[UltraElevators] Oraxen Hook cargado correctamente.");
            } catch (Exception e) { logger.warning("[UltraElevators] Error al cargar Oraxen Hook: " + e.getMessage()); }
        }
    }

    public boolean isEnabled() { return enabled; }
    /**
     * Returns the static getItemById result cast to ItemStack; any exception, including a failed
     * cast, gives null.
     */
    public ItemStack getItem(String id) {
        if (!enabled) return null;
        try { return (ItemStack) getItemMethod.invoke(null, id); } catch (Exception e) { return null; }
    }

    /**
     * A null item returns null without calling the API; otherwise returns getId's result, or null
     * if the call throws.
     */
    public String getCustomId(ItemStack item) {
        if (!enabled || item == null) return null;
        try { return (String) getIdMethod.invoke(null, item); } catch (Exception e) { return null; }
    }

    /**
     * A disabled hook is reported with a warning here instead of being skipped without a trace;
     * any failure during invocation is logged with its stack trace and not rethrown.
     */
    public void place(String id, Location loc) {
        if (!enabled) {
            logger.warning("[UltraElevators] Intentando colocar bloque de Oraxen (" + id + ") pero el hook está desactivado.");
            return;
        }
        try {
            // Calling toString on a null loc throws here, so that case is also reported by the
            // catch below.
            logger.info("[UltraElevators] Colocando bloque de Oraxen: " + id + " en " + loc.toString());
            placeMethod.invoke(null, id, loc);
        } catch (Exception e) {
            logger.severe("[UltraElevators] Error crítico al colocar bloque de Oraxen: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
