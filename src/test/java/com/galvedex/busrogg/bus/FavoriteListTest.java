/*
 * Seeds favourites into the app's UserDataStore, starts the app and checks the favourites list on
 * the main screen. Each favourite type has its own row layout and opens its own screen: ST for a
 * stop, BS for a route, SW_LINE and SW_STATION for subway items. A memo, a drag reorder and a
 * deletion made through the list are all checked to stay in the store. Favourites must be added
 * before BusScreens.start, so that the list is built from them.
 */
package com.galvedex.busrogg.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.adapter.FavoriteListAdapter;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {

    /**
     * Taken when the test instance is built, from the Application Robolectric made for this test.
     */
    private final CommonAppMgr app = (CommonAppMgr) RuntimeEnvironment.getApplication();
    private final UserDataStore store = app.getDataManager();

    /**
     * Fields a type does not use are passed as empty strings; a route favourite, for example, has
     * no stop.
     */
    private void add(String type, String arsId, String stationId, String name, String routeId, String routeName, String routeType) {
        FavoriteItem item = new FavoriteItem();
        item.setDataType(type);
        item.setArsId(arsId);
        item.setStationId(stationId);
        item.setStationName(name);
        item.setBusRouteId(routeId);
        item.setBusRouteName(routeName);
        item.setBusRouteType(routeType);
        store.insertFavorite(item);
    }

    private static RecyclerView list(BSRMainActivity main) {
        return main.findViewById(R.id.rv_list);
    }

    /**
     * A detached, freshly bound row. It suits text reads and the clicks that start activities, but
     * not gestures on the list.
     */
    private static FavoriteListAdapter.ViewHolder row(RecyclerView list, int position) {
        return BusScreens.row(list, position);
    }

    /** A row the list has laid out. */
    private FavoriteListAdapter.ViewHolder holder(RecyclerView list, int position) {
        // The row the list itself holds. The memo, drag and delete steps need it because they act
        // on the list's own views. It gives null for a position the list has not laid out.
        return (FavoriteListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void eachFavouriteShowsItsRowAndOpensItsScreen() throws Exception {
        add("ST", "29101", "228000101", "상현역", "", "", "");
        add("BS", "", "", "", "200000111", "3000", "11");
        add("SW_LINE", "1002", "", "", "", "", "");
        add("SW_STATION", "1002", "", "강남", "", "", "");
        RecyclerView list = list(BusScreens.start());

        assertEquals("상현역|29-101", BusScreens.texts(row(list, 0).stationLayout));
        assertEquals("3000|[직행좌석형 시내버스]", BusScreens.texts(row(list, 1).busLayout));
        assertEquals("2호선", BusScreens.texts(row(list, 2).subwayLineLayout));
        assertEquals("2호선|강남", BusScreens.texts(row(list, 3).subwayStationLayout));

        // Stop and route rows are tapped on their inner layouts; subway rows are tapped on the
        // whole row.
        View[] taps = {row(list, 0).stationLayout, row(list, 1).busLayout, row(list, 2).rowLayout, row(list, 3).rowLayout};
        String[] expected = {"BSRBusStationArrivalActivity stationId=228000101 stName=상현역 mobileNo=29101",
                "BSRBusInfoActivity busRouteId=200000111 busRouteNm=3000 busRouteType=11",
                "BSRSubwayStationListActivity subway_id=1002 subway_name=2호선",
                "BSRSubwayArrivalActivity subway_id=1002 station_name=강남"};
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            // The regex drops the class name and every "=value", leaving only the keys. For
            // example, "BSRBusInfoActivity busRouteId=200000111 busRouteNm=3000 busRouteType=11"
            // becomes "busRouteId busRouteNm busRouteType". opened then rebuilds the same line
            // from the intent that was actually started.
            assertEquals(expected[i], BusScreens.opened(expected[i].replaceAll("^\\S+ |=\\S+", "").split(" ")));
        }
    }

    @Test
    public void memoDeleteAndDragReorderAreKeptInTheStore() throws Exception {
        add("ST", "29101", "228000101", "상현역", "", "", "");
        add("ST", "02104", "203000104", "광교중앙역", "", "", "");
        add("BS", "", "", "", "200000111", "3000", "11");
        BSRMainActivity main = BusScreens.start();
        RecyclerView list = list(main);

        holder(list, 1).stationMemoButton.performClick();
        AlertDialog memo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) memo.findViewById(R.id.et_team_name)).setText("  출근  ");
        memo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BusScreens.settle();
        assertEquals("광교중앙역|02-104|출근", BusScreens.texts(holder(list, 1).stationLayout));

        // Long-press the first row, drag it onto the second and let go.
        View first = holder(list, 0).itemView, second = holder(list, 1).itemView;
        float x = first.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // The press lands 5 pixels inside the first row's top edge.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, first.getTop() + 5, 0));
        // Idling past the long-press timeout, with 200 ms to spare, lets the long press fire and
        // start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Two moves to 5 pixels above the second row's bottom, then a release, swap the two
            // stop rows. 광교중앙역 is now at 0 and 상현역 at 1.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, second.getBottom() - 5, 0));
        }
        BusScreens.settle();

        // The delete on row 0, now 광교중앙역, is cancelled with the negative button, so the row stays.
        holder(list, 0).deleteStationButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Row 2 is the route. Its confirm dialog is titled with the route name, and the positive
        // button removes it.
        holder(list, 2).deleteBusButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3000", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BusScreens.settle();

        // Two rows remain, in the dragged order, and the memo still shows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("광교중앙역|02-104|출근", BusScreens.texts(holder(list, 0).stationLayout));
        assertEquals("상현역|29-101", BusScreens.texts(holder(list, 1).stationLayout));
    }
}
