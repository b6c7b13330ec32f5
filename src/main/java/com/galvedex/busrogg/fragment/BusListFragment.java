/*
 * Searches bus routes by name in the local database and shows the matches in a list, switching
 * among four panels with numeric state codes. Views come from data binding. setupViews fits an
 * empty adapter, shows the initial empty state and registers the list with the host activity's
 * scroll listener. loadRoutes is public and takes a search name; it reads each matching row into a
 * route model, closes the cursor, and then shows either the list or the no-result panel.
 */
package com.galvedex.busrogg.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.binding.EmptyListBinding;
import com.galvedex.busrogg.database.BaseInfoDatabase;
import com.galvedex.busrogg.model.BaseInfoRoute;

import java.util.ArrayList;

public class BusListFragment extends androidx.fragment.app.Fragment
{
    /**
     * Holds the inflated layout's views; set in onCreateView and read by setupViews, showState and
     * loadRoutes, so all three need onCreateView to have run first.
     */
    private EmptyListBinding binding;

    ///////////////////////////////////////////////////////////////////////////////
    //
    // 변수 선언 부분
    //
    ///////////////////////////////////////////////////////////////////////////////
    private View rootView;
    private CommonAppMgr appMgr;
    private BaseInfoDatabase dataSource;
    private com.galvedex.busrogg.adapter.BusRouteAdapter adapter;




    ///////////////////////////////////////////////////////////////////////////////
    //
    // 화면 초기화 부분
    //
    ///////////////////////////////////////////////////////////////////////////////
    // 초기화 함수
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container for layout params but not attached, since the fragment
        // framework adds the returned root itself.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_bus_list, container, false) ;
        rootView = binding.getRoot();

