//Bukkit stand-in
package org.bukkit.material;

/**
 * Every MaterialData here is Openable and has a powered bit, unlike Bukkit.
 */
public class MaterialData implements Openable{
	private byte data;

	public byte getData(){
		return data;
	}

	public void setData(byte data){
		this.data = data;
	}

	public boolean isPowered(){
		return (data & 8) != 0;
	}

	public void setPowered(boolean powered){
		data = (byte)(powered ? data | 8 : data & ~8);
	}

	public boolean isOpen(){
		return (data & 4) != 0;
	}

	public void setOpen(boolean open){
		data = (byte)(open ? data | 4 : data & ~4);
	}
}
