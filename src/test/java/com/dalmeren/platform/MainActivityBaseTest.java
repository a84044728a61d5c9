/*
 * Tests MainActivityBase's helpers through a running UcMainActivity: in-game web pages shown in a
 * sized overlay with a loading dialog, links opened outside, app and device info, the wake lock
 * across pause and resume, and the back key. The web view, its layouts and its dialog are read
 * from static fields. isVideoBack is static too and is reset after each test, so one test's value
 * cannot reach the next.
 */
package com.dalmeren.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeren.armorcrush.uc.UcMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBaseTest {
	private ActivityController<UcMainActivity> game;
	private UcMainActivity activity;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(UcMainActivity.class).setup();
		activity = game.get();
		ShadowLog.clear();
	}

	@After
	public void forgetVideo() {
		MainActivityBase.isVideoBack = false;
	}

	/** Opens the page with the given opener and checks the box, the dialog and the links, then removes it. */
	private void checkWebView(Runnable open, String url, int designWidth) {
		open.run();
		WebView web = MainActivityBase.m_webView;
		assertSame(MainActivityBase.m_topLayout, web.getParent());
		assertSame(MainActivityBase.m_webLayout, MainActivityBase.m_topLayout.getParent());
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Sizes scale from an 1136 by 640 design; for the news page, a 1280-wide display gives
		// (int)(1280 / 1136f * 712) = 802.
		assertEquals((int) (display.getWidth() / 1136f * designWidth), MainActivityBase.m_webLayout.getLayoutParams().width);
		// The height is 472 design units for both pages; a 720-high display gives (int)(720 / 640f
		// * 472) = 531.
		assertEquals((int) (display.getHeight() / 640f * 472), MainActivityBase.m_webLayout.getLayoutParams().height);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// tel: links are claimed by returning true without loading anything, so the last URL stays
		// the page's own.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Other links load inside the same web view; the return value is not checked here.
		client.shouldOverrideUrlLoading(web, "http://game.test/next");
		assertEquals("http://game.test/next", shadowOf(web).getLastLoadedUrl());

		ProgressDialog dialog = MainActivityBase.m_dialog;
		assertTrue(dialog.isShowing());
		// The loading dialog stays up from opening until onPageFinished.
		client.onPageFinished(web, url);
		assertFalse(dialog.isShowing());

		MainActivityBase.removeWebView();
		assertEquals(0, MainActivityBase.m_webLayout.getChildCount());
		assertEquals(null, web.getParent());
	}

	@Test
	public void openWebviewShowsThePageUntilRemoved() {
		checkWebView(() -> MainActivityBase.openWebview("http://game.test/news"), "http://game.test/news", 712);
	}

	@Test
	public void openHelpViewShowsTheWiderPageUntilRemoved() {
		checkWebView(() -> MainActivityBase.openHelpView("http://game.test/help"), "http://game.test/help", 870);
	}

	@Test
	public void turnToPageOpensTheLinkOutside() {
		MainActivityBase.turnToPage("http://game.test/forum");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The link goes to another app through ACTION_VIEW rather than into the in-game web view.
		assertEquals(Uri.parse("http://game.test/forum"), started.getData());
	}

	@Test
	public void appAndDeviceInfo() {
		assertEquals("Armor Crush", MainActivityBase.getApplicationName());
		assertEquals("Armor Crush", activity.getString(R.string.app_name));
		assertEquals(Build.MODEL, MainActivityBase.getDeviceName());
		String uuid = MainActivityBase.getUUID();
		assertEquals(uuid, UUID.fromString(uuid).toString());
		// A second call is expected to give a different value, so it is a fresh random UUID; the
		// round trip through fromString checks its canonical form.
		assertNotEquals(uuid, MainActivityBase.getUUID());
	}

	@Test
	public void pauseAndResumeSwapTheWakeLockAndTellLua() {
		// Setup has already taken a wake lock, and it is held while the activity is resumed.
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());
		game.pause();
		assertFalse(first.isHeld());

		MainActivityBase.setLuaInit();
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		game.resume();
		PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
		// Resuming takes a new wake lock rather than reacquiring the released one.
		assertNotSame(first, second);
		assertTrue(second.isHeld());
		game.pause().resume();

		List<String> lua = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			lua.add(item.msg);
		}
		// The resume during setup ran before the log was cleared, so only the two resumes in this
		// test add gameOnResume, with one movieCallBack ahead of them.
		assertEquals(List.of("callLuaGlobalFunctionWithString(movieCallBack, 1)",
				"callLuaGlobalFunctionWithString(gameOnResume, 1)",
				"callLuaGlobalFunctionWithString(gameOnResume, 1)"), lua);
	}

	@Test
	public void backKeyIsNotHandled() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}
}
