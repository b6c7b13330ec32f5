/*
 * Binds a RecyclerView of bus stations, where each row shows the station name, the stop number
 * formatted by appMgr.formatDashed, and a centre-lane tag. Tapping a row opens the arrival screen
 * for that station unless its mobileNo is "0", in which case a toast is shown instead. The map
 * button opens the station map with the station's coordinates. setStations replaces the list
 * reference and redraws every row.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.activity.BSRStationMapActivity;
import com.galvedex.busrogg.binding.ItemStationListBinding;
import com.galvedex.busrogg.model.BaseInfoStation;

import java.util.ArrayList;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationViewHolder> {

    /**
     * Used here only to format the stop number.
     */
    private CommonAppMgr appMgr;
    private Context context;
    /**
     * Held by reference; setStations swaps in a new list.
     */
    private ArrayList<BaseInfoStation> stations;

    public StationListAdapter(Context context, ArrayList<BaseInfoStation> stations) {
        this.context = context;
        appMgr = (CommonAppMgr) context.getApplicationContext();
        this.stations = stations;
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        BaseInfoStation station = stations.get(position);
        final String stationId = station.getStationId();
        final String stationNm = station.getStationNm();
        final String mobileNo = station.getMobileNo();
        final String centerYn = station.getCenterYn();
        final String gpsX = station.getX();
        final String gpsY = station.getY();

        holder.binding.stationNameText.setText(stationNm);

        // An empty mobileNo is displayed as the formatted "00000". The click handler below only
        // checks for "0", so an empty value still opens the arrival screen.
        if (!mobileNo.equals("")) {
            holder.binding.mobileNoText.setText(appMgr.formatDashed(mobileNo));
        } else {
            holder.binding.mobileNoText.setText(appMgr.formatDashed("00000"));
        }

        // Only the exact value "Y" shows the tag; anything else hides it.
        if (centerYn.equals("Y")) {
            holder.binding.centerLaneText.setVisibility(View.VISIBLE);
            holder.binding.centerLaneText.setText("중앙차로");
        } else {
            holder.binding.centerLaneText.setVisibility(View.GONE);
        }

        holder.binding.stationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mobileNo of "0" blocks navigation with a long toast; otherwise the station id,
                // name and mobileNo are passed to the arrival screen.
                if (!mobileNo.equals("0")) {
                    Intent intent = new Intent(context, BSRBusStationArrivalActivity.class);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("stName", stationNm);
                    intent.putExtra("mobileNo", mobileNo);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_msg_no_station_data), Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.binding.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map for any station and passes mobileNo, even when it is empty or "0".
                Intent intent = new Intent(context, BSRStationMapActivity.class);
                intent.putExtra("stName", stationNm);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("gpsX", gpsX);
                intent.putExtra("gpsY", gpsY);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        ItemStationListBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_station_list, parent, false);
        return new StationViewHolder(binding);
    }

    /**
     * Unlike StationArrivalAdapter.setArrivals, this adds no placeholders, so every element is
     * bound as a real station row.
     */
    public void setStations(ArrayList<BaseInfoStation> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {
        ItemStationListBinding binding;

        public StationViewHolder(ItemStationListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