        // The application context must be a CommonAppMgr; it supplies the route database that
        // loadRoutes queries.
        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        dataSource = appMgr.getBaseInfoDatabase();
        return rootView;
    }

    // 뷰 셋팅 함수
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    // 화면 셋팅 함수
    private void setupViews() {

        binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter starts empty; setRoutes in loadRoutes later replaces its rows.
        final ArrayList<BaseInfoRoute> list = new ArrayList<>();
        adapter = new com.galvedex.busrogg.adapter.BusRouteAdapter(getActivity(), list);

        binding.listView.setAdapter(adapter);
        // Starts in state 100, the empty panel, before any search has run.
        showState(100);
        // Whatever getActivity() returns must be a BSRMainActivity, or the cast in getMainActivity throws
        // ClassCastException.
        getMainActivity().attachScrollListener(binding.listView);
    }



    ///////////////////////////////////////////////////////////////////////////////
    //
    // 화면 상태 표시 부분
    //
    ///////////////////////////////////////////////////////////////////////////////

    // 항목 상태
    private void showState(int index) {
        // Code 100 shows the empty panel, 200 the searching panel and 300 the no-result panel,
        // each inside the visible scroll view with the list hidden. Code 400 hides the scroll view
        // and shows only the list. Any other code changes nothing. Each branch sets all five
        // views, so no panel from an earlier state stays visible.
        if (index == 100) {
            binding.scrollView.setVisibility(View.VISIBLE) ;
            binding.emptyLayout.setVisibility(View.VISIBLE) ;
            binding.searchingLayout.setVisibility(View.GONE) ;
            binding.noResultLayout.setVisibility(View.GONE) ;
            binding.listView.setVisibility(View.GONE) ;
        } else if (index == 200) {
            binding.scrollView.setVisibility(View.VISIBLE) ;
            binding.emptyLayout.setVisibility(View.GONE) ;
            binding.searchingLayout.setVisibility(View.VISIBLE) ;
            binding.noResultLayout.setVisibility(View.GONE) ;
            binding.listView.setVisibility(View.GONE) ;
        } else if (index == 300) {
            binding.scrollView.setVisibility(View.VISIBLE) ;
            binding.emptyLayout.setVisibility(View.GONE) ;
            binding.searchingLayout.setVisibility(View.GONE) ;
            binding.noResultLayout.setVisibility(View.VISIBLE) ;
            binding.listView.setVisibility(View.GONE) ;
        } else if (index == 400) {
            binding.scrollView.setVisibility(View.GONE) ;
            binding.emptyLayout.setVisibility(View.GONE) ;
            binding.searchingLayout.setVisibility(View.GONE) ;
            binding.noResultLayout.setVisibility(View.GONE) ;
            binding.listView.setVisibility(View.VISIBLE) ;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    //
    // 데이터 처리 부분
    //
    ///////////////////////////////////////////////////////////////////////////////

    // 버스 리스트 가져오는 함수
    public void loadRoutes(String routeName) {
        // A fresh list is built on each call, so a new search fully replaces the previous results
        // instead of adding to them.
        ArrayList<BaseInfoRoute> routeList = new ArrayList<>();
        Cursor cursor = dataSource.searchRoutesByName(routeName);

        // A null cursor and an empty cursor both end in the no-result state 300.
        if(cursor != null && cursor.getCount() > 0) {
            int listCount = cursor.getCount();
            // Reads getCount() rows in order, copying twenty named columns into one route per row.
            for(int i = 0; i < listCount; i++) {
                BaseInfoRoute route = new BaseInfoRoute();

                String routeId = cursor.getString(cursor.getColumnIndex("ROUTE_ID"));
                String routeNm = cursor.getString(cursor.getColumnIndex("ROUTE_NM"));
                String routeTp = cursor.getString(cursor.getColumnIndex("ROUTE_TP"));
                String stStaId = cursor.getString(cursor.getColumnIndex("ST_STA_ID"));
                String stStaNm = cursor.getString(cursor.getColumnIndex("ST_STA_NM"));
                String stStaNo = cursor.getString(cursor.getColumnIndex("ST_STA_NO"));
                String edStaId = cursor.getString(cursor.getColumnIndex("ED_STA_ID"));
                String edStaNm = cursor.getString(cursor.getColumnIndex("ED_STA_NM"));
                String edStaNo = cursor.getString(cursor.getColumnIndex("ED_STA_NO"));
                String upFirstTime = cursor.getString(cursor.getColumnIndex("UP_FIRST_TIME"));
                String upLastTime = cursor.getString(cursor.getColumnIndex("UP_LAST_TIME"));
                String downFirstTime = cursor.getString(cursor.getColumnIndex("DOWN_FIRST_TIME"));
                String downLastTime = cursor.getString(cursor.getColumnIndex("DOWN_LAST_TIME"));
                String peekAlloc = cursor.getString(cursor.getColumnIndex("PEEK_ALLOC"));
                String npeekAlloc = cursor.getString(cursor.getColumnIndex("NPEEK_ALLOC"));
                String companyId = cursor.getString(cursor.getColumnIndex("COMPANY_ID"));
                String companyNm = cursor.getString(cursor.getColumnIndex("COMPANY_NM"));
                String telNo = cursor.getString(cursor.getColumnIndex("TEL_NO"));
                String regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME"));
                String districtCd = cursor.getString(cursor.getColumnIndex("DISTRICT_CD"));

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

                routeList.add(route);
                // Advances after each route is added; unlike the station loader, a failure here is
                // not caught and leaves the method.
                cursor.moveToNext();
            }
            // The cursor is closed in both branches, so none stays open after a search.
            cursor.close();

            // Rows reach the adapter before state 400 makes the list visible.
            adapter.setRoutes(routeList);
            showState(400);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            showState(300);
        }

    }


    ///////////////////////////////////////////////////////////////////////////////
    //
    // 생명 주기 및 화면 부 처리 부분
    //
    ///////////////////////////////////////////////////////////////////////////////

    private BSRMainActivity getMainActivity() {
        // Gives setupViews access to attachScrollListener on the host activity.
        return (BSRMainActivity) getActivity();
    }

}
