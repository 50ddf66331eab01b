//Bukkit stand-in
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender{
	private UUID id = UUID.randomUUID();
	private ItemStack item;
	public boolean sneaking;
	public GameMode gameMode = GameMode.SURVIVAL;

	public UUID getUniqueId(){
		return id;
	}

	public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int max){
		Server server = Bukkit.getServer();
		int x = 1;
		// Unlike Bukkit's line of sight, this scans x upward from 1, ignoring the transparent set,
		// to the first non-AIR block or max; stone at 5 gives blocks 4 and 5.
		while(x < max && server.getBlockAt(x).getType() == Material.AIR){
			x++;
		}
		return Arrays.asList(server.getBlockAt(x - 1), server.getBlockAt(x));
	}

	public ItemStack getItemInHand(){
		return item;
	}

	public void setItemInHand(ItemStack item){
		this.item = item;
	}

	public boolean isSneaking(){
		return sneaking;
	}

	public GameMode getGameMode(){
		return gameMode;
	}

	public void openInventory(Inventory inventory){
		System.out.println("Opened " + inventory);
	}

	public void openWorkbench(String location, boolean force){
		System.out.println("Opened WORKBENCH at " + location);
	}

	public void openEnchanting(String location, boolean force){
		System.out.println("Opened ENCHANTMENT_TABLE at " + location);
	}

	public Inventory getEnderChest(){
		return new Inventory("ENDER_CHEST");
	}
}
