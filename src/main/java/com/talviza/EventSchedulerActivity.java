/*
 * Collects an event's title, description, start and end, all-day flag and repeat choice, then
 * hands them to the device calendar app to create the event; this activity stores nothing itself.
 * loadCurrentDateTime fills all four date and time views with the current minute, and taps on them
 * open pickers from MultiFunction that rewrite the text. The all-day switch and the repeat dialog
 * keep the allday and frequency fields in step with the screen. repeatReminder parses the view
 * text back into milliseconds and sends an ACTION_EDIT event intent.
 */
package com.talviza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talviza.Adapter.RemainderAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EventSchedulerActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView txt_start_day, txt_starttime, txt_end_day, txt_endtime, txt_repeat;
    private EditText et_title, et_description;
    private RelativeLayout rl_allday, rl_repeat;
    private Button btn_save;
    private Switch switch_allday;

    /**
     * 1 when all-day is on, 0 otherwise; only repeatReminder reads it.
     */
    private int allday = 0;
    /**
     * Recurrence rule for the calendar; an empty value means no repeat, and then no RRULE extra is
     * sent.
     */
    private String frequency = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_scheduler);

        img_back = findViewById(R.id.img_back);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        rl_allday = findViewById(R.id.rl_allday);
        rl_repeat = findViewById(R.id.rl_repeat);
        switch_allday = findViewById(R.id.switch_allday);
        txt_start_day = findViewById(R.id.txt_start_day);
        txt_starttime = findViewById(R.id.txt_starttime);
        txt_end_day = findViewById(R.id.txt_end_day);
        txt_endtime= findViewById(R.id.txt_endtime);
        btn_save = findViewById(R.id.btn_save);
        txt_repeat = findViewById(R.id.txt_repeat);

        img_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        txt_starttime.setOnClickListener(this);
        txt_start_day.setOnClickListener(this);
        switch_allday.setOnClickListener(this);
        txt_end_day.setOnClickListener(this);
        txt_endtime.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);

        loadCurrentDateTime();

    }



    private void loadCurrentDateTime() {
        Calendar calender = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String currentDate = formatter.format(calender.getTime());

        // Splitting on the space gives the dd/MM/yyyy day and the HH:mm time, so start and end
        // begin with equal values.
        String[] separatedcurrentDate = currentDate.split(" ");
        String currentDay = separatedcurrentDate[0];
        String currentTime = separatedcurrentDate[1];

        txt_end_day.setText(currentDay);
        txt_start_day.setText(currentDay);
        txt_starttime.setText(currentTime);
        txt_endtime.setText(currentTime);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_back:
                finish();
                break;


            case R.id.txt_start_day:
                MultiFunction.showDate(this, txt_start_day);
                break;

            case R.id.txt_end_day:
                MultiFunction.showDate(this, txt_end_day);
                break;


            case R.id.txt_starttime:
                MultiFunction.showTime( this, txt_starttime);
                break;
            case R.id.txt_endtime:
                MultiFunction.showTime( this, txt_endtime);
                break;

            case R.id.switch_allday:

                // The flag follows the start-time view's visibility, not the switch's checked
                // state; the two stay matched because only this case changes that visibility. The
                // end time stays visible in both modes.
                if(txt_starttime.getVisibility()==View.VISIBLE){
                    allday =1;
                    txt_starttime.setVisibility(View.INVISIBLE);
                } else {
                    allday = 0;
                    txt_starttime.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.rl_repeat:

                final Dialog dialog = new Dialog(EventSchedulerActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.remainder_layout);
                dialog.setCancelable(true);

                TextView txt_selection  =dialog.findViewById(R.id.txt_selection);
                // Shows the current repeat choice at the top of the dialog.
                txt_selection.setText(txt_repeat.getText().toString());

                ListView listView = dialog.findViewById(R.id.listView);
                RemainderAdapter remainderAdapter = new RemainderAdapter( EventSchedulerActivity.this);
                listView.setAdapter(remainderAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The chosen label is read from the tapped row's text view and copied to
                        // txt_repeat; setFrequency then derives the rule from that same text.
                        TextView txt_content = view.findViewById(R.id.txt_content);
                        String contentss = txt_content.getText().toString();
                        txt_repeat.setText(contentss);

                        setFrequency(txt_repeat);

                        dialog.dismiss();

                    }
                });


                dialog.show();

                break;


            case R.id.btn_save:

                repeatReminder();

                break;

        }
    }

    /**
     * Maps the exact label text to an RRULE: for example, "Every week" gives attempt 2 and
     * "FREQ=WEEKLY". A label that matches none of the five leaves attempt at -1, so no case runs
     * and the previous frequency is kept.
     */
    private void setFrequency(TextView txt_option) {

        String options = txt_option.getText().toString();

        int attempt = -1;
        if(options.equals("Does not repeat")){
            attempt = 0;
        }else if(options.equals("Every day")){
            attempt = 1;
        } else if(options.equals("Every week")){
            attempt = 2;
        } else if(options.equals("Every month")){
            attempt = 3;
        } else if(options.equals("Every year")){
            attempt = 4;
        }


        switch (attempt){

            case 0:

                frequency ="";

                break;


            case 1:

                frequency = "FREQ=DAILY";

                break;

            case 2:

                frequency = "FREQ=WEEKLY";

                break;

            case 3:

                frequency = "FREQ=MONTHLY";

                break;


            case 4:

                frequency = "FREQ=YEARLY";

                break;
        }


    }

    private void repeatReminder() {

        // Only a non-empty title is required; the description may be empty.
        if(et_title.getText().toString().length()>0){


            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            // Both calendars start as now and are overwritten below from the view text.
            Calendar calendar_begin = Calendar.getInstance();
            Calendar calendar_end = Calendar.getInstance();

            String date_start = txt_start_day.getText().toString();
            String time_start = txt_starttime.getText().toString();

            // Parsing assumes the views hold day/month/year and hour:minute text, as
            // loadCurrentDateTime writes it; other text throws NumberFormatException or
            // ArrayIndexOutOfBoundsException.
            String[] date_starttime = date_start.split("/");
            String[] time_tt = time_start.split(":");

            int dyy = Integer.parseInt(date_starttime[2]);
            // Calendar months start at 0, so a displayed month of 3 becomes index 2.
            int monthmm = Integer.parseInt(date_starttime[1])-1;
            int dd = Integer.parseInt(date_starttime[0]);


            int hh = Integer.parseInt(time_tt[0]);
            int mm = Integer.parseInt(time_tt[1]);

            // set changes only the fields from year to minute; seconds and milliseconds keep their
            // values from getInstance, so the begin time carries the current seconds.
            calendar_begin.set(dyy, monthmm, dd, hh, mm);
            long beginTime = calendar_begin.getTimeInMillis();

            String[] date_endtime = txt_end_day.getText().toString().split("/");
            String[] time_end = txt_endtime.getText().toString().split(":");
            calendar_end.set(Integer.parseInt(date_endtime[2]), Integer.parseInt(date_endtime[1])-1,
                    Integer.parseInt(date_endtime[0]), Integer.parseInt(time_end[0]), Integer.parseInt(time_end[1]));
            long endTime = calendar_end.getTimeInMillis();

            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);



            // In all-day mode the hidden start time is still parsed and sent; the calendar app
            // receives the all-day flag together with both times.
            if(allday==1){
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            }else {
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
            }

            intent.putExtra(CalendarContract.Events.TITLE, et_title.getText().toString());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, et_description.getText().toString());


            // An empty frequency sends no RRULE extra, so the event does not repeat; "FREQ=DAILY",
            // for example, makes the calendar app repeat it every day.
            if(!frequency.equals("")){
                intent.putExtra(CalendarContract.Events.RRULE, frequency);
            }



            // ACTION_EDIT with the event item type opens the calendar app's event editor prefilled
            // with these extras; the event is saved there, not here.
            startActivity(intent);


        } else {

            Toast.makeText(this,  "Please add title", Toast.LENGTH_LONG).show();
        }


    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font handling applies here, as on the other
        // screens.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
