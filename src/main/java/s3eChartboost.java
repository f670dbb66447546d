/*
 * Forwards Marmalade lifecycle events to the shared Chartboost instance. chartboostInit fetches
 * it, creates and starts it, and starts a session. The cache, show, pause, resume, end and back
 * calls all use the stored cb, so chartboostInit must run first.
 */
import com.chartboost.sdk.Chartboost;
import com.ideaworks3d.marmalade.LoaderActivity;

class s3eChartboost {
	private Chartboost cb;

	public void chartboostInit(String appId, String appSignature) {
		// Configure Chartboost
	    cb = Chartboost.sharedChartboost();
	    
	    cb.onCreate(LoaderActivity.m_Activity,
	    		appId,
	            appSignature,
	            null);

	    // Notify the beginning of a user session
	    cb.onStart(LoaderActivity.m_Activity);
	    cb.startSession();
	}
	
	public void s3eChartboostCacheInterstitial(String name) {
		cb.cacheInterstitial(name);
	}
	public void s3eChartboostShowInterstitial(String name) {
		cb.showInterstitial(name);
	}
    
    public void chartboostPause() {
    	cb.onStop(LoaderActivity.m_Activity);
    }
    
    /**
     * Resuming calls onStart again and opens a new session, the same steps as at the end of
     * chartboostInit.
     */
    public void chartboostUnpause() {
    	cb.onStart(LoaderActivity.m_Activity);
    	cb.startSession();
    }
    
    public void chartboostEnd() {
    	cb.onDestroy(LoaderActivity.m_Activity);
    }
	
	public void chartboostBackPressed() {
		cb.onBackPressed();
	}
	
}
