// Stand-in for Bukkit's CommandSender: the console, which prints what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	// what the sender was sent
	public List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}
}
