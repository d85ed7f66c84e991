/*
 * Holds the level's objects in parallel vectors: all of them, draw order, chests and spawn
 * locations. addNewGameObject files each object into every vector that fits its class.
 */
package com.hg.gunsandglory.gamelogic;

import com.hg.gunsandglory.datastorage.ObjectMap;

import java.util.Vector;

/**
 * The level's game objects, each in every list it belongs to.
 */
public class GameObjectManager {

	public Vector<GameObject> gameObjects = new Vector<GameObject>();
	public Vector<GameObject> gameObjectsDraworder = new Vector<GameObject>();
	public Vector<GameObjectCollectable> gameObjectsChests = new Vector<GameObjectCollectable>();
	/**
	 * An index in this vector is the spawn point number that EnemyDirector uses; it follows the
	 * order of the spawn lines in the level file.
	 */
	public Vector<GameObjectSpawnLocation> gameObjectsSpawnLocation = new Vector<GameObjectSpawnLocation>();
	public ObjectMap bm;

	/**
	 * @return true where a game object stands on the field
	 */
	public boolean fieldIsBlocked(int x, int y) {
		// Any kind of object counts as blocking, including spawn locations and chests.
		for (int i = 0; i < gameObjects.size(); i++) {
			if (gameObjects.elementAt(i).isOnField(x, y))
				return true;
		}
		return false;
	}

	public void addNewGameObject(GameObject obj) {
		gameObjects.addElement(obj);
		// Objects are drawn in the order they were added, so later ones cover earlier ones.
		gameObjectsDraworder.addElement(obj);
		if (obj instanceof GameObjectCollectable)
			gameObjectsChests.addElement((GameObjectCollectable) obj);
		if (obj instanceof GameObjectSpawnLocation)
			gameObjectsSpawnLocation.addElement((GameObjectSpawnLocation) obj);
	}
}
