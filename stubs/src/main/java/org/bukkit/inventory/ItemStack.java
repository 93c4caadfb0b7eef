// Stand-in for the Bukkit API (not served here): only what the Communism plug-in and the stand-in server use.
package org.bukkit.inventory;

public class ItemStack {

    private final String type;
    private final int amount;

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    /**
     * Prints as amount then type, unlike the text of Bukkit's ItemStack.
     */
    @Override
    public String toString() {
        return amount + " " + type;
    }
}
