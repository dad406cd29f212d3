// The server's part: AdvancedMove loaded, a player's /advancedMove and Long Jump.
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class Example {
	public static void main(String[] args) throws Exception {
		World world = new World();
		world.getBlockAt(0, 0, 0).setType(Material.STONE);
		Server server = new Server();
		server.loadPlugin();
		Player p = new Player(new Location(world, 0.5, 1, 0.5));
		server.join(p);
		server.dispatchCommand(p, "advancedMove");

		// a tick while sprinting, then sneaking and a move that rises
		p.sprinting = true;
		server.tick();
		p.sprinting = false;
		p.sneaking = true;
		server.callEvent(new PlayerMoveEvent(p, p.getLocation(), p.getLocation().add(0, 0.4, 0)));

		System.out.println(String.join("\n", p.messages));
		System.out.println("velocity Y: " + p.getVelocity().getY());
	}
}
