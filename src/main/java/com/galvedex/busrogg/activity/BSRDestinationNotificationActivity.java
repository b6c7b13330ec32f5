/*
 * Displays the progress of an alight notification run by AlightNotificationService and lets the
 * user close the screen or cancel the notification. The activity binds to the service in onStart
 * and unbinds in onStop. Once connected, it registers itself as the service's ArrivalListener and,
 * if the service is running, pulls a full snapshot through updateNotification. After that, the
 * service pushes changes through onUpdate. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, finishes the screen on the cancel action and shows a closing dialog
 * on the arrived action. The cancel button's confirmation sends that same cancel action.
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
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.adapter.BusNotificationAdapter;
import com.galvedex.busrogg.model.BusNotificationList;
import com.galvedex.busrogg.service.AlightNotificationService;
import com.galvedex.busrogg.service.ArrivalListener;
import com.galvedex.busrogg.util.AnalyticsUtil;
import com.galvedex.busrogg.util.PrefsHelper;

import java.util.ArrayList;

/**
 * Implements ArrivalListener so the bound service can push progress into onUpdate, and
 * View.OnClickListener so one onClick handles both the close and the cancel buttons.
 */
public class BSRDestinationNotificationActivity extends AppCompatActivity
        implements ArrivalListener, View.OnClickListener {

    private CommonAppMgr appMgr;
    private PrefsHelper prefsHelper;
    /**
     * Null until onServiceConnected and reset to null on disconnect; updateNotification and
     * updateTarget dereference it, so they run only from the connection callback.
     */
    private AlightNotificationService alightService;
    /**
     * Set from the return value of bindService in onStart, set true again on connect, and reset on
     * unbind or disconnect.
     */
    private boolean serviceBound = false;

    private TextView tvBusNumber;
    private TextView tvRemainingDistance;
    private TextView tvRemainingCount;
    private TextView tvNotiTarget;
    private TextView tvAlertInvalid;
    private RecyclerView rvList;
    private Button btnCancelNotification;

    private BusNotificationAdapter busNotificationAdapter;
    /**
     * Starts empty, so updateColors would take its default branch until updateNotification copies
     * the route type from the service.
     */
    private String routeType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bsr_destination_notification);

        // The cast requires the application class to be CommonAppMgr; appMgr is used only to
        // format the remaining distance.
        this.appMgr = (CommonAppMgr) getApplicationContext();
        this.prefsHelper = new PrefsHelper(this);

        // The receiver lives from onCreate to onDestroy, longer than the service binding, so
        // cancel and arrived broadcasts are still handled while the activity is stopped.
        registerNotificationReceiver();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceBound = true;

            AlightNotificationService.LocalBinder binder = (AlightNotificationService.LocalBinder) service;
            alightService = binder.getService();
            // Registering the listener here is what lets later progress arrive through onUpdate
            // without polling.
            alightService.setListener(BSRDestinationNotificationActivity.this);

            // With BIND_AUTO_CREATE the service can exist without a notification in progress, so a
            // snapshot is read only when isRunning reports one.
            if (alightService.isRunning()) {
                updateNotification();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            // Passes null as the listener before dropping the reference, so the service is not
            // left pointing at this activity.
            if (alightService != null) {
                alightService.setListener(null);
            }
            alightService = null;
        }
    };

    /**
     * Returns the route type code from the last updateNotification, or an empty string before the
     * first one.
     */
    public String getRouteType() {
        return this.routeType;
    }

    public void registerNotificationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the one broadcast in showCancelDialog and the ones sent
        // elsewhere; a confirmed cancel also reaches this receiver, which finishes the activity
        // again.
        intentFilter.addAction("com.galvedex.busroggaction_notification_cancel");
        intentFilter.addAction("com.galvedex.busroggaction_notification_arrived");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent(this, AlightNotificationService.class);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Logged on every onStart, so returning to the screen from the background counts as
        // another view.
        AnalyticsUtil.logScreenView(this, "하차 알림 진행");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // serviceBound is set when the bind is made, so leaving before the callback still unbinds.
        if(serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private void initViews() {
        this.tvBusNumber = findViewById(R.id.tv_bus_number);
        this.tvRemainingDistance = findViewById(R.id.tv_remaining_distance);
        this.tvRemainingCount = findViewById(R.id.tv_remaining_count);
        this.tvNotiTarget = findViewById(R.id.tv_noti_target);
        this.tvAlertInvalid = findViewById(R.id.tv_alert_invalid);
        this.rvList = findViewById(R.id.rv_list);
        ImageButton ibClose = findViewById(R.id.ib_close);
        this.btnCancelNotification = findViewById(R.id.btn_cancel_notification);

        ibClose.setOnClickListener(this);
        this.btnCancelNotification.setOnClickListener(this);

        // The adapter starts with an empty list; updateRemaining later swaps in the service's
        // selected stations.
        ArrayList<BusNotificationList> items = new ArrayList<>();
        busNotificationAdapter = new BusNotificationAdapter(this, items);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(busNotificationAdapter);
    }

    private void updateTarget() {
        // 0 means the alert is triggered by distance, otherwise by number of stops
        if (prefsHelper.getIntPref("notification_target",  0) == 0) {
            // For example, a notification distance of 300 is shown as "300m".
            String txt = alightService.getNotificationDistance() + "m";
            tvNotiTarget.setText(txt);
        } else {
            String txt = alightService.getNotificationStation() + "정류장";
            tvNotiTarget.setText(txt);
        }
    }

    /**
     * Route types are compared as string codes, and the bus number text and the cancel button
     * always get the same color. Codes 14 and 16 reuse colorBg11, code 15 reuses colorBg13, and
     * any other value, including the initial empty string, falls to colorSatationBg.
     */
    private void updateColors() {
        if (routeType.equals("11")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg11));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg11));
        } else if (routeType.equals("12")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg12));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg12));
        } else if (routeType.equals("13")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg13));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg13));
        } else if (routeType.equals("14")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg11));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg11));
        } else if (routeType.equals("15")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg13));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg13));
        } else if (routeType.equals("16")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg11));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg11));
        } else if (routeType.equals("21")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg21));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg21));
        } else if (routeType.equals("22")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg22));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg22));
        } else if (routeType.equals("23")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg23));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg23));
        } else if (routeType.equals("30")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg30));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg30));
        } else if (routeType.equals("41")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg41));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg41));
        } else if (routeType.equals("42")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg42));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg42));
        } else if (routeType.equals("43")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg43));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg43));
        } else if (routeType.equals("51")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg51));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg51));
        } else if (routeType.equals("52")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg52));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg52));
        } else if (routeType.equals("53")) {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorBg53));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg53));
        } else {
            tvBusNumber.setTextColor(ContextCompat.getColor(this, R.color.colorSatationBg));
            btnCancelNotification.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSatationBg));
        }
    }

    private void updateNotification() {
        String busRouteName = alightService.getBusRouteName();
        // routeType has to be stored before updateColors runs, because updateColors reads the
        // field rather than taking a parameter.
        this.routeType = alightService.getBusRouteType();
        String distance = alightService.getRemainingDistance();
        int remainingStops = alightService.getRemainingStops();
        ArrayList<BusNotificationList> items = alightService.getSelectedStations();

        tvBusNumber.setText(busRouteName);
        // Reuses the same path that onUpdate takes, so the first snapshot and later pushes render
        // identically.
        updateRemaining(distance, remainingStops, items);
        updateColors();
        updateTarget();
    }

    /**
     * Shown when the arrived broadcast comes in; it cannot be cancelled, so OK, which also
     * finishes the activity, is the only way out.
     */
    private void showArrivedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("하차 알림")
                .setMessage("지정한 정류장 근처에 도착하였습니다. 하차 알림을 종료합니다.")
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showCancelDialog() {
        new AlertDialog.Builder(this)
                .setTitle("알림 취소")
                .setMessage("하차 알림을 취소하시겠습니까?")
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The broadcast reaches every receiver registered for this action,
                        // including this activity's own, and finish is called here as well.
                        Intent intent = new Intent("com.galvedex.busroggaction_notification_cancel");
                        sendBroadcast(intent);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the dialog closes; the notification keeps running.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * When the location is invalid, the remaining distance, stop count and list keep their last
     * values, and only the warning text becomes visible; a later valid update hides it again.
     */
    @Override
    public void onUpdate(boolean isValidLocation, String distance, int remainingStops, ArrayList<BusNotificationList> items) {
        if (isValidLocation) {
            updateRemaining(distance, remainingStops, items);
            tvAlertInvalid.setVisibility(View.GONE);
        } else {
            tvAlertInvalid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * remainingStops 3 shows "3정류장". The item list replaces the adapter's current content.
     */
    private void updateRemaining(String distance, int remainingStops, ArrayList<BusNotificationList> items) {
        // An empty distance leaves the previously shown text in place instead of clearing it.
        if (!distance.equals("")) {
            tvRemainingDistance.setText(appMgr.formatDistance(distance));
        }
        tvRemainingCount.setText(remainingStops + "정류장");
        busNotificationAdapter.setItems(items);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action other than the two registered ones is ignored.
            String action = intent.getAction();
            if (action.equals("com.galvedex.busroggaction_notification_cancel")) {
                finish();
            } else if (action.equals("com.galvedex.busroggaction_notification_arrived")) {
                showArrivedDialog();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;

            case R.id.btn_cancel_notification:
                showCancelDialog();
                break;
        }
    }
}
