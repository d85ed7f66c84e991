package com.hg.gunsandglory.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.hg.gunsandglory.datastorage.BackgroundMap;
import com.hg.gunsandglory.datastorage.GameDesignData;
import com.hg.gunsandglory.datastorage.ObjectMap;
import com.hg.gunsandglory.datastorage.SaveGame;
import com.hg.gunsandglory.gamelogic.CollisionManager;
import com.hg.gunsandglory.gamelogic.EnemyDirector;
import com.hg.gunsandglory.gamelogic.GameObject;
import com.hg.gunsandglory.gamelogic.GameObjectCollectable;
import com.hg.gunsandglory.gamelogic.GameObjectManager;
import com.hg.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.hg.gunsandglory.gamelogic.SpawnPoolManager;
import com.hg.gunsandglory.gamelogic.UnitDirector;
import com.hg.gunsandglory.gamelogic.WaveManager;
import com.hg.gunsandglory.graphics.BitmapManager;
import com.hg.gunsandglory.levelpacks.LevelPack;
import com.hg.gunsandglory.units.GameObjectUnit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Plays the current level: loads it, then updates and redraws it every frame.
 */
public class GunsAndGloryThread extends Thread {

	public static int dt; // ms since the last frame
	public static int wave; // 0-based
	public static int lives;
	public static int maxLives;
	public static BackgroundMap bgm;
	public static ObjectMap bm;
	public static CollisionManager cmUnits;
	public static int realTilesize;
	public static float mScalingFactor;
	public static int specialEndPortrait;
	public static int mUnitInfoOffsetForAdMob;
	public static boolean mIncreaseShowUnitOffset;
	public static float mShowUnitOffsetAnimator;

	public volatile boolean running = true;
	public int successTextId = 0; // set once the level is won
	public LevelPack pack;
	public GameObjectManager gom;
	public WaveManager wm;
	public SpawnPoolManager spm;
	private Context context;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Starts the current level of the current pack.
	 */
	public GunsAndGloryThread(Context contextPar) throws IOException {
		context = contextPar;
		pack = LevelPack.getLevelPack();
		mScalingFactor = context.getResources().getDisplayMetrics().density;
		realTilesize = (int) (32 * mScalingFactor);
		// Design data columns: [0] = lives, [1] = wave balancing
		int[] design = GameDesignData.gameDesignData[LevelPack.getLevel(false) - 1];
		lives = maxLives = design[0];
		wave = 0;
		specialEndPortrait = 0;
		cmUnits = new CollisionManager();
		gom = new GameObjectManager();
		EnemyDirector ed = new EnemyDirector(gom);
		wm = new WaveManager(design[1], ed);
		ed.wm = wm;
		spm = new SpawnPoolManager(gom, new UnitDirector());
		loadLevel("level" + LevelPack.getFileSuffix() + ".txt");

		wm.waveList.elementAt(0).modifySpawnpoolContent(wm.waveBalancing);
		spm.performActionsForWave(0);
		Playfield.setCurrentWaveHud(1);
		SaveGame.saveSavegameData(context, 0, LevelPack.getLevel(false));
		pack.setBackgroundLoop(false);
	}

	/**
	 * Reads a level file: the map's layers (background, streets, objects), each a row of numbers
	 * a line, then one command a line: spawn locations (field x, field y, kind, direction),
	 * newWave, addToWave and addActionForSpawnPool with the arguments of those methods.
	 */
	private void loadLevel(String file) throws IOException {
		ArrayList<int[]> backgrounds = new ArrayList<int[]>();
		ArrayList<int[]> streets = new ArrayList<int[]>();
		ArrayList<int[]> objects = new ArrayList<int[]>();
		ArrayList<int[]> rows = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(file)));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].length() == 0 || words[0].startsWith("#"))
				continue;
			boolean isRow = Character.isDigit(words[0].charAt(0)) || words[0].charAt(0) == '-';
			int[] v = new int[isRow ? words.length : words.length - 1];
			for (int i = 0; i < v.length; i++)
				v[i] = Integer.parseInt(words[isRow ? i : i + 1]);
			if (isRow) {
				rows.add(v);
			} else if (words[0].equals("background")) {
				rows = backgrounds;
			} else if (words[0].equals("streets")) {
				rows = streets;
			} else if (words[0].equals("objects")) {
				rows = objects;
			} else if (words[0].equals("spawn")) {
				gom.addNewGameObject(new GameObjectSpawnLocation(gom, v[0], v[1], v[2], v[3]));
			} else if (words[0].equals("newWave")) {
				wm.newWave(v[0], v[1], v[2], v[3], v[4]);
			} else if (words[0].equals("addToWave")) {
				wm.addToWave(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]);
			} else if (words[0].equals("addActionForSpawnPool")) {
				spm.addActionForSpawnPool(v[0], v[1], v[2], v[3], v[4], v[5]);
			}
		}
		in.close();
		bgm = new BackgroundMap(backgrounds.toArray(new int[0][]), streets.toArray(new int[0][]));
		bm = gom.bm = new ObjectMap(objects.toArray(new int[0][]));
	}

	@Override
	public void run() {
		long last = SystemClock.uptimeMillis();
		while (running) {
			long now = SystemClock.uptimeMillis();
			dt = (int) (now - last);
			last = now;
			update();
			Playfield.instance.postInvalidate();
			try {
				sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * One frame: the wave, the spawn pool and the game objects. A spent wave makes way for the
	 * next; after the last, the level is won once no enemy is left.
	 */
	public synchronized void update() {
		if (successTextId != 0)
			return;
		wm.updateWave();
		spm.update();
		for (int i = gom.gameObjects.size() - 1; i >= 0; i--) {
			GameObject o = gom.gameObjects.elementAt(i);
			// the spawn pool updates the chests
			if (!(o instanceof GameObjectCollectable))
				o.update();
			if (o.remove) {
				gom.gameObjects.removeElement(o);
				gom.gameObjectsDraworder.removeElement(o);
			}
		}

		if (wm.waveEmpty) {
			if (wm.nextWave(wm.waveBalancing)) {
				spm.performActionsForWave(wave);
				Sound.setBackgroundLoop(pack.getNextLoop());
				SaveGame.saveSavegameData(context, 0, LevelPack.getLevel(false));
			} else if (!enemiesLeft()) {
				successTextId = pack.getSuccessTextId(LevelPack.getLevel(true));
				if (specialEndPortrait != 0)
					BitmapManager.sharedInstance().putBitmap(specialEndPortrait, true);
				SaveGame.saveSavegameData(context, 0, LevelPack.getLevel(false) + 1);
			}
		}
	}

	private boolean enemiesLeft() {
		for (int i = 0; i < gom.gameObjects.size(); i++) {
			GameObject o = gom.gameObjects.elementAt(i);
			if (o instanceof GameObjectUnit || (o instanceof GameObjectSpawnLocation && ((GameObjectSpawnLocation) o).spawningMode))
				return true;
		}
		return false;
	}

	/**
	 * The map fills the screen from its top left corner, with the game objects on it.
	 */
	public synchronized void doDraw(Canvas canvas) {
		pack.drawBackgroundLayer(canvas, bgm, 0, 0, 0, 0, bgm.width, bgm.height);
		for (int i = 0; i < gom.gameObjectsDraworder.size(); i++)
			gom.gameObjectsDraworder.elementAt(i).draw(canvas, paint);
	}
}
