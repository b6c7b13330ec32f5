/*
 * Tests the screen that lists subway stations near a point, which is passed as gpsY/gpsX extras
 * with call_type 200. row binds one RecyclerView row off-screen through the adapter's own holder.
 * started reads the next Intent the activity launched and returns its short class name and the
 * named extras. The first test checks the order of the stations and the three click targets on a
 * row. The second test points the subway API at a refusing path and expects the server error toast
 * with no list.
 */
package com.galvedex.busrogg.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRSubwayNearbyActivity;
import com.galvedex.busrogg.activity.BSRSubwayNearbyMapActivity;
import com.galvedex.busrogg.adapter.SubwayNearbyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 13: the subway stations around a point (BSRSubwayNearbyActivity, call_type 200). */
@RunWith(RobolectricTestRunner.class)
public class SubwayNearbyTest {

    @Before
    public void server() throws Exception {
        AppDriver.startServer();
    }

    /** Opened as the bus stop screen opens it: the stop's WGS84 position, here by 판교. */
    static BSRSubwayNearbyActivity open() throws Exception {
        // gpsY carries the latitude and gpsX the longitude, both as strings.
        BSRSubwayNearbyActivity a = AppDriver.open(BSRSubwayNearbyActivity.class,
                new Intent().putExtra("call_type", 200).putExtra("gpsY", "37.3948").putExtra("gpsX", "127.1112"));
        AppDriver.run(8000, 1500);
        return a;
    }

    static View row(BSRSubwayNearbyActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        SubwayNearbyAdapter adapter = (SubwayNearbyAdapter) rv.getAdapter();
        // View type 0 is passed for every position. Binding a fresh holder gives the row's views
        // as drawn, without scrolling the list.
        SubwayNearbyAdapter.NearbyViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, i);
        return h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String started(Activity a, String... extras) {
        // getNextStartedActivity removes the Intent from the queue, so each call reads the next
        // launch. If nothing was started, it returns null and the next line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        // A short name such as ".activity.BSRSubwayArrivalActivity" becomes
        // "BSRSubwayArrivalActivity".
        StringBuilder s = new StringBuilder(next.getComponent().getShortClassName().replace(".activity.", ""));
        for (String e : extras) {
            // Extras are appended as their raw values, so an int extra such as staOrd prints as
            // its number.
            s.append(' ').append(next.getExtras().get(e));
        }
        return s.toString();
    }

    @Test
    public void nearestStationsFirstEachOpensLineArrivalsAndMap() throws Exception {
        BSRSubwayNearbyActivity a = open();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount(); i++) {
            View r = row(a, i);
            rows.add(text(r, R.id.tv_line) + " " + text(r, R.id.tv_station_id) + " " + text(r, R.id.tv_station_name));
        }
        // The expected order is by distance from the point. A station served by two lines appears
        // once per line, each with its own code.
        assertEquals(List.of("신분당선 305 판교", "경강선 101 판교", "경강선 102 이매", "분당선 203 이매", "분당선 204 서현",
                "분당선 205 수내", "분당선 202 야탑", "분당선 206 정자", "신분당선 306 정자", "8호선 824 모란"), rows);
        // In this mode the back button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ib_back).getVisibility());

        View first = row(a, 0);
        // The row has three targets. The row itself opens arrivals, the line label opens that
        // line's station list, and the map button opens the map with name, code and order.
        first.performClick();
        assertEquals("BSRSubwayArrivalActivity 1077 판교", started(a, "subway_id", "station_name"));
        first.findViewById(R.id.tv_line).performClick();
        assertEquals("BSRSubwayStationListActivity 1077 신분당선", started(a, "subway_id", "subway_name"));
        first.findViewById(R.id.ib_station_map).performClick();
        // peek leaves the Intent queued, so started can still consume it on the next line, while
        // this reference is kept to open the map screen.
        Intent map = shadowOf(a).peekNextStartedActivity();
        assertEquals("BSRSubwayNearbyMapActivity 판교 305 1", started(a, "stName", "arsId", "staOrd"));
        Activity m = AppDriver.open(BSRSubwayNearbyMapActivity.class, map);
        AppDriver.run(3000, 1000);
        // The map header shows the station name with 역 added.
        assertEquals("판교역", text(m.getWindow().getDecorView(), R.id.tv_header_title));
    }

    @Test
    public void aRefusedKeyShowsTheSubwayServerError() throws Exception {
        String api = System.getProperty("busrogg.api.subway");
        // the key the app sends lands after this prefix, so the server sees "refused" as the key
        System.setProperty("busrogg.api.subway", api + "/api/subway/refused");
        try {
            BSRSubwayNearbyActivity a = open();
            assertEquals(a.getString(R.string.msg_server_error_subway), ShadowToast.getTextOfLatestToast());
            // When the request is refused, no adapter is ever set, so the list shows nothing.
            assertNull(((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter());
        } finally {
            // The property is restored in finally, so later tests use the normal path even if an
            // assertion fails.
            System.setProperty("busrogg.api.subway", api);
        }
    }
}
