/*
 * Lets players who opt in place, break and use blocks at a distance by clicking into the air. The
 * farplace command, or the exact chat commands /farpon and /farpoff, add or remove the player's
 * UUID in one shared in-memory set. The interact listener acts only for players in that set: it
 * traces the line of sight, fires a synthetic block-click event that other plugins may cancel,
 * then either uses an interactive block through Interact, places the held block, or breaks the
 * targeted block. The set is emptied when the plugin is disabled, so opt-ins are not kept.
 */
package com.belrotec.farplacer;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Button;
import org.bukkit.material.Lever;
import org.bukkit.material.Openable;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor{

	/**
	 * UUIDs of players who have farplacing on; read by isFarPlacer and changed only by doCommand
	 * and onDisable.
	 */
	private HashSet<UUID> farplacers = new HashSet<>();
	
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		// Routes the farplace command through onCommand to doCommand, the same path the /farpon
		// and /farpoff shortcuts use.
		getCommand("farplace").setExecutor(this);
	}
	
	public void onDisable(){
		 //Plugin shutdown logic
		HandlerList.unregisterAll((Plugin) this); //stop all events
		farplacers.clear();
		Bukkit.getScheduler().cancelTasks(this);
	}
	
	public boolean onCommand(CommandSender cs,Command cmnd,String string,String[] args) {
		// The label is ignored, and doCommand always returns true, so Bukkit never prints its own
		// usage text.
		return doCommand(cs, args);
	}
	
	@EventHandler
	public void onFarpon(PlayerCommandPreprocessEvent e){
		// Only the whole message matches, ignoring case, so "/farpon extra" is left to normal
		// dispatch; cancelling stops the matched shortcut from being dispatched as a command as
		// well.
		if(e.getMessage().equalsIgnoreCase("/farpon")){
			doCommand(e.getPlayer(), new String[]{"on"});
			e.setCancelled(true);
		} else if(e.getMessage().equalsIgnoreCase("/farpoff")){
			doCommand(e.getPlayer(), new String[]{"off"});
			e.setCancelled(true);
		}
	}
	
	private boolean doCommand(CommandSender cs, String[] args) {
		// Checks run in order: exactly one argument, then a player sender, then permission or op,
		// then on/off; any other argument count gets the usage line.
		if(args.length == 1){
			if(cs instanceof Player){
				
				if(cs.hasPermission("farplacer.use") || cs.isOp()){
					if(args[0].equalsIgnoreCase("on")){
						farplacers.add(((Player) cs).getUniqueId());
						cs.sendMessage("§aFarplacing is now enabled. §7For some reason, interact events" +
						" in air are only fired if you are holding an item.");
					} else if(args[0].equalsIgnoreCase("off")){
						farplacers.remove(((Player)cs).getUniqueId());
						cs.sendMessage("§aFarplacing is now disabled.");
					} else{
						cs.sendMessage("§c/farp on/off");
					}
					
				} else{
					cs.sendMessage("§cOh no! D: You lack the 'farplacer.use' permission node. You can't use this command.");
				}
				
			} else{
				cs.sendMessage("§cYou have to be a player.");
			}
		} else{
			cs.sendMessage("§c/farp on/off");
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	@EventHandler(ignoreCancelled=false)
	public void onFarPlace(PlayerInteractEvent e){
		Player p = e.getPlayer();
		
		if(!isFarPlacer(p.getUniqueId())){
			return; //player isn't farplacer
		}
		
		// Passing null as the transparent set makes the line-of-sight trace treat only air as
		// see-through.
		HashSet<Material> dummySet = null;
		//PlayerInteractEvent.getItem() doesn't work on Action.Air
		//So instead raytrace to get target air block, and the block block we're placing aginst, then raytrace and place
		if(e.getAction() == Action.RIGHT_CLICK_AIR){
			//get block us placer wants to place block against and clicked on air
	        List<Block> lastBlocks = null;
	        try{
	        	// Index 0 is the last air cell before the hit, where a new block goes, and index 1
	        	// is the first solid block; an IllegalStateException from the trace is handled as
	        	// out of range.
	        	lastBlocks = p.getLastTwoTargetBlocks(dummySet, 100);
	        } catch (IllegalStateException ex){
	        	lastBlocks = null;
	        }
	        // If index 1 is still air, nothing solid was reached within 100 blocks.
	        if(lastBlocks == null || lastBlocks.size() < 2 || lastBlocks.get(1).getType() == Material.AIR){
	        	p.sendMessage("§ctarget is out of range.");
	            return;
	        }
	        //Apply item and interact to block player is pointing at.
			ItemStack item = p.getItemInHand();

			Block block = lastBlocks.get(0);
			Block against = lastBlocks.get(1);
			// Snapshot taken before the block is overwritten, so a cancelled place event can put
			// the old block back.
			BlockState blockState = block.getState();

			//call block interact event:
			PlayerInteractEvent evt = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, item, against, against.getFace(block));
			Bukkit.getServer().getPluginManager().callEvent(evt);
			if(evt.isCancelled()){
				return; //don't interact/place.
			}
			//Don't interact if player is sneaking, sneaking always places the block
			boolean interacted = false; //interact with a block if block is interactive (door, chest, etc)
			if(!p.isSneaking()){
				// Sneaking skips Interact, so a sneaking player places against a chest or door
				// instead of opening it.
				interacted = Interact(p, against);
			}
			
			if(!interacted && item != null && item.getType() != Material.AIR && item.getType().isBlock()){
				// The block is set from the item's type id and durability as data value, with
				// physics applied, before the place event fires; a cancelled event is undone
				// below.
				block.setTypeIdAndData(item.getTypeId(), (byte)item.getDurability(), true);
				//call block place event, restore the old block if cancelled
				BlockPlaceEvent event = new BlockPlaceEvent (block, blockState, against, p.getItemInHand(), p, true);
			    Bukkit.getServer().getPluginManager().callEvent(event);
			    if(event.isCancelled()){
			         // Forced update writes the saved snapshot back over the placed block.
			         blockState.update(true);
			    } else if(p.getGameMode() != GameMode.CREATIVE){
			    	//use up the placed item
			    	if(item.getAmount() > 1){
			    		item.setAmount(item.getAmount() - 1);
			    		p.setItemInHand(item);
			    	} else{
			    		p.setItemInHand(null);
			    	}
			    }
			}
		} else if(e.getAction() == Action.LEFT_CLICK_AIR){
			List<Block> lastBlocks = null;
	        try{
	        	// Breaking reaches 80 blocks, less than the 100 used for placing; index 1 is the
	        	// solid block that gets broken.
	        	lastBlocks = p.getLastTwoTargetBlocks(dummySet, 80);
	        	
	        } catch (IllegalStateException ex){
	        	lastBlocks = null;
	        }
	        if(lastBlocks == null || lastBlocks.size() < 2 || lastBlocks.get(1).getType() == Material.AIR){
	        	p.sendMessage("§ctarget is out of range.");
	            return;
	        }
	        Block block = lastBlocks.get(1);
	        if(block != null){
				//call block interact event:
				PlayerInteractEvent evt = new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, p.getItemInHand(), block, BlockFace.SELF);
				Bukkit.getServer().getPluginManager().callEvent(evt);
				if(evt.isCancelled()){
					return; //don't interact/break.
				}
				//do break event
				BlockBreakEvent event = new BlockBreakEvent(block, p);
			    Bukkit.getServer().getPluginManager().callEvent(event);
			    if(!event.isCancelled()){
			    	// Runs only if no listener cancelled the break event.
			    	block.breakNaturally(); //break block and drop its items
			    }
	        }
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public boolean Interact(Player p, Block b){
		if(b == null){
			return false;
		}
		Material m = b.getType();
		BlockState state = b.getState();
		//TODO: remove depreciated methods
		switch(m){
		
		case BEACON: 
		case BREWING_STAND:
		case BURNING_FURNACE:
		case FURNACE:
		case TRAPPED_CHEST:
		case DISPENSER:
		case CHEST:
		case WHITE_SHULKER_BOX:
		case ORANGE_SHULKER_BOX:
		case MAGENTA_SHULKER_BOX:
		case LIGHT_BLUE_SHULKER_BOX:
		case YELLOW_SHULKER_BOX:
		case LIME_SHULKER_BOX:
		case PINK_SHULKER_BOX:
		case GRAY_SHULKER_BOX:
		case SILVER_SHULKER_BOX:
		case CYAN_SHULKER_BOX:
		case PURPLE_SHULKER_BOX:
		case BLUE_SHULKER_BOX:
		case BROWN_SHULKER_BOX:
		case GREEN_SHULKER_BOX:
		case RED_SHULKER_BOX:
		case BLACK_SHULKER_BOX:
		case DROPPER:
		case HOPPER: {
			// Opens the block's own inventory, the same contents any other player sees in that
			// container.
			if(b.getState() instanceof InventoryHolder){
				InventoryHolder invHolder = (InventoryHolder) b.getState();
				Inventory inv = invHolder.getInventory();
				p.openInventory(inv);
				return true;
			}
			break;
		}
		case LEVER:{
			Lever lever = (Lever)state.getData();
			// Flips the lever on the state copy; update(true) writes the change to the world.
			lever.setPowered(!lever.isPowered());
			state.update(true);
			return true;
		}
		case WOOD_BUTTON:
		case STONE_BUTTON:{
			Button button = (Button)state.getData(); //woodbut and stonebut the same
			// Pressing sets the powered flag on the state copy, which update(true) writes to the
			// world.
			button.setPowered(true);
			state.update(true);
			return true;
		}
		case DRAGON_EGG:{ //right click removes the egg
			// The egg is simply removed.
			b.setType(Material.AIR);
			return true;
		}
		//Anything with a GUI, just open that GUI especially for the player.
		
		case WORKBENCH:{
			// Force is false; the location holds a workbench, since this case matched it.
			p.openWorkbench(b.getLocation(), false);
			return true;
		}
		case ENCHANTMENT_TABLE:{ 
			p.openEnchanting(b.getLocation(), false);
			return true;
		}
		case ENDER_CHEST:{
			// Opens the clicking player's own ender inventory, whatever ender chest was clicked.
			Inventory inv = p.getEnderChest();
			p.openInventory(inv);
			return true;
		}
		//Doors, trapdoors and gates toggle their open state:
		case FENCE_GATE:
		case SPRUCE_FENCE_GATE:
		case BIRCH_FENCE_GATE:
		case JUNGLE_FENCE_GATE:
		case DARK_OAK_FENCE_GATE:
		case ACACIA_FENCE_GATE:
		case TRAP_DOOR:
		case WOOD_DOOR:
		case WOODEN_DOOR:
		case SPRUCE_DOOR:
		case BIRCH_DOOR:
		case JUNGLE_DOOR:
		case ACACIA_DOOR:
		case DARK_OAK_DOOR:{
			// If the data is not Openable, false is returned so the held block may be placed
			// instead.
			if(!(state.getData() instanceof Openable)){
				return false;
			}
			Openable openable = (Openable)state.getData();
			// Toggles open or closed on the state copy, then writes it back with a forced update.
			openable.setOpen(!openable.isOpen());
			state.update(true);
			return true;
		}
		}
		return false;
	}

	private boolean isFarPlacer(UUID uniqueId) {
		return farplacers.contains(uniqueId);
	}
}
