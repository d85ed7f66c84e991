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

/**
 * This class controls the Grafics for the Background and the Music.
 *
 */
public class Oregon extends LevelPack {

	/**
	 * 
	 * Integer array for all music to be played. The track is chosen by the current wave in {@link #getNextLoop()}
	 * 
	 */
	private static int[] battleLoops = {R.raw.music_oregon,R.raw.music_loop2,R.raw.music_loop3};
	
	/**
	 * 
	 * Checks if the current game is at the proper stage to return true.
	 * 
	 * @param context app context
	 * @param slot current savegame
	 * @return boolean figuring true if this map has to be loaded
	 */
	@SuppressWarnings("static-access")
	static boolean hasSaveGamePack( Context context, int slot ) {
    	// Only a slot with save status 1 is read, and it must be loaded before getLevel is asked,
    	// since the level comes from the loaded data.
    	if ( UserProfile.getCurrentProfile().getSaveGameStatus( slot ) == 1 ) {
    		SaveGame.loadSavegameData( context, slot, true, null );
    		// Levels 21 to 30 inclusive belong to this pack; the lower bound matches
    		// getFirstLevelIdPack().
    		if ( LevelPack.getLevel(false) > 20 && LevelPack.getLevel(false) <= 30 ) {
    			return true;
    		}
    	}
    	return false;
	}

	
	/**
	 * 
	 * InGame Images which only has to be loaded for {@link Oregon}
	 * 
	 */
	static void loadIngameImagesPack() {
		//BACKGROUND TILES which only have to be loaded ingame
		BitmapManager manager = BitmapManager.sharedInstance();
		// load the tiles in 565 format
		manager.setBitmapOptions( Bitmap.Config.RGB_565, false );
		// Every load below uses the options set just before it, so moving a line across a
		// setBitmapOptions call changes its format.
		manager.putBitmap( R.drawable.gng_frame, true );
		// With two ids, drawBackgroundLayer looks the bitmap up by the second one (tiles_canyon).
		manager.putBitmap( R.drawable.miss_tiles_canyon, R.drawable.tiles_canyon, true );
		manager.putBitmap( R.drawable.tiles_canyon_floor, true );
		manager.putBitmap( R.drawable.tiles_canyon_floor_var, true );
		manager.putBitmap( R.drawable.miss_tiles_canyon_wall_var, R.drawable.tiles_canyon_wall_var, true );
		manager.putBitmap( R.drawable.miss_tiles_desert, R.drawable.tiles_desert, true );
		manager.putBitmap( R.drawable.miss_tiles_desert_var, R.drawable.tiles_desert_var, true );
		manager.putBitmap( R.drawable.tiles_shadow, true );
		manager.putBitmap( R.drawable.tiles_shadow_var, true );
		manager.putBitmap( R.drawable.tiles_water, true );
		manager.putBitmap( R.drawable.miss_tiles_waterside, R.drawable.tiles_waterside, true );
		manager.putBitmap( R.drawable.miss_tiles_waterside_var, R.drawable.tiles_waterside_var, true );
		// and decorations on larger tiles
		manager.setBitmapOptions( Bitmap.Config.ARGB_4444, false );
		// From here ARGB_4444 is in effect, giving the path and decoration images an alpha channel
		// that RGB_565 lacks.
		manager.putBitmap( R.drawable.miss_tiles_path, R.drawable.tiles_path, true );
		manager.putBitmap( R.drawable.miss_tiles_path_var, R.drawable.tiles_path_var, true );
		// and decorations on 1x1 tiles
		manager.putBitmap( R.drawable.e_1x1_bush, true );
		manager.putBitmap( R.drawable.e_1x1_rocks_a, true );
		manager.putBitmap( R.drawable.e_1x1_rocks_b, true );
	}
	

