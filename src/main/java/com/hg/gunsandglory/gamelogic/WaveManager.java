package com.hg.gunsandglory.gamelogic;

import com.hg.gunsandglory.GameScreenActivity;
import com.hg.gunsandglory.R;
import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.game.Playfield;
import com.hg.gunsandglory.game.Sound;
import com.hg.gunsandglory.util.Util;

import java.util.Vector;

/**
 * Holds the level's waves, each with a spawn pool per spawn point. Runs the pre-wave countdown and
 * spawns enemies from the current wave.
 */
public class WaveManager {

	public static final int UNIT_GROUP_SETTLER = 0;
	public static final int UNIT_GROUP_HORSEMAN = 1;
	public static final int UNIT_GROUP_COVERED_WAGON = 2;
	public static final int UNIT_GROUP_POST_COACH = 3;
	public static final int UNIT_GROUP_GOLD_TRANSPORT = 4;
	public static final int UNIT_GROUP_BOSS = 5;
	public static final int UNIT_GROUP_DOC = 6;
	public static final int UNIT_GROUP_MAX_GROUP = 7;
	public static final int UNIT_GROUP_MAX_GROUP_1_6_1 = 6;
	
	public static boolean mBrandNewWave = false;
	
	// Translation Table from EnemyUnit Type to Enemy Group
	// First number is never used => [0] = -1;
	public static final int[] translationTableUnitToGroup = 
		{								-1,
		UNIT_GROUP_SETTLER, 			UNIT_GROUP_SETTLER, 			UNIT_GROUP_HORSEMAN,
		UNIT_GROUP_COVERED_WAGON,		UNIT_GROUP_POST_COACH,			UNIT_GROUP_GOLD_TRANSPORT,
		UNIT_GROUP_BOSS,				-1,								UNIT_GROUP_DOC };
	// Translation Table from Enemy Group to EnemyUnit Type
	public static final int[] translationTableGroupToUnit =
		{ 1, 3, 4, 5, 6, 7, 9 };
	
	public Vector<Wave> waveList;
	public int waveListCounter;
	public EnemyDirector ed;
	public int waveBalancing;
	public boolean waveEmpty = false;
	public boolean accelerateDelay = false;
	public boolean[] enemyUnitsAvailable; // availability of enemy groups
	
	
	public WaveManager(int waveBalancingPar,  EnemyDirector edPar) {
		waveBalancing = waveBalancingPar;
		ed = edPar;
		initNewWaves();
	}
	
	public void initNewWaves() {
		waveList = new Vector<Wave>();
		enemyUnitsAvailable = new boolean[UNIT_GROUP_MAX_GROUP];
		for(int i = 0; i < UNIT_GROUP_MAX_GROUP; i++)
			enemyUnitsAvailable[i] = false;
		
		waveListCounter = 0;
	}
	
	/**
	 * addToWave always writes to the most recently added wave. Calling it before any newWave makes
	 * elementAt(-1) throw.
	 */
	public void newWave(int wText, int wImg, int wDelay, int wHPMult, int wSpeedMult) {
		Wave w = new Wave(wText, wImg, wDelay, wHPMult, wSpeedMult);
		waveList.addElement(w);
		waveListCounter++;
	}
	
	public void addToWave(int spawnPoint, int wMax, int wSpotterNear, int wSpotterFar, int wSpotterSurprise, int wSpotterHuge, 
			int wHorseman, int covWagon, int pstCoach, int gldWagon) {
		addToWave(spawnPoint,wMax,wSpotterNear,wSpotterFar,wSpotterSurprise,wSpotterHuge,
				wHorseman,covWagon,pstCoach,gldWagon,0);
	}
	
	public void addToWave(int spawnPoint, int wMax, int wSpotterNear, int wSpotterFar, int wSpotterSurprise, int wSpotterHuge, 
			int wHorseman, int covWagon, int pstCoach, int gldWagon, int wBoss) {
		addToWave(spawnPoint,wMax,wSpotterNear,wSpotterFar,wSpotterSurprise,wSpotterHuge,
				wHorseman,covWagon,pstCoach,gldWagon,wBoss,0);
	}
	
