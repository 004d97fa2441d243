// Stand-in for the game server's API (stubs/): the materials that the plug-in names, and AIR.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, BOOK, DIAMOND, EGG, EMERALD, INK_SAC,
    MUSIC_DISC_OTHERSIDE, NOTE_BLOCK, PLAYER_HEAD
}
