/*
 * Main game activity. On create it stores itself as the static instance that the agent uses for
 * its context and UI thread, and it starts the SDK agent; on destroy it stops the agent. The
 * static methods are entry points that take Lua function handles or plain values, and each one
 * passes its arguments unchanged to the shared agent, so callers need no activity reference.
 */
package com.dalmeren.armorcrush.uc;

import android.os.Bundle;

import com.dalmeren.platform.MainActivityBase;

public class UcMainActivity extends MainActivityBase{

	private static UcMainActivity instance;
	
	public static UcMainActivity defaultActivity() {
		return instance;
	}
	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set after super.onCreate and before init, because the SDK setup inside init
		// reads defaultActivity() as its context.
		instance = this;
		UcPlatformAgent.defaultAgent().init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The agent posts its float button removal through this activity, so it runs after this
		// class's own teardown.
		UcPlatformAgent.defaultAgent().destroy();
	}
	
	public static void finishInit(int finishInitFunc){
		UcPlatformAgent.defaultAgent().finishInit(finishInitFunc);
	}
	
	public static void login(int loginResultFunc) {
		UcPlatformAgent.defaultAgent().login(loginResultFunc);
	}
	
	public static void switchAccount(int switchAccountResultFunc){
		UcPlatformAgent.defaultAgent().switchAccount(switchAccountResultFunc);
	}
	
	public static void quit(int quitResultFunc){
		UcPlatformAgent.defaultAgent().quit(quitResultFunc);
	}
	
	public static void pay(String payStr, int payResultFunc) {
		// payStr is json info
		UcPlatformAgent.defaultAgent().pay(payStr, payResultFunc);
	}
	
	public static void setUserId(String uId){
		UcPlatformAgent.defaultAgent().setUserId(uId);
	}

	public static void setUserName(String uName){
		UcPlatformAgent.defaultAgent().setUserName(uName);
	}
	
	public static void setUserLevel(String uLevel){
		UcPlatformAgent.defaultAgent().setUserLevel(uLevel);
	}
	
	public static void setZoneId(String zId){
		UcPlatformAgent.defaultAgent().setZoneId(zId);
	}
	
	public static void setZoneName(String zName){
		UcPlatformAgent.defaultAgent().setZoneName(zName);
	}
	
	public static void setRoleCTime(int roleCTime){
		UcPlatformAgent.defaultAgent().setRoleCTime(roleCTime);
	}
	
	public static void setRoleLevelMTime(int roleLevelMTime){
		UcPlatformAgent.defaultAgent().setRoleLevelMTime(roleLevelMTime);
	}
	
	/**
	 * Sends the setter values held at this moment. Values never set go out as null or 0, and a
	 * zone id that is not a number ends the submit without sending anything.
	 */
	public static void submitExtendData(){
		UcPlatformAgent.defaultAgent().submitExtendData();
	}
}
