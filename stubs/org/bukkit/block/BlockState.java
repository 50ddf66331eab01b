//Bukkit stand-in
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.*;
import org.bukkit.material.*;

public class BlockState implements InventoryHolder{
	private Block block;
	private Material type;
	private MaterialData data;

	BlockState(Block block){
		this.block = block;
		type = block.type;
		data = type == Material.LEVER ? new Lever() : type.name().endsWith("_BUTTON") ? new Button() : new MaterialData();
		data.setData(block.data);
	}

	public MaterialData getData(){
		return data;
	}

	/**
	 * Ignores force and always rewrites the block, returning nothing, unlike Bukkit's boolean
	 * update.
	 */
	public void update(boolean force){
		block.setTypeIdAndData(type.ordinal(), data.getData(), true);
	}

	public Inventory getInventory(){
		return new Inventory(type.name());
	}
}
