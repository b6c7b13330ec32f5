/*
 * Shows the nearby bus stations passed in the launching intent as markers on a Naver map, each
 * with an info window giving the station name and its dashed number. onCreate offsets the header
 * below the status bar, wires the header buttons, then attaches or reuses a map fragment; setupMap
 * and addStationMarkers run only once the map is ready, so the naverMap field is set before
 * addMarker or the camera helpers use it. The shared markers list lets a tap on any marker close
 * every open window first. Tapping a window opens the arrival screen for that station, and the
 * header either finishes the screen or toggles the "ctt" layer group.
 */
package com.galvedex.busrogg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.util.FusedLocationSource;
import com.naver.maps.map.util.MarkerIcons;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.MapBinding;
import com.galvedex.busrogg.model.AroundList;
import com.galvedex.busrogg.util.AnalyticsUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class BSRAroundMapActivity extends AppCompatActivity implements View.OnClickListener {

    private MapBinding binding;
    private NaverMap naverMap;
    private FusedLocationSource locationSource;
    /**
     * Every marker added so far; the marker click handler walks it to close all open windows, and
     * nothing removes entries.
     */
    private ArrayList<Marker> markers;
    private CommonAppMgr commonAppMgr;

    /**
     * Replaces the header's layout params with full width, wrap content and a top margin equal to
     * the status bar height, so the header sits below the status bar; this relies on the header's
     * parent being a FrameLayout.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = commonAppMgr.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        binding.headerMap.layoutRoot.setLayoutParams(layoutParams);
    }

    private void initViews() {
        binding.headerMap.ibBack.setOnClickListener(this);
        binding.headerMap.tvTraffic.setOnClickListener(this);

        // The title falls back to an empty string when "stName" is absent, but the extras bundle
        // itself must be present.
        String stationNameStr = getIntent().getExtras().getString("stName", "");
        binding.headerMap.tvHeaderTitle.setText(stationNameStr);
    }

    private void addStationMarkers() {
        // The "busStationList" extra is cast unchecked to a list of AroundList, and size() is then
        // called on it, so the extra must be present.
        Serializable busStationList = getIntent().getSerializableExtra("busStationList");
        ArrayList<AroundList> aroundList = (ArrayList<AroundList>) busStationList;

        int len = aroundList.size();
        for (int i = 0; i < len; i++) {
            addMarker(aroundList.get(i));
        }
    }

    public void addMarker(AroundList resultList) {
        // Y is read as latitude and X as longitude; parseDouble throws if either is null or not
        // numeric.
        double lat = Double.parseDouble(resultList.getY());
        double lng = Double.parseDouble(resultList.getX());
        String mobileNo = resultList.getMobileNo();
        String stName = resultList.getStationNm();
        String stationId = resultList.getStationId();

        // When the map is not yet set, the station is skipped with no marker; from onMapReady the
        // field has always just been assigned.
        if (naverMap != null) {
            Marker marker = new Marker();
            // The marker size is 30 by 40 density-independent units, converted by scaleForDensity.
            marker.setWidth(commonAppMgr.scaleForDensity(this, 30));
            marker.setHeight(commonAppMgr.scaleForDensity(this, 40));
            marker.setPosition(new LatLng(lat, lng));
            marker.setMap(this.naverMap);
            this.markers.add(marker);

            //[s]create InfoWindom
            InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(this) {
                @Override
                public CharSequence getText(InfoWindow infoWindow) {
                    return stName + "\n" + commonAppMgr.formatDashed(mobileNo);
                }
            });
            infoWindow.setPosition(new LatLng(lat, lng));

            //[e]create InfoWindom

            //[s]add Events
            //닫혀있는 infoWindow 열기
            marker.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    // getInfoWindow is non-null only while a window is open on this marker.
                    boolean wasOpen = marker.getInfoWindow() != null;
                    //열려있는 InfoWindow 닫기
                    int size = markers.size();
                    for (int i = 0; i < size; i++) {
                        Marker tempMarker = markers.get(i);
                        InfoWindow window = tempMarker.getInfoWindow();
                        if (window != null) {
                            window.close();
                        }
                    }

                    // The state is taken before the loop closes every window, so a second tap on
                    // an open marker closes its window.
                    if (!wasOpen) {
                        infoWindow.open(marker);
                        // The camera pans only when a window opens, and it keeps the current zoom.
                        animateCameraTo(lat, lng);
                    } else {
                        infoWindow.close();
                    }

                    // Returning true consumes the tap so it does not pass through to the map.
                    return true;
                }
            });

            infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    // The station id, name and mobile number are handed to the arrival screen
                    // under the same keys used elsewhere in this activity.
                    Intent intent = new Intent(getApplicationContext(), BSRBusStationArrivalActivity.class);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("stName", stName);
                    intent.putExtra("mobileNo", mobileNo);
                    startActivity(intent);
                    //return true 리턴이면 이벤트 종료
                    return true;
                }
            });
            //[e]add Events

            //[s] 현재위치에 해당하는 marker 표시
            double gpsLat = Double.parseDouble(getIntent().getStringExtra("gpsY"));
            double gpsLng = Double.parseDouble(getIntent().getStringExtra("gpsX"));
            // The current position is matched by exact double equality, so only a station whose
            // parsed coordinates equal the parsed "gpsY"/"gpsX" values is highlighted; for
            // example, "37.50" and "37.5" both parse to 37.5 and match.
            if (gpsLat == lat && gpsLng == lng) {
                marker.setIcon(MarkerIcons.BLACK);
                marker.setIconTintColor(Color.RED);
                infoWindow.open(marker);
                // This jumps without animation to zoom 15; if several stations match, the last one
                // processed decides the final camera position.
                moveCameraTo(gpsLat, gpsLng);
            }
            //[e] 현재위치에 해당하는 marker 표시
        }
    }

    /**
     * The map is stored first because addMarker and both camera helpers read the field. NoFollow
     * shows the user's location without moving the camera, and the built-in compass is replaced by
     * the layout's compass view.
     */
    public void setupMap(NaverMap map) {
        this.naverMap = map;
        naverMap.setLocationSource(locationSource);
        naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
        naverMap.setLayerGroupEnabled("ctt", false);
        naverMap.getUiSettings().setLocationButtonEnabled(true);
        naverMap.getUiSettings().setZoomControlEnabled(false);
        naverMap.getUiSettings().setCompassEnabled(false);
        binding.compassView.setMap(naverMap);
        naverMap.getLocationOverlay().setVisible(true);
    }

    public void animateCameraTo(double lat, double lng) {
        CameraUpdate cameraUpdate = CameraUpdate
                .scrollTo(new LatLng(lat, lng))
                .animate(CameraAnimation.Linear);
        // scrollTo changes only the target, unlike moveCameraTo, which also forces zoom 15.
        this.naverMap.moveCamera(cameraUpdate);
    }

    public void moveCameraTo(double lat, double lng) {
        CameraPosition cameraPosition = new CameraPosition(new LatLng(lat, lng), 15);
        this.naverMap.setCameraPosition(cameraPosition);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_traffic) {
            // This flips the "ctt" layer group, which setupMap turns off at start.
            if (this.naverMap.isLayerGroupEnabled("ctt")) {
                this.naverMap.setLayerGroupEnabled("ctt", false);
            } else {
                this.naverMap.setLayerGroupEnabled("ctt", true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_around_map);
        this.commonAppMgr = (CommonAppMgr) getApplicationContext();
        // The value 1000 is the request code given to the location source.
        this.locationSource = new FusedLocationSource(this, 1000);
        this.markers = new ArrayList<Marker>();

        applyStatusBarMargin();
        initViews();

        // Initialize and add the map
        FragmentManager frManager = getSupportFragmentManager();
        // An existing fragment is reused, for example after recreation, so a second map fragment
        // is not added to the same container.
        MapFragment mapFragment = (MapFragment) frManager.findFragmentById(R.id.fm_map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            frManager.beginTransaction()
                    .add(R.id.fm_map, mapFragment)
                    .commit();
        }

        // Markers are added only inside this callback, after setupMap has stored the map.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(NaverMap naverMap) {
                setupMap(naverMap);
                addStationMarkers();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is logged on every resume, including a return from the arrival screen.
        AnalyticsUtil.logScreenView(this, "지도 - 주변검색");
    }
}
