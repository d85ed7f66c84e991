package com.hg.gunsandglory.gamelogic;

/**
 * A change to the spawn pool at the start of a wave (1-based).
 */
public class SpawnPoolAction {

	public byte action;
	public byte wave;
	public byte[] units;

	public SpawnPoolAction(byte actionPar, byte wavePar, byte[] unitsPar) {
		action = actionPar;
		wave = wavePar;
		units = unitsPar;
	}
}
