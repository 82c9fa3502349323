package com.aldevio.kiritsavla.kandivalikvo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each PersonName as a row with its icon and name. The item id is the row's position, which
 * Name and Search use as an index into their id arrays.
 */
public class CustomAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list itself, so later changes to it show once notifyDataSetChanged is
     * called.
     */
    public CustomAdapter(ArrayList<PersonName> nameList, Context context) {
        this.nameList = nameList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Name and Search rely on this being the position, not a record id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one. attachToRoot is false because the
        // ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.name_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(nameList.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(nameList.get(position).getName());
        return convertView;
    }

    private ArrayList<PersonName> nameList;
    private Context context;
}
