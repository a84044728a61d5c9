/*
 * Stand-in for the cocos2d-x Lua bridge. The game's Lua VM is not part of this project, so each
 * call is written to the log under the tag Cocos2dxLuaJavaBridge with its arguments, and answers 0.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ")");
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "releaseLuaFunction(" + luaFunctionId + ")");
		return 0;
	}
}
