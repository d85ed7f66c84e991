package com.hg.gunsandglory.units;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hg.gunsandglory.GunsAndGloryApp;
import com.hg.gunsandglory.R;
import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.game.Playfield;
import com.hg.gunsandglory.game.Sound;
import com.hg.gunsandglory.gamelogic.CollisionManager;
import com.hg.gunsandglory.gamelogic.CollisionObject;
import com.hg.gunsandglory.gamelogic.GameObjectShot;
import com.hg.gunsandglory.graphics.BitmapManager;
import com.hg.gunsandglory.graphics.LokSteam;

/**
 * Steamer Compound Unit
 * 
 */
public class Steamer extends GameObjectCompoundUnit {

	/**
	 * Only unit 31 gets a steam effect; its offset is a quarter tile across (1920/7680) and 0.6
	 * tile up (4608/7680).
	 */
	Steamer(int px, int py, int dir, int _unit, int group, int upgr, CollisionManager cm) {
		super(px, py, dir, _unit, group, upgr,cm);
		
		// steam effect for unit 31
		if (_unit == 31)
			lokSfx = new LokSteam(1920,-4608);
	}
	

	/**
	 * set frame size and animation bitmap depending on unit
	 */
	@Override
	public void setImageForUnit() {
		Resources r = GunsAndGloryApp.getApplication().getMapResources();
		setFrameSize(r.getDimension(R.dimen.frm_player_train_horizontal_width_100),
				r.getDimension(R.dimen.frm_player_train_vertical_height_100));
		animImage = R.drawable.player_double_cannon;
		
		// Integer division; e.g. a 256 pixel wide strip at tilesize 64 holds 4 frames.
		mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth() 
									/ GunsAndGloryThread.realTilesize;
	}
	
	/**
	 * set frame size and animation bitmap depending on unit
	 */
	@Override
	protected void setImageForUnitShoot(GameObjectShot shot) {
		if (unit == 32) {
			// Converts the negative half frame height from pixels to fine units, e.g. frame 64 and
			// tilesize 64 give -32 pixels, or -3840 fine units.
			shot.fineY += ((getSelectorHeightAdd() * 7680) / GunsAndGloryThread.realTilesize);			
			Resources r = GunsAndGloryApp.getApplication().getMapResources();
			setFrameSize(r.getDimension(R.dimen.frm_player_gatling_width_100),
					r.getDimension(R.dimen.frm_player_gatling_height_100));
			animImage = R.drawable.player_double_cannon_shot;
			mHowManyFramesInImageRow = BitmapManager.sharedInstance().getBitmap(animImage).getWidth() 
														/ GunsAndGloryThread.realTilesize;
		}
	}

	/**
	 * get the unit specific image
	 * 
	 * @return the image resource id
	 */
	@Override
	public int getImage() {
		switch (unit) {
		case 30:
			return R.drawable.steamboat_1;
		case 31:
			return R.drawable.steamboat_2;
		case 32:
			// Side effect: unit 32 lifts its weapon one tile in drawWeapon; this only takes effect
			// once getImage has been called.
			offsetGatlingY = 7680;
			return R.drawable.steamboat_3;
		case 33:
			// Picks one of three consecutive drawable ids from the x position, e.g. fineX 2500
			// gives steamboat_v + 2.
			return R.drawable.steamboat_v + ((int) (fineX / 1000) % 3);
		}

		// Units outside 30 to 33 get image id 0.
		return 0;
	}

	/**
	 * play the win sound assigned to this unit
	 */
	@SuppressWarnings("static-access")
	@Override
	public void playGreetingsSound() {
		Sound.playSound(R.raw.sound_steamer);
	}

	/**
	 * get the upgrade text assigned to this unit
	 * 
	 * only unit 32 has an upgrade text, otherwise 0 is returned
	 * 
	 * @param upgradePossible
	 *            flag telling if upgrade is possible or not
	 */
	@Override
	public int getUpgradeText(boolean upgradePossible) {
		if (unit == 32)
			return upgradePossible ? R.string.T_UNIT_UPGRADE_06 : R.string.T_UNIT_CANNOT_UPGRADE_06;
		else
			return 0;
	}

