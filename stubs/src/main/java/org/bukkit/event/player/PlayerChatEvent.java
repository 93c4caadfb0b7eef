// Stand-in for the Bukkit API (not served here): only what the Communism plug-in and the stand-in server use.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's PlayerChatEvent, this class does not implement Cancellable, so an
 * ignoreCancelled handler still receives a cancelled chat.
 */
public class PlayerChatEvent extends PlayerEvent {

    private final String message;
    private boolean cancelled;

    public PlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
