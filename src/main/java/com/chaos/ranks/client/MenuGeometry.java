/*
 * Scales a 428 by 244 menu down to fit the screen, clamped between 0.01 and 1, and rounds scissor
 * edges outward to whole pixels.
 */
package com.chaos.ranks.client;

public final class MenuGeometry {
	private MenuGeometry() {
	}

	public static double scale(int width, int height) {
		return Math.max(0.01, Math.min(1.0, Math.min(width / 428.0, height / 244.0)));
	}

	public static int scissorStart(int coordinate, double scale) {
		return (int) Math.floor(coordinate * scale);
	}

	public static int scissorEnd(int coordinate, double scale) {
		return (int) Math.ceil(coordinate * scale);
	}
}
