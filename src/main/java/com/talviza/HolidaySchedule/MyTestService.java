/*
 * Runs the holiday check off the main thread: the IntentService worker builds a MoniterSystem,
 * whose constructor posts any notification.
 */
package com.talviza.HolidaySchedule;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

public class MyTestService extends IntentService {

    public MyTestService() {
        super("My Test");
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("MyTestService", "Service running");
        new MoniterSystem(this);
    }
}
