/*
 * Opens the Facebook feed dialog on the Marmalade activity, with the link, name, description and
 * picture filled in for the user to post.
 */
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.FbDialog;
import com.ideaworks3d.marmalade.LoaderActivity;

class facebookAndroid {

	public int facebookPost(int startCrossImageId, String appId, 
							String link, String name, String descRef, String picRef) 
	{
		// Passes the starting image id to FbDialog before the dialog is built.
		FbDialog.setCrossImageIdForMarmaladeBuilder(startCrossImageId);
		Facebook facebook = new Facebook(appId);				
	    
		Bundle params = new Bundle();
	    params.putString("name", name);
	    params.putString("link", link);
	    params.putString("description", descRef);
	    params.putString("picture", picRef);

	   	facebook.dialog( LoaderActivity.m_Activity, "feed",params,new Facebook.DialogListener() {
	        // Every listener callback is empty, so completion, cancel and errors are not reported
	        // back, and the method returns 0 in all cases.
	        public void onComplete(Bundle values) {}
	        @Override
	        public void onFacebookError(FacebookError e) {}
	        @Override
	        public void onError(DialogError e) {}
	        @Override
	        public void onCancel() {}
			    	        
	      });
	   	return 0 ;
	}
}