	/**
	 * 
	 * Sets Background noises for the current Level. 
	 * In {@link #setBackgroundLoop(boolean)} the Forest noises are played.
	 * 
	 * @param busy not used here
	 */
	@Override
	@SuppressWarnings("static-access")
	public void setBackgroundLoop(boolean busy)
	{
		// busy is ignored; this pack always plays the forest atmosphere.
		Sound.setBackgroundLoop(R.raw.music_atmo_forest );
	}

	
	/**
	 * Selects which music track to be played during current level.
	 * 
	 * @return the proper music track id
	 * 
	 */
	@Override
	@SuppressWarnings("static-access")
	public int getNextLoop() {
		// The modulo cycles through the three tracks, e.g. wave 4 gives index 1, music_loop2.
		return battleLoops[GunsAndGloryThread.wave%battleLoops.length];
	}
	
	
	/**
	 * draw first BG Layer
	 * this is just overriding the standard methode to differ level specific grafic tile
	 * drawing from the original one
	 * 
	 */
	@Override
	public void drawBackgroundLayer(Canvas canvas, BackgroundMap map, float scrollX, float scrollY, int firstColumn, int firstRow, int lastColumn, int lastRow ) {
		// break positions into parts
		// Fine positions use 7680 units per tile; e.g. tilesize 64 and scrollY 15360 give yfine
		// 128 pixels.
		int yfine = (int) (GunsAndGloryThread.realTilesize * scrollY / 7680);
		int xfine = (int) (GunsAndGloryThread.realTilesize * scrollX / 7680);
		
		// now select the tiles we want to draw; unknown tile types keep the previous image
		int subtile = 0;
		// img_to_draw is declared outside the loops, so an unmatched tile type reuses whatever the
		// previous tile drew.
		int tile_type = 0, img_to_draw = 0;
		BitmapManager manager = BitmapManager.sharedInstance();
		
		for ( int y = firstRow; y < lastRow; ++y ) {
			for ( int x = firstColumn; x < lastColumn; ++x ) {
				tile_type = map.getBackground( x, y );
				// calculate sub parts first
				if ( tile_type == -1 )
					continue;
				else if ( tile_type == 0 ) {
					img_to_draw = R.drawable.tiles_desert;
					subtile = 0;
				} else if ( tile_type > 0 && tile_type < 48 ) {
					// canyon
					if ( tile_type < 16 ) {
						img_to_draw = R.drawable.tiles_canyon;
						// The remap entry packs both parts: entry % 4 is the subtile, entry / 4
						// the row, e.g. entry 6 gives subtile 2, row 1.
						subtile = BackgroundMap.canyonImageRemap[tile_type]
						    % 4;
						tile_type = BackgroundMap.canyonImageRemap[tile_type]
						    / 4;
					} else if ( tile_type >= 17 && tile_type < 20 ) {
						// Each variant group is three ids wide; 17 to 19 become desert variants 0
						// to 2 on row 0.
						tile_type -= 17;
						img_to_draw = R.drawable.tiles_desert_var;
						subtile = tile_type;
						tile_type = 0;
					} else if ( tile_type >= 21 && tile_type < 24 ) {
						tile_type -= 21;
						img_to_draw = R.drawable.tiles_canyon_wall_var;
						subtile = tile_type;
						tile_type = 0;
					} else if ( tile_type >= 25 && tile_type < 28 ) {
						tile_type -= 25;
						img_to_draw = R.drawable.tiles_canyon_wall_var;
						// 25 to 27 use subtiles 3 to 5 of the same row as 21 to 23.
						subtile = tile_type + 3;
						tile_type = 0;
					} else if ( tile_type >= 29 && tile_type < 32 ) {
						tile_type -= 29;
						img_to_draw = R.drawable.tiles_canyon_wall_var;
						subtile = tile_type;
						// 29 to 35 repeat the 21 to 27 pattern on row 1.
						tile_type = 1;
					} else if ( tile_type >= 33 && tile_type < 36 ) {
						tile_type -= 33;
						img_to_draw = R.drawable.tiles_canyon_wall_var;
						subtile = tile_type + 3;
						tile_type = 1;
					} else {
						// Reached by 16, 20, 24, 28, 32 and 36 to 47.
						subtile = 0;
						tile_type = 0;
					}
				} else if ( tile_type >= 48 && tile_type < 96 ) {
					// canyon floor
					img_to_draw = R.drawable.tiles_canyon_floor;
					// The canyon floor image is set first so 48 to 55, 64, 68, 72 and 76 to 95
					// fall back to it at subtile 0.
					if ( tile_type >= 56 && tile_type < 64 ) {
						tile_type -= 56;
						img_to_draw = R.drawable.tiles_shadow;
						// Shadow tiles 56 to 63 map to subtiles 0 to 7.
						subtile = tile_type;
						tile_type = 0;
					} else if ( tile_type >= 65 && tile_type < 68 ) {
						tile_type -= 65;
						img_to_draw = R.drawable.tiles_canyon_floor_var;
						subtile = tile_type;
						tile_type = 0;
					} else if ( tile_type >= 69 && tile_type < 72 ) {
						tile_type -= 69;
						img_to_draw = R.drawable.tiles_shadow_var;
						subtile = tile_type;
						tile_type = 0;
					} else if ( tile_type >= 73 && tile_type < 76 ) {
						tile_type -= 73;
						img_to_draw = R.drawable.tiles_shadow_var;
						subtile = tile_type + 3;
						tile_type = 0;
					} else {
						subtile = 0;
						tile_type = 0;
					}
				} else if ( tile_type == 96 ) {
					img_to_draw = R.drawable.tiles_water;
					subtile = 0;
					tile_type = 0;
				} else if ( tile_type >= 97 && tile_type < 128 ) {
					if ( tile_type >= 97 && tile_type < 112 ) {
						// water side normal
						tile_type -= 96;
						img_to_draw = R.drawable.tiles_waterside;
						subtile = BackgroundMap.waterImageRemap[tile_type]
						    % 4;
						tile_type = BackgroundMap.waterImageRemap[tile_type]
						    / 4;
					} else if ( tile_type >= 113 && tile_type < 116 ) {
						tile_type -= 113;
						img_to_draw = R.drawable.tiles_waterside_var;
						subtile = tile_type;
						tile_type = 0;
					} else if ( tile_type >= 117 && tile_type < 120 ) {
						tile_type -= 117;
						img_to_draw = R.drawable.tiles_waterside_var;
						subtile = tile_type + 3;
						tile_type = 0;
					} else if ( tile_type >= 121 && tile_type < 124 ) {
						tile_type -= 121;
						img_to_draw = R.drawable.tiles_waterside_var;
						subtile = tile_type;
						// 121 to 127 repeat the 113 to 119 pattern on row 1.
						tile_type = 1;
					} else if ( tile_type >= 125 && tile_type < 128 ) {
						tile_type -= 125;
						img_to_draw = R.drawable.tiles_waterside_var;
						subtile = tile_type + 3;
						tile_type = 1;
					} else {
						subtile = 0;
						tile_type = 0;
					}
				} else {
					subtile = 0;
					tile_type = 0;
				}
				setTileRect(subtile, tile_type, x, y, xfine, yfine, manager.getBitmap(img_to_draw).getWidth(), manager.getBitmap(img_to_draw).getHeight() );
				canvas.drawBitmap(manager.getBitmap(img_to_draw), mBackgroundSrc, mBackgroundDst, null);
			}
		}
	}
	


