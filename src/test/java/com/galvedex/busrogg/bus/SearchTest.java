/*
 * Drives the main screen's search tab end to end. openSearchTab starts the app, moves the pager to
 * the search page and keeps the toolbar's search view, so it must run before anything else. Every
 * later submit reuses that view. submit types a query and presses search. list finds the result
 * list of a given fragment, and shown turns that list into text rows or into the message shown in
 * its place. One test searches stops by number and by name, then switches to the route tab and
 * searches routes. The other fills the recent-search history, then reruns and deletes entries from
 * it.
 */
package com.galvedex.busrogg.bus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.fragment.BusListFragment;
import com.galvedex.busrogg.fragment.StationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BSRMainActivity main;
    private SearchView searchView;

    /** Starts the app and opens the search tab with its search bar. */
    private void openSearchTab() throws Exception {
        main = BusScreens.start();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        BusScreens.settle();
        // This one search view serves both the station tab and the route tab, since submit is used
        // for both.
        searchView = (SearchView) ((Toolbar) main.findViewById(R.id.tb_toobar)).getMenu().findItem(R.id.menu_main_search).getActionView();
    }

    private void submit(String query) throws Exception {
        searchView.setQuery(query, true);
        BusScreens.settle();
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Returns the first matching fragment, and that fragment's view must already exist
                // here.
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        // Fails the test with the fragment's class name when no attached fragment has that type.
        throw new AssertionError(type.getSimpleName());
    }

    /** The texts of the rows a list shows, one row a line; or the message shown in its place. */
    private static String shown(RecyclerView list) {
        // A hidden list means there are no results; its parent's texts then hold the message shown
        // instead, such as the one checked after searching 없는역.
        if (list.getVisibility() != View.VISIBLE) {
            return BusScreens.texts((View) list.getParent());
        }
        StringBuilder s = new StringBuilder();
        // Each row's texts are joined by | and end with a newline, so a search for 02-104 gives
        // one line, 광교중앙역|02-104|중앙차로.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            s.append(BusScreens.texts(BusScreens.row(list, i).itemView)).append('\n');
        }
        return s.toString();
    }

    @Test
    public void stationsByNumberOrNameAndRoutesByNameOpenTheirScreens() throws Exception {
        openSearchTab();
        // A stop number written with its hyphen matches exactly one stop.
        submit("02-104");
        RecyclerView stations = list(StationListFragment.class);
        assertEquals("광교중앙역|02-104|중앙차로\n", shown(stations));
        submit("아주");
        // A part of a name matches both 아주대학교 stops, listed as 02-103 before 02-106.
        assertEquals("아주대학교|02-103\n아주대학교|02-106\n", shown(stations));
        BusScreens.row(stations, 1).itemView.findViewById(R.id.ll_station).performClick();
        // mobileNo carries the stop number without its hyphen: row 1 is 02-106 and is sent as
        // 02106.
        assertEquals("BSRBusStationArrivalActivity stationId=203000106 stName=아주대학교 mobileNo=02106",
                BusScreens.opened("stationId", "stName", "mobileNo"));
        submit("없는역");
        assertEquals("검색 결과가 없습니다.", shown(stations));

        // After switching to the bus tab the same search view is used; the query 1 matches both
        // 13-1 and 8100, which each contain a 1.
        main.findViewById(R.id.ll_tab_bus).performClick();
        BusScreens.settle();
        submit("1");
        RecyclerView routes = list(BusListFragment.class);
        assertEquals("13-1|[일반형시내버스] |수원역| ↔ |영통역|첫차 : 05:00|막차 : 23:20\n"
                + "8100|[광역급행형시내버스] |죽전역| ↔ |성남시청|첫차 : 05:30|막차 : 23:00\n", shown(routes));
        BusScreens.row(routes, 1).itemView.performClick();
        assertEquals("BSRBusInfoActivity busRouteId=206000114 busRouteNm=8100 busRouteType=14",
                BusScreens.opened("busRouteId", "busRouteNm", "busRouteType"));
    }

    @Test
    public void recentSearchesShowTheFiveNewestAndRerunOrDelete() throws Exception {
        openSearchTab();
        // Seven searches are stored so that the history holds more entries than the five it shows.
        for (String number : new String[]{"02101", "02102", "02103", "02104", "02105", "02106", "02107"}) {
            submit(number);
        }
        // Once the query field has focus, the recent-search list is expected to be visible, newest
        // first.
        searchView.findViewById(R.id.search_src_text).requestFocus();
        BusScreens.settle();
        ListView recent = main.findViewById(R.id.lv_recent_search);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals("02107|02106|02105|02104|02103", rows(recent));

        // Clicking 02105 reruns that search, so the station list shows that stop.
        recent.getAdapter().getView(2, null, recent).findViewById(R.id.ll_row).performClick();
        BusScreens.settle();
        assertEquals("광교중앙역|02-105|중앙차로\n", shown(list(StationListFragment.class)));

        // The adapter is read before the list is shown again, so index 1 is still 02106 from the
        // old order. Deleting it and refocusing gives 02105 moved to the top and 02106 gone, with
        // no older search such as 02102 taking the freed place.
        View row = recent.getAdapter().getView(1, null, recent);
        row.findViewById(R.id.ib_delete).performClick();
        searchView.clearFocus();
        searchView.findViewById(R.id.search_src_text).requestFocus();
        BusScreens.settle();
        assertEquals("02105|02107|02104|02103", rows((ListView) main.findViewById(R.id.lv_recent_search)));
    }

    /**
     * Joins the adapter's items with | in list order, with no separator before the first item.
     */
    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(i == 0 ? "" : "|").append(list.getAdapter().getItem(i));
        }
        return s.toString();
    }
}
