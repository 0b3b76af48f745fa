/*
 * Hosts the settings screen: onCreate makes the toolbar the action bar with an up arrow, places a
 * SettingsFragment in the content container and fills in the version label. Activity results are
 * passed on to whichever fragment sits in that container. The system back key and the toolbar home
 * item both go through onBackPressed, which hands navigation to MainActivity.COMPANION.onNavigate.
 */
package com.welrarix.fino.setting;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.LockScreenActivity;
import com.welrarix.fino.dashboard.MainActivity;

import java.util.HashMap;

public final class SettingsActivity extends LockScreenActivity {
	/**
	 * Raw map from boxed view id to the View found for it, created lazily by
	 * _$_findCachedViewById.
	 */
	private HashMap viewCache;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment in R.id.content is the one onCreate committed, so results for activities it
		// started reach it here.
		this.getFragmentManager().findFragmentById(R.id.content).onActivityResult(
				requestCode,
				resultCode,
				data);
	}

	@Override
	public void onBackPressed() {
		MainActivity.COMPANION.onNavigate(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings);
		((Toolbar)this._$_findCachedViewById(ViewIds.toolbar)).setTitle(R.string.menu_settings);
		this.setSupportActionBar((Toolbar)this._$_findCachedViewById(ViewIds.toolbar));
		androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		Fragment settingFragment = new SettingsFragment();
		transaction.replace(R.id.content, settingFragment);
		transaction.commit();

		// A failure while filling the version label is only logged, so the rest of the screen
		// still loads.
		try {
			TextView versionTextView = (TextView)this._$_findCachedViewById(ViewIds.versionView);
			versionTextView.setText(this.getString(
							R.string.text_settings_version,
							"3.2.0",
							Integer.valueOf(141)));
		} catch (Exception error) {
			Log.e("SettingsActivity", "getAppVersion() Error get app version", error);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}

		// Returns true for every item, so each menu selection counts as handled here.
		return true;
	}


	/**
	 * Runs findViewById once per id and then serves the View from viewCache. A null result is
	 * stored too, but because get then returns null, the lookup runs again on the next call.
	 */
	public View _$_findCachedViewById(int viewId) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(viewId);
		if(view == null) {
			view = this.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}

		return view;
	}

}
