/*
 * Posts a reward notification on a repeating alarm and schedules that alarm. SetAlarm registers a
 * repeating broadcast that comes back to onReceive, which counts deliveries under "n_launch" in
 * the shared preferences file. Once the count reaches a threshold, onReceive sets the "coins" flag
 * and switches to reward text. SetAlarm reads that flag, clears it and returns it, so its caller
 * learns whether a reward is pending. SetAlarm and CancelAlarm build the same broadcast
 * PendingIntent (this class, request code 0), so CancelAlarm matches the alarm SetAlarm set. The
 * gameType field selects the threshold, the alarm interval and the package that the notification
 * launches.
 */
package com.ixbelio.all;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.seltadex.icongp_new.R;

public class AlarmReceiver extends BroadcastReceiver
{
	/**
	 * Static icon used for every notification this receiver posts.
	 */
	public static int imageId = R.drawable.icon_copy;
	int TYPE_HD = 1;
	int TYPE_SIMPLE = 2;
	int TYPE_PREMIUM = 3;
	/**
	 * With TYPE_SIMPLE, the threshold is 4, the interval is three days and the launched package is
	 * the plain one.
	 */
	int gameType = TYPE_SIMPLE;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		System.out.println("TAG001" + " onReceive - enteing try");
		try
		{
			NotificationManager notManager;
			String NOTIF_TEXT = "Don't give up! Free bonus is almost here!";
			String NOTIF_TITLE = "Free bonus is almost here!";
			String NOTIF_DESTINATION = "Challege yourself and get free coins!";
			String pkgs = "";
			String letsStart= "Tap here to get 70 FREE coins.";
			notManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			SharedPreferences dpref = context.getSharedPreferences("com.seltadex.pictures.prefs",Context.MODE_PRIVATE);
			// A missing key reads as 1, so the first delivery ever counts as 2.
			int n_logins = dpref.getInt("n_launch", 1) +1;

			System.out.println("TAG001" + " In onReceive method! - section 1");
			SharedPreferences.Editor ed_d = dpref.edit();

			System.out.println("TAG001" + " In onReceive method! - section 2");
			
			int maxCount = 4;
			if(gameType==TYPE_HD)
			{
				maxCount = 15;
			}
			
			// Example for the simple type: stored counts 1, 2 and 3 become 2, 3 and 4, and 4 >= 4
			// resets the count to 1 and raises the reward, so every third delivery after a reset
			// gives coins.
			if(n_logins >= maxCount )
			{
				n_logins = 1;
				ed_d.putBoolean("coins", true);
				NOTIF_TEXT = "70 FREE coins are here!";
				NOTIF_TITLE = "70 FREE coins are here!";
				NOTIF_DESTINATION = letsStart;
			}

			// The new count and any coins flag are saved in one commit before the notification is
			// built.
			ed_d.putInt("n_launch", n_logins);
			ed_d.commit();
			 
			CharSequence message = NOTIF_TEXT;
			 
			 long when = System.currentTimeMillis();
			 System.out.println("TAG001" + " In onReceive method! - section 3");
			 Notification notification = new Notification(AlarmReceiver.imageId, message, when);
			 
			 Intent destinationIntent = new Intent(context,AlarmReceiver.class);
			 
			 // setLatestEventInfo stores this as the tap action, but the launch intent below takes
			 // its place.
			 PendingIntent mainIntent = PendingIntent.getActivity(context, 0, destinationIntent, 0);
		     notification.setLatestEventInfo(context, NOTIF_TITLE, NOTIF_DESTINATION, mainIntent);
		     
		     pkgs = "com.seltadex.icongp_new";
		     
		     if(gameType==TYPE_HD)
		     {
		    	 pkgs = "com.seltadex.iconhdgp_new";
		     }
		     
		     if(gameType==TYPE_PREMIUM)
		     {
		    	 pkgs = "com.seltadex.iconpgp_new";
		     }
		     
		     // Opens the game package chosen above when the notification is tapped.
		     Intent newintent = context.getPackageManager().getLaunchIntentForPackage(pkgs);
		     // A new task is needed to start an activity from a receiver context.
		     newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     PendingIntent pendingLaunch = PendingIntent.getActivity(context, 0, newintent, PendingIntent.FLAG_UPDATE_CURRENT);
		     notification.contentIntent = pendingLaunch;	     
		     
		     System.out.println("TAG001" + " In onReceive method! - section 4");
		     // Notification id 0 is fixed, so each new notification replaces the one before it.
		     notManager.notify(0, notification);	
    	     System.out.println("TAG001" + " In onReceive method! - done, notification ready");

		}
		catch(Exception e)
		{
			// Failures are only printed, and a count committed before the failure stays saved.
			try
			{
				System.out.println("TAG001" + " In onReceive method! - exception!!!" + e.getMessage());
			}
			catch(Exception e1)
			{
				System.out.println("TAG001" + " In onReceive method! - exception!!!" + e1.getMessage());

			}

		}
	
	}
	
	/**
	 * Returns true only when a reward was pending, and clears it so it is reported once; an
	 * exception also returns false.
	 */
	public boolean SetAlarm(Context context)
    {
		Boolean returnVal= false;
		
		try
		{
			System.out.println("TAG001" + " In set alarm");
	        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	        System.out.println("TAG001" + " In set alarm action 2");

	        Intent intent = new Intent(context, AlarmReceiver.class);
	        System.out.println("TAG001" + " In set alarm action 3");

	        // This matches the PendingIntent built in CancelAlarm, so that method can cancel this
	        // alarm.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	        System.out.println("TAG001" + " In set alarm action 4");

	        SharedPreferences dpref = context.getSharedPreferences("com.seltadex.pictures.prefs",Context.MODE_PRIVATE);
	        System.out.println("TAG001" + " In set alarm action 5");

			Boolean coins = dpref.getBoolean("coins", false);
			// the pending-coins flag is what gets reported back
			returnVal = coins;
			Boolean firstStart = dpref.getBoolean("firstStart", true);
			Boolean restore = dpref.getBoolean("restore_notifications", false);
			
	        System.out.println("TAG001" + " In set alarm action 6");

			if(coins)
			{
				SharedPreferences.Editor ed = dpref.edit();
				ed.putBoolean("coins", false);
				ed.commit();
			}
			
	        System.out.println("TAG001" + " In set alarm action 7");

			// Schedules only on the very first call (firstStart defaults to true) or after a boot
			// raised restore_notifications; otherwise the existing alarm is left alone. Both flags
			// are cleared first so later calls skip this block.
			if(firstStart || restore)
			{
				SharedPreferences.Editor ed = dpref.edit();
				ed.putBoolean("firstStart", false);
				ed.putBoolean("restore_notifications", false);
				ed.commit();
				
		        System.out.println("TAG001" + " In set alarm action 8");

				// Three days is 259,200,000 ms, which fits in an int.
				int alarmTime = 1000 * 3600 * 24 * 3; //3 days

				if(gameType==TYPE_HD)
				{
					alarmTime = 1000 * 3600 * 24; //1 day for hd
				}			
				System.out.println("TAG001" + " In set alarm - creating timer");

				// RTC does not wake the device, and the first trigger is now, so onReceive runs at
				// once and then once per interval.
				am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), alarmTime, pendingIntent);
				System.out.println("TAG001" + " In setalarm - done");
			}
		}
		catch(Exception e)
		{

			System.out.println("TAG001" + " In setalarm - exception!!!" + e.getMessage());
			System.out.println("TAG001" + " returnning false in setalarm");
			// Any exception reports no pending reward.
			returnVal= false;

		}
		
        return returnVal;        
    }

    /**
     * Cancels any alarm whose broadcast intent equals the one SetAlarm used, with the same class
     * and request code 0.
     */
    public void CancelAlarm(Context context)
    {
		System.out.println("TAG001" + " In cancel alarm");
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
