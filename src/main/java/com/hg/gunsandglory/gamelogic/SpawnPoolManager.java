package com.hg.gunsandglory.gamelogic;

import com.hg.gunsandglory.datastorage.GameDesignData;
import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.levelpacks.LevelPack;
import com.hg.gunsandglory.units.GameObjectUnit;
import com.hg.gunsandglory.util.Util;

import java.util.Vector;

/**
 * Tracks, per unit type, how many units are still pooled, how many have spawned and the spawn cap,
 * plus per-wave actions that change these arrays. It also times the chest spawns for the current
 * level.
 */
public class SpawnPoolManager {
	
	public static final int MAX_UNITS = 37;
	public static final int MAX_UNITS_1_6_1 = 34;
	public static final int MAX_WAVES = 50;
	
	public static final int ACTION_KIND	= 0;
	public static final int ACTION_WAVE	= 1;
	
	public static final int ACTION_ADD		= 0;
	public static final int ACTION_SET		= 1;
	public static final int ACTION_ADD_MAX	= 2;
	public static final int ACTION_SET_MAX	= 3;
	
	public static final int ACTION_PROPS_MAX = 2;
	
	private static final int FIRST_LEVEL_FOR_NEW_CRATES = 41;
	
	
	public byte[] units;			// Number of units of each type
	public byte[] unitsSpawned;		// Number of units of each type that has already been spawned
	public byte[] maxUnits;			// Maximum number of units of each type that need to spawn
	public Vector<SpawnPoolAction> actions;
	
	public int spawnPoolTimerMax = 15000;
	public int spawnPoolTimer;
	
	public int remainingChestsToSpawn;
	public int chestSpawnTimerMax;
	public int chestSpawnTimer;
	
	public GameObjectManager gom;
	public UnitDirector ud;
	
	
	
	public SpawnPoolManager(GameObjectManager gomPar, UnitDirector udPar ) {
		gom = gomPar;
		ud = udPar;
		initNewSpawnPool();
	}
	
