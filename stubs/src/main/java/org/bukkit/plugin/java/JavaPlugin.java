// Stand-in for Paper's org.bukkit.plugin.java.JavaPlugin. The stand-in host calls init and setEnabled.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private String name;
    private File dataFolder;
    private boolean enabled;
    private FileConfiguration config;

    /**
     * Unlike Paper's constructor, which throws unless a plug-in class loader loaded the class,
     * this one accepts any caller.
     */
    public JavaPlugin() {
    }

    /** The plug-in's name and data folder, and the commands its plugin.yml declares. */
    public final void init(String name, File dataFolder, List<String> commandNames) {
        this.name = name;
        this.dataFolder = dataFolder;
        for (String command : commandNames) commands.put(command, new PluginCommand(command, this));
    }

    /** As on the real server: the flag is set first, then onEnable or onDisable runs. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public final String getName() { return name; }
    @Override
    public final File getDataFolder() { return dataFolder; }
    @Override
    public final Server getServer() { return Bukkit.getServer(); }
    @Override
    public final boolean isEnabled() { return enabled; }
    @Override
    public Logger getLogger() { return Logger.getLogger(name); }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    @Override
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    @Override
    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    /** Copies a file of the plug-in's jar into its data folder; an existing file stays unless replace is set. */
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            // An existing file is skipped silently here, where Paper logs a warning.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().severe("Could not save " + out + ": " + e);
        }
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
