// Stand-in for the game server's API (stubs/): an online player whose UUID follows from the name,
// who holds every permission when op; what the player sees and hears is printed by the Server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private Inventory openInventory;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public class Spigot {

        public void sendMessage(BaseComponent... components) {
            for (BaseComponent component : components)
                Player.this.sendMessage(component.toLegacyText() + (component.getClickEvent() == null ? "" : " [click: " + component.getClickEvent().getValue() + "]"));
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every permission is granted to ops and denied to everyone else, unlike Bukkit, which also
     * grants non-ops permissions that default to true.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name, message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        sendMessage("game mode " + gameMode);
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Always succeeds and fires no event, unlike Bukkit, where a cancelled teleport returns false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        sendMessage("teleported to " + location);
        return true;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("hears " + sound);
    }

    /**
     * Null when no window is open, whereas Bukkit returns the player's own inventory view.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        show("window " + inventory.getTitle(), inventory);
    }

    public void updateInventory() {
        if (openInventory != null) show("window updated " + openInventory.getTitle(), openInventory);
    }

    public void closeInventory() {
        if (openInventory == null) return;
        Inventory closed = openInventory;
        openInventory = null;
        Bukkit.getServer().callEvent(new InventoryCloseEvent(this, closed));
    }

    /**
     * Prints game mode, location, held slot and inventory for the console's "look".
     */
    public void look() {
        sendMessage("game mode " + gameMode + ", at " + location + ", holding slot " + inventory.getHeldItemSlot());
        show("inventory", inventory);
    }

    private void show(String heading, Inventory shown) {
        sendMessage(heading);
        for (int slot = 0; slot < shown.getSize(); slot++)
            if (shown.getItem(slot) != null) sendMessage("  " + slot + " " + shown.getItem(slot));
    }
}
