/*
 * Shows nearby subway stations, passed in the launching intent, as markers on a Naver map and lets
 * the user open each station's arrival screen. onCreate prepares the location source and the
 * marker list, then obtains the map fragment asynchronously. Only when the map is ready do
 * setupMap store the NaverMap and loadStationsFromIntent add one marker per station. All markers
 * share one list, so a marker click can close every open info window before toggling its own. The
 * station whose order matches the intent's "staOrd" extra is highlighted, named in the title and
 * centered.
 */
package com.galvedex.busrogg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.util.FusedLocationSource;
import com.naver.maps.map.util.MarkerIcons;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.ActivityBsrSubwayNearbyMapBinding;
import com.galvedex.busrogg.model.subway.SubwayNearby;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.geo.CoordinateConverter;
import com.galvedex.busrogg.util.geo.GeoPoint;

import java.util.ArrayList;

public class BSRSubwayNearbyMapActivity extends AppCompatActivity implements View.OnClickListener {

	private ActivityBsrSubwayNearbyMapBinding binding;
	

	// 맵
	private NaverMap naverMap;
	/**
	 * The 1000 passed in onCreate is the request code the library uses when it asks for location
	 * permission.
	 */
	private FusedLocationSource locationSource;
	/**
	 * Every marker added to the map, kept so that a marker click can close all info windows at
	 * once.
	 */
	private ArrayList<Marker> markers;

