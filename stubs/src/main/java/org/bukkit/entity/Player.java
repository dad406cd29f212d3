// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Player extends CommandSender {
	public boolean sneaking, sprinting, flying, onGround;
	public ItemStack itemInHand = new ItemStack(Material.AIR);
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int foodLevel = 20;
	public double health = 20;
	public float fallDistance;

	public Player(Location location) {
		this.location = location;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public boolean isFlying() {
		return flying;
	}

	public boolean isOnGround() {
		return onGround;
	}

	// a fresh copy each call
	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	/**
	 * Returns the stored vector itself, where Bukkit returns a copy.
	 */
	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	/**
	 * Only lowers health, with no floor at zero and no death.
	 */
	public void damage(double amount) {
		health -= amount;
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
