/*
 * Hosts the main screen, a five-page pager holding favorites, search, nearby stops, subway and
 * weather, in the order setupViewPager adds them. onCreate builds the toolbar, fragments, pager,
 * rating prompt and ad banner. At most once per day it attaches a Firebase listener whose server
 * version is stored in prefs and compared with the installed version to pick the settings icon.
 * The toolbar SearchView and the floating button send queries to the search fragment according to
 * its inner tab (0 station, 1 bus), save them as history capped by trimSearchHistory, and list
 * recent searches while the field has focus. Nearby stops need stored consent and then the fine
 * location permission before the around fragment starts location updates.
 */
package com.galvedex.busrogg.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.MainPagerAdapter;
import com.galvedex.busrogg.adapter.RecentSearchAdapter;
import com.galvedex.busrogg.binding.BsrMainBinding;
import com.galvedex.busrogg.database.UserDataStore;
import com.galvedex.busrogg.fragment.AroundListFragment;
import com.galvedex.busrogg.fragment.FavoriteListFragment;
import com.galvedex.busrogg.fragment.SearchTabsFragment;
import com.galvedex.busrogg.fragment.SubwayListFragment;
import com.galvedex.busrogg.fragment.WeatherFragment;
import com.galvedex.busrogg.model.CurrentSearchItem;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Page indices 0 to 4 in the fab and page listeners follow the order fragments are added in
 * setupViewPager, so reordering that list means changing every position check.
 */
public class BSRMainActivity extends AppCompatActivity {


    /**
     * Set by DataBindingUtil in onCreate; every view reached through it is only usable after that
     * call.
     */
    private BsrMainBinding binding;

    /**
     * Both stay null until onCreateOptionsMenu runs; the page listener and the show*SearchBar
     * methods check searchMenuItem, while searchBus, searchStation, applyQuery and the fab's
     * page-1 branch expect the menu to exist already.
     */
    private SearchView searchView;
    private MenuItem searchMenuItem;

    private MainPagerAdapter pagerAdapter;

    //sdk 23 이상, 위치정보 요청 권한
    private final int permissionRequestCode = 100;

    /**
     * appMgr is the Application object cast to CommonAppMgr; prefs holds the server_version,
     * version_check_date, current_version, location_use and main_pause_time keys used here;
     * historyDb keeps recent searches keyed by type "station" or "bus".
     */
    private CommonAppMgr appMgr;
    private PrefsHelper prefs;
    private UserDataStore historyDb;

    /**
     * Points at the node named by the db_version string resource; valueListener is attached to it
     * in checkDatabaseVersion and removed in onDestroy.
     */
    private DatabaseReference dbReference;
    private ValueEventListener valueListener;

    /**
     * Together these implement the double-press exit in onBackPressed: exitPending stays true for
     * up to 2000 ms after the first press.
     */
    private Timer backTimer;
    private boolean exitPending = false;

    /**
     * Kept so the database listener and onResume can refresh the settings icon outside
     * onPrepareOptionsMenu; null until the menu is first created.
     */
    private Menu optionsMenu;
    /**
     * Created in initFragments and given to the pager; after a restore, onRestoreInstanceState
     * points these fields at the instances the fragment manager saved.
     */
    private FavoriteListFragment favoriteFragment;
    private SearchTabsFragment searchFragment;
    private AroundListFragment aroundFragment;
    private SubwayListFragment subwayFragment;
    private WeatherFragment weatherFragment;

