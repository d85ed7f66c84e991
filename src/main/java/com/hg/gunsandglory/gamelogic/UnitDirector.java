package com.hg.gunsandglory.gamelogic;

/**
 * Directs the player's units; the spawn pool holds on to it.
 */
public class UnitDirector {
}
