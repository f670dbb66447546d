// Stand-in for the Facebook SDK's session object: dialog shows no web page; it keeps the action and
// parameters sent and answers the listener's onComplete.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

public class Facebook {
	public static String lastAction;
	public static Bundle lastParams;

	public Facebook(String appId) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		lastAction = action;
		lastParams = parameters;
		// Completes at once; real dialogs wait.
		listener.onComplete(new Bundle());
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
