/*
 * Bridges the game's Lua side to the UCGameSDK. Public calls store a Lua function handle and an
 * operation mode in one lazily created agent, then private ucSdk methods call the SDK, most of
 * them on the main activity's UI thread. SDK callbacks read that shared state to choose which
 * handle receives the session id or the quit result. Login proceeds only after init has succeeded;
 * init runs when the activity is created and again whenever a callback reports -10. An account
 * switch works by logging out and letting the logout listener log in again.
 */
package com.dalmeren.armorcrush.uc;

import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class UcPlatformAgent {
	private static final String TAG = "UcPlatformAgent";
	/**
	 * Created on the first defaultAgent() call, after which every caller shares it.
	 */
	private static UcPlatformAgent instance = null;
	
	/**
	 * Values stored in opMode; the logout and login callbacks compare against them to pick which
	 * Lua handle to answer.
	 */
	private static int OP_NONE = 0;
	private static int OP_LOGIN = 1;
	private static int OP_QUIT = 2;
	private static int OP_SWITCHACCOUNT = 3;
	private static int OP_PAY = 4;
	
	/**
	 * -1 while no login or switch account handle waits: none was given, or it was answered and released.
	 */
	int m_loginResultFunc = -1;
	/**
	 * Lua handles for the latest pay and quit calls; the exit callback passes "0" or "1" to the
	 * quit handle.
	 */
	int m_payResultFunc;
	int m_quitResultFunc;
	int m_switchAccountResultFunc = -1;
	
	/**
	 * Set to true only by the init callback on code 0. Login refuses to start while it is false,
	 * and destroy removes the float button only when it is true.
	 */
	public boolean initSDKSuccess = false;
	/**
	 * Session id copied from the SDK after each successful login and passed as the string argument
	 * to the answering Lua handle.
	 */
	public String sid = "";

	/**
	 * JSON text of the latest pay request, which ucSdkPay reads back.
	 */
	public String m_payStr = "";
	/**
	 * Only the -702 exit path resets this to OP_NONE; otherwise it keeps the last operation until
	 * another public call replaces it.
	 */
	public int opMode = OP_NONE; 

	public static UcPlatformAgent defaultAgent() {
		if( instance == null ){
			instance = new UcPlatformAgent();
		}
		return instance;
	}
	
	public UcPlatformAgent(){
	}
	
	public void preApplicationCreate(){
	}
	
	
	public void postApplicationCreate(){
	}
	
	/**
	 * Runs the SDK setup only while no earlier init has reported success, so a later activity
	 * create does not register again.
	 */
	public void init(){
		Log.i(TAG, "onCreate()");
		if( initSDKSuccess == false ) {
			ucSdkInit();
		}
	}

	/**
	 * Pay results: code -10 runs init again but does not retry the payment, and code 0 prints the
	 * order's id, amount and pay way to standard output.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		public void callback(int statuscode, OrderInfo orderInfo) {
			// -10: SDK not initialized
			if(statuscode == -10){
				Log.e(TAG, "payResultListener.callback:statuscode == UCGameSDKStatusCode.NO_INIT");
				ucSdkInit();
			}
			// Only code 0 with a non-null order reaches the print; a null order is skipped.
			if(statuscode == 0){
					if(orderInfo!=null){
					String ordereId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					System.out.print(ordereId+","+orderAmount+","+payWay+","+payWayName);
			}}
		}
	};
	
	public void destroy() {
		
        if(initSDKSuccess) {
        	ucSdkDestoryFloatButton();
        }
	}
	
	int m_finishInitFunc = -1;
	public void finishInit(int finishInitFunc){
		m_finishInitFunc = finishInitFunc;
	}
	
	public void login(int loginResultFunc){
		Log.i(TAG, "login, callback:" + loginResultFunc );
		// Without a successful init this shows a long toast on the main activity and returns,
		// leaving opMode and the stored handle unchanged.
		if( initSDKSuccess == false ) {
			Toast.makeText(UcMainActivity.defaultActivity(), "init SDK failed!", Toast.LENGTH_LONG).show();
			return;
		}
		
		// The mode is set before the SDK call so that the login callback answers m_loginResultFunc
		// rather than the switch handle.
		opMode = OP_LOGIN;

		m_loginResultFunc = loginResultFunc;
		ucSdkLogin();
	}
	
	/**
	 * Unlike login, this makes no init check. The handle is answered only after the logout reports
	 * 0 and the following login succeeds.
	 */
	public void switchAccount(int switchAccountResultFunc){
		Log.i(TAG, "switchAccount, callback:" + switchAccountResultFunc );
		opMode = OP_SWITCHACCOUNT;
		m_switchAccountResultFunc = switchAccountResultFunc;
		ucSdkSwitchAccount();
	}
	
	public void quit(int quitResultFunc){
		Log.i(TAG, "quit, callback:" + quitResultFunc );
		opMode = OP_QUIT;
		m_quitResultFunc = quitResultFunc;
		ucSdkExit();
	}
	
	/**
	 * Stores the request first, because ucSdkPay reads m_payStr through defaultAgent() instead of
	 * taking a parameter.
	 */
	public void pay(String payStr, int payResultFunc) {
		opMode = OP_PAY;
		m_payStr = payStr;
		m_payResultFunc = payResultFunc;
		ucSdkPay();
	}
	
	/**
	 * Each setter fills one field of m_extendData; nothing is sent until submitExtendData.
	 */
	public void setUserId(String uId) {
		m_extendData.m_uId = uId;
	}
	
	public void setUserName(String uName) {
		m_extendData.m_uName = uName;
	}
	
	public void setUserLevel(String uLevel) {
		m_extendData.m_uLevel = uLevel;
	}
	
	public void setZoneId(String zId) {
		m_extendData.m_zId = zId;
	}
	
	public void setZoneName(String zName) {
		m_extendData.m_zName = zName;
	}
	
	public void setRoleCTime(int roleCTime) {
		m_extendData.m_roleCTime = roleCTime;
	}
	
	public void setRoleLevelMTime(int roleLevelMTime) {
		m_extendData.m_roleLevelMTime = roleLevelMTime;
	}
	
	/**
	 * A single record filled by the setters; values persist between submits, so fields left
	 * unchanged are sent again.
	 */
	public UCExtendData m_extendData = new UCExtendData();
	public void submitExtendData(){
		ucSdkSubmitExtendData();
	}
	
	/**
	 * Registers the logout listener first, then sets the game ids, landscape orientation and
	 * widget login UI before initSDK. Success is known only when the init callback later reports
	 * code 0.
	 */
	private void ucSdkInit() {
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				public void callback(int statuscode, String msg) {
					String s = "\u6e38\u620f\u63a5\u6536\u5230\u7528\u6237\u9000\u51fa\u901a\u77e5\u3002" + msg + statuscode;
					Log.i(TAG, s);
					// -10 runs init again, -11 starts a new login, and 0 starts a new login only
					// while a switch account is the current mode.
					if(statuscode == -10){
						Log.e(TAG, "setLogoutNotifyListener.callback:statuscode == UCGameSDKStatusCode.NO_INIT");
						ucSdkInit();
					}
					if(statuscode == -11){
						ucSdkLogin();
					}
					if(statuscode == 0) {
						// Reached after ucSdkSwitchAccount's logout; a logout with status 0 in any
						// other mode only writes a log line.
						if( defaultAgent().opMode == OP_SWITCHACCOUNT ) {
							ucSdkLogin();
						}
						else {
							Log.i(TAG, "Logout NotifyListener error!");
						}
					}
				}
			});
		} catch (UCCallbackListenerNullException e1) {
		}
		
		// The ids come from static UCSdkConfig fields, so they must be set before the activity's
		// create triggers init.
		try {	
			GameParamInfo gpi = new GameParamInfo();
            gpi.setCpId(UCSdkConfig.cpId);
            gpi.setGameId(UCSdkConfig.gameId);
            gpi.setServerId(UCSdkConfig.serverId);
            gpi.setFeatureSwitch(new FeatureSwitch(true,false));
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

			// Any exception thrown during setup is printed and initSDKSuccess stays false, so
			// login keeps refusing until a later init succeeds.
			UCGameSDK.defaultSDK().initSDK(UcMainActivity.defaultActivity(), UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					Log.i(TAG, "UCGameSDK\u521d\u59cb\u5316\u63a5\u53e3\u8fd4\u56de\u6570\u636e msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");
				// Only code 0 changes state; every other code leaves initSDKSuccess as it was.
				switch (code){
				case 0:
				{
					defaultAgent().initSDKSuccess = true;
				}
				}
			}});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}	
	}
	
	/**
	 * Each call builds a fresh listener and runs the SDK login on the main activity's UI thread.
	 */
	private void ucSdkLogin() {
		UcMainActivity.defaultActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							Log.i(TAG, "UCGameSdk\u767b\u5f55\u63a5\u53e3\u8fd4\u56de\u6570\u636e:code=" + code + ",msg=" + msg);
								// On success the sid is stored before any Lua call, so the
								// answering handle receives the current session.
								if(code == 0){
									defaultAgent().sid = UCGameSDK.defaultSDK().getSid();
									Log.d(TAG, "login callback, sid received");
									// Any mode other than OP_LOGIN answers the switch account
									// handle; a relogin after -11 or a later logout answers no
									// handle that is already spent.
									if( defaultAgent().opMode == OP_LOGIN ) {
										if( defaultAgent().m_loginResultFunc != -1 ) {
											Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
													defaultAgent().m_loginResultFunc,
													defaultAgent().sid);
											// Each handle is released after one call and then cleared.
											Cocos2dxLuaJavaBridge.releaseLuaFunction(defaultAgent().m_loginResultFunc);
											defaultAgent().m_loginResultFunc = -1;
										}
									}
									else if( defaultAgent().m_switchAccountResultFunc != -1 ) {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
												defaultAgent().m_switchAccountResultFunc,
												defaultAgent().sid);
										Cocos2dxLuaJavaBridge.releaseLuaFunction(defaultAgent().m_switchAccountResultFunc);
										defaultAgent().m_switchAccountResultFunc = -1;
									}
									// The float button is created and shown after every successful
									// login, including logins that have no handle left to answer.
									ucSdkCreateFloatButton();
									ucSdkShowFloatButton();
								}
								// Init is run again, but the login is not retried here, so a
								// pending Lua handle stays unanswered.
								if(code == -10){
									Log.e(TAG, "loginCallbackListener.callback:code == UCGameSDKStatusCode.NO_INIT");
									ucSdkInit();
								}
						}
					};
					UCGameSDK.defaultSDK().login(UcMainActivity.defaultActivity(), loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * A null-listener exception is ignored; the logout result arrives through the logout listener
	 * registered in ucSdkInit.
	 */
	private void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	/**
	 * Runs the SDK exit flow on the UI thread. Only codes -703 and -702 are handled, and any other
	 * code sends nothing to Lua.
	 */
	private void ucSdkExit() {
		
		UcMainActivity.defaultActivity().runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().exitSDK(UcMainActivity.defaultActivity(), new UCCallbackListener<String>() {
					public void callback(int code, String msg) {
						// -703 sends "0" to the quit handle and the app keeps running.
						if (-703 == code) {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									defaultAgent().m_quitResultFunc,
									"0");
						} else if (-702 == code) {
							// -702 removes the float button, sends "1", resets opMode, then ends
							// the process with System.exit(0).
							ucSdkDestoryFloatButton();
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									defaultAgent().m_quitResultFunc,
									"1");

							defaultAgent().opMode = OP_NONE;
						
							Log.e(TAG, "before System.exit(0)!");
						    System.exit(0);
						}
					}
				});
			}
		});
	}
	
	/**
	 * Depends on switchAccount having set opMode first; in any other mode the logout ends with no
	 * new login.
	 */
	private void ucSdkSwitchAccount() {
		// the logout notify listener logs in again
		ucSdkLogout();
	}
	
	/**
	 * Errors from a null listener or a failed button creation are printed, and the show call that
	 * follows still runs.
	 */
	private void ucSdkCreateFloatButton() {
		UcMainActivity.defaultActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {	
					UCGameSDK.defaultSDK().createFloatButton(UcMainActivity.defaultActivity(),
						new UCCallbackListener<String>() {
				            public void callback(int statuscode, String data) {
				            	Log.d(TAG, "SelectServerActivity`floatButton CallbackstatusCode == "+statuscode+"  data == " + data);
				            }
		        	});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Both runnables go through runOnUiThread in order, so the button is created before the show
	 * call runs.
	 */
	private void ucSdkShowFloatButton() {
		UcMainActivity.defaultActivity().runOnUiThread(new Runnable() {
			public void run() {
				 try {
				        UCGameSDK.defaultSDK().showFloatButton(UcMainActivity.defaultActivity(), 100.0, 50.0, true);
				        } catch (UCCallbackListenerNullException e){
				        	e.printStackTrace();
				        }
			}
		});
	}
	
	/**
	 * Called from destroy and from the -702 exit path, and both need the activity instance to
	 * still be set.
	 */
	private void ucSdkDestoryFloatButton() {
		UcMainActivity.defaultActivity().runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(UcMainActivity.defaultActivity());

			}
		});

	}

	/**
	 * Reads the JSON keys ext1, rId, rName, rLevel, payUrl, pPrice and oId. Bad JSON or a missing
	 * key throws a JSONException, which is printed, and no payment starts. The server id sent is
	 * always 0, not UCSdkConfig.serverId.
	 */
	private void ucSdkPay() {
		PaymentInfo pInfo = new PaymentInfo();
		try {
			JSONObject jsonArgs = new JSONObject(defaultAgent().m_payStr);
			pInfo.setCustomInfo(jsonArgs.getString("ext1"));
			pInfo.setServerId(0);
			pInfo.setRoleId(jsonArgs.getString("rId"));
			pInfo.setRoleName(jsonArgs.getString("rName"));
			pInfo.setGrade(jsonArgs.getString("rLevel"));
			pInfo.setNotifyUrl(jsonArgs.getString("payUrl"));
			// Integer division drops the remainder: a pPrice of 650 gives an amount of 6, and 99
			// gives 0.
			pInfo.setAmount(jsonArgs.getInt("pPrice")/100);
			pInfo.setTransactionNumCP(jsonArgs.getString("oId"));
			
			// Passes the application context rather than the activity; the result arrives in
			// payResultListener.
			UCGameSDK.defaultSDK().pay(UcMainActivity.defaultActivity().getApplicationContext(), pInfo,defaultAgent().payResultListener);
		} catch (UCCallbackListenerNullException e) {
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Builds the role JSON from m_extendData and submits it under the loginGameRole key.
	 */
	private void ucSdkSubmitExtendData() {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", defaultAgent().m_extendData.m_uId);
			jsonExData.put("roleName", defaultAgent().m_extendData.m_uName);
			jsonExData.put("roleLevel", defaultAgent().m_extendData.m_uLevel);
			// For example, "12" becomes 12. A null or non-numeric zone id throws, and the empty
			// catch at the end swallows it, so nothing is submitted or logged.
			jsonExData.put("zoneId", Integer.parseInt(defaultAgent().m_extendData.m_zId));
			jsonExData.put("zoneName", defaultAgent().m_extendData.m_zName);
			jsonExData.put("roleCTime", defaultAgent().m_extendData.m_roleCTime);
			// -1 when no level change time has been set
			if (defaultAgent().m_extendData.m_roleLevelMTime > 0)
				jsonExData.put("roleLevelMTime", defaultAgent().m_extendData.m_roleLevelMTime);
			else
				jsonExData.put("roleLevelMTime", -1);
			
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
			Log.e(TAG, "ucSdkSubmitExtendData(), jsonObject:" + jsonExData.toString());
			Log.i(TAG,"\u63d0\u4ea4\u6e38\u620f\u6269\u5c55\u6570\u636e\u529f\u80fd\u8c03\u7528\u6210\u529f");

		} catch (Exception e) {
		} 	
	}

}
