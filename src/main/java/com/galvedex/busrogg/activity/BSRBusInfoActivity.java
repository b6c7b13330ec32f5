/*
 * Shows one bus route's details and its list of stops, overlaying live bus positions and section
 * speeds fetched from the server. onCreate reads the route id, name, type and an optional stop
 * order from the intent, colours the app bar by route type, fills the header from the local route
 * table and starts two Volley requests, one for bus locations and one for section traffic. Each
 * successfully parsed response calls onBusDataReady: the first one, while the stop list is still
 * null, loads the stops from the local database, binds them and builds the slider; each later one
 * only re-runs applyBusPositions on the list already held. The slider and the RecyclerView mirror
 * each other: scrolling the list moves the slider thumb, and releasing the slider scrolls the list
 * to the chosen stop. The refresh button reissues both requests, and the favorite button and menu
 * item store the route as a favorite tagged "BS" unless it is already stored.
 */
package com.galvedex.busrogg.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.github.florent37.androidslidr.Slidr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.RouteStationAdapter;
import com.galvedex.busrogg.binding.BusDetailBinding;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.BaseInfoRoute;
import com.galvedex.busrogg.model.BaseInfoRouteStation;
import com.galvedex.busrogg.model.BusLocationList;
import com.galvedex.busrogg.model.BusRouteTrafficList;
import com.galvedex.busrogg.model.FavoriteItem;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.DebugLog;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BSRBusInfoActivity extends AppCompatActivity {

    /**
     * Generated binding for activity_bsr_bus_info; every view access goes through it, so it is set
     * first in onCreate.
     */
    private BusDetailBinding binding;

    private BaseInfoDatabase busDbHelper;

    /**
     * The application object cast to CommonAppMgr; supplies the databases, the API URL builder and
     * the ad size, and receives the registerActivity and finishActivities calls.
     */
    private CommonAppMgr appMgr;

    private UserDataStore favoriteRepository;

    private RouteStationAdapter stationAdapter;

    /**
     * These defaults are replaced in onCreate by the intent extras, which are null when an extra
     * is absent.
     */
    private String routeId = "";
    private String routeNm = "";
    private String routeType = "";

    private Menu optionsMenu;

    /**
     * Assigned a fresh BaseInfoRoute by loadRouteFromDb before the query, so it is non-null after
     * onCreate even when the table has no row for the id; its fields stay unset in that case.
     */
    private BaseInfoRoute route;
    /**
     * Null until the first successful response triggers loadStationsFromDb; onBusDataReady uses
     * that null to decide between loading the stops and only refreshing bus data. Once loaded, the
     * same list is changed in place on every refresh.
     */
    private ArrayList<BaseInfoRouteStation> stations;
    /**
     * Replaced by a new empty list each time its request is sent and filled only as that response
     * is parsed, so applyBusPositions run before then finds no buses.
     */
    private ArrayList<BusLocationList> busLocations;
    /**
     * Same reset rule as busLocations: until the traffic response is parsed, applyBusPositions
     * finds no sections and sets no speeds.
     */
    private ArrayList<BusRouteTrafficList> trafficList;

    /**
     * Stop order from the staOrd extra that the list scrolls to once; applyBusPositions sets it to
     * null after the first successful scroll, so later refreshes leave the scroll position alone.
     * It is also handed to the adapter when the adapter is created.
     */
    public String targetStaOrder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: every later step reads its views from binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_bus_info);

        appMgr = (CommonAppMgr) getApplicationContext();
        appMgr.registerActivity(this);

        routeId = getIntent().getStringExtra("busRouteId");
        routeNm = getIntent().getStringExtra("busRouteNm");
        routeType = getIntent().getStringExtra("busRouteType");
        targetStaOrder = getIntent().getStringExtra("staOrd");

        // Both helpers must be fetched before loadRouteFromDb and before any network callback,
        // since those read them.
        favoriteRepository = appMgr.getDataManager();
        busDbHelper = appMgr.getBaseInfoDatabase();

        // Runs before the requests so the adapter, scroll listener and slider exist by the time a
        // response arrives.
        setupViews();

        loadBannerAd();

        // Uses the type code from the intent, not ROUTE_TP from the database, so the colours are
        // applied before the route row is read.
        applyRouteTheme(routeNm, routeType);

        // Fills route synchronously; getLastStationId and saveFavorite depend on it.
        loadRouteFromDb(routeId);

        // The two requests run concurrently with no fixed completion order; whichever succeeds
        // first loads the stop list.
        requestBusLocations(routeId);
        requestTrafficList(routeId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bsr_bus_info, menu);

        // Kept so the app bar offset listener can toggle the first menu item; until this runs
        // optionsMenu is null and that listener does nothing.
        optionsMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow enabled in setupViews just closes this screen.
                finish();
                return true;
            }
            // Same path as the favorite floating button.
            case R.id.action_favorite: {
                addFavorite();

                return true;
            }
            case R.id.action_map_station: {
                // stations is null until the first response has loaded the stops, so before then
                // this action does nothing; once loaded, the list may be empty if the database had
                // no rows.
                if (stations != null && routeId != null) {
                    Bundle b = new Bundle();
                    Intent intent = new Intent(this, BSRStationListMapActivity.class);
                    intent.putExtra("busRouteNm", routeNm);
                    // The stop list goes as a Serializable extra under busStationList, together
                    // with the route name.
                    b.putSerializable("busStationList", stations);
                    intent.putExtras(b);
                    startActivity(intent);
                }

                return true;
            }
            case R.id.action_go_main: {
                appMgr.finishActivities();

                return true;
            }
        }

        // Ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, not only on first creation, so returning to this screen counts
        // as another view.
        AnalyticsUtil.logScreenView(this, "노선 경유 정류소 목록");
    }

    /**
     * Returns the type code taken from the intent in onCreate, not the one read from the database
     * row.
     */
    public String getRouteType() {
        return routeType;
    }

    /**
     * route is assigned in onCreate before any network callback, so it is set when setupSlider
     * calls this.
     */
    public String getLastStationId() {
        return route.getEdStaId();
    }

    /**
     * Expanding the app bar keeps the header visible; the smooth scroll then drives
     * busScrollListener, which walks the slider back to the first stop.
     */
    public void scrollToTop() {
        binding.appBar.setExpanded(true);
        binding.listView.smoothScrollToPosition(0);
    }

    private void setupViews() {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The adapter starts with an empty list; loadStationsFromDb and applyBusPositions later
        // hand it the real list through setItems.
        ArrayList<BaseInfoRouteStation> routeStations = new ArrayList<>();
        stationAdapter = new RouteStationAdapter(this, routeStations, targetStaOrder);

        binding.listView.setAdapter(stationAdapter);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps the slider in step with the list; setupSlider's touch listener removes and re-adds
        // this same instance.
        binding.listView.addOnScrollListener(busScrollListener);

        binding.favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite();
            }
        });

        binding.refreshFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden again by onBusDataReady, by a parse failure or by a network error.
                binding.loadingProgress.setVisibility(View.VISIBLE);

                // Disabled for 3000 ms so taps in that window are ignored; the re-enable runs
                // through a Handler bound to the looper of the thread that handles the click.
                binding.refreshFab.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshFab.setEnabled(true);
                    }
                }, 3000);

                // Once stations is loaded, each successful response here only updates the existing
                // stops through applyBusPositions.
                requestBusLocations(routeId);
                requestTrafficList(routeId);
            }
        });

        //상단 스크롤 제어를 위한 앱바-오프셋 리스너
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the vertical offset: 0 when fully expanded and -scrollRange when collapsed,
                // so heightPX runs from -scrollRange up to 0. Example: range 600 and offset -450
                // give -150, above -200, so the item shows; offset -300 gives -300 and hides it.
                int scrollRange = appBarLayout.getTotalScrollRange();
                int heightPX = (Math.abs(i) - scrollRange);
                if (optionsMenu != null) {
                    if (heightPX > -200) { //앱바가 닫힐 때 액션바가 나타나도록 조정
                        optionsMenu.getItem(0).setVisible(true);
                    } else {
                        optionsMenu.getItem(0).setVisible(false);
                    }
                }
            }
        });

        binding.regionNameText.requestFocus();

        // The min and max labels name the route's start and end points.
        binding.slidr.setTextMin("기점");
        binding.slidr.setTextMax("종점");

        // Blank thumb text until setupSlider replaces this formatter with one that shows stop
        // names.
        binding.slidr.setTextFormatter(new Slidr.TextFormatter() {
            @Override
            public String format(float value) {
                return ("");
            }
        });
    }

    /**
     * Unit id and size are both set before loadAd, which an AdView requires.
     */
    private void loadBannerAd() {
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // The view is created in code and added to the container, with its size taken from
        // appMgr.getAdSize at run time.
        binding.adViewContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdSize(appMgr.getAdSize(this));
        mAdView.loadAd(adRequest);
    }

    /**
     * A single shared instance, so setupSlider can detach it while the user drags the slider and
     * attach the same object again afterwards.
     */
    private RecyclerView.OnScrollListener busScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The first visible adapter position becomes the slider value, so the thumb index
            // equals the stop index; setupSlider sets the slider max to the stop count minus one.
            int currentOrder = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            binding.slidr.setCurrentValue(currentOrder);
        }
    };

    public void requestBusLocations(String routeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("routeId", routeId);

        // Builds the request URL from the service path and the routeId parameter.
        String execUrl = appMgr.buildApiUrl(this, "/buslocationservice/getBusLocationList", params);

        // A new list per request means results from an earlier refresh are not mixed into this
        // one.
        busLocations = new ArrayList<>();

        DebugLog.logDebug("test", "requestBusPosByRtId : " + execUrl);

        binding.loadingProgress.setVisibility(View.VISIBLE);

        Request<String> request = new StringRequest(
                Request.Method.GET, execUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A parse failure skips onBusDataReady: the progress indicator is hidden and
                        // the server error shown, and stations are not loaded from this response.
                        if (response != null) {
                            try {
                                InputSource is = new InputSource(new StringReader(response));

                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                try {
                                    // With this feature the parser rejects any response carrying a
                                    // DOCTYPE declaration; such input throws during parse and ends
                                    // in the catch below with the server error toast.
                                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                } catch (ParserConfigurationException ignored) {
                                    // the platform parser does not support this feature
                                }

                                DocumentBuilder builder = factory.newDocumentBuilder();
                                Document doc = builder.parse(is);
                                XPath xpath = XPathFactory.newInstance().newXPath();
                                // Matches busLocationList elements at any depth, so the elements
                                // wrapping them do not matter; an empty result leaves busLocations
                                // empty and still calls onBusDataReady.
                                NodeList nodeList = (NodeList) xpath.evaluate("//busLocationList", doc, XPathConstants.NODESET);

                                int nodeCount = nodeList.getLength();

                                for (int i = 0; i < nodeCount; i++) {
                                    Node currentItem = nodeList.item(i);
                                    // Child nodes include whitespace text nodes, whose names begin
                                    // with # and match no branch below, so they are skipped.
                                    NodeList subNodes = currentItem.getChildNodes();

                                    BusLocationList sub = new BusLocationList();

                                    int childCount = subNodes.getLength();

                                    // Children are matched by tag name; unknown tags are ignored
                                    // and a missing tag leaves that field as the model created it.
                                    // Each element yields one entry even when none of its children
                                    // match.
                                    for (int j = 0; j < childCount; j++) {
                                        if (subNodes.item(j).getNodeName().equals("endBus")) {
                                            sub.setEndBus((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("lowPlate")) {
                                            sub.setLowPlate((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("plateNo")) {
                                            sub.setPlateNo((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("remainSeatCnt")) {
                                            sub.setRemainSeatCnt((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("routeId")) {
                                            sub.setRouteId((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("stationId")) {
                                            sub.setStationId((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("stationSeq")) {
                                            sub.setStationSeq((subNodes.item(j).getTextContent()));
                                        }
                                    }

                                    busLocations.add(sub);
                                }

                                // Called only after the whole list is built, and both handlers run
                                // on the main thread, so applyBusPositions never sees a
                                // half-parsed list.
                                onBusDataReady();
                            } catch (Exception e) {
                                e.printStackTrace();
                                binding.loadingProgress.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logDebug("test", "error : " + error.getMessage());
                        binding.loadingProgress.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override

            //  Volley 에서는 UTF-8 관련 예외 처리를 해야한다.
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String utf8String = new String(response.data, "UTF-8");
                    // Cache headers are parsed as usual, though setShouldCache(false) below keeps
                    // the response out of the cache.
                    return Response.success(utf8String, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {

                    return Response.error(new com.android.volley.ParseError(e));
                } catch (Exception e) {
                    return Response.error(new com.android.volley.ParseError(e));
                }
            }
        };

        if (CommonAppMgr.requestQueue == null) {
            // The queue is a static field on CommonAppMgr, created on first use from the
            // application context rather than from this activity.
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // 30000 ms initial timeout, one retry, multiplier 1.0: the retry's timeout grows by 30000
        // times 1.0 to 60000 ms, so a request gets at most two attempts before the error listener
        // runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Every request goes to the network, so a refresh never gets a cached answer.
        request.setShouldCache(false);

        CommonAppMgr.requestQueue.add(request);
    }

    public void requestTrafficList(String routeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("routeId", routeId);

        // Same flow as requestBusLocations, but for section traffic; each entry carries only an
        // average speed and a section sequence.
        String execUrl = appMgr.buildApiUrl(this, "/trafficservice/getBusRouteTrafficList", params);

        trafficList = new ArrayList<>();

        DebugLog.logDebug("test", "requestBusRouteTrafficList : " + execUrl);

        binding.loadingProgress.setVisibility(View.VISIBLE);

        Request<String> request = new StringRequest(
                Request.Method.GET, execUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                InputSource is = new InputSource(new StringReader(response));

                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                try {
                                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                } catch (ParserConfigurationException ignored) {
                                    // the platform parser does not support this feature
                                }

                                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                                Document doc = documentBuilder.parse(is);
                                XPath xpath = XPathFactory.newInstance().newXPath();

                                // Each busRouteTrafficList element at any depth becomes one entry.
                                NodeList list = (NodeList) xpath.evaluate("//busRouteTrafficList", doc, XPathConstants.NODESET);

                                int nodeCount = list.getLength();

                                for (int i = 0; i < nodeCount; i++) {
                                    Node currentItem = list.item(i);
                                    NodeList subNodes = currentItem.getChildNodes();

                                    BusRouteTrafficList sub = new BusRouteTrafficList();

                                    int childCount = subNodes.getLength();

                                    // Only avgSpeed and sectionSeq are read; other children are
                                    // ignored.
                                    for (int j = 0; j < childCount; j++) {
                                        if (subNodes.item(j).getNodeName().equals("avgSpeed")) {
                                            sub.setAvgSpeed((subNodes.item(j).getTextContent()));
                                        } else if (subNodes.item(j).getNodeName().equals("sectionSeq")) {
                                            sub.setSectionSeq((subNodes.item(j).getTextContent()));
                                        }
                                    }

                                    trafficList.add(sub);
                                }

                                // As in the bus-location handler, this loads the stop list when it
                                // is the first response to succeed.
                                onBusDataReady();
                            } catch (Exception e) {
                                e.printStackTrace();
                                binding.loadingProgress.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logDebug("test", "error : " + error.getMessage());
                        binding.loadingProgress.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override

            //  Volley 에서는 UTF-8 관련 예외 처리를 해야한다.
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String utf8String = new String(response.data, "UTF-8");
                    return Response.success(utf8String, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {
                    return Response.error(new com.android.volley.ParseError(e));
                } catch (Exception e) {
                    return Response.error(new com.android.volley.ParseError(e));
                }
            }
        };

        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        request.setShouldCache(false);

        CommonAppMgr.requestQueue.add(request);
    }

    /**
     * Both response paths end here: the first call loads stops from the database, which itself
     * applies the bus data and builds the slider; later calls only reapply bus data to the list
     * already held.
     */
    private void onBusDataReady() {
        binding.loadingProgress.setVisibility(View.GONE);

        if (stations != null) {
            applyBusPositions();
        } else {
            // loadStationsFromDb sets stations to a non-null list even when the database has no
            // rows, and nothing sets it back to null, so this branch runs at most once per
            // activity instance.
            loadStationsFromDb(routeId);
        }
    }

    private void setupSlider(final ArrayList<BaseInfoRouteStation> stationList) {
        if (stationList != null) {
            if (stationList.size() > 0) {
                int currOrder = 0;
                int staCount = stationList.size();

                // Finds the index of the stop whose id equals the route's end station id; the loop
                // does not break, so if that id appears more than once the last index wins, and
                // with no match the marker stays at 0. Example: 40 stops with the end station at
                // index 19 put the marker at 19 of 0..39.
                for (int i = 0; i < staCount; i++) {
                    if ( stationList.get(i).getStationId().equals(getLastStationId()) ) {
                        currOrder = i;
                    }
                }

                // Slider values are list positions, from 0 to size minus one.
                binding.slidr.setMax(staCount-1);

                // Adds a coloured step marker labelled 회차 at the end-station index found above.
                binding.slidr.addStep(new Slidr.Step("회차", currOrder, Color.parseColor("#34b5ff"), Color.parseColor("#e21529")));

                // Starts the thumb wherever the list already is, as the scroll listener would.
                int currentOrder = ((LinearLayoutManager) binding.listView.getLayoutManager()).findFirstVisibleItemPosition();
                binding.slidr.setCurrentValue(currentOrder);

                binding.slidr.setOnTouchListener(new View.OnTouchListener() { //노선도 슬라이드에 터치 기능 추가
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Pressing detaches the scroll listener so the list's own scroll events do
                        // not move the thumb while the user drags it.
                        if ( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) { // down
                            binding.listView.removeOnScrollListener(busScrollListener); // 일시 중지
                        } else if ( motionEvent.getAction() == MotionEvent.ACTION_UP) { // up
                            // After release, waits 100 ms before reading the slider value, then
                            // puts that stop at the top of the list with no offset.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int stationIdx = (int) binding.slidr.getCurrentValue();
                                    ((LinearLayoutManager) binding.listView.getLayoutManager()).scrollToPositionWithOffset(stationIdx, 0);
                                }
                            }, 100);

                            // The listener comes back at 500 ms, after the 100 ms jump, so the
                            // jump's scroll events do not feed back into the slider.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.listView.addOnScrollListener(busScrollListener);
                                }
                            }, 500);
                        }
                        // Returning false leaves the event to the slider's own handling, so
                        // dragging still works.
                        return false;
                    }
                });

                // Replaces the blank formatter from setupViews. The value is rounded and clamped
                // to the list: 12.6 becomes 13, -1.2 becomes -1 and then 0, and a value at or past
                // size becomes size minus one.
                binding.slidr.setTextFormatter(new Slidr.TextFormatter() {
                    @Override
                    public String format(float value) {
                        int currentOrder = Math.round(value);
                        int stationTotal = stationList.size();

                        if (currentOrder < 0) {
                            currentOrder = 0;
                        } else if (currentOrder >= stationTotal) {
                            currentOrder = stationTotal - 1;
                        }

                        return stationList.get(currentOrder).getStationNm();
                    }
                });
            }
        }
    }

    private void applyRouteTheme(String toolbarNm, String busType) {
        // Title text, with separate appearance styles for the expanded and collapsed toolbar
        // states.
        setTitle(toolbarNm);

        binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // Each known type code picks one colour for the status bar, the collapsed toolbar scrim
        // and the app bar background; codes 14 and 16 reuse colorBg11, 15 reuses colorBg13, and an
        // unlisted code leaves all three as the layout and theme set them.
        if (busType.equals("11")) {
            // setStatusBarColor exists only from API 21, so older devices keep their status bar
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg11));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg11));
            binding.appBar.setBackgroundResource(R.color.colorBg11);
        } else if (busType.equals("12")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg12));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg12));
            binding.appBar.setBackgroundResource(R.color.colorBg12);
        } else if (busType.equals("13")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg13));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg13));
            binding.appBar.setBackgroundResource(R.color.colorBg13);
        } else if (busType.equals("14")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg11));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg11));
            binding.appBar.setBackgroundResource(R.color.colorBg11);
        } else if (busType.equals("15")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg13));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg13));
            binding.appBar.setBackgroundResource(R.color.colorBg13);
        } else if (busType.equals("16")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg11));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg11));
            binding.appBar.setBackgroundResource(R.color.colorBg11);
        } else if (busType.equals("21")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg21));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg21));
            binding.appBar.setBackgroundResource(R.color.colorBg21);
        } else if (busType.equals("22")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg22));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg22));
            binding.appBar.setBackgroundResource(R.color.colorBg22);
        } else if (busType.equals("23")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg23));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg23));
            binding.appBar.setBackgroundResource(R.color.colorBg23);
        } else if (busType.equals("30")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg30));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg30));
            binding.appBar.setBackgroundResource(R.color.colorBg30);
        } else if (busType.equals("41")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg41));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg41));
            binding.appBar.setBackgroundResource(R.color.colorBg41);
        } else if (busType.equals("42")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg42));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg42));
            binding.appBar.setBackgroundResource(R.color.colorBg42);
        } else if (busType.equals("43")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg43));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg43));
            binding.appBar.setBackgroundResource(R.color.colorBg43);
        } else if (busType.equals("51")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg51));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg51));
            binding.appBar.setBackgroundResource(R.color.colorBg51);
        } else if (busType.equals("52")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg52));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg52));
            binding.appBar.setBackgroundResource(R.color.colorBg52);
        } else if (busType.equals("53")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBg53));
            }

            binding.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorBg53));
            binding.appBar.setBackgroundResource(R.color.colorBg53);
        }
    }

    private void bindRouteInfo(BaseInfoRoute route) {
        // Start and end stop names joined with a tilde.
        binding.stEdNameText.setText(route.getStStaNm() + " ~ " + route.getEdStaNm());
        binding.stEdNameText.setSelected(true);

        // Labels come from the route row's own type code; 14, 15 and 16 have theme colours but no
        // label here, so for them and any other code routeTypeText keeps its layout text.
        if (route.getRouteTp().equals("11")) {
            binding.routeTypeText.setText("[직행좌석형 시내버스]");
        } else if (route.getRouteTp().equals("12")) {
            binding.routeTypeText.setText("[좌석형 시내버스]");
        } else if (route.getRouteTp().equals("13")) {
            binding.routeTypeText.setText("[일반형 시내버스]");
        } else if (route.getRouteTp().equals("21")) {
            binding.routeTypeText.setText("[직행좌석형 농어촌버스]");
        } else if (route.getRouteTp().equals("22")) {
            binding.routeTypeText.setText("[좌석형 농어촌버스]");
        } else if (route.getRouteTp().equals("23")) {
            binding.routeTypeText.setText("[일반형 농어촌버스]");
        } else if (route.getRouteTp().equals("30")) {
            binding.routeTypeText.setText("[마을버스]");
        } else if (route.getRouteTp().equals("41")) {
            binding.routeTypeText.setText("[고속형 시외버스]");
        } else if (route.getRouteTp().equals("42")) {
            binding.routeTypeText.setText("[좌석형 시외버스]");
        } else if (route.getRouteTp().equals("43")) {
            binding.routeTypeText.setText("[일반형 시외버스]");
        } else if (route.getRouteTp().equals("51")) {
            binding.routeTypeText.setText("[리무진형 공항버스]");
        } else if (route.getRouteTp().equals("52")) {
            binding.routeTypeText.setText("[좌석형 공항버스]");
        } else if (route.getRouteTp().equals("53")) {
            binding.routeTypeText.setText("[일반형 공항버스]");
        }

        binding.regionNameText.setText(route.getRegionName());
        // Off-peak and peak intervals are shown with the minute suffix 분.
        binding.termText.setText(route.getNpeekAlloc() + "분");
        binding.termPeekText.setText(route.getPeekAlloc() + "분");
        // An empty time string is shown as 00:00; any other value is shown as stored.
        binding.firstBusUpText.setText((!route.getUpFirstTime().equals("")) ? route.getUpFirstTime() : "00:00");
        binding.lastBusUpText.setText((!route.getUpLastTime().equals("")) ? route.getUpLastTime() : "00:00");
        binding.firstBusDownText.setText((!route.getDownFirstTime().equals("")) ? route.getDownFirstTime() : "00:00");
        binding.lastBusDownText.setText((!route.getDownLastTime().equals("")) ? route.getDownLastTime() : "00:00");
    }

    public void loadRouteFromDb(String busRouteId) {
        // A new route object is assigned before the query, so a missing row leaves route set but
        // with no fields filled, and bindRouteInfo is skipped.
        route = new BaseInfoRoute();

        // Values are read from the cursor's current row with no move call, so this expects
        // searchRoutesById to return a cursor already on its first row; only that row is used.
        Cursor dbRoute = busDbHelper.searchRoutesById(busRouteId);

        int totalCount = dbRoute.getCount();

        if (totalCount > 0) {
            String routeId = dbRoute.getString(dbRoute.getColumnIndex("ROUTE_ID"));
            String routeNm = dbRoute.getString(dbRoute.getColumnIndex("ROUTE_NM"));
            String routeTp = dbRoute.getString(dbRoute.getColumnIndex("ROUTE_TP"));
            String stStaId = dbRoute.getString(dbRoute.getColumnIndex("ST_STA_ID"));
            String stStaNm = dbRoute.getString(dbRoute.getColumnIndex("ST_STA_NM"));
            String stStaNo = dbRoute.getString(dbRoute.getColumnIndex("ST_STA_NO"));
            String edStaId = dbRoute.getString(dbRoute.getColumnIndex("ED_STA_ID"));
            String edStaNm = dbRoute.getString(dbRoute.getColumnIndex("ED_STA_NM"));
            String edStaNo = dbRoute.getString(dbRoute.getColumnIndex("ED_STA_NO"));
            String upFirstTime = dbRoute.getString(dbRoute.getColumnIndex("UP_FIRST_TIME"));
            String upLastTime = dbRoute.getString(dbRoute.getColumnIndex("UP_LAST_TIME"));
            String downFirstTime = dbRoute.getString(dbRoute.getColumnIndex("DOWN_FIRST_TIME"));
            String downLastTime = dbRoute.getString(dbRoute.getColumnIndex("DOWN_LAST_TIME"));
            String peekAlloc = dbRoute.getString(dbRoute.getColumnIndex("PEEK_ALLOC"));
            String npeekAlloc = dbRoute.getString(dbRoute.getColumnIndex("NPEEK_ALLOC"));
            String companyId = dbRoute.getString(dbRoute.getColumnIndex("COMPANY_ID"));
            String companyNm = dbRoute.getString(dbRoute.getColumnIndex("COMPANY_NM"));
            String telNo = dbRoute.getString(dbRoute.getColumnIndex("TEL_NO"));
            String regionName = dbRoute.getString(dbRoute.getColumnIndex("REGION_NAME"));
            String districtCd = dbRoute.getString(dbRoute.getColumnIndex("DISTRICT_CD"));

            route.setRouteId(routeId);
            route.setRouteNm(routeNm);
            route.setRouteTp(routeTp);
            route.setStStaId(stStaId);
            route.setStStaNm(stStaNm);
            route.setStStaNo(stStaNo);
            route.setEdStaId(edStaId);
            route.setEdStaNm(edStaNm);
            route.setEdStaNo(edStaNo);
            route.setUpFirstTime(upFirstTime);
            route.setUpLastTime(upLastTime);
            route.setDownFirstTime(downFirstTime);
            route.setDownLastTime(downLastTime);
            route.setPeekAlloc(peekAlloc);
            route.setNpeekAlloc(npeekAlloc);
            route.setCompanyId(companyId);
            route.setCompanyNm(companyNm);
            route.setTelNo(telNo);
            route.setRegionName(regionName);
            route.setDistrictCd(districtCd);

            // The cursor is closed on both branches before the data is used.
            dbRoute.close();

            bindRouteInfo(route);
        } else {
            dbRoute.close();
        }
    }


    public void loadStationsFromDb(String busRouteId) {
        // Replaced unconditionally, so even with no rows stations becomes an empty, non-null list.
        stations = new ArrayList<>();

        Cursor dbStation = busDbHelper.getRouteStations(busRouteId);

        int totalCount = dbStation.getCount();

        if (totalCount > 0) {
            // Reads the current row, then moves on; like loadRouteFromDb it expects the cursor to
            // start on its first row, and list order follows cursor order, which is the order the
            // list and slider show.
            for (int i = 0; i < totalCount; i++) {
                BaseInfoRouteStation station = new BaseInfoRouteStation();

                String routeId = dbStation.getString(dbStation.getColumnIndex("ROUTE_ID"));
                String stationId = dbStation.getString(dbStation.getColumnIndex("STATION_ID"));
                String updown = dbStation.getString(dbStation.getColumnIndex("UPDOWN"));
                String staOrder = dbStation.getString(dbStation.getColumnIndex("STA_ORDER"));
                String routeNm = dbStation.getString(dbStation.getColumnIndex("ROUTE_NM"));
                String stationNm = dbStation.getString(dbStation.getColumnIndex("STATION_NM"));
                String mobileNo = dbStation.getString(dbStation.getColumnIndex("MOBILE_NO"));
                String x = dbStation.getString(dbStation.getColumnIndex("X"));
                String y = dbStation.getString(dbStation.getColumnIndex("Y"));

                station.setRouteId(routeId);
                station.setStationId(stationId);
                station.setUpdown(updown);
                station.setStaOrder(staOrder);
                station.setRouteNm(routeNm);
                station.setStationNm(stationNm);
                station.setMobileNo(mobileNo);
                station.setX(x);
                station.setY(y);

                stations.add(station);

                dbStation.moveToNext();
            }

            dbStation.close();

            // The adapter gets the list before bus data is applied; applyBusPositions then sets it
            // again with positions filled in.
            stationAdapter.setItems(stations);

            applyBusPositions();

            // Runs only on this first load, so the slider's max and turnaround marker are set once
            // per activity instance.
            setupSlider(stations);
        } else {
            dbStation.close();
        }
    }

    private void applyBusPositions() {
        // Updates each stop in place with the newest bus and traffic data, then pushes the list to
        // the adapter and does the one-time scroll to targetStaOrder.
        int totalCount = stations.size();

        for (int i = 0; i < totalCount; i++) {
            BaseInfoRouteStation stationObj = stations.get(i);

            // Every station starts as "N", so one that no bus matches, or a refresh with no buses,
            // shows no bus from an earlier pass.
            stations.get(i).setIsBusPosInfo("N");
            // A stop matches a bus when its staOrder text equals the bus's stationSeq; the first
            // matching bus supplies plate, endBus, lowPlate and remaining seats, and the loop
            // stops there, so a second bus reported at the same stop is not shown.
            for (BusLocationList item : busLocations) {
                // 위치 기반으로 다시 매핑
                if (stationObj.getStaOrder().equals(item.getStationSeq())) {
                    stations.get(i).setIsBusPosInfo("Y");
                    stations.get(i).setPlateNo(item.getPlateNo());
                    stations.get(i).setEndBus(item.getEndBus());
                    stations.get(i).setLowPlate(item.getLowPlate());
                    stations.get(i).setRemainSeatCnt(item.getRemainSeatCnt());

                    break;
                } else {
                    stations.get(i).setIsBusPosInfo("N");
                }
            }

            for (BusRouteTrafficList item : trafficList) {
                // 위치 기반으로 다시 매핑
                String order = stationObj.getStaOrder();
                String seq = item.getSectionSeq();
                String title1 = stationObj.getStationNm();
                String speed = item.getAvgSpeed();

                // Traffic matches staOrder against sectionSeq; the first matching section's
                // avgSpeed is stored, and a stop with no matching section keeps whatever avgSpeed
                // it already had.
                if (stationObj.getStaOrder().equals(item.getSectionSeq())) {
                    DebugLog.logDebug("test", "order :: " + order);
                    DebugLog.logDebug("test", "section :: " + seq);
                    DebugLog.logDebug("test", "title1 :: " + title1);
                    DebugLog.logDebug("test", "==============");

                    stations.get(i).setAvgSpeed(speed);
                    break;
                }
            }
        }

        stationAdapter.setItems(stations);

        // Tried on each call until it succeeds; a targetStaOrder that matches no stop stays set
        // and is tried again on the next refresh.
        if (targetStaOrder != null) {
            int stationTotal = stations.size();

            for (int i = 0; i < stationTotal; i++) {
                // Scrolls to one position before the match, so the stop above the target is at the
                // top and the target sits just below it. Example: a target at index 5 scrolls to
                // position 4.
                if (stations.get(i).getStaOrder().equals(targetStaOrder)) {
                    ((LinearLayoutManager) binding.listView.getLayoutManager()).scrollToPositionWithOffset(i-1, 0); // 해당순서대로 스크롤

                    // Cleared so later refreshes keep the user's scroll position.
                    targetStaOrder = null;
                    break;
                }
            }
        }
    }

    private void addFavorite() {
        // Favorites are keyed by the type tag BS plus routeId, the same tag saveFavorite writes.
        boolean isFavorite = favoriteRepository.isFavorite("BS", routeId);

        // A stored route only gets the already-saved message; otherwise saveFavorite runs and the
        // added message is shown.
        if (!isFavorite) {
            saveFavorite();

            Snackbar.make(binding.contentsLayout, getString(R.string.msg_add_favorite), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            Snackbar.make(binding.contentsLayout, getString(R.string.msg_already_favorite), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }

    /**
     * route is filled in onCreate. When it has no route id, because the local database has no row
     * for it, this reloads the route and asks the user to retry instead of saving.
     */
    private void saveFavorite() {
        if (route != null && !route.getRouteId().isEmpty()) {
            FavoriteItem mItem = new FavoriteItem();

            // The favorite copies id, name and type from the database row, not from the intent
            // extras.
            mItem.setBusRouteId(route.getRouteId());
            mItem.setBusRouteName(route.getRouteNm());
            mItem.setBusRouteType(route.getRouteTp());
            // BS matches the tag that isFavorite checks in addFavorite.
            mItem.setDataType("BS");

            favoriteRepository.insertFavorite(mItem);
        } else {
            // Reloads route so a later tap can succeed; this call itself does not save anything.
            loadRouteFromDb(routeId);
            Toast.makeText(this, "잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
        }
    }
}
