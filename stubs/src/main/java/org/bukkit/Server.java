// Stand-in for a Minecraft server, running the plug-in that plugin.yml names.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private Map<String, Object> description;
	private JavaPlugin plugin;
	List<Player> players = new ArrayList<Player>();
	private Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private List<Runnable> tasks = new ArrayList<Runnable>();

	public Server() {
		Bukkit.server = this;
	}

	public void loadPlugin() throws Exception {
		description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
	}

	public void join(Player player) throws Exception {
		players.add(player);
		callEvent(new PlayerJoinEvent(player));
	}

	public void quit(Player player) throws Exception {
		players.remove(player);
		callEvent(new PlayerQuitEvent(player));
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
		}
	}

	/**
	 * Handlers run in registration order with no priorities, and an exception thrown by one comes
	 * out here wrapped in InvocationTargetException, where Bukkit logs it.
	 */
	public void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
			if (h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
		}
	}

	/**
	 * delay and period are ignored, so every task runs once per tick() call.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		return tasks.size();
	}

	public void tick() {
		for (Runnable task : tasks) {
			task.run();
		}
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(commands.get(words[0]).get("usage").replace("<command>", words[0]));
		}
	}
}
