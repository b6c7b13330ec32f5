/*
 * Lets the user pick the stop to get off at on a bus route, counting from the stop where they
 * boarded, and hands that choice to AlightNotificationService. onCreate reads the route and
 * boarding stop from the launching intent, builds the views, restores the saved spinner choices
 * from preferences, and loads the route's stops from the base info database into the list.
 * Choosing a stop goes through showConfirmDialog, which on confirm starts the service with the
 * stops up to the destination and the chosen threshold, then opens the notification screen. While
 * the activity is visible it binds to the service and shows a route-tinted button if an alert is
 * already running; a broadcast receiver hides that button once the alert is cancelled or arrives.
 */
package com.galvedex.busrogg.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.BusNotificationAdapter;
import com.galvedex.busrogg.model.BusNotificationList;
import com.galvedex.busrogg.service.AlightNotificationService;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.PrefsHelper;

import java.util.ArrayList;

public class BSRDestinationSelectActivity extends AppCompatActivity implements View.OnClickListener {
    private CommonAppMgr appMgr;
    private com.galvedex.busrogg.database.BaseInfoDatabase dbHelper;
    /**
     * Stops from the boarding stop onward in sequence order, so index 0 is the boarding stop
     * whenever the list is non-empty; the positions passed to showConfirmDialog index into this
     * list.
     */
    private ArrayList<BusNotificationList> stationList;
    private BusNotificationAdapter adapter;
    /**
     * Route values from the launching intent; busRouteType must be non-null because applyBusColor
     * calls equals on it directly.
     */
    private String busRouteId;
    private String busRouteNm;
    private String busRouteType;
    private String stationName;
    private PrefsHelper prefs;

    private TextView busNumberText;
    private TextView startStationText;
    private Spinner targetSpinner;
    private Spinner distanceSpinner;
    private Spinner stationSpinner;
    private FrameLayout distanceLayout;
    private FrameLayout stationLayout;
    private FloatingActionButton notificationFab;
    private RecyclerView notificationList;
    /**
     * Sequence number of the boarding stop as a numeric string; when null or empty, loadStations
     * keeps no stops at all.
     */
    public String stationOrder = "";
    private int count = 0;

    /**
     * Set only between onServiceConnected and onServiceDisconnected; it stays null if the bind
     * never connects.
     */
    private AlightNotificationService alightService;
    /**
     * True from the moment bindService succeeds, before the connection callback runs, so onStop
     * knows to unbind.
     */
    private boolean serviceBound = false;

    // Bound Service Connection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            serviceBound = true;
            // The cast holds only while the service returns its LocalBinder, which ties this
            // connection to a service in the same process.
            AlightNotificationService.LocalBinder localBinder = (AlightNotificationService.LocalBinder) binder;
            alightService = localBinder.getService();

