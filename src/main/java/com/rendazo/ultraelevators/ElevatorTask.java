/*
 * Spawns an ambient particle cloud at each recorded elevator whenever the scheduler runs it,
 * taking the particle name, amount and speed from the elevator's type. Locations without a world,
 * without a record or with an unknown type are skipped.
 */
package com.rendazo.ultraelevators;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

public class ElevatorTask extends BukkitRunnable {

    private final UltraElevators plugin;

    public ElevatorTask(UltraElevators plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Location loc : plugin.getDatabaseManager().getElevators()) {
            if (loc.getWorld() == null)
                continue;

            DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(loc);
            if (data == null)
                continue;

            ElevatorType type = plugin.getTypeManager().getType(data.typeId);
            if (type != null) {
                try {
                    // An unknown particle name throws; the exception is swallowed so the remaining
                    // elevators still get their particles.
                    Particle particle = Particle.valueOf(type.getParticleType());
                    loc.getWorld().spawnParticle(particle, loc.clone().add(0.5, 0.5, 0.5),
                            type.getParticleAmount(), 0.5, 0.5, 0.5, type.getParticleSpeed());
                } catch (Exception ignored) {
                }
            }
        }
    }
}
