/*
 * Shows holiday entries in a RecyclerView, one holiday_layout row each. Each row gets the full
 * text "date - holiday name" and a short mark made from the first two characters of the date
 * string.
 */
package com.talviza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talviza.Pojo.HolidayPojo;
import com.talviza.R;

import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayView> {
 private Context context;
 private List<HolidayPojo> holidayPojoArrayList;
    public HolidayAdapter(Context context, List<HolidayPojo>holidayPojoArrayList){
        this.context=context;
        this.holidayPojoArrayList=holidayPojoArrayList;
    }

    @NonNull
    @Override
    public HolidayView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.holiday_layout,parent,false);
        return new HolidayView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HolidayView holder, int position) {
        String txt=holidayPojoArrayList.get(position).getHoliday_date()+" - "+holidayPojoArrayList.get(position).getHoliday();
        // The date must be non-null and have at least two characters. Otherwise charAt throws
        // before any text is set.
        String date=holidayPojoArrayList.get(position).getHoliday_date();
        char f=date.charAt(0);
        char s=date.charAt(1);
        // The mark is the first two characters of the date, so a date string "ab-cd" gives the
        // mark "ab".
        String mark=""+f+s;
        holder.mark.setText(mark);
        holder.txt_content.setText(txt);
    }

    @Override
    public int getItemCount() {
        return holidayPojoArrayList.size();
    }

    /**
     * Keeps the default single view type and gives the items no stable ids.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    class HolidayView extends RecyclerView.ViewHolder{
        TextView txt_content,mark;
    HolidayView(@NonNull View itemView) {
            super(itemView);
            mark=itemView.findViewById(R.id.mark);
        txt_content=itemView.findViewById(R.id.txt_content);
    }
}
}
