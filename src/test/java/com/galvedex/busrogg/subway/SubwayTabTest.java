/*
 * Tests the subway tab, which is page 3 of the main ViewPager and is selected in @Before for every
 * test. One test binds a line row from the tab's list and follows it into that line's station
 * list. The other walks the nearby button through the runtime permission, a consent dialog and a
 * simulated GPS fix. Both reuse the row helpers of SubwayStationListTest and SubwayNearbyTest, and
 * read launched Intents from the application's shadow.
 */
package com.galvedex.busrogg.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.activity.BSRSubwayNearbyActivity;
import com.galvedex.busrogg.activity.BSRSubwayStationListActivity;
import com.galvedex.busrogg.adapter.SubwayLineAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10: the subway tab of the main screen (SubwayListFragment). */
@RunWith(RobolectricTestRunner.class)
public class SubwayTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BSRMainActivity main;

    @Before
    public void subwayTab() throws Exception {
        AppDriver.startServer();
        main = AppDriver.open(BSRMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // The tests read the tab's list, so the app runs after the page change for the tab to be
        // created and bound.
        AppDriver.run(3000, 1000);
    }

    @Test
    public void linesOfTheAssetOpenTheirStations() throws Exception {
        // The list is found through the nearby button's parent, so the lookup stays inside the
        // subway tab's layout and does not return the first rv_list in the activity.
        RecyclerView rv = ((View) main.findViewById(R.id.btn_around_subway).getParent()).findViewById(R.id.rv_list);
        SubwayLineAdapter adapter = (SubwayLineAdapter) rv.getAdapter();
        // The asset gives 23 lines, and position 12 is 분당선 with its two end stations.
        assertEquals(23, adapter.getItemCount());
        SubwayLineAdapter.SubwayLineViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, 12);
        assertEquals("분당선 왕십리 ~ 수원", h.binding.lineNameText.getText() + " " + h.binding.fromToText.getText());

        h.binding.lineItemLayout.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("1075 분당선", next.getStringExtra("subway_id") + " " + next.getStringExtra("subway_name"));
        BSRSubwayStationListActivity line = AppDriver.open(BSRSubwayStationListActivity.class, next);
        AppDriver.run(8000, 1500);
        // The opened line has 14 stations, the first of which is 모란.
        assertEquals(14, ((RecyclerView) line.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("모란", SubwayStationListTest.row(line, 0).tvStationName.getText().toString());
    }

    @Test
    public void nearbyAsksPermissionThenConsentThenUsesTheDeviceLocation() throws Exception {
        View nearby = main.findViewById(R.id.btn_around_subway);
        nearby.performClick();
        // Without the permission, the click only requests it. Exactly one permission Intent is
        // started and nothing after it, so the nearby screen does not open.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the permission is granted, the same click shows a consent dialog, and only its
        // positive button leads on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        nearby.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1000, 300);
        Intent next = shadowOf(app).getNextStartedActivity();
        // call_type 100 is the mode that uses the device's location, unlike the 200 used when the
        // screen is opened from a stop.
        assertEquals(100, next.getIntExtra("call_type", 0));

        BSRSubwayNearbyActivity a = AppDriver.open(BSRSubwayNearbyActivity.class, next);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3948);
        here.setLongitude(127.1112);
        // The fix is fed after the screen is open. It is the same point SubwayNearbyTest uses, so
        // 판교 must come first.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppDriver.run(8000, 1500);
        assertEquals("판교", SubwayNearbyTest.text(SubwayNearbyTest.row(a, 0), R.id.tv_station_name));

        // consent is kept: the button now opens the screen at once
        nearby.performClick();
        assertEquals(100, shadowOf(app).getNextStartedActivity().getIntExtra("call_type", 0));
    }
}