	/**
	 * move a unit, with sx sy direction
	 * 
	 * @param sx
	 *            speed of x
	 * @param sy
	 *            speed of y
	 */
	@SuppressWarnings("static-access")
	@Override
	public void move(float sx, float sy, boolean vert_ok, boolean hori_ok) {
		// Only the selected unit in activity status 5 reacts to steering.
		if (GunsAndGloryThread.selectedUnit != this || activityStatus != 5)
			return;

		// Inputs under 10 on both axes count as no steering and clear the direction.
		if (Math.abs(sx) >= 10f || Math.abs(sy) >= 10f) {
			// Only x is normalised and kept, e.g. sx 30, sy 40 give 0.6; the y direction is always
			// set to 0.
			sx /= Math.sqrt(sx * sx + sy * sy);
			// The x direction is written under vert_ok and the y direction under hori_ok.
			if (vert_ok)
				GunsAndGloryThread.mDirSelectedObjectX = sx;
			if (hori_ok)
				GunsAndGloryThread.mDirSelectedObjectY = 0;
		} else {
			if (vert_ok)
				GunsAndGloryThread.mDirSelectedObjectX = 0;
			if (hori_ok)
				GunsAndGloryThread.mDirSelectedObjectY = 0;
		}
	}

	/**
	 * display weapon range as circle
	 */
	@SuppressWarnings("static-access")
	@Override
	public void drawRangeCircle(Canvas canvas, int ax, int ay) {
		ax += (fineX + drawingOffsetX);
		ay += (fineY + drawingOffsetY);
		// Fine units become pixels via realTilesize / 7680; the centre is shifted up and left by
		// half a frame, and the range is counted in tiles.
		canvas.drawCircle(ax * GunsAndGloryThread.realTilesize / 7680 - mCurrentFrameWidth / 2, // x
				ay * GunsAndGloryThread.realTilesize / 7680 - mCurrentFrameHeight / 2, // y
				mRangeForCircle * GunsAndGloryThread.realTilesize, // range
				GunsAndGloryThread.mGlowingCirclePaint);
	}

	/**
	 * return offset of the selector over unit
	 * 
	 * @return the selector offset
	 */
	@Override
	public int getSelectorHeightAdd() {
		return -mCurrentFrameHeight / 2;
	}

