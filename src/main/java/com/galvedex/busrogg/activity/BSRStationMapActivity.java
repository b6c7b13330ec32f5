/*
 * Shows one station on a Naver map. The launching intent supplies the station name and
 * coordinates, and the activity draws a marker with a name window, centers the camera on it, and
 * lets the user toggle a traffic layer. onCreate binds the layout, builds the location source, and
 * finds or adds the map fragment. The map arrives asynchronously, and only then do setupMap and
 * loadStationInfo run, in that order, because both need the naverMap field set. Permission results
 * go to the location source first, and whether that source is still activated decides the tracking
 * mode.
 */
package com.galvedex.busrogg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.FragmentManager;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.util.FusedLocationSource;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.StationMapBinding;
import com.galvedex.busrogg.util.AnalyticsUtil;

public class BSRStationMapActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonAppMgr appMgr;
    private StationMapBinding binding;
    /**
     * Null until the map-ready callback stores it. onClick checks for null before using it, while
     * addStationMarker, moveCamera and onRequestPermissionsResult use it directly.
     */
    private NaverMap naverMap;
    private FusedLocationSource locationSource;


    /**
     * Moves the info header down by the status bar height so it does not sit under the status bar.
     * The new params replace whatever layout params the header had, keeping full width and wrapped
     * height.
     */
    private void applyStatusBarMargin() {
        int marginTopValue = appMgr.getStatusBarHeight();
        int marginLeftValue = 0;
        int marginRightValue = 0;
        int marginBottomValue = 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeftValue, marginTopValue, marginRightValue, marginBottomValue);
        binding.infoBinding.layoutRoot.setLayoutParams(params);
    }

    private void setButtonListeners() {
        binding.infoBinding.ibBack.setOnClickListener(this);
        binding.infoBinding.tvTraffic.setOnClickListener(this);
    }

    /**
     * The intent must carry gpsY and gpsX as numeric strings, because Double.parseDouble throws on
     * null or malformed text. gpsY is used as latitude and gpsX as longitude. This runs only after
     * setupMap, since the marker and the camera both need the map.
     */
    private void loadStationInfo() {
        String stationName = getIntent().getStringExtra("stName");
        String mobileNo = getIntent().getStringExtra("mobileNo");
        double gpsY = Double.parseDouble(getIntent().getStringExtra("gpsY"));
        double gpsX = Double.parseDouble(getIntent().getStringExtra("gpsX"));

        binding.infoBinding.tvHeaderTitle.setText(stationName);

        addStationMarker(gpsY, gpsX, stationName, mobileNo);

        moveCamera(gpsY, gpsX);
    }

    /**
     * The marker is 30 by 40 units, scaled for screen density by appMgr. The window is opened
     * right away, so the station name is visible without a tap.
     */
    public void addStationMarker(final double lat, final double lng, final String stationName, String mobileNo) {
        final Marker marker = new Marker();
        marker.setWidth(appMgr.scaleForDensity(this, 30));
        marker.setHeight(appMgr.scaleForDensity(this, 40));
        marker.setPosition(new LatLng(lat, lng));
        marker.setMap(naverMap);

        // station info
        final InfoWindow infoWindow = new InfoWindow();
        // The anonymous adapter captures stationName, which is why that parameter is final, and
        // returns it each time the window is drawn.
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(this) {
            @Override
            public CharSequence getText(InfoWindow infoWindow) {
                return stationName;
            }
        });
        infoWindow.setPosition(new LatLng(lat, lng));

        infoWindow.open(marker);
        // tapping the marker toggles its info window
        marker.setOnClickListener(new Overlay.OnClickListener() {
            @Override
            public boolean onClick(Overlay overlay) {
                // Opens the window when the marker has none open and otherwise closes it.
                // Returning true marks the tap as handled.
                if (marker.getInfoWindow() == null) {
                    infoWindow.open(marker);
                } else {
                    infoWindow.close();
                }
                return true;
            }
        });
    }


    public void setupMap(NaverMap nMap) {
        naverMap = nMap;

        // map
        naverMap.setLocationSource(locationSource);
        // NoFollow keeps the location source running and shows the user's position without moving
        // the camera, so the view stays on the station.
        naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);

        // Starts with the "ctt" layer group off; the tv_traffic button in onClick flips this same
        // group.
        naverMap.setLayerGroupEnabled("ctt", false);
        naverMap.getUiSettings().setLocationButtonEnabled(true);
        // The built-in zoom and compass controls are turned off. The layout's own compass view,
        // bound below, is attached to this map instead.
        naverMap.getUiSettings().setZoomControlEnabled(false);
        naverMap.getUiSettings().setCompassEnabled(false);


        binding.compass.setMap(naverMap);

        naverMap.getLocationOverlay().setVisible(true);
    }


    public void moveCamera(double lat, double lng) {
        // 변경할 카메라위치 설정하기
        CameraPosition cameraPosition = new CameraPosition(new LatLng(lat, lng), 14);
        // Jumps straight to the station at zoom level 14, whatever the current zoom is.
        naverMap.setCameraPosition(cameraPosition);
    }


    @Override
    public void onClick(View v) {

        // In the shown code, setButtonListeners attaches this listener to two views, the back
        // button and the traffic label.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_traffic:
                // A traffic tap can arrive before the map is ready; in that case it does nothing.
                if (naverMap == null) {
                    break;
                }
                if (naverMap.isLayerGroupEnabled("ctt")) {
                    naverMap.setLayerGroupEnabled("ctt", false);
                } else {
                    naverMap.setLayerGroupEnabled("ctt", true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_station_map);
        appMgr = (CommonAppMgr) getApplicationContext();
        appMgr.registerActivity(this);

        // The number is the permission request code the source uses. onRequestPermissionsResult
        // passes results back to the source so it can match that code.
        locationSource = new FusedLocationSource(this, 1000);

        applyStatusBarMargin();
        setButtonListeners();

        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may already hold the map fragment.
        // A new one is added only when none is found, which keeps a single map in the container.
        MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.fm_map);

        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().add(R.id.fm_map, mapFragment).commit();
        }

        // The callback can fire after onCreate has returned, so every map-dependent step waits for
        // it.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(NaverMap naverMap) {

                setupMap(naverMap);

                // load
                loadStationInfo();
            }


        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // When the location source takes the result, it is handled here and super is not called.
        // Tracking becomes None if the source is no longer activated, else NoFollow.
        if (locationSource.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            if (!locationSource.isActivated()) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.None);
            } else {
                naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
            }
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsUtil.logScreenView(this, "지도 - 버스 도착 정보");
    }
}
