// Stand-in for the game server's API (stubs/): the base of the events, with the cancel flag that
// the Server reads after the handlers ran.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
