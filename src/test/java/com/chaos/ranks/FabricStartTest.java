/*
 * Runs StartTest's play-through with Fabric's own start class.
 */
package com.chaos.ranks;

class FabricStartTest extends StartTest {
	@Override
	String loader() {
		return "fabric";
	}
}
