/*
 * Sets up each screen and reports every resume and pause both to the Umeng MobclickAgent and to
 * BaseApplication.app. goLoginOrRegister opens LoginActivity behind a one-second guard: it clears
 * isrepeat, and a Timer task later posts message 0x21 to counterHandler, which sets the flag back.
 * The remaining helpers ask system services whether the app process is in the foreground and hide
 * the soft keyboard.
 */
package com.fenrinex.rycxapp.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.fenrinex.rycxapp.fuctions.activity.LoginActivity;
import com.fenrinex.rycxapp.utils.CustomConstants;
import com.fenrinex.rycxapp.utils.UtilMedthod;
import com.fenrinex.rycxapp.utils.UtilsDebug;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Common base for activities: hides the title bar, locks portrait, registers with ExitApplication
 * and binds ButterKnife views once the subclass sets its layout.
 */
public class BaseActivity extends AppCompatActivity {
	
	/**
	 * Assigned to this in onCreate and null before that; it is the Context given to the analytics
	 * calls and to the login intent.
	 */
	protected Activity context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ExitApplication.getInstance().pushActivity(context);

		MobclickAgent.setDebugMode(true);
        MobclickAgent.setDebugMode( true );
		// Lets the analytics agent record uncaught exceptions, sets the normal scenario type and
		// turns off its automatic per-activity duration tracking.
		MobclickAgent.setCatchUncaughtExceptions(true);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	/** Binds the views once the subclass has set its layout. */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors the pair in onPause, so BaseApplication gets appAppear on every resume and
		// appDisappear on every pause.
		MobclickAgent.onResume(context);
		BaseApplication.app.appAppear();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		BaseApplication.app.appDisappear();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	/**
	 * The returned value lands in the static CustomConstants.bg_file, so any code reading that
	 * field sees the latest shot.
	 */
	public void doScreenShot(View v) {
		/*** here save a screenshot of the view to Download/local_bg.png */
		CustomConstants.bg_file = UtilMedthod.getScreenShot(v, "Download/local_bg.png");
	}
	boolean isrepeat = true;
	/**
	 * Example: taps at 0 ms and 300 ms start one LoginActivity, while a tap after the reset near
	 * 1000 ms starts another; type and from travel as the extras intType and fromTo.
	 */
	public void goLoginOrRegister(View v, int type, int from) {
		if(isrepeat) {
			isrepeat = false;
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					// The flag is reset through counterHandler so the write happens on the
					// activity's thread rather than on the Timer thread.
					Message msg = new Message();
					msg.what = 0x21;
					counterHandler.sendMessage(msg);
				}
			};
			timer.schedule(task, 1000);

			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			intent.putExtra("intType", type);
			intent.putExtra("fromTo", from);
			startActivity(intent);
		}
	}
	
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * created the activity; only 0x21 has any effect.
	 */
	private Handler counterHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x21: {
				isrepeat = true;
				break;
			}
			default:
				break;
			}
		}
	};
	
	
	/** 判斷activity是否新增到foreground */
	protected boolean isActivityForeground() {
		// Checks the whole app process, not this activity: true only when a running process has
		// this package name and foreground importance; a null list returns false.
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
		if(runningAppProcessInfos != null) {
			for(RunningAppProcessInfo runningAppProcess : runningAppProcessInfos) {
				if(runningAppProcess.processName.equals(packageName) && runningAppProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isForeground = true;
					break;
				}
			}
		}
		return isForeground;
	}
	
	
	/** 強制關閉輸入法 */
	protected void closeWindowSoftInput(View contentView) {
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isSoftActive = inputMethodManager.isActive();
		UtilsDebug.showLog_D("-Activity-", "isSoftActive："+isSoftActive);
		// 如果此时windowSoftInput开启，那么关闭它。
		if(isSoftActive) {
			inputMethodManager.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
			UtilsDebug.showLog_D("-Activity-", "强制隐藏键盘");
		}
	}
	
	
	
	
}
