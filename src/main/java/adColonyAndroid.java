/*
 * Wraps AdColony video-for-currency ads. initAdColony configures the SDK, registers a reward
 * listener and prepares an ad object, which the readiness checks and showAd then use. Rewards
 * arrive on the SDK callback and reach the polling caller through coinsReady and coins, both
 * guarded by the instance lock.
 */
import com.ideaworks3d.marmalade.LoaderActivity;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

class adColonyAndroid {
	AdColonyV4VCAd ad;
	boolean adReady = true;
	boolean coinsReady = false;
	int coins = 0;

	public void initAdColony(String appid, String zoneid) {
	    AdColony.configure(LoaderActivity.m_Activity, "version:1.0,store:google", appid, zoneid );
	    AdColony.addV4VCListener( new AdColonyV4VCListener()
	    {
	        public void onAdColonyV4VCReward( AdColonyV4VCReward currency )
	        {
	        	if (currency.success())
	        	{
	        		synchronized (adColonyAndroid.this) {
	        			coinsReady = true;
	        			// The amount is overwritten, not added: rewards of 10 and then 5 before a
	        			// poll leave coins at 5.
	        			coins = currency.amount();
	        		}
	        	}
	        }
	    });	
	    ad = new AdColonyV4VCAd().withConfirmationDialog().withResultsDialog();

	}

	public boolean isAdReady() {
		if(ad != null)
			return ad.isReady();
		return false;
	}

	public void showAd() {
		ad.show();
		// A fresh ad object replaces the one just shown, so later readiness checks refer to the
		// next ad.
		ad = new AdColonyV4VCAd().withConfirmationDialog().withResultsDialog();		
	}

	public boolean isAdColonyAdReady() {
		if(ad != null)
			return ad.isReady();
		return false;
	}
	/**
	 * Reports a pending reward only once: a reward of 20 reads 20 on the first poll and 0 after
	 * that.
	 */
	public synchronized int isAdColonyCoinsReady() {
		if(coinsReady)
		{
			coinsReady = false;
			return coins;
		}
		return 0;
	}
}
