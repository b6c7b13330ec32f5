/*
 * Binds one RecyclerView row for each SubwayLineInfo, showing the line name and its from-to text.
 * The name label is styled according to the subway ID, and tapping the row opens that line's
 * station list. onCreateViewHolder inflates item_subway_line_info through data binding,
 * onBindViewHolder fills the holder from the list entry at that position, and getItemCount reports
 * the size of the list. The context given to the constructor is used both to look up the line
 * colors and to start the next activity.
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
import com.galvedex.busrogg.activity.BSRSubwayStationListActivity;
import com.galvedex.busrogg.binding.TrainFromToBinding;
import com.galvedex.busrogg.model.subway.SubwayLineInfo;

import java.util.ArrayList;

public class SubwayLineAdapter extends RecyclerView.Adapter<SubwayLineAdapter.SubwayLineViewHolder> {
    private Context context;

    /**
     * Held by reference, so changes the caller makes to this list show up here once RecyclerView
     * is notified, and positions index straight into it.
     */
    private ArrayList<SubwayLineInfo> lineInfos;

    public SubwayLineAdapter(Context context, ArrayList<SubwayLineInfo> lineInfos) {
        this.context = context;
        this.lineInfos = lineInfos;
    }

    /**
     * Runs for each row that comes into view and again whenever a holder is reused for another
     * position, so everything set here overwrites the previous row's values.
     */
    @Override
    public void onBindViewHolder(SubwayLineViewHolder holder, int position) {
        SubwayLineInfo info = lineInfos.get(position);
        // These are kept in final locals so the anonymous click listener below captures this row's
        // values instead of reading the list at tap time.
        final String subwayId = info.getSubwayId();
        final String subwayName = info.getSubwayNm();
        final String subwayFromTo = info.getFromTo();
        holder.binding.lineNameText.setText(subwayName);
        holder.binding.fromToText.setText(subwayFromTo);
        // Each known subway ID picks a matching title background drawable and text color by exact
        // string match. For example, "1002" selects subway_line_title_bg_2 with colorSubwayLine2.
        // An ID with no branch sets neither, so the label keeps whatever background and color it
        // already has. equals is called on subwayId, so the ID must not be null.
        if (subwayId.equals("1001")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_1);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine1));
        } else if (subwayId.equals("1002")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_2);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine2));
        } else if (subwayId.equals("1003")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_3);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine3));
        } else if (subwayId.equals("1004")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_4);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine4));
        } else if (subwayId.equals("1005")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_5);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine5));
        } else if (subwayId.equals("1006")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_6);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine6));
        } else if (subwayId.equals("1007")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_7);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine7));
        } else if (subwayId.equals("1008")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_8);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine8));
        } else if (subwayId.equals("1009")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_9);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLine9));
        } else if (subwayId.equals("1069")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_ic1);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineIC1));
        } else if (subwayId.equals("1075")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_bd);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineBD));
        } else if (subwayId.equals("1077")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_sbd);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSBD));
        } else if (subwayId.equals("1063")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_kj);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKJ));
        } else if (subwayId.equals("1067")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_kc);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKC));
        } else if (subwayId.equals("1065")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_air);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineAIR));
        } else if (subwayId.equals("1071")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_si);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSI));
        } else if (subwayId.equals("1078")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_ic2);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineIC2));
        } else if (subwayId.equals("1079")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_ujb);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineUJB));
        } else if (subwayId.equals("1080")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_el);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineEL));
        } else if (subwayId.equals("1081")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_kk);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineKK));
        } else if (subwayId.equals("1091")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_jb);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineJB));
        } else if (subwayId.equals("1092")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_us);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineUS));
        } else if (subwayId.equals("1093")) {
            holder.binding.lineNameText.setBackgroundResource(R.drawable.subway_line_title_bg_sh);
            holder.binding.lineNameText.setTextColor(context.getResources().getColor(R.color.colorSubwayLineSH));
        }

        // Each bind sets a new listener that replaces the old one, so a recycled row always opens
        // the line it now shows.
        holder.binding.lineItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This relies on context being an Activity. Starting an activity from any other
                // kind of context would need FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, BSRSubwayStationListActivity.class);
                // SubwayNearbyAdapter sends the same "subway_id" and "subway_name" keys to
                // BSRSubwayStationListActivity, so both senders must change together.
                intent.putExtra("subway_id", subwayId);
                intent.putExtra("subway_name", subwayName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SubwayLineAdapter.SubwayLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
        // still gives the inflated root the right layout params.
        TrainFromToBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_subway_line_info, parent, false);
        return new SubwayLineAdapter.SubwayLineViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return lineInfos.size();
    }

    /**
     * The public binding field gives onBindViewHolder direct access to the row's views. The root
     * view goes to the superclass as itemView.
     */
    public static class SubwayLineViewHolder extends RecyclerView.ViewHolder {
        public TrainFromToBinding binding;

        public SubwayLineViewHolder(TrainFromToBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
