/*
 * Opens each map screen through AppDriver with the extras a caller would send, gets its NaverMap
 * through mapOf, and checks the overlays, the camera and what a tap opens. only collects the
 * overlays of one type and checks how many there are. The tests take marker i to be stop i of the
 * input list. Taps on a marker's info window start the next screen, which assertArrivals and the
 * subway test read back from Robolectric's record of started activities.
 */
package com.galvedex.busrogg.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRAroundMapActivity;
import com.galvedex.busrogg.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrogg.activity.BSRStationListMapActivity;
import com.galvedex.busrogg.activity.BSRStationMapActivity;
import com.galvedex.busrogg.activity.BSRSubwayArrivalActivity;
import com.galvedex.busrogg.activity.BSRSubwayNearbyMapActivity;
import com.galvedex.busrogg.model.AroundList;
import com.galvedex.busrogg.model.BaseInfoRouteStation;
import com.galvedex.busrogg.model.subway.SubwayNearby;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.PathOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The four map screens, opened with the extras their callers send (stops of stubs/data). */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @Test
    public void stationMapShowsTheStopAndTogglesItsLabelAndTraffic() {
        Intent intent = new Intent().putExtra("stName", "수원시청").putExtra("mobileNo", "02102")
                .putExtra("gpsX", "127.02900").putExtra("gpsY", "37.26330");
        AppCompatActivity screen = AppDriver.open(BSRStationMapActivity.class, intent);
        NaverMap map = mapOf(screen);
        // Exactly one marker, placed at the gpsY latitude and gpsX longitude that were passed as
        // strings.
        Marker marker = (Marker) only(map, Marker.class, 1).get(0);
        assertEquals(37.26330, marker.getPosition().latitude, 0);
        assertEquals(127.02900, marker.getPosition().longitude, 0);
        assertEquals("수원시청", ((InfoWindow.DefaultTextAdapter) marker.getInfoWindow().getAdapter()).getText(marker.getInfoWindow()));
        // The station map opens at zoom 14.
        assertEquals(14, map.getCameraPosition().zoom, 0);
        // Tapping the marker closes its info window, which leaves getInfoWindow null.
        marker.performClick();
        assertNull(marker.getInfoWindow());
        screen.findViewById(R.id.tv_traffic).performClick();
        // The traffic button turns on the ctt layer group.
        assertTrue(map.isLayerGroupEnabled("ctt"));
    }

    @Test
    public void aroundMapMarksTheChosenStopAndItsOthersOpenArrivals() {
        ArrayList<AroundList> stops = new ArrayList<>();
        // Two stops share the name 수원시청, and only the second one's coordinates match the extras
        // 127.02930, 37.26360.
        String[][] rows = {{"203000102", "수원시청", "127.02900", "37.26330", "02102"}, {"203000107", "수원시청", "127.02930", "37.26360", "02107"},
                {"203000109", "인계동", "127.03500", "37.26800", "02109"}};
        for (String[] r : rows) {
            AroundList stop = new AroundList();
            stop.setStationId(r[0]); stop.setStationNm(r[1]); stop.setX(r[2]); stop.setY(r[3]); stop.setMobileNo(r[4]);
            stops.add(stop);
        }
        Intent intent = new Intent().putExtra("stName", "수원시청").putExtra("gpsX", "127.02930").putExtra("gpsY", "37.26360")
                .putExtra("busStationList", stops);
        NaverMap map = mapOf(AppDriver.open(BSRAroundMapActivity.class, intent));
        List<Overlay> markers = only(map, Marker.class, 3);
        // The chosen stop at index 1 is tinted red, and the camera is centred on it.
        assertEquals(Color.RED, ((Marker) markers.get(1)).getIconTintColor());
        assertEquals(37.26360, map.getCameraPosition().target.latitude, 0);

        Marker third = (Marker) markers.get(2);
        // Tapping the third stop closes the second stop's window and moves the camera to
        // 127.03500.
        third.performClick();
        assertNull(((Marker) markers.get(1)).getInfoWindow());
        assertEquals(127.03500, map.getCameraPosition().target.longitude, 0);
        // Tapping the window opens arrivals for that stop's id and number.
        third.getInfoWindow().performClick();
        assertArrivals(BSRBusStationArrivalActivity.class, "203000109", "02109");
    }

    @Test
    public void routeMapDrawsItsStopsAndPathAndAStopOpensArrivals() {
        ArrayList<BaseInfoRouteStation> route = new ArrayList<>();
        String[][] rows = {{"203000101", "수원역", "127.00050", "37.26640", "02101"}, {"203000102", "수원시청", "127.02900", "37.26330", "02102"},
                {"203000103", "아주대학교", "127.04350", "37.27960", "02103"}};
        for (String[] r : rows) {
            BaseInfoRouteStation stop = new BaseInfoRouteStation();
            stop.setStationId(r[0]); stop.setStationNm(r[1]); stop.setX(r[2]); stop.setY(r[3]); stop.setMobileNo(r[4]);
            route.add(stop);
        }
        // The route name goes to the header, and three stops give three markers and one path.
        AppCompatActivity screen = AppDriver.open(BSRStationListMapActivity.class, new Intent().putExtra("busRouteNm", "13-1").putExtra("busStationList", route));
        NaverMap map = mapOf(screen);
        assertEquals("13-1", ((TextView) screen.findViewById(R.id.tv_header_title)).getText().toString());
        only(map, PathOverlay.class, 1);
        // The route map opens at zoom 13, centred on the first stop at latitude 37.26640.
        assertEquals(13, map.getCameraPosition().zoom, 0);
        assertEquals(37.26640, map.getCameraPosition().target.latitude, 0);

        Marker second = (Marker) only(map, Marker.class, 3).get(1);
        // Tapping the second stop centres the camera on its latitude, 37.26330.
        second.performClick();
        assertEquals(37.26330, map.getCameraPosition().target.latitude, 0);
        second.getInfoWindow().performClick();
        assertArrivals(BSRBusStationArrivalActivity.class, "203000102", "02102");
    }

    @Test
    public void subwayMapPlacesTmStationsAndTheChosenOneOpensSubwayArrivals() {
        // Gson's lenient reading accepts the single quotes and the unquoted names. The coordinates
        // here are TM values, not degrees.
        ArrayList<SubwayNearby> near = new Gson().fromJson("[{statnId:'1002000221',statnNm:'교대',subwayId:'1002',subwayNm:'2호선',ord:'1',subwayXcnts:'201238.1',subwayYcnts:'443771.7'},"
                + "{statnId:'1002000222',statnNm:'강남',subwayId:'1002',subwayNm:'2호선',ord:'2',subwayXcnts:'202440.6',subwayYcnts:'444271.4'}]",
                new TypeToken<ArrayList<SubwayNearby>>() { }.getType());
        AppCompatActivity screen = AppDriver.open(BSRSubwayNearbyMapActivity.class,
                new Intent().putExtra("stName", "강남").putExtra("arsId", "222").putExtra("staOrd", "2").putExtra("busStationList", near));
        NaverMap map = mapOf(screen);
        assertEquals("강남역", ((TextView) screen.findViewById(R.id.tv_header_title)).getText().toString());
        // The second marker is the chosen station, tinted red.
        Marker gangnam = (Marker) only(map, Marker.class, 2).get(1);
        assertEquals(Color.RED, gangnam.getIconTintColor());
        // The TM pair 202440.6, 444271.4 ends up at about 37.4979, 127.0276, checked to within
        // 0.001 degree.
        assertEquals(37.4979, gangnam.getPosition().latitude, 1e-3);
        assertEquals(127.0276, gangnam.getPosition().longitude, 1e-3);

        gangnam.getInfoWindow().performClick();
        // The subway arrival screen receives the line id 1002 as subway_id and the plain name as
        // station_name.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BSRSubwayArrivalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("subway_id"));
        assertEquals("강남", next.getStringExtra("station_name"));
    }

    static NaverMap mapOf(AppCompatActivity screen) {
        // A one-slot array lets the callback pass the map out of the lambda.
        NaverMap[] map = new NaverMap[1];
        ((MapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fm_map)).getMapAsync(m -> map[0] = m);
        // Idling the main looper runs the pending getMapAsync callback; if the callback never
        // runs, the method returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static List<Overlay> only(NaverMap map, Class<? extends Overlay> type, int count) {
        List<Overlay> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) found.add(o);
        }
        // Fails when the count differs, and otherwise returns the matches in the map's overlay
        // order.
        assertEquals(count, found.size());
        return found;
    }

    private static void assertArrivals(Class<?> screen, String stationId, String mobileNo) {
        // getNextStartedActivity takes the next unchecked start from Robolectric's record, so each
        // call checks the start caused by one tap.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(stationId, next.getStringExtra("stationId"));
        assertEquals(mobileNo, next.getStringExtra("mobileNo"));
    }
}