            // The button is tinted and shown only while an alert is active, and it takes the
            // colour of the route the service is tracking rather than the route on this screen.
            if (alightService.isRunning()) {
                String type = alightService.getBusRouteType();
                if (type.equals("11")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg11));
                } else if (type.equals("12")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg12));
                } else if (type.equals("13")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg13));
                } else if (type.equals("14")) {
                    // Types 14 and 16 reuse colorBg11 and type 15 reuses colorBg13, the same
                    // mapping as applyBusColor.
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg11));
                } else if (type.equals("15")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg13));
                } else if (type.equals("16")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg11));
                } else if (type.equals("21")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg21));
                } else if (type.equals("22")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg22));
                } else if (type.equals("23")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg23));
                } else if (type.equals("30")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg30));
                } else if (type.equals("41")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg41));
                } else if (type.equals("42")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg42));
                } else if (type.equals("43")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg43));
                } else if (type.equals("51")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg51));
                } else if (type.equals("52")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg52));
                } else if (type.equals("53")) {
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorBg53));
                } else {
                    // Any type not listed above, including one that is unrecognised, falls back to
                    // colorSatationBg.
                    notificationFab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorSatationBg));
                }

                notificationFab.show();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            alightService = null;
        }
    };

    /**
     * The adapter takes over whatever list it is handed; loadStations passes a clone so later
     * changes to stationList do not resize the displayed list.
     */
    private void refreshList(ArrayList<BusNotificationList> list) {
        adapter.setItems(list);
    }

    /**
     * Must run before applyBusColor, restoreSettings, showRouteInfo and loadStations, because they
     * all use the views and the adapter created here.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.tb_toobar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_alight_notification));

        busNumberText = findViewById(R.id.tv_bus_number);
        startStationText = findViewById(R.id.tv_start_station);

        targetSpinner = findViewById(R.id.sp_target);
        distanceSpinner = findViewById(R.id.sp_distance);
        stationSpinner = findViewById(R.id.sp_station);
        distanceLayout = findViewById(R.id.fl_distance);
        stationLayout = findViewById(R.id.fl_station);

        notificationFab  = findViewById(R.id.fab_notification);

        TextView notificationGuide = findViewById(R.id.tv_notification_guide);

        notificationList = findViewById(R.id.rv_list);
        ArrayList<BusNotificationList> initList = new ArrayList<>();
        adapter = new BusNotificationAdapter(this, initList);
        notificationList.setLayoutManager(new LinearLayoutManager(this));
        notificationList.setAdapter(adapter);

        notificationGuide.setOnClickListener(this);
        notificationFab.setOnClickListener(this);

        ArrayAdapter targetAdapter = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.target));
        ArrayAdapter distanceAdapter = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.distance));
        ArrayAdapter stationAdapter = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.station));
        targetSpinner.setAdapter(targetAdapter);
        distanceSpinner.setAdapter(distanceAdapter);
        stationSpinner.setAdapter(stationAdapter);

        // The target spinner switches between two modes: position 0 shows the distance picker and
        // position 1 shows the stop-count picker. Whatever position is chosen is saved, so the
        // screen reopens in the same mode.
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position other than 0 or 1 leaves the visibility unchanged but is still saved
                // below.
                if (position == 0) {
                    distanceLayout.setVisibility(View.VISIBLE);
                    stationLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    distanceLayout.setVisibility(View.GONE);
                    stationLayout.setVisibility(View.VISIBLE);
                }

                // prefs is assigned in onCreate before initViews, so it is already set when the
                // spinner fires this callback after layout.
                prefs.putIntPref("notification_target", position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        distanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is saved, not the value; startAlightNotification parses the value from
                // the selected item text.
                prefs.putIntPref("notification_distance", position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.putIntPref("notification_station", position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void showRouteInfo(String busNumber, String startStation) {
        busNumberText.setText(busNumber);
        startStationText.setText(startStation);
    }

    /**
     * Setting the selections also makes the listeners fire later and save the same indices again.
     * The visibility is set here as well so the right picker shows before that callback arrives.
     * Any saved target other than 0 is treated as stop-count mode; for example, a stored 1 hides
     * the distance picker and shows the stop picker.
     */
    private void restoreSettings() {
        int target = prefs.getIntPref("notification_target", 0);
        int distance = prefs.getIntPref("notification_distance", 0);
        int station = prefs.getIntPref("notification_station", 0);
        targetSpinner.setSelection(target);
        distanceSpinner.setSelection(distance);
        stationSpinner.setSelection(station);
        if (target == 0) {
            distanceLayout.setVisibility(View.VISIBLE);
            stationLayout.setVisibility(View.GONE);
        } else {
            distanceLayout.setVisibility(View.GONE);
            stationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours the route number by route type, using the same type-to-colour mapping as the button
     * tint in onServiceConnected.
     */
    private void applyBusColor() {
        if (busRouteType.equals("11")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg11));
        } else if (busRouteType.equals("12")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg12));
        } else if (busRouteType.equals("13")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg13));
        } else if (busRouteType.equals("14")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg11));
        } else if (busRouteType.equals("15")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg13));
        } else if (busRouteType.equals("16")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg11));
        } else if (busRouteType.equals("21")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg21));
        } else if (busRouteType.equals("22")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg22));
        } else if (busRouteType.equals("23")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg23));
        } else if (busRouteType.equals("30")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg30));
        } else if (busRouteType.equals("41")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg41));
        } else if (busRouteType.equals("42")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg42));
        } else if (busRouteType.equals("43")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg43));
        } else if (busRouteType.equals("51")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg51));
        } else if (busRouteType.equals("52")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg52));
        } else if (busRouteType.equals("53")) {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorBg53));
        } else {
            busNumberText.setTextColor(ContextCompat.getColor(this, R.color.colorSatationBg));
        }
    }

    /**
     * selIndex must be below stationList.size(), or get throws. For example, with the boarding
     * stop at staOrd 5 and stops 5 to 12 loaded, selIndex 3 sends four stops, 5 to 8, with stop 8
     * marked "200".
     */
    private void startAlightNotification(int selIndex) {

        Intent alightIntent;

        ArrayList<BusNotificationList> sendList = new ArrayList<>();
        for (int i = 0; i <= selIndex; i++) {
            // The item object is shared with stationList and with the adapter's shallow clone, so
            // setting the type below changes those entries too.
            BusNotificationList item = stationList.get(i);
            if (i == selIndex) {
                item.setStationType("200"); //목적지
            }
            sendList.add(item);
        }

        // Turns the selected label into a number by stripping the unit; a label such as "300m"
        // becomes 300. A label that still holds other text after stripping makes parseInt throw
        // NumberFormatException.
        int distance = Integer.parseInt(distanceSpinner.getSelectedItem().toString().replace("m", ""));
        // Both thresholds are always sent, whichever mode the target spinner is in.
        int station = Integer.parseInt(stationSpinner.getSelectedItem().toString().replace("정류장", ""));

        alightIntent = new Intent(this, AlightNotificationService.class);
        // The ArrayList goes in through the Serializable overload of putExtra.
        alightIntent.putExtra("selected_st_list", sendList);
        alightIntent.putExtra("busRouteNm", busRouteNm);
        alightIntent.putExtra("busRouteType", busRouteType);
        alightIntent.putExtra("notification_distance", distance);
        alightIntent.putExtra("notification_station", station);

        // The service is started rather than bound, so the alert keeps running after this activity
        // finishes.
        startService(alightIntent);

        Intent intent = new Intent(this, BSRDestinationNotificationActivity.class);
        startActivity(intent);
    }

    private BroadcastReceiver alightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions hide the button; getAction is assumed non-null, which the filter below
            // ensures for registered deliveries.
            if (action.equals("com.galvedex.busroggaction_notification_cancel")) {
                notificationFab.hide();
            } else if (action.equals("com.galvedex.busroggaction_notification_arrived")) {
                notificationFab.hide();
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so the button is hidden even while the
     * activity is stopped but not yet destroyed.
     */
    public void registerAlightReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvedex.busroggaction_notification_cancel");
        intentFilter.addAction("com.galvedex.busroggaction_notification_arrived");
        registerReceiver(alightReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsr_destination_select);

        // Assumes the application class is CommonAppMgr; the shared database helper comes from it.
        appMgr = (CommonAppMgr) this.getApplicationContext();
        prefs = new PrefsHelper(this);
        dbHelper = appMgr.getBaseInfoDatabase();

        Intent intent = getIntent();
        busRouteId = intent.getStringExtra("busRouteId");
        busRouteNm = intent.getStringExtra("busRouteNm");
        busRouteType = intent.getStringExtra("busRouteType");
        stationName = intent.getStringExtra("stName");
        stationOrder = intent.getStringExtra("staOrd");

        // The receiver is registered before initViews creates notificationFab; broadcasts arrive
        // on the main thread only after onCreate returns, so the button exists by then.
        registerAlightReceiver();
        initViews();
        applyBusColor();
        restoreSettings();
        showRouteInfo(busRouteNm, stationName);
        loadStations(busRouteId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alightReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here, and it closes the screen; every other item
        // goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public void loadStations(String stationRouteId) {
        stationList = new ArrayList<>();

        // Rows are read from the cursor's current position, then moveToNext advances it once per
        // row, up to getCount rows in total.
        Cursor c = dbHelper.getRouteStations(stationRouteId);
        if (c.getCount() > 0) {
            for (int i = 0, count = c.getCount(); i < count; i++) {

                String BUS_ROUTE_ID = c.getString(c.getColumnIndex("ROUTE_ID"));
                String STATION_ID = c.getString(c.getColumnIndex("STATION_ID"));
                c.getString(c.getColumnIndex("UPDOWN"));
                String STA_ORDER = c.getString(c.getColumnIndex("STA_ORDER"));
                String ROUTE_NM = c.getString(c.getColumnIndex("ROUTE_NM"));
                String STATION_NM = c.getString(c.getColumnIndex("STATION_NM"));
                String ARS_ID = c.getString(c.getColumnIndex("MOBILE_NO"));
                String GPS_X = c.getString(c.getColumnIndex("X"));
                String GPS_Y = c.getString(c.getColumnIndex("Y"));
                BusNotificationList baseNotificationListModel = new BusNotificationList();
                baseNotificationListModel.setBusRouteId(BUS_ROUTE_ID);
                baseNotificationListModel.setStation(STATION_ID);
                baseNotificationListModel.setSeq(STA_ORDER);
                baseNotificationListModel.setBusRouteNm(ROUTE_NM);
                baseNotificationListModel.setStationNm(STATION_NM);
                baseNotificationListModel.setArsId(ARS_ID);
                baseNotificationListModel.setGpsX(GPS_X);
                baseNotificationListModel.setGpsY(GPS_Y);

                // only stations from the boarding station onward are listed
                int position = Integer.parseInt(baseNotificationListModel.getSeq());
                // Rows before the boarding stop are skipped. With staOrd "5", rows with seq 1 to 4
                // are dropped, seq 5 is kept and tagged "100", and later rows are kept untagged.
                if (stationOrder != null && !stationOrder.equals("")) {
                    int startPos = Integer.parseInt(stationOrder);
                    if (position >= startPos) {
                        if (position == startPos) {
                            baseNotificationListModel.setStationType("100"); // 출발
                        }
                        stationList.add(baseNotificationListModel);
                    }
                }
                c.moveToNext();
            }
            // The cursor is closed on both branches; when it is empty the adapter keeps the empty
            // list from initViews.
            c.close();
            refreshList((ArrayList) stationList.clone());
        } else {
            c.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, AlightNotificationService.class);
        // The flag takes bindService's return value directly, so a failed bind leaves it false and
        // onStop skips unbinding. BIND_AUTO_CREATE creates the service if needed so that isRunning
        // can be queried.
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        AnalyticsUtil.logScreenView(this, "하차 알림 선택");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // serviceBound is set when the bind is made, so leaving before the callback still unbinds.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notification_guide:
                startActivity(new Intent(this, BSRNotificationGuideActivity.class));
                break;
            case R.id.fab_notification:
                // Opens the notification screen without starting a new alert; the button is
                // visible only while one is already active.
                startActivity(new Intent(this, BSRDestinationNotificationActivity.class));
                break;
        }
    }

    /**
     * The position is an index into stationList and is passed unchanged to
     * startAlightNotification. The station text is used only as the dialog title.
     */
    public void showConfirmDialog(final int position, String station) {
        new AlertDialog.Builder(this)
                .setTitle(station)
                .setMessage("하차역으로 설정하시겠습니까?")
                .setPositiveButton("알림 시작", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAlightNotification(position);
                        dialog.dismiss();
                        // Finishing after the start means going back from the notification screen
                        // skips this selection screen.
                        finish();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog, leaving the selection screen and the
                        // saved settings as they were.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
