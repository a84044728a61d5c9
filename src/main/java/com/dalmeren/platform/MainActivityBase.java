/*
 * Hosts the Cocos2d-x game activity and offers static helpers that reach it through the static
 * instance set in onCreate. onCreate holds a screen-bright wake lock, adds an empty centered
 * FrameLayout and derives scale factors from a 1136x640 design size. onPause and onResume release
 * and restore the lock and call Lua functions. The web-view helpers post to the UI thread and put
 * a new WebView into that FrameLayout, resized through one shared LayoutParams object;
 * removeWebView takes it out again.
 */
package com.dalmeren.platform;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MainActivityBase extends Cocos2dxActivity{
	/**
	 * Held only while in the foreground: onPause releases and nulls it, and onResume recreates it
	 * when null.
	 */
	private PowerManager.WakeLock mWakeLock;	
	/**
	 * Makes movieCallBack fire at most once per activity instance, since nothing here sets it back
	 * to false.
	 */
	private Boolean isMovieCallBackSent = false;
	private Boolean luaInit = false;
    /**
     * Every static helper dereferences this, so each one needs onCreate to have run.
     */
    public static MainActivityBase instance = null;
    /**
     * Set by onActivityResult for request code 1 and read by onResume.
     */
    public static Boolean isVideoBack = false;
	/**
	 * Written before each post so the runnable can read it; two calls before the first runnable
	 * runs make both use the later URL.
	 */
	public static String m_urlStr;
	public static WebView m_webView = null;
	public static ProgressDialog m_dialog = null;
	public static FrameLayout m_webLayout = null;
	public static LinearLayout m_topLayout = null;
	public static float m_scaleX;
	public static float m_scaleY;
	/**
	 * The same object passed to addContentView for m_webLayout; the open helpers edit its fields
	 * in place to move and resize that container.
	 */
	public static FrameLayout.LayoutParams m_lytp = null;

	public Cocos2dxGLSurfaceView mGLSurfaceView;
    
	static{
		// Loads libgame.so when the class is first initialized, before any activity code runs.
		System.loadLibrary("game");
	}
	
	public static MainActivityBase getInstance(){

		return instance;
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		instance = this;

        //防止锁屏
        PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        mWakeLock= pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getCanonicalName());
        mWakeLock.acquire();

        this.m_webLayout = new FrameLayout(this);
		// Starts at 100x100 pixels; the open helpers later overwrite its size and top margin.
		this.m_lytp = new FrameLayout.LayoutParams(100, 100);
		this.m_lytp.gravity = Gravity.CENTER;
		this.addContentView(m_webLayout, m_lytp);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		float screenWidth = display.getWidth();
		float screenHeight = display.getHeight();
		// Ratios against the 1136x640 design size; on a 2272x1280 screen both are 2.0.
		m_scaleX = screenWidth/1136f;
		m_scaleY = screenHeight/640f;
	}

	@Override
	public void onPause() {
		super.onPause();

        if(mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // A lock created in onCreate is still held on the first resume, so it is kept rather than
        // recreated.
        if(mWakeLock == null)
        {
            PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
            mWakeLock= pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getCanonicalName());
            mWakeLock.acquire();
        }

        // Reruns the superclass focus handling on every resume, as if the window had regained
        // focus.
        this.onWindowFocusChanged(true);

		Log.e("cocos", "onResume");
		if(isVideoBack && !isMovieCallBackSent){   
			isMovieCallBackSent = true;
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("movieCallBack", "1");
        }
        // Nothing is sent until setLuaInit has been called.
        if(luaInit){
        	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("gameOnResume", "1");
        }
	}

	public static void cancel(int id) {
	}

	public static String getApplicationName() {

        int stringId = instance.getApplicationContext().getApplicationInfo().labelRes;
        return instance.getApplicationContext().getString(stringId);
	}
	
	public static String getUUID(){
		
		// A new random UUID on every call, not a stable device id.
		return UUID.randomUUID().toString();
	}
	public static String getDeviceName() {
		return Build.MODEL;
	}
	
	/**
	 * The URL goes to whatever app handles ACTION_VIEW; startActivity throws if no app does.
	 */
	public static void turnToPage(String url){
		m_urlStr = url;
		instance.runOnUiThread(new Runnable(){
			public void run() {
				Uri uri = Uri.parse(m_urlStr);
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				instance.startActivity(it);
			}
		});
	}
	
	public static void openWebview(String url){
		m_urlStr = url;
		Log.d("zzzzzwebview",url);
		instance.runOnUiThread(new Runnable(){
			public void run() {
				// A 712x472 design rectangle shifted up 5 units; with scale 2.0 the container
				// becomes 1424x944 with a -10 top margin.
				m_lytp.leftMargin = 0;
				m_lytp.topMargin = (int)(m_scaleY * -5);
				m_lytp.width = (int)(m_scaleX * 712);
				m_lytp.height = (int)(m_scaleY * 472);
				m_webView = new WebView(instance);
		    	m_webView.getSettings().setJavaScriptEnabled(true);  
		    	m_webView.getSettings().setSupportZoom(true);  
		    	m_webView.getSettings().setBuiltInZoomControls(true);  
		    	m_webView.setBackgroundColor(Color.TRANSPARENT);
		    	m_webView.clearCache(true);
                // The scale is a percentage, e.g. 200 when m_scaleX is 2.0.
                m_webView.setInitialScale((int)(m_scaleX * 100));
		    	m_webView.loadUrl(m_urlStr);
		    	// onPageFinished dismisses it; each open replaces m_dialog.
		    	m_dialog = ProgressDialog.show(instance, null, "页面加载中，请稍后..");
		    	m_webView.requestFocus();  
		    	m_webView.setWebViewClient(new WebViewClient(){
		    		@Override  
		    	    public void onPageFinished(WebView view, String url) {
		                    m_dialog.dismiss();    
		                }  
		    		@Override  
		    	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	        // Returning true blocks the WebView's own navigation: links without "tel:"
		    	        // load in this view, and tel: links are dropped.
		    	        if (url.indexOf("tel:") < 0) {      
		    	            view.loadUrl(url);
		    	        }   
		    	        return true;                                                                                 
		    	    }  
		    	});
		    	// Each call adds a fresh wrapper to m_webLayout; the statics then point at the
		    	// newest one.
		    	m_topLayout = new LinearLayout(instance);
		    	m_topLayout.setOrientation(LinearLayout.VERTICAL);
		    	m_topLayout.addView(m_webView);
		    	m_webLayout.addView(m_topLayout);
			}
		});
	}

	public static void openHelpView(String url){

		m_urlStr = url;
		instance.runOnUiThread(new Runnable(){
			public void run() {
				m_lytp.leftMargin = 0;
				// Same as openWebview, but with an 870x472 rectangle 2 units down and no initial
				// scale.
				m_lytp.topMargin = (int)(m_scaleY * 2);
				m_lytp.width = (int)(m_scaleX * 870);
				m_lytp.height = (int)(m_scaleY * 472);
				m_webView = new WebView(instance);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setSupportZoom(true);
				m_webView.getSettings().setBuiltInZoomControls(true);
				m_webView.setBackgroundColor(Color.TRANSPARENT);
				m_webView.clearCache(true);
				m_webView.loadUrl(m_urlStr);
				m_dialog = ProgressDialog.show(instance, null, "页面加载中，请稍后..");
				m_webView.requestFocus();
				m_webView.setWebViewClient(new WebViewClient(){
					@Override
					public void onPageFinished(WebView view, String url) {
						m_dialog.dismiss();
					}
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (url.indexOf("tel:") < 0) {
							view.loadUrl(url);
						}
						return true;
					}
				});
				m_topLayout = new LinearLayout(instance);
				m_topLayout.setOrientation(LinearLayout.VERTICAL);
				m_topLayout.addView(m_webView);
				m_webLayout.addView(m_topLayout);
			}
		});
	}
	public static void removeWebView(){
		instance.runOnUiThread(new Runnable(){
			public void run() {
				// Returns input focus to the GL view before the page is removed.
				MainActivityBase.getGLSurfaceView().requestFocus();
		    	if(m_topLayout != null){
					// Detaches the wrapper, then removes and destroys the WebView; the statics
					// keep their references.
					m_webLayout.removeView(m_topLayout);
					m_topLayout.destroyDrawingCache();
				}
				if(m_webView != null){
					m_topLayout.removeView(m_webView);
					m_webView.destroy();
				}
			}
		});
	}
	/**
	 * Does nothing if called before onCreate, because instance is still null.
	 */
	public static void setLuaInit(){
		if(instance != null) {
            instance.luaInit = true;
        }
	}
	
	private static boolean detectOpenGLES20() {
	    ActivityManager am =
	            (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
	    ConfigurationInfo info = am.getDeviceConfigurationInfo();
	    return (info.reqGlEsVersion >= 0x20000);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// Only the request code is checked; the result code and data are ignored.
    	if(requestCode == 1) {
            isVideoBack = true;
        }
    }

    protected void onStart() {
        super.onStart();
    }
    
	protected void onStop() {
	    super.onStop();
	}
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Skips the superclass handler for the back key and returns false, so the event is not
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
	public Cocos2dxGLSurfaceView onCreateView() {
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// request an 8-bit stencil buffer
		mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return mGLSurfaceView;
	}
    

	public static Cocos2dxGLSurfaceView getGLSurfaceView() {
        // removeWebView uses this view to take back focus.
        return instance.mGLSurfaceView;
    }    
}
