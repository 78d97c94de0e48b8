/*
 * Supplies five fixed repeat choices, from "Does not repeat" to "Every year", to an AdapterView,
 * one remainder_content_layout view per choice. Views are recycled through a tagged holder.
 */
package com.talviza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviza.R;

public class RemainderAdapter extends BaseAdapter {
    private Context context;
    private String[]data={"Does not repeat","Every day","Every week","Every month","Every year"};
    public RemainderAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return data.length;
    }

    /**
     * Returns the position itself, not the label, so callers map the selected index back to the
     * choices. For example, index 0 is "Does not repeat" and index 4 is "Every year".
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new view is inflated only when no recycled view is offered. The holder is stored as
        // the view's tag, so a recycled view reuses its TextView lookup instead of calling
        // findViewById again.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.remainder_content_layout,parent,false);
            holder.txt_content=view.findViewById(R.id.txt_content);
            view.setTag(holder);
        }
        else{
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }
        holder.txt_content.setText(data[position]);
        return view;
    }
    static class ViewHolder{
        TextView txt_content;
    }
}
