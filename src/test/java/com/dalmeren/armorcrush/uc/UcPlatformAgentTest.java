package com.dalmeren.armorcrush.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UcPlatformAgentTest {
	/**
	 * This is the same object the game gets from defaultSDK, so the session id and float-button
	 * flags read here are the ones the game's calls changed.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private ActivityController<UcMainActivity> game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(UcMainActivity.class).setup();
		// Cleared after setup, so the logs hold only what the test's own calls produce and not
		// what setting up the activity wrote.
		ShadowLog.clear();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> sdkCalls(String call) {
		List<String> calls = new ArrayList<>();
		for (String message : logs("UCGameSDK")) {
			// Log lines have the form name(args), so adding "(" matches the name exactly: "login"
			// counts login(...) lines but not one that starts loginX(.
			if (message.startsWith(call + "(")) {
				calls.add(message);
			}
		}
		return calls;
	}

	@Test
	public void loginAnswersTheSessionIdAndShowsTheFloatButton() {
		// The expected log shows handle 7 answered once with the new sid and then released.
		UcMainActivity.login(7);
		String sid = sdk.getSid();
		assertEquals(List.of("callLuaFunctionWithString(7, " + sid + ")", "releaseLuaFunction(7)"),
				logs("Cocos2dxLuaJavaBridge"));
		assertTrue(sdk.floatButtonShown);
	}

	@Test
	public void loginBeforeInitSucceededOnlyShowsAToast() {
		// With the flag false, login must stop before reaching the SDK, which the empty login list
		// checks.
		UcPlatformAgent.defaultAgent().initSDKSuccess = false;
		UcMainActivity.login(7);
		assertEquals("init SDK failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(sdkCalls("login").isEmpty());
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
	}

	@Test
	public void switchAccountLogsOutAndAnswersTheNewSession() throws Exception {
		UcMainActivity.login(7);
		String first = sdk.getSid();
		UcMainActivity.switchAccount(8);
		String second = sdk.getSid();
		// Exactly one logout: switching ends the first session before the new login.
		assertEquals(1, sdkCalls("logout").size());
		assertNotEquals(first, second);
		// a later logout from the SDK's own screens logs in again; handle 8 is spent by then
		sdk.logout();
		assertNotEquals(second, sdk.getSid());
		assertEquals(List.of("callLuaFunctionWithString(7, " + first + ")", "releaseLuaFunction(7)",
				"callLuaFunctionWithString(8, " + second + ")", "releaseLuaFunction(8)"), logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void quitWhenThePlayerStaysAnswersZero() {
		UcMainActivity.quit(9);
		assertEquals(List.of("callLuaFunctionWithString(9, 0)"), logs("Cocos2dxLuaJavaBridge"));
		assertFalse(game.get().isFinishing());
	}

	@Test
	public void payHandsTheOrderToTheSdkWhichAnswersUnpaid() {
		UcMainActivity.pay("{ext1:'x1', rId:'r9', rName:'Tank', rLevel:'12', payUrl:'http://pay.test/cb',"
				+ " oId:'o42', pPrice:650}", 10);
		List<String> pays = sdkCalls("pay");
		assertEquals(1, pays.size());
		// pPrice 650 is expected to become amount 6.0, so the fraction of 650 / 100 is dropped
		// rather than kept as 6.5; serverId stays 0.
		assertTrue(pays.get(0).contains("PaymentInfo{customInfo=x1, serverId=0, roleId=r9, roleName=Tank,"
				+ " grade=12, notifyUrl=http://pay.test/cb, amount=6.0, transactionNumCP=o42}"));
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
	}

	@Test
	public void payWithAMissingKeyStartsNoPayment() {
		UcMainActivity.pay("{ext1:'x1', rId:'r9', rName:'Tank', rLevel:'12', payUrl:'http://pay.test/cb',"
				+ " pPrice:650}", 10);
		assertTrue(sdkCalls("pay").isEmpty());
	}

	/**
	 * Fills every role field submitExtendData reads; the game is expected to send roleLevelMTime 0
	 * as -1 and any other value as is, such as 1700000500.
	 */
	private static void setRole(String zoneId, int roleLevelMTime) {
		UcMainActivity.setUserId("u1");
		UcMainActivity.setUserName("Tank");
		UcMainActivity.setUserLevel("12");
		UcMainActivity.setZoneId(zoneId);
		UcMainActivity.setZoneName("East");
		UcMainActivity.setRoleCTime(1700000000);
		UcMainActivity.setRoleLevelMTime(roleLevelMTime);
	}

	@Test
	public void submitExtendDataSendsTheRoleAsLoginGameRole() throws Exception {
		setRole("3", 0);
		UcMainActivity.submitExtendData();
		List<String> sent = sdkCalls("submitExtendData");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).startsWith("submitExtendData(loginGameRole, {"));
		// The JSON is cut from the first brace up to, but not including, the closing parenthesis
		// of submitExtendData(loginGameRole, {...}).
		JSONObject data = new JSONObject(sent.get(0).substring(sent.get(0).indexOf('{'), sent.get(0).length() - 1));
		assertEquals("u1", data.get("roleId"));
		assertEquals("Tank", data.get("roleName"));
		assertEquals("12", data.get("roleLevel"));
		// The zone set as the string "3" is expected as the number 3, so a zone that is not
		// numeric sends nothing, as the next test checks.
		assertEquals(3, data.get("zoneId"));
		assertEquals("East", data.get("zoneName"));
		assertEquals(1700000000, data.get("roleCTime"));
		assertEquals(-1, data.get("roleLevelMTime"));

		setRole("3", 1700000500);
		UcMainActivity.submitExtendData();
		assertTrue(sdkCalls("submitExtendData").get(1).contains("\"roleLevelMTime\":1700000500"));
	}

	@Test
	public void submitExtendDataWithANonNumericZoneSendsNothing() {
		setRole("east-1", 0);
		UcMainActivity.submitExtendData();
		assertTrue(sdkCalls("submitExtendData").isEmpty());
	}

	@Test
	public void destroyingTheGameAfterLoginRemovesTheFloatButton() {
		UcMainActivity.login(7);
		assertTrue(sdk.floatButtonCreated);
		game.pause().stop().destroy();
		assertFalse(sdk.floatButtonCreated);
		assertFalse(sdk.floatButtonShown);
	}
}
