// Stand-in for Paper's org.bukkit.configuration.MemoryConfiguration.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {
}
