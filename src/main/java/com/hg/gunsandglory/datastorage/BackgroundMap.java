package com.hg.gunsandglory.datastorage;

/**
 * The level's ground: a tile value per field (-1 = no tile) and the streets laid over it.
 */
public class BackgroundMap {

	/**
	 * Edge index of a canyon or waterside tile to its cell on a sheet four cells wide.
	 */
	public static final int[] canyonImageRemap = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
	public static final int[] waterImageRemap = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

	public int width;
	public int height;
	private int[][] backgrounds;
	private int[][] streets;

	public BackgroundMap(int[][] backgroundsPar, int[][] streetsPar) {
		backgrounds = backgroundsPar;
		streets = streetsPar;
		height = backgrounds.length;
		width = backgrounds[0].length;
	}

	public int getBackground(int col, int row) {
		return backgrounds[row][col];
	}

	/**
	 * Desert, its variations and the canyon floor can be walked on; walls and water can't.
	 */
	public boolean isFreeToWalk(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height)
			return false;
		int id = backgrounds[y][x];
		return id == 0 || (id >= 17 && id < 20) || (id >= 48 && id < 96);
	}

	/**
	 * @return the street on that field, 0 for none
	 */
	public int getStreet(int x, int y) {
		return streets[y][x];
	}
}
