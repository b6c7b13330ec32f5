/*
 * Tests the line screen, which lists a line's stations with the trains on them and is keyed by the
 * subway_id and subway_name extras. row binds one station row through the adapter's holder and
 * returns its data binding. rows reduces each row to "left>station<right" using only the visible
 * train markers, so a whole line compares in one assertion. Other tests check the connector height
 * at a fixed density, which side the up trains take on a line other than 1002, and that an empty
 * answer is retried before an error shows. The last test swaps the shared static request queue and
 * must put it back.
 */
package com.galvedex.busrogg.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.NoCache;
import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRSubwayStationListActivity;
import com.galvedex.busrogg.adapter.SubwayStationAdapter;
import com.galvedex.busrogg.binding.StationInfoBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 11: the stations of a line with the trains on them (BSRSubwayStationListActivity). */
@RunWith(RobolectricTestRunner.class)
public class SubwayStationListTest {

    @Before
    public void server() throws Exception {
        AppDriver.startServer();
    }

    static BSRSubwayStationListActivity open(String id, String name) throws Exception {
        BSRSubwayStationListActivity a = AppDriver.open(BSRSubwayStationListActivity.class,
                new Intent().putExtra("subway_id", id).putExtra("subway_name", name));
        AppDriver.run(8000, 1500);
        return a;
    }

    /** The row of station i as the list draws it. */
    static StationInfoBinding row(BSRSubwayStationListActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        SubwayStationAdapter adapter = (SubwayStationAdapter) rv.getAdapter();
        // View type 0 is passed for every position. A fresh holder bound to position i gives that
        // row as drawn.
        SubwayStationAdapter.StationViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, i);
        return h.binding;
    }

    /** Each row as "down train's terminal > station < up train's terminal" ("" where no train is shown). */
    static List<String> rows(BSRSubwayStationListActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount(); i++) {
            StationInfoBinding b = row(a, i);
            // A marker counts only when its root layout is VISIBLE. A hidden marker adds "" even
            // if its text still holds a terminal.
            out.add((b.includeLeft.rootLayout.getVisibility() == View.VISIBLE ? b.includeLeft.terminalText.getText() : "")
                    + ">" + b.tvStationName.getText() + "<"
                    + (b.includeRight.rootLayout.getVisibility() == View.VISIBLE ? b.includeRight.terminalText.getText() : ""));
        }
        return out;
    }

    @Test
    public void lineShowsStationsWithTrainsKeepsFavouriteAndOpensArrivals() throws Exception {
        BSRSubwayStationListActivity a = open("1002", "2호선");
        // 1002: updnLine "1" (외선, towards 교대) is the up side on the right, "0" (내선, towards 잠실) the left
        List<String> expected = List.of("잠실>교대<", ">강남<", ">역삼<교대", "잠실>선릉<", ">삼성<", ">종합운동장<교대", "잠실>잠실새내<", ">잠실<");
        assertEquals(expected, rows(a));

        a.findViewById(R.id.btn_refresh).performClick();
        AppDriver.run(5000, 1000);
        // Refresh loads the same data again, so the rows must match the first load exactly, with
        // no doubled or lost trains.
        assertEquals(expected, rows(a));

        a.findViewById(R.id.btn_favorite).performClick();
        a.findViewById(R.id.btn_favorite).performClick();
        // After two clicks there must be exactly one favourite, and its ars_id column holds the
        // line id 1002.
        Cursor c = ((CommonAppMgr) a.getApplication()).getDataManager().getFavorites();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("SW_LINE 1002", c.getString(c.getColumnIndex("data_type")) + " " + c.getString(c.getColumnIndex("ars_id")));
        c.close();

        // Row 1 is the second station. Tapping it opens arrivals with the line id and that
        // station's name.
        row(a, 1).layoutStation.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("BSRSubwayArrivalActivity 1002 강남", next.getComponent().getShortClassName().replace(".activity.", "")
                + " " + next.getStringExtra("subway_id") + " " + next.getStringExtra("station_name"));
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void lineConnectorsScaleByTheExactDensity() throws Exception {
        // 420dpi gives a density of 420/160 = 2.625, so 6 × 2.625 = 15.75. The int cast truncates
        // this to 15, and that is the height expected, not a rounded 16.
        assertEquals((int) (6 * 2.625f), row(open("1002", "2호선"), 0).ivLineTop.getLayoutParams().height);
    }

    @Test
    public void onOtherLinesUpdnLineZeroIsTheUpSide() throws Exception {
        // 신분당선 runs 강남 (first) to 광교 (last): "0" trains head for 강남 and belong on the right
        assertEquals(List.of("광교>강남<", ">양재<강남", ">양재시민의숲<", "광교>청계산입구<", ">판교<강남", ">정자<", "광교>미금<",
                ">동천<강남", ">수지구청<", "광교>성복<", ">상현<강남", ">광교중앙<", ">광교<"), rows(open("1077", "신분당선")));
    }

    @Test
    public void aNullAnswerIsAskedForFiveMoreTimesThenServerError() throws Exception {
        // Counts every request that reaches the network stub below.
        AtomicInteger asked = new AtomicInteger();
        RequestQueue real = CommonAppMgr.requestQueue;
        // The stub answers every request with an empty body. One network thread handles the
        // requests one at a time.
        RequestQueue nulls = new RequestQueue(new NoCache(), r -> {
            asked.incrementAndGet();
            return new NetworkResponse(new byte[0]);
        }, 1, new ExecutorDelivery(new Handler(Looper.getMainLooper())) {
            @Override
            public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
                // Every response is replaced by a success that carries null, whatever the request
                // was. This null answer is what the screen must retry.
                super.postResponse(request, Response.success(null, null), runnable);
            }
        });
        // A Volley queue dispatches nothing until it is started.
        nulls.start();
        // The screen takes its queue from this static field, as the count below shows, so
        // replacing it routes all the screen's requests here.
        CommonAppMgr.requestQueue = nulls;
        try {
            open("1002", "2호선");
            // One first request plus five retries gives 6 requests.
            assertEquals(6, asked.get());
            assertEquals("서버 오류", ShadowToast.getTextOfLatestToast());
        } finally {
            nulls.stop();
            // Restoring in finally keeps later tests on the real queue even if an assertion fails.
            CommonAppMgr.requestQueue = real;
        }
    }
}
