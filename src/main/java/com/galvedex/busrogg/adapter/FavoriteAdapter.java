/*
 * Shows a list of favorite stops. Each row, inflated from row_widget_config, shows the stop name
 * and its arsId passed through the application's formatDashed. The list is held by reference and
 * replaced through setItems, which triggers a redraw, and rows are reused through convertView.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.model.FavoriteItem;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {

    private Context context;
    private CommonAppMgr appMgr;
    private LayoutInflater inflater;
    private ArrayList<FavoriteItem> items;

    public FavoriteAdapter(Context context, ArrayList<FavoriteItem> items) {
        this.context = context;
        this.inflater = (LayoutInflater)(context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.items = items;
        // The application context is cast to CommonAppMgr, so the app's Application object must be
        // that type; otherwise construction throws ClassCastException.
        this.appMgr = (CommonAppMgr)(context.getApplicationContext());
    }

    /**
     * Same contract as the other list adapters: the list reference is swapped, not copied, and
     * notifyDataSetChanged makes the view rebuild its rows.
     */
    public void setItems(ArrayList<FavoriteItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View rowView;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.row_widget_config, parent, false);
        } else {
            rowView = convertView;
        }

        FavoriteItem item = items.get(position);

        TextView tvStationName = rowView.findViewById(R.id.tv_station_name);
        TextView tvarsId = rowView.findViewById(R.id.tv_ars_id);

        tvStationName.setText(item.stationName);
        // Both texts are set on every call, so a recycled row never shows the previous stop's name
        // or number.
        tvarsId.setText(appMgr.formatDashed(item.arsId));

        return rowView;
    }
}
