package com.dalmeren.armorcrush.uc;

/**
 * Values read when the SDK is initialized; change them before UcMainActivity starts.
 */
public class UCSdkConfig {
	// ids assigned by the UC platform
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = false;
}
