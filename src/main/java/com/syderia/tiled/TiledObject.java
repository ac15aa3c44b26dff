package com.syderia.tiled;

/**
 * An object of a map's object group, placed in cells.
 */
public class TiledObject {
	public String name;
	public String type;
	public int x;
	public int y;
	public int width;
	public int height;
}
