/*
 * Robolectric tests that open the station arrival screen for a line id and station name, then read
 * its header and its two direction lists back as strings. open passes the subway_id and
 * station_name extras and only then lets the app run, so the screen has loaded before anything is
 * read. list flattens the header and every row of one list into strings, so one assertion checks a
 * whole direction. The first test also switches to the station's second line and checks the
 * favourite that results.
 */
package com.galvedex.busrogg.subway;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRSubwayArrivalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 12: the arrivals at one station (BSRSubwayArrivalActivity). */
@RunWith(RobolectricTestRunner.class)
public class SubwayArrivalTest {

    @Before
    public void server() throws Exception {
        AppDriver.startServer();
    }

    static BSRSubwayArrivalActivity open(String id, String station) throws Exception {
        BSRSubwayArrivalActivity a = AppDriver.open(BSRSubwayArrivalActivity.class,
                new Intent().putExtra("subway_id", id).putExtra("station_name", station));
        // The assertions that follow read views that are filled only once the arrivals have
        // loaded, so this run must come after open and before any read.
        AppDriver.run(8000, 1500);
        return a;
    }

    static String text(View v, int id) {
        // If the id is missing or is not a TextView, this throws, and that fails the test.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(BSRSubwayArrivalActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The header and rows of the upper (top) or lower list as drawn. */
    static List<String> list(BSRSubwayArrivalActivity a, boolean top) {
        ListView lv = a.findViewById(top ? R.id.lv_info_top : R.id.lv_info_bottom);
        List<String> out = new ArrayList<>();
        // The first entry is the list's header, line code then name, as in "205 수내 방면". The rows
        // follow it.
        out.add(text(a, top ? R.id.tv_sub_id_top : R.id.tv_sub_id_bottom) + " " + text(a, top ? R.id.tv_sub_name_top : R.id.tv_sub_name_bottom));
        // A list that is not visible stops the loop at once, so a hidden direction yields only its
        // header. Rows are built fresh from the adapter with a null convertView, not read from the
        // screen.
        for (int i = 0; lv.getVisibility() == View.VISIBLE && i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(text(row, R.id.tv_train_order) + " " + text(row, R.id.tv_direction) + " " + text(row, R.id.tv_destination)
                    + " " + text(row, R.id.tv_arrival_message));
        }
        return out;
    }

    @Test
    public void arrivalsOfTheLineSplitByDirectionSwitchLineAndKeepFavourite() throws Exception {
        BSRSubwayArrivalActivity a = open("1075", "정자");
        assertEquals("분당선 206 정자", text(a, R.id.tv_line) + " " + text(a, R.id.tv_station_id) + " " + text(a, R.id.tv_station_name));
        // The upper list holds the 상행 trains and the lower list the 하행 trains. Each row reads as
        // order, direction, destination and message.
        assertEquals(List.of("205 수내 방면", "이번열차 상행 모란행 4분 0초 후 [오리]", "다음열차 상행 모란행 [5]번째 전역 [영통]"), list(a, true));
        assertEquals(List.of("207 미금 방면", "이번열차 하행 수원행 전역 출발 [수내]", "다음열차 하행 수원행 [4]번째 전역 [야탑]"), list(a, false));

        ViewGroup buttons = a.findViewById(R.id.ll_button);
        // This station serves two lines, so there are two buttons. Child 1 switches to the second
        // line.
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(1).performClick();
        // Switching lines reloads the arrivals, so the app is run again before asserting.
        AppDriver.run(5000, 1000);
        assertEquals("신분당선", text(a, R.id.tv_line));
        assertEquals(List.of("305 판교 방면", "이번열차 상행 강남행 4분 0초 후 [동천]", "다음열차 상행 강남행 [5]번째 전역 [상현]"), list(a, true));
        assertEquals(List.of("307 미금 방면", "이번열차 하행 광교행 3분 0초 후 [청계산입구]", "다음열차 하행 광교행 [5]번째 전역 [강남]"), list(a, false));

        a.findViewById(R.id.btn_favorite).performClick();
        a.findViewById(R.id.btn_favorite).performClick();
        // Two clicks must leave exactly one favourite row. Its id is 1077, the line shown after
        // the switch, not the 1075 the screen was opened with.
        Cursor c = ((CommonAppMgr) a.getApplication()).getDataManager().getFavorites();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("SW_STATION 1077 정자", c.getString(c.getColumnIndex("data_type")) + " " + c.getString(c.getColumnIndex("ars_id"))
                + " " + c.getString(c.getColumnIndex("station_name")));
        c.close();
    }

    @Test
    public void innerCircleGoesBelowAndArrivalCodesBecomeMessages() throws Exception {
        BSRSubwayArrivalActivity a = open("1002", "강남");
        // On this line the 외선 trains go to the upper list and the 내선 trains to the lower one. The
        // lower list has a single row here.
        assertEquals(List.of("221 교대 방면", "이번열차 외선 교대행 전역 도착 [역삼]", "다음열차 외선 교대행 [4]번째 전역 [종합운동장]"), list(a, true));
        assertEquals(List.of("223 역삼 방면", "이번열차 내선 잠실행 전역 출발 [교대]"), list(a, false));
    }
}
