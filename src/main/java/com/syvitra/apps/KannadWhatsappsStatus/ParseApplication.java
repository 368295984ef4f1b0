package com.syvitra.apps.KannadWhatsappsStatus;

import android.app.Application;

import com.parse.Parse;

/**
 * Connects the Parse SDK to the app's Parse Server before any screen queries it.
 */
public class ParseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any activity. Every screen queries Parse, so id, key and
		// server must be set here first.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
