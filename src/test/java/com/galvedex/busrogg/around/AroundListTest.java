/*
 * Tests the nearby-stops tab from start to finish. It grants location permission, accepts the
 * consent dialog and simulates a GPS fix. Once the lookup runs, the list shows the nearest stops,
 * and the test reads the first row's texts and the two intents that row starts. A second test
 * checks the distance helper, which computes on the WGS84 ellipsoid and returns whole metres as a
 * string.
 */
package com.galvedex.busrogg.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRAroundMapActivity;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.fragment.AroundListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AroundListTest {

    @Test
    public void nearbyTabListsTheNearestStopsOnceConsentedAndLocated() throws Exception {
        AppDriver.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before the app starts, so the tab finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BSRMainActivity main = (BSRMainActivity) AppDriver.startApp();

        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // Paging to tab 2 raises the consent dialog. Its positive button accepts it before any fix
        // is sent.
        AppDriver.run(1000, 300);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1000, 300);

        // A fix about 9 m east of the 수원시청 stop 203000102 (127.02900, 37.26330).
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.26330);
        fix.setLongitude(127.02910);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to the listeners the tab registered.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        AppDriver.run(10000, 1500);

        RecyclerView list = null;
        // The list is taken from the AroundListFragment among the activity's fragments. If none is
        // found, list stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AroundListFragment) list = f.getView().findViewById(R.id.rv_list);
        }
        // Thirty stops are listed. The map intent later carries the same thirty.
        assertEquals(30, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("수원시청", ((TextView) first.itemView.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("02-102", ((TextView) first.itemView.findViewById(R.id.tv_ars_id)).getText().toString());
        // 0.0001 degrees of longitude at latitude 37.26 is about 111,320 × cos(37.26°) × 0.0001 ≈
        // 8.9 m, shown as "9m".
        assertEquals("9m", ((TextView) first.itemView.findViewById(R.id.tv_dist)).getText().toString());
        assertEquals("중앙차로", ((TextView) first.itemView.findViewById(R.id.tv_center_yn)).getText().toString());
        // The second-nearest stop carries the same name as the first.
        assertEquals("수원시청", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_station_name)).getText().toString());

        // A tap on the card opens arrivals with the stop id and the mobile number without its
        // dash.
        first.itemView.findViewById(R.id.cv_card).performClick();
        Intent arrivals = shadowOf(app).getNextStartedActivity();
        assertEquals(BSRBusStationArrivalActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals("203000102", arrivals.getStringExtra("stationId"));
        assertEquals("02102", arrivals.getStringExtra("mobileNo"));

        // The map button passes the latitude as text with five decimals, along with the whole list
        // of thirty stops.
        first.itemView.findViewById(R.id.ib_st_map).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(BSRAroundMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("37.26330", map.getStringExtra("gpsY"));
        assertEquals(30, ((ArrayList<?>) map.getSerializableExtra("busStationList")).size());
    }

    @Test
    public void distanceIsTheEllipsoidDistanceInWholeMetres() {
        CommonAppMgr app = (CommonAppMgr) RuntimeEnvironment.getApplication();
        // One degree of latitude along 127E from 37N: 110987 m on the WGS84 ellipsoid.
        assertEquals("110987", app.calculateDistance(37.0, 127.0, 38.0, 127.0));
        // 수원역 (37.26640, 127.00050) to 판교역 (37.39480, 127.11120): 17301 m on the ellipsoid; the
        // single Vincenty step stays within 20 m of it.
        long suwonPangyo = Long.parseLong(app.calculateDistance(37.26640, 127.00050, 37.39480, 127.11120));
        // The computed value is the failure message, so a miss shows how far off it was.
        assertTrue(String.valueOf(suwonPangyo), Math.abs(suwonPangyo - 17301) < 20);
        // Two identical points must give "0".
        assertEquals("0", app.calculateDistance(37.26640, 127.00050, 37.26640, 127.00050));
    }
}
