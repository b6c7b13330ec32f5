/*
 * Finds stations in BaseInfoDatabase by mobile number or by name and lists them. The screen is
 * always in one of four states switched by showState: guide, loading, no result, or the result
 * list. Each search converts cursor rows into BaseInfoStation objects, replaces the adapter's
 * contents and then shows the list, or the no-result state when nothing matched. setupList runs
 * inside onCreateView, so the adapter exists before the public search methods can be called.
 */
package com.galvedex.busrogg.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.adapter.StationListAdapter;
import com.galvedex.busrogg.binding.StationListBinding;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.model.BaseInfoStation;

import java.util.ArrayList;

/**
 * 파일명 : StationListFragment.java
 * 설명   : 모바일번호 또는 이름으로 정류소 찾는 Fragment
 */
public class StationListFragment extends androidx.fragment.app.Fragment {

    private View rootView;

    private StationListBinding binding;

    private StationListAdapter adapter;

    private CommonAppMgr appMgr;
    /**
     * Taken from the application object in onCreateView; both searches query it.
     */
    private BaseInfoDatabase stationDao;

    /**
     * Only valid while hosted by BSRMainActivity, which setupList also depends on.
     */
    private BSRMainActivity getMainActivity() {
        return (BSRMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_station_list, container, false);
        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        stationDao = appMgr.getBaseInfoDatabase();
        rootView = binding.getRoot();
        // setupList runs before the view is returned, so it needs the binding and an attached
        // BSRMainActivity.
        setupList();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 정류소 목록 설정
     */
    private void setupList() {
        binding.stationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<BaseInfoStation> items = new ArrayList<>();

        adapter = new StationListAdapter(getActivity(), items);
        binding.stationList.setAdapter(adapter);

        // A new view starts in the guide state until the first search.
        showState(100);

        // Hands the list to the main activity, which decides what its scroll listener does.
        getMainActivity().attachScrollListener(binding.stationList);
    }

    /**
     * View 보여주기
     */
    private void showState(int state) {
        // 안내화면
        if(state == 100) {
            binding.messageLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.stationList.setVisibility(View.GONE);
        }
        //로딩화면
        else if(state == 200) {
            binding.messageLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.stationList.setVisibility(View.GONE);
        }
        //검색결과 없음 화면
        else if(state == 300) {
            binding.messageLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.stationList.setVisibility(View.GONE);
        }
        //결과 리스트 화면
        else if(state == 400) {
            binding.messageLayout.setVisibility(View.GONE);
            binding.guideLayout.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.stationList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 정류소 모바일번호로 검색
     */
    public void searchStationsByNumber(String keyword) {

        ArrayList<BaseInfoStation> items = new ArrayList<>();

        // This cursor is used without a null check, unlike the one in searchStationsByName.
        Cursor result = stationDao.searchStationsByMobile(keyword);

        // On zero rows the adapter keeps its previous stations, but they are hidden by the
        // no-result state.
        if (result.getCount() > 0) {

            int total_cnt = result.getCount();

            // Reads the cursor's current row on each of getCount() passes, starting wherever the
            // cursor stands when the query returns it.
            for (int i = 0; i < total_cnt; i++) {
                BaseInfoStation station = new BaseInfoStation();

                // Uses the same column mapping as searchStationsByName; change both together.
                String station_id = result.getString(result.getColumnIndex("STATION_ID"));
                String station_name = result.getString(result.getColumnIndex("STATION_NM"));
                String center_id = result.getString(result.getColumnIndex("CENTER_ID"));
                String center_yn = result.getString(result.getColumnIndex("CENTER_YN"));
                String x = result.getString(result.getColumnIndex("X"));
                String y = result.getString(result.getColumnIndex("Y"));
                String region_name = result.getString(result.getColumnIndex("REGION_NAME"));
                String mobile_no = result.getString(result.getColumnIndex("MOBILE_NO"));
                // The DISTRICT_CD column is stored through setDistrictCd.
                String regin_code = result.getString(result.getColumnIndex("DISTRICT_CD"));

                station.setStationId(station_id);
                station.setStationNm(station_name);
                station.setCenterId(center_id);
                station.setCenterYn(center_yn);
                station.setX(x);
                station.setY(y);
                station.setRegionName(region_name);
                station.setMobileNo(mobile_no);
                station.setDistrictCd(regin_code);

                items.add(station);
                // Moves to the next row only after this row is copied.
                result.moveToNext();
            }
            // All values are copied out, so the cursor is closed before the adapter gets the list.
            result.close();

            // Replaces the adapter's stations with the new result rather than appending.
            adapter.setStations(items);

            showState(400);
        } else {
            result.close();
            showState(300);
        }

    }

    /**
     * 정류소 이름으로 검색
     */
    public void searchStationsByName(String keyword) {
        ArrayList<BaseInfoStation> items = new ArrayList<>();

        Cursor result = stationDao.searchStationsByName(keyword);

        // A null cursor is handled like an empty one and leads to the no-result state.
        if (result != null && result.getCount() > 0) {

            int total_cnt = result.getCount();

            for (int i = 0; i < total_cnt; i++) {
                BaseInfoStation station = new BaseInfoStation();

                String station_id = result.getString(result.getColumnIndex("STATION_ID"));
                String station_name = result.getString(result.getColumnIndex("STATION_NM"));
                String center_id = result.getString(result.getColumnIndex("CENTER_ID"));
                String center_yn = result.getString(result.getColumnIndex("CENTER_YN"));
                String x = result.getString(result.getColumnIndex("X"));
                String y = result.getString(result.getColumnIndex("Y"));
                String region_name = result.getString(result.getColumnIndex("REGION_NAME"));
                String mobile_no = result.getString(result.getColumnIndex("MOBILE_NO"));
                String regin_code = result.getString(result.getColumnIndex("DISTRICT_CD"));

                station.setStationId(station_id);
                station.setStationNm(station_name);
                station.setCenterId(center_id);
                station.setCenterYn(center_yn);
                station.setX(x);
                station.setY(y);
                station.setRegionName(region_name);
                station.setMobileNo(mobile_no);
                station.setDistrictCd(regin_code);

                items.add(station);
                result.moveToNext();
            }
            result.close();

            adapter.setStations(items);

            showState(400);

        } else {
            // The cursor is closed here only if the query returned one.
            if (result != null) {
                result.close();
            }
            showState(300);
        }
    }

}
