/*
 * Hosts two search pages in a ViewPager, station search at position 0 and bus search at position
 * 1, with custom tab headers. Header clicks move the pager; each page selection asks the main
 * activity for the matching search bar and recolors the headers. search() sends a keyword to
 * whichever page is current, only when that page's fragment is resumed. The two child fragments
 * are stored in the saved state through the activity's fragment manager and fetched back from it
 * under the keys fm_station and fm_bus.
 */
package com.galvedex.busrogg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.adapter.MainPagerAdapter;
import com.galvedex.busrogg.binding.SearchTabsBinding;

import java.util.ArrayList;

/**
 * 파일명 : SearchTabsFragment.java
 * 설명   : 정류소/버스 검색을 위한 Fragment
 */
public class SearchTabsFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    private View rootView;

    private SearchTabsBinding binding;

    private CommonAppMgr appMgr;

    /**
     * Recreated in setupTabs on every view creation; onViewStateRestored runs after onViewCreated,
     * so with saved state these end up pointing at the restored fragments instead.
     */
    private StationListFragment stationFragment;
    private BusListFragment busFragment;

    /**
     * Only valid while hosted by BSRMainActivity; any other host makes the cast fail.
     */
    private BSRMainActivity getMainActivity() {
        return (BSRMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_search_station_bus, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here because search() relies on appMgr.isNumeric for the station tab.
        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        setupTabs();
        setupViewPager();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            stationFragment = (StationListFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "fm_station");
            busFragment = (BusListFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "fm_bus");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Save the fragment's instance
        if (stationFragment != null && stationFragment.isAdded())
            getActivity().getSupportFragmentManager().putFragment(outState, "fm_station", stationFragment);

        if (busFragment != null && busFragment.isAdded())
            getActivity().getSupportFragmentManager().putFragment(outState, "fm_bus", busFragment);
    }

    /**
     *    탭 설정
     */
    private void setupTabs() {
        stationFragment = new StationListFragment();
        busFragment = new BusListFragment();

        binding.stationTab.setOnClickListener(this);
        binding.busTab.setOnClickListener(this);
    }

    /**
     *    페이지 설정
     */
    private void setupViewPager() {
        // Fragments shown in the pager
        ArrayList<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        // The order of this list fixes the page positions: 0 is stations and 1 is buses, matching
        // onPageSelected, search and onClick.
        fragments.add(stationFragment);
        fragments.add(busFragment);

        // Create the adapter
        MainPagerAdapter tabFragPageAdapter = new MainPagerAdapter(getMainActivity(), getMainActivity().getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(tabFragPageAdapter);

        //탭을 선택했을 때 대응위한 listener
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Switching pages changes which search bar the activity shows, so the typed
                // keyword goes to the matching search below.
                if (position == 0) {
                    getMainActivity().showStationSearchBar();
                }
                else if (position == 1) {
                    getMainActivity().showBusSearchBar();
                }

                updateTabColors(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });
    }

    /**
     * 현재 선택된 탭 정보 획득
     */
    public int getCurrentTab() {
        // If reading the pager throws, for example before the view exists, tab 0 is reported.
        try {
            return binding.viewPager.getCurrentItem();
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }

        return 0;
    }

    public void search(String keyword) {
        if (getCurrentTab() == 0) { //정류소 탭
            // Station keywords drop surrounding spaces and hyphens, e.g. " 12-345 " becomes
            // "12345" before the numeric check.
            String trim_keyword = keyword.trim().replace("-", "");
            if (!trim_keyword.equals("")) {
                // A station page that is not resumed ignores the search silently, with no message.
                if (stationFragment != null && stationFragment.isResumed()) {
                    // Keywords accepted by isNumeric go to searchStationsByNumber, and all others go
                    // to searchStationsByName.
                    if(appMgr.isNumeric(trim_keyword)) {
                        this.stationFragment.searchStationsByNumber(trim_keyword);
                    }
                    else {
                        this.stationFragment.searchStationsByName(trim_keyword);
                    }
                }
            }
        }
        else if (getCurrentTab() == 1) { //버스번호 탭
            // Bus keywords are only trimmed; hyphens are kept.
            if (!keyword.trim().equals("")) {
                if (busFragment != null && busFragment.isResumed())
                    this.busFragment.loadRoutes(keyword.trim());
                else {
                    // Shown only when the bus page is not resumed.
                    Toast.makeText(getMainActivity(), "사용에 문제가 있으면, 앱을 다시 시작해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only indexes 0 and 1 change the colors; no color is set until a page is first selected.
     */
    private void updateTabColors(int index) {
        if (index == 0) { //Station
            binding.stationTabText.setTextColor( getResources().getColor(R.color.tabSearchEnable) );
            binding.stationTabIndicator.setBackgroundResource( R.color.tabSearchEnable );
            binding.busTabText.setTextColor( getResources().getColor(R.color.tabSearchDisable) );
            binding.busTabIndicator.setBackgroundResource( R.color.tabSearchDisable );
        }
        else if (index == 1) { //Bus
            binding.stationTabText.setTextColor( getResources().getColor(R.color.tabSearchDisable) );
            binding.stationTabIndicator.setBackgroundResource( R.color.tabSearchDisable );
            binding.busTabText.setTextColor( getResources().getColor(R.color.tabSearchEnable) );
            binding.busTabIndicator.setBackgroundResource( R.color.tabSearchEnable );
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Selecting a different page fires onPageSelected above; choosing the page already shown
        // changes nothing.
        if (id == R.id.ll_tab_station) {
            binding.viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_tab_bus) {
            binding.viewPager.setCurrentItem(1);
        }
    }
}
