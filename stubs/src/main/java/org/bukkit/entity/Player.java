// Stand-in for the Bukkit API (not served here): only what the Communism plug-in and the stand-in server use.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {

    @Override
    String getName();

    PlayerInventory getInventory();

    double getHealth();

    void setHealth(double health);

    void giveExp(int amount);

    World getWorld();
}
