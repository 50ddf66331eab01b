//Bukkit stand-in
package org.bukkit.block;

import org.bukkit.Material;

public class Block{
	private int x;
	Material type = Material.AIR;
	byte data;

	public Block(int x){
		this.x = x;
	}

	public Material getType(){
		return type;
	}

	public void setType(Material type){
		setTypeIdAndData(type.ordinal(), (byte)0, true);
	}

	public void setTypeIdAndData(int type, byte data, boolean applyPhysics){
		this.type = Material.values()[type];
		this.data = data;
		// Unlike Bukkit, every type or data change prints x, type and data to standard output.
		System.out.println(getLocation() + " " + this.type + ":" + data);
	}

	public BlockState getState(){
		return new BlockState(this);
	}

	public BlockFace getFace(Block block){
		return block.x > x ? BlockFace.EAST : block.x < x ? BlockFace.WEST : BlockFace.SELF;
	}

	public void breakNaturally(){
		setType(Material.AIR);
	}

	public String getLocation(){
		return "x=" + x;
	}
}
