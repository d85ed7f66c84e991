/*
 * Defines the level pack for saved levels 41 through 50, with first level 41. It decides whether a
 * save slot belongs to this pack, registers the tile sheets with the shared BitmapManager, picks
 * atmosphere and battle music, and draws the ground layer. drawBackgroundLayer looks up each
 * cell's BackgroundMap id, chooses a sheet and a cell column and row from id ranges, then sets the
 * inherited source and destination rects through setTileRect and draws. The sheets it requests are
 * the same ids loadIngameImagesPack puts into BitmapManager, so loading comes first.
 */
package com.hg.gunsandglory.levelpacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.gunsandglory.R;
import com.hg.gunsandglory.datastorage.BackgroundMap;
import com.hg.gunsandglory.datastorage.SaveGame;
import com.hg.gunsandglory.datastorage.UserProfile;
import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.game.Sound;
import com.hg.gunsandglory.graphics.BitmapManager;

public class Nevada extends LevelPack
{
	/**
	 * Battle loops indexed by wave modulo three; waves 0, 3 and 6 play the first entry.
	 */
	private static int[] battleLoops = new int[] {
		R.raw.music_nevada,
		R.raw.music_loop3,
		R.raw.music_loop4,
	};

	static boolean hasSaveGamePack(Context context, int iSaveGameIndex)
	{
		// A slot whose status is anything other than 1 returns false without loading.
		if (UserProfile.getCurrentProfile().getSaveGameStatus(iSaveGameIndex) == 1)
		{
			SaveGame.loadSavegameData(context, iSaveGameIndex, true, null);
			// The load runs before getLevel so that the level read belongs to this slot. Levels 41
			// to 50 match, while 40 and 51 are rejected.
			return (LevelPack.getLevel(false) > 40 && LevelPack.getLevel(false) <= 50);
		}
		else
		{
			return false;
		}
	}
	
	static int getLevelSelectionLayoutPack()	{ return R.layout.screen_level_selection_nevada; }
	static int getFirstLevelIdPack()			{ return 41; }
	static int getFirstLevelImagePack()			{ return R.drawable.gng_levelmap_41; }
	static String getFileSuffixPack()			{ return "_4"; }
	
	static void loadIngameImagesPack()
	{
		BitmapManager bm = BitmapManager.sharedInstance();
		// The opaque ground sheets load under RGB_565, which has no alpha. The switch to ARGB_4444
		// below gives alpha to the path, bush and rock sprites.
		bm.setBitmapOptions(Bitmap.Config.RGB_565, false);
		bm.putBitmap(R.drawable.gng_frame, true);
		bm.putBitmap(R.drawable.tiles_canyon, true);
		bm.putBitmap(R.drawable.tiles_canyon_floor, true);
		bm.putBitmap(R.drawable.tiles_canyon_floor_var, true);
		bm.putBitmap(R.drawable.tiles_canyon_wall_var, true);
		
		bm.putBitmap(R.drawable.tiles_desert, true);
		bm.putBitmap(R.drawable.tiles_desert_var, true);
		bm.putBitmap(R.drawable.tiles_shadow, true);
		bm.putBitmap(R.drawable.tiles_shadow_var, true);
		
		bm.putBitmap(R.drawable.tiles_water, true);
		bm.putBitmap(R.drawable.tiles_waterside, true);
		bm.putBitmap(R.drawable.tiles_waterside_var, true);

		bm.setBitmapOptions(Bitmap.Config.ARGB_4444, false);
		bm.putBitmap(R.drawable.tiles_path, true);
		bm.putBitmap(R.drawable.tiles_path_var, true);
		bm.putBitmap(R.drawable.e_1x1_bush, true);
		bm.putBitmap(R.drawable.e_1x1_rocks_a, true);
		bm.putBitmap(R.drawable.e_1x1_rocks_b, true);
	}

	@Override
	public void setBackgroundLoop(boolean previousWin)
	{
		// The same atmosphere loop is set regardless of previousWin.
		Sound.setBackgroundLoop(R.raw.music_atmo_nevada);
	}

	@Override
	public int getNextLoop()
	{
		// With three loops, wave 5 yields 5 % 3 = 2, the third entry.
		return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
	}

