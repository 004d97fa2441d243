// Stand-in for the game server's API (stubs/): a player's 36 slots (hotbar 0-8), armour and held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    private ItemStack[] armorContents = new ItemStack[4];
    private int heldItemSlot;

    public PlayerInventory() {
        super(null, 36, "inventory");
    }

    public ItemStack[] getArmorContents() {
        return armorContents.clone();
    }

    public void setArmorContents(ItemStack[] armorContents) {
        this.armorContents = armorContents.clone();
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int heldItemSlot) {
        this.heldItemSlot = heldItemSlot;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldItemSlot);
    }
}
