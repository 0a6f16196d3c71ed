/*
 * Stand-in for Forge 14.23: settings in a plain text file of categories ("name {" ... "}"), each key
 * under its comment as "T:key=value" (T is I, D, B or S), a list as "T:key <", one value a line, ">".
 * A get adds a missing key with its default and marks the configuration changed; getInt with a range
 * clamps the value to it.
 */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    private final Map<String, String> categoryComments = new LinkedHashMap<>();
    private boolean changed;

    /**
     * Unlike Forge's, which loads the file when constructed, this stub reads nothing until load is
     * called.
     */
    public Configuration(File file) { this.file = file; }

    public void load() {
        categories.clear();
        changed = false;
        if (!file.exists()) return;
        try {
            Map<String, Property> cat = null;
            Property list = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    if (line.equals(">")) list = null;
                    else if (!line.isEmpty()) list.values.add(line);
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    cat = category(line.substring(0, line.length() - 1).trim());
                } else if (line.equals("}")) {
                    // Closing a category returns to no category here; Forge returns to the
                    // enclosing one, as it nests categories.
                    cat = null;
                } else if (cat != null && line.length() > 2 && line.charAt(1) == ':') {
                    if (line.endsWith("<")) {
                        list = new Property(line.charAt(0), true);
                        cat.put(line.substring(2, line.length() - 1).trim(), list);
                    } else if (line.indexOf('=') > 0) {
                        Property p = new Property(line.charAt(0), false);
                        p.value = line.substring(line.indexOf('=') + 1);
                        // Keys are taken as written; Forge also accepts and strips quotes around a
                        // key.
                        cat.put(line.substring(2, line.indexOf('=')).trim(), p);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + file, e);
        }
    }

    private Map<String, Property> category(String name) { return categories.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    public void setCategoryComment(String category, String comment) {
        category(category);
        categoryComments.put(category, comment);
    }

    private Property get(String category, String key, char type, List<String> defaults, String comment, boolean isList) {
        Map<String, Property> cat = category(category);
        Property p = cat.get(key);
        if (p == null) {
            p = new Property(type, isList);
            p.values = new ArrayList<>(defaults);
            p.value = defaults.isEmpty() ? "" : defaults.get(0);
            cat.put(key, p);
            changed = true;
        }
        p.comment = comment;
        p.defaultValue = defaults.isEmpty() ? "" : defaults.get(0);
        return p;
    }

    public Property get(String category, String key, int[] defaults, String comment) {
        List<String> d = new ArrayList<>();
        for (int i : defaults) d.add(String.valueOf(i));
        return list(get(category, key, 'I', d, comment, true));
    }

    public Property get(String category, String key, double def, String comment, double min, double max) {
        return get(category, key, 'D', Arrays.asList(String.valueOf(def)),
                comment + "\n[range: " + min + " ~ " + max + ", default: " + def + "]", false);
    }

    public boolean getBoolean(String name, String category, boolean def, String comment) {
        return get(category, name, 'B', Arrays.asList(String.valueOf(def)), comment + "\n[default: " + def + "]", false).getBoolean();
    }

    public int getInt(String name, String category, int def, int min, int max, String comment) {
        int v = get(category, name, 'I', Arrays.asList(String.valueOf(def)),
                comment + "\n[range: " + min + " ~ " + max + ", default: " + def + "]", false).getInt();
        return Math.max(min, Math.min(max, v));
    }

    public String[] getStringList(String name, String category, String[] defaults, String comment) {
        return list(get(category, name, 'S', Arrays.asList(defaults), comment, true)).getStringList();
    }

    /** A key read as a list keeps its values one a line, even when the file held one value. */
    private static Property list(Property p) {
        if (!p.isList) {
            Property l = new Property(p.type, true);
            l.values = p.values.isEmpty() && p.value != null ? new ArrayList<>(Arrays.asList(p.value)) : p.values;
            l.comment = p.comment;
            return l;
        }
        return p;
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        StringBuilder sb = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
            sb.append('\n');
            String cc = categoryComments.get(c.getKey());
            if (cc != null) for (String l : cc.split("\n")) sb.append("# ").append(l).append('\n');
            sb.append(c.getKey()).append(" {\n");
            for (Map.Entry<String, Property> e : c.getValue().entrySet()) {
                Property p = e.getValue();
                if (p.comment != null) for (String l : p.comment.split("\n")) sb.append("    # ").append(l).append('\n');
                sb.append("    ").append(p.type).append(':').append(e.getKey());
                if (p.isList) {
                    sb.append(" <\n");
                    for (String v : p.values) sb.append("        ").append(v).append('\n');
                    sb.append("     >\n\n");
                } else {
                    sb.append('=').append(p.value).append("\n\n");
                }
            }
            sb.append("}\n");
        }
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
            changed = false;
        } catch (IOException e) {
            throw new RuntimeException("cannot write " + file, e);
        }
    }
}
