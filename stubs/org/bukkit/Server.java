//Stand-in for a Minecraft server running Bukkit
package org.bukkit;

import java.io.InputStream;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private PluginManager pluginManager = new PluginManager();
	private Map<String, Command> commands = new HashMap<>();
	private Map<Integer, Block> blocks = new HashMap<>();

	public Server(){
		Bukkit.server = this;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public Command getCommand(String name){
		return commands.get(name);
	}

	public Block getBlockAt(int x){
		// Blocks lie on one x axis and start as AIR, whereas Bukkit gets blocks from a World by x,
		// y and z.
		return blocks.computeIfAbsent(x, Block::new);
	}

	public void run(InputStream console) throws Exception{
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, List<String>>> declared = (Map)yml.get("commands");
		for(String name : declared.keySet()){
			Command command = new Command();
			commands.put(name, command);
			for(String alias : declared.get(name).get("aliases")){
				commands.put(alias, command);
			}
		}
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)yml.get("main")).newInstance();
		plugin.onEnable();
		Player steve = new Player();
		Scanner in = new Scanner(console);
		while(in.hasNextLine()){
			String line = in.nextLine();
			String[] words = line.split(" ");
			if(line.equals("op")){
				steve.op = true;
			} else if(line.equals("sneak")){
				steve.sneaking = true;
			} else if(line.equals("creative")){
				steve.gameMode = GameMode.CREATIVE;
			} else if(words[0].equals("hold")){
				steve.setItemInHand(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
			} else if(words[0].equals("set")){
				getBlockAt(Integer.parseInt(words[1])).setType(Material.valueOf(words[2]));
			} else if(line.matches("right|left")){
				// Every click is a CLICK_AIR action with no block, unlike Bukkit, which reports
				// CLICK_BLOCK when a block is hit.
				pluginManager.callEvent(new PlayerInteractEvent(steve, Action.valueOf(line.toUpperCase() + "_CLICK_AIR")));
			} else if(line.startsWith("/")){
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(steve, line);
				pluginManager.callEvent(event);
				if(!event.isCancelled()){
					command(steve, line.substring(1));
				}
			} else{
				command(new CommandSender(), line);
			}
		}
		plugin.onDisable();
	}

	private void command(CommandSender sender, String line){
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if(command == null){
			sender.sendMessage("Unknown command.");
		} else{
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static void main(String[] args) throws Exception{
		new Server().run(System.in);
	}
}
