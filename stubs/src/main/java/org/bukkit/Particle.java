// Stand-in for Paper's org.bukkit.Particle.
package org.bukkit;

public enum Particle {
    ASH, WITCH, FLAME
}
