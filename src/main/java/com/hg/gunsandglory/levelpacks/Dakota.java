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
 * Implementation of the level pack "Dakota"
 *
 */
public class Dakota extends LevelPack {
    /**
     * Loops that are played in the background.
     */
    private static int[] battleLoops = {R.raw.music_dakota,
                                        R.raw.music_loop2,
                                        R.raw.music_loop3,
    };

    /**
     * Checks if the level pack should be loaded.
     * @param oldSlot Saveslot
     * @return returns if the level pack should be loaded
     */
    static boolean hasSaveGamePack(Context con, int oldSlot) {
        // Only a slot whose save status is 1 is examined. Any other status returns false without
        // loading anything.
        UserProfile curProfile = UserProfile.getCurrentProfile();
        if (curProfile.getSaveGameStatus(oldSlot) == 1)
        {
            // Loading replaces the current save data. The data stays loaded even when the saved
            // level turns out to belong to another pack.
            SaveGame.loadSavegameData(con, oldSlot, true, null);
            // the saved level must belong to this level pack
            if (getLevel(false) > 30 && getLevel(false) <= 40)
            {
                // Levels 31 to 40 form this pack. Keep this range in step with
                // getFirstLevelIdPack, which returns 31.
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the images for the level.
     */
    static void loadIngameImagesPack() {
        BitmapManager bmManager = BitmapManager.sharedInstance();

        // Background tiles use RGB_565, which has no alpha channel. Each option call applies to
        // the puts that follow it, so the order of option calls and puts matters.
        bmManager.setBitmapOptions(Bitmap.Config.RGB_565, false);

        // frame
        bmManager.putBitmap(R.drawable.gng_frame, true);

        // tiles background
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_canyon, R.drawable.tiles_canyon, true);
        bmManager.putBitmap(R.drawable.tiles_canyon_floor, true);
        bmManager.putBitmap(R.drawable.tiles_canyon_floor_var, true);
        // The drawing code asks for the second id, here tiles_canyon_wall_var. The two-argument
        // form registers this pack's image under that shared name.
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_canyon_wall_var, R.drawable.tiles_canyon_wall_var, true);
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_desert, R.drawable.tiles_desert, true);
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_desert_var, R.drawable.tiles_desert_var, true);
        bmManager.putBitmap(R.drawable.tiles_shadow, true);
        bmManager.putBitmap(R.drawable.tiles_shadow_var, true);
        bmManager.putBitmap(R.drawable.tiles_water, true);
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_waterside, R.drawable.tiles_waterside, true);
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_waterside_var, R.drawable.tiles_waterside_var, true);

        // overlay images
        bmManager.setBitmapOptions(Bitmap.Config.ARGB_4444, false);

        // tiles background overlay
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_path, R.drawable.tiles_path, true);
        // Path overlays are loaded after the switch to ARGB_4444 so they keep their alpha. Loaded
        // as RGB_565 they would lose it.
        bmManager.putBitmap(R.drawable.oregon_dakota_tiles_path_var, R.drawable.tiles_path_var, true);

        // decorations
        bmManager.putBitmap(R.drawable.e_1x1_tree_snow, R.drawable.e_1x1_bush, true);
        // Snow variants are registered under the generic decoration ids, so drawing the bush or
        // rock ids shows the snow images in this pack.
        bmManager.putBitmap(R.drawable.e_1x1_rocks_snow_a, R.drawable.e_1x1_rocks_a, true);
        bmManager.putBitmap(R.drawable.e_1x1_rocks_snow_b, R.drawable.e_1x1_rocks_b, true);
    }

    /**
     * Set atmosphere background
     * @param newgame If a new game is loaded.
     */
    @Override
    public void setBackgroundLoop(boolean newgame) {
            // The newgame flag is ignored; new and loaded games get the same atmosphere loop.
            Sound.setBackgroundLoop(R.raw.music_atmo_snow);
    }

    /**
     * Switches the loops.
     * @return Returns the next battle loop
     */
    @Override
    public int getNextLoop()
    {
        // Cycles the three loops by wave: waves 0, 1 and 2 give music_dakota, music_loop2 and
        // music_loop3, and wave 3 starts again with music_dakota. A negative wave would give a
        // negative index and throw.
        return battleLoops[GunsAndGloryThread.wave % battleLoops.length];
    }

    /**
     * Draws the background tiles of the visible area.
     * @param canvas the given canvas of the background
     * @param map the background map of the selected level
     * @param xOffset the x offset to display the background
     * @param yOffset the y offset to display the background
     * @param minCol the minimal column on this view
     * @param minRow the minimal for on this view
     * @param maxCol the maximal column on this view
     * @param maxRow the maximal row on this view
     */
    @Override
    public void drawBackgroundLayer(Canvas canvas, BackgroundMap map, float xOffset, float yOffset, int minCol, int minRow, int maxCol, int maxRow)
    {
            // Reads the shared tile size without recomputing it, unlike Alaska, so realTilesize
            // must already be set before this runs.
            final float fTileSize = GunsAndGloryThread.realTilesize;

            // adjust by offset
            int xOff = (int)(xOffset * fTileSize / 7680.0f);
            // Offsets are scaled so that 7680 units equal one tile. With 48-pixel tiles, an
            // xOffset of 15360 gives 96 pixels. The cast truncates toward zero.
            int yOff = (int)(fTileSize * yOffset / 7680.0f);

            BitmapManager bmManager = BitmapManager.sharedInstance();

            // tile values without an own image keep the bitmap of the previous tile
            int bitmapId = 0;

            // maxCol and maxRow are exclusive bounds.
            for (int row = minRow; row < maxRow; row++) {
                    for (int col = minCol; col < maxCol; col++) {
                            int tileval = map.getBackground(col, row);

                            // no tile here - skip
                            if (tileval == -1) {
                                    continue;
                            }

                            // These are reset for every tile, so a value that only keeps the
                            // previous bitmap draws that bitmap's top-left cell.
                            int imgW = 0;
                            int imgH = 0;

                            if (tileval == 0) {
                                    bitmapId = R.drawable.tiles_desert;
                            }
                            // sand-shadow (4x4)
                            // then desert var (4)
                            else if (tileval > 0 && tileval < 16) {
                                    // load common canyon tiles
                                    bitmapId = R.drawable.tiles_canyon;

                                    // not 4x4 -> more complicated
                                    imgW = BackgroundMap.canyonImageRemap[tileval] % 4;
                                    // The remap turns tile values 1 to 15 into a cell index on a
                                    // sheet four cells wide. For example, index 6 gives column 2,
                                    // row 1.
                                    imgH = BackgroundMap.canyonImageRemap[tileval] / 4;
                            }
                            else if (tileval >= 16 && tileval < 17) {
                                    // no var in this layer level pack
                            }
                            // desert vars
                            else if (tileval >= 17 && tileval < 20) {
                                    bitmapId = R.drawable.tiles_desert_var;
                                    // Values 17 to 19 pick columns 0 to 2 of the single-row desert
                                    // variation sheet.
                                    imgW = tileval - 17;
                                    imgH = 0;
                            }
                            else if (tileval >= 20 && tileval < 21) {
                                    // no var in this layer level pack
                            }
                            // canyon var
                            else if (tileval >= 21 && tileval < 24) {
                                    bitmapId = R.drawable.tiles_canyon_wall_var;
                                    // The wall variation sheet has six columns and two rows.
                                    // Values 21-23 take columns 0-2 and 25-27 take columns 3-5 of
                                    // row 0; 29-31 and 33-35 take the same columns of row 1. For
                                    // example, 26 gives column 4, row 0.
                                    imgW = tileval - 21;
                                    imgH = 0;
                            }
                            else if (tileval >= 24 && tileval < 25) {
                                    // no var in this layer level pack
                            }
                            else if (tileval >= 25 && tileval < 28) {
                                    bitmapId = R.drawable.tiles_canyon_wall_var;
                                    // Adding 3 moves this group to the right half of the sheet.
                                    imgW = tileval - 25 + 3;
                                    imgH = 0;
                            }
                            else if (tileval >= 28 && tileval < 29) {
                                    // no var in this layer level pack
                            }
                            else if (tileval >= 29 && tileval < 32) {
                                    bitmapId = R.drawable.tiles_canyon_wall_var;
                                    imgW = tileval - 29;
                                    imgH = 1;
                            }
                            else if (tileval >= 32 && tileval < 33) {
                                    // no var in this layer level pack
                            }
                            else if (tileval >= 33 && tileval < 36) {
                                    bitmapId = R.drawable.tiles_canyon_wall_var;
                                    imgW = tileval - 33 + 3;
                                    imgH = 1;
                            }
                            else if (tileval >= 36 && tileval < 48) {
                                    // no var in this layer level pack
                            }

                            // floor tiles / shadow (8x8)
                            // then floor tiles / shadow (3 / 4)
                            else if (tileval >= 48 && tileval < 56) {
                                    // load common canyon floor tiles
                                    bitmapId = R.drawable.tiles_canyon_floor;
                            }
                            // shadow
                            else if (tileval >= 56 && tileval < 64) {
                                    bitmapId = R.drawable.tiles_shadow;
                                    // Values 56 to 63 select columns 0 to 7 of the shadow sheet.
                                    imgW = tileval - 56;
                                    imgH = 0;
                            }
                            else if (tileval >= 64 && tileval < 65) {
                                    // All plain floor values (48-55, 64, 68, 72 and 76-95) draw
                                    // the top-left floor cell, since imgW and imgH stay 0.
                                    bitmapId = R.drawable.tiles_canyon_floor;
                            }
                            // floor tiles var
                            else if (tileval >= 65 && tileval < 68) {
                                    bitmapId = R.drawable.tiles_canyon_floor_var;
                                    // Values 65 to 67 select columns 0 to 2 of the floor variation
                                    // sheet.
                                    imgW = tileval - 65;
                                    imgH = 0;
                            }
                            else if (tileval >= 68 && tileval < 69) {
                                    bitmapId = R.drawable.tiles_canyon_floor;
                            }
                            // shadow var
                            else if (tileval >= 69 && tileval < 72) {
                                    bitmapId = R.drawable.tiles_shadow_var;
                                    imgW = tileval - 69;
                                    imgH = 0;
                            }
                            else if (tileval >= 72 && tileval < 73) {
                                    bitmapId = R.drawable.tiles_canyon_floor;
                            }
                            else if (tileval >= 73 && tileval < 76) {
                                    bitmapId = R.drawable.tiles_shadow_var;
                                    // Values 69-71 take columns 0-2 and 73-75 take columns 3-5 of
                                    // the single shadow variation row.
                                    imgW = tileval - 73 + 3;
                                    imgH = 0;
                            }
                            else if (tileval >= 76 && tileval < 96) {
                                    bitmapId = R.drawable.tiles_canyon_floor;
                            }

                            // water and water-side
                            else if (tileval == 96) {
                                    // Water always uses the top-left cell of its sheet.
                                    bitmapId = R.drawable.tiles_water;
                            }
                            else if (tileval >= 97 && tileval < 128) {
                                    // water-side
                                    if (tileval >= 97 && tileval < 112) {
                                            bitmapId = R.drawable.tiles_waterside;
                                            // not 4x4 -> more complicated
                                            imgW = BackgroundMap.waterImageRemap[tileval - 96] % 4;
                                            // The remap is indexed with tileval - 96, so values 97
                                            // to 111 read entries 1 to 15. They are laid out four
                                            // cells wide, like the canyon sheet.
                                            imgH = BackgroundMap.waterImageRemap[tileval - 96] / 4;
                                    }
                                    else if (tileval >= 112 && tileval < 113) {
                                            // no var in this layer level pack
                                    }
                                    // water-side var
                                    else if (tileval >= 113 && tileval < 116) {
                                            bitmapId = R.drawable.tiles_waterside_var;
                                            imgW = tileval - 113;
                                            imgH = 0;
                                    }
                                    else if (tileval >= 116 && tileval < 117) {
                                            // no var in this layer level pack
                                    }
                                    else if (tileval >= 117 && tileval < 120) {
                                            bitmapId = R.drawable.tiles_waterside_var;
                                            // Water-side variations use the same six-column,
                                            // two-row layout as the wall variations. For example,
                                            // 118 gives column 4, row 0.
                                            imgW = tileval - 117 + 3;
                                            imgH = 0;
                                    }
                                    else if (tileval >= 120 && tileval < 121) {
                                            // no var in this layer level pack
                                    }
                                    else if (tileval >= 121 && tileval < 124) {
                                            bitmapId = R.drawable.tiles_waterside_var;
                                            imgW = tileval - 121;
                                            imgH = 1;
                                    }
                                    else if (tileval >= 124 && tileval < 125) {
                                            // no var in this layer level pack
                                    }
                                    else if (tileval >= 125 && tileval < 128) {
                                            bitmapId = R.drawable.tiles_waterside_var;
                                            imgW = tileval - 125 + 3;
                                            imgH = 1;
                                    }
                            }

                    // Values of 128 and above match no branch here and keep the previous bitmap.
                    // The source cell comes from imgW and imgH; the screen position comes from
                    // col, row and the pixel offsets.
                    setTileRect(imgW, imgH, col, row, xOff, yOff,
            bmManager.getBitmap(bitmapId).getWidth(),
            bmManager.getBitmap(bitmapId).getHeight());


                    canvas.drawBitmap(bmManager.getBitmap(bitmapId), mBackgroundSrc, mBackgroundDst, null);
            }
        }
    }

    /**
     * Sets the special end portrait for the last level of the pack.
     * @param currentLevel the current level.
     * @return Returns the resource id for level success text according to current level
     */
    @Override
    public int getSuccessTextId(int currentLevel)
    {
            switch(currentLevel)
            {
            case 10:
                    // Case 10 is the pack's last level. It also sets the shared end portrait
                    // before returning its own text; all other levels defer to the parent.
                    GunsAndGloryThread.specialEndPortrait = R.drawable.portrait_pedro;
                    return R.string.T_END_CAMPAIGN_4;
            }
            return super.getSuccessTextId(currentLevel);
    }



    /**
     * Returns the file suffix.
     * @return Returns the file suffix.
     */
    static String getFileSuffixPack()
    {
            return "_3";
    }

    /**
     * Returns the first level id of the Dakota levelpack.
     * @return Returns the id of the first level.
     */
    static int getFirstLevelIdPack()
    {
        // Must match the lower bound of the 31 to 40 range in hasSaveGamePack.
        return 31;
    }

    /**
     * Returns the level image off the first level.
     * @return Returns the level image off the first level.
     */
    static int getFirstLevelImagePack()
    {
            // The map image matches the first level id, 31.
            return R.drawable.gng_levelmap_31;
    }

    /**
     * Get the xml form of the level selection screen.
     * @return Returns the level selection layout.
     */
    static int getLevelSelectionLayoutPack()
    {
        return R.layout.screen_level_selection_dakota;
    }
}
