/*
 * Shows the live bus arrivals for one station and lets the user save the station as a favorite,
 * open it on a map or look for nearby subway stations. onCreate reads the station from the intent
 * and calls refreshArrivals. That reads the station's route IDs from the local database, fetches
 * arrival XML from the bus arrival service and merges the two lists by route ID. An AsyncTask then
 * adds route names and directions from the database, sorts by the saved preference and hands the
 * list to the adapter. The loading and empty views are the UI state shared by the network
 * callbacks and the task.
 */
package com.galvedex.busrogg.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.StationArrivalAdapter;
import com.galvedex.busrogg.binding.BusListBinding;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.BusArrivalList;
import com.galvedex.busrogg.model.FavoriteItem;
import com.galvedex.busrogg.model.InfoBusArrival;
import com.galvedex.busrogg.util.AirInfoManager;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.PrefsHelper;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BSRBusStationArrivalActivity extends AppCompatActivity {

    /**
     * Data-binding handle for the layout; the click handlers, network callbacks and the background
     * task all reach the views through it.
     */
    private BusListBinding binding;
    private CommonAppMgr appManager;
    private StationArrivalAdapter arrivalAdapter;
    /**
     * Station number shown in the header through formatDashed and stored with favorites; onCreate
     * sets it to "00000" when the intent has none.
     */
    private String mobileNo = "";
    /**
     * Key for every database lookup, the favorite check and the "stationId" parameter of the
     * arrival request.
     */
    private String stationId = "";
    private String stationName = "";
    private UserDataStore favoriteStore;
    private BaseInfoDatabase stationDatabase;
    private AirInfoManager airInfoLoader;
    /**
     * Kept so onPause can cancel the most recent load; each refresh replaces it with a new task.
     */
    private ArrivalLoadTask arrivalLoadTask;
    private PrefsHelper prefs;

    /**
     * Runs off the main thread to turn the merged arrival list into display rows, reading route
     * details from the database for each entry. It then sorts the rows and publishes them to the
     * adapter in onPostExecute.
     */
    public class ArrivalLoadTask extends AsyncTask<Void, Void, ArrayList<InfoBusArrival>> {

        private ArrayList<BusArrivalList> routes;

        /**
         * Holds the list built by applyRouteUpdates; the task only reads from it and builds a new
         * list of rows.
         */
        public ArrivalLoadTask(ArrayList<BusArrivalList> routes) {
            this.routes = routes;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Builds one InfoBusArrival per route, copying the arrival fields and then filling route
         * name, type and direction from a cursor keyed by station and route. A route with no
         * database row is still added, but without name, type or direction.
         */
        @Override
        protected ArrayList<InfoBusArrival> doInBackground(Void... params) {

            ArrayList<InfoBusArrival> mData = new ArrayList<InfoBusArrival>();
            InfoBusArrival mArrival;
            for (BusArrivalList route : routes) {

                mArrival = new InfoBusArrival();
                mArrival.setStationId(route.getStationId());
                mArrival.setRouteId(route.getRouteId());
                mArrival.setFlag(route.getFlag());
                mArrival.setPredictTime1(route.getPredictTime1());
                mArrival.setPredictTime2(route.getPredictTime2());
                mArrival.setLowPlate1(route.getLowPlate1());
                mArrival.setLowPlate2(route.getLowPlate2());
                mArrival.setLocationNo1(route.getLocationNo1());
                mArrival.setLocationNo2(route.getLocationNo2());
                mArrival.setRemainSeatCnt1(route.getRemainSeatCnt1());
                mArrival.setRemainSeatCnt2(route.getRemainSeatCnt2());
                mArrival.setStaOrder(route.getStaOrder());

                // One query per route; the cursor is closed whether or not it had a row, so the
                // loop does not leak cursors on large stations.
                Cursor mCursor = stationDatabase.getStationRouteInfo(route.getStationId(), route.getRouteId());
                if (mCursor.getCount() > 0) {

                    String mRouteName = mCursor.getString(mCursor
                            .getColumnIndex("ROUTE_NM"));
                    String mUpDown = mCursor
                            .getString(mCursor.getColumnIndex("UPDOWN"));
                    String mRouteType = mCursor.getString(mCursor
                            .getColumnIndex("ROUTE_TP"));
                    String mStartStationName = mCursor.getString(mCursor
                            .getColumnIndex("ST_STA_NM"));
                    String mEndStationName = mCursor.getString(mCursor
                            .getColumnIndex("ED_STA_NM"));

                    mArrival.setRouteNm(mRouteName);
                    mArrival.setUpdown(mUpDown);
                    mArrival.setRouteTp(mRouteType);

                    // Direction is the end station name when UPDOWN equals this literal, and the
                    // start station name for any other value.
                    if (mUpDown.equals("정")) {
                        mArrival.setBusDirection(mEndStationName);
                    } else {
                        mArrival.setBusDirection(mStartStationName);
                    }
                }
                mCursor.close();
                mData.add(mArrival);
            }

            // 정렬
            String mSortType = prefs.getStringPref("arrival_list_order", getString(R.string.text_sort_route));

            // The sort preference falls back to route order when unset, so only an explicit time
            // choice gives the predictTime1 ordering.
            if (mSortType.equals(getString(R.string.text_sort_time))) {

                Collections.sort(mData, new Comparator<InfoBusArrival>() {
                    @Override
                    public int compare(InfoBusArrival o1, InfoBusArrival o2) {

                        // predictTime1 is parsed as an integer, so a value that is not a number
                        // makes the comparator throw during the sort.
                        int comp1 = Integer.parseInt(o1.getPredictTime1());
                        int comp2 = Integer.parseInt(o2.getPredictTime1());

                        // A value of -1 is mapped to 1000 so those rows go to the end. For
                        // example, times 5, -1 and 3 sort as 3, 5, then the -1 row.
                        if (comp1 == -1) {
                            comp1 = 1000;
                        }

                        if (comp2 == -1) {
                            comp2 = 1000;
                        }

                        if (comp1 < comp2) {
                            return -1;
                        } else if (comp1 == comp2) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });

            } else {

                // Route order groups rows by route type string first, then by route name, both
                // compared as plain strings.
                Collections.sort(mData, new Comparator<InfoBusArrival>() {
                    @Override
                    public int compare(InfoBusArrival o1, InfoBusArrival o2) {

                        // Names compare by characters, not numbers, so route "10" sorts before
                        // route "9" within the same type.
                        if (o1.getRouteTp().equals(o2.getRouteTp())) {
                            String comp1 = o1.getRouteNm();
                            String comp2 = o2.getRouteNm();

                            return comp1.compareTo(comp2);
                        } else {
                            String comp1 = o1.getRouteTp();
                            String comp2 = o2.getRouteTp();

                            return comp1.compareTo(comp2);
                        }
                    }
                });
            }
            return mData;
        }

        /**
         * Runs on the main thread. The adapter is only replaced when there is at least one row, so
         * an empty result keeps the old rows visible behind the empty view.
         */
        @Override
        protected void onPostExecute(ArrayList<InfoBusArrival> result) {
            super.onPostExecute(result);

            if (result != null && result.size() > 0) {
                arrivalAdapter.setArrivals(result);
                binding.emptyView.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
            }
            // The loading view is hidden on both paths, ending the spinner shown by onCreate or by
            // the refresh button.
            binding.loadingView.setVisibility(View.GONE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * A new task is created each time because an AsyncTask instance can be executed only once.
     */
    private void runArrivalTask(ArrayList<BusArrivalList> routes) {
        arrivalLoadTask = new ArrivalLoadTask(routes);
        arrivalLoadTask.execute();
    }

    /**
     * Collects every (STATION_ID, ROUTE_ID) pair served by the station from the local database.
     * The list is the skeleton that the network response is merged into, and it keeps its row
     * order.
     */
    private void loadStationRoutes(String stationId) {

        ArrayList<BusArrivalList> mList = new ArrayList<BusArrivalList>();

        BusArrivalList mItem;
        String mRouteId = "";
        String mStationId = "";

        // With no rows, the request is still sent with an empty skeleton, so the merge yields
        // nothing and the empty view is shown.
        Cursor mCursor = stationDatabase.getRouteStationsByStation(stationId);
        if (mCursor.getCount() > 0) {

            int mCount = mCursor.getCount();
            for (int i = 0; i < mCount; i++) {

                // The cursor is advanced after each row, so column reads take the station and
                // route of the current row.
                mStationId = mCursor.getString(mCursor.getColumnIndex("STATION_ID"));
                mRouteId = mCursor.getString(mCursor.getColumnIndex("ROUTE_ID"));

                mItem = new BusArrivalList();
                mItem.setStationId(mStationId);
                mItem.setRouteId(mRouteId);
                mList.add(mItem);
                mCursor.moveToNext();
            }
            mCursor.close();
        } else {
            mCursor.close();
        }
        // The request is built from the stationId field, not the parameter; the two match when
        // called from refreshArrivals.
        requestArrivals(this.stationId, mList);
    }

    /**
     * Needs mobileNo, stationName and appManager already set, so onCreate calls it only after
     * reading the intent extras.
     */
    private void initViews() {

        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        // The header shows the station number through formatDashed, prefixed with the literal
        // label.
        TextView textView = findViewById(R.id.tv_ars_id);
        textView.setText("정류소 ID : " + appManager.formatDashed(mobileNo));

        ArrayList<InfoBusArrival> arrivalList = new ArrayList<InfoBusArrival>();
        arrivalAdapter = new StationArrivalAdapter(this, arrivalList);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(arrivalAdapter);

        setTitle(stationName);

        binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // The favorite check and saveFavorite both use the "ST" data type, so a station already
        // stored is not inserted again.
        binding.favoriteFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!favoriteStore.isFavorite("ST", stationId)) {

                    saveFavorite();
                    Snackbar.make(view, getString(R.string.msg_add_favorite), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Snackbar.make(view, getString(R.string.msg_already_favorite), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });

        // 새로고침 버튼
        binding.refreshFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 새로 고침 버튼 터치
                binding.loadingView.setVisibility(View.VISIBLE);
                // The button is disabled before the reload starts, so repeated taps cannot queue
                // several requests while one is running.
                binding.refreshFab.setEnabled(false);
                // Shows the spinner and reloads routes and arrivals; the Handler below re-enables
                // the button after 5000 ms on the main looper.
                refreshArrivals();
                // 5초 동안 새로고침 버튼 비활성화
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshFab.setEnabled(true);
                    }
                }, 1000 * 5L);
            }
        });
    }

    /**
     * The banner is created in code and added to the container, and its size comes from appManager
     * before loadAd is called.
     */
    private void loadAd() {

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adViewContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(appManager.getAdSize(this));
        mAdView.loadAd(adRequest);
    }

    /**
     * Stores the station as an "ST" favorite with its number, ID and name, the same fields the
     * favorite check keys on.
     */
    private void saveFavorite() {

        FavoriteItem mData = new FavoriteItem();
        mData.setArsId(mobileNo);
        mData.setStationId(stationId);
        mData.setStationName(stationName);
        mData.setDataType("ST");
        favoriteStore.insertFavorite(mData);
    }

    /**
     * For each skeleton entry, looks for a response item with the same route ID and puts that item
     * in its place. Entries with no match keep only station and route IDs. Response items for
     * routes missing from the skeleton are dropped, so the database decides which routes appear.
     */
    private void applyRouteUpdates(ArrayList<BusArrivalList> currentRoute, ArrayList<BusArrivalList> newRoute) {

        // 기존 경로 정보에 도착 정보를 업데이트
        BusArrivalList currArrivalItem;
        BusArrivalList newArrivalItem;
        String currRouteId;
        String newRouteId;

        int mCurrCount = currentRoute.size();
        int mNewCount = newRoute.size();

        // Index i never changes inside the inner loop, so each matching response item overwrites
        // the slot again; when route IDs are unique this is a single replacement.
        for (int i = 0; i < mCurrCount; i++) {
            currArrivalItem = currentRoute.get(i);
            for (int j = 0; j < mNewCount; j++) {
                newArrivalItem = newRoute.get(j);
                currRouteId = currArrivalItem.getRouteId();
                newRouteId = newArrivalItem.getRouteId();
                if (currRouteId.equals(newRouteId)) {
                    currentRoute.remove(i);
                    currentRoute.add(i, newArrivalItem);
                }
            }
        }
        // The merged list goes to the background task, which adds route names and sorts; the
        // network callback does no sorting itself.
        runArrivalTask(currentRoute);
    }

    /**
     * Only does anything when appManager reports the location permission as denied, and calls
     * requestPermissions, which exists from API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission() {

        if (appManager.isLocationPermissionDenied()) {

            // When the system will not show its own rationale, a snackbar offers a shortcut to
            // this app's settings page.
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                Snackbar.make(binding.coordinatorLayout, "위치정보 권한 설정이 필요합니다.", Snackbar.LENGTH_LONG)
                        .setAction("설정", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent settingIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settingIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(settingIntent, 0);

                                Toast.makeText(getApplicationContext(), "위치 권한 허용을 해주세요.", Toast.LENGTH_LONG).show();
                            }
                        }).show();
            }
            // The request uses code 100 and is made whether or not the snackbar was shown.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    public String getStationName() {
        return stationName;
    }

    /**
     * Reloads routes and arrivals. When the air_info_use preference is on (default true), it also
     * stops the previous air info listener and starts a new one.
     */
    public void refreshArrivals() {

        // 도착 정보를 구하기 전 정류소 ID 를 이용해 경로정보를 구한다.
        loadStationRoutes(stationId);

        // 대기정보 보여줌
        if (prefs.getBooleanPref("air_info_use", true)) {
            // The previous listener is stopped before a new one is made, so repeated refreshes
            // keep only one active.
            if (airInfoLoader != null) {
                airInfoLoader.stopListening();
            }
            airInfoLoader = new AirInfoManager(this);
            airInfoLoader.startListening();
        }
    }

    /**
     * Expands the app bar and scrolls the list to its first row.
     */
    public void scrollToTop() {
        binding.appBar.setExpanded(true);
        binding.listView.smoothScrollToPosition(0);
    }

    /**
     * Sends a GET to the arrival service with the station ID, parses the XML into BusArrivalList
     * items and merges them into currentRoute. All callbacks run on the main thread, so they can
     * touch views and start the AsyncTask.
     */
    public void requestArrivals(String stationId, final ArrayList<BusArrivalList> currentRoute) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("stationId", stationId);

        String url = appManager.buildApiUrl(this, "/busarrivalservice/getBusArrivalList", param);

        // Filled only by the success callback and then passed to applyRouteUpdates as the new
        // arrivals.
        final ArrayList<BusArrivalList> mData = new ArrayList<BusArrivalList>();

        DebugLog.logDebug("test", "requestStationById : " + url);
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null) {
                                InputSource is = new InputSource(new StringReader(response));
                                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                                // Entity references are not expanded while the response is parsed.
                                builderFactory.setExpandEntityReferences(false);
                                Document doc = builderFactory.newDocumentBuilder().parse(is);
                                XPath xPath = XPathFactory.newInstance().newXPath();

                                // Matches busArrivalList elements at any depth, so each one
                                // becomes a single BusArrivalList item.
                                String expression = "//busArrivalList";

                                NodeList nodeList = (NodeList) xPath.evaluate(expression, doc, XPathConstants.NODESET);
                                NodeList childNodes = null;
                                Node item;
                                String tagName;

                                for (int i = 0; i < nodeList.getLength(); i++) {
                                    childNodes = nodeList.item(i).getChildNodes();
                                    BusArrivalList mItem = new BusArrivalList();

                                    // Child element names map to setters; any other child,
                                    // including whitespace text nodes, is skipped, and a missing
                                    // element leaves that field unset.
                                    for (int j = 0; j < childNodes.getLength(); j++) {
                                        item = childNodes.item(j);
                                        tagName = item.getNodeName();
                                        if (tagName.equals("delayYn1")) {
                                            mItem.setDelayYn1(item.getTextContent());
                                        } else if (tagName.equals("delayYn2")) {
                                            mItem.setDelayYn2(item.getTextContent());
                                        } else if (tagName.equals("drvEnd")) {
                                            mItem.setDrvEnd(item.getTextContent());
                                        } else if (tagName.equals("flag")) {
                                            mItem.setFlag(item.getTextContent());
                                        } else if (tagName.equals("locationNo1")) {
                                            mItem.setLocationNo1(item.getTextContent());
                                        } else if (tagName.equals("locationNo2")) {
                                            mItem.setLocationNo2(item.getTextContent());
                                        } else if (tagName.equals("lowPlate1")) {
                                            mItem.setLowPlate1(item.getTextContent());
                                        } else if (tagName.equals("lowPlate2")) {
                                            mItem.setLowPlate2(item.getTextContent());
                                        } else if (tagName.equals("plateNo1")) {
                                            mItem.setPlateNo1(item.getTextContent());
                                        } else if (tagName.equals("plateNo2")) {
                                            mItem.setPlateNo2(item.getTextContent());
                                        } else if (tagName.equals("predictTime1")) {
                                            mItem.setPredictTime1(item.getTextContent());
                                        } else if (tagName.equals("predictTime2")) {
                                            mItem.setPredictTime2(item.getTextContent());
                                        } else if (tagName.equals("remainSeatCnt1")) {
                                            mItem.setRemainSeatCnt1(item.getTextContent());
                                        } else if (tagName.equals("remainSeatCnt2")) {
                                            mItem.setRemainSeatCnt2(item.getTextContent());
                                        } else if (tagName.equals("routeId")) {
                                            mItem.setRouteId(item.getTextContent());
                                        } else if (tagName.equals("staOrder")) {
                                            mItem.setStaOrder(item.getTextContent());
                                        } else if (tagName.equals("stationId")) {
                                            mItem.setStationId(item.getTextContent());
                                        }
                                    }
                                    // An item is added even when it has no routeId child; such an
                                    // item cannot match a skeleton entry and is dropped by the
                                    // merge.
                                    mData.add(mItem);
                                }
                                applyRouteUpdates(currentRoute, mData);
                            } else {
                                // On a null body the loading view is left visible and only the
                                // toast is shown.
                                Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            // Any parse or merge exception hides the spinner and shows the server
                            // error toast instead of crashing the callback.
                            e.printStackTrace();
                            binding.loadingView.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error logs the message and shows the toast; the loading view
                // is not changed here.
                DebugLog.logDebug("test", "error : " + error.getMessage());
                Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
            }
        }) {
            // 응답 본문을 UTF-8 로 변환
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // The body is decoded as UTF-8 no matter what charset the response headers
                    // give.
                    parsed = new String(response.data, "UTF-8");
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new com.android.volley.ParseError(e));
                } catch (Exception e) {
                    return Response.error(new com.android.volley.ParseError(e));
                }
            }
        };
        // The request queue is a static field on CommonAppMgr, created on first use with the
        // application context and shared by later requests.
        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // 30000 ms timeout, one retry and a backoff multiplier of 1, so the retry waits the same
        // 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // Caching is off so every refresh gets fresh arrival times.
        stringRequest.setShouldCache(false);
        CommonAppMgr.requestQueue.add(stringRequest);
    }

    /**
     * Order matters: the binding, appManager and prefs come first, then the intent extras, then
     * the databases, and only then views, ad and the first load, which use all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_bus_station_arrival);
        appManager = (CommonAppMgr) getApplicationContext();
        appManager.registerActivity(this);
        prefs = new PrefsHelper(this);

        // These extras come from whichever screen opened this one; stationId may be null, which
        // the map and subway menu items check for.
        mobileNo = getIntent().getStringExtra("mobileNo");
        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stName");

        // A null or empty station number becomes "00000", so the header and saved favorites never
        // get null here.
        if (mobileNo == null || mobileNo.equals("")) {
            mobileNo = "00000";
        }

        favoriteStore = appManager.getDataManager();
        stationDatabase = appManager.getBaseInfoDatabase();

        initViews();
        loadAd();

        binding.loadingView.setVisibility(View.VISIBLE);

        // stationId is read from the intent a second time, with the same value as before.
        stationId = getIntent().getStringExtra("stationId");
        // The spinner was shown just before this call; it is hidden by onPostExecute or by the
        // parse-failure path.
        refreshArrivals();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bsr_bus_station, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Stops the air info listener started by refreshArrivals so it does not outlive the
        // activity.
        if (airInfoLoader != null) {
            airInfoLoader.stopListening();
        }
        super.onDestroy();
    }

    /**
     * Home closes this screen and action_go_main asks appManager to finish its registered
     * activities. The map and subway items look up the station's X and Y in the database and start
     * the matching screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_go_main:
                appManager.finishActivities();
                return true;

            case R.id.action_map_station:

                // The map screen is only opened when the station has a database row; otherwise the
                // item does nothing.
                if (stationId != null) {
                    Cursor mCursor = stationDatabase.getStationById(stationId);
                    if (mCursor.getCount() > 0) {
                        String posX = mCursor.getString(mCursor.getColumnIndex("X"));
                        String posY = mCursor.getString(mCursor.getColumnIndex("Y"));

                        Intent intent = new Intent(this, BSRStationMapActivity.class);
                        intent.putExtra("stName", stationName);
                        intent.putExtra("mobileNo", mobileNo);
                        intent.putExtra("gpsX", posX);
                        intent.putExtra("gpsY", posY);
                        startActivity(intent);
                    }
                    mCursor.close();
                }
                return true;

            case R.id.action_around_subway:

                if (stationId != null) {
                    Cursor mCursor = stationDatabase.getStationById(stationId);
                    if (mCursor.getCount() > 0) {
                        String posX = mCursor.getString(mCursor.getColumnIndex("X"));
                        String posY = mCursor.getString(mCursor.getColumnIndex("Y"));

                        Intent intent = new Intent(this, BSRSubwayNearbyActivity.class);
                        // call_type 200 is passed with the station's X and Y to the nearby subway
                        // screen.
                        intent.putExtra("call_type", 200);
                        intent.putExtra("gpsX", posX);
                        intent.putExtra("gpsY", posY);
                        startActivity(intent);
                    }
                    mCursor.close();
                } else {
                    Toast.makeText(this, "위치 정보가 없습니다.", Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        // A running load is cancelled with interrupt on leave, so onCancelled runs instead of
        // onPostExecute and the list is not updated while paused.
        if(arrivalLoadTask != null) {
            if(arrivalLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                arrivalLoadTask.cancel(true);
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front it is logged as a screen view under this fixed
        // name.
        AnalyticsUtil.logScreenView(this, "정류소 버스도착 정보");
    }
}
