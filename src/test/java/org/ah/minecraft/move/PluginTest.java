/*
 * Runs the movement plug-in end to end. setUp lays stone, joins p and then loads the plug-in that
 * plugin.yml names. Each test drives players with joins, ticks, move events, commands or clicks,
 * then checks their velocity, location, health and chat. The helpers share the world and server
 * fields. JUnit 4 builds a new test object for each test, so both fields start fresh each time.
 */
package org.ah.minecraft.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

// AdvancedMove loaded by the stand-in server, on stone at y 0
public class PluginTest {
	World world = new World();
	/**
	 * Its constructor makes it the server that Bukkit.getServer returns, so it has to exist before
	 * the plug-in loads.
	 */
	Server server = new Server();
	Player p;

	@Before
	public void setUp() throws Exception {
		// Floor for x 0 to 4 at z 0; players join at z 0.5, so each stands on the block at the
		// floor of its x.
		for (int x = 0; x < 5; x++) {
			world.getBlockAt(x, 0, 0).setType(Material.STONE);
		}
		// online when the plug-in is enabled
		p = join(0.5, 1, 0, 0);
		// p's join event fired before any listener was registered, so moves that work for p depend
		// on the plug-in taking in players already online when it is enabled.
		server.loadPlugin();
	}

	/**
	 * Puts the player at z 0.5, the middle of the stone row, and fires PlayerJoinEvent to the
	 * registered handlers.
	 */
	Player join(double x, double y, float yaw, float pitch) throws Exception {
		Location l = new Location(world, x, y, 0.5);
		l.setYaw(yaw);
		l.setPitch(pitch);
		Player player = new Player(l);
		server.join(player);
		return player;
	}

	void move(Player player, double dy) throws Exception {
		// getLocation hands back a copy, so add shifts only the event's destination by dy and the
		// player itself does not move.
		server.callEvent(new PlayerMoveEvent(player, player.getLocation(), player.getLocation().add(0, dy, 0)));
	}

	// a tick while running or not, then sneaking and a move by dy
	void sneak(boolean running, double dy, Player... players) throws Exception {
		for (Player player : players) {
			player.sprinting = running;
		}
		// Sprinting is set only during this tick and sneaking only during the moves, so the
		// plug-in sees each state at a different point.
		server.tick();
		for (Player player : players) {
			player.sprinting = false;
			player.sneaking = true;
			move(player, dy);
		}
	}

	String last(CommandSender sender) {
		// Throws IndexOutOfBoundsException if the sender has no messages yet.
		return sender.messages.get(sender.messages.size() - 1);
	}

	@Test
	public void playersOnlineAtLoadAndJoiningLaterLongJump() throws Exception {
		Player q = join(2.5, 1, 0, 0);
		sneak(true, 0.4, p, q);
		for (Player player : new Player[] { p, q }) {
			assertEquals(0.45, player.getVelocity().getY(), 0);
			assertTrue(player.getVelocity().getZ() >= 1);
			assertEquals(ChatColor.GREEN + "Whoosh! Long Jump!", last(player));
		}
	}

	@Test
	public void commandShowsHelpAndTurnsMovesOffAndOnForItsSender() throws Exception {
		Player q = join(2.5, 1, 0, 0);
		server.dispatchCommand(p, "advancedMove");
		assertEquals(11, p.messages.size());

		server.dispatchCommand(p, "advancedMove disable");
		// disable applies only to its sender: p's velocity keeps its initial 0 while q still
		// long-jumps.
		sneak(true, 0.4, p, q);
		assertEquals(0, p.getVelocity().getY(), 0);
		assertEquals(0.45, q.getVelocity().getY(), 0);
		server.dispatchCommand(p, "advancedMove enable");
		sneak(true, 0.4, p);
		assertEquals(0.45, p.getVelocity().getY(), 0);

		server.dispatchCommand(p, "advancedMove fly");
		// An unknown argument makes onCommand return false, so the usage line from plugin.yml is
		// sent with <command> replaced by advancedMove.
		assertEquals("/advancedMove [enable|disable]", last(p));
		CommandSender console = new CommandSender();
		server.dispatchCommand(console, "advancedMove");
		// A sender that is not a Player gets the usage line even with no arguments, where p got
		// eleven lines of help.
		assertEquals("/advancedMove [enable|disable]", last(console));
	}

	@Test
	public void highJumpNeedsFoodAboveTwelve() throws Exception {
		p.sneaking = true;
		// The tick sees p sneaking but not sprinting, and both moves below follow this single
		// tick.
		server.tick();
		p.sneaking = false;
		p.sprinting = true;
		p.setFoodLevel(12);
		move(p, 0.4);
		// Food 12 gives no jump and 13 sets Y to 1, so the jump needs a food level above 12.
		assertEquals(0, p.getVelocity().getY(), 0);
		p.setFoodLevel(13);
		move(p, 0.4);
		assertEquals(1, p.getVelocity().getY(), 0);
	}

