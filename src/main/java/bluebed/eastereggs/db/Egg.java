package bluebed.eastereggs.db;

/**
 * One stored egg: its id and the world and block position of its head.
 */
public class Egg {
    public final int id;
    public final String world;
    public final int x;
    public final int y;
    public final int z;

    public Egg(int id, String world, int x, int y, int z) {
        this.id = id;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
