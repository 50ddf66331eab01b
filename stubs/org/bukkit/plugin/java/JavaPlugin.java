//Bukkit stand-in
package org.bukkit.plugin.java;

import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin{
	public Server getServer(){
		return Bukkit.getServer();
	}

	public Command getCommand(String name){
		return getServer().getCommand(name);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
