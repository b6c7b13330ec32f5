/*
 * Binds each bus-arrival record in a list to a row inflated from row_widget_dialog, for use by a
 * list-style AdapterView. getView reads the record's string fields and turns them into display
 * text: a first-arrival message chosen by the run flag and predicted minutes, a direction label, a
 * bus-type label, remaining-seat suffixes, a second-arrival message, and a route color chosen by
 * the route type. The list is held by reference; getCount, getItem and getView all read the same
 * list, and setItems swaps it and asks the attached view to redraw.
 */
package com.galvedex.busrogg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.model.InfoBusArrival;

import java.util.ArrayList;

public class BusArrivalAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<InfoBusArrival> items;

    /**
     * The inflater is fetched once here and reused for every row; context is also kept because
     * getView resolves color resources through it.
     */
    public BusArrivalAdapter(Context context, ArrayList<InfoBusArrival> items) {
        this.context = context;
        this.inflater = (LayoutInflater)(context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.items = items;
    }

    /**
     * Replaces the list reference without copying it, then notifyDataSetChanged makes the attached
     * view call getCount and getView again; without that call the view keeps showing rows built
     * from the old list.
     */
    public void setItems(ArrayList<InfoBusArrival> items) {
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
        // The position doubles as the id, so an id follows the index rather than the record: after
        // setItems, the same record at a new index gets a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View rowView;

        // A non-null convertView is a recycled row that still holds an earlier record's values, so
        // every view below has to be set on each call. Inflating with attachToRoot false leaves
        // adding the row to the AdapterView.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.row_widget_dialog, parent, false);
        } else {
            rowView = convertView;
        }

        InfoBusArrival item = items.get(position);

        String routeTp = item.getRouteTp();

        String flag = item.getFlag();

        String predictTime1 = item.getPredictTime1();

        String predictTime2 = item.getPredictTime2();
        String lowPlate1 = item.getLowPlate1();
        String locationNo1 = item.getLocationNo1();
        String locationNo2 = item.getLocationNo2();
        String updown = item.getUpdown();
        String staOrderStr = item.getStaOrder();
        String remainSeatCnt1 = item.getRemainSeatCnt1();
        String remainSeatCnt2 = item.getRemainSeatCnt2();
        String busDirection = item.getBusDirection();

        TextView tvRouteName = rowView.findViewById(R.id.tv_route_name);
        TextView tvArrMsg1 = rowView.findViewById(R.id.tv_arr_msg_1);
        TextView tvBusType1 = rowView.findViewById(R.id.tv_bus_type_1);
        TextView tvRemainSeat1 = rowView.findViewById(R.id.tv_remain_seat_1);
        TextView tvRemainSeat2 = rowView.findViewById(R.id.tv_remain_seat_2);
        TextView tvArrMsg2 = rowView.findViewById(R.id.tv_arr_msg_2);
        TextView tvBusDirection = rowView.findViewById(R.id.tv_bus_direction);

        tvRouteName.setText(item.getRouteNm());

        // RUN and PASS both show a countdown. With predictTime1 "1", parseInt gives 1 < 2, so the
        // row shows the arriving-soon text in bold. With predictTime1 "5" and locationNo1 "3", it
        // shows "5분 후 [3번째 전]" in normal weight. Each branch sets the typeface so a bold style
        // from a recycled row does not carry over. An empty or non-numeric predictTime1 makes
        // parseInt throw NumberFormatException. A flag outside these four values sets neither text
        // nor typeface here.
        if (flag.equals("RUN") || flag.equals("PASS")) {
            if (Integer.parseInt(predictTime1) < 2) {
                tvArrMsg1.setText("곧 도착");
                tvArrMsg1.setTypeface(null, Typeface.BOLD);
            } else {
                tvArrMsg1.setText(predictTime1 + "분 후 [" + locationNo1 + "번째 전]");
                tvArrMsg1.setTypeface(null, Typeface.NORMAL);
            }
        } else if (flag.equals("STOP")) {
            tvArrMsg1.setText("운행종료");
            tvArrMsg1.setTypeface(null, Typeface.NORMAL);
        } else if (flag.equals("WAIT")) {
            tvArrMsg1.setText("출발대기");
            tvArrMsg1.setTypeface(null, Typeface.NORMAL);
        }

        // 버스 방향 정보 표시 영역
        if (updown.equals("정")) {
            // 정 maps to the [상행] prefix and 역 to [하행], each followed by busDirection and the
            // direction suffix; any other updown value sets no text here.
            tvBusDirection.setText("[상행] " + busDirection + " 방향");
        } else if (updown.equals("역")) {
            tvBusDirection.setText("[하행] " + busDirection + " 방향");
        }

        // Only the exact string "1" gets the low-floor label; any other value, including an empty
        // one, gets the regular-bus label.
        if (lowPlate1.equals("1")) {
            tvBusType1.setText("저상버스");
        } else {
            tvBusType1.setText("일반버스");
        }

        // The empty check runs first, so parseInt never sees "". A count of zero or below clears
        // the text a reused row may hold.
        if (!remainSeatCnt1.equals("") && Integer.parseInt(remainSeatCnt1) > 0) {
            tvRemainSeat1.setText(" / " + remainSeatCnt1 + "석 남음");
        } else {
            tvRemainSeat1.setText("");
        }

        if (!remainSeatCnt2.equals("") && Integer.parseInt(remainSeatCnt2) > 0) {
            tvRemainSeat2.setText(" / " + remainSeatCnt2 + "석 남음");
        } else {
            tvRemainSeat2.setText("");
        }

        // A second arrival needs both the predicted minutes and the stops-away count; if either is
        // empty, the no-info text is shown instead. Both values are inserted as text without
        // parsing, so no numeric format is required here.
        if (predictTime2.equals("") || locationNo2.equals("")) {
            tvArrMsg2.setText("도착정보 없음");
        } else {
            tvArrMsg2.setText(predictTime2 + "분 후 [" + locationNo2 + "번째 전]");
        }

        // The route type picks one color resource and applies it to both the route name and the
        // direction, so they always match. Several codes share a resource: 14 and 16 use
        // colorBg11, and 15 uses colorBg13. A code not listed sets no color, so the text keeps its
        // current color.
        if (routeTp.equals("11")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
        } else if (routeTp.equals("12")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg12));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg12));
        } else if (routeTp.equals("13")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
        } else if (routeTp.equals("14")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
        } else if (routeTp.equals("15")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg13));
        } else if (routeTp.equals("16")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg11));
        } else if (routeTp.equals("21")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg21));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg21));
        } else if (routeTp.equals("22")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg22));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg22));
        } else if (routeTp.equals("23")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg23));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg23));
        } else if (routeTp.equals("30")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg30));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg30));
        } else if (routeTp.equals("41")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg41));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg41));
        } else if (routeTp.equals("42")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg42));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg42));
        } else if (routeTp.equals("43")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg43));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg43));
        } else if (routeTp.equals("51")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg51));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg51));
        } else if (routeTp.equals("52")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg52));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg52));
        } else if (routeTp.equals("53")) {
            tvRouteName.setTextColor(ContextCompat.getColor(context, R.color.colorBg53));
            tvBusDirection.setTextColor(ContextCompat.getColor(context, R.color.colorBg53));
        }

        return rowView;
    }
}
