//Bukkit stand-in
package org.bukkit.material;

public class Lever extends MaterialData{
}
