//Bukkit stand-in
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack{
	private Material type;
	private int amount;

	public ItemStack(Material type, int amount){
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getTypeId(){
		return type.ordinal();
	}

	public short getDurability(){
		// Always 0, unlike Bukkit, which returns the stored durability.
		return 0;
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}
}
