package com.hg.gunsandglory.util;

import java.util.Random;

public class Util {

	private static final Random random = new Random();

	/**
	 * @return a number from 0 to n-1
	 */
	public static int random(int n) {
		return random.nextInt(n);
	}

	/**
	 * @return a number from a to b, both included
	 */
	public static int random(int a, int b) {
		return a + random.nextInt(b - a + 1);
	}
}
