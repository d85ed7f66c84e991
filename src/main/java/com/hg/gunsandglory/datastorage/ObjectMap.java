package com.hg.gunsandglory.datastorage;

/**
 * The level's object layer: an object value per field, 0 for none.
 */
public class ObjectMap {

	public int width;
	public int height;
	private int[][] objects;

	public ObjectMap(int[][] objectsPar) {
		objects = objectsPar;
		height = objects.length;
		width = objects[0].length;
	}

	public int get(int x, int y) {
		return objects[y][x];
	}
}
