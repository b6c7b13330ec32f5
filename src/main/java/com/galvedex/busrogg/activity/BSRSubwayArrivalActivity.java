/*
 * Shows real-time arrivals for one subway station, split into two direction lists, with a favorite
 * button, manual or swipe refresh, and a banner ad. onCreate reads the line id and station name
 * from the intent and calls loadArrivals. loadArrivals sets the line title and colors, then
 * requestArrivals asks SubwayUtil for the station's arrivals, passing a SubwayArrivalCallback.
 * That callback fills the shared arrivalList, adds line buttons, and calls showArrivals, which
 * keeps only the entries of the requested line. Tapping a line button changes subwayId and repeats
 * the same path, so subwayId names the line being shown and is what favorites save.
 */
package com.galvedex.busrogg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.SubwayArrivalAdapter;
import com.galvedex.busrogg.binding.ArrivalBinding;
import com.galvedex.busrogg.custom.SubwayLineView;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.FavoriteItem;
import com.galvedex.busrogg.model.subway.SubwayArrival;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.SubwayUtil;

import java.util.ArrayList;

/*
 * 지하철 도착 정보
 */
public class BSRSubwayArrivalActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonAppMgr appMgr;
    /**
     * Line id from the intent, replaced when a line button is tapped. Refresh and the favorite
     * button both read it.
     */
    private String subwayId = "";
    private String stationName = "";

    /**
     * Replaced with an empty list by requestArrivals and filled by SubwayArrivalCallback, which
     * reads and writes it directly.
     */
    ArrayList<SubwayArrival> arrivalList;
    Gson gson = new Gson();
    /**
     * Callbacks decrement this on each null response and schedule a retry while it was above zero,
     * so at most five retries happen. It lives on the activity, so every request shares this one
     * budget.
     */
    int retryCount = 5;

    ArrivalBinding binding;
    private UserDataStore favoriteRepo;

    private SubwayUtil subwayUtil;



    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsUtil.logScreenView(this, "지하철 도착 정보");
    }

    private void setupListeners() {
        binding.btnFavorite.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);

        binding.topBinding.lvInfoTop.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only while the list is at its very top: the first
                // visible item is 0 and that row's top is at or below the list's top. For example,
                // once the first row has scrolled up by 20 pixels its top is -20 and swipe refresh
                // turns off. An empty list counts as 0, so the swipe stays enabled.
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                binding.swipeRefresh.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

        binding.bottomBinding.lvInfoBottom.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The lower list applies the same rule. Both lists write the same flag, so
                // whichever list last reported a scroll decides whether swipe refresh is on.
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                binding.swipeRefresh.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current line. The callback clears the refreshing spinner when the
                // reply arrives.
                loadArrivals(subwayId);
            }
        });

        // station name
        binding.tvStationName.setText(stationName);
    }

    private void setupAdView() {
        AdView adView = new AdView(BSRSubwayArrivalActivity.this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size, which appMgr picks for this activity, is set before loadAd.
        adView.setAdSize(appMgr.getAdSize(BSRSubwayArrivalActivity.this));
        adView.loadAd(adRequest);
    }

    /*
     * Load Arrival
     */
    private void loadArrivals(String subwayId) {

        // The title and colors are set before the request, so they show even if the request fails.
        showLineName(subwayId);
        bindStationViews(subwayId);

        requestArrivals(subwayId);
    }

    final void requestArrivals(String lineId) {
        // A new empty list is made before each request so the callback appends to an empty list.
        // The callback keeps lineId, and a retry requests that same line again.
        arrivalList = new ArrayList<>();
        binding.topBinding.pbLoadingTop.setVisibility(View.VISIBLE);
        binding.bottomBinding.pbLoadingBottom.setVisibility(View.VISIBLE);

        SubwayArrivalCallback callback = new SubwayArrivalCallback(this, lineId);
        // The request goes by station name only; showArrivals filters the result by line
        // afterwards.
        subwayUtil.requestRealTimeStationArrival(stationName, callback);
    }

    private void saveFavorite() {
        FavoriteItem model = new FavoriteItem();
        // Stored under the current subwayId, with the data type "SW_STATION".
        model.setArsId(subwayId);
        model.setStationName(stationName);
        model.setDataType("SW_STATION");

        favoriteRepo.insertFavorite(model);
    }

    private void bindStationViews(String subwayId) {
        subwayUtil.applyLineTheme(subwayId, binding.tvStationCode, binding.topBinding.tvSubIdTop, binding.bottomBinding.tvSubIdBottom, binding.topBinding.ivLineUp, binding.bottomBinding.ivLineDown);
    }

    /*
     * Splits the arrivals of the given line into the two directions and shows them
     */
    final void showArrivals(final String subwayId, ArrayList<SubwayArrival> arrivalList) {

        ArrayList<SubwayArrival> listUp = new ArrayList<>();
        ArrayList<SubwayArrival> listDn = new ArrayList<>();

        for (SubwayArrival model : arrivalList) {
            // Entries for other lines at the same station are dropped. An entry whose updnLine is
            // "내선" or "하행" goes to the lower list; any other value goes to the upper list.
            if (model.getSubwayId().equals(subwayId)) {

                String updnLine = model.getUpdnLine();
                if (updnLine.equals("내선") || updnLine.equals("하행")) {
                    listDn.add(model);
                } else {
                    listUp.add(model);
                }
            }
        }

        SubwayArrivalAdapter up = new SubwayArrivalAdapter(this, listUp);
        SubwayArrivalAdapter dn = new SubwayArrivalAdapter(this, listDn);

        binding.topBinding.lvInfoTop.setAdapter(up);
        binding.bottomBinding.lvInfoBottom.setAdapter(dn);

        try {

            if (listUp.size() > 0) {
                // The header texts come only from the first entry of each list.
                SubwayArrival model = listUp.get(0);

                String statnId = model.getStatnId();
                binding.tvStationCode.setText(subwayUtil.lastThreeChars(statnId));

                String statnFid = model.getStatnFid();
                binding.topBinding.tvSubIdTop.setText(subwayUtil.lastThreeChars(statnFid));

                // getTrainLineNm must contain "-" with text after it. For example, "X - Y방면"
                // splits into "X " and " Y방면", which is trimmed to "Y방면" and becomes "Y 방면".
                // Without a "-", the index throws; the catch logs it and skips the rest of the
                // updates in this block.
                String[] trainLineNm = model.getTrainLineNm().split("-");
                String subwayName = trainLineNm[1].trim().replace("방면", " 방면");
                binding.topBinding.tvSubNameTop.setText(subwayName);

                binding.topBinding.lvInfoTop.setVisibility(View.VISIBLE);
                binding.topBinding.tvEmptyTop.setVisibility(View.GONE);
            } else {
                binding.topBinding.lvInfoTop.setVisibility(View.GONE);
                binding.topBinding.tvEmptyTop.setVisibility(View.VISIBLE);
            }

            if (listDn.size() > 0) {
                SubwayArrival model = listDn.get(0);

                String statnId = model.getStatnId();
                // When both lists have entries, this overwrites the station code set by the upper
                // list, so the code from the down entry is the one shown.
                binding.tvStationCode.setText(subwayUtil.lastThreeChars(statnId));

                String statnTid = model.getStatnTid();
                binding.bottomBinding.tvSubIdBottom.setText(subwayUtil.lastThreeChars(statnTid));

                String[] trainLineNm = model.getTrainLineNm().split("-");
                String subwayName = trainLineNm[1].trim().replace("방면", " 방면");
                binding.bottomBinding.tvSubNameBottom.setText(subwayName);

                binding.bottomBinding.lvInfoBottom.setVisibility(View.VISIBLE);
                binding.bottomBinding.tvEmptyBottom.setVisibility(View.GONE);
            } else {
                binding.bottomBinding.lvInfoBottom.setVisibility(View.GONE);
                binding.bottomBinding.tvEmptyBottom.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the time the list was displayed, formatted by appMgr with the given pattern, not a
        // time taken from the data.
        String currentDate = appMgr.getCurrentDate("HH시 mm분 ss초");
        binding.tvUpdateTime.setText(currentDate);
    }

    /*
     * Adds a button per line passing through the station when there is more than one
     */
    final void showSubwayLines(ArrayList<SubwayArrival> list) {

        // An empty list leaves any existing buttons in place. Otherwise the buttons are rebuilt
        // from the first entry's subwayList.
        if (list.size() > 0) {
            binding.lineContainer.removeAllViews();

            SubwayArrival item = list.get(0);
            String subwayList = item.getSubwayList();
            // For example, "A,B" gives two buttons. A single id gives none, so a station on one
            // line shows no line selector.
            String[] subwayIds = subwayList.split(",");
            if (subwayIds.length > 1) {
                for (int i = 0; i < subwayIds.length; i++) {
                    final String lineId = subwayIds[i];

                    SubwayLineView btn = new SubwayLineView(this);
                    btn.setText(subwayUtil.getLineShortName(lineId));
                    btn.setButtonColor(lineId);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The field is set before loading so that later refresh and favorite
                            // taps target the tapped line.
                            subwayId = lineId;
                            loadArrivals(lineId);
                        }
                    });
                    binding.lineContainer.addView(btn);
                }
            }
        }
    }

    private void showLineName(String lineId) {
        binding.tvLineName.setText(subwayUtil.getLineName(lineId));
        subwayUtil.applyLineTitleColor(lineId, binding.tvLineName);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.btn_favorite:
                // The duplicate check uses both the id and the station name, so the same pair is
                // not saved twice. A Snackbar reports the result either way.
                if (!favoriteRepo.existsFavoriteStation(subwayId, stationName)) {
                    saveFavorite();

                    Snackbar.make(v, getString(R.string.msg_add_favorite), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Snackbar.make(v, getString(R.string.msg_already_favorite), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
                break;

            case R.id.btn_refresh:
                loadArrivals(subwayId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_subway_arrival);

        appMgr = (CommonAppMgr) getApplicationContext();
        subwayUtil = new SubwayUtil(this);
        favoriteRepo = appMgr.getDataManager();
        // getExtras must not be null; missing keys fall back to empty strings.
        subwayId = getIntent().getExtras().getString("subway_id", "");
        stationName = getIntent().getExtras().getString("station_name", "");

        // stationName must be read before setupListeners, because setupListeners writes it into
        // the title.
        setupListeners();
        setupAdView();

        loadArrivals(subwayId);
    }
}