	@Override
	public void drawBackgroundLayer(Canvas canvas, BackgroundMap backgrounds, float fXOffset, float fYOffset, int iColMin, int iRowMin, int iColMax, int iRowMax)
	{
		// These are kept across cells, so ids that hit an unmapped gap reuse the sheet from the
		// last drawn cell, with cell 0,0.
		int iBitmapId = 0;
		int iTileX = 0;
		int iTileY = 0;
		
		//Offsets in pixels
		int iXOffset = (int) (fXOffset *  GunsAndGloryThread.realTilesize/7680.0f);
		// The map offset is scaled at 7680 units per tile. For example, with realTilesize 64, an
		// fYOffset of 3840 is half a tile, or 32 pixels.
		int iYOffset = (int) (fYOffset *  GunsAndGloryThread.realTilesize/7680.0f);
		
		BitmapManager bm = BitmapManager.sharedInstance();
		
		for (int iRow = iRowMin; iRow < iRowMax; iRow++)
		{
			for (int iCol = iColMin; iCol < iColMax; iCol++)
			{
				int iId = backgrounds.getBackground(iCol, iRow);
				// Cells holding -1 are skipped entirely.
				if (iId != -1)
				{
					switch (iId)
					{
						// Id 0 draws the plain desert sheet at cell 0,0.
						case 0:
							iBitmapId = R.drawable.tiles_desert;
							iTileX = 0;
							iTileY = 0;
							break;
						default:
							//canyon loop
							if (iId > 0 && iId < 48)
							{
								//texture
								if (iId < 16)
								{
									iBitmapId = R.drawable.tiles_canyon;
									// The remap value is a cell index on a four-column sheet; a
									// value of 9 gives column 1, row 2.
									iTileX = BackgroundMap.canyonImageRemap[iId] % 4;
									iTileY =  BackgroundMap.canyonImageRemap[iId] / 4;
								}
								else if (iId >= 17 && iId < 20)
								{
									iBitmapId = R.drawable.tiles_desert_var;
									// Ids 17–19 select columns 0–2 of the desert variation row; 16
									// and 20 fall to the else branch.
									iTileX = iId - 17;
									iTileY = 0;
								}
								//wall
								else if (iId >= 21 && iId < 24)
								{
									iBitmapId = R.drawable.tiles_canyon_wall_var;
									iTileX = iId - 21;
									iTileY = 0;
								}
								else if (iId >= 25 && iId < 28)
								{
									iBitmapId = R.drawable.tiles_canyon_wall_var;
									// The second run of each wall pair is shifted by 3 columns; id
									// 27 gives column 5, row 0.
									iTileX = iId - 25 + 3;
									iTileY = 0;
								}
								else if (iId >= 29 && iId < 32)
								{
									iBitmapId = R.drawable.tiles_canyon_wall_var;
									iTileX = iId - 29;
									iTileY = 1;
								}
								else if (iId >= 33 && iId < 36)
								{
									iBitmapId = R.drawable.tiles_canyon_wall_var;
									iTileX = iId - 33 + 3;
									iTileY = 1;
								}
								else
								{
									//keeps the previous bitmap
									iTileX = 0;
									iTileY = 0;
								}
							}
							//canyon floor
							else if (iId >= 48 && iId < 96)
							{
								// This is set before the sub-ranges, so unlisted ids from 48 to 95
								// draw floor cell 0,0.
								iBitmapId = R.drawable.tiles_canyon_floor;
								//shadow
								if (iId >= 56 && iId < 64)
								{
									iBitmapId = R.drawable.tiles_shadow;
									iTileX = iId - 56;
									iTileY = 0;
								}
								else if (iId >= 65 && iId < 68)
								{
									iBitmapId = R.drawable.tiles_canyon_floor_var;
									iTileX = iId - 65;
									iTileY = 0;
								}
								else if (iId >= 69 && iId < 72)
								{
									iBitmapId = R.drawable.tiles_shadow_var;
									iTileX = iId - 69;
									iTileY = 0;
								}
								else if (iId >= 73 && iId < 76)
								{
									iBitmapId = R.drawable.tiles_shadow_var;
									// Shadow variations 73–75 use columns 3–5, following 69–71 in
									// columns 0–2.
									iTileX = iId - 73 + 3 ;
									iTileY = 0;
								}
								else
								{
									iTileX = 0;
									iTileY = 0;
								}
							}
							else if (iId == 96)
							{
								iBitmapId = R.drawable.tiles_water;
								iTileX = 0;
								iTileY = 0;
							}
							else if (iId > 96 && iId < 128)
							{
								if (iId < 112)
								{
									iBitmapId = R.drawable.tiles_waterside;
									// Indexed from iId - 96, so id 105 reads entry 9.
									iTileX = BackgroundMap.waterImageRemap[iId - 96] % 4;
									iTileY =  BackgroundMap.waterImageRemap[iId - 96] / 4;
								}
								else if (iId >= 113 && iId < 116)
								{
									iBitmapId = R.drawable.tiles_waterside_var;
									iTileX = iId - 113;
									iTileY = 0;
								}
								else if (iId >= 117 && iId < 120)
								{
									iBitmapId = R.drawable.tiles_waterside_var;
									iTileX = iId - 117 + 3;
									iTileY = 0;
								}
								else if (iId >= 121 && iId < 124)
								{
									iBitmapId = R.drawable.tiles_waterside_var;
									iTileX = iId - 121;
									iTileY = 1;
								}
								else if (iId >= 125 && iId < 128)
								{
									iBitmapId = R.drawable.tiles_waterside_var;
									iTileX = iId - 125 + 3;
									iTileY = 1;
								}
								else
								{
									//keeps the previous bitmap
									iTileX = 0;
									iTileY = 0;
								}
							}
							else
							{
								//keeps the previous bitmap
								iTileX = 0;
								iTileY = 0;
							}
					}
					
					// setTileRect must run before drawBitmap because the src and dst rects are
					// shared by every cell.
					setTileRect(iTileX, iTileY, iCol, iRow, iXOffset, iYOffset,
							bm.getBitmap(iBitmapId).getWidth(), bm.getBitmap(iBitmapId).getHeight());
					canvas.drawBitmap(bm.getBitmap(iBitmapId), mBackgroundSrc, mBackgroundDst, null);
				}
			}
		}		
	}
	
	@Override
	public int getSuccessTextId(int levelIndex)
	{
		if(levelIndex == 10)
		{
			// Index 10 writes the shared specialEndPortrait as a side effect and returns a
			// pack-specific text; other indices defer to the base class.
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
			return R.string.T_CAMPAIGN_51_06;
		}
		else
		{
			return super.getSuccessTextId(levelIndex);
		}
	}
}
