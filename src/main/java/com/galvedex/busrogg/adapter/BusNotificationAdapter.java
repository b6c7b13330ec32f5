/*
 * Shows the stops of a route as a vertical list of cards, one per BusNotificationList entry, for
 * choosing and tracking a destination stop. Each bind sets the stop name, a transfer marker, start
 * or end badges chosen by the stop type, and either an arrow or an arrived-bus icon. Click
 * behaviour depends on the stop number: blank or "0" entries only show a toast, while the rest ask
 * a hosting BSRDestinationSelectActivity to confirm that stop by position. Rows marked arrived
 * read the route type from the host, so such rows need a BSRDestinationNotificationActivity as
 * context.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRDestinationNotificationActivity;
import com.galvedex.busrogg.activity.BSRDestinationSelectActivity;
import com.galvedex.busrogg.model.BusNotificationList;

import java.util.ArrayList;

public class BusNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CommonAppMgr appMgr;
    private Context context;

    private ArrayList<BusNotificationList> items;

    public BusNotificationAdapter(Context context, ArrayList<BusNotificationList> items) {
        this.context = context;
        // The application object must be a CommonAppMgr or this cast throws ClassCastException; it
        // provides formatDashed for the stop numbers.
        this.appMgr = (CommonAppMgr) context.getApplicationContext();

        this.items = items;
    }

    public void setItems(ArrayList<BusNotificationList> items) {
        // Swaps in the new list by reference and rebinds all visible rows.
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates NotificationViewHolder, so this cast holds for
        // every row.
        final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        final BusNotificationList listItem = items.get(position);
        final String arsId = listItem.getArsId();
        final String stationNm = listItem.getStationNm();
        listItem.getSeq();
        String transYn = listItem.getTransYn();
        String stationType = listItem.getStationType();
        boolean isArrived = listItem.isArrived();

        viewHolder.stationNameText.setText(stationNm);

        // The transfer marker shows only for exactly "Y"; both branches set visibility so recycled
        // rows are reset.
        if (transYn.equals("Y")) {
            viewHolder.transYnLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.transYnLayout.setVisibility(View.GONE);
        }

        // trim makes whitespace-only stop numbers count as blank, so "  " gets the fixed label
        // instead of a formatted number. Each branch installs a fresh listener, so a recycled card
        // never keeps its previous stop's handler.
        if (arsId.trim().equals("")) {
            viewHolder.arsIdText.setText("미정차");
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "데이터가 없습니다.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else if (arsId.trim().equals("0")) {
            // A "0" stop number is still printed through formatDashed, but its card only shows the
            // same toast as a blank entry.
            viewHolder.arsIdText.setText(appMgr.formatDashed(arsId));
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "데이터가 없습니다.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            viewHolder.arsIdText.setText(appMgr.formatDashed(arsId));
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured at bind time; row 0 ignores clicks, and
                    // nothing happens when the host is any activity other than
                    // BSRDestinationSelectActivity.
                    if (position > 0) {
                        if (context instanceof BSRDestinationSelectActivity)
                            ((BSRDestinationSelectActivity) context).showConfirmDialog(position, stationNm);
                    }
                }
            });
        }

        // Type "100" shows only the start badge and "200" only the end badge; any other value
        // hides both. Every branch sets both views, so recycled rows never keep an old badge.
        if (stationType.equals("100")) {
            viewHolder.startIconText.setVisibility(View.VISIBLE);
            viewHolder.endIconText.setVisibility(View.GONE);
        } else if (stationType.equals("200")) {
            viewHolder.startIconText.setVisibility(View.GONE);
            viewHolder.endIconText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.startIconText.setVisibility(View.GONE);
            viewHolder.endIconText.setVisibility(View.GONE);
        }

        if (isArrived) {
            // This cast sits outside the try below, so it throws ClassCastException when the host
            // is not a BSRDestinationNotificationActivity.
            String routeType = ((BSRDestinationNotificationActivity) context).getRouteType();

            try {
                // Builds the drawable name from the route type, e.g. "11" looks up
                // icon_bus_arr_11. getIdentifier returns 0 when nothing matches, and
                // setBackgroundResource(0) then clears the background rather than throwing.
                int resId = context.getResources().getIdentifier("icon_bus_arr_" + routeType, "drawable", context.getPackageName());

                viewHolder.busIconImage.setBackgroundResource(resId);
                viewHolder.busIconImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the arrow's space, so arrived and other rows
                // stay aligned.
                viewHolder.arrowImage.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Resets the bus icon to the arrow drawable and hides it, so a recycled row that had
            // shown an arrival icon no longer does.
            viewHolder.busIconImage.setBackgroundResource(R.drawable.icon_direction_arrow);
            viewHolder.busIconImage.setVisibility(View.INVISIBLE);
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bus_notification_list, viewGroup, false);

        return new NotificationViewHolder(v);
    }

    /**
     * Caches the card's views once per inflated row; ids missing from item_bus_notification_list
     * leave their fields null.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView arrowImage;
        public TextView stationNameText;
        public TextView arsIdText;
        public LinearLayout transYnLayout;
        public TextView startIconText;
        public TextView endIconText;
        public ImageView busIconImage;

        public NotificationViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.cv_card);
            arrowImage = v.findViewById(R.id.iv_st_arrow);
            stationNameText = v.findViewById(R.id.tv_station_name);
            arsIdText = v.findViewById(R.id.tv_ars_id);
            transYnLayout = v.findViewById(R.id.ll_trans_yn);
            startIconText = v.findViewById(R.id.tv_icon_start);
            endIconText = v.findViewById(R.id.tv_icon_end);
            busIconImage = v.findViewById(R.id.iv_bus_icon);
        }
    }
}
