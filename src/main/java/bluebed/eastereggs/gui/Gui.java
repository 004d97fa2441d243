/*
 * Base for the plug-in's menus. A subclass fills the inventory it passes to the constructor,
 * usually with items from createItem. openInventory shows that one inventory to a player, and
 * handleInventoryClick receives its clicks.
 */
package bluebed.eastereggs.gui;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A menu over one inventory; InventoryClickListener hands it the clicks made in that inventory.
 */
public abstract class Gui {
    protected final Inventory inventory;

    public Gui(Inventory inventory) {
        this.inventory = inventory;
    }

    protected ItemStack createItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        // The lore lines keep the order of the varargs; passing no lore gives an empty list.
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    public void openInventory(Player player) {
        player.openInventory(inventory);
    }

    public abstract void handleInventoryClick(InventoryClickEvent event);
}