	public void addToWave(int spawnPoint, int wMax,
			int wSpotterNear, int wSpotterFar, int wSpotterSurprise, int wSpotterHuge, 
			int wHorseman, int covWagon, int pstCoach, int gldWagon, int wBoss,
			int wDoc) {
		
		waveList.elementAt(waveListCounter-1).setContentForSpawnPoint(spawnPoint, wMax,
				wSpotterNear, wSpotterFar, wSpotterSurprise, wSpotterHuge,
				wHorseman, covWagon, pstCoach, gldWagon, wBoss,wDoc);
		
		// Flags are only ever set, and reset only by initNewWaves. Group 0 covers all four spotter
		// kinds.
		if(wSpotterNear > 0 || wSpotterFar > 0 || wSpotterSurprise > 0 || wSpotterHuge > 0)
			enemyUnitsAvailable[0] = true;
		if(wHorseman > 0)
			enemyUnitsAvailable[1] = true;
		if(covWagon > 0)
			enemyUnitsAvailable[2] = true;
		if(pstCoach > 0)
			enemyUnitsAvailable[3] = true;
		if(gldWagon > 0)
			enemyUnitsAvailable[4] = true;
		if(wBoss > 0)
			enemyUnitsAvailable[5] = true;
		if(wDoc > 0)
			enemyUnitsAvailable[6] = true;
		
		
	}
	
	public boolean isEnemyAvailable(int enumGroup) {
		return enemyUnitsAvailable[enumGroup];
	}
	
	/**
	 * Advances only while a later wave exists. On the last wave it returns false and leaves the
	 * wave unchanged. The HUD shows the 1-based number.
	 */
	public boolean nextWave(int balance) {
		if(GunsAndGloryThread.wave < waveListCounter-1) {
			mBrandNewWave = true;
			waveEmpty = false;
			accelerateDelay = false;
			GunsAndGloryThread.wave++;
			Playfield.setCurrentWaveHud(GunsAndGloryThread.wave + 1);
			waveList.elementAt(GunsAndGloryThread.wave).modifySpawnpoolContent(balance);
			return true;
		}
		else
			return false;	
	}
	
	public int getCurrentText() {
		return waveList.elementAt(GunsAndGloryThread.wave).waveText;
	}
	
	public int getCurrentImage() {
		return waveList.elementAt(GunsAndGloryThread.wave).waveImg;
	}
	
	public int getWaveCountdown() {
		if(!waveEmpty) {
			Wave cWave = waveList.elementAt(GunsAndGloryThread.wave);
			// Integer division plus one, so any positive delay shows at least 1. Example: 2500
			// gives 3, 1000 gives 2.
			if(cWave.waveDelay > 0)
				return (cWave.waveDelay / 1000) + 1;
		}
		return 0;
	}
	
	public void accelerateDelay() {
		accelerateDelay = true;
	}
	
	public int getCurrentHPMultiplier(int currentWave) {
		return waveList.elementAt(currentWave).waveHPMultiplier;
	}
	
	public int getCurrentSpeedMultiplier(int currentWave) {
		return waveList.elementAt(currentWave).waveSpeedMultiplier;
	}
	
