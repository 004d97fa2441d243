package bluebed.eastereggs.util;

import bluebed.eastereggs.db.EasterDB;
import bluebed.eastereggs.db.Egg;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.gui.impl.ViewGui;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class User {

    /**
        * Represents a user who is in the process of creating an egg
        */
    private final Player player;
    public Set<Block> blocks = new HashSet<>();
    public Set<Block> removedBlocks = new HashSet<>();
    private final PlayerInventory inventory;

    public User(Player player) {
        this.player = player;
        this.inventory = player.getInventory();
        player.setGameMode(GameMode.CREATIVE);
    }

    public Player getPlayer() {
        return this.player;
    }

    public void addBlock(Block block) {
        // Placing again where a block was removed only undoes the removal.
        if (!removedBlocks.remove(block)) blocks.add(block);
    }

    /**
     * Only marks the block; it stays in blocks and is filtered out when saving.
     */
    public void removeBlock(Block block) {
        removedBlocks.add(block);
    }

    public Set<Block> getBlocks() {
        return blocks;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void saveAllBlocks() {
        // Save all blocks we want to save
        for (Block block : blocks) {
            // A block removed after it was last placed during the session is never stored.
            if (removedBlocks.contains(block)) continue;
            EasterDB.instance.addEggToStorage(block);
        }

        // Delete blocks marked for deletion marked in the database
        for (Egg egg : EasterDB.instance.getEggs()) {

            String skullWorld = egg.world;
            // Eggs with no world name cannot be located, so they are left alone.
            if (skullWorld == null) continue;

            Location skullLocation = new Location(Bukkit.getWorld(skullWorld), egg.x, egg.y, egg.z);

            // If the database contains a block which was removed
            if (removedBlocks.stream().anyMatch(removed -> removed.getLocation().equals(skullLocation))) {
                EasterDB.instance.removeEggFromPlayerStorage(egg.id);
                EasterDB.instance.removeEggFromStorage(Bukkit.getWorld(skullWorld).getBlockAt(skullLocation));
            }
        }

        // Refresh the view so it lists the eggs after this save.
        ((ViewGui) GuiManager.getGui(ViewGui.holder)).populateInventory();
    }



}
