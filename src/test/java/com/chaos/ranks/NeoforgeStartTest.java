/*
 * Runs StartTest's play-through with NeoForge's own start class.
 */
package com.chaos.ranks;

class NeoforgeStartTest extends StartTest {
	@Override
	String loader() {
		return "neoforge";
	}
}
