/*
 * Shared 27-slot menu for picking which of three event sounds to change. Slots 11, 13 and 15 map
 * to FOUND_ONE, FOUND_ALL and ALREADY_FOUND, and slot 22 goes back home. Unlike the other menus,
 * each sound choice builds a fresh MusicSelectGui at page 1 rather than reusing a registered one.
 */
package bluebed.eastereggs.gui.impl;

import bluebed.eastereggs.gui.Gui;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.util.MusicSelect;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class MusicHomeGui extends Gui {

    public static InventoryHolder holder = () -> null;

    public MusicHomeGui() {
        super(Bukkit.createInventory(holder, 27, "§eEasterEggs > Music"));

        ItemStack filler = createItem(Material.BLACK_STAINED_GLASS_PANE, "§7");
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, filler);
        }

        inventory.setItem(11, createItem(Material.DIAMOND, "§aFound One Sound", "§7", "§7For when a player finds one egg"));
        inventory.setItem(13, createItem(Material.EMERALD, "§aFound All Sound", "§7", "§7For when a player finds all eggs"));
        inventory.setItem(15, createItem(Material.BARRIER, "§cAlready found", "§7", "§7For when a player has already found", "§7a specific egg or all eggs."));

        inventory.setItem(22, createItem(Material.ARROW, "§7Go Back"));
    }

    @Override
    public void handleInventoryClick(InventoryClickEvent event) {
        // Cancelled first so no click can move the menu's items, whichever slot it hits.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();

        switch (event.getRawSlot()) {
            // Not registered in GuiManager; the MusicSelectGui constructor opens itself for this
            // player.
            case 11 -> new MusicSelectGui(player, MusicSelect.FOUND_ONE, 1);
            case 13 -> new MusicSelectGui(player, MusicSelect.FOUND_ALL, 1);
            case 15 -> new MusicSelectGui(player, MusicSelect.ALREADY_FOUND, 1);
            case 22 -> GuiManager.getGui(HomeGui.holder).openInventory(player);
        }
    }

}
