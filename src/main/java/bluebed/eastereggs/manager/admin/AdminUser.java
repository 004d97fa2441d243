package bluebed.eastereggs.manager.admin;

import bluebed.eastereggs.db.EasterDB;
import bluebed.eastereggs.db.Egg;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.gui.impl.ViewGui;
import bluebed.eastereggs.manager.EggManager;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * State of one admin's setup session, applied to storage by saveAllBlocks.
 */
public class AdminUser {
    private final Player player;
    /**
     * Heads placed this session; a head that is also in removedBlocks is not stored.
     */
    public Set<Block> blocks = new HashSet<>();
    /**
     * Heads broken this session and not placed again; matching stored eggs are deleted on save.
     */
    public Set<Block> removedBlocks = new HashSet<>();
    private final ItemStack[] contents;
    private final ItemStack[] armorContents;

    public AdminUser(Player player) {
        this.player = player;
        // Copies, as setup clears the live inventory; finishing setup gives these back.
        contents = player.getInventory().getContents();
        armorContents = player.getInventory().getArmorContents();
        player.setGameMode(GameMode.CREATIVE);
    }

    public Player getPlayer() {
        return player;
    }

    public void addBlock(Block block) {
        // A head placed where one was broken this session only undoes that break, so a stored egg
        // there stays with its progress.
        if(!removedBlocks.remove(block)) blocks.add(block);
    }

    public void removeBlock(Block block) {
        // Recorded separately instead of removed from blocks, so saving can also delete eggs
        // stored before this session.
        removedBlocks.add(block);
    }

    public Set<Block> getBlocks() {
        return blocks;
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack[] getArmorContents() {
        return armorContents;
    }

    public void saveAllBlocks() {
        // Store placed eggs that were not removed again in the same session
        for(Block block : blocks) {
            if(removedBlocks.contains(block)) continue;
            EasterDB.instance.addEggToStorage(block);
        }
        // Delete stored eggs whose block was broken during setup
        for(Egg egg : EggManager.getEggs()) {
            String skullWorld = egg.world;
            if(skullWorld == null) continue;
            Location skullLocation = new Location(Bukkit.getWorld(skullWorld), egg.x, egg.y, egg.z);
            // Location equality compares world and coordinates, so only an egg at the same world
            // and position matches.
            if(removedBlocks.stream().anyMatch(block -> block.getLocation().equals(skullLocation))) {
                EasterDB.instance.removeEggFromStorage(Bukkit.getWorld(skullWorld).getBlockAt(skullLocation));
                // Also clears the egg id from stored player progress.
                EasterDB.instance.removeEggFromPlayerStorage(egg.id);
            }
        }
        ((ViewGui)GuiManager.getGui(ViewGui.holder)).populateInventory();
    }
}
