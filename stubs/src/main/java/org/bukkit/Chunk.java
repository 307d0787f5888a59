// Paper API stand-in.
package org.bukkit;

import java.util.Collection;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    long getInhabitedTime();
    boolean isSlimeChunk();
    boolean isForceLoaded();
    Collection<Plugin> getPluginChunkTickets();
    Entity[] getEntities();
    BlockState[] getTileEntities();
}
