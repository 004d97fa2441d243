/*
 * Shared 54-slot menu listing stored eggs. The top row is filler with a Back arrow at slot 0, and
 * each egg gets a head in slots 9–53, named by its id, with its coordinates and world in the lore.
 * Clicking a head parses that id and teleports the player to the egg. Back, or the barrier shown
 * when there are no eggs, returns to the home menu. The list is built in the constructor and
 * changes only when populateInventory runs again, as the reset command calls it.
 */
package bluebed.eastereggs.gui.impl;

import bluebed.eastereggs.EasterEggs;
import bluebed.eastereggs.db.Egg;
import bluebed.eastereggs.gui.Gui;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.manager.EggManager;
import bluebed.eastereggs.util.SkullUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ViewGui extends Gui {

    public static InventoryHolder holder = () -> null;

    public ViewGui() {
        super(Bukkit.createInventory(holder, 54, "§eEasterEggs > View"));
        populateInventory();
    }

    public void populateInventory() {
        // Clearing first removes heads from a previous build, so eggs that no longer exist drop
        // out.
        inventory.clear();

        ItemStack filler = createItem(Material.BLACK_STAINED_GLASS_PANE, "§7");
        for (int i = 0; i < 9; i++) {
            inventory.setItem(i, filler);
        }

        inventory.setItem(0, createItem(Material.ARROW, "§cBack"));

        List<Egg> eggs = EggManager.getEggs();
        if (eggs.isEmpty()) {
            inventory.setItem(13, createItem(Material.BARRIER, "§cNo Easter Eggs Found!"));
            return;
        }

        int slotIndex = 9;

        String skullValue = EasterEggs.getPluginConfig().getString("skull-value");
        for (Egg egg : eggs) {
            // Only 45 slots (9–53) are available, so any eggs after the 45th are not shown.
            if (slotIndex >= inventory.getSize()) break;

            ItemStack skull;
            // A missing skull-value gives a plain player head.
            if (skullValue == null)
                skull = new ItemStack(Material.PLAYER_HEAD);
            else
                skull = SkullUtil.skullValue(new ItemStack(Material.PLAYER_HEAD), skullValue);

            ItemMeta meta = skull.getItemMeta();
            if (meta != null) {
                // The name holds only the id, which teleportToSkull parses back into an integer,
                // so it must stay a bare number.
                meta.setDisplayName(String.valueOf(egg.id));
                List<String> lore = new ArrayList<>();
                lore.add("§7");
                lore.add("§7X: " + egg.x + " Y: " + egg.y + " Z: " + egg.z);
                lore.add("§7World: " + egg.world);
                meta.setLore(lore);
                skull.setItemMeta(meta);
            }

            inventory.setItem(slotIndex++, skull);
        }
    }

    @Override
    public void handleInventoryClick(InventoryClickEvent event) {
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();

        int slot = event.getRawSlot();
        // Slot 13 can also hold the fifth egg's head (slot 9 + 4), so the barrier check tells the
        // empty-list message apart from an egg.
        if (slot == 0 || (slot == 13 && event.getCurrentItem() != null && event.getCurrentItem().getType().equals(Material.BARRIER))) {
            GuiManager.getGui(HomeGui.holder).openInventory(player);
            return;
        }

        // Raw slots 54 and up belong to the player's own inventory and are ignored.
        if (slot >= 9 && slot < inventory.getSize()) {
            ItemStack clickedItem = event.getCurrentItem();
            if (clickedItem == null || !clickedItem.hasItemMeta() || clickedItem.getItemMeta().getDisplayName() == null) return;

            String skullId = clickedItem.getItemMeta().getDisplayName();
            teleportToSkull(player, skullId);
        }
    }

    private void teleportToSkull(Player player, String skullId) {
        // The egg is looked up again by id, so one removed since the menu was built gets the
        // not-exists message.
        Egg egg = EggManager.getEgg(Integer.parseInt(skullId));
        if (egg == null) {
            player.sendMessage("§cThat egg does not exist!");
            return;
        }
        if (egg.world.isEmpty()) {
            player.sendMessage("§cInvalid skull location data!");
            return;
        }

        Location location = new Location(Bukkit.getWorld(egg.world), egg.x, egg.y, egg.z);
        player.teleport(location);
        player.sendMessage("§aTeleported to skull with ID: " + skullId);
    }

}
