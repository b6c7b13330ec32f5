/*
 * Lists nearby subway stations in a RecyclerView, each row showing the line name, a station code
 * and the station name. Line styling is handed to a SubwayUtil built from the same context.
 * onBindViewHolder wires three tap targets for each row. The map button opens
 * BSRSubwayNearbyMapActivity with the station and the whole list, the line label opens that line's
 * station list, and the row itself opens arrivals for the station.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRSubwayArrivalActivity;
import com.galvedex.busrogg.activity.BSRSubwayNearbyActivity;
import com.galvedex.busrogg.activity.BSRSubwayNearbyMapActivity;
import com.galvedex.busrogg.activity.BSRSubwayStationListActivity;
import com.galvedex.busrogg.binding.ItemSubwayNearbyBinding;
import com.galvedex.busrogg.model.subway.SubwayNearby;
import com.galvedex.busrogg.util.SubwayUtil;

import java.util.ArrayList;

public class SubwayNearbyAdapter extends RecyclerView.Adapter<SubwayNearbyAdapter.NearbyViewHolder> {
    private Context context;
    private ArrayList<SubwayNearby> nearbyList;
    private SubwayUtil subwayUtil;

    public SubwayNearbyAdapter(Context context, ArrayList<SubwayNearby> nearbyList) {
        this.context = context;
        this.nearbyList = nearbyList;
        // One SubwayUtil is built per adapter and reused for every bind.
        this.subwayUtil = new SubwayUtil(context);
    }

    @Override
    public void onBindViewHolder(SubwayNearbyAdapter.NearbyViewHolder holder, int position) {
        SubwayNearby nearby = this.nearbyList.get(position);
        final String subwayId = nearby.getSubwayId();
        final String subwayName = nearby.getSubwayNm();
        // The code shown in the row is whatever subwayUtil.lastThreeChars returns for the station
        // ID. The same value is sent as "arsId" to the map screen.
        final String stationCode = this.subwayUtil.lastThreeChars(nearby.getStatnId());
        final String stationName = nearby.getStatnNm();
        final String stationOrder = nearby.getOrd();
        holder.binding.tvLine.setText(subwayName);
        holder.binding.tvStationId.setText(stationCode);
        holder.binding.tvStationName.setText(stationName);
        // Styles both the line label and the station code label from the subway ID on every bind.
        this.subwayUtil.applyLineTitleStyle(subwayId, holder.binding.tvLine, holder.binding.tvStationId);
        // The handler casts context to BSRSubwayNearbyActivity, so this adapter must be built with
        // that activity as its context. Otherwise a tap on the map button throws
        // ClassCastException.
        holder.binding.ibStationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BSRSubwayNearbyActivity) context).getLatitude();
                ((BSRSubwayNearbyActivity) context).getLongitude();
                Intent intent = new Intent(context, BSRSubwayNearbyMapActivity.class);
                intent.putExtra("stName", stationName);
                intent.putExtra("arsId", stationCode);
                intent.putExtra("staOrd", stationOrder);
                // The whole list is sent, not just the tapped station. putExtra takes the
                // ArrayList as a Serializable, so every SubwayNearby in it must be serializable
                // too.
                intent.putExtra("busStationList", nearbyList);
                context.startActivity(intent);
            }
        });
        // This label has its own listener and sends the same extras keys that SubwayLineAdapter
        // sends to the station list screen.
        holder.binding.tvLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BSRSubwayStationListActivity.class);
                intent.putExtra("subway_id", subwayId);
                intent.putExtra("subway_name", subwayName);
                context.startActivity(intent);
            }
        });
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arrivals are requested by subway ID and station name, not by the station code
                // shown in the row.
                Intent intent = new Intent(context, BSRSubwayArrivalActivity.class);
                intent.putExtra("subway_id", subwayId);
                intent.putExtra("station_name", stationName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SubwayNearbyAdapter.NearbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSubwayNearbyBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_subway_nearby, parent, false);
        return new SubwayNearbyAdapter.NearbyViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return this.nearbyList.size();
    }

    public static class NearbyViewHolder extends RecyclerView.ViewHolder {
        public ItemSubwayNearbyBinding binding;

        public NearbyViewHolder(ItemSubwayNearbyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
