package com.talviza.HolidaySchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talviza.MainActivity;

import java.util.Objects;

/**
 * Restores the alarm after a device reboot.
 */
public class WakeUpAlarmReceiver extends BroadcastReceiver {

    // Request code for pending Intent
    public static final int REQUEST_CODE = 12345;

    @Override
    public void onReceive(Context context, Intent intent) {

        // It keeps repeating the alarm manager
        // even if we restart the device
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat only BOOT_COMPLETED reschedules; other broadcasts are ignored.
            if (Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
                MainActivity.scheduleAlarm(context);
            }
        } else {
            MainActivity.scheduleAlarm(context);
        }
    }
}