	@Test
	public void backFlipThrowsBackAndTurnsPitchUntilOnGround() throws Exception {
		// Pitch 80 looks nearly straight down, and with no running the sneak rise gives a back
		// flip.
		Player q = join(0.5, 1, 0, 80);
		sneak(false, 0.4, q);
		assertEquals(-0.643, q.getVelocity().getZ(), 1e-3);
		assertEquals(1, q.getVelocity().getY(), 0);
		server.tick();
		assertEquals(65, q.getLocation().getPitch(), 0);
		q.onGround = true;
		server.tick();
		server.tick();
		// Two ticks after onGround is set leave pitch at 50, only 15 below the 65 seen in the air,
		// so the turning stops on the ground.
		assertEquals(50, q.getLocation().getPitch(), 0);
	}

	@Test
	public void spinJumpTurnsYawUntilOnSolidBlock() throws Exception {
		Player q = join(0.5, 1, 160, -80);
		sneak(false, 0.4, q);
		assertEquals(1.3, q.getLocation().getY(), 1e-6);
		assertEquals(0, q.getLocation().getPitch(), 0);
		assertEquals(0.9, q.getVelocity().getY(), 0);
		server.tick();
		// A 30-degree step from yaw 160 passes 180 and reads -170.
		assertEquals(-170, q.getLocation().getYaw(), 0);
		// Back at y 1, with the stone at y 0 below.
		q.teleport(q.getLocation().subtract(0, 0.3, 0));
		server.tick();
		server.tick();
		// -140 is one more 30-degree step after -170, so only one of the two ticks turned q.
		assertEquals(-140, q.getLocation().getYaw(), 0);
	}

	@Test
	public void wallJumpKicksOffWallAhead() throws Exception {
		// Stone one block ahead in +z at y 6, beside the upper half of a player standing at y 5
		// over air.
		world.getBlockAt(0, 6, 1).setType(Material.STONE);
		Player q = join(0.5, 5, 0, 0);
		q.fallDistance = 3;
		// A move of -0.1, so q is falling when it sneaks.
		sneak(false, -0.1, q);
		assertEquals(-0.45, q.getVelocity().getZ(), 1e-6);
		assertEquals(0.75, q.getVelocity().getY(), 0);
		assertEquals(0, q.fallDistance, 0);
	}

	@Test
	public void fastSwimPushesAlongLookFlat() throws Exception {
		// Water in q's feet block.
		world.getBlockAt(0, 1, 0).setType(Material.STATIONARY_WATER);
		Player q = join(0.5, 1, 0, 30);
		sneak(false, 0, q);
		// 0.866 is cos 30°, the Z of the look direction at yaw 0 and pitch 30, so the push keeps
		// the flat part of the look at its length.
		assertEquals(0.866, q.getVelocity().getZ(), 1e-3);
		assertEquals(0, q.getVelocity().getY(), 0);
	}

	@Test
	public void dropKickNeedsEmptyHand() throws Exception {
		Player q = join(0.5, 2.5, 0, 0);
		q.sneaking = true;
		q.itemInHand = new ItemStack(Material.STONE);
		PlayerInteractEvent event = new PlayerInteractEvent(q, Action.LEFT_CLICK_AIR);
		server.callEvent(event);
		assertFalse(event.isCancelled());
		q.itemInHand = new ItemStack(Material.AIR);
		// The same event object is sent again; the first call left it uncancelled.
		server.callEvent(event);
		assertTrue(event.isCancelled());
		assertEquals(0.75, q.getLocation().getY(), 0);
		assertEquals(ChatColor.DARK_RED + "DROP KICK!", last(q));
	}

	@Test
	public void rollsEndOncePitchIsPast65OrOnWallAheadOrOnQuit() throws Exception {
		// Wall one block ahead of w, at x 4, y 2, z 1.
		world.getBlockAt(4, 2, 1).setType(Material.STONE);
		Player q = join(0.5, 1, 0, 80), r = join(2.5, 1, 0, 80), w = join(4.5, 1, 0, 80), x = join(1.5, 1, 0, 80);
		sneak(true, 0, q, r, w, x);
		server.quit(x);
		assertEquals(ChatColor.BLUE + "Woohoo! Roll!", last(q));
		for (int i = 1; i <= 11; i++) {
			server.tick();
			// r's pitch climbs 15 per tick from -90 and reaches 75 on tick 11, the first value
			// past 65.
			assertEquals(-90 + 15 * i, r.getLocation().getPitch(), 0);
		}
		// -60 is two steps from -90, so w stopped at the wall, and it took 3 damage.
		assertEquals(-60, w.getLocation().getPitch(), 0);
		assertEquals(17, w.health, 0);
		// x stays at the starting pitch because it quit before any tick.
		assertEquals(-90, x.getLocation().getPitch(), 0);
		for (Player player : new Player[] { q, r }) {
			assertEquals(2, player.getLocation().getY(), 0);
			assertTrue(player.getLocation().getZ() > 7);
			assertEquals(20, player.health, 0);
		}
	}
}