	public void updateWave() {
		if(!waveEmpty) {
			// Cleared up front and set back only by a running countdown or an active spawn point.
			// It therefore stays true only when nothing is left to do.
			waveEmpty = true;
			int newVals = 0;
			
			// get current Wave:
			Wave cWave = waveList.elementAt(GunsAndGloryThread.wave);
			
			// if countdown exists --> don't spawn and touch spawnpool:
			if(cWave.waveDelay > 0) {				
				
				cWave.waveDelay -= GunsAndGloryThread.dt;
				// Example: dt 20 and delay 5000 give 4980 after the normal step, then 4980 - (180
				// + 498) = 4302.
				if(accelerateDelay)
					cWave.waveDelay -= (GunsAndGloryThread.dt * 9) + (cWave.waveDelay/10);
				
				// spawnpool isn't totally empty:
				waveEmpty = false;
				
				// give the waveDelay to the Hud
				final int countDown = getWaveCountdown();
				// A positive countdown implies a positive delay. The else branch is reached only
				// once the delay has just run out, and it sends 0 to the HUD.
				if(countDown > 0) {
					GameScreenActivity.instance.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Playfield.instance.setWaveCountDown(countDown);
						}
					});
				} 
				else {
					GameScreenActivity.instance.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Playfield.instance.setWaveCountDown(countDown);
						}
					});
					cWave.waveDelay = -1000; // no further countdown-change in waveHud needed
				}
				
				// if countdown is just over --> play sound for the new wave:
				if(cWave.waveDelay <= 0)
					Sound.playSound(R.raw.sound_new_wave);				
			} else {
				// delay <= 0 --> spawn-mode:
				// loop through spawnPoints 
				// spawn pool content: [0] = spawner timer, [1] = running timer, [2..11] = unit counts
				for(int i = 0; i < 7; i++) {
					// if spawnPoint isn't active, nothing to do... current spawnPoint === i
					if(cWave.waveSpawnActive[i]) {
						// A spawn point that is active but just emptied still counts as not empty
						// for this update. It is deactivated below.
						waveEmpty = false;
						// spawnPoint is active; check if spawn timer is still running:
						if(cWave.waveSpawnPool[i][1] > 0)
							// Timer still active: decrease it!
							cWave.waveSpawnPool[i][1] -= GunsAndGloryThread.dt;
						else {
							// Timer has expired, now calc random unit version:
							// first get the number of available units:
							newVals = 0;
							for(int j=2; j<=11; j++) {
								newVals += cWave.waveSpawnPool[i][j];
							}
							if(newVals > 0) {
								// at least one enemy is left for this spawnpoint
								// let's get a random spawn event:
								int rndNum = Util.random(newVals);
								int unitEnemyEnumber = 0;
								int unitLevel = 1;
								int timerMultiplier = 1;
								int accumulator = 0;
								// Column 0 is the base interval. Wagons, coaches and gold
								// transports double it.
								int unitTimerDivider = cWave.waveSpawnPool[i][0];
								for(int j=2; j<=11; j++) {
									accumulator += cWave.waveSpawnPool[i][j];
									if(accumulator > rndNum) {
										// this is the used catPool, now find out what kind of unit:
										switch(j) {
										case 2:
											// near spotter
											unitEnemyEnumber = 1;
											unitLevel = 1;
											timerMultiplier = 1;
											break;
										case 3:
											// far spotter
											unitEnemyEnumber = 1;
											unitLevel = 2;
											timerMultiplier = 1;
											break;
										case 4:
											// surprise spotter
											unitEnemyEnumber = 1;
											unitLevel = 3;
											timerMultiplier = 1;
											break;
										case 5:
											// huge spotter
											unitEnemyEnumber = 1;
											unitLevel = 4;
											timerMultiplier = 1;
											break;
										case 6:
											// Horseman
											unitEnemyEnumber = 3;
											unitLevel = 1;
											timerMultiplier = 1;
											break;
										case 7:
											// Wagon
											unitEnemyEnumber = 4;
											unitLevel = 1;
											timerMultiplier = 2;
											break;
										case 8:
											// Coach
											unitEnemyEnumber = 5;
											unitLevel = 1;
											timerMultiplier = 2;
											break;
										case 9:
											// Gold transport
											unitEnemyEnumber = 6;
											unitLevel = 1;
											timerMultiplier = 2;
											break;
										case 10:
											// Boss
											unitEnemyEnumber = 7;
											unitLevel = 1;
											timerMultiplier = 1;
											break;
										case 11:
											// Doc
											unitEnemyEnumber = 9;
											unitLevel = 1;
											timerMultiplier = 1;
											break;
										}
										
										// Now use information to spawn a real unit:
										if(ed.addEnemyAtSpawnPoint(i, unitEnemyEnumber, unitLevel, cWave.waveHPMultiplier)) {
											// spawn successful, remove unit from Spawnpool
											cWave.waveSpawnPool[i][j]--;
										} else {
											// spawn unsuccessful ==> don't remove a unit, just return in a while:
											unitTimerDivider /= 2;
										}
										// leave the loop
										j = 12;
									}
								}
								
								// Reset spawn timer for current SpawnPoint
								cWave.waveSpawnPool[i][1] = (short)(unitTimerDivider * timerMultiplier);
						} else
							// There are no more units of this waveSpawnPool left
							// ==> set this to false, so he doesn't go into this
							// branch of the if clause the next time
							cWave.waveSpawnActive[i] = false;
						}
					}
				}
			}
		}
	}
	
}