	/**
	 * 
	 * Sets a special end portrait and returns the success text for the given level.
	 * 
	 * @param currentLevel the level that was finished
	 * 
	 */
	@SuppressWarnings("static-access")
	@Override
	public int getSuccessTextId(int currentLevel ) {
		if ( currentLevel == 10 )
		{
			// The portrait is set as a side effect before the text id is returned; other levels
			// leave it unchanged here.
			GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
			return R.string.T_END_CAMPAIGN_3;
		}
		
		else
			return super.getSuccessTextId(currentLevel);
	}
	
	
	/**
	 * 
	 * Returns the file suffix of this landscape pack.
	 * 
	 * @return String suffix of this landscape pack
	 * 
	 */
	static String getFileSuffixPack() {
		return "_2";
	}
	
	/**
	 * 
	 * Integer for the first level with this background.
	 * 
	 * @return the first Level Id 
	 * 
	 */
	static int getFirstLevelIdPack() {
		// Must stay in step with the lower bound checked in hasSaveGamePack().
		return 21;
	}
	
	/**
	 * 
	 * Returns the level map image of the first level of this pack.
	 * 
	 * @return Image ID of the Background Levelimage
	 * 
	 */
	static int getFirstLevelImagePack() {
		return R.drawable.gng_levelmap_21; 
	}
	/**
	 * 
	 * return Id for the appropriated Layout.
	 * 
	 * @return the proper buttonlayout for this background
	 * 
	 */
	static int getLevelSelectionLayoutPack() {
		return R.layout.screen_level_selection_oregon;
	}
	

}
