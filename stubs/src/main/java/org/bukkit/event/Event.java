// Stand-in for Paper's org.bukkit.event.Event. Here it also keeps the flag of every Cancellable event.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
