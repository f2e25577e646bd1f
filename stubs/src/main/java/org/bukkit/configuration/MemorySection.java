// Stand-in for Paper's org.bukkit.configuration.MemorySection: a tree of sections read by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return values.get(path);
        return values.get(path.substring(0, dot)) instanceof MemorySection child ? child.get(path.substring(dot + 1)) : null;
    }

    @Override
    public void set(String path, Object value) {
        if (value instanceof Map<?, ?> map) {
            MemorySection section = new MemorySection();
            map.forEach((k, v) -> section.set(String.valueOf(k), v));
            value = section;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            // A null value stays as a key here, so getKeys still lists it; Bukkit's MemorySection
            // removes the key instead.
            values.put(path, value);
            return;
        }
        String head = path.substring(0, dot);
        if (!(values.get(head) instanceof MemorySection)) values.put(head, new MemorySection());
        ((MemorySection) values.get(head)).set(path.substring(dot + 1), value);
    }

    /** Only the section's own keys: the code asks for no deeper ones. */
    @Override
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }

    @Override
    public boolean contains(String path) { return get(path) != null; }
    @Override
    public String getString(String path) { return getString(path, null); }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    @Override
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    @Override
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    @Override
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Any non-null element is kept as its toString here, while Bukkit keeps only strings
            // and primitive wrappers.
            for (Object value : values) if (value != null) list.add(value.toString());
        }
        return list;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }
}
