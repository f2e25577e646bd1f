// Stand-in for Paper's org.bukkit.configuration.file.FileConfiguration.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfiguration;

/**
 * No load or save methods here, unlike Bukkit's FileConfiguration.
 */
public abstract class FileConfiguration extends MemoryConfiguration {
}
