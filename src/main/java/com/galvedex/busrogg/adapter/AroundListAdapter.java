/*
 * Lists nearby bus stops in a RecyclerView, one card per AroundList entry, showing the stop name,
 * the formatted stop number, the distance and an optional lane label. Each bind reads the entry at
 * that position and attaches two click handlers. Tapping the card opens the arrival screen for
 * that stop. The map button opens the map screen with this stop's coordinates plus the entire
 * list. The list is held by reference and replaced as a whole through setItems.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRAroundMapActivity;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.model.AroundList;

import java.util.ArrayList;

public class AroundListAdapter extends RecyclerView.Adapter<AroundListAdapter.AroundViewHolder> {
    private CommonAppMgr appMgr;
    private Context context;

    private ArrayList<AroundList> items;

    public AroundListAdapter(Context context, ArrayList<AroundList> items) {
        this.context = context;
        // The application object must be a CommonAppMgr or this cast throws ClassCastException; it
        // supplies formatDashed for the stop numbers shown in each row.
        this.appMgr = (CommonAppMgr) context.getApplicationContext();
        this.items = items;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no view searches; any id
     * missing from item_around_list leaves its field null.
     */
    public static class AroundViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView stationNameText;
        public TextView arsIdText;
        public TextView distText;
        public TextView centerYnText;
        public ImageButton mapButton;

        public AroundViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.cv_card);
            stationNameText = v.findViewById(R.id.tv_station_name);
            arsIdText = v.findViewById(R.id.tv_ars_id);
            distText = v.findViewById(R.id.tv_dist);
            centerYnText = v.findViewById(R.id.tv_center_yn);
            mapButton = v.findViewById(R.id.ib_st_map);
        }
    }

    public void setItems(ArrayList<AroundList> items) {
        // Keeps the caller's list by reference rather than copying it, and notifyDataSetChanged
        // rebinds every visible row from it.
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AroundViewHolder viewHolder, int position) {
        // Values are captured as finals so the click handlers below keep this row's data even
        // after the holder is recycled for another position.
        final AroundList listItem = items.get(position);
        final String stationId = listItem.getStationId();
        final String stationName = listItem.getStationNm();
        final String mobileNo = listItem.getMobileNo();
        String centerYn = listItem.getCenterYn();
        final String gpsY = listItem.getY();
        final String gpsX = listItem.getX();

        viewHolder.stationNameText.setText(stationName);
        viewHolder.arsIdText.setText(appMgr.formatDashed(mobileNo));
        // The distance is appended as given with a metre suffix, e.g. a dist of 120 displays as
        // "120m".
        viewHolder.distText.setText(listItem.getDist() + "m");

        // Only exactly "Y" shows the label; any other value sets GONE, which also resets a
        // recycled row that had shown it.
        if (centerYn.equals("Y")) {
            viewHolder.centerYnText.setVisibility(View.VISIBLE);
            viewHolder.centerYnText.setText("중앙차로");
        } else {
            viewHolder.centerYnText.setVisibility(View.GONE);
        }

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A stop number of "0" opens nothing and shows a long toast instead of the arrival
                // screen.
                if(!mobileNo.equals("0")) {
                    Intent intent = new Intent(context, BSRBusStationArrivalActivity.class);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("stName", stationName);
                    intent.putExtra("mobileNo", mobileNo);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_msg_no_station_data), Toast.LENGTH_LONG).show();
                }
            }
        });

        viewHolder.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BSRAroundMapActivity.class);
                intent.putExtra("stName", stationName);
                intent.putExtra("gpsX", gpsX);
                intent.putExtra("gpsY", gpsY);
                // Passes the whole list, not only this row, through the Serializable putExtra
                // overload, so every element must be serializable when the Intent is sent.
                intent.putExtra("busStationList", items);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public AroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_around_list, viewGroup, false);

        return new AroundViewHolder(v);
    }
}
