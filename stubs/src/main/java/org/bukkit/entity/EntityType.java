// Paper API stand-in.
package org.bukkit.entity;

public enum EntityType { PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN, VILLAGER }
