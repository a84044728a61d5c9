/*
 * Stand-in for the UC game SDK, a sign-in and billing service that this project does not rebuild.
 * Each call is written to the log under the tag UCGameSDK with its arguments. It keeps only whether
 * it is initialised, the session, the exit dialog's choice and the float button; a payment is
 * always answered unpaid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	/** Answered by login and pay before initSDK. */
	public static final int NO_INIT = -10;
	/** Answered by pay: no payment was made. */
	public static final int PAY_NOT_PAID = -500;
	private static final UCGameSDK sdk = new UCGameSDK();

	/** The exit dialog's choice: -703 goes on playing, -702 leaves. */
	public int exitCode = -703;
	public boolean floatButtonCreated = false;
	public boolean floatButtonShown = false;
	private boolean initialised = false;
	private String sid = null;
	private UCCallbackListener<String> logoutListener = null;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void log(String call, Object... args) {
		Log.i(TAG, call + "(" + TextUtils.join(", ", args) + ")");
	}

	private static <T> UCCallbackListener<T> required(UCCallbackListener<T> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no listener");
		}
		return listener;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("setLogoutNotifyListener", listener);
		logoutListener = required(listener);
	}

	public void setOrientation(UCOrientation orientation) {
		log("setOrientation", orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		log("setLoginUISwitch", faceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("initSDK", context, logLevel, debugMode, gameParamInfo, listener);
		required(listener);
		initialised = true;
		listener.callback(0, "initialised");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("login", context, listener);
		required(listener);
		if (!initialised) {
			listener.callback(NO_INIT, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "logged in");
	}

	public String getSid() {
		return sid;
	}

	/** Ends the session and tells the logout notify listener, which must have been set. */
	public void logout() throws UCCallbackListenerNullException {
		log("logout");
		required(logoutListener);
		sid = null;
		logoutListener.callback(0, "logged out");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		log("exitSDK", activity, listener);
		listener.callback(exitCode, "exit dialog closed");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		log("createFloatButton", activity, listener);
		required(listener);
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		log("showFloatButton", activity, x, y, visible);
		floatButtonShown = floatButtonCreated && visible;
	}

	public void destoryFloatButton(Activity activity) {
		log("destoryFloatButton", activity);
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		log("pay", context, paymentInfo, listener);
		required(listener).callback(initialised ? PAY_NOT_PAID : NO_INIT, null);
	}

	public void submitExtendData(String type, JSONObject data) {
		log("submitExtendData", type, data);
	}
}
