package com.dalmeren.armorcrush.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the splash layout for a fixed delay, then replaces itself with UcMainActivity.
 */
public class SplashActivity extends Activity {
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_layout);
		// open the main activity once the splash delay has passed
		Runnable runnable = new Runnable() {
			public void run() {
				Intent intent = new Intent(SplashActivity.this,UcMainActivity.class);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
			}
		};

		// Bound to the main thread's looper, so the runnable runs on the UI thread after onCreate
		// returns.
		handler = new Handler();
		// Posted once per onCreate; a recreated activity posts again.
		handler.postDelayed(runnable, 2000);// 2000ms delay
	}

	@Override
	protected void onDestroy() {
		// a splash left before the delay opens no main activity
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
