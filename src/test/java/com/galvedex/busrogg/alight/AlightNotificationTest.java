/*
 * Drives the alight-alert flow end to end. startAlert opens the destination picker with the route
 * extras, sets the mode and threshold spinners, taps the list row at position 3 and confirms. It
 * then starts AlightNotificationService with the intent the picker sent. fix feeds one GPS
 * location and advances the looper so the service reacts. The tests check screen texts, the
 * ongoing notification, arrival notification 2000, vibration and the service stopping itself.
 * installBaseInfo runs before each test so the route's stops are in the database.
 */
package com.galvedex.busrogg.alight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRDestinationNotificationActivity;
import com.galvedex.busrogg.activity.BSRDestinationSelectActivity;
import com.galvedex.busrogg.activity.BSRNotificationGuideActivity;
import com.galvedex.busrogg.service.AlightNotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Job 18: the alight alert on route 3000 boarded at 수원시청 (order 2), destination 상현역 (order 5). */
@RunWith(RobolectricTestRunner.class)
public class AlightNotificationTest {

    private CommonAppMgr app;

    @Before
    public void installBaseInfo() throws Exception {
        app = (CommonAppMgr) RuntimeEnvironment.getApplication();
        // Runs the database update, then waits until its requests go quiet, for at most 10 s; the
        // location permission lets the service receive the simulated fixes.
        app.updateDatabase(app, 3, null);
        AppDriver.run(10000, 1500);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void chosenStopIsFollowedUntilTheBusIsNearIt() throws Exception {
        ServiceController<AlightNotificationService> service = startAlert(0, 0);
        // The alert runs as a foreground service with notification id 1000 and opens the
        // notification screen itself.
        assertEquals(1000, shadowOf(service.get()).getLastForegroundNotificationId());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BSRDestinationNotificationActivity.class.getName(), next.getComponent().getClassName());
        BSRDestinationNotificationActivity screen = AppDriver.open(BSRDestinationNotificationActivity.class, next);
        AppDriver.run(2000, 300);
        assertEquals("3000", text(screen, R.id.tv_bus_number));
        // With both spinners at position 0, the target shows as 100m, and before any fix the
        // remaining count is 4 stops.
        assertEquals("100m", text(screen, R.id.tv_noti_target));
        assertEquals("4정류장", text(screen, R.id.tv_remaining_count));

        fix(37.27960, 127.04350); // at 아주대학교
        assertEquals("2정류장", text(screen, R.id.tv_remaining_count));
        assertTrue(textOf(shadowOf(service.get()).getLastForegroundNotification()).contains("남은 정류장 : 2정류장"));
        fix(37.29770 - 0.0009, 127.06950); // 100 m before 상현역
        // Arrival posts notification 2000, stops the service and vibrates with an 8-element
        // pattern.
        assertEquals("지정한 정류장 근처에 도착하였습니다!", textOf(arrival()));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(8, shadowOf(app.getSystemService(Vibrator.class)).getPattern().length);
        AlertDialog arrived = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("하차 알림", shadowOf(arrived).getTitle().toString());
        arrived.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the looper processes the dialog click, after which the notification screen must
        // be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alertFiresAtItsThresholdAndEndsWhenCancelled() throws Exception {
        // "알림 종료" on the ongoing notification stops a running alert without an arrival
        ServiceController<AlightNotificationService> service = startAlert(0, 0);
        // actions[0] is the end-alert action; sending its PendingIntent stops the service without
        // posting notification 2000.
        shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent.send();
        AppDriver.run(1000, 300);
        assertFalse(service.get().isRunning());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(arrival());
        // Each scenario destroys its service, and the next startAlert builds a fresh one.
        service.destroy();

        // distance mode, 300m: 311 m from the stop is not yet near, 310 m is
        service = startAlert(0, 2);
        fix(37.29770 + 0.002803, 127.06950);
        // getRemainingDistance is compared as a string, so its formatting is part of the check.
        assertEquals("311", service.get().getRemainingDistance());
        assertTrue(service.get().isRunning());
        fix(37.29770 - 0.002794, 127.06950);
        assertEquals("310", service.get().getRemainingDistance());
        assertFalse(service.get().isRunning());
        assertNotNull(arrival());
        service.destroy();
        // Clears notification 2000 so the next scenario's arrival() sees only its own.
        app.getSystemService(NotificationManager.class).cancelAll();

        // stops mode, 1 stop: 100 m past 광교중앙역 (more than 80 m) counts only up to 아주대학교, at 광교중앙역 one stop is left
        service = startAlert(1, 0);
        fix(37.28880 + 0.0009, 127.05150);
        assertEquals(2, service.get().getRemainingStops());
        assertTrue(service.get().isRunning());
        // At the stop itself one stop remains, which meets the 1-stop target and ends the alert.
        fix(37.28880, 127.05150);
        assertEquals(1, service.get().getRemainingStops());
        assertFalse(service.get().isRunning());
        assertNotNull(arrival());
    }

    /** Opens the select screen as the station arrival screen does, sets the spinners, taps 상현역 and confirms. */
    private ServiceController<AlightNotificationService> startAlert(int target, int distance) throws Exception {
        // The service is created and its binder registered first, so the picker's bindService
        // connects to this very instance.
        ServiceController<AlightNotificationService> service = Robolectric.buildService(AlightNotificationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlightNotificationService.class), service.get().onBind(null));
        BSRDestinationSelectActivity select = AppDriver.open(BSRDestinationSelectActivity.class, new Intent().putExtra("busRouteId", "200000111")
                .putExtra("busRouteNm", "3000").putExtra("busRouteType", "11").putExtra("staOrd", "2").putExtra("stName", "수원시청"));
        select.findViewById(R.id.tv_notification_guide).performClick();
        assertEquals(BSRNotificationGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((Spinner) select.findViewById(R.id.sp_target)).setSelection(target);
        ((Spinner) select.findViewById(R.id.sp_distance)).setSelection(distance);
        AppDriver.run(2000, 300);
        RecyclerView list = select.findViewById(R.id.rv_list);
        assertEquals(18, list.getAdapter().getItemCount());
        // Scrolling and then running the looper lets the RecyclerView lay out and bind position 3;
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        list.scrollToPosition(3);
        AppDriver.run(1000, 300);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        assertEquals("상현역", ((TextView) row.itemView.findViewById(R.id.tv_station_name)).getText().toString());
        shadowOf(app).clearStartedServices(); // the binding's intent
        row.itemView.findViewById(R.id.cv_card).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
        // Replays the picker's start intent into the already created service as onStartCommand
        // with flags 0 and start id 1.
        return service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // 31 s after the last fix
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Advancing the looper lets the service handle the location and update its screen and
        // notification before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private static String textOf(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private Notification arrival() {
        // Returns null while no notification with id 2000 is showing.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
