/*
 * A chat row is one 11px badge plus a 3px gap, 14px in all.
 */
package com.chaos.ranks.client;

public final class ChatSpacing {
	public static final int BADGE_HEIGHT = 11;
	public static final int GAP = 3;
	public static final int ROW_HEIGHT = BADGE_HEIGHT + GAP;

	private ChatSpacing() {}
}
