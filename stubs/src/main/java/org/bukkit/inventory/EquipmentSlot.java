// Stand-in for the game server's API (stubs/): the hand an interaction is made with.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
