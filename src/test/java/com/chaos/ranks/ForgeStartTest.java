/*
 * Runs StartTest's play-through with Forge's own start class.
 */
package com.chaos.ranks;

class ForgeStartTest extends StartTest {
	@Override
	String loader() {
		return "forge";
	}
}
