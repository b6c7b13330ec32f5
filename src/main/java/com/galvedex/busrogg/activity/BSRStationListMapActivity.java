/*
 * Shows a bus route's stations on a Naver map, taking the route name from the busRouteNm extra and
 * the stations from the busStationList extra. onCreate sets up the title bar and a map fragment.
 * Once the map is ready, onMapReady configures it and drawStationsFromIntent adds a marker per
 * station, centres the camera on the first one and joins all stations with a path. Markers share
 * the markers list, so a tap can close every info window before toggling its own; tapping an open
 * window opens the arrival screen for that station. The title bar toggles the traffic layer and
 * closes the screen.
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
import com.naver.maps.map.UiSettings;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;
import com.naver.maps.map.util.FusedLocationSource;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.StationListMapBinding;
import com.galvedex.busrogg.model.BaseInfoRouteStation;
import com.galvedex.busrogg.util.AnalyticsUtil;

import java.util.ArrayList;

public class BSRStationListMapActivity extends AppCompatActivity implements View.OnClickListener {

    private StationListMapBinding binding;
    private CommonAppMgr appMgr;

    /**
     * Null until getMapAsync delivers the map; marker creation and the traffic toggle check it
     * before use.
     */
    private NaverMap naverMap;
    /**
     * Supplies the device location to the map for its location button and overlay.
     */
    private FusedLocationSource locationSource;

    private ArrayList<Marker> markers; // 주변 마커정보를 보관하고 있는다.

    /**
     * Places the title bar below the status bar by giving it a top margin equal to the status bar
     * height that appMgr reports.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = appMgr.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        binding.titleBar.layoutRoot.setLayoutParams(layoutParams);
    }

    private void setupRouteHeader() {
        binding.titleBar.ibBack.setOnClickListener(this);
        binding.titleBar.tvTraffic.setOnClickListener(this);

        // A missing extra gives null, which leaves the title empty.
        String busRouteNm = getIntent().getStringExtra("busRouteNm");
        binding.titleBar.tvHeaderTitle.setText(busRouteNm);
    }

    /**
     * The stroke width and the spacing of the repeated direction-arrow image go through
     * scaleForDensity, so they keep their size across screen densities.
     */
    private void drawRoutePath(ArrayList<LatLng> latLngs) {
        PathOverlay path = new PathOverlay();
        path.setCoords(latLngs);
        path.setOutlineColor(Color.BLUE);
        path.setColor(Color.parseColor("#71b8e5"));
        path.setWidth(appMgr.scaleForDensity(this, 8));
        path.setPatternImage(OverlayImage.fromResource(R.drawable.icon_path_direction));
        path.setPatternInterval(appMgr.scaleForDensity(this, 16));
        path.setMap(naverMap);
    }

    private void drawStationsFromIntent() {
        ArrayList<BaseInfoRouteStation> busStationList = (ArrayList<BaseInfoRouteStation>) getIntent().getExtras().get("busStationList");
        double centerX = 0;
        double centerY = 0;
        ArrayList<LatLng> listLatLng = new ArrayList<>();
        for (int i = 0; i < busStationList.size(); i++) {
            BaseInfoRouteStation tmpStationInfo = busStationList.get(i);
            // Y is parsed as latitude and X as longitude, matching the LatLng argument order.
            centerY = Double.parseDouble(tmpStationInfo.getY());
            centerX = Double.parseDouble(tmpStationInfo.getX());
            addStationMarker(tmpStationInfo);

            listLatLng.add(new LatLng(centerY, centerX));

            // The camera is placed on the first station; later stations only add markers and path
            // points.
            if (i == 0) {
                setInitialCamera(centerY, centerX);
            }

        }
        // The line follows list order, so the stations need to arrive in route order for the path
        // to trace the route.
        drawRoutePath(listLatLng);
    }

    /**
     * Does nothing if the map is not ready, which is why drawing starts from the getMapAsync
     * callback.
     */
    public void addStationMarker(BaseInfoRouteStation stationInfo) {
        double lat = Double.parseDouble(stationInfo.getY());
        double lng = Double.parseDouble(stationInfo.getX());
        String mobileNo = stationInfo.getMobileNo();
        String stationName = stationInfo.getStationNm();
        String stationId = stationInfo.getStationId();

        if (naverMap != null) {
            Marker marker = new Marker();
            marker.setWidth(appMgr.scaleForDensity(this, 30));
            marker.setHeight(appMgr.scaleForDensity(this, 40));
            marker.setPosition(new LatLng(lat, lng));
            marker.setMap(naverMap);
            markers.add(marker);

            InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(this) {
                @Override
                public CharSequence getText(InfoWindow infoWindow) {
                    // Shows the station name and, on a second line, the mobile number formatted by
                    // formatDashed.
                    return stationName + "\n" + appMgr.formatDashed(mobileNo);
                }
            });
            infoWindow.setPosition(new LatLng(lat, lng));

            marker.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    // Read before the loop closes every window, so it records whether this
                    // marker's own window was open. Example: tap A opens A and moves the camera;
                    // tap B closes A and opens B; tap B again closes it.
                    boolean wasOpen = marker.getInfoWindow() != null;
                    // 주변의 모든 마커를 꺼준다.
                    int size = markers.size();
                    for (int i = 0; i < size; ++i) {
                        Marker marker = markers.get(i);
                        InfoWindow info = marker.getInfoWindow();
                        if (info != null) {
                            info.close();
                        }
                    }

                    // 현재 선택한 마커 정보만 표시한다.
                    // 이전에 켜져있었는지 확인
                    if (!wasOpen) {
                        // 최초라면 켜준다
                        infoWindow.open(marker);

                        // 카메라를 옮겨준다.
                        moveCamera(lat, lng);
                    } else {
                        // 켜져있는 상태라면 꺼준다.
                        infoWindow.close();
                    }

                    // Returning true consumes the tap so the map does not also handle it.
                    return true;
                }
            });

            infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    // Tapping an open info window opens the arrival screen for that station.
                    Intent intent = new Intent(getApplicationContext(), BSRBusStationArrivalActivity.class);
                    intent.putExtra("stationId", stationId);
                    intent.putExtra("stName", stationName);
                    intent.putExtra("mobileNo", mobileNo);
                    startActivity(intent);
                    return true;
                }
            });
        }
    }

    /**
     * Stores the map before drawStationsFromIntent runs, since the marker and camera code read
     * this field.
     */
    public void onMapReady(NaverMap naverMap) {
        this.naverMap = naverMap;
        naverMap.setLocationSource(locationSource);
        // NoFollow shows the location without moving the camera on each update.
        naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);

        // 교통정보 레이어를 끈 상태로 시작한다.
        naverMap.setLayerGroupEnabled("ctt", false);

        // The built-in location button is enabled, while the zoom and compass controls are hidden.
        UiSettings uiSettings = naverMap.getUiSettings();
        uiSettings.setLocationButtonEnabled(true);
        uiSettings.setZoomControlEnabled(false);
        uiSettings.setCompassEnabled(false);

        // 지도 위에 현재위치로 이동하는 버튼을 추가한다.
        binding.btnLocation.setMap(naverMap);

        LocationOverlay locationOverlay = naverMap.getLocationOverlay();
        locationOverlay.setVisible(true);
    }

    /**
     * Scrolls to the point with a linear animation and keeps the current zoom.
     */
    public void moveCamera(double lat, double lng) {
        CameraUpdate cameraUpdate = CameraUpdate.scrollTo(new LatLng(lat, lng))
                .animate(CameraAnimation.Linear);
        naverMap.moveCamera(cameraUpdate);
    }

    /**
     * Jumps without animation to the point at zoom level 13.
     */
    public void setInitialCamera(double lat, double lng) {
        CameraPosition cameraPosition = new CameraPosition(
                new LatLng(lat, lng),   // 위치 지정
                13                      // 줌 레벨 설정
        );
        naverMap.setCameraPosition(cameraPosition);
    }

    // -------------------------------------------------
    // Etc
    // -------------------------------------------------
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_traffic && naverMap != null) {
            if (naverMap.isLayerGroupEnabled("ctt")) {
                naverMap.setLayerGroupEnabled("ctt", false);
            } else {
                naverMap.setLayerGroupEnabled("ctt", true);
            }
        }
    }

    // -------------------------------------------------
    // Overrided
    // -------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_station_list_map);
        appMgr = (CommonAppMgr) getApplicationContext();
        appMgr.registerActivity(this);

        locationSource = new FusedLocationSource(this, 1000);
        markers = new ArrayList<>();

        applyStatusBarMargin();
        setupRouteHeader();

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a map fragment already in fm_map, as after recreation, and adds a new one only
        // when none exists, so the map is never added twice.
        MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.fm_map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().add(R.id.fm_map, mapFragment).commit();
        }
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(NaverMap naverMap) {
                BSRStationListMapActivity.this.onMapReady(naverMap);

                drawStationsFromIntent();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.logScreenView(this, "지도 - 경유 정류소 목록");
    }
}
