package com.hg.gunsandglory.gamelogic;

/**
 * One wave: its countdown, multipliers and a spawn pool for each of the seven spawn points.
 */
public class Wave {

	public int waveText;
	public int waveImg;
	public int waveDelay; // ms before the wave spawns
	public int waveHPMultiplier;
	public int waveSpeedMultiplier; // percent
	public boolean[] waveSpawnActive = new boolean[7];
	// per spawn point: [0] = spawn interval in ms, [1] = running timer, [2..11] = unit counts
	public short[][] waveSpawnPool = new short[7][12];

	public Wave(int wText, int wImg, int wDelay, int wHPMult, int wSpeedMult) {
		waveText = wText;
		waveImg = wImg;
		waveDelay = wDelay;
		waveHPMultiplier = wHPMult;
		waveSpeedMultiplier = wSpeedMult;
	}

	/**
	 * @param wMax the spawn point's interval in ms
	 */
	public void setContentForSpawnPoint(int spawnPoint, int wMax, int wSpotterNear, int wSpotterFar, int wSpotterSurprise,
			int wSpotterHuge, int wHorseman, int covWagon, int pstCoach, int gldWagon, int wBoss, int wDoc) {
		short[] pool = waveSpawnPool[spawnPoint];
		pool[0] = (short) wMax;
		pool[1] = 0;
		pool[2] = (short) wSpotterNear;
		pool[3] = (short) wSpotterFar;
		pool[4] = (short) wSpotterSurprise;
		pool[5] = (short) wSpotterHuge;
		pool[6] = (short) wHorseman;
		pool[7] = (short) covWagon;
		pool[8] = (short) pstCoach;
		pool[9] = (short) gldWagon;
		pool[10] = (short) wBoss;
		pool[11] = (short) wDoc;
		waveSpawnActive[spawnPoint] = true;
	}

	/**
	 * Balancing: every unit count grows by balance percent, rounded down.
	 */
	public void modifySpawnpoolContent(int balance) {
		for (int i = 0; i < 7; i++) {
			for (int j = 2; j <= 11; j++) {
				waveSpawnPool[i][j] += waveSpawnPool[i][j] * balance / 100;
			}
		}
	}
}
