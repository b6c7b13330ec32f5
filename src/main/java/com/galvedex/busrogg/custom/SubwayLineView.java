/*
 * Builds a button-like view whose single text label gets its background from a subway id code. The
 * constructor inflates the layout and looks up the label, and both setText and setButtonColor
 * write to that same label, so they depend on the constructor having run the lookup first.
 */
package com.galvedex.busrogg.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.busrogg.R;

/**
 * TODO: 지하철 정보 버튼에 표시해주는 클래스
 */
public class SubwayLineView extends  LinearLayout {

    /**
     * Label found inside the inflated layout; the two public setters change only this view.
     */
    private TextView titleView;

    public SubwayLineView(Context context) {
        super(context);

        initView();
    }

    /**
     * The layout is inflated with this view as parent for layout params but without attaching, so
     * addView attaches it exactly once; the id lookup after it then searches the newly added
     * subtree.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.subway_line_button, this, false) ;
        addView(root) ;

        titleView = findViewById(R.id.tv_title);
    }


    /**
     * Picks a background drawable by exact string match on the id, for example "1003" selects
     * subway_station_id_3. An id that matches no branch leaves the current background unchanged,
     * and a null id throws NullPointerException at the first equals call.
     */
    public void setButtonColor(String subwayId) {

        if(subwayId.equals("1001")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_1);
        } else if(subwayId.equals("1002")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_2);
        } else if(subwayId.equals("1003")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_3);
        } else if(subwayId.equals("1004")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_4);
        } else if(subwayId.equals("1005")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_5);
        } else if(subwayId.equals("1006")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_6);
        } else if(subwayId.equals("1007")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_7);
        } else if(subwayId.equals("1008")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_8);
        } else if(subwayId.equals("1009")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_9);
        }else if(subwayId.equals("1069")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_ic1);
        } else if(subwayId.equals("1075")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_bd);
        } else if(subwayId.equals("1077")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_sbd);
        } else if(subwayId.equals("1063")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_kj);
        } else if(subwayId.equals("1067")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_kc);
        } else if(subwayId.equals("1065")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_air);
        } else if(subwayId.equals("1071")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_si);
        } else if(subwayId.equals("1078")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_ic2);
        } else if(subwayId.equals("1079")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_ujb);
        } else if(subwayId.equals("1080")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_el);
        } else if(subwayId.equals("1081")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_kk);
        } else if(subwayId.equals("1091")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_jb);
        } else if(subwayId.equals("1092")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_us);
        } else if(subwayId.equals("1093")) {
            titleView.setBackgroundResource(R.drawable.subway_station_id_sh);
        }
    }

    /**
     * Replaces only the label text; a background already set by setButtonColor is kept.
     */
    public void setText(String text) {
        titleView.setText(text);
    }
}
