// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    Location getLocation();
}
