/* Stand-in for Forge 14.23: one setting of a Configuration: a value or a list, its default and comment. */
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

public class Property {
    final char type;
    final boolean isList;
    String value;
    List<String> values = new ArrayList<>();
    String comment, defaultValue;

    Property(char type, boolean isList) {
        this.type = type;
        this.isList = isList;
    }

    /**
     * Text other than true or false gives false here; Forge gives the default.
     */
    public boolean getBoolean() { return Boolean.parseBoolean(value.trim()); }

    public int getInt() {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt(defaultValue);
        }
    }

    public double getDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.parseDouble(defaultValue);
        }
    }

    public String[] getStringList() { return values.toArray(new String[0]); }

    public int[] getIntList() {
        List<Integer> out = new ArrayList<>();
        for (String v : values) {
            try {
                out.add(Integer.parseInt(v.trim()));
            } catch (NumberFormatException ignored) {
                // an entry that is no number is left out
            }
        }
        return out.stream().mapToInt(Integer::intValue).toArray();
    }
}
