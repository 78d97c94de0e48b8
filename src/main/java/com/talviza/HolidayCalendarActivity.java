/*
 * Builds the holiday list screen: onCreate turns each resource entry into a HolidayPojo, then
 * hands the finished list to a HolidayAdapter in a vertical RecyclerView. The back image finishes
 * the screen.
 */
package com.talviza;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviza.Adapter.HolidayAdapter;
import com.talviza.Pojo.HolidayPojo;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists every "date:name" entry of the holiday_days array.
 */
public class HolidayCalendarActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_back;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_calendar);

        img_back = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.recyclerView);

        img_back.setOnClickListener(this);

        ArrayList<HolidayPojo> holidayPojos = new ArrayList<HolidayPojo>();
        for (String holiday : getResources().getStringArray(R.array.holiday_days)) {
            // Limit 2 splits only at the first colon, so a name that holds a colon stays whole.
            // Each entry needs at least one colon, or index 1 does not exist. An entry such as
            // "26/01/2026:Republic Day" gives date "26/01/2026" and name "Republic Day".
            String[] mapHoliday = holiday.split(":", 2);
            holidayPojos.add(new HolidayPojo(mapHoliday[0], mapHoliday[1]));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HolidayAdapter(this, holidayPojos));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font to the views that
        // setContentView inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
