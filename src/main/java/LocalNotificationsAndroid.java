/*
 * Registers local notifications by having an AlarmReceiver set its alarm on the Marmalade
 * activity, and reports whether that worked.
 */
import android.widget.Toast;

import com.ixbelio.all.AlarmReceiver;
import com.ideaworks3d.marmalade.LoaderActivity;

class LocalNotificationsAndroid 
{
    public boolean registerLocalNotifications()
    {
        boolean registered = true;
        try {
    		AlarmReceiver receiver = new AlarmReceiver();
    		registered = receiver.SetAlarm(LoaderActivity.m_Activity);
        }
        catch (Exception ex)
        {
        	// Any exception is shown to the user as a long toast and counts as a failed
        	// registration.
        	Toast.makeText(LoaderActivity.m_Activity, ex.getMessage(), Toast.LENGTH_LONG).show();
        	registered = false;
       }
        
       return registered;
    }
    
	public static int imgId = 0;
}
