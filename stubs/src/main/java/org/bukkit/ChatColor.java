// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Only nine of Bukkit's color and format codes.
 */
public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), BLUE('9'), GREEN('a'), LIGHT_PURPLE('d'), WHITE('f'), BOLD('l'), UNDERLINE('n'), RESET('r');

	private char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
