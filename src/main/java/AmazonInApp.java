import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.ideaworks3d.marmalade.LoaderAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bridges Amazon in-app purchasing to native code, which gets results through the native callbacks
 * below. AmazonInAppStart must run first because it creates activity, which the other methods use.
 */
class AmazonInApp {
	/**
	 * Null until AmazonInAppStart runs.
	 */
	ButtonClickerActivity activity;
	//lance une requete permettant de retrouver l'USER ID
	public void AmazonInAppStart()
	{	
    	// Create and register the observer
        activity = new ButtonClickerActivity();
        // A successful user id response starts a purchase-updates fetch from Offset.BEGINNING,
        // which reports the restored and revoked SKUs.
        activity.initiateGetUserIdRequest();

   	}
	public void AmazonInAppRestorePurchases()
	{	
    	// Restoring works the same way as starting: a new user id request whose success replays
    	// all purchase updates from the beginning.
    	activity.initiateGetUserIdRequest();
        //échoue si AmazonInAppStart n'a pas été appellée avant
   	}
   	
	public void AmazonInAppBuyItem(String SKU)
	{
		// Records the store's request id against the SKU, because ALREADY_ENTITLED and FAILED
		// responses are matched by request id.
		activity.buyItem(SKU);        
	}
	/**
	 * Implemented natively. Called from AsyncTask background threads, not the UI thread.
	 */
	public native void AmazonInAppPurchaseSuccessful(String SKU);
    public native void AmazonInAppPurchaseFailed(String SKU);
    public native void AmazonInAppPurchaseRestored(String SKU);
    public native void AmazonInAppPurchaseRevoked(String SKU);    

    /**
     * Each callback hands its response to an AsyncTask, so processing and the native callbacks run
     * off the delivering thread.
     */
    private class ButtonClickerObserver extends BasePurchasingObserver {
        private static final String TAG = "Amazon-IAP";
        private static final String START_DATE = "startDate";
        private static final String OFFSET = "offset";

        /**
         * Local reference to the BasePurchasingObserver's base activity.
         */
        private final ButtonClickerActivity baseActivity;

