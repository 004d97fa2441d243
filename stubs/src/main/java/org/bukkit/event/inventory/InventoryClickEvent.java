// Stand-in for the game server's API (stubs/): a click on a raw slot of an open window; raw slots
// past the window are the player's own inventory, its slots 9-35 and then the hotbar 0-8.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Player whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private final ItemStack currentItem;
    private final boolean rightClick;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot, boolean rightClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
        int own = rawSlot - inventory.getSize();
        int slot = own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
        currentItem = own < 0 ? inventory.getItem(slot) : whoClicked.getInventory().getItem(slot);
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isRightClick() {
        return rightClick;
    }
}
