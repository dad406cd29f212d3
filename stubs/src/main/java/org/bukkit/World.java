// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.block.Block;

public class World {
	/**
	 * Only blocks asked for exist, each starting as air, with no terrain.
	 */
	private HashMap<String, Block> blocks = new HashMap<String, Block>();

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}
}
