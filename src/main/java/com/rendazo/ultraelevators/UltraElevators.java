/*
 * Plugin entry point that creates the managers and hooks and exposes each of them through a
 * getter. onLoad registers the WorldGuard flag, since WorldGuard accepts custom flags only before
 * it enables. onEnable builds the database, hook manager and GUI first, because loading configs
 * creates the TypeManager, whose recipe items resolve materials through the hook manager. It then
 * migrates old YAML data, adds the ProtectionStones hook, registers listeners and the command, and
 * starts the repeating elevator task.
 */
package com.rendazo.ultraelevators;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class UltraElevators extends JavaPlugin {
    private WGHook wgHook;
    private PSHook psHook;
    private TypeManager typeManager;
    private HookManager hookManager;
    private ElevatorGUI elevatorGUI;
    private FileConfiguration guiConfig;
    private FileConfiguration messagesConfig;
    private DatabaseManager databaseManager;

    @Override
    public void onLoad() {
        // This checks only that WorldGuard is installed; wgHook stays null otherwise, and PSHook
        // checks for that.
        if (getServer().getPluginManager().getPlugin("WorldGuard") != null) {
            wgHook = new WGHook();
            wgHook.registerFlag();
            getLogger().info("WorldGuard flag 'ultra-elevators' registrada.");
        }
    }

    @Override
    public void onEnable() {
        databaseManager = new DatabaseManager(this);

        // HookManager must exist before reloadConfigs, because its hooks are set up at creation
        // and the type recipe items are resolved through it.
        this.hookManager = new HookManager();
        this.elevatorGUI = new ElevatorGUI(this);

        reloadConfigs();

        // Every stored location from the old file becomes a "shulker" elevator with
        // PURPLE_SHULKER_BOX. Renaming the file to data.yml.bak keeps the migration from running
        // on the next start.
        File oldData = new File(getDataFolder(), "data.yml");
        if (oldData.exists()) {
            getLogger().info("Migrando datos de YAML a SQLite...");
            DataManager oldManager = new DataManager(this);
            for (Location loc : oldManager.getElevatorLocations()) {
                databaseManager.addElevator(loc, "shulker", "PURPLE_SHULKER_BOX", null);
            }
            oldData.renameTo(new File(getDataFolder(), "data.yml.bak"));
            getLogger().info("Migración completada.");
        }

        // psHook stays null without ProtectionStones, so callers of getPsHook must check for null.
        if (getServer().getPluginManager().getPlugin("ProtectionStones") != null) {
            this.psHook = new PSHook();
            getLogger().info("Compatibilidad con ProtectionStones activada.");
        }

        getServer().getPluginManager().registerEvents(new ElevatorListener(this), this);
        getServer().getPluginManager().registerEvents(elevatorGUI, this);
        getCommand("ultraelevators").setExecutor(new ElevatorCommand(this));
        getCommand("ultraelevators").setTabCompleter(new ElevatorCommand(this));

        // The elevator task starts after 20 ticks and then runs every 10 ticks, which is one
        // second and then every half second at 20 ticks per second.
        new ElevatorTask(this).runTaskTimer(this, 20L, 10L);

        getLogger().info("UltraElevators activado correctamente.");
    }

    @Override
    public void onDisable() {
        // Null checks are needed because onDisable can run after onEnable stopped partway.
        if (typeManager != null) {
            typeManager.unregisterRecipes();
        }
        if (databaseManager != null) {
            databaseManager.close();
        }
    }

    /**
     * Each bundled file is copied only when missing and is then read again. The first call creates
     * the TypeManager, whose constructor loads the types; later calls reload the types, which
     * re-registers their recipes.
     */
    public void reloadConfigs() {
        saveDefaultConfig();
        reloadConfig();

        File guiFile = new File(getDataFolder(), "guis.yml");
        if (!guiFile.exists()) saveResource("guis.yml", false);
        guiConfig = YamlConfiguration.loadConfiguration(guiFile);

        File msgFile = new File(getDataFolder(), "messages.yml");
        if (!msgFile.exists()) saveResource("messages.yml", false);
        messagesConfig = YamlConfiguration.loadConfiguration(msgFile);

        File guideFile = new File(getDataFolder(), "guide.txt");
        if (!guideFile.exists()) saveResource("guide.txt", false);

        if (typeManager == null) {
            typeManager = new TypeManager(this);
        } else {
            typeManager.loadTypes();
        }
    }

    public WGHook getWgHook() {
        return wgHook;
    }

    public PSHook getPsHook() {
        return psHook;
    }

    public TypeManager getTypeManager() {
        return typeManager;
    }

    public ElevatorGUI getElevatorGUI() {
        return elevatorGUI;
    }

    public HookManager getHookManager() {
        return hookManager;
    }

    public FileConfiguration getGuiConfig() {
        return guiConfig;
    }

    public FileConfiguration getMessagesConfig() {
        return messagesConfig;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }
}
