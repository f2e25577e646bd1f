/*
 * Connects to the Nexo plugin through reflection: the constructor resolves three static API
 * methods once, and they are later invoked with a null receiver. The enabled flag is set only
 * after all three lookups succeed, and every public method checks it first. Item and id lookups
 * return null on any failure, while placement logs problems instead of throwing.
 */
package com.rendazo.ultraelevators.hooks;

import java.lang.reflect.Method;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class NexoHook {
    /**
     * Stays false if the plugin is absent or disabled, or if any class or method lookup throws.
     */
    private boolean enabled = false;
    private Method getItemMethod;
    private Method idMethod;
    private Method placeMethod;
    private final Logger logger = Bukkit.getLogger();

    public NexoHook() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("Nexo");
        if (plugin != null && plugin.isEnabled()) {
            try {
                Class<?> apiClass = Class.forName("com.nexomc.nexo.api.NexoItems");
                getItemMethod = apiClass.getMethod("getItem", String.class);
                idMethod = apiClass.getMethod("id", ItemStack.class);

                Class<?> blocksClass = Class.forName("com.nexomc.nexo.api.NexoBlocks");
                placeMethod = blocksClass.getMethod("place", String.class, Location.class);

                enabled = true;
                logger.info("[UltraElevators] Nexo Hook cargado correctamente.");
            } catch (Exception e) { logger.warning("[UltraElevators] Error al cargar Nexo Hook: " + e.getMessage()); }
        }
    }

    public boolean isEnabled() { return enabled; }
    /**
     * Returns what the static getItem yields for id, cast to ItemStack; any exception, including a
     * failed cast, yields null.
     */
    public ItemStack getItem(String id) {
        if (!enabled) return null;
        try { return (ItemStack) getItemMethod.invoke(null, id); } catch (Exception e) { return null; }
    }

    /**
     * Returns null for a null item without calling the API; otherwise returns the static id
     * lookup's result, or null on any exception.
     */
    public String getCustomId(ItemStack item) {
        if (!enabled || item == null) return null;
        try { return (String) idMethod.invoke(null, item); } catch (Exception e) { return null; }
    }

    /**
     * Unlike the lookups, a disabled hook is logged here rather than ignored without a trace;
     * invocation errors are logged with a stack trace and not rethrown.
     */
    public void place(String id, Location loc) {
        if (!enabled) {
            logger.warning("[UltraElevators] Intentando colocar bloque de Nexo (" + id + ") pero el hook está desactivado.");
            return;
        }
        try {
            // A null loc throws here, before the API is called, and is reported by the catch
            // below.
            logger.info("[UltraElevators] Colocando bloque de Nexo: " + id + " en " + loc.toString());
            placeMethod.invoke(null, id, loc);
        } catch (Exception e) {
            logger.severe("[UltraElevators] Error crítico al colocar bloque de Nexo: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
