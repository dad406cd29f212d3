package org.ah.minecraft.move;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Plugin extends JavaPlugin implements Listener {
	// stores the status of the player
	protected HashMap<Player, Boolean> status;
	// stores the last sprint statistic of the player, so we can tell if the
	// player has pressed sprint
	protected HashMap<Player, Boolean> lastSprint;
	// stores the last sneak statistic of a player, so we can tell if the player
	// has stopped or started sneaking
	protected HashMap<Player, Boolean> lastSneak;
	// stores wheather a player is currently flipping
	protected HashMap<Player, Boolean> flipping;
	// stores wheather a player is currently rolling
	protected HashMap<Player, Boolean> rolling;
	// stores wheather a player is currently spinning
	private HashMap<Player, Boolean> spinning;

	@Override
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		// The task first runs one tick later on the main thread, after onEnable has returned, so
		// the maps created below already exist when doEveryTick reads them.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						doEveryTick();
					}
				}, 1L, 1L);
		status = new HashMap<Player, Boolean>();
		lastSprint = new HashMap<Player, Boolean>();
		lastSneak = new HashMap<Player, Boolean>();
		flipping = new HashMap<Player, Boolean>();
		rolling = new HashMap<Player, Boolean>();
		spinning = new HashMap<Player, Boolean>();

		// add all online players to the map
		for (Player p : Bukkit.getOnlinePlayers()) {
			status.put(p, true);
		}

	}

	@Override
	public void onDisable() {

	}

	// does everything which needs to update every tick
	protected void doEveryTick() {
		// These values are sampled once per tick, so in OnPlayerMove they hold the state from the
		// last tick. "isSneaking() && lastSneak == false" therefore means sneaking has just
		// started.
		for (Player p : Bukkit.getOnlinePlayers()) {
			// store last sneak and last sprint statistics of a player
			lastSneak.put(p, p.isSneaking());
			lastSprint.put(p, p.isSprinting());
		}

		// iterate over a copy, since players are removed while looping
		for (Player p : new ArrayList<Player>(flipping.keySet())) {
			// Velocity is read before the teleport and set again after it, so turning the view
			// does not stop the player's motion.
			Vector vec = p.getVelocity();
			Location loc = p.getLocation();
			// The pitch moves 15 degrees up each tick until the player lands.
			loc.setPitch(p.getLocation().getPitch() - 15);
			p.teleport(loc);
			p.setVelocity(vec);

			if (p.isOnGround()) flipping.remove(p);
		}

		// iterate over a copy, since players are removed while looping
		for (Player p : new ArrayList<Player>(rolling.keySet())) {
			Vector vec = p.getVelocity();
			Location loc = p.getLocation();
			// Steps forward by the horizontal part of the view direction. That part shrinks as the
			// pitch nears ±90, so steps are short at the start of the roll.
			loc.add(loc.getDirection().setY(0));
			loc.setPitch(p.getLocation().getPitch() + 15);
			p.teleport(loc);
			p.setVelocity(vec);

			// The roll starts at pitch -90 and adds 15 per tick, so it passes 65 on the 11th tick
			// (-90 + 11*15 = 75).
			if (p.getLocation().getPitch() > 65) {
				rolling.remove(p);
				p.teleport(p.getLocation().add(0, 1, 0));
			}

			if (loc.add(loc.getDirection().setY(1)).getBlock().getType()
					.isSolid()) {
				rolling.remove(p);
				p.teleport(p.getLocation().add(0, 1, 0));

				p.damage(3);
			}

		}

		// iterate over a copy, since players are removed while looping
		for (Player p : new ArrayList<Player>(spinning.keySet())) {
			Vector vec = p.getVelocity();
			Location loc = p.getLocation();
			// Adds 30 degrees per tick, so a full turn takes 12 ticks. The yaw is wrapped into
			// (-180, 180], for example 170 + 30 = 200 becomes -160.
			float yaw = p.getLocation().getYaw() + 30F;
			if (yaw > 180) {
				yaw -= 360;
			}
			loc.setYaw(yaw);
			p.teleport(loc);
			p.setVelocity(vec);

			// The spin ends once the point 0.25 below the feet is inside a solid block.
			if (loc.add(0, -0.25, 0).getBlock().getType().isSolid())
				spinning.remove(p);

		}
	}

	// Implentation of Command executions
	@Override
	public boolean onCommand(CommandSender commandSender, Command command,
			String label, String[] args) {
		if (!(commandSender instanceof Player)) {
			// Returning false makes Bukkit show the command's usage message.
			return false;
		}
		Player p = (Player) commandSender;

		if ("advancedMove".equalsIgnoreCase(command.getName())) {
			if (args.length == 0) {
				p.sendMessage(ChatColor.GREEN + "" + ChatColor.UNDERLINE
						+ "ADVANCED MOVE!");
				p.sendMessage(ChatColor.GREEN + "     by blockbuilder (stonecrafter)");
				p.sendMessage(ChatColor.UNDERLINE + "Special Moves:");
				p.sendMessage(ChatColor.GREEN + "Long Jump: " + ChatColor.RESET
						+ "While sprinting, tap sneak and jump.");
				p.sendMessage(ChatColor.GREEN + "High Jump: " + ChatColor.RESET
						+ "Sneak and suddenly jump AND sprint.");
				p.sendMessage(ChatColor.GREEN + "Back Flip: " + ChatColor.RESET
						+ "Look down then tap " + ChatColor.BOLD + "jump "
						+ ChatColor.RESET + "and " + ChatColor.BOLD + "Sneak "
						+ ChatColor.RESET + "together.");
				p.sendMessage(ChatColor.GREEN + "Roll: " + ChatColor.RESET
						+ ChatColor.BOLD + "Look down " + ChatColor.RESET
						+ " while running and press sneak.");
				p.sendMessage(ChatColor.GREEN + "Spin Jump: " + ChatColor.RESET
						+ ChatColor.BOLD + "Sneak " + ChatColor.RESET + "and "
						+ ChatColor.BOLD + "jump " + ChatColor.RESET
						+ "while looking up.");
				p.sendMessage(ChatColor.GREEN + "Wall Jump: " + ChatColor.RESET
						+ ChatColor.BOLD + "Jump " + ChatColor.RESET
						+ "into a wall, and tap sneak, to kick off it.");
				p.sendMessage(ChatColor.GREEN + "Fast Swim: " + ChatColor.RESET
						+ ChatColor.BOLD + "Tap sneak " + ChatColor.RESET
						+ " in deep water.");
				p.sendMessage(ChatColor.DARK_GREEN + "Disable? "
						+ ChatColor.BLUE + " /advancedMove disable");

				return true;
			} else if (args.length == 1) {
				String action = args[0];
				if (action.equalsIgnoreCase("disable")) {
					status.put(p, false);
					p.sendMessage(ChatColor.GREEN
							+ "Advanced Move has been diabled for you. Do "
							+ ChatColor.WHITE + "/advancedMove enable"
							+ ChatColor.GREEN + " to enable it again!");
					return true;
				} else if (action.equalsIgnoreCase("enable")) {
					status.put(p, true);
					p.sendMessage(ChatColor.GREEN
							+ "Advanced Move has been enabled for you. Do "
							+ ChatColor.WHITE + "/advancedMove disable"
							+ ChatColor.GREEN + " to disable it again!");
					return true;
				} else {
					return false;
				}
			}else{ return false; }
		}

		return false;

	}

	public boolean onGround(Player p) {
		if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType()
				.isSolid()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean onGround(Location l) {
		if (l.getBlock().getRelative(BlockFace.DOWN).getType().isSolid()) {
			return true;
		} else {
			return false;
		}
	}

	// Start events when player moves
	@EventHandler
	public void OnPlayerMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		Location l = event.getFrom();

		// checks if a player has advanced move turned on, if not, do nothing
		if (status.get(p) == true) {

			// Designed to detect sneaking in and out of the sneak and run
			// combination by checking the lastStatistics
			if (onGround(l) == true && p.isSneaking()
					&& lastSprint.get(p) == true
					&& event.getFrom().getY() < event.getTo().getY()) {
				p.setVelocity(p.getLocation().getDirection()
						.multiply(1 + Math.random()).setY(0.45));

				p.sendMessage(ChatColor.GREEN + "Whoosh! Long Jump!");

				// Each move costs one food point about 40% of the time.
				if (Math.random() > 0.6)
					p.setFoodLevel(p.getFoodLevel()-1);
			}

			// Designed to detect sprint in and out of the sneak and run
			// combination by checking the lastStatistics
			if (onGround(l) == true && p.isSprinting() && p.getFoodLevel() > 12
					&& lastSneak.get(p) == true
					&& event.getFrom().getY() < event.getTo().getY()) {
				p.setVelocity(p.getLocation().getDirection()
						.multiply(0 + Math.random()).setY(1));

				p.sendMessage(ChatColor.DARK_GREEN + "Weehee! High Jump!");

				if (Math.random() > 0.6)
					p.setFoodLevel(p.getFoodLevel()-1);
			}

			// detect if they have tapped or started sneaking, and pitch >= 80
			if (onGround(l) == true && p.isSneaking() && p.getFoodLevel() > 12
					&& event.getFrom().getY() < event.getTo().getY()
					&& p.getLocation().getPitch() >= 80) {

				Location loc = p.getLocation();
				// At pitch 50 the direction points forward and down; flipping it with -1 gives a
				// backward push of about cos(50°) ≈ 0.64, and setY then replaces the vertical
				// part.
				loc.setPitch(50F);

				p.setVelocity(loc.getDirection().multiply(-1).setY(1));
				flipping.put(p, true);

				if (Math.random() > 0.6)
					p.setFoodLevel(p.getFoodLevel()-1);
				p.sendMessage(ChatColor.LIGHT_PURPLE + "Whaha! Backflip!");
			}

			// detect if a player has started sneaking while running and looking down
			if (onGround(l) == true && p.isSneaking() == true
					&& lastSneak.get(p) == false && lastSprint.get(p) == true
					&& p.getFoodLevel() > 12
					&& p.getLocation().getPitch() >= 80) {

				Location loc = p.getLocation();
				loc.setPitch(-90F);
				p.teleport(loc);

				rolling.put(p, true);
				if (Math.random() > 0.6)
					p.setFoodLevel(p.getFoodLevel()-1);
				p.sendMessage(ChatColor.BLUE + "Woohoo! Roll!");
			}

			// detect if a player has started sneaking and jumped while looking up
			if (onGround(l) == true && p.isSneaking() == true
					&& lastSneak.get(p) == false && p.getFoodLevel() > 12
					&& event.getFrom().getY() < event.getTo().getY()
					&& p.getLocation().getPitch() <= -80) {

				Location loc = p.getLocation();
				// The player is lifted 0.3 first, so the check 0.25 below the feet in doEveryTick
				// starts 0.05 above the floor and does not end the spin on its first tick.
				loc.add(0, 0.3F, 0);
				loc.setPitch(0F);
				p.teleport(loc);

				p.setVelocity(new Vector(0, 0.9, 0));
				spinning.put(p, true);
				if (Math.random() > 0.6)
					p.setFoodLevel(p.getFoodLevel()-1);
				p.sendMessage(ChatColor.LIGHT_PURPLE + "Whee! Spin Jump!");
			}

			// makes players go faster through water
			if (p.getLocation().getBlock().getType() == Material.STATIONARY_WATER
					&& p.isSneaking() && lastSneak.get(p) == false
					&& p.getFoodLevel() > 12) {

				p.setVelocity(p.getLocation().getDirection().setY(0));

				// Fast swimming costs food only about 1% of the time, because it can trigger on
				// every sneak tap.
				if (Math.random() > 0.99)
					p.setFoodLevel(p.getFoodLevel()-1);
			}

			// detect if a player jumps from the side of a wall
			if (onGround(l) == false
					&& p.isFlying() == false
					&& p.getLocation().getBlock().getType() != Material.STATIONARY_WATER
					&& p.isSneaking() == true
					&& lastSneak.get(p) == false
					&& p.getLocation().getPitch() > -30
					&& p.getLocation().getPitch() < 30
					&& event.getFrom().getY() > event.getTo().getY()
					&& p.getLocation()
							.add(new Vector(0, 1, 0))
							.add(p.getLocation().getDirection().setY(0)
									.multiply(0.75F)).getBlock().getType()
							.isSolid()) {

				p.setVelocity(p.getLocation().getDirection().normalize()
						.multiply(-0.45).setY(.75));
				// The fall distance is reset, so a wall jump also cancels damage from the fall so
				// far.
				p.setFallDistance(0);
			}
		}
	}

	// when the player drop kicks
	@EventHandler
	public void onUse(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if ((event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_AIR)
				&& p.isSneaking() == true
				&& !onGround(p)
				&& p.getItemInHand().getType() == Material.AIR
				&& p.getLocation().subtract(0, 2, 0).getBlock().getType()
						.isSolid()) {
			// This only happens when the block 2 below is solid, and the player is moved 1.75 down
			// onto it.
			p.teleport(p.getLocation().subtract(0, 1.75, 0));
			p.sendMessage(ChatColor.DARK_RED + "DROP KICK!");
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		status.put(event.getPlayer(), true);
	}

	// when the player leaves
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		// The maps are keyed by Player objects, so every entry is removed on quit.
		status.remove(p);
		lastSprint.remove(p);
		lastSneak.remove(p);
		flipping.remove(p);
		rolling.remove(p);
		spinning.remove(p);
	}

}
