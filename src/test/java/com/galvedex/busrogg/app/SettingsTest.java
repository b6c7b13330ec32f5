/*
 * Exercises the settings screen. The version labels and update badge are built from
 * current_version and server_version. The update dialog refuses to download over LTE until its
 * consent box is checked. A failed download keeps the installed version, and two switches are
 * stored in preferences. Each test seeds preferences, opens the screen, clicks through the button
 * and dialog, and lets AppDriver.run finish the download. It then reads back preferences, labels
 * and the base-info database, so the download has to complete before any of these reads.
 */
package com.galvedex.busrogg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRSettingsActivity;
import com.galvedex.busrogg.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private PrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsHelper(app);
    }

    private static String text(BSRSettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void newerServerDataIsDownloadedFromTheUpdateButton() throws Exception {
        prefs.putIntPref("current_version", 2);
        prefs.putIntPref("server_version", 3);
        BSRSettingsActivity settings = AppDriver.open(BSRSettingsActivity.class, new Intent());
        // Current 2 and server 3 give "v2" and "v3", a visible badge and an enabled "업데이트" button.
        assertEquals("v2", text(settings, R.id.tv_current_version));
        assertEquals("v3", text(settings, R.id.tv_server_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_update_badge).getVisibility());
        assertEquals("업데이트", text(settings, R.id.btn_db_update));

        settings.findViewById(R.id.btn_db_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog reports the connection as LTE, so the LTE consent rule applies.
        assertEquals("LTE", ((TextView) dialog.findViewById(R.id.tv_internet_status)).getText().toString());
        // Without consent the first click only shows this toast, and the dialog stays open.
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("LTE 사용 동의 체크를 확인해주세요.", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) dialog.findViewById(R.id.cb_use_lte)).setChecked(true);
        // Checking the box stores use_lte at once, before any download starts.
        assertTrue(prefs.getBooleanPref("use_lte", false));
        dialog.findViewById(R.id.btn_update).performClick();
        // With consent stored, the same button closes the dialog and starts the download.
        assertFalse(dialog.isShowing());
        AppDriver.run(10000, 1500);

        assertTrue(ShadowToast.showedToast("DB 업데이트 완료"));
        // On success current_version becomes the server's 3. Current and server now match, so the
        // button reads "최신버전", it is disabled, and the badge is GONE.
        assertEquals(3, prefs.getIntPref("current_version", 0));
        assertEquals("v3", text(settings, R.id.tv_current_version));
        assertEquals("최신버전", text(settings, R.id.btn_db_update));
        assertFalse(settings.findViewById(R.id.btn_db_update).isEnabled());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_update_badge).getVisibility());
        // The downloaded file is the database the app now reads: stop 203000102 is named 수원시청 in
        // it.
        Cursor stop = ((CommonAppMgr) app).getBaseInfoDatabase().getStationById("203000102");
        assertEquals("수원시청", stop.getString(stop.getColumnIndex("STATION_NM")));
    }

    @Test
    public void failedDownloadKeepsTheInstalledVersion() throws Exception {
        prefs.putIntPref("current_version", 3);
        prefs.putIntPref("server_version", 9);
        // With use_lte already true, the first click on the dialog's button downloads at once.
        prefs.putBooleanPref("use_lte", true);
        BSRSettingsActivity settings = AppDriver.open(BSRSettingsActivity.class, new Intent());
        settings.findViewById(R.id.btn_db_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        AppDriver.run(10000, 1500);

        assertEquals("파일 다운로드를 실패했습니다. 나중에 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
        // The download for version 9 fails, so current_version stays 3 and the button still offers
        // "업데이트".
        assertEquals(3, prefs.getIntPref("current_version", 0));
        assertEquals("업데이트", text(settings, R.id.btn_db_update));
    }

    @Test
    public void switchesAreStoredAndShownOnTheNextVisit() throws Exception {
        // With no versions seeded, the air switch starts on, the location switch starts off and
        // the update button is disabled.
        BSRSettingsActivity settings = AppDriver.open(BSRSettingsActivity.class, new Intent());
        CompoundButton air = settings.findViewById(R.id.sw_air_info);
        CompoundButton location = settings.findViewById(R.id.sw_use_location);
        assertTrue(air.isChecked());
        assertFalse(location.isChecked());
        assertFalse(settings.findViewById(R.id.btn_db_update).isEnabled());

        // Each click flips a switch, stores the new value and shows a toast naming it.
        air.performClick();
        assertEquals("대기오염 정보를 표시하지 않습니다.", ShadowToast.getTextOfLatestToast());
        location.performClick();
        assertEquals("위치정보를 사용합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBooleanPref("air_info_use", true));
        assertTrue(prefs.getBooleanPref("location_use", false));

        // A fresh activity reads the stored values back into both switches.
        settings = AppDriver.open(BSRSettingsActivity.class, new Intent());
        assertFalse(((CompoundButton) settings.findViewById(R.id.sw_air_info)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.sw_use_location)).isChecked());
    }
}
