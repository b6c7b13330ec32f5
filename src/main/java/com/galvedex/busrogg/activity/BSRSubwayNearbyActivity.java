/*
 * Finds subway stations near a position and lists them. The position comes either from the device
 * or from intent extras. Device location uses GPS and network updates, which start only when the
 * location preference is on and permission is not denied. When call_type is 200, the gpsY and gpsX
 * extras supply the position instead. Each position goes to loadNearbyStations, which converts it
 * with CoordinateConverter and asks SubwayUtil for nearby stations; NearbyStationCallback fills
 * stationList and calls showNearbyList. Location updates are removed in onDestroy.
 */
package com.galvedex.busrogg.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.SubwayNearbyAdapter;
import com.galvedex.busrogg.binding.ActivityBsrSubwayNearbyBinding;
import com.galvedex.busrogg.model.subway.SubwayNearby;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.PrefsHelper;
import com.galvedex.busrogg.util.SubwayUtil;
import com.galvedex.busrogg.util.geo.CoordinateConverter;
import com.galvedex.busrogg.util.geo.GeoPoint;

import java.util.ArrayList;

/*
 * 주변 지하철 역 검색
 */
public class BSRSubwayNearbyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced with an empty list by each loadNearbyStations call and appended to by the callback.
     */
    ArrayList<SubwayNearby> stationList;
    Gson gson = new Gson();

    private CommonAppMgr appMgr;
    private PrefsHelper prefs;
    private LocationManager locationManager;
    ActivityBsrSubwayNearbyBinding binding;
    private SubwayUtil subwayUtil;

    /**
     * Both start at 0 and hold the last fix received. The getters below return 0 before any update
     * arrives.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Budget for null-response retries, shared by every request this activity makes.
     */
    int retryCount = 5;


    private void refreshLocation() {
        boolean isLocationUse = prefs.getBooleanPref("location_use", false);
        boolean permissionDenied = appMgr.isLocationPermissionDenied();
        // Both conditions must hold; otherwise the refresh button starts nothing.
        if (isLocationUse && permissionDenied == false) {
            startLocationUpdates();
        }
    }

    final void showNearbyList(ArrayList<SubwayNearby> list) {
        SubwayNearbyAdapter adapter = new SubwayNearbyAdapter(this, list);
        // A new layout manager and adapter on each result replace the previous list entirely.
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
    }

    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Both providers report to this listener. Each fix, from GPS or network, stores the
            // position and starts a new station request.
            if(location.getProvider().equals(LocationManager.GPS_PROVIDER)){
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                loadNearbyStations(latitude, longitude);
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                loadNearbyStations(latitude, longitude);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };

    private void startLocationUpdates() {
        binding.pbLoading.setVisibility(View.VISIBLE);
        try{
            if(locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }
            // Each provider reports at most once per 30000 ms and only after 30 m of movement.
            // With two providers registered, two requests can run close together. The catches hide
            // the spinner because no update will come, for example on a SecurityException when
            // permission is missing.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 30, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 30, locationListener);
        } catch (SecurityException e){
            e.printStackTrace();
            binding.pbLoading.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            binding.pbLoading.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        binding.btnRefresh.setOnClickListener(this);
        binding.ibBack.setOnClickListener(this);
    }

    private void stopLocationUpdates() {
        try {
            if (locationManager != null) {
                // Both providers share this listener, so one call removes both. The call is
                // skipped when updates never started.
                locationManager.removeUpdates(locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /*
     * Converts the position and requests the stations around it
     */
    final void loadNearbyStations(double latitude, double longitude) {
        stationList = new ArrayList<>();
        binding.pbLoading.setVisibility(View.VISIBLE);

        // GeoPoint takes longitude as x and latitude as y. The converted x and y are what the
        // nearby request receives.
        GeoPoint tm = CoordinateConverter.convert(CoordinateConverter.GEO, CoordinateConverter.GRS80, new GeoPoint(longitude, latitude));

        DebugLog.logDebug("test", "X :: " + tm.getX());
        DebugLog.logDebug("test", "Y :: " + tm.getY());

        // The callback keeps the original degrees, not the converted values, so a retry runs the
        // conversion again.
        NearbyStationCallback callback = new NearbyStationCallback(this, latitude, longitude);
        subwayUtil.requestNearby(tm.getX(), tm.getY(), callback);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.btn_refresh:
                refreshLocation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_subway_nearby);

        appMgr = (CommonAppMgr) getApplicationContext();
        prefs = new PrefsHelper(this);
        subwayUtil = new SubwayUtil(this);

        setupListeners();

        // When the extra is absent the default is 100, which uses device location. 200 takes
        // latitude from gpsY and longitude from gpsX and hides the back button. Any other value
        // starts no request.
        int callType = getIntent().getIntExtra("call_type", 100);
        if (callType == 100) {
            refreshLocation();
        } else if (callType == 200) {
            loadNearbyStations(Double.parseDouble(getIntent().getStringExtra("gpsY")),
                    Double.parseDouble(getIntent().getStringExtra("gpsX")));

            binding.ibBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsUtil.logScreenView(this, "주변 지하철역 검색");
    }

    @Override
    protected void onDestroy() {

        // Updates are stopped before super, so no later fix starts a load on a destroyed activity.
        stopLocationUpdates();
        super.onDestroy();
    }
}