	// 앱 관리자
	private CommonAppMgr appMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_subway_nearby_map);
		appMgr = (CommonAppMgr) getApplicationContext();
		appMgr.registerActivity(this);

		// 위치
		locationSource = new FusedLocationSource(this, 1000);

		// 지하철역 마커 배열
		markers = new ArrayList<Marker>();

		// 레이아웃 조정
		applyStatusBarMargin();

		// 클릭 이벤트 설정
		setClickListeners();

		FragmentManager fm = getSupportFragmentManager();
		MapFragment mapFragment = (MapFragment)fm.findFragmentById(R.id.fm_map);
		// Reuses a fragment the FragmentManager already holds, for example one restored after a
		// configuration change, and adds a new one only when none exists, so two maps are not
		// stacked in the container.
		if (mapFragment == null) {
			mapFragment = MapFragment.newInstance();
			fm.beginTransaction().add(R.id.fm_map, mapFragment).commit();
		}

		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(NaverMap naverMap) {
				// setupMap must run first, because addStationMarker creates nothing while naverMap
				// is still null.
				setupMap(naverMap);
				// 지하철역 리스트를 표시
				loadStationsFromIntent();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 스크린 뷰 로그
		AnalyticsUtil.logScreenView(this, "지도 - 주변 지하철역 위치");
	}

	private void applyStatusBarMargin() {

		int dpStatusHeight = appMgr.getStatusBarHeight();

		FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Sets a top margin equal to the status bar height so the map header sits below the status
		// bar instead of under it.
		lParam.setMargins(0, dpStatusHeight, 0, 0);
		binding.headerMap.layoutRoot.setLayoutParams(lParam);
	}

	private void setClickListeners() {
		binding.headerMap.ibBack.setOnClickListener(this);
		binding.headerMap.tvTraffic.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void loadStationsFromIntent() {

		// 정류장 정보 추가
		ArrayList<SubwayNearby> mArrayListSubwayNearby = (ArrayList<SubwayNearby>) getIntent().getSerializableExtra("busStationList");
		// The extra is read under the key "busStationList" even though it holds SubwayNearby
		// items; markers are added in list order.
		int size = mArrayListSubwayNearby.size();
		for (int i = 0; i < size; i++) {
			addStationMarker(mArrayListSubwayNearby.get(i));
		}
	}

	private void setTitleText(String title) {
		binding.headerMap.tvHeaderTitle.setText(title);
	}

	public void addStationMarker(SubwayNearby information) {

		// 텍스트 좌표를 경도, 위도로 변환
		GeoPoint grs_80_Point = new GeoPoint(Double.parseDouble(information.getSubwayXcnts()), Double.parseDouble(information.getSubwayYcnts()));
		// Station coordinates arrive as text in GRS80 form (X, Y) and are converted to geographic
		// coordinates, where getY() is latitude and getX() is longitude.
		GeoPoint wgs_84_Point = CoordinateConverter.convert(CoordinateConverter.GRS80, CoordinateConverter.GEO, grs_80_Point);
		final double lat = wgs_84_Point.getY();
		final double lng = wgs_84_Point.getX();
		final String subwayId = information.getSubwayId();
		final String statnId = information.getStatnId();
		final String stationName = information.getStatnNm();

		// Without a ready map no marker, info window or listener is created for this station.
		if (naverMap != null) {
			// 마커 생성
			final Marker marker = new Marker();
			marker.setWidth(appMgr.scaleForDensity(this, 30));
			marker.setHeight(appMgr.scaleForDensity(this, 40));
			marker.setPosition(new LatLng(lat, lng));
			marker.setMap(naverMap);
			markers.add(marker);

			// 정보 윈도우 설정
			final InfoWindow infoWindow = new InfoWindow();
			infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(this) {
				@NonNull
				@Override
				public CharSequence getText(@NonNull InfoWindow infoWindow) {
					return stationName + "\n" + subwayId;
				}
			});
			
			// 위치 설정
			infoWindow.setPosition(new LatLng(lat, lng));

			// 마커에 클릭 리스너 설정
			marker.setOnClickListener(new Overlay.OnClickListener() {
				@Override
				public boolean onClick(@NonNull Overlay overlay) {
					// Read before the loop below closes every window, because afterwards the
					// clicked marker would always look closed. Example: with A's window open,
					// clicking B closes A and opens B with a camera scroll; clicking A again
					// closes it and leaves every window closed.
					boolean wasOpen = marker.getInfoWindow() != null;
					
					// map의 모든 infoWindow 닫기
					for(int i = 0, size = markers.size();i < size;i++) {
						Marker currentMarker = markers.get(i);
						InfoWindow currentInfoWindow = currentMarker.getInfoWindow();
						if(currentInfoWindow != null) {
							currentInfoWindow.close();
						}
					}
					
					// 클릭한 마커에 대해서 infoWindow를 토글
					if(!wasOpen) {
						infoWindow.open(marker);
						animateCamera(lat, lng);
					} else {
						infoWindow.close();
					}
					
					// Returning true consumes the click so the map does not also handle it.
					return true;
				}
			});

			// infoWindow 클릭 리스너 설정. 클릭 시 지하철 도착 정보 화면으로 이동
			infoWindow.setOnClickListener(new Overlay.OnClickListener() {
				@Override
				public boolean onClick(@NonNull Overlay overlay) {
					Intent intent = new Intent(getApplicationContext(), BSRSubwayArrivalActivity.class);
					intent.putExtra("subway_id", subwayId);
					intent.putExtra("station_name", stationName);
					// NEW_TASK is required because the activity is started from the application
					// context rather than from this activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(intent);

					return true;
				}
			});
			
			// 현재 위치 지정
			String staOrd = getIntent().getExtras().getString("staOrd", "");
	        // The station matching the "staOrd" extra gets its name as the title, a red-tinted
	        // black icon and an open info window, and the camera jumps to it without animation at
	        // zoom 13.
	        if(staOrd.equals(information.getOrd())) {
				// 선택한 지하철역으로 타이틀을 대체
				setTitleText(stationName + "역");

				marker.setIcon(MarkerIcons.BLACK);
	        	marker.setIconTintColor(Color.RED);
				infoWindow.open(marker);
				moveCameraToStation(lat, lng);
	        }
		}
	}

	public void setupMap(NaverMap map) {
		naverMap = map;
		naverMap.setLocationSource(locationSource);
		naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
		// The "ctt" layer group starts off; the traffic button in the header toggles it in
		// onClick.
		naverMap.setLayerGroupEnabled("ctt", false);
		naverMap.getUiSettings().setLocationButtonEnabled(true);
		naverMap.getUiSettings().setZoomControlEnabled(false);
		naverMap.getUiSettings().setCompassEnabled(false);
		binding.compassView.setMap(naverMap);
		
        LocationOverlay locationOverlay = naverMap.getLocationOverlay();
        locationOverlay.setVisible(true);
	}

	public void animateCamera(double lat, double lng) {
		// Scrolls at the current zoom with a linear animation, unlike moveCameraToStation, which
		// jumps and sets zoom 13.
		CameraUpdate cameraUpdate = CameraUpdate.scrollTo(new LatLng(lat, lng))
				.animate(CameraAnimation.Linear);
		naverMap.moveCamera(cameraUpdate);
	}

	public void moveCameraToStation(double lat, double lng) {
		CameraPosition initCameraPos = new CameraPosition(new LatLng(lat, lng), 13.0d);
		naverMap.setCameraPosition(initCameraPos);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ib_back:
				finish();
				break;
			case R.id.tv_traffic:
				// Each tap flips the "ctt" layer group between on and off.
				if(naverMap.isLayerGroupEnabled("ctt")) naverMap.setLayerGroupEnabled("ctt", false);
				else naverMap.setLayerGroupEnabled("ctt", true);
				break;
		}
	}
}
