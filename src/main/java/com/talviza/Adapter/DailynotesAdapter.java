/*
 * Feeds a list of note items into a RecyclerView, inflating one daily_notes_layout row per item
 * and filling its title and a date-and-time line. Taps on a row's card or its download icon go to
 * the MyAdapterListener given to the constructor, along with the row's current adapter position,
 * so the host screen decides what editing or downloading does. The adapter reads the caller's list
 * directly, so the caller must notify the adapter after changing that list.
 */
package com.talviza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talviza.Pojo.DailynotesPojo;
import com.talviza.R;

import java.util.ArrayList;

public class DailynotesAdapter extends RecyclerView.Adapter<DailynotesAdapter.DailynotesView> {
    private ArrayList<DailynotesPojo>dailynotesPojos;
    private Context context;
    private MyAdapterListener onclickListener;

    /**
     * The listener is called on every tap without a null check, so it must not be null.
     */
    public DailynotesAdapter(Context context,ArrayList<DailynotesPojo>dailynotesPojos,MyAdapterListener listener){
        this.context=context;
        this.dailynotesPojos=dailynotesPojos;
        onclickListener=listener;
    }
    @NonNull
    @Override
    public DailynotesView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.daily_notes_layout,parent,false);
        return new DailynotesView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DailynotesView holder, int position) {

        // The title view is written only when the title is non-null and non-empty.
        if(dailynotesPojos.get(position).getTitle()!=null
                && dailynotesPojos.get(position).getTitle().length()>0)
        {
            String title=dailynotesPojos.get(position).getTitle();
            holder.txt_title.setText(title);
        }
        // Date and time must both be non-null. The line is built as the date, a tab character,
        // then the time.
        if(dailynotesPojos.get(position).getDate()!=null &&
                dailynotesPojos.get(position).getTime()!=null){
            String descp=dailynotesPojos.get(position).getDate()+
                    "\t"+dailynotesPojos.get(position).getTime();
            holder.txt_descp.setText(descp);
        }

        holder.card_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the tap happens rather than captured at bind
                // time, so it stays correct after rows move. It can be RecyclerView.NO_POSITION
                // while a layout update is pending.
                onclickListener.onEditClick(view,holder.getAdapterPosition());
            }
        });
        holder.img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onclickListener.onDownloadClick(view,holder.getAdapterPosition());
            }
        });
    }


    /**
     * Keeps the default single view type, so every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The default getItemId gives the items no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return dailynotesPojos.size();
    }
    class  DailynotesView extends RecyclerView.ViewHolder{
        CardView card_content;
        ImageView img_download;
        TextView txt_title,txt_descp;
      DailynotesView(@NonNull View itemView) {
            super(itemView);
          card_content=itemView.findViewById(R.id.card_content);
          txt_title=itemView.findViewById(R.id.txt_title);
          txt_descp=itemView.findViewById(R.id.txt_descp);
          img_download=itemView.findViewById(R.id.img_download);
      }
  }
    public interface MyAdapterListener{
        void onEditClick(View view,int pos);
        void onDownloadClick(View view,int pos);
    }

}
