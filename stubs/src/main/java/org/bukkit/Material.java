// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR, STONE, STATIONARY_WATER;

	public boolean isSolid() {
		return this == STONE;
	}
}
