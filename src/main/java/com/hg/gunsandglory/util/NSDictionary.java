package com.hg.gunsandglory.util;

import java.util.HashMap;

/**
 * One dict of a property list, its keys with their string values.
 */
public class NSDictionary extends HashMap<String, String> {

	public String getStringValue(String key) {
		return get(key);
	}
}
