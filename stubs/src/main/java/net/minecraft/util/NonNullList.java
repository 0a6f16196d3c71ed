/* Stand-in for Minecraft 1.12.2: a fixed-size list whose empty places hold a fill value. */
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> items;

    private NonNullList(List<E> items) { this.items = items; }

    public static <E> NonNullList<E> func_191197_a(int size, E fill) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)));
    }

    @Override public E get(int i) { return items.get(i); }

    /**
     * Unlike Minecraft's, which rejects null, this stub stores null.
     */
    @Override public E set(int i, E e) { return items.set(i, e); }

    @Override public int size() { return items.size(); }
}
