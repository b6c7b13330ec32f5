/*
 * Shows up to 30 bus stations nearest the device in a pull-to-refresh list. Each location fix from
 * the GPS or network provider starts a DistanceSortTask, which loads all stations from the
 * database once into a shared cached list, computes each station's distance to the fix, sorts
 * ascending and hands the nearest 30 to the adapter. Updates begin on resume when the stored pause
 * hour differs from the current hour and the preference and permission allow it, or on any
 * pull-to-refresh. On pause they stop and the latest task is cancelled if running. The station
 * cursor stays open in a field until onDestroy.
 */
package com.galvedex.busrogg.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.model.AroundList;
import com.galvedex.busrogg.util.PrefsHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AroundListFragment extends androidx.fragment.app.Fragment
{

    ///////////////////////////////////////////////////////////////////////////////
    //
    // 변수 선언 부분
    //
    ///////////////////////////////////////////////////////////////////////////////
    private View rootView;
    private CommonAppMgr appMgr;
    private PrefsHelper preferences;
    private BaseInfoDatabase dataSource;
    /**
     * Full station list cached across sorts; null means not yet loaded, and every sort task
     * rewrites its distances and reorders it in place.
     */
    private ArrayList<AroundList> aroundList;
    /**
     * Only the newest task is held here, since each location fix replaces the reference, so
     * onPause can cancel only that one.
     */
    private AroundListFragment.DistanceSortTask distanceTask;
    /**
     * Kept open after loading and closed only in onDestroy.
     */
    private Cursor cursor;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private com.galvedex.busrogg.adapter.AroundListAdapter adapter;
    private LocationManager locationManager;

    /**
     * Orders stations by ascending distance: for dist 120 against 45, compare returns 1, so the 45
     * station sorts first. Equal distances return 0, and Collections.sort keeps their existing
     * order.
     */
    private static final Comparator distanceComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Object obj, Object obj1) {
            AroundList object1 = (AroundList)obj;
            AroundList object2 = (AroundList)obj1;

            long a = object1.getDist();
            long b = object2.getDist();
            if (a > b) {
                return 1;
            }
            if (a < b) {
                return -1;
            }
            return 0; // 같을때
        }
    };




    ///////////////////////////////////////////////////////////////////////////////
    //
    // 화면 초기화 부분
    //
    ///////////////////////////////////////////////////////////////////////////////

    // 초기화 함수
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_around_list, null);
        // The application context is cast to CommonAppMgr, which supplies the database along with
        // the current-hour and distance helpers used later.
        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        preferences = new PrefsHelper(getActivity());
        dataSource = appMgr.getBaseInfoDatabase();
        return rootView;
    }

    // 뷰 셋팅 함수
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    // 화면 셋팅 함수
    private void setupViews() {

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_wrapper);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Adapter starts empty; rows arrive only from a finished DistanceSortTask via setItems.
        final ArrayList<AroundList> list = new ArrayList<>();
        adapter = new com.galvedex.busrogg.adapter.AroundListAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh calls startLocationUpdates directly, so it skips the location_use
        // preference, permission and pause-hour checks that onResume applies.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startLocationUpdates();
            }
        });
    }


    // 데이터 로딩 함수
    private void loadStations() {

        // Loads at most once per fragment instance; later calls reuse the cached list, so database
        // changes after the first load are not seen. This runs on the sort task's background
        // thread.
        if(aroundList == null) {
            aroundList = new ArrayList<>();
            cursor = dataSource.getAllStations();

            if(cursor != null && !cursor.isClosed()) {
                if(cursor.getCount() > 0) {
                    int listSize = cursor.getCount();

                    // Runs getCount() times, reading the current row and then advancing; a failing
                    // moveToNext is only logged and the loop continues.
                    for(int i = 0; i < listSize; i++) {
                        AroundList area = new AroundList();
                        String stationId = cursor.getString(cursor.getColumnIndex("STATION_ID"));
                        String stationNm = cursor.getString(cursor.getColumnIndex("STATION_NM"));
                        String centerYn = cursor.getString(cursor.getColumnIndex("CENTER_YN"));
                        String itemX = cursor.getString(cursor.getColumnIndex("X"));
                        String itemY = cursor.getString(cursor.getColumnIndex("Y"));
                        String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
                        String mobileNo = cursor.getString(cursor.getColumnIndex("MOBILE_NO"));

                        area.setStationId(stationId);
                        area.setStationNm(stationNm);
                        area.setCenterYn(centerYn);
                        area.setX(itemX);
                        area.setY(itemY);
                        area.setRegionName(regionName);
                        area.setMobileNo(mobileNo);
                        aroundList.add(area);

                        try {
                            cursor.moveToNext();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }



    ///////////////////////////////////////////////////////////////////////////////
    //
    // 생명주기 및 이벤트 처리 부분
    //
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();

        // Location starts only when the stored "main_pause_time" differs from the current hour. An
        // unset preference reads as "".
        String mMainPauseTime = preferences.getStringPref("main_pause_time", "");
        if(!mMainPauseTime.equals(appMgr.getCurrentDateHour())) {
            startLocationIfEnabled();
        }
    }

    // 자원 해제
    @Override
    public void onDestroy() {
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        super.onDestroy();
    }

    // 위치기반 업데이트 중지
    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) may interrupt the background thread; a cancelled task runs onCancelled
        // instead of onPostExecute, so its result is never applied to the adapter.
        if(distanceTask != null) {
            if(distanceTask.getStatus() == AsyncTask.Status.RUNNING) distanceTask.cancel(true);
        }
        // Pairs with the requests in startLocationUpdates, so no fix arrives and no new task
        // starts while paused.
        stopLocationUpdates();
    }



    ///////////////////////////////////////////////////////////////////////////////
    //
    // 로케이션 업데이트 부분
    //
    ///////////////////////////////////////////////////////////////////////////////

    // 위치 기반 정보가 켜져있으면 위치정보 업데이트 시작
    private void startLocationIfEnabled() {
        boolean isActivated = preferences.getBooleanPref("location_use", false);
        boolean isDenied = appMgr.isLocationPermissionDenied();
        // Both conditions are required: the "location_use" preference (default false) and a
        // granted location permission.
        if(isActivated && !isDenied) {
            startLocationUpdates();
        }
    }


    // 위치정보 업데이트
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        try {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            if(locationManager == null) {
                // Created once and reused for later requests and for removal in
                // stopLocationUpdates.
                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            }
            // Both providers share one listener, at a minimum of 30000 ms and 30 m between
            // updates. Each fix from either provider starts its own sort task. If permission is
            // missing, nothing is registered.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 30, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 30, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
            // Without permission no update comes, so the indicator posted above is turned off.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 위치정보 업데이트 중지
    public void stopLocationUpdates() {
        // Does nothing if updates were never started, because the manager is created only in
        // startLocationUpdates.
        try {
            if(locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // 위치기반 리스너 구현
    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Both providers are handled identically: the fix's latitude and longitude go straight
            // to fetchNearbyStations.
            if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                fetchNearbyStations(latitude, longitude);
            } else {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                fetchNearbyStations(latitude, longitude);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    // 위치 정보 기반 리스트 구하기
    public void fetchNearbyStations(double latitude, double longitude) {
        // A new task per fix, because an AsyncTask instance can execute only once.
        distanceTask = new DistanceSortTask();
        distanceTask.execute(latitude, longitude);
    }


    // DB 주변 정류장 검색을 위한 스레드 구현부분
    public class DistanceSortTask extends AsyncTask<Double, Void, ArrayList<AroundList>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AroundList> doInBackground(Double... params) {

            // params[0] is latitude and params[1] longitude, in the order fetchNearbyStations
            // passes them.
            loadStations();

            if(aroundList != null && aroundList.size() > 0) {
                double x, y;

                for(AroundList item : aroundList) {
                    try {
                        x = Double.parseDouble(item.getX());
                        y = Double.parseDouble(item.getY());
                        // Station Y is paired with the latitude and X with the longitude; the
                        // helper returns the distance as a string, which is parsed to a long. A
                        // station whose coordinates or distance fail to parse keeps the distance
                        // it already had, and the error is only logged.
                        long distance = Long.parseLong(appMgr.calculateDistance(params[0], params[1], y, x));
                        item.setDist(distance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Sorts the shared cached list itself, so the order carries over to the next task.
                Collections.sort(aroundList, distanceComparator);

                ArrayList<AroundList> resultList = new ArrayList<AroundList>();

                // Copies at most the first 30 entries: 50 stations give 30 rows, 12 give all 12.
                for(int i = 0; i < 30 && i < aroundList.size(); i++) {
                    resultList.add(aroundList.get(i));
                }

                return resultList;
            }
            // Returned when no stations were loaded; onPostExecute then leaves the adapter's rows
            // as they were.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AroundList> stations) {
            super.onPostExecute(stations);
            if(stations != null) {
                adapter.setItems(stations);
            }
            // The refresh indicator is turned off after every completed task, whether or not rows
            // were set.
            if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }


}
