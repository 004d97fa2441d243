// Stand-in for the game server's API (stubs/): a world and a position; equal for the same place.
package org.bukkit;

import java.util.Objects;

/**
 * Has no yaw or pitch, which Bukkit's Location also keeps and compares in equals.
 */
public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Location location && world == location.world && x == location.x && y == location.y && z == location.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        // Prints the world name and coordinates, whereas Bukkit prints
        // Location{world=...,x=...,...}.
        return (world == null ? "no world" : world.getName()) + " " + x + ", " + y + ", " + z;
    }
}
