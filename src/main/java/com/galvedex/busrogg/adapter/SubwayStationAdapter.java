/*
 * Turns a list of SubwayStation objects into RecyclerView rows. Each row shows the station code
 * and name, line-coloured drawables chosen by the station's subwayId, and a tinted background with
 * wider line segments for stations listed in branch string-array resources. Each row also has a
 * left panel for the down-direction train and a right panel for the up-direction train, plus a
 * transfer marker when the name is in a hard-coded set. The constructor builds that name set once,
 * onCreateViewHolder inflates the data-bound row, and onBindViewHolder fills every view again on
 * each bind. Tapping a station opens BSRSubwayArrivalActivity with the line id and station name.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRSubwayArrivalActivity;
import com.galvedex.busrogg.binding.StationInfoBinding;
import com.galvedex.busrogg.model.subway.SubwayStation;
import com.galvedex.busrogg.model.subway.SubwayTrainPosition;
import com.galvedex.busrogg.util.DisplayUtil;
import com.galvedex.busrogg.util.SubwayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the list reference passed to the constructor and reads it on every bind and count. Views
 * are reused across positions, so every property that any branch of onBindViewHolder changes is
 * either reset or set on each call.
 */
public class SubwayStationAdapter extends RecyclerView.Adapter<SubwayStationAdapter.StationViewHolder> {

    /**
     * Used for resource lookups, dp-to-pixel conversion and starting the arrival activity from a
     * click.
     */
    private Context context;
    /**
     * Its size drives getItemCount and decides which positions count as first and last for the
     * bold name.
     */
    private ArrayList<SubwayStation> stations;
    /**
     * Only used here to derive the displayed station code from the station id.
     */
    private SubwayUtil subwayUtil;
    // 환승역 이름 목록
    private ArrayList<String> transferStationNames = new ArrayList<>();

    /**
     * Builds the transfer-name list once, so the string is not split again on each bind.
     */
    public SubwayStationAdapter(Context context, ArrayList<SubwayStation> stations) {
        this.context = context;
        this.stations = stations;

        subwayUtil = new SubwayUtil(context);

        // Comma-separated station names. The bind code compares them to getStatnNm by exact string
        // equality, so a name with a parenthesised suffix only matches a station whose name
        // carries the same suffix. Repeated entries do no harm, because the list is only used with
        // contains.
        String lineStation = "서울역,시청,종로3가,종로4가,동대문,동묘앞,신설동,청량리,을지로3가,을지로4가,신당,왕십리,성수,건대입구,잠실,종합운동장,선릉,강남,교대,사당,대림,신도림,영등포구청," +
                "당산,합정,홍대,충정로,양재,연신내,불광,충무로,약수,옥수,고속터미널,도곡,수서,가락시장," +
                "동대문역사문화공원,노원,창동,성신여대입구,이촌,삼각지,동작,총신대입구,김포공항,까치산,신길,여의도,공덕,역사문화공원,청구,군자,천호,강동,올림픽공원,오금,태릉입구,석계," +
                "보문,효창공원앞,디지털미디어시티,도봉산,상봉,강남구청,이수,가산디지털단지,온수,부평구청,복정,모란,회기,서울,용산,노량진,금정,수원,홍대입구,대곡,총신대입구(이수),오이도,군자(능동),천호(풍납토성),올림픽공원(한국체대),군자(능동),선정릉,부평,원인재,정자," +
                "미금,중랑,망우,계양,석촌";

        // split(",") gives one entry per comma-separated name, and every entry is appended to the
        // initially empty list.
        Collections.addAll(transferStationNames, lineStation.split(","));
    }

