/*
 * Exercises the stop arrival screen. open starts the app and opens arrivals for one stop, and
 * buses reads only the bus rows between the list's header rows and its footer. The first test
 * checks the initial order, the sort toggle, opening a route, adding a favourite and refreshing.
 * The second test feeds rows straight to the adapter to check each arrival message. It then stores
 * a sort preference and runs the screen's own ArrivalLoadTask to check both sort orders. Both
 * tests depend on open having set screen and list first.
 */
package com.galvedex.busrogg.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.adapter.StationArrivalAdapter;
import com.galvedex.busrogg.model.BusArrivalList;
import com.galvedex.busrogg.model.InfoBusArrival;
import com.galvedex.busrogg.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StationArrivalTest {

    private BSRBusStationArrivalActivity screen;
    private RecyclerView list;

    /** Starts the app and opens the arrivals of 수원시청 (02102), served by 3000 and 13-1. */
    private void open() throws Exception {
        BusScreens.start();
        screen = AppDriver.open(BSRBusStationArrivalActivity.class, new Intent()
                .putExtra("stationId", "203000102").putExtra("stName", "수원시청").putExtra("mobileNo", "02102"));
        BusScreens.settle();
        list = screen.findViewById(R.id.rv_list);
    }

    /** The bus rows shown, one a line (the list's first two rows are the air card and the sort bar, its last the footer). */
    private String buses() {
        StringBuilder s = new StringBuilder();
        // Starts at index 2 and stops one short of the item count, so with two buses plus the
        // three extra rows it reads indices 2 and 3.
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            s.append(BusScreens.texts(BusScreens.row(list, i).itemView)).append('\n');
        }
        return s.toString();
    }

    @Test
    public void arrivalsAreShownSortedOnToggleRefreshedAndOpenTheRoute() throws Exception {
        open();
        // Before any toggle, 3000 is listed above 13-1 even though 13-1 is the one arriving soon.
        assertEquals("3000|[상행] 판교역 방향|출발대기|도착정보 없음|하차알림\n"
                + "13-1|[상행] 영통역 방향|곧 도착|도착정보 없음|일반버스|하차알림\n", buses());

        // Row 1 is the sort bar. After the toggle its label ends in 도착순, and 13-1, which is
        // arriving soon, moves to the first bus row.
        BusScreens.row(list, 1).itemView.findViewById(R.id.ll_sort).performClick();
        BusScreens.settle();
        assertTrue(BusScreens.texts(BusScreens.row(list, 1).itemView).endsWith("|도착순"));
        assertEquals("13-1|[상행] 영통역 방향|곧 도착|도착정보 없음|일반버스|하차알림\n"
                + "3000|[상행] 판교역 방향|출발대기|도착정보 없음|하차알림\n", buses());

        // Row 2 is now 13-1, and its route button sends staOrd=2 along with the route fields.
        BusScreens.row(list, 2).itemView.findViewById(R.id.ll_route_info).performClick();
        assertEquals("BSRBusInfoActivity busRouteId=200000112 busRouteNm=13-1 busRouteType=13 staOrd=2",
                BusScreens.opened("busRouteId", "busRouteNm", "busRouteType", "staOrd"));

        // Two clicks still leave the stop a favourite with exactly one entry, as checked through
        // the app's data manager.
        screen.findViewById(R.id.fab_favorite).performClick();
        screen.findViewById(R.id.fab_favorite).performClick();
        CommonAppMgr app = (CommonAppMgr) RuntimeEnvironment.getApplication();
        assertTrue(app.getDataManager().isFavorite("ST", "203000102"));
        assertEquals(1, app.getDataManager().getFavorites().getCount());

        View refresh = screen.findViewById(R.id.fab_refresh);
        // While the refresh runs, the button is disabled and the progress bar is shown. After
        // settle the bar is gone and 13-1 still leads, so the toggled order survives a refresh.
        refresh.performClick();
        assertFalse(refresh.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_loading).getVisibility());
        BusScreens.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loading).getVisibility());
        assertTrue(buses().startsWith("13-1|"));
    }

    private static InfoBusArrival arrival(String flag, String time1, String stops1, String lowPlate, String seats1,
                                          String time2, String stops2) {
        InfoBusArrival a = new InfoBusArrival();
        // The flag is also used as the route name, so each row starts with its own flag and the
        // rows can be told apart in buses().
        a.setRouteNm(flag);
        a.setFlag(flag);
        a.setPredictTime1(time1);
        a.setLocationNo1(stops1);
        a.setLowPlate1(lowPlate);
        a.setRemainSeatCnt1(seats1);
        a.setPredictTime2(time2);
        a.setLocationNo2(stops2);
        a.setRemainSeatCnt2("0");
        return a;
    }

    private static BusArrivalList bus(String stationId, String routeId, String predictTime) {
        BusArrivalList b = new BusArrivalList();
        b.setStationId(stationId);
        b.setRouteId(routeId);
        b.setFlag("RUN");
        b.setPredictTime1(predictTime);
        return b;
    }

    /** The route names of the bus rows shown after the screen's own load task has sorted these arrivals. */
    private String sorted(String order) throws Exception {
        // The order is stored as the label text the screen shows, taken from the string resources,
        // and it is set before the task runs.
        new PrefsHelper(screen).putStringPref("arrival_list_order", screen.getString(order.equals("time") ? R.string.text_sort_time : R.string.text_sort_route));
        ArrayList<BusArrivalList> buses = new ArrayList<>();
        // 200000112 is 13-1 and 206000114 is 8100. The predicted times are 7, none, 12 and 3. The
        // time order 55, 3000, 8100, 13-1 therefore makes 200000113 route 55 and 200000111 route
        // 3000, and a missing time sorts last.
        buses.add(bus("203000102", "200000111", "7"));
        buses.add(bus("203000102", "200000112", ""));
        // Rows for stops other than 203000102 still all appear in the expected output.
        buses.add(bus("228000107", "206000114", "12"));
        buses.add(bus("203000104", "200000113", "3"));
        screen.new ArrivalLoadTask(buses).execute();
        BusScreens.settle();
        // Cuts each row from its first | to the end of the line and turns newlines into spaces,
        // which leaves the route names followed by a trailing space.
        return buses().replaceAll("\\|[^\\n]*", "").replace('\n', ' ');
    }

    @Test
    public void arrivalMessagesAndSortOrders() throws Exception {
        open();
        ArrayList<InfoBusArrival> rows = new ArrayList<>();
        // RUN with 1 minute shows 곧 도착 and 5 seats, the next bus as 9분 후 [4번째 전], and lowPlate 1
        // as 저상버스. PASS with 2 minutes and 3 stops shows 2분 후 [3번째 전]; -1 seats adds nothing and
        // lowPlate 0 gives 일반버스. STOP and WAIT show 운행종료 and 출발대기, and an empty lowPlate gives no
        // bus type.
        rows.add(arrival("RUN", "1", "1", "1", "5", "9", "4"));
        rows.add(arrival("PASS", "2", "3", "0", "-1", "", ""));
        rows.add(arrival("STOP", "", "", "", "", "", ""));
        rows.add(arrival("WAIT", "", "", "", "0", "", ""));
        ((StationArrivalAdapter) list.getAdapter()).setArrivals(rows);
        assertEquals("RUN|곧 도착| / 5석 남음|9분 후 [4번째 전]|저상버스|하차알림\n"
                + "PASS|2분 후 [3번째 전]|도착정보 없음|일반버스|하차알림\n"
                + "STOP|운행종료|도착정보 없음|하차알림\n"
                + "WAIT|출발대기|도착정보 없음|하차알림\n", buses());
        // The arriving-soon marker shows on the RUN row at 1 minute and not on the PASS row at 2
        // minutes.
        assertEquals(View.VISIBLE, BusScreens.row(list, 2).itemView.findViewById(R.id.v_arriving_soon).getVisibility());
        assertEquals(View.GONE, BusScreens.row(list, 3).itemView.findViewById(R.id.v_arriving_soon).getVisibility());

        assertEquals("55 3000 8100 13-1 ", sorted("time"));
        // Route order is not plain string order: 3000 comes before 13-1, and 55 comes last.
        assertEquals("3000 13-1 8100 55 ", sorted("route"));
    }
}
