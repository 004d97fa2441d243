// Stand-in for the game server's API (stubs/): numbered slots of items that keep their holder.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /**
     * Entries past the size are dropped here; Bukkit throws IllegalArgumentException for a longer
     * array.
     */
    public void setContents(ItemStack[] contents) {
        for (int slot = 0; slot < items.length; slot++)
            items[slot] = slot < contents.length ? contents[slot] : null;
    }
}
