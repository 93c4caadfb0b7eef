package me.lanriren.communism.listener;

import me.lanriren.communism.Communism;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * Each handler checks its config flag on every event, so toggles from /communist take effect at
 * once.
 */
public class CommunismListener implements Listener {

    // The color-translated prefix used for broadcasting messages
    private String prefix = ChatColor.translateAlternateColorCodes('&', Communism.getInstance().getConfig().get("broadcast-prefix").toString());

    /**
     * EventHandler for any player that may pickup an item
     *
     * @param e the event called
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerPickupItem(PlayerPickupItemEvent e) {

        if (Communism.getInstance().getConfig().getBoolean("share-items")) {
            Bukkit.broadcastMessage(prefix + e.getPlayer().getName() + " has picked up " + e.getItem().getName() + '.');

            // Every other online player gets a copy of the picked-up stack; the picker still keeps
            // the original, so one item becomes one per player.
            for (Player players : Bukkit.getOnlinePlayers())
                if (!players.equals(e.getPlayer()))
                    players.getInventory().addItem(e.getItem().getItemStack());

        }

    }

    /**
     * EventHandler for any player that may take damage
     *
     * @param e the event called
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerDamage(EntityDamageEvent e) {

        if (Communism.getInstance().getConfig().getBoolean("share-damage")) {

            if (e.getEntity() instanceof Player) {

                Player p = (Player) e.getEntity();
                // Halved only for the message; two health points make one heart, so 5.0 damage is
                // shown as 2.5 hearts.
                double hearts = e.getDamage() / 2.0;
                Bukkit.broadcastMessage(prefix + p.getName() + " has took " + hearts + " hearts of damage!");

                // Others lose the full raw damage, clamped at 0 so setHealth never gets a negative
                // value. Changing their health this way raises no further damage event, so it
                // cannot chain.
                for (Player players : Bukkit.getOnlinePlayers())
                    if (!players.equals(p))
                        players.setHealth(Math.max(0.0, players.getHealth() - e.getDamage()));

            }

        }

    }

    /**
     * EventHandler for any player that may change (add or subtract) their exp
     *
     * @param e the event called
     */
    @EventHandler
    public void onPlayerExpChange(PlayerExpChangeEvent e) {

        if (Communism.getInstance().getConfig().getBoolean("share-exp")) {

            // A zero amount takes the "used" wording. A negative amount is shown with its minus
            // sign.
            if (e.getAmount() > 0)
                Bukkit.broadcastMessage(prefix + e.getPlayer().getName() + " has gained " + e.getAmount() + " experience.");
            else
                Bukkit.broadcastMessage(prefix + e.getPlayer().getName() + " has used " + e.getAmount() + " experience.");

            // Each other player is given the same amount of experience points.
            for (Player players : Bukkit.getOnlinePlayers())
                if (!players.equals(e.getPlayer()))
                    players.giveExp(e.getAmount());

        }

    }

    /**
     * EventHandler for any player that enters a bed
     *
     * @param e the event called
     */
    @EventHandler
    public void onPlayerBedEnter(PlayerBedEnterEvent e) {

        if (Communism.getInstance().getConfig().getBoolean("share-bed-enter")) {
            Bukkit.broadcastMessage(prefix + e.getPlayer().getName() + " has entered a bed o.O.");
            // Sets the time of the sleeper's world only, to 0, the start of the day.
            e.getPlayer().getWorld().setTime(0L);
        }

    }

    /**
     * EventHandler for any player that talks in chat
     *
     * @param e the event called
     */
    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {

        if (Communism.getInstance().getConfig().getBoolean("communist-chat")) {
            // The original message is cancelled and a formatted broadcast sent in its place. The
            // message passes through colour translation, so players can use '&' colour codes.
            e.setCancelled(true);
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Communism.getInstance().getConfig().get("communist-chat-format").toString()
                    .replace("%player%", e.getPlayer().getName())
                    .replace("%message%", e.getMessage())));
        }

    }

}
