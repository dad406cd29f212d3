// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

public class World {
	private HashMap<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		if (!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}
}
