/*
 * Fills one ListView row for each SubwayArrival in the list given to the constructor, and reuses
 * rows through a view holder kept in the row's tag. getView reads the arrival's fields and picks
 * the order label from the position. It then rebuilds the arrival message from the arrival code,
 * cleans the destination name and colors it, and shows the status block only when a status is
 * present. Each view that a branch changes is also set on the other side, because a recycled row
 * still shows the previous item's state.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.ArrivalItemBinding;
import com.galvedex.busrogg.model.subway.SubwayArrival;

import java.util.ArrayList;

public class SubwayArrivalAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView see whatever the caller puts in this
     * list, and position indexes straight into it.
     */
    private ArrayList<SubwayArrival> arrivals;

    public SubwayArrivalAdapter(Context context, ArrayList<SubwayArrival> arrivals) {
        this.context = context;
        this.arrivals = arrivals;
    }

    @Override
    public int getCount() {
        return this.arrivals.size();
    }

    @Override
    public Object getItem(int position) {
        return this.arrivals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so an ID follows the position and not a given
        // arrival when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubwayArrivalAdapter.ArrivalViewHolder holder;
        // A null convertView means there is no row to recycle. The layout is inflated without
        // attaching it to parent, because the ListView adds it. The holder goes into the root's
        // tag so a later recycle can read it back.
        if (convertView == null) {
            ArrivalItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_subway_arrival_info, parent, false);
            holder = new SubwayArrivalAdapter.ArrivalViewHolder(itemBinding);
            holder.rootView = itemBinding.getRoot();
            holder.rootView.setTag(holder);
        } else {
            holder = (SubwayArrivalAdapter.ArrivalViewHolder) convertView.getTag();
        }

        SubwayArrival arrival = this.arrivals.get(position);
        String destination = arrival.getBstatnNm();
        String trainNo = arrival.getBtrainNo();
        String direction = arrival.getUpdnLine();
        String heading = arrival.getSubwayHeading();
        // Trimming means a status made only of whitespace counts as empty in the check below,
        // which hides the status block.
        String status = arrival.getBtrainSttus().trim();
        String message = arrival.getArvlMsg2();
        String stationMessage = arrival.getArvlMsg3();
        String arrivalCode = arrival.getArvlCd();
        // Only the first row gets "이번열차" and every later row gets "다음열차", so the order of the list
        // decides the labels.
        if (position == 0) {
            holder.binding.trainOrderText.setText("이번열차");
        } else {
            holder.binding.trainOrderText.setText("다음열차");
        }

        // Codes 0-2: entering, arrived at, departed from this station; 3-5: the same for the previous station
        if (arrivalCode.equals("0")) {
            message = "당역 진입";
        } else if (arrivalCode.equals("1")) {
            message = "당역 도착";
        } else if (arrivalCode.equals("2")) {
            message = "당역 출발";
        } else if (arrivalCode.equals("3")) {
            message = "전역 출발 [" + stationMessage + "]";
        } else if (arrivalCode.equals("4")) {
            message = "전역 진입 [" + stationMessage + "]";
        } else if (arrivalCode.equals("5")) {
            message = "전역 도착 [" + stationMessage + "]";
        } else {
            // For any other code the server message is reused and the station message is moved
            // into square brackets. Example: message "X (Y)" with stationMessage "Y" gives suffix
            // " (Y)", base "X" and result "X [Y]". A message "X" that lacks the suffix becomes "X
            // [Y]". replace removes every occurrence of the suffix, not only the trailing one.
            String suffix = " (" + stationMessage + ")";
            String baseMessage = message;
            if (message.endsWith(suffix)) {
                baseMessage = message.replace(suffix, "");
            }

            message = baseMessage + " [" + stationMessage + "]";
        }

        holder.binding.arrivalMessageText.setText(message);
        // A TextView scrolls with marquee ellipsizing only while selected, if the layout turns
        // that on.
        holder.binding.arrivalMessageText.setSelected(true);
        // Drop blanks and the express marker from the destination name
        String compactDestination = destination.replaceAll(" ", "").trim();
        // The parentheses are escaped so the pattern matches them literally. For example, "A
        // B(급행)" becomes "AB(급행)" and then "AB".
        destination = compactDestination.replaceAll("\\(급행\\)", "");
        holder.binding.directionText.setText(direction);
        holder.binding.destinationText.setText(destination + "행");
        holder.binding.trainNumberText.setText("[" + trainNo + "]");
        holder.binding.doorSideText.setText(heading + " 문열림");
        // The check runs on the cleaned name, so the "막차" marker is still found if the source had
        // spaces inside it.
        if (destination.contains("막차")) {
            holder.binding.destinationText.setTextColor(Color.parseColor("#ff5353"));
        } else {
            // The reset to black is needed because a recycled row may still be red.
            holder.binding.destinationText.setTextColor(Color.BLACK);
        }

        holder.binding.destinationText.setSelected(true);
        // Both branches are needed, because a recycled row may still show the previous item's
        // status layout.
        if (!status.equals("")) {
            holder.binding.statusLayout.setVisibility(View.VISIBLE);
            holder.binding.statusText.setText(status);
        } else {
            holder.binding.statusLayout.setVisibility(View.GONE);
        }

        return holder.rootView;
    }

    private static class ArrivalViewHolder {
        private ArrivalItemBinding binding;
        private View rootView;

        public ArrivalViewHolder(ArrivalItemBinding binding) {
            this.rootView = binding.getRoot();
            this.binding = binding;
        }
    }
}
