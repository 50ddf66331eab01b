//Bukkit stand-in
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler{
	/**
	 * Empty: this cancels nothing, while Bukkit cancels the plugin's tasks.
	 */
	public void cancelTasks(Plugin plugin){
	}
}
