/*
 * Maps the Android activity lifecycle onto hook methods that do nothing here, so each screen
 * overrides only the hooks it needs. onCreate sets the app context first. It then verifies auth
 * and loads data only when onInitAndroidActivity returns true, and it skips loading data if
 * verification already finished the activity.
 */
package app.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.AppRuntime;

// The screens' base: the Android lifecycle calls the VolDev hooks the screens override
public class BaseActivity extends AndComActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppRuntime.setAppContext(this);
		if (onInitAndroidActivity()) {
			onVerifyAuth();
			if (!isFinishing()) {
				onInitActivityData(getIntent(), null, 0);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		onStartActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeActivity();
	}

	@Override
	protected void onPause() {
		// The pause and destroy hooks run before the superclass call, while the start and resume
		// hooks run after it.
		onPauseActivity();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		onStopActivity();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A true result from the key hook consumes the event, so normal dispatch runs only when
		// the hook declines it.
		return onActivityKeyEvent(event.getAction(), event.getKeyCode(), event) || super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// A screen returning true from onExitActivity keeps itself open.
		if (!onExitActivity()) {
			super.onBackPressed();
		}
	}

	public AndroidViewGroup GetAndroidActivityContainer() {
		return null;
	}

	protected boolean onInitAndroidActivity() {
		return true;
	}

	public void onInitActivityData(Intent intent, Object[] extras, int msgId) {
	}

	public void onVerifyAuth() {
	}

	public void onStartActivity() {
	}

	public void onPauseActivity() {
	}

	public void onStopActivity() {
	}

	public void onResumeActivity() {
	}

	public boolean onActivityKeyEvent(int action, int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onExitActivity() {
		return false;
	}
}
