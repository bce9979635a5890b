/*
 * Declares an IntentService whose onHandleIntent has an empty body, so each intent it receives
 * does nothing.
 */
package com.galveren.flippedjxb.sdk.service;

import android.app.IntentService;
import android.content.Intent;

public class NotificationService extends IntentService {

	
	protected NotificationService() {
		super(null);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

}
