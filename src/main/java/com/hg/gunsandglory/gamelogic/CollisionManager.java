package com.hg.gunsandglory.gamelogic;

/**
 * The collision set that units and chests belong to.
 */
public class CollisionManager {
}
