/*
 * Reschedules the reward alarm after the device boots, because Android clears alarms on reboot. It
 * raises restore_notifications so that SetAlarm schedules again. SetAlarm clears a pending coins
 * flag as it runs, so this receiver writes the flag back whenever SetAlarm reports one.
 */
package com.ixbelio.all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AutoStart extends BroadcastReceiver
{
	/**
	 * SetAlarm needs only the context and this instance's gameType.
	 */
	AlarmReceiver alarm = new AlarmReceiver();

    @Override
    public void onReceive(Context context, Intent intent)
    {
		System.out.println("TAG001" + " In onReceive method! - autostart");

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
        {
    		System.out.println("TAG001" + " In onReceive method! - setting alarm");
			SharedPreferences dpref = context.getSharedPreferences("com.seltadex.pictures.prefs",Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = dpref.edit();
			// Without this flag, SetAlarm would skip scheduling on every start after the first.
			ed.putBoolean("restore_notifications", true);
			ed.commit();
			// SetAlarm also consumes the pending-coins flag; raise it again so the game still
			// hands the coins on.
			if (alarm.SetAlarm(context))
			{
				ed.putBoolean("coins", true);
				ed.commit();
			}
        }
    }
}
