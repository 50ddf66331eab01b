//Bukkit stand-in
package org.bukkit.material;

public class Button extends MaterialData{
}
