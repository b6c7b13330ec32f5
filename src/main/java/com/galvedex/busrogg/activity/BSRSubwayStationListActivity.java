/*
 * Lists the stations of one subway line, given by the "subway_id" and "subway_name" extras, and
 * overlays real-time train positions on them. Every resume calls loadData. The first load requests
 * the station list; its response builds the adapter and then requests train positions. Later loads
 * only refresh train positions. Positions are matched to stations by station ID and split into up
 * and down slots, after which the adapter is notified and the update time is shown. Both requests
 * retry after 500 ms when the response is null, each up to five times over the activity's life.
 */
package com.galvedex.busrogg.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.SubwayStationAdapter;
import com.galvedex.busrogg.binding.ActivityBsrSubwayStationListBinding;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.model.FavoriteItem;
import com.galvedex.busrogg.model.subway.SubwayStation;
import com.galvedex.busrogg.model.subway.SubwayTrainPosition;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.SubwayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BSRSubwayStationListActivity extends AppCompatActivity implements View.OnClickListener {

	private ActivityBsrSubwayStationListBinding binding;

	private String subwayId = "";
	private String subwayName = "";

	/**
	 * Filled by requestStationList and walked by updateTrainPositions; loadData checks whether it
	 * is empty to decide which request to send.
	 */
	private ArrayList<SubwayStation> stations;			// 지하철역 배열
	private ArrayList<SubwayTrainPosition> trainPositions;	// 실시간 열차 위치

	private SubwayStationAdapter stationAdapter;

	// 즐겨찾기 정보 관리자
	private UserDataStore favoriteManager;

	// 응용프로그램 관리자 & Gson
	private CommonAppMgr appMgr;
	private Gson gson;

	// 지하철 정보관리 유틸
	private SubwayUtil subwayUtil;

	// 엑세스 횟수 카운터
	private int stationRetries = 5;
	/**
	 * Counters of retries left for a null response. They are checked before being decremented and
	 * never reset, so a starting value of 5 allows at most five delayed retries in total.
	 */
	private int trainRetries = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_subway_station_list);

		gson = new Gson();

		appMgr = (CommonAppMgr) getApplicationContext();
		subwayUtil = new SubwayUtil(this);
		favoriteManager = appMgr.getDataManager();

		// getExtras() is dereferenced directly, so the activity must be launched with extras; a
		// missing key falls back to an empty string.
		subwayId = getIntent().getExtras().getString("subway_id", "");
		subwayName = getIntent().getExtras().getString("subway_name", "");
		// 클릭 이벤트 설정
		setClickListeners();

		// 배너 광고 로딩
		loadBannerAd();

		setupHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadData();

		// 스크린 뷰 로그
		AnalyticsUtil.logScreenView(this, "지하철 역사 경유 리스트");
	}

	private void showStations(ArrayList<SubwayStation> stations) {

		// 노선 ID가 1092이면 역 순번(statnSn)의 내림차순으로 정렬한다.
		if(stations != null && stations.size() > 0) {
			// Line "1092" is ordered by statnSn in descending order, compared as integers.
			// Example: 3, 10, 7 become 10, 7, 3, whereas comparing the strings would give 7, 3,
			// 10. Only the first station's line ID is checked, and each statnSn must parse as an
			// integer.
			if(stations.get(0).getSubwayId().equals("1092")) {
				Collections.sort(stations, new Comparator<SubwayStation>() {
					@Override
					public int compare(final SubwayStation object1, final SubwayStation object2) {
						Integer o1 = Integer.parseInt(object1.getStatnSn());
						Integer o2 = Integer.parseInt(object2.getStatnSn());
						return o2.compareTo(o1);
					}
				});
			}
		}


		// A new adapter is created on each station load and attached with a vertical
		// LinearLayoutManager.
		stationAdapter = new SubwayStationAdapter(this, stations);

		binding.rvList.setLayoutManager(new LinearLayoutManager(this));
		binding.rvList.setAdapter(stationAdapter);
	}

	private void updateTrainPositions() {

		int stationCount = stations.size();
		int trainCount = trainPositions.size();

		for (int i = 0; i < stationCount; i++) {

			SubwayStation station = stations.get(i);
			String statnId = station.getStatnId();

			// 위치 정보 초기화
			station.initTrainPosition();

			for (int j = 0; j < trainCount; j++) {

				SubwayTrainPosition train = trainPositions.get(j);
				String subwayIdOfTrain = train.getSubwayId();
				String statnIdOfTrain = train.getStatnId();
				String updnLine = train.getUpdnLine();

				// 해당 역에 있는 열차를 상행/하행 위치로 설정
				if (statnId.equals(statnIdOfTrain)) {
					if ((subwayIdOfTrain.equals("1002") && updnLine.equals("1"))
							|| (!subwayIdOfTrain.equals("1002") && updnLine.equals("0"))) {
						station.setUpTrainPosition(train);
					} else {
						station.setDownTrainPosition(train);
					}
				}
			}
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stationAdapter.notifyDataSetChanged();
			}
		});

		// 현재 시간 표시
		String updateTime = appMgr.getCurrentDate("HH시 mm분 ss초");
		binding.tvDataTime.setText(updateTime);
	}

	private void setClickListeners() {
		binding.btnFavorite.setOnClickListener(this);
		binding.btnBack.setOnClickListener(this);
		binding.btnRefresh.setOnClickListener(this);
		binding.includeGoBottom.layoutGoBottom.setOnClickListener(this);
		binding.includeGoTop.layoutGoTop.setOnClickListener(this);
		binding.includeGoTop.layoutReload.setOnClickListener(this);
	}

	private void loadBannerAd() {
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		binding.flAdView.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdSize(appMgr.getAdSize(this));
		adView.loadAd(adRequest);
	}

	private void loadData() {
		// 리스트가 없으면 리스트를 업데이트
		if (stations == null || stations.size() == 0) {
			requestStationList();
		} else {
			requestTrainPositions();			// 실시간 열차 위치 업데이트
		}
	}

	private void requestTrainPositions() {

		// Replaced before each request so that results from an earlier refresh are not mixed in.
		trainPositions = new ArrayList<SubwayTrainPosition>();
		binding.pbLoading.setVisibility(View.VISIBLE);
		Response.Listener<String> responseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				binding.pbLoading.setVisibility(View.GONE);
				DebugLog.logDebug("test", "requestTrainPosition : " + response);
				if (response != null) {
					try {
						// 실시간 열차 위치 리스트 얻음
						JsonObject jsonResponse = new JsonParser().parse(response).getAsJsonObject();
						// A parse failure, including a missing "realtimePositionList", is only
						// printed; it is neither retried nor shown to the user.
						JsonArray jsonArray = jsonResponse.get("realtimePositionList").getAsJsonArray();

						// JSONArray를 리스트에 저장
						int length = jsonArray.size();
						for (int i = 0; i < length; i++) {

							SubwayTrainPosition trainPosition = gson.fromJson(jsonArray.get(i), SubwayTrainPosition.class);
							trainPositions.add(trainPosition);
						}

						// 지하철역 실시간 위치 정보 연결
						updateTrainPositions();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					// 액세스 카운터를 감소시킨다
					if (trainRetries-- > 0) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								requestTrainPositions();
							}
						}, 500);
					} else {

						Toast.makeText(getApplicationContext(), "서버 오류", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		// api 엑세스 객체를 request
		subwayUtil.requestRealTimePosition(subwayName, responseListener);
	}
	
	private void addFavorite() {
		FavoriteItem item = new FavoriteItem();
		// The line ID goes in the arsId field, and the data type "SW_LINE" marks the item as a
		// subway line favorite.
		item.setArsId(subwayId);
		item.setDataType("SW_LINE");	// 지하철
		favoriteManager.insertFavorite(item);
	}

	private void setupHeader() {
		binding.tvLine.setText(subwayName);
		subwayUtil.applyLineTitleColor(subwayId, binding.tvLine);
	}


	public void requestStationList() {

		// Reset before each request so that a retry starts from an empty list.
		stations = new ArrayList<SubwayStation>();
		binding.pbLoading.setVisibility(View.VISIBLE);
		Response.Listener<String> responseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				binding.pbLoading.setVisibility(View.GONE);
				if (response != null) {
					try {
						// 호선별 지하철역 리스트 얻음
						DebugLog.logDebug("test", "requestSubwayStationList : " + response);
						JsonObject jsonResponse = new JsonParser().parse(response).getAsJsonObject();
						JsonArray jsonArray = jsonResponse.get("lineList").getAsJsonArray();
						// JSONArray를 리스트에 저장
						int length = jsonArray.size();
						for (int i = 0; i < length; i++) {
							SubwayStation station = gson.fromJson(jsonArray.get(i), SubwayStation.class);
							stations.add(station);
						}

						// 지하철역 리스트 적용
						showStations(stations);

						// 실시간 열차 위치
						requestTrainPositions();
					} catch (Exception e) {
						e.printStackTrace();
						// Unlike in the train position request, a parse failure here also shows a
						// "server error" toast.
						Toast.makeText(getApplicationContext(), "서버 오류", Toast.LENGTH_SHORT).show();
					}
				} else {

					// 액세스 카운터를 감소시킨다
					if (stationRetries-- > 0) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								requestStationList();
							}
						}, 500);
					} else {

						Toast.makeText(getApplicationContext(), "서버 오류", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		// api 엑세스 객체를 request
		subwayUtil.requestStationByLine(subwayName, responseListener);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_favorite:
			// Checked with an empty second argument before inserting, so a repeated tap only shows
			// the already-favorite message.
			if(!favoriteManager.existsFavoriteStation(subwayId, "")) {
				addFavorite();
				Snackbar.make(v, getString(R.string.msg_add_favorite), Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
			} else {
				Snackbar.make(v, getString(R.string.msg_already_favorite), Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
			}
			break;
		case R.id.btn_refresh:
			loadData();
			break;
		case R.id.ll_go_bottom:
			if(stationAdapter != null) {
				// The last row index comes from the adapter count; the null check covers taps made
				// before the first station load.
				int last = stationAdapter.getItemCount() - 1;
				binding.rvList.smoothScrollToPosition(last);
			}
			break;
		case R.id.ll_go_top:
			binding.rvList.smoothScrollToPosition(0);
			break;
		case R.id.ll_reload:
			// Reload behaves the same as the refresh button.
			loadData();
			break;
		}
	}
}
