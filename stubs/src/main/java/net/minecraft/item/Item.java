/* Stand-in for Minecraft 1.12.2: an item kind with its registry name, numeric id and maximum damage (damageable above 0). */
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>();
    private static int nextId = 256;
    public static final Item IRON_HELMET = register("iron_helmet", new Item(165));
    public static final Item APPLE = register("apple", new Item(0));

    private final int maxDamage;
    private ResourceLocation name;

    public Item(int maxDamage) { this.maxDamage = maxDamage; }

    /** Registers an item that is no block under minecraft: or ns:name with the next free id. */
    public static <I extends Item> I register(String name, I item) { return register(++nextId, name, item); }

    public static <I extends Item> I register(int id, String name, I item) {
        ResourceLocation rl = new ResourceLocation(name);
        ((Item) item).name = rl;
        field_150901_e.func_177775_a(id, rl, item);
        return item;
    }

    public ResourceLocation getRegistryName() { return name; }

    public int func_77612_l() { return maxDamage; }

    public static int func_150891_b(Item item) { return field_150901_e.func_148757_b(item); }
}
