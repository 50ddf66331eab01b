/*
 * Runs the farplacing plugin inside the stub server by feeding it scripted console lines, then
 * compares the captured standard output with the expected block changes and messages. Each call to
 * run builds a new Server. That server resets the blocks and becomes the one Bukkit.getServer
 * returns. Each call also registers this test as a listener, so onPlace can cancel placements
 * while cancelPlace is set.
 */
package com.belrotec.farplacer;

import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.junit.Test;

public class MainTest implements Listener{
	private boolean cancelPlace;

	private String run(String lines){
		new Server().getPluginManager().registerEvents(this, null);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try{
			Bukkit.getServer().run(new ByteArrayInputStream(lines.getBytes()));
		} catch(Exception e){
			throw new RuntimeException(e);
		} finally{
			System.setOut(out);
		}
		return printed.toString();
	}

	private String farplace(String lines){
		// Drops the first printed line, which is the enable message from /farp on.
		return run("op\n/farp on\n" + lines).split("\n", 2)[1];
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		e.setCancelled(cancelPlace);
	}

	@Test
	public void startAndStop(){
		assertTrue(run("op\n/farplace on\n").startsWith("Farplacing is now enabled."));
		Event e = new PlayerCommandPreprocessEvent(null, "/farpon");
		Bukkit.getServer().getPluginManager().callEvent(e);
		assertFalse(e.isCancelled());
	}

	@Test
	public void farplaceCommand(){
		// Expected lines: the console sender is refused, the player lacks the permission before
		// op, and both malformed commands get the usage line.
		assertTrue(run("farp on\n/farp on\nop\n/farp up\n/farp on x\n").matches("You have to be a player.\n.*'farplacer.use'.*\n/farp on/off\n/farp on/off\n"));
	}

	@Test
	public void farponAndFarpoff(){
		assertTrue(run("op\n/farpon\n/farpoff\n").matches("Farplacing is now enabled.*\nFarplacing is now disabled.\n"));
	}

	@Test
	public void farPlace(){
		// With 2 stones held, two right-clicks place at 99 and 98, and the third prints nothing.
		assertEquals("x=101 STONE:0\ntarget is out of range.\nx=100 STONE:0\nx=99 STONE:0\nx=98 STONE:0\n",
			farplace("set 101 STONE\nhold STONE 2\nright\nset 100 STONE\nright\nright\nright\n"));
	}

	@Test
	public void placeInCreativeOrCancelled(){
		assertEquals("x=5 STONE:0\nx=4 STONE:0\nx=3 STONE:0\n", farplace("creative\nset 5 STONE\nhold STONE 1\nright\nright\n"));
		cancelPlace = true;
		// Once placement is cancelled, the stone placed at 4 is turned back to AIR.
		assertEquals("x=5 STONE:0\nx=4 STONE:0\nx=4 AIR:0\n", farplace("set 5 STONE\nhold STONE 1\nright\n"));
	}

	@Test
	public void farBreak(){
		assertEquals("x=80 STONE:0\nx=80 AIR:0\nx=81 STONE:0\ntarget is out of range.\n", farplace("set 80 STONE\nleft\nset 81 STONE\nleft\n"));
	}

	@Test
	public void farUse(){
		assertEquals("x=9 CHEST:0\nOpened CHEST\nx=8 LEVER:0\nx=8 LEVER:8\nx=8 LEVER:0\nx=7 STONE_BUTTON:0\nx=7 STONE_BUTTON:8\n"
			+ "x=6 WOODEN_DOOR:0\nx=6 WOODEN_DOOR:4\nx=5 STONE:0\n", farplace("hold STONE 1\nset 9 CHEST\nright\nset 8 LEVER\nright\nright\n"
			+ "set 7 STONE_BUTTON\nright\nset 6 WOODEN_DOOR\nright\nsneak\nright\n"));
	}
}
