/*
 * On each alarm broadcast, starts MyTestService to run the holiday check. It then enables
 * WakeUpAlarmReceiver and passes the context to MainActivity.scheduleNextAlarm for the next alarm.
 */
package com.talviza.HolidaySchedule;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talviza.MainActivity;

//This will be receiving message after regular interval has been finished
public class MyAlarmReceiver extends BroadcastReceiver {
    public  static final String TAG="Intent call";
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
           // Stored so that repeatAlarm, which takes no arguments, can use it. It must be set
           // before repeatAlarm runs.
           this.context=context;
        Intent intent1 = new Intent(context, MyTestService.class);
        intent1.putExtra("foo", "bar");
        context.startService(intent1);
        repeatAlarm();
    }
    private void repeatAlarm() {
        // DONT_KILL_APP enables the receiver component without stopping the running app.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, WakeUpAlarmReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        MainActivity.scheduleNextAlarm(context);
    }
}