        /**
         * Creates a new BasePurchasingObserver for the given activity. The observer provides basic
         * implementation for in app purchasing callbacks.
         * @param baseActivity The base activity managed by this observer.
         */
        public ButtonClickerObserver(ButtonClickerActivity baseActivity) {
        	// Built on the loader activity's context, since ButtonClickerActivity is a plain
        	// object and not an Android context.
        	super(LoaderAPI.getActivity());
            this.baseActivity = baseActivity;
       
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onSdkAvailable(final boolean isSandboxMode) {
            // Asks for the user id again when the SDK becomes available, besides the request from
            // AmazonInAppStart. Each success replays updates from the beginning, so native code
            // may see the same SKU restored more than once.
            PurchasingManager.initiateGetUserIdRequest();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
        	new GetUserIdAsyncTask().execute(getUserIdResponse);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        	new PurchaseAsyncTask().execute(purchaseResponse);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
        	new PurchaseUpdatesAsyncTask().execute(purchaseUpdatesResponse);
        }

		
        /**
         * Retrieves the user's shared preferences based on their userID.
         * @return The user's shared preferences.
         */
        private SharedPreferences getSharedPreferencesForCurrentUser() {
            // The preferences file is named after the user id, so stored offsets are kept per
            // user.
            return this.baseActivity.getSharedPreferences(this.baseActivity.getCurrentUser(), Context.MODE_PRIVATE);
        }

        /**
         * Retrieves the shared preferences so that changes can be made to them.
         * @return {@link android.content.SharedPreferences.Editor} to edit the shared preferences.
         */
        private SharedPreferences.Editor getSharedPreferencesEditor() {
            return getSharedPreferencesForCurrentUser().edit();
        }

     
        private class GetUserIdAsyncTask extends AsyncTask<GetUserIdResponse, Void, Boolean> {

            @Override
            protected Boolean doInBackground(final GetUserIdResponse... responses) {
                // Only the first response is read. execute is always called with exactly one.
                final GetUserIdResponse getUserIdResponse = responses[0];
                final GetUserIdResponse.GetUserIdRequestStatus status = getUserIdResponse.getUserIdRequestStatus();
                Boolean bSucceed=false;

                // Any status other than SUCCESSFUL leaves the current user unchanged and skips the
                // updates fetch.
                switch (status) {
                case SUCCESSFUL:
                	final String currentUser = getUserIdResponse.getUserId();

                    // setting current user
                    baseActivity.setCurrentUser(currentUser);
                    bSucceed=true;
                    
                    break;

                default:
                    break;
                }                
                return bSucceed;
            }

            @Override
            protected void onPostExecute(Boolean bSucceed)
            {
            	super.onPostExecute(bSucceed);
            	// kick off a request for the user's purchase updates
                if (bSucceed) {
            	// Runs on the UI thread. It always starts from BEGINNING, not from the stored
            	// offset, so every receipt is replayed.
            	PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
                }
            }
        }

        private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {

        	  @Override
              protected Boolean doInBackground(final PurchaseResponse... payloads) {
                  final PurchaseResponse purchaseResponse = payloads[0];
                  final String requestId = purchaseResponse.getRequestId();
                  String currentUser = baseActivity.getCurrentUser();                  
                  String userId = purchaseResponse.getUserId();
                  boolean bSucceed=false;
                  
                  // A response for another user makes that user current and fetches their updates
                  // from the saved offset, or from BEGINNING if none is saved.
                  if (!userId.equals(currentUser)) {
                      // A different customer has logged into Amazon Appstore.

                      // reset the customer
                      baseActivity.setCurrentUser(userId);
                      // fetch any purchase updates for the new user
                      final SharedPreferences settings = baseActivity
                              .getSharedPreferences(baseActivity.getCurrentUser(), Context.MODE_PRIVATE);
                      PurchasingManager
                              .initiatePurchaseUpdatesRequest(Offset.fromString(settings.getString(OFFSET,
                                      Offset.BEGINNING.toString())));
                  }

                    // The purchase result is still reported after a user switch.
                    switch (purchaseResponse.getPurchaseRequestStatus()) {
                    case SUCCESSFUL:
                        
                    	// Only SUCCESSFUL carries a receipt, so its SKU is used directly.
                    	AmazonInAppPurchaseSuccessful(purchaseResponse.getReceipt().getSku());
                        bSucceed=true;
                        break;

                    // Reported as a success. With no receipt, the SKU comes from requestIds and is
                    // null if buyItem did not store this request id.
                    case ALREADY_ENTITLED:
                        // the local user already owns this item
                        AmazonInAppPurchaseSuccessful(baseActivity.requestIds.get(requestId));
                        bSucceed=true;
                        break;

                    case FAILED:
                    	AmazonInAppPurchaseFailed(baseActivity.requestIds.get(requestId));
                        break;

                    default:
                    	// An unknown status has no SKU to report, so the failure is sent with an
                    	// empty string.
                    	AmazonInAppPurchaseFailed("");
                        break;
                    }
                    
                    return bSucceed;
            }        		
        	}  
 
        private class PurchaseUpdatesAsyncTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {
        @Override
        protected Boolean doInBackground(final PurchaseUpdatesResponse... payloads) {
            final PurchaseUpdatesResponse purchaseUpdatesResponse = payloads[0];
            boolean bSucceed=false;
            // The editor is taken for the current user's file before the user check.
            final SharedPreferences.Editor purchaseInfoPrefsEditor = getSharedPreferencesEditor();
            final String currentUser = baseActivity.getCurrentUser();
            final String userId = purchaseUpdatesResponse.getUserId();

            // Check if the userID associated with the purchase updates
            // is the current user. If not do not process receipts.
            if (!userId.equals(currentUser)) {
                // Updates for a user other than the current one are ignored entirely, including
                // revocations.
                bSucceed=false;
            }
            else {
                final Set<String> revokedSKUs = purchaseUpdatesResponse.getRevokedSkus();

                // Process SKUs that were revoked. The game developer is responsible for managing these revocations.
                for (final String sku : revokedSKUs) {
                   // Revocations are reported before the status is checked, so they go out even
                   // when the status is FAILED.
                   AmazonInAppPurchaseRevoked(sku);  
                }

            // Process receipts
            switch (purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus()) {
                case SUCCESSFUL:

                    final List<Receipt> receipts = purchaseUpdatesResponse.getReceipts();

                    // Restore every receipt
                    for (final Receipt receipt : receipts) {
                        AmazonInAppPurchaseRestored(receipt.getSku());
                    }

                    // Set last offset seen
                    final Offset offset = purchaseUpdatesResponse.getOffset();
                    // The offset is saved only after all receipts are reported. A fetch after a
                    // user switch resumes from here.
                    purchaseInfoPrefsEditor.putString(OFFSET, offset.toString());
                    purchaseInfoPrefsEditor.commit();

                    if (purchaseUpdatesResponse.isMore()) {                        
                    	// Further pages are fetched from the new offset, and each page comes back
                    	// through this same task.
                    	PurchasingManager.initiatePurchaseUpdatesRequest(offset);
                    }
                    bSucceed=true;
                    break;

                case FAILED:
                    bSucceed=false;
                    break;

                default:
                    bSucceed=false;
                    break;
            }
            }
            return bSucceed;
        	}
        }
	}
    
    private class ButtonClickerActivity
    {        
        private String currentUser;
        /**
         * Synchronized because buyItem writes on the caller's thread while purchase tasks read in
         * the background.
         */
        public Map<String, String> requestIds = Collections.synchronizedMap(new HashMap<String, String>());

        public ButtonClickerActivity(){
        	// register buttonClickerObserver
            final ButtonClickerObserver buttonClickerObserver = new ButtonClickerObserver(this);
            PurchasingManager.registerObserver(buttonClickerObserver);
        }
        
       
        public void initiateGetUserIdRequest() {
        	// This sends an asynchronous call to Amazon Appstore to retrieve information about
            // the current user.
            PurchasingManager.initiateGetUserIdRequest();
        }
        
     public void buyItem(String sku) {
         storeRequestId(PurchasingManager.initiatePurchaseRequest(sku), sku);
     }
     
     private void storeRequestId(String requestId, String sku) {
         // We store the sku for the request id so it can be reported
         // when the purchase response comes back
         requestIds.put(requestId, sku);
     }
        
        /**
         * Retrieves the user's shared preferences based on their userID.
         * @return The user's shared preferences.
         */
        private SharedPreferences getSharedPreferencesForCurrentUser() {
            return getSharedPreferences(currentUser,Context.MODE_PRIVATE);
        }
        private SharedPreferences getSharedPreferences(final String name, final int mode) {
            return LoaderAPI.getActivity().getSharedPreferences(name,mode);
        }
        
        /**
         * Retrieves the shared preferences so that changes can be made to them.
         * @return {@link android.content.SharedPreferences.Editor} to edit the shared preferences.
         */
        private SharedPreferences.Editor getSharedPreferencesEditor() {
            return getSharedPreferencesForCurrentUser().edit();
        }
        
        public String getCurrentUser() {
            return currentUser;
        }   
        
        public void setCurrentUser(final String currentUser) {
            this.currentUser = currentUser;
        }
    
    }


}
