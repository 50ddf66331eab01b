//Bukkit stand-in
package org.bukkit.inventory;

public class Inventory{
	private String name;

	public Inventory(String name){
		this.name = name;
	}

	public String toString(){
		return name;
	}
}
