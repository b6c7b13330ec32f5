/*
 * Shows a bus route's stops in order in a RecyclerView, followed by one footer row. Station rows
 * combine stop data from BaseInfoRouteStation with live bus position, last-bus and low-floor
 * labels, seat count and a section speed color. The footer asks the host to scroll back to the
 * top. The context must be a BSRBusInfoActivity, because binding reads its last station id and
 * route type and the footer calls its scrollToTop. An optional selected stop order highlights one
 * row, and tapping any station row opens the arrival screen for that stop.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusInfoActivity;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.binding.BusRowBinding;
import com.galvedex.busrogg.binding.ItemStationFooterBinding;
import com.galvedex.busrogg.model.BaseInfoRouteStation;

import java.util.ArrayList;

public class RouteStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CommonAppMgr appMgr;
    private Context context;

    private ArrayList<BaseInfoRouteStation> items;

    /**
     * Compared by string equality with each row's staOrder. When null, neither highlight branch
     * runs, so rows keep whatever arrow and background they already had.
     */
    private String selectedStaOrder;

    public RouteStationAdapter(Context context, ArrayList<BaseInfoRouteStation> items, String selectedStaOrder) {
        this.context = context;
        // The application object must be a CommonAppMgr or this cast throws ClassCastException; it
        // provides formatDashed for stop numbers.
        this.appMgr = (CommonAppMgr) context.getApplicationContext();
        this.items = items;
        this.selectedStaOrder = selectedStaOrder;
    }

    /**
     * Keeps the generated binding, so bind code reaches the row's views through its fields without
     * view searches.
     */
    public static class StationViewHolder extends RecyclerView.ViewHolder {
        public BusRowBinding binding;

        public StationViewHolder(BusRowBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ItemStationFooterBinding binding;

        public FooterViewHolder(ItemStationFooterBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * The footer sits one past the last item, e.g. with 12 stops, positions 0 to 11 are stations
     * and 12 is the footer.
     */
    private boolean isFooterPosition(int position) {
        return position == items.size();
    }

    public void setItems(ArrayList<BaseInfoRouteStation> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the footer and 1 a station; onCreateViewHolder handles exactly these two
        // values.
        if (isFooterPosition(position))
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; each view type creates exactly one holder class, so
        // this matches getItemViewType.
        if (holder instanceof StationViewHolder) {
            StationViewHolder viewHolder = (StationViewHolder) holder;
            final BaseInfoRouteStation listItem = items.get(position);
            final String stationId = listItem.getStationId();
            final String stationNm = listItem.getStationNm();
            final String staOrder = listItem.getStaOrder();
            final String mobileNo = listItem.getMobileNo();
            final String isBusPosInfo = listItem.getIsBusPosInfo();
            final String endBus = listItem.getEndBus();
            final String lowPlate = listItem.getLowPlate();
            final String plateNo = listItem.getPlateNo();
            final String remainSeatCnt = listItem.getRemainSeatCnt();
            final String avgSpeed = listItem.getAvgSpeed();

            viewHolder.binding.stationNameText.setText(stationNm);

            // The highlight sets both the arrow drawable and the background in each branch, so a
            // recycled row loses an earlier highlight.
            if(selectedStaOrder != null) {
                if(staOrder.equals(selectedStaOrder)) {
                    viewHolder.binding.stArrowIcon.setBackgroundResource(R.drawable.icon_red_arrow);
                    viewHolder.binding.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelStBg));
                } else {
                    viewHolder.binding.stArrowIcon.setBackgroundResource(R.drawable.icon_direction_arrow);
                    viewHolder.binding.rowLayout.setBackgroundColor(Color.WHITE);
                }
            }

            // Shows the turn-around layout only on the route's end (turn-around) stop.
            if(((BSRBusInfoActivity)context).getLastStationId().equals(stationId)) {
                viewHolder.binding.transLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.transLayout.setVisibility(View.GONE);
            }

            // Only "Y" means a bus is at this stop; its position block then replaces the stop
            // arrow.
            if (isBusPosInfo.equals("Y")) {
                viewHolder.binding.busPosLayout.setVisibility(View.VISIBLE);
                viewHolder.binding.stArrowIcon.setVisibility(View.GONE);

                // An endBus of "0" hides the last-bus label; any other value shows it.
                if (endBus.equals("0")) {
                    viewHolder.binding.lastYnText.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.lastYnText.setVisibility(View.VISIBLE);
                }

                // Only a lowPlate of "1" shows the bus type label.
                if (lowPlate.equals("1")) {
                    viewHolder.binding.busTypeText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.binding.busTypeText.setVisibility(View.GONE);
                }

                // Drops the first five characters of the plate, e.g. a nine-character plate keeps
                // its last four. A plate shorter than five characters throws
                // StringIndexOutOfBoundsException.
                String plainNo = plateNo.substring(5, plateNo.length());
                viewHolder.binding.plainNoText.setText(plainNo);

                // The empty check runs first so parseInt never sees "". A value of "-1" hides the
                // count, "0" shows "0석", and a non-numeric value throws NumberFormatException.
                if (!remainSeatCnt.equals("") && Integer.parseInt(remainSeatCnt) > -1) {
                    viewHolder.binding.seatCountText.setVisibility(View.VISIBLE);
                    viewHolder.binding.seatCountText.setText(remainSeatCnt + "석");
                } else {
                    viewHolder.binding.seatCountText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.binding.busPosLayout.setVisibility(View.GONE);
                viewHolder.binding.stArrowIcon.setVisibility(View.VISIBLE);
            }

            // map the bus type to the type whose icon is used
            String busTypeId = ((BSRBusInfoActivity)context).getRouteType();

            // Collapses several route types onto one icon type: "14" and "16" use "11", "15" uses
            // "13", "22" and "23" use "21", and 41 to 43 and 51 to 53 use "41". Any other value
            // passes through unchanged.
            if (busTypeId.equals("11") || busTypeId.equals("14") || busTypeId.equals("16")) {
                busTypeId = "11";
            } else if (busTypeId.equals("13") || busTypeId.equals("15")) {
                busTypeId = "13";
            } else if (busTypeId.equals("21") || busTypeId.equals("22") || busTypeId.equals("23")) {
                busTypeId = "21";
            } else if (busTypeId.equals("41") || busTypeId.equals("42") || busTypeId.equals("43") ||
                    busTypeId.equals("51") || busTypeId.equals("52") || busTypeId.equals("53")) {
                busTypeId = "41";
            }

            try {
                // getIdentifier returns 0 when no drawable matches; that type falls back to
                // icon_bus_arr_0, as a throwing call does.
                int resId = context.getResources().getIdentifier("icon_bus_arr_" + busTypeId, "drawable", context.getPackageName());
                if (resId == 0) {
                    resId = context.getResources().getIdentifier("icon_bus_arr_" + 0, "drawable", context.getPackageName());
                }
                viewHolder.binding.busIcon.setBackgroundResource(resId);
            } catch (Exception e) {
                // Falls back to the same icon_bus_arr_0 drawable as the zero-identifier case
                // above.
                e.printStackTrace();
                int resId = context.getResources().getIdentifier("icon_bus_arr_" + 0, "drawable", context.getPackageName());
                viewHolder.binding.busIcon.setBackgroundResource(resId);
            }

            // The stop number is shown through formatDashed on every station row, whether or not a
            // bus is present.
            viewHolder.binding.arsIdText.setText(appMgr.formatDashed(mobileNo));

            // TextUtils.isEmpty treats null and "" alike, and both give the grey section color.
            if (!TextUtils.isEmpty(avgSpeed)) {
                try {
                    int speed = Integer.parseInt(avgSpeed);

                    // Above 25 gives the first color, 11 to 25 the second and 0 to 10 the third,
                    // e.g. a speed of 18 falls in the middle band. A negative speed matches no
                    // branch, so the icon keeps the color from its previous bind.
                    if (speed > 25) {
                        viewHolder.binding.sectionSpeedIcon.setBackgroundColor(Color.parseColor("#5bdc4e"));
                    } else if (speed <= 25 && speed > 10) {
                        viewHolder.binding.sectionSpeedIcon.setBackgroundColor(Color.parseColor("#fdd227"));
                    } else if (speed <= 10 && speed >= 0) {
                        viewHolder.binding.sectionSpeedIcon.setBackgroundColor(Color.parseColor("#ff665a"));
                    }
                } catch (Exception e) {
                    // Non-integer speeds such as "12.5" make parseInt throw and get the grey
                    // color.
                    e.printStackTrace();
                    viewHolder.binding.sectionSpeedIcon.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            } else {
                viewHolder.binding.sectionSpeedIcon.setBackgroundColor(Color.parseColor("#cccccc"));
            }

            // Sends the captured stationId, name and mobileNo to the arrival screen under the same
            // extra keys that AroundListAdapter uses.
            viewHolder.binding.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BSRBusStationArrivalActivity.class);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("stName", stationNm);
                    intent.putExtra("mobileNo", mobileNo);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            // The footer passes its click on to the host's scrollToTop.
            viewHolder.binding.footerButton.setVisibility(View.VISIBLE);
            viewHolder.binding.footerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BSRBusInfoActivity) context).scrollToTop();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the station row and type 2 the footer through data binding. Any other
        // type returns null, but getItemViewType never produces one.
        if (viewType == 1) {
            BusRowBinding listBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.getContext()), R.layout.item_bus_station_list, viewGroup, false);

            return new StationViewHolder(listBinding);
        } else if (viewType == 2) {
            ItemStationFooterBinding footerBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(viewGroup.getContext()), R.layout.item_station_footer, viewGroup, false);

            return new FooterViewHolder(footerBinding);
        }

        return null;
    }
}
