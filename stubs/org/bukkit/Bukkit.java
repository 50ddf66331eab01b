//Bukkit stand-in
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit{
	static Server server;

	public static Server getServer(){
		return server;
	}

	public static BukkitScheduler getScheduler(){
		// A fresh empty scheduler on each call, while Bukkit returns the server's single
		// scheduler.
		return new BukkitScheduler();
	}
}
