// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    String name, version;
    boolean enabled;
    final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {}
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public String getName() { return name; }
    public File getDataFolder() { return new File("plugins", name); }
    public PluginDescriptionFile getDescription() { return new PluginDescriptionFile(version); }
    /**
     * A plain named Logger, unlike Bukkit's PluginLogger, which prefixes the plugin name.
     */
    public Logger getLogger() { return Logger.getLogger(name); }
    public boolean isEnabled() { return enabled; }
}
