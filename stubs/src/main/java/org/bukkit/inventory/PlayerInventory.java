// Stand-in for the Bukkit API (not served here): only what the Communism plug-in and the stand-in server use.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

    /**
     * @return the stacks that did not fit, by their index in items
     */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
