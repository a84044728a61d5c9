/*
 * Keeps the running Application in a static field and runs the agent's pre and post hooks around
 * the framework's own onCreate.
 */
package com.dalmeren.armorcrush.uc;

import android.app.Application;

public class UcApplication extends Application {
	static UcApplication m_instance;

	public static UcApplication getInstance(){
		return m_instance;
	}
	
	@Override
	public void onCreate() {
		m_instance = this;
		UcPlatformAgent.defaultAgent().preApplicationCreate();
	    super.onCreate();
	    UcPlatformAgent.defaultAgent().postApplicationCreate();
	}

}
