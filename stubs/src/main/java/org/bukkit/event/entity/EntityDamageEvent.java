// Stand-in for Paper's org.bukkit.event.entity.EntityDamageEvent (a shorter constructor).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private final DamageCause cause;

    public EntityDamageEvent(Entity damagee, DamageCause cause) {
        super(damagee);
        this.cause = cause;
    }

    public DamageCause getCause() { return cause; }

    public enum DamageCause {
        /**
         * Only four of Bukkit's many damage causes.
         */
        FIRE, LAVA, FIRE_TICK, FALL
    }
}