    @Override
    public SubwayStationAdapter.StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating from the parent's context gives the row the parent's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row view itself. The binding
        // keeps references to the row's child views, including the two included train panels.
        StationInfoBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_subway_station, parent, false);

        return new StationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SubwayStationAdapter.StationViewHolder holder, int position) {

        // Position comes from RecyclerView and is within 0 to getItemCount() - 1, so it indexes
        // the stations list directly.
        SubwayStation subwayStationInfo = stations.get(position);

        String subwayId = subwayStationInfo.getSubwayId();
        subwayStationInfo.getSubwayNm();
        // The code label is whatever SubwayUtil.lastThreeChars returns for the full station id.
        // The branch checks below still compare the full getStatnId value, not this shortened
        // code.
        String stationCode = subwayUtil.lastThreeChars(subwayStationInfo.getStatnId());
        String stationName = subwayStationInfo.getStatnNm();

        // Both positions must be non-null, and so must their getSubwayId values, because the
        // checks further down call equals on them without guarding.
        SubwayTrainPosition subwayTrainPositionUp = subwayStationInfo.getUpTrainPosition();
        SubwayTrainPosition subwayTrainPositionDown = subwayStationInfo.getDownTrainPosition();

        holder.binding.tvStationId.setText(stationCode);
        holder.binding.tvStationName.setText(stationName);
        // Selected state is set on the name and both terminal labels on every bind. Selection is
        // what lets a TextView run a marquee when its layout asks for one.
        holder.binding.tvStationName.setSelected(true);
        holder.binding.includeLeft.terminalText.setSelected(true);
        holder.binding.includeRight.terminalText.setSelected(true);

        // Only the first and last rows get a bold name. A one-item list is bold because position 0
        // is also size - 1. The NORMAL branch is needed so a reused holder that was once an end
        // row does not stay bold.
        if (position == 0 || position == stations.size() - 1) {
            holder.binding.tvStationName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.binding.tvStationName.setTypeface(null, Typeface.NORMAL);
        }
        // Resets the row background and both line segments to white and 2dp wide before the
        // switch. Only the branch cases change these, so without this reset a reused holder could
        // keep a tint or a 10dp width from another station.
        holder.binding.layoutRoot.setBackgroundColor(Color.WHITE);
        holder.binding.ivLineTop.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 2), DisplayUtil.dpToPx(context, 6)));
        holder.binding.ivLineBottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 2), DisplayUtil.dpToPx(context, 6)));

        // Each case sets three things for one subwayId: the station frame drawable, the code badge
        // drawable and the colour of both line segments. An id with no matching case leaves those
        // views as they were.
        switch (subwayId) {
            case "1001": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_1);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_1);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine1);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine1);

                // Looks up the full station id in the line_1_branch array. Membership tints the
                // row and widens both line segments from 2dp to 10dp, while their height stays
                // 6dp.
                String[] line1Branches = context.getResources().getStringArray(R.array.line_1_branch);
                List<String> lineList = Arrays.asList(line1Branches);
                if (lineList.contains(subwayStationInfo.getStatnId())) {
                    holder.binding.layoutRoot.setBackgroundColor(Color.parseColor("#dde9ff"));
                    holder.binding.ivLineTop.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                    holder.binding.ivLineBottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                }
            }
                break;
            // This line has two branch arrays, checked one after the other. If an id is in both,
            // the second check runs last and its tint is the one that shows. The widened segments
            // are the same either way.
            case "1002": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_2);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_2);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine2);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine2);
                String[] line2Branches = context.getResources().getStringArray(R.array.line_2_branch);
                String[] line2Branches2 = context.getResources().getStringArray(R.array.line_2_branch_2);
                List<String> lineList = Arrays.asList(line2Branches);
                List<String> lineList2 = Arrays.asList(line2Branches2);
                // First branch check; the row tint is set here only when the id is in
                // line_2_branch.
                if (lineList.contains(subwayStationInfo.getStatnId())) {
                    holder.binding.layoutRoot.setBackgroundColor(Color.parseColor("#fde2ff"));
                    holder.binding.ivLineTop.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                    holder.binding.ivLineBottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                }
                // Second check; it is independent of the first, so it is not an else branch.
                if (lineList2.contains(subwayStationInfo.getStatnId())) {
                    holder.binding.layoutRoot.setBackgroundColor(Color.parseColor("#e4ffe2"));
                    holder.binding.ivLineTop.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                    holder.binding.ivLineBottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                }
            }
                break;
            case "1003": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_3);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_3);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine3);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine3);
            }
                break;
            case "1004": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_4);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_4);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine4);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine4);
            }
                break;
            case "1005": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_5);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_5);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine5);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine5);

                // Same branch highlighting as the first line's case, but using the line_5_branch
                // array and its own tint.
                String[] line5Branches = context.getResources().getStringArray(R.array.line_5_branch);
                List<String> lineList = Arrays.asList(line5Branches);
                if (lineList.contains(subwayStationInfo.getStatnId())) {
                    holder.binding.layoutRoot.setBackgroundColor(Color.parseColor("#f5e3ff"));
                    holder.binding.ivLineTop.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                    holder.binding.ivLineBottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                }
            }
                break;
            case "1006": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_6);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_6);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine6);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine6);
            }
                break;
            case "1007": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_7);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_7);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine7);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine7);
            }
                break;
            case "1008": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_8);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_8);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine8);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine8);
            }
                break;
            case "1009": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_9);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_9);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLine9);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLine9);
            }
                break;
            case "1069": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_ic1);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_ic1);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineIC1);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineIC1);
            }
                break;
            case "1075": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_bd);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_bd);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineBD);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineBD);
            }
                break;
            case "1077": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_sbd);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_sbd);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineSBD);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineSBD);
            }
                break;
            case "1063": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_kj);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_kj);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineKJ);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineKJ);

                // Branch highlighting for this line uses the line_kj_branch array. It widens the
                // segments exactly as the other branch cases do.
                String[] lineKJBranches = context.getResources().getStringArray(R.array.line_kj_branch);
                List<String> lineList = Arrays.asList(lineKJBranches);
                if (lineList.contains(subwayStationInfo.getStatnId())) {
                    holder.binding.layoutRoot.setBackgroundColor(Color.parseColor("#d7f1e5"));
                    holder.binding.ivLineTop.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                    holder.binding.ivLineBottom.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 6)));
                }
            }
                break;
            case "1067": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_kc);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_kc);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineKC);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineKC);
            }
                break;
            case "1065": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_air);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_air);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineAIR);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineAIR);
            }
                break;
            case "1071": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_si);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_si);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineSI);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineSI);
            }
                break;
            case "1078": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_ic2);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_ic2);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineIC2);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineIC2);
            }
                break;
            case "1079": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_ujb);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_ujb);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineUJB);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineUJB);
            }
                break;
            case "1080": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_el);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_el);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineEL);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineEL);
            }
                break;
            case "1081": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_kk);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_kk);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineKK);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineKK);
            }
                break;
            case "1091": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_jb);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_jb);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineJB);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineJB);
            }
                break;
            case "1092": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_us);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_us);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineUS);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineUS);
            }
                break;
            case "1093": {
                holder.binding.layoutStation.setBackgroundResource(R.drawable.subway_station_bg_sh);
                holder.binding.tvStationId.setBackgroundResource(R.drawable.subway_station_id_sh);
                holder.binding.ivLineTop.setBackgroundResource(R.color.colorSubwayLineSH);
                holder.binding.ivLineBottom.setBackgroundResource(R.color.colorSubwayLineSH);
            }
                break;
        }

        // The down-direction position feeds the left panel. An empty subwayId means there is no
        // train to show. The panel is then made INVISIBLE rather than GONE, so it keeps its space
        // and the row layout does not shift.
        if (!subwayTrainPositionDown.getSubwayId().equals("")) {
            subwayTrainPositionDown.getUpdnLine();
            // The terminal name from the position model becomes the left panel's terminal text.
            String statnNm = subwayTrainPositionDown.getStatnTnm();
            String trainSttus = subwayTrainPositionDown.getTrainSttus();
            String directAt = subwayTrainPositionDown.getDirectAt();
            String lastCarAt = subwayTrainPositionDown.getLstcarAt();

            holder.binding.includeLeft.rootLayout.setVisibility(View.VISIBLE);
            holder.binding.includeLeft.terminalText.setText(statnNm);

            // Status mapping: "0" gives the first label, "1" the second, and any other value,
            // including an empty string, falls through to the third label.
            if (trainSttus.equals("0")) {
                holder.binding.includeLeft.statusText.setText("진입");
            } else if (trainSttus.equals("1")) {
                holder.binding.includeLeft.statusText.setText("도착");
            } else {
                holder.binding.includeLeft.statusText.setText("출발");
            }

            // Only the exact string "1" shows the express marker. Any other value hides it with
            // GONE, so it takes no space in the panel.
            if (directAt.equals("1")) {
                holder.binding.includeLeft.expressText.setVisibility(View.VISIBLE);
            } else {
                holder.binding.includeLeft.expressText.setVisibility(View.GONE);
            }

            // The last-train marker follows the same rule: "1" shows it and anything else removes
            // it.
            if (lastCarAt.equals("1")) {
                holder.binding.includeLeft.lastText.setVisibility(View.VISIBLE);
            } else {
                holder.binding.includeLeft.lastText.setVisibility(View.GONE);
            }
        } else {
            holder.binding.includeLeft.rootLayout.setVisibility(View.INVISIBLE);
        }

        // The up-direction position feeds the right panel, using the same empty-id check and the
        // same field mappings as the left panel.
        if (!subwayTrainPositionUp.getSubwayId().equals("")) {
            subwayTrainPositionUp.getUpdnLine();
            String statnNm = subwayTrainPositionUp.getStatnTnm();
            String trainSttus = subwayTrainPositionUp.getTrainSttus();
            String directAt = subwayTrainPositionUp.getDirectAt();
            String lastCarAt = subwayTrainPositionUp.getLstcarAt();

            holder.binding.includeRight.rootLayout.setVisibility(View.VISIBLE);
            holder.binding.includeRight.terminalText.setText(statnNm);

            // Same three-way status mapping as the left panel, with "0", "1" and a fallback for
            // everything else.
            if (trainSttus.equals("0")) {
                holder.binding.includeRight.statusText.setText("진입");
            } else if (trainSttus.equals("1")) {
                holder.binding.includeRight.statusText.setText("도착");
            } else {
                holder.binding.includeRight.statusText.setText("출발");
            }

            // Express marker for the up direction; visible only for "1".
            if (directAt.equals("1")) {
                holder.binding.includeRight.expressText.setVisibility(View.VISIBLE);
            } else {
                holder.binding.includeRight.expressText.setVisibility(View.GONE);
            }

            // Last-train marker for the up direction; visible only for "1".
            if (lastCarAt.equals("1")) {
                holder.binding.includeRight.lastText.setVisibility(View.VISIBLE);
            } else {
                holder.binding.includeRight.lastText.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the right panel's space, so the station column stays in the same
            // place whether or not a train is shown.
            holder.binding.includeRight.rootLayout.setVisibility(View.INVISIBLE);
        }

        // 역 선택시
        holder.binding.layoutStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The context field starts the activity. The receiving screen reads the line id
                // and station name from the extras under the keys "subway_id" and "station_name".
                Intent intent = new Intent(context, BSRSubwayArrivalActivity.class);
                intent.putExtra("subway_id", subwayId);
                intent.putExtra("station_name", stationName);
                context.startActivity(intent);
            }
        });

        // The transfer marker uses exact name equality against the list built in the constructor.
        // Both branches set a background, so a reused holder never keeps another station's marker.
        if (transferStationNames.contains(stationName)) {
            holder.binding.ivStationBg.setBackgroundResource(R.drawable.subway_station_trans);
        } else {
            holder.binding.ivStationBg.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * One row per station, read live from the list the adapter holds.
     */
    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Holds the data binding for a row, so onBindViewHolder reaches child views through the
     * binding without looking them up again.
     */
    public static class StationViewHolder extends RecyclerView.ViewHolder {

        public StationInfoBinding binding;

        /**
         * The binding's root view is passed to the superclass as the item view, and the binding
         * itself is kept for later binds.
         */
        public StationViewHolder(StationInfoBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
