import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * Each method queues its view work on the UI thread with runOnUiThread and returns at once. The
 * return codes say only whether work was queued, not how it turned out.
 */
class AdmobAds {
	
	//Banner ads	
	private AdView adView;
	private LinearLayout fsView;
	
	/**
	 * Show and Hide return this when InitAdsAdmob has not yet created the banner view.
	 */
	private static final int ADVIEW_NOT_INITIALIZED = 1;
	
	//Fonction chargé d'afficher une bannière de pubs
	public int InitAdsAdmob(final String pub_id)
	{
		final Activity m_Activity = LoaderActivity.m_Activity;
		
		// Views must be created and attached on the UI thread. The calling thread returns before
		// this runs, so adView can still be null right after the call.
		m_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				adView = new AdView(m_Activity);
				adView.setAdSize(AdSize.BANNER);	//taille normal pour une bannière de pub
				adView.setAdUnitId(pub_id);
			
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad in the background.
				adView.loadAd(adRequest);
				
				//On va ajouter la view à la view de base de l'activité
				fsView = new LinearLayout(m_Activity);
				
				//Le linerLayout est un parent de l'OpenGL
				//on va donc placer les objets en Vue sur lui
				//remplir le parent
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						   LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				//ajout de la vue
				ViewGroup vg = (ViewGroup)m_Activity.findViewById(android.R.id.content).getRootView();
				// fsView fills the root view over the existing content, so the banner is drawn on
				// top of the game surface rather than resizing it.
				vg.addView(fsView,lp1);
						
				//On place la vue en bas de l'écran
				fsView.setGravity(Gravity.BOTTOM);
				
				//parametre de taille du Bandeau de pub
				ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(
						 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						
				// MATCH_PARENT width with WRAP_CONTENT height lets the BANNER size decide the
				// strip height.
				fsView.addView(adView,lp2);
			}});

		return 0;
	}

	//Fonction chargée de déplacer la bannière de pubs en bas ou en haut de l'écran
	public int MoveAdsAdmob(final boolean bottom)
	{
		Activity m_Activity = LoaderActivity.m_Activity;
		
		//on fait la modif d'affichage dans le ui thread, pas dans celui du buffer
		m_Activity.runOnUiThread(new Runnable() 
		{ public void run()
		{
			if(bottom)
			{
				//On place la vue en bas de l'écran
				fsView.setGravity(Gravity.BOTTOM);
			}
			else
			{
				//On place la vue en haut de l'écran
			   fsView.setGravity(Gravity.TOP);
			}
			// Raises the banner layer above the content after the gravity change.
			fsView.bringToFront();
			adView.invalidate();
			fsView.invalidate();
		}});
		
		return 0;
	}

	//Fonction chargé d'afficher une bannière de pubs
	public int ShowAdsAdmob()
	{
		Activity m_Activity = LoaderActivity.m_Activity;
		// This check runs on the caller's thread. A banner that InitAdsAdmob has queued but not
		// yet built still reads as null here.
		if(adView==null) return ADVIEW_NOT_INITIALIZED;
		m_Activity.runOnUiThread(new Runnable() { public void run()
		{
			//assurer que c'est visible
			adView.setVisibility(View.VISIBLE);
			adView.invalidate();
		}});
		return 0;
	}

	public int HideAdsAdmob()
	{
		Activity m_Activity = LoaderActivity.m_Activity;
		if(adView==null) return ADVIEW_NOT_INITIALIZED;
		m_Activity.runOnUiThread(new Runnable() { public void run()
		{
			//Cacher la zone de bandeau
			adView.setVisibility(View.INVISIBLE);
		}});
		return 0;
	}

	//Les intersticielles ne sont pas gérées
	public int ShowInterstitial() {
		return 0;
	}

}
