// Stand-in for Bukkit's CommandSender, also the console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
	}
}