	/**
	 * draw unit weapon and the upgrade effect
	 * 
	 * @param canvas
	 *            target canvas
	 * @param ax
	 *            fine x position
	 * @param ay
	 *            fine y position
	 * @param ox
	 *            fine x offset
	 * @param oy
	 *            fine y offset
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void drawWeapon(Canvas canvas, int ax, int ay, int ox, int oy) {
		Bitmap srcBitmap = BitmapManager.sharedInstance().getBitmap(animImage);

		int cw = srcBitmap.getWidth() / mHowManyFramesInImageRow;
		int ch;
		if (animImage == R.drawable.player_double_cannon_shot)
			ch = srcBitmap.getHeight();
		else
			ch = srcBitmap.getHeight();

		// The weapon rectangle is centred on the unit position and raised by offsetGatlingY.
		dst.set(
				(int) (ax * GunsAndGloryThread.realTilesize / 7680 + ox * GunsAndGloryThread.realTilesize
						/ 7680 - cw * GunsAndGloryThread.tileSizeFactor / 2), // left
				(int) ((ay - offsetGatlingY) * GunsAndGloryThread.realTilesize / 7680 + oy
						* GunsAndGloryThread.realTilesize / 7680 - ch
						* GunsAndGloryThread.tileSizeFactor / 2), // top
				(int) (ax * GunsAndGloryThread.realTilesize / 7680 + ox * GunsAndGloryThread.realTilesize
						/ 7680 + cw * GunsAndGloryThread.tileSizeFactor / 2), // right
				(int) ((ay - offsetGatlingY) * GunsAndGloryThread.realTilesize / 7680 + oy
						* GunsAndGloryThread.realTilesize / 7680 + ch
						* GunsAndGloryThread.tileSizeFactor / 2)); // bottom

		// Off-screen weapons are skipped.
		if (Playfield.mThread.isObjectOnScreen(dst)) {
			src.set(animFrmX * cw, animFrmY * ch, animFrmX * cw + cw, animFrmY * ch + ch);

			// dst is mapped through the mirror matrix before drawing; save and restore both depend
			// on mMirrored, so they stay paired.
			if (mMirrored) {
				canvas.save();
				canvas.setMatrix(mMirrorMatrix);
				mMirrorRectF.set(dst);
				mMirrorMatrix.mapRect(mMirrorRectF);
				dst.set((int) mMirrorRectF.left, (int) mMirrorRectF.top, (int) mMirrorRectF.right,
						(int) mMirrorRectF.bottom);
			}
			canvas.drawBitmap(srcBitmap, src, dst, null);
			if (mMirrored)
				canvas.restore();
		}
		
		if (upgradeLevel > 0) {
			// Relies on the upgrade effect drawables having consecutive ids, one per upgrade
			// level.
			int ui = (upgradeLevel-1)+R.drawable.effect_upgrade;
			srcBitmap = BitmapManager.sharedInstance().getBitmap(ui);
			// Four steps per cycle with step 3 drawn as 1, giving frames 0, 1, 2, 1.
			int srcFrame = (int) ((GunsAndGloryThread.NOW / 100) % 4);

			if (srcFrame == 3)
				srcFrame = 1;
			// The effect strip holds three frames side by side.
			cw = srcBitmap.getWidth() / 3;
			ch = srcBitmap.getHeight();
			dst.set(
					(int) (ax * GunsAndGloryThread.realTilesize / 7680 + ox * GunsAndGloryThread.realTilesize
							/ 7680 + (int) (GunsAndGloryThread.scale * 3 / 2 * GunsAndGloryThread.mScalingFactor) - cw * GunsAndGloryThread.tileSizeFactor / 2), // left
					(int) ((ay - offsetGatlingY) * GunsAndGloryThread.realTilesize / 7680 + oy
							* GunsAndGloryThread.realTilesize / 7680 + (int) (GunsAndGloryThread.scale * 2 / 2 * GunsAndGloryThread.mScalingFactor) - ch
							* GunsAndGloryThread.tileSizeFactor / 2), // top
					(int) (ax * GunsAndGloryThread.realTilesize / 7680 + ox * GunsAndGloryThread.realTilesize
							/ 7680 + (int) (GunsAndGloryThread.scale * 3 / 2 * GunsAndGloryThread.mScalingFactor) + cw * GunsAndGloryThread.tileSizeFactor / 2), // right
					(int) ((ay - offsetGatlingY) * GunsAndGloryThread.realTilesize / 7680 + oy
							* GunsAndGloryThread.realTilesize / 7680 + (int) (GunsAndGloryThread.scale * 2 / 2 * GunsAndGloryThread.mScalingFactor) + ch
							* GunsAndGloryThread.tileSizeFactor / 2)); // bottom
			if (Playfield.mThread.isObjectOnScreen(dst)) {
				src.set(srcFrame * cw, 0, srcFrame * cw + cw, ch);
				canvas.drawBitmap(srcBitmap, src, dst, null);
			}
		}


	}

	/**
	 * true if this unit has weapon slots
	 * 
	 * @return true for unit 32
	 */
	@Override
	protected boolean hasWeaponSlot() {
		return (unit == 32);
	}

	/**
	 * true if this unit is cycle able
	 * 
	 * @return true for units 31 and 32 in activity status 5
	 */
	@Override
	public boolean isCycleAble() {
		if (activityStatus == 5)
			return (unit == 32 || unit == 31);
		else
			return false;
	}

	@Override
	public CollisionObject createCollisionObject() {
		// One tile wide, centred on fineX, extending 4608 fine units up from fineY.
		return new CollisionObject( fineX - 3840, fineY - 4608, 7680, 4608, unitGroup, false);
	}

	/**
	 * Return the portrait image of the unit
	 * 
	 * @return int
	 */
	@Override
	public int getPortraitResId() {
		return R.drawable.portrait_captain;
	}

	/**
	 * Return the string of the name of the unit
	 * 
	 * @return int
	 */
	@Override
	public int getUnitNameResId() {
		return R.string.T_UNIT_NAME_06;
	}

	/**
	 * Offset the selection arrow
	 * 
	 * @return int
	 */
	@Override
	public int getMoveArrowOffsetY() {
		// Half a tile above the unit.
		return -7680 / 2 ;
	}

	/**
	 * Return the hire text of the unit
	 * 
	 * @return int
	 */
	@Override
	public int getHireStringResId() {
		return R.string.T_UNIT_HIRE_06;
	}

	/**
	 * Return string which appears when the unit cannot be afforded
	 * 
	 * @return int
	 */
	@Override
	public int getNotEnoughCashStringResId() {
		return R.string.T_UNIT_CANNOT_HIRE_06;
	}

	@Override
	public boolean hasCannonSmoke()
	{
		return true;
	}


	@Override
	public boolean isOnWater() {
		return true;
	}

}
