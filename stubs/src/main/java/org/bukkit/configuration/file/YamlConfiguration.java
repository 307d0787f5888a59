// Paper API stand-in, held in memory.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class YamlConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Unlike Bukkit, never reads the file, and save below never writes it.
     */
    public static YamlConfiguration loadConfiguration(File file) { return new YamlConfiguration(); }
    public boolean isSet(String path) { return values.containsKey(path); }
    public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }
    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }
    public void save(File file) {}
    public boolean getBoolean(String path, boolean def) { return (Boolean) values.getOrDefault(path, def); }
    public String getString(String path) { return (String) values.get(path); }
}
