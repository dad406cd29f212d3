// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR(false), STONE(true), STATIONARY_WATER(false);

	private boolean solid;

	Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}
}
