/*
 * Listens for player events and, for each sharing flag set in the plugin config, announces the
 * event to everyone and copies its effect to the other online players. Pickups duplicate the item,
 * damage is subtracted from every other player's health, experience changes are repeated, and
 * entering a bed resets the world time. Chat can be replaced by a broadcast built from a
 * configured format. Flags are read on every event, so commands that toggle them take effect
 * without re-registering.
 */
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

public class CommunismListener implements Listener {

    /**
     * Read once when the listener is constructed, so a later change to broadcast-prefix in the
     * loaded config is not picked up here.
     */
    private String prefix = ChatColor.translateAlternateColorCodes('&', Communism.getInstance().getConfig().get("broadcast-prefix").toString());


    /**
     * Cancelled pickups are skipped, so items are only copied when the picker actually receives
     * one.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {

        if (Communism.getInstance().getConfig().getBoolean("share-items")) {

            Bukkit.broadcastMessage(prefix + event.getPlayer().getName() + " has picked up " + event.getItem().getName() + '.');

            for (Player players : Bukkit.getOnlinePlayers()) {

                if (!players.equals(event.getPlayer())) {

                    // The picker keeps the original through the normal pickup; every other online
                    // player gets the same stack added.
                    players.getInventory().addItem(event.getItem().getItemStack());

                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerDamage(EntityDamageEvent event) {

        if (Communism.getInstance().getConfig().getBoolean("share-damage")) {

            if (!(event.getEntity() instanceof Player)) {

                return; // only damage taken by players is shared

            }

            Player player = (Player) event.getEntity();

            // Damage is counted in health points, two per heart; 5.0 damage is announced as 2.5
            // hearts.
            double hearts = event.getDamage() / 2.0;

            Bukkit.broadcastMessage(prefix + player.getName() + " has took " + hearts + " hearts of damage!");

            for (Player players : Bukkit.getOnlinePlayers()) {

                if (!players.equals(player)) {

                    // The full damage, not the heart count, is removed. A player at 3.0 health hit
                    // by 5.0 drops to 0.0 because Math.max keeps health from going negative.
                    players.setHealth(Math.max(0.0, players.getHealth() - event.getDamage()));
                }
            }
        }
    }

    @EventHandler
    public void onPlayerExpChange(PlayerExpChangeEvent event) {

        if (Communism.getInstance().getConfig().getBoolean("share-exp")) {

            // An amount of zero takes the else branch and is announced as used.
            if (event.getAmount() > 0) {

                Bukkit.broadcastMessage(prefix + event.getPlayer().getName() + " has gained " + event.getAmount() + " experience.");

            } else {

                Bukkit.broadcastMessage(prefix + event.getPlayer().getName() + " has used " + event.getAmount() + " experience.");

            }

            for (Player players : Bukkit.getOnlinePlayers()) {

                if (!players.equals(event.getPlayer())) {

                    // Gives the event amount as experience points.
                    players.giveExp(event.getAmount());
                }
            }
        }
    }

    @EventHandler
    public void onPlayerBedEnter(PlayerBedEnterEvent event) {

        if (Communism.getInstance().getConfig().getBoolean("share-bed-enter")) {

            Bukkit.broadcastMessage(prefix + event.getPlayer().getName() + " has entered a bed o.O.");

            // Time 0 is the start of the day in that player's world.
            event.getPlayer().getWorld().setTime(0);
        }
    }

    @EventHandler
    public void onPlayerChat(PlayerChatEvent event) {

        if (Communism.getInstance().getConfig().getBoolean("communist-chat")) {

            // The normal chat message is suppressed and replaced by the broadcast, so each message
            // appears once in the configured format.
            event.setCancelled(true);

            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Communism.getInstance().getConfig().get("communist-chat-format").toString()
                    .replace("[player]", event.getPlayer().getName()).replace("[message]", event.getMessage())));
        }

    }
}
