// Paper API stand-in.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    boolean hasPermission(String name);
}
