/*
 * Connects the game to SponsorPay. initSponsorPay starts the SDK for a user and asks for new
 * coins; requestOffers fetches a video offer intent that startEngagement later launches;
 * showOfferwall opens the offer wall. Coin deltas from the currency server accumulate in num_coins
 * through requestListener. getCoinsVal hands these coins out and clears them, and it repeats the
 * offer and coin requests at most about once a minute.
 */
import android.content.Intent;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

class mySponsorPayExt {
	/** The request code used when starting the Offerwall UI */
	private static final int OFFERWALL_REQUEST_CODE = 879510;
	/**
	 * Coins received but not yet returned by getCoinsVal. The listener callback writes this value
	 * and getCoinsVal reads it, both under the same instance lock.
	 */
	int num_coins = 0;
	/**
	 * Pending brand engage intent, set by the offer callback and consumed and cleared by
	 * startEngagement.
	 */
	Intent mIntent = null; 
	/**
	 * Time of the last refresh in getCoinsVal, starting at construction.
	 */
	long lastTime = System.currentTimeMillis();
	SPCurrencyServerListener requestListener =
	        new SPCurrencyServerListener() {
				
				@Override
				public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
					System.out.println("Request or Response Error: " + response.getErrorType());					
				}
				
				@Override
				public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response) {
					System.out.println("Response From Currency Server. Delta of Coins: " + String.valueOf(response.getDeltaOfCoins()) + ", Latest Transaction Id: "
							+ response.getLatestTransactionId());				
					synchronized (mySponsorPayExt.this) {
						// Deltas add up, so responses of 5 and 3 before a poll give 8.
						num_coins += (int)response.getDeltaOfCoins();
					}
				}
			};	  


	public int startSP(String appId, String actRef)
	{
		initSponsorPay(appId, actRef);
		return 9;
	}
	
	public int initSponsorPay(String appId, String actRef) {
				
		System.out.println("Init sponsorpay");
		// Publisher User Id is a way to represent the user using your application.
		// It can be any generic string from your application, as long as it uniquely identifies the user.
		String publisherUserId = actRef;

		try
		{
			// The publisher user id here is the caller's actRef. A RuntimeException from start or
			// from the coin request is only printed, and 0 is returned either way.
			SponsorPay.start(appId, null, publisherUserId, LoaderActivity.m_Activity);
	
			System.out.println("Requesting coins...");
			SponsorPayPublisher.requestNewCoins(LoaderActivity.m_Activity.getApplicationContext(), requestListener);
			
			System.out.println("Request is ok");
		}
		catch (RuntimeException e)
		{
			System.out.println(e.getLocalizedMessage());
		}
		return 0;
	}

	public int requestOffers()
	{		
		// A new request is made only while no intent is pending, so an unused intent is kept until
		// startEngagement takes it.
		if(mIntent==null)
		{
			System.out.println("requesting offers");
			SponsorPayPublisher.getIntentForMBEActivity(LoaderActivity.m_Activity, 
					new SPBrandEngageRequestListener(){
						@Override
						public void onSPBrandEngageOffersAvailable(Intent mIntent) {
							System.out.println("SPBrandEngage - intent available");
							mySponsorPayExt.this.mIntent = mIntent;
						}
						@Override
						public void onSPBrandEngageOffersNotAvailable() {
							System.out.println("SPBrandEngage - no offers for the moment");
							mIntent=null;
						}
						@Override
						public void onSPBrandEngageError(String errorInfo) {
							System.out.println("SPBrandEngage - an error occured:\n" + errorInfo);
							mIntent=null;											
						}
			}, requestListener);
		}

		return 0;
	}
	
	public int startEngagement()
	{
		// Launches the pending intent once and clears it, and returns 1 when none is available.
		if(mIntent != null)
		{
			LoaderActivity.m_Activity.startActivity(mIntent);
			mIntent = null;
			return 0;
		}
		else
			return 1;
	}

	public int showOfferwall()
	{
		Intent offerwallIntent;
        //Offerwall en mode transparent
		offerwallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(LoaderActivity.m_Activity.getApplicationContext(), true);
		// The offer wall intent is built in transparent mode and started for a result under
		// OFFERWALL_REQUEST_CODE.
		LoaderActivity.m_Activity.startActivityForResult(offerwallIntent, OFFERWALL_REQUEST_CODE);
		return 0;
	}
	

	
	/**
	 * Refreshes when the clock differs from lastTime by more than 60000 ms in either direction.
	 * For example, with lastTime 0 and a time of 61000, it sends new offer and coin requests and
	 * sets lastTime to 61000.
	 */
	public int getCoinsVal()
	{
		//toutes les minutes, envoyer une requette pour update les coins
		if(Math.abs(System.currentTimeMillis()-lastTime) > 60000)	//ms
		{
			System.out.println("Minute has passed - requesting sponsorpay servers");
			requestOffers();
			SponsorPayPublisher.requestNewCoins(LoaderActivity.m_Activity.getApplicationContext(), requestListener);
			lastTime = System.currentTimeMillis();
		}
		//retour de la valeur courante des coins			
		synchronized (this) {
			// Swaps the total out under the lock, so a delta that arrives in the meantime is kept
			// for the next call.
			int buffCoins = num_coins;
			num_coins = 0;
			return buffCoins;
		}
	}
}
