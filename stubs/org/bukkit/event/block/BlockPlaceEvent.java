//Bukkit stand-in
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event{
	/**
	 * All arguments are discarded, while Bukkit keeps the block and player.
	 */
	public BlockPlaceEvent(Object... what){
	}
}
