/*
 * Paged picker over every Bukkit Sound for one player and one MusicSelect choice. Slots 0–26 show
 * one note block per sound on the current page, and slots 27, 31 and 35 hold the previous-page,
 * home and next-page buttons. A left-click stores the sound's ordinal under music.<choice> in the
 * plugin config and saves it, while a right-click plays the sound to that player only. Each new
 * instance is put in the static viewers map under its player, replacing any earlier one.
 */
package bluebed.eastereggs.gui.impl;

import bluebed.eastereggs.EasterEggs;
import bluebed.eastereggs.gui.Gui;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.util.MusicSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MusicSelectGui extends Gui {

    @Getter
    private static final HashMap<Player, MusicSelectGui> viewers = new HashMap<>();
    /**
     * Read once; this order decides both which page a sound is on and the ordinal that gets
     * stored.
     */
    private static final Sound[] sounds = Sound.values();

    public static InventoryHolder holder = () -> null;

    MusicSelect choice;
    /**
     * 1-based page number, kept between 1 and 100 by the buttons.
     */
    int page;

    public MusicSelectGui(Player p, MusicSelect choice, int page) {
        super(Bukkit.createInventory(holder, 36, "§eEasterEggs > Select Music"));

        this.choice = choice;
        this.page = page;

        ItemStack filler = createItem(Material.BLACK_STAINED_GLASS_PANE, "§7");
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, filler);
        }

        inventory.setItem(27, createItem(Material.ARROW, "§a< Page"));
        inventory.setItem(31, createItem(Material.ARROW, "§7Home"));
        inventory.setItem(35, createItem(Material.ARROW, "§aPage >"));

        // Opened with only filler panes; updateInventory then puts the sound items into slots
        // 0–26.
        p.openInventory(inventory);
        viewers.put(p, this);
        updateInventory(p, page);
    }

    @Override
    public void handleInventoryClick(InventoryClickEvent event) {
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();

        // Ignores clicks on empty slots, outside the window, where the slot is negative, and in the
        // player's own inventory.
        if (event.getCurrentItem() == null || event.getRawSlot() < 0 || event.getRawSlot() >= inventory.getSize()) return;

        switch (event.getRawSlot()) {
            case 27 -> {
                // Page 1 is the lowest, so going back from it only sends an error.
                if (this.page > 1)
                    updateInventory(player, --this.page);
                else
                    player.sendMessage("§cYou cannot do this!");
            }
            case 31 -> GuiManager.getGui(HomeGui.holder).openInventory(player);
            case 35 -> {
                // Pages stop at 100; pages past the last sound show empty slots, because
                // updateInventory sets them to null.
                if (this.page < 100)
                    updateInventory(player, ++this.page);
                else
                    player.sendMessage("§cYou cannot do this!");
            }
            // Every other slot in this menu, including filler panes, which handleSoundSelection
            // ignores by type.
            default -> handleSoundSelection(event, player);
        }
    }

    private void handleSoundSelection(InventoryClickEvent event, Player player) {
        if (event.getCurrentItem().getType() == Material.NOTE_BLOCK) {
            // The display name is the bare enum name set in updateInventory, so valueOf turns it
            // back into the Sound.
            Sound sound = Sound.valueOf(event.getCurrentItem().getItemMeta().getDisplayName());
            if (event.isRightClick()) {
                player.playSound(player.getLocation(), sound, 1f, 1f);
                player.sendMessage("§aPlaying sound " + sound.name());
            } else {
                // Stored as the ordinal, so it only matches while Sound.values keeps this order.
                // Saved without a reload: reloadConfig would give getConfig a new object, so
                // later saves would write that instead of getPluginConfig and drop later choices.
                EasterEggs.getPluginConfig().set("music." + choice.name(), sound.ordinal());
                EasterEggs.getInstance().saveConfig();

                player.sendMessage("§aSet " + choice.name() + " to " + sound.name());
            }
        }
    }

    public void updateInventory(Player player, int page) {
        // Page p starts at sound index (p−1)×27; for example, page 3 starts at 54 and shows sounds
        // 54–80 in slots 0–26.
        int startIndex = (page - 1) * 27;
        for (int i = 0; i < 27; i++) {
            int soundIndex = startIndex + i;
            if (soundIndex >= sounds.length) {
                // Clears any item left from an earlier page in slots beyond the last sound.
                inventory.setItem(i, null);
                continue;
            }
            Sound sound = sounds[soundIndex];

            ItemStack item = createItem(Material.NOTE_BLOCK, sound.name());
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            lore.add("§7");
            lore.add("§eLeft-Click§7: Set Sound");
            lore.add("§eRight-Click§7: Hear Sound");
            meta.setLore(lore);
            item.setItemMeta(meta);

            inventory.setItem(i, item);
        }

        // Pushes the changed slots to the client's open window.
        player.updateInventory();
    }

}
