/* Stand-in for Minecraft 1.12.2: what kind of world a dimension is; here its id and name. */
package net.minecraft.world;

public class WorldProvider {
    private final int dimension;
    public final String name;

    public WorldProvider(int dimension, String name) {
        this.dimension = dimension;
        this.name = name;
    }

    public int getDimension() { return dimension; }
}
