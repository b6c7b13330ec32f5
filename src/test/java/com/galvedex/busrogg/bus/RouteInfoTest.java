/*
 * Opens the route screen for route 200000111 with staOrd "4", through an intent built as the app's
 * own screens build it. It checks the header texts, the twenty stop rows with their live buses and
 * section-speed colours, and the scroll the slider causes. It also checks a stop tap, the
 * favourite button, and the refresh button both at the server's normal time and at a time when no
 * bus runs. BusScreens.start runs first so that the intro's setup is done before the route screen
 * opens. StandInServer.clock is a static field, so the last part restores it in a finally block.
 */
package com.galvedex.busrogg.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusInfoActivity;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.standin.StandInServer;
import com.github.florent37.androidslidr.Slidr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RouteInfoTest {

    @Test
    public void routeShowsItsHeaderStopsAndLiveBuses() throws Exception {
        BusScreens.start();
        BSRBusInfoActivity screen = AppDriver.open(BSRBusInfoActivity.class, new Intent().putExtra("busRouteId", "200000111")
                .putExtra("busRouteNm", "3000").putExtra("busRouteType", "11").putExtra("staOrd", "4"));
        BusScreens.settle();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // All visible header texts, in layout order.
        assertEquals("수원역 ~ 판교역|[직행좌석형 시내버스]|수원,용인,성남|18분|12분|05:20|22:30|05:47|22:57|3000",
                BusScreens.texts(screen.findViewById(R.id.toolbar_layout)));
        assertEquals(20, list.getAdapter().getItemCount());
        // Each line holds a row's texts, then the hex colour of its section-speed bar. Rows with a
        // bus list its vehicle number, its seats and "저상" before the stop.
        assertEquals("아주대학교|02-103 fdd227\n1777|33석|저상|광교중앙역|02-104 5bdc4e\n2432|32석|미금역|07-101 5bdc4e\n"
                + "판교역|07-103|회차 5bdc4e\n2301|27석|미금역|07-105 5bdc4e\n2170|22석|저상|광교중앙역|02-105 fdd227\n"
                + "수원역|02-108 cccccc\n", rows(list, 2, 3, 7, 9, 11, 15, 18));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // On opening, the list is scrolled so that position 2 is the first row shown.
        assertEquals(2, layout.findFirstVisibleItemPosition());

        Slidr bar = screen.findViewById(R.id.slidr);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A press and release at the middle of the slider move the list, so position 9 becomes
            // the first row shown.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        BusScreens.settle();
        assertEquals(9, layout.findFirstVisibleItemPosition());

        // The tap goes to a detached, bound row. Its listener still opens arrivals for 광교중앙역.
        BusScreens.row(list, 3).itemView.findViewById(R.id.ll_row).performClick();
        assertEquals("BSRBusStationArrivalActivity stationId=203000104 stName=광교중앙역 mobileNo=02104",
                BusScreens.opened("stationId", "stName", "mobileNo"));

        // After two taps the route is a favourite, with exactly one favourite row in the store.
        screen.findViewById(R.id.fab_favorite_bus).performClick();
        screen.findViewById(R.id.fab_favorite_bus).performClick();
        UserDataStore store = ((CommonAppMgr) screen.getApplication()).getDataManager();
        assertTrue(store.isFavorite("BS", "200000111"));
        assertEquals(1, store.getFavorites().getCount());

        View refresh = screen.findViewById(R.id.fab_refresh_bus);
        refresh.performClick();
        // The button stays disabled and the loading bar shows while the refresh is pending; both
        // reset once the looper settles.
        assertFalse(refresh.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_loading).getVisibility());
        BusScreens.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loading).getVisibility());
        assertEquals("1777|33석|저상|광교중앙역|02-104 5bdc4e\n", rows(list, 3));

        Clock morning = StandInServer.clock;
        // The offset comment gives 02:30, so the unshifted clock reads 08:30.
        StandInServer.clock = Clock.offset(morning, Duration.ofHours(-6)); // 02:30: no bus runs
        try {
            refresh.performClick();
            BusScreens.settle();
            // At 02:30 the row keeps its stop texts and colour but lists no bus.
            assertEquals("광교중앙역|02-104 5bdc4e\n", rows(list, 3));
        } finally {
            // The clock is static and shared, so it is restored even when an assertion fails.
            StandInServer.clock = morning;
        }
    }

    /** The texts and the section speed colour of the stop rows at these positions, one a line. */
    private static String rows(RecyclerView list, int... positions) {
        StringBuilder s = new StringBuilder();
        for (int i : positions) {
            View row = BusScreens.row(list, i).itemView;
            // Masking with 0xffffff drops the alpha byte, so 0xff5bdc4e prints as "5bdc4e".
            // toHexString does not pad, so a colour with a leading zero prints fewer than six
            // digits.
            int speed = ((ColorDrawable) row.findViewById(R.id.iv_section_speed).getBackground()).getColor();
            s.append(BusScreens.texts(row)).append(' ').append(Integer.toHexString(speed & 0xffffff)).append('\n');
        }
        return s.toString();
    }
}
