package com.hg.gunsandglory.levelpacks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.hg.gunsandglory.R;
import com.hg.gunsandglory.datastorage.BackgroundMap;
import com.hg.gunsandglory.game.GunsAndGloryThread;

/**
 * A pack of ten levels with its own images, music and texts. The packs in order: New Mexico
 * 1-10, Mississippi 11-20, Oregon 21-30, Dakota 31-40, Nevada 41-50, Alaska 51-60.
 */
public abstract class LevelPack {

	private static int level = 1;
	private static int pack = 0;

	protected Rect mBackgroundSrc = new Rect();
	protected Rect mBackgroundDst = new Rect();

	/**
	 * @param inPack true for the level inside its pack (1 to 10), false for 1 to 60
	 */
	public static int getLevel(boolean inPack) {
		return inPack ? level - getFirstLevelId() + 1 : level;
	}

	public static void setLevel(int newLevel) {
		level = newLevel;
	}

	/**
	 * Asks each pack whether the slot holds one of its levels. The pack that answers becomes the
	 * current pack; with none, the first pack is.
	 */
	public static boolean hasSaveGame(Context context, int slot) {
		for (pack = 0; pack < 6; pack++) {
			if (hasSaveGamePack(context, slot))
				return true;
		}
		pack = 0;
		return false;
	}

	private static boolean hasSaveGamePack(Context context, int slot) {
		switch (pack) {
			case 1: return Mississippi.hasSaveGamePack(context, slot);
			case 2: return Oregon.hasSaveGamePack(context, slot);
			case 3: return Dakota.hasSaveGamePack(context, slot);
			case 4: return Nevada.hasSaveGamePack(context, slot);
			case 5: return Alaska.hasSaveGamePack(context, slot);
			default: return NewMexico.hasSaveGamePack(context, slot);
		}
	}

	public static LevelPack getLevelPack() {
		switch (pack) {
			case 1: return new Mississippi();
			case 2: return new Oregon();
			case 3: return new Dakota();
			case 4: return new Nevada();
			case 5: return new Alaska();
			default: return new NewMexico();
		}
	}

	public static void loadIngameImages() {
		switch (pack) {
			case 1: Mississippi.loadIngameImagesPack(); break;
			case 2: Oregon.loadIngameImagesPack(); break;
			case 3: Dakota.loadIngameImagesPack(); break;
			case 4: Nevada.loadIngameImagesPack(); break;
			case 5: Alaska.loadIngameImagesPack(); break;
			default: NewMexico.loadIngameImagesPack(); break;
		}
	}

	public static String getFileSuffix() {
		switch (pack) {
			case 1: return Mississippi.getFileSuffixPack();
			case 2: return Oregon.getFileSuffixPack();
			case 3: return Dakota.getFileSuffixPack();
			case 4: return Nevada.getFileSuffixPack();
			case 5: return Alaska.getFileSuffixPack();
			default: return NewMexico.getFileSuffixPack();
		}
	}

	public static int getFirstLevelId() {
		switch (pack) {
			case 1: return Mississippi.getFirstLevelIdPack();
			case 2: return Oregon.getFirstLevelIdPack();
			case 3: return Dakota.getFirstLevelIdPack();
			case 4: return Nevada.getFirstLevelIdPack();
			case 5: return Alaska.getFirstLevelIdPack();
			default: return NewMexico.getFirstLevelIdPack();
		}
	}

	public abstract void setBackgroundLoop(boolean previousWin);

	public abstract int getNextLoop();

	public abstract void drawBackgroundLayer(Canvas canvas, BackgroundMap backgrounds, float xOffset, float yOffset,
			int colMin, int rowMin, int colMax, int rowMax);

	/**
	 * @return the text shown when the level is won
	 */
	public int getSuccessTextId(int levelIndex) {
		return R.string.T_LEVEL_WON;
	}

	/**
	 * Sets mBackgroundSrc to the sheet's cell (srcCol, srcRow) and mBackgroundDst to the field
	 * (col, row) on screen, less the offsets in pixels. Cells and fields are realTilesize wide.
	 */
	protected void setTileRect(int srcCol, int srcRow, int col, int row, int xOff, int yOff, int sheetWidth, int sheetHeight) {
		int size = GunsAndGloryThread.realTilesize;
		mBackgroundSrc.set(srcCol * size, srcRow * size, srcCol * size + size, srcRow * size + size);
		mBackgroundDst.set(col * size - xOff, row * size - yOff, col * size + size - xOff, row * size + size - yOff);
	}
}
