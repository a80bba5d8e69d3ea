package com.dalretec.gbd.math;

import java.util.Random;

/**
 * Random numbers and float trigonometry. Angles are in radians; StrictMath gives the same results
 * on every machine.
 */
public final class MathUtils {
	public static Random random = new Random();

	/** A random int from 0 to range, both inclusive. */
	public static int random(int range) {
		return random.nextInt(range + 1);
	}

	/** A random int from start to end, both inclusive. */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	public static float sin(float radians) {
		return (float) StrictMath.sin(radians);
	}

	public static float cos(float radians) {
		return (float) StrictMath.cos(radians);
	}

	public static float atan2(float y, float x) {
		return (float) StrictMath.atan2(y, x);
	}
}