	public void initNewSpawnPool() {
		units = new byte[MAX_UNITS];
		unitsSpawned = new byte[MAX_UNITS];
		maxUnits = new byte[MAX_UNITS];
		actions = new Vector<SpawnPoolAction>();
		// Design data columns: [3] = time between chests, [2] = number of chests
		chestSpawnTimerMax = GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][3];
		remainingChestsToSpawn = GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][2];
		spawnPoolTimer = spawnPoolTimerMax;
		chestSpawnTimer = chestSpawnTimerMax;
	}
	
	/**
	 * Stores the given array itself. The spawning in update() then decrements the array of the
	 * action that set it.
	 */
	public void setSpawnPool(byte[] unitsPar ) {
		units = unitsPar;
	}
	
	public void setSpawnPoolMax(byte[] maxUnitsPar ) {
		maxUnits = maxUnitsPar;
	}
	
	public void addUnitToSpawnPool(GameObjectUnit unitPar ) {
		int unit = unitPar.unit;
		units[unit]++;
	}
	
	/**
	 * The set must be no longer than units. Byte sums above 127 wrap negative.
	 */
	public void addSetToSpawnPool(byte[] set ) {
		for(int i = 0; i < set.length; i++ ) {
			units[i] += set[i];
		}
	}
	
	/**
	 * Loops over maxUnits.length, so the set must be at least that long.
	 */
	public void addSetToSpawnPoolMax(byte[] set ) {
		for(int i = 0; i < maxUnits.length; i++ ) {
			maxUnits[i] += set[i];
		}
	}
	
	/**
	 * Only indices 1 to 4 are filled. Index 0 and everything above 4 stay zero. Values outside the
	 * byte range are truncated.
	 */
	public void addActionForSpawnPool(int waveArg, int actionArg, int unit0Arg, int unit1Arg, int unit2Arg, int unit3Arg ) {
		// Translate arguments into a valid set for addSetToSpawnPool()
		byte[] set = new byte[MAX_UNITS];
		set[1] = (byte)unit0Arg;
		set[2] = (byte)unit1Arg;
		set[3] = (byte)unit2Arg;
		set[4] = (byte)unit3Arg;
		
		SpawnPoolAction spawnPoolAction = new SpawnPoolAction((byte)actionArg, (byte)waveArg, set );
		actions.addElement(spawnPoolAction );
	}
	
	/**
	 * Actions store the wave number 1-based, hence waveIndex+1. Matching actions run in insertion
	 * order, so a SET overwrites any ADD queued before it.
	 */
	public void performActionsForWave(int waveIndex ) {
		for( int i=0; i<actions.size(); i++) {
			SpawnPoolAction a = actions.elementAt(i);
			
			if( a.wave == waveIndex+1 ) {
				// Perform this action
				switch( a.action ) {
					case ACTION_ADD:
						addSetToSpawnPool(a.units);
						break;
					case ACTION_SET:
						setSpawnPool(a.units);
						break;
					case ACTION_ADD_MAX:
						addSetToSpawnPoolMax(a.units);
						break;
					case ACTION_SET_MAX:
						setSpawnPoolMax(a.units);
						break;
				}
			}
		}
	}
	
	public void clearSpawnPool() {
		for(int i=0; i < MAX_UNITS; i++ ) {
			units[i] = 0;
		}
	}
	
	/*
	 * Spawns units from the spawn pool and chests when their timers run out
	 * and updates the chests.
	 */
	public void update() {
		// Spawn pool
		spawnPoolTimer -= GunsAndGloryThread.dt;
		// Spawn chests
		chestSpawnTimer -= GunsAndGloryThread.dt;
		
		// Scans at most MAX_UNITS types, starting at a random index and wrapping with modulo. It
		// takes the first type that is still pooled and under its cap.
		if( spawnPoolTimer < 0 ) {
			int rnd = Util.random(MAX_UNITS);
			int count = MAX_UNITS;
			
			int type;
			boolean found = false;
			while( !found && count > 0 ) {
				// Check if this kind of unit is left in the spawn pool
				if( units[rnd] > 0 ) {
					// Check if a unit of this kind may be spawned
					if( unitsSpawned[rnd] < maxUnits[rnd] )
						found = true;
				}
				
				if( !found ) {
					rnd++;
					rnd = rnd % MAX_UNITS;
					count--;
					}
					else 
					type = rnd;
			}
			
			// Types other than 1 to 4 keep location kind 0 for both checks.
			if( found ) {
				type = rnd;
				// Spawn location types that may be used for this unit type
				int unitType  = 0;
				int unitTypeHirsch = 0;
				if( type == 1 ) {
					unitType = 1;
					unitTypeHirsch = -1;
				}
				if( type == 2 ) {
					unitType = 1;
					unitTypeHirsch = -1;
				}
				if( type == 3 ) {
					unitType = 2;
					unitTypeHirsch = -1;
				}
				if( type == 4 ) {
					unitType = 3;
					unitTypeHirsch = -1;
				}
				
				// Find a random spawn location which is not in spawner mode
				int spawnCount = 0;
				GameObjectSpawnLocation spawn = null;
				
				int size = gom.gameObjectsSpawnLocation.size();
				for( int i=0; i<size; i++ ) {
					spawn = gom.gameObjectsSpawnLocation.elementAt(i);
					if( (spawn.unit == unitType || spawn.unit == unitTypeHirsch) && spawn.spawningMode == false )
						spawnCount++;
				}
				
				// If no location matches, the unit stays pooled and is retried after the next full
				// timer interval.
				if( spawnCount > 0 ) {
					int sp = Util.random(spawnCount);
					
					size = gom.gameObjectsSpawnLocation.size();
					for( int i=0; i<size; i++ ) {
						spawn = gom.gameObjectsSpawnLocation.elementAt(i);
						if( (spawn.unit == unitType || spawn.unit == unitTypeHirsch) && spawn.spawningMode == false ) {
							sp--;
							if( sp < 0 )
								break;
						}
					}

					// Init the spawn location and remove one enemy from the spawn pool
					spawn.initSpawn(type);
					units[type]--;
					unitsSpawned[type]++;
				}
			}
			// Reset whether or not a unit spawned, so there is at most one spawn attempt per
			// interval.
			spawnPoolTimer = spawnPoolTimerMax;
		}
		
		if( chestSpawnTimer < 0 ) {
			// Only spawn chests if there are any left and the maximum of currently spawned ones (design data column [7]) hasn't been reached
			if( remainingChestsToSpawn > 0 && gom.gameObjectsChests.size() < GameDesignData.gameDesignData[LevelPack.getLevel(false)-1][7] ) {
				// The strength roll range grows from 4 to 7 starting with level
				// FIRST_LEVEL_FOR_NEW_CRATES.
				int chestStrenghtRandomMax = 4;
				if(LevelPack.getLevel(false) >= FIRST_LEVEL_FOR_NEW_CRATES)
					chestStrenghtRandomMax = 7;
				// Reroll strength 1 chests while fewer than five lives are missing
				int chestStrenght = Util.random(chestStrenghtRandomMax) + 1;
				while(chestStrenght == 1 && GunsAndGloryThread.lives > GunsAndGloryThread.maxLives-5 )
					chestStrenght = Util.random(2, chestStrenghtRandomMax);
					
				// Find a free field that is not a street
				int cX = Util.random(gom.bm.width-2)+1;
				int cY = Util.random(gom.bm.height-3)+2;
				boolean ok = gom.fieldIsBlocked(cX, cY);
				// The loop retries without limit, so at least one field on the map must pass all
				// of these checks.
				while( !GunsAndGloryThread.bgm.isFreeToWalk(cX, cY) || GunsAndGloryThread.bgm.getStreet(cX, cY) != 0 || 
						GunsAndGloryThread.bm.get(cX, cY) == 78 || ok == true  ) {
					cX = Util.random(gom.bm.width-2)+1;
					cY = Util.random(gom.bm.height-3)+2;
					ok = gom.fieldIsBlocked(cX, cY);
				}
				
				// Converts field coordinates to the center of a 7680-wide cell. Example: cX = 2
				// gives 2*7680+3840 = 19200.
				GameObjectCollectable chest = new GameObjectCollectable(cX*7680+3840, cY*7680+3840, 7680, chestStrenght, GunsAndGloryThread.cmUnits);
				gom.addNewGameObject(chest);
				remainingChestsToSpawn--;
			}
			chestSpawnTimer = chestSpawnTimerMax;
		}
		
		
		// Update chests
		for( int i=0; i<gom.gameObjectsChests.size(); i++ ) {
			GameObjectCollectable c = gom.gameObjectsChests.elementAt(i);
			c.update();
			
			// Remove chest if flagged for removal
			if( c.remove ) {
				// Remove game object from all lists
				gom.gameObjectsDraworder.removeElement(c);
				// The chest is dropped from all three lists so it is neither drawn nor updated
				// again.
				gom.gameObjectsChests.removeElement(c);
				gom.gameObjects.remove(c);
				i--;
			}
		}
	}
}
