/*
 * Tests the home-screen widget and its arrivals dialog. @Before runs the intro screen so the app
 * stores its key and base data, then clears the launches the intro queued so each test reads only
 * its own. The main test stores a route favourite and a stop favourite, configures a widget
 * through the configure activity, checks the widget's prefs and views, opens the dialog from a
 * widget click, and deletes the widget. Two more tests open the dialog directly, once for a stop
 * with no arrivals and once to check a reused row.
 */
package com.galvedex.busrogg.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRIntroActivity;
import com.galvedex.busrogg.model.FavoriteItem;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 19: the home-screen widget for a favourite stop; job 20: the dialog's banner. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

    private CommonAppMgr app;

    /** The first start stores the service key and installs the base info. */
    @Before
    public void firstStart() throws Exception {
        AppDriver.startServer();
        app = (CommonAppMgr) RuntimeEnvironment.getApplication();
        AppDriver.open(BSRIntroActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.run(15000, 1500);
        // Without clearing, the intro's own launches would be the first ones the widget test
        // reads.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void configuredWidgetShowsTheStopAndOpensItsArrivals() throws Exception {
        FavoriteItem route = new FavoriteItem();
        route.setBusRouteId("200000111");
        route.setBusRouteName("3000");
        route.setBusRouteType("11");
        route.setDataType("BS");
        app.getDataManager().insertFavorite(route);
        FavoriteItem stop = new FavoriteItem();
        stop.setArsId("02102");
        stop.setStationId("203000102");
        stop.setStationName("수원시청");
        stop.setDataType("ST");
        app.getDataManager().insertFavorite(stop);

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(BSRAppWidget.class, R.layout.bsr_app_widget);
        Activity config = AppDriver.open(BSRAppWidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ListView favourites = config.findViewById(R.id.lv_favorite);
        // Two favourites were stored, a route and a stop, but the configure list shows one, so
        // only the stop favourite is offered.
        assertEquals(1, favourites.getAdapter().getCount());
        // A click on the single row finishes configuration. The result is RESULT_OK with the
        // widget id, and the stop's station id is stored under a key ending in that id.
        favourites.performItemClick(favourites.getAdapter().getView(0, null, favourites), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        SharedPreferences prefs = app.getSharedPreferences(BSRAppWidget.class.getName(), Context.MODE_PRIVATE);
        assertEquals("203000102", prefs.getString("widget_st_id" + id, null));

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("수원시청", text(widget, R.id.tv_station_name));
        // The ars id 02102 is shown with a dash after its first two digits.
        assertEquals("02-102", text(widget, R.id.tv_ars_id));
        widget.findViewById(R.id.ll_widget).performClick();
        // The Intent from the widget click carries what the dialog needs to load that stop.
        Activity dialog = AppDriver.open(BSRWidgetDialogActivity.class, shadowOf(app).getNextStartedActivity());
        AppDriver.run(10000, 1500);
        ListView arrivals = dialog.findViewById(R.id.lv_info);
        assertEquals(2, arrivals.getAdapter().getCount());
        assertEquals("3000", text(arrivals.getAdapter().getView(0, null, arrivals), R.id.tv_route_name));
        assertEquals("13-1", text(arrivals.getAdapter().getView(1, null, arrivals), R.id.tv_route_name));
        AdView banner = (AdView) ((ViewGroup) dialog.findViewById(R.id.fl_ad_view)).getChildAt(0);
        // measure(0, 0) passes UNSPECIFIED specs, and the banner must still come out as wide as
        // the screen.
        banner.measure(0, 0);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, banner.getMeasuredWidth());

        shadowOf(manager).getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        // Deleting the widget must remove every entry it wrote, leaving the prefs file empty.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void stopWithoutArrivalsClosesTheDialog() throws Exception {
        Activity dialog = AppDriver.open(BSRWidgetDialogActivity.class,
                new Intent().putExtra("stationId", "203999999").putExtra("stName", "없는 정류장").putExtra("mobileNo", "02999"));
        AppDriver.run(10000, 1500);
        assertEquals("해당 정류소의 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        // With nothing to show, the dialog finishes itself after the toast.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aReusedRowShowsNoSeatsForABusWithoutACount() throws Exception {
        Activity dialog = AppDriver.open(BSRWidgetDialogActivity.class,
                new Intent().putExtra("stationId", "203000105").putExtra("stName", "정류장").putExtra("mobileNo", "02105"));
        AppDriver.run(10000, 1500);
        ListView arrivals = dialog.findViewById(R.id.lv_info);
        View seated = arrivals.getAdapter().getView(0, null, arrivals);
        assertEquals("3000 / 27석 남음", text(seated, R.id.tv_route_name) + text(seated, R.id.tv_remain_seat_1));
        // Row 1 is built into row 0's view, so the seat text set for the first bus must be cleared
        // for a bus without a count. The expected "55" has nothing after the route name.
        View reused = arrivals.getAdapter().getView(1, seated, arrivals);
        assertEquals("55", text(reused, R.id.tv_route_name) + text(reused, R.id.tv_remain_seat_1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
