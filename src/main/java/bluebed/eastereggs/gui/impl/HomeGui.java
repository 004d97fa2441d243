/*
 * Shared 27-slot home menu. Every slot is filled with a pane, then slots 11, 13 and 15 hold Setup,
 * View Eggs and Change Music. Each click is cancelled so items can't be taken. Slot 11 puts the
 * clicker into setup mode and closes the menu. Slots 13 and 15 open the shared View and Music
 * menus, found in GuiManager by their holders.
 */
package bluebed.eastereggs.gui.impl;

import bluebed.eastereggs.EasterEggs;
import bluebed.eastereggs.gui.Gui;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.manager.admin.AdminManager;
import bluebed.eastereggs.util.SkullUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HomeGui extends Gui {

    /**
     * Empty lambda used only as this menu's identity key in GuiManager and as its inventory
     * holder; its getInventory returns null.
     */
    public static InventoryHolder holder = () -> null;

    public HomeGui() {
        super(Bukkit.createInventory(holder, 27, "§eEasterEggs > Home"));

        ItemStack filler = createItem(Material.BLACK_STAINED_GLASS_PANE, "§7");
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, filler);
        }

        inventory.setItem(11, createItem(Material.EGG, "§aSetup"));
        inventory.setItem(13, createItem(Material.BOOK, "§aView Eggs"));
        inventory.setItem(15, createItem(Material.MUSIC_DISC_OTHERSIDE, "§aChange Music"));

    }

    @Override
    public void handleInventoryClick(InventoryClickEvent event) {
        event.setCancelled(true);
        // Raw slots 0–26 are this menu and higher ones are the player's own inventory, so clicks
        // there match no case and do nothing.
        switch (event.getRawSlot()) {
            case 11 -> {
                setup((Player) event.getWhoClicked());
                event.getWhoClicked().closeInventory();
            }
            case 13 -> GuiManager.getGui(ViewGui.holder).openInventory((Player) event.getWhoClicked());
            case 15 -> GuiManager.getGui(MusicHomeGui.holder).openInventory((Player) event.getWhoClicked());
        }
    }

    /**
     * Puts the player into setup mode: their inventory is emptied, with the egg head in slot 0 and
     * the finish item in slot 8. Items held before are kept by the AdminUser until setup finishes.
     */
    private void setup(Player player) {
        ItemStack skull;
        String skullValue = EasterEggs.getPluginConfig().getString("skull-value");
        // With no skull-value, or an empty one, the egg item is a plain player head.
        if (skullValue == null || skullValue.isEmpty())
            skull = new ItemStack(Material.PLAYER_HEAD);
        else
            skull = SkullUtil.skullValue(new ItemStack(Material.PLAYER_HEAD), skullValue);

        // Placed ahead of clear, so the items the note above says are kept are still in the
        // inventory when the user is added.
        AdminManager.addUser(player);

        PlayerInventory inv = player.getInventory();
        inv.clear();

        ItemStack finished = createItem(Material.INK_SAC, "§aFinished!");

        // Slots 0 and 8 are the two ends of the hotbar.
        inv.setItem(0, skull);
        inv.setItem(8, finished);

        player.sendMessage("§aSetting up Easter Eggs");
    }

}