    /**
     * The listener is built here so the field is never null. Its callbacks use prefs and appMgr,
     * which are set only in onCreate, so it must be attached after those assignments.
     * checkDatabaseVersion runs at the end of onCreate for this reason.
     */
    public BSRMainActivity() {
        valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Stores the server version and today's compact date; onCreate compares that date
                // so the check is skipped for the rest of the day.
                Integer dbVersion = dataSnapshot.getValue(Integer.class);
                //db 버전 (서버)
                prefs.putIntPref("server_version", dbVersion);
                //버전 확인 시점 (일 단위)
                prefs.putIntPref("version_check_date", Integer.parseInt(appMgr.getCurrentDateCompact()));

                // The value can arrive before the menu exists; in that case onPrepareOptionsMenu
                // and onResume apply the stored version later.
                if(optionsMenu != null) {
                    updateSettingsIcon(optionsMenu);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only a toast is shown and version_check_date is left unchanged, so
                // the next onCreate on the same day tries again.
                Toast.makeText(getApplicationContext(), "서버 연결에 문제가 발생했습니다. [100] : " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * addValueEventListener keeps listening, so onDataChange also runs on later server changes
     * until onDestroy removes the listener.
     */
    private void checkDatabaseVersion() {
        DebugLog.logDebug("test", "checkDatabaseVersion()");
        dbReference.addValueEventListener(valueListener);
    }

    /**
     * The prompt becomes eligible after 10 days from install and 10 launches, and comes back 7
     * days after "later"; monitor() counts this launch and showRateDialogIfMeetsConditions shows
     * the dialog only once those thresholds are met.
     */
    private void setupRatingDialog() {
        hotchemi.android.rate.AppRate.with(this)
                .setInstallDays(10)
                .setLaunchTimes(10)
                .setRemindInterval(7)
                .setShowLaterButton(true)
                .setTextLater("나중에 하기")
                .setDebug(false)
                .setOnClickButtonListener(new hotchemi.android.rate.OnClickButtonListener() {
                    @Override
                    public void onClickButton(int i) {
                        // Only the positive button opens this package's store listing through a
                        // market URI; the other buttons are left to the library.
                        if(i == DialogInterface.BUTTON_POSITIVE) {
                            String marketUri = "market://details?id="+getPackageName();
                            Intent intMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
                            startActivity(intMarket);
                        }
                    }
                })
                .setTitle("경기도 버스로 앱 평가")
                .setMessage("평가는 앱의 발전에 큰 도움이 됩니다. 앱을 사용해 주셔서 대단히 감사합니다!")
                .monitor();
        hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void initFragments() {
        // The action depends on the page shown at click time: on page 1 the current query goes to
        // the station or bus search per the fragment's inner tab, on page 2 nearby stops reload,
        // and on other pages nothing happens since those pages hide the button.
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = binding.viewPager.getCurrentItem();

                if(position == 1) {
                    String strSearchText = searchView.getQuery().toString();
                    if(searchFragment.getCurrentTab() == 0) {
                        searchStation(strSearchText);
                    } else if(searchFragment.getCurrentTab() == 1) {
                        searchBus(strSearchText);
                    }
                } else if(position == 2) {
                    loadAroundList();
                }
            }
        });

        // New instances are made on every onCreate, before setupViewPager puts them in the
        // adapter.
        favoriteFragment = new FavoriteListFragment();
        searchFragment = new SearchTabsFragment();
        aroundFragment = new AroundListFragment();
        subwayFragment = new SubwayListFragment();
        weatherFragment = new WeatherFragment();
    }

    private void setupAdBanner() {

        // The unit id and size are both set before loadAd, which the ads library requires; the
        // size comes from appMgr for this activity.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        binding.adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdSize(appMgr.getAdSize(this));

        adView.loadAd(adRequest);
    }

    /**
     * Submit path for bus numbers: a non-blank query runs the search and drops focus, which also
     * hides the recent list through the focus listener, while a blank one shows a toast and
     * refocuses. After either branch the text is saved as a "bus" history entry and the history is
     * trimmed.
     */
    private void searchBus(String searchText) {
        if(!searchText.trim().equals("")) {
            searchFragment.search(searchText);
            searchView.clearFocus();
        } else {
            Toast.makeText(this, "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            searchView.requestFocus();
        }

        //검색 기록 저장
        CurrentSearchItem newSearchItem = new CurrentSearchItem();
        newSearchItem.setSearchType("bus");
        newSearchItem.setSearchText(searchText);

        historyDb.insertCurrentSearch(newSearchItem);
        trimSearchHistory("bus");
    }

    /**
     * Live search while typing: blank input is ignored, focus is kept and no history is written.
     */
    private void searchBusAsTyped(String searchText) {
        if(!searchText.trim().equals("")) {
            searchFragment.search(searchText);
        }
    }

    private void searchStation(String searchText) {
        // Hyphens are removed after trimming, so " -- " becomes empty and is rejected, while "- -"
        // leaves a space and is still searched.
        if(!searchText.trim().replace("-", "").equals("")) {
            searchFragment.search(searchText);
            searchView.clearFocus();
        } else {
            Toast.makeText(this, "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            searchView.requestFocus();
        }

        //검색 기록 저장
        CurrentSearchItem newSearchItem = new CurrentSearchItem();
        newSearchItem.setSearchType("station");
        newSearchItem.setSearchText(searchText);

        historyDb.insertCurrentSearch(newSearchItem);
        trimSearchHistory("station");
    }

    private void searchStationAsTyped(String searchText) {
        // Same hyphen rule as searchStation, but the untouched text, hyphens included, is what
        // goes to the search.
        String strippedText = searchText.trim().replace("-", "");
        if(strippedText != null && !strippedText.equals("") && strippedText.length() > 0) {
            searchFragment.search(searchText);
        }
    }

    /**
     * Trims one type's history after an insert; the row order of the cursor from
     * getCurrentSearches decides which entries count as beyond the limit.
     */
    private void trimSearchHistory(String searchType) {
        if(historyDb == null) {
            return;
        }

        Cursor cursor = historyDb.getCurrentSearches(searchType);
        if(cursor.getCount() > 0) {
            // The cursor moves once per pass; passes with index 0 to 4 only advance it, and later
            // passes delete the entry matching the current row's type and text.
            for(int i = 0; i < cursor.getCount(); i++) {
                if(i >= 5) {
                    CurrentSearchItem searchItem = new CurrentSearchItem();
                    String strSearchType = cursor.getString(cursor.getColumnIndex("search_type"));
                    String strSearchText = cursor.getString(cursor.getColumnIndex("search_text"));
                    searchItem.setSearchType(strSearchType);
                    searchItem.setSearchText(strSearchText);
                    historyDb.deleteCurrentSearch(searchItem);
                }
                cursor.moveToNext();
            }
            // The cursor is closed in both branches.
            cursor.close();
        } else {
            cursor.close();
        }
    }

    /**
     * Shows the "new" settings icon only when the stored server version is greater than
     * current_version; when neither is stored, both read 0 and the plain icon is used. Example:
     * current_version 3 and server_version 4 give the new icon, while 4 and 4 give the plain one.
     */
    private void updateSettingsIcon(Menu menu) {

        //현재 설치된 앱 버전
        int nAppVer = prefs.getIntPref("current_version", 0);
        //현재 서버 데이터 버전
        int nServerVer = prefs.getIntPref("server_version", 0);

        DebugLog.logDebug("test", "appver : " + nAppVer);
        DebugLog.logDebug("test", "serverVersion : " + nServerVer);


        // The menu must come from menu_bsr_main so that the settings item exists.
        MenuItem menuItem = menu.findItem(R.id.menu_main_settings);
        if(nServerVer > nAppVer) {
            menuItem.setIcon(getResources().getDrawable(R.drawable.icon_menu_list_new));
        } else {
            menuItem.setIcon(getResources().getDrawable(R.drawable.icon_menu_list));
        }

    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.tb_toobar);
        toolbar.setTitle("버스로 ＠ 경기도");

        setSupportActionBar(toolbar);

        // The status bar color is set only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void setupViewPager() {

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(favoriteFragment);
        fragments.add(searchFragment);
        fragments.add(aroundFragment);
        fragments.add(subwayFragment);
        fragments.add(weatherFragment);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all other pages created, so each fragment stays attached while
        // another tab is shown.
        binding.viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter, so icons are set only after it;
        // the getTabAt calls assume exactly five tabs.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // The starting icons match page 0 being selected, since onPageSelected does not run for
        // the initial page.
        binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_favorite);
        binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
        binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
        binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
        binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 선택된 탭에 따라 아이콘, 검색창, 버튼 상태 변경
            @Override
            public void onPageSelected(int position) {


                // Each branch highlights its own tab icon and resets the other four; the search
                // item is only visible on page 1.
                if(position == 0) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_favorite);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);

                    if(searchMenuItem != null) {
                        searchMenuItem.setVisible(false);
                        searchMenuItem.collapseActionView();
                    }
                    binding.fab.hide();
                    // Favorites reload each time the page is selected, so changes made on other
                    // pages show up.
                    favoriteFragment.reloadFavorites();
                    AnalyticsUtil.logScreenView(BSRMainActivity.this, "탭:즐겨찾기");
                } else if(position == 1) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_search);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);

                    // The search bar follows the search fragment's inner tab: 0 gives the station
                    // bar, 1 the bus bar.
                    if(searchFragment.getCurrentTab() == 0) {
                        showStationSearchBar();
                    } else if(searchFragment.getCurrentTab() == 1) {
                        showBusSearchBar();
                    }

                    // Hiding, swapping the image and showing again makes the button reappear with
                    // the new icon.
                    binding.fab.hide();
                    binding.fab.setImageResource(R.drawable.icon_search_black);
                    binding.fab.show();

                } else if(position == 2) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_around);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);

                    if(searchMenuItem != null) {
                        searchMenuItem.setVisible(false);
                        searchMenuItem.collapseActionView();
                    }
                    binding.fab.hide();
                    binding.fab.setImageResource(R.drawable.icon_refresh);
                    binding.fab.show();

                    // Nearby stops load only after consent is stored; otherwise the dialog opens
                    // with call type 2, and refusing it sends the user back to page 1.
                    if(prefs.getBooleanPref("location_use", false)) {
                        loadAroundList();
                    } else {
                        showLocationConsentDialog(2);
                    }
                } else if(position == 3) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_subway);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_empty);

                    // Same hide-and-collapse as the inline code in the other branches.
                    hideSearchMenuItem();
                    binding.fab.hide();
                } else if(position == 4) {
                    binding.tabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(3).setIcon(R.drawable.icon_tab_empty);
                    binding.tabLayout.getTabAt(4).setIcon(R.drawable.icon_tab_weather);

                    if(searchMenuItem != null) {
                        searchMenuItem.setVisible(false);
                        searchMenuItem.collapseActionView();
                    }
                    binding.fab.hide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void hideSearchMenuItem() {
        if(searchMenuItem != null) {
            searchMenuItem.setVisible(false);
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * callType picks the follow-up when permission is already held: 2 starts location updates in
     * the around fragment, 3 opens the nearby-subway screen with call_type 100, and other values
     * only store consent. When permission is missing, the system request runs instead, and a grant
     * starts around-fragment updates through onRequestPermissionsResult whatever the call type.
     */
    public void showLocationConsentDialog(int callType) {

        AlertDialog alertPermission = new AlertDialog.Builder(this)
                .setTitle("위치정보 이용 동의")
                .setMessage("주변 정류소 검색을 위해 사용자의 현재 위치 정보가 필요합니다. 위치정보 이용에 동의하시겠습니까?")
                .setPositiveButton("동의", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Consent is saved before the permission check, so page 2 skips this
                        // dialog next time even if the system permission is then refused.
                        prefs.putBooleanPref("location_use", true);

                        //위치 권한 없으면 시스템에 권한 요청 권한 요청 - 기기 자체 권한 (permission)
                        if (appMgr.isLocationPermissionDenied()) {
                            requestLocationPermission();
                        } else {
                            if(callType == 2) {
                                aroundFragment.startLocationUpdates();
                            } else if(callType == 3) {
                                Intent intent = new Intent(BSRMainActivity.this, BSRSubwayNearbyActivity.class);
                                intent.putExtra("call_type", 100);
                                BSRMainActivity.this.startActivity(intent);
                            }
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("미동의", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Refusal stores false and moves to the search page, so page 2 is not left
                        // open without location.
                        prefs.putBooleanPref("location_use", false);

                        binding.viewPager.setCurrentItem(1);
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("이용방침", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The policy button also counts as refusal and leaves page 2 before
                        // opening the location guide screen.
                        prefs.putBooleanPref("location_use", false);
                        binding.viewPager.setCurrentItem(1);

                        Intent intent = new Intent(getApplicationContext(), BSRLocationGuideActivity.class);
                        startActivity(intent);
                    }
                })

                .create();
        alertPermission.show();
    }

    //위치정보(권한?) 요청
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission() {

        // Does nothing while permission is held. Otherwise it shows a toast when the system
        // advises a rationale, or a snackbar whose action opens this app's settings page, and in
        // either case it then asks for fine location.
        if(appMgr.isLocationPermissionDenied()) {

            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

                Toast.makeText(this, "위치 기능 사용을 위해 권한이 필요합니다.", Toast.LENGTH_LONG).show();
            } else {
                Snackbar.make(binding.rootLayout, "위치정보 권한 설정이 필요합니다.", Snackbar.LENGTH_LONG)
                        .setAction("설정", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 0);

                                Toast.makeText(getApplicationContext(), "위치 권한 부여를 해주세요.", Toast.LENGTH_LONG).show();
                            }
                        })
                        .show();
            }

            // The answer comes back in onRequestPermissionsResult, matched by
            // permissionRequestCode.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }


    //저장된 검색어 제거
    public void deleteSearchHistory(String query) {
        // The type follows the search fragment's inner tab; with no fragment or another tab it
        // stays empty, and that empty type is what is passed to deleteCurrentSearch.
        String searchType = "";
        if(historyDb != null) {

            if(searchFragment != null) {
                if(searchFragment.getCurrentTab() == 0) {
                    searchType = "station";
                } else if(searchFragment.getCurrentTab() == 1) {
                    searchType = "bus";
                }
            }

            CurrentSearchItem searchItem = new CurrentSearchItem();
            searchItem.setSearchType(searchType);
            searchItem.setSearchText(query);
            historyDb.deleteCurrentSearch(searchItem);
        }
    }

    /**
     * Used by the fab and page 2: when permission is missing it only asks for it, and updates
     * start later from onRequestPermissionsResult once it is granted.
     */
    public void loadAroundList() {
        if(appMgr.isLocationPermissionDenied()) {
            requestLocationPermission();
        } else {
            if(aroundFragment != null) {
                aroundFragment.startLocationUpdates();

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since every setup step below reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_main);

        //AppContext 사용을 위한 초기화 작업
        appMgr = (CommonAppMgr) getApplicationContext();
        prefs = new PrefsHelper(this);
        historyDb = appMgr.getDataManager();
        dbReference = FirebaseDatabase.getInstance().getReference(getString(R.string.db_version));


        // Order matters: fragments must exist before setupViewPager adds them, and appMgr must be
        // set before setupAdBanner asks it for the ad size.
        setupToolbar();
        initFragments();
        setupViewPager();

        setupRatingDialog();
        setupAdBanner();

        // When version_check_date already equals today's compact date, the listener is not
        // attached, so the server is read at most once per day across launches.
        if(prefs.getIntPref("version_check_date", 0) != Integer.parseInt(appMgr.getCurrentDateCompact())) {
            checkDatabaseVersion();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_bsr_main, menu);
        // Kept so later callbacks can refresh the settings icon.
        optionsMenu = menu;

        searchMenuItem = menu.findItem(R.id.menu_main_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        // search_src_text is the id of the SearchView's own text field; only its text size is
        // changed here.
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Only page 1 starts with the search item shown and expanded, as the page listener does.
        int position = binding.viewPager.getCurrentItem();
        if(position != 1) {
            searchMenuItem.setVisible(false);
            searchMenuItem.collapseActionView();
        } else {
            searchMenuItem.setVisible(true);
            searchMenuItem.expandActionView();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {

                // Typing runs the live search without saving history; returning false leaves the
                // SearchView's default handling in place.
                if(searchFragment != null) {
                    if(searchFragment.getCurrentTab() == 0) {
                        searchStationAsTyped(query);
                    } else if(searchFragment.getCurrentTab() == 1) {
                        searchBusAsTyped(query);
                    }
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the full search, which saves history; returning false keeps the
                // default handling as well.
                if(searchFragment != null) {
                    if(searchFragment.getCurrentTab() == 0) {
                        searchStation(query);
                    } else if(searchFragment.getCurrentTab() == 1) {
                        searchBus(query);
                    }
                }
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // While the field has focus, recent searches of the current inner tab are shown
                // over the content; losing focus hides the list, and a successful search clears
                // focus and so closes it.
                if(hasFocus) {

                    ArrayList<String> currentSearches = new ArrayList<>();
                    String searchType = "";

                    if(searchFragment != null) {
                        if(searchFragment.getCurrentTab()  == 0) {
                            searchType = "station";
                        } else if(searchFragment.getCurrentTab() == 1) {
                            searchType = "bus";
                        }
                    }

                    // Without a station or bus tab no query is made; an empty result leaves the
                    // list's visibility as it was.
                    if(!TextUtils.isEmpty(searchType)) {
                        Cursor cursor = historyDb.getCurrentSearches(searchType);
                        if(cursor.getCount() > 0) {
                            for(int i = 0; i < cursor.getCount(); i++) {
                                String search_text = cursor.getString(cursor.getColumnIndex("search_text"));
                                currentSearches.add(search_text);
                                cursor.moveToNext();
                            }
                            cursor.close();
                        } else {
                            cursor.close();
                        }
                    }

                    if(currentSearches.size() > 0) {
                        RecentSearchAdapter adapter = new RecentSearchAdapter(BSRMainActivity.this, currentSearches);
                        binding.recentSearchList.setAdapter(adapter);
                        binding.recentSearchList.setVisibility(View.VISIBLE);

                        // The list is placed below the status bar and action bar, with 32 units of
                        // side margin converted through scaleForDensity.
                        int topMargin = appMgr.getStatusBarHeight() + appMgr.getActionBarHeight();
                        int sideMargin = appMgr.scaleForDensity(getApplicationContext(), 32);
                        appMgr.setViewMargins(binding.recentSearchList, sideMargin, topMargin, sideMargin,0);

                    }

                } else {
                    binding.recentSearchList.setVisibility(View.GONE);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is handled here; other items go to the superclass.
        if(id == R.id.menu_main_settings) {
            startActivity(new Intent(this, BSRSettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each attached fragment is saved under its own key; one not yet added is skipped, so its
        // field comes back null after a restore.
        if(favoriteFragment != null && favoriteFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fm_favorite_list", favoriteFragment);
        }

        if(searchFragment != null && searchFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fm_search_station_bus", searchFragment);
        }

        if(aroundFragment != null && aroundFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fm_around_list", aroundFragment);
        }

        if(subwayFragment != null && subwayFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fm_subway", subwayFragment);
        }

        if(weatherFragment != null && weatherFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fm_weather", weatherFragment);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so it replaces the fragments created there with the ones the
        // fragment manager restored.
        super.onRestoreInstanceState(savedInstanceState);

        favoriteFragment = (FavoriteListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fm_favorite_list");
        searchFragment = (SearchTabsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fm_search_station_bus");
        aroundFragment = (AroundListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fm_around_list");
        subwayFragment = (SubwayListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fm_subway");
        weatherFragment = (WeatherFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fm_weather");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current hour string from appMgr is stored under main_pause_time; this class only
        // writes it.
        prefs.putStringPref("main_pause_time", appMgr.getCurrentDateHour());

        if(searchView != null) {
            // Clearing focus on pause also hides the recent-search list through the focus
            // listener.
            searchView.clearFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the icon on return, for example from the settings screen, in case the stored
        // versions changed.
        if(optionsMenu != null) {
            updateSettingsIcon(optionsMenu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passes the same listener instance that checkDatabaseVersion attached.
        if(valueListener != null) {
            dbReference.removeEventListener(valueListener);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs before the menu is shown, so the icon follows the stored versions even when no
        // listener update has arrived.
        updateSettingsIcon(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The first press arms exit for 2000 ms and shows a snackbar, and a second press inside
        // that window finishes the activity; the timer task clears the flag on the timer's own
        // thread.
        if(exitPending == false) {

            backTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            backTimer.schedule(task, 2000);

            exitPending = true;

            Snackbar.make(binding.rootLayout, "뒤로 버튼을 한번 더 누르면 종료됩니다.", Snackbar.LENGTH_SHORT)
                    .setAction("취소", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel disarms at once and stops the pending reset.
                            exitPending = false;
                            if(backTimer != null) {
                                backTimer.cancel();
                            }
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, since only fine location is requested; a grant starts
        // updates in the around fragment, and a denial is only logged.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugLog.logInfo("busro", "권한 획득");
                aroundFragment.startLocationUpdates();

            } else {
                DebugLog.logInfo("busro", "거부");
                //설정에서 허용 필요
            }
        }
    }

    /**
     * Shows the search item expanded and not iconified, with the bus hint; clearing focus
     * afterwards keeps the recent list closed until the user taps the field.
     */
    public void showBusSearchBar() {
        if(searchMenuItem != null) {
            searchMenuItem.setVisible(true);
            searchView.setIconifiedByDefault(false);
            searchMenuItem.expandActionView();

            searchView.setQueryHint("버스 번호 입력");
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.clearFocus();
        }
    }

    /**
     * Puts the text in the field without submitting, then clicks the fab, so the search runs
     * through the fab's page-based path: on page 1 it searches and saves history, on page 2 it
     * reloads nearby stops, and on other pages only the query is set.
     */
    public void applyQuery(String searchText) {
        searchView.setQuery(searchText, false);
        binding.fab.performClick();
    }

    /**
     * Same as showBusSearchBar except for the station hint; both use plain text input.
     */
    public void showStationSearchBar() {
        if(searchMenuItem != null) {
            searchMenuItem.setVisible(true);
            searchView.setIconifiedByDefault(false);
            searchMenuItem.expandActionView();

            searchView.setQueryHint("정류소 이름 또는 번호 입력");
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.clearFocus();
        }
    }
    /**
     * Hides the keyboard as soon as the user starts dragging the given list; each call adds
     * another listener, so it is meant to be called once per RecyclerView.
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    appMgr.hideKeyboard(BSRMainActivity.this);
                }
            }
        });
    }
}
