/* Stand-in for Forge 14.23: finds a declared field under the first of its names that exists. */
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public final class ReflectionHelper {
    private ReflectionHelper() {}

    public static Field findField(Class<?> c, String... names) {
        for (String n : names) {
            try {
                Field f = c.getDeclaredField(n);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // try the next name
            }
        }
        throw new RuntimeException("no field " + String.join("/", names) + " in " + c.getName());
    }
}
