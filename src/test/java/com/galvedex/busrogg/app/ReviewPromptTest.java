/*
 * Covers two review prompts. The settings screen's own check moves review_check_date to today, but
 * only when the stored date is more than seven days old. The rate library's dialog on the main
 * screen depends on the install date and launch count the library keeps in its own
 * shared-preferences file. rateState writes that file directly, so each case starts from known
 * numbers. setUp resets the library's static singleton so that no test reuses the instance an
 * earlier test's Application built.
 */
package com.galvedex.busrogg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.activity.BSRSettingsActivity;
import com.galvedex.busrogg.util.DateUtil;
import com.galvedex.busrogg.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    private Application app;
    private PrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsHelper(app);
        // The rate library keeps the context of the first app it saw; each test has a new app.
        Field singleton = hotchemi.android.rate.AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The field is static, so the target object is null. Setting it to null drops the instance
        // left over from the previous test.
        singleton.set(null, null);
    }

    private static String daysAgo(int days) {
        // BASIC_ISO_DATE gives the yyyyMMdd form, the same form the test expects DateUtil.getToday
        // to return.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    @Test
    public void reviewIsAskedForOnlyAfterMoreThanSevenDays() {
        // Exactly seven days is not more than seven, so the stored date is left as it was.
        prefs.putStringPref("review_check_date", daysAgo(7));
        AppDriver.open(BSRSettingsActivity.class, new Intent());
        assertEquals(daysAgo(7), prefs.getStringPref("review_check_date", ""));

        // Eight days passes the limit, so opening the screen stamps today.
        prefs.putStringPref("review_check_date", daysAgo(8));
        AppDriver.open(BSRSettingsActivity.class, new Intent());
        assertEquals(DateUtil.getToday(), prefs.getStringPref("review_check_date", ""));
    }

    /**
     * A day is 86,400,000 ms. The L suffix makes the product a long: 30 days would be
     * 2,592,000,000 ms, which would overflow an int.
     */
    private void rateState(int installDaysAgo, int launches) {
        app.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - installDaysAgo * 86_400_000L)
                .putInt("android_rate_launch_times", launches).commit();
    }

    /**
     * The title tells the rate dialog apart from any other alert. The result is false when no
     * alert has been shown yet.
     */
    private static boolean rateDialogShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && "경기도 버스로 앱 평가".equals(shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void rateDialogComesOnTheTenthLaunchTenDaysAfterInstallAndOpensTheStore() throws Exception {
        // Nine days since install is too soon, even with 30 launches.
        rateState(9, 30);
        AppDriver.open(BSRMainActivity.class, new Intent());
        assertFalse(rateDialogShown());

        // After eleven days, the first open brings the stored 8 launches to 9, which is still
        // short. The second open reaches the tenth launch and the dialog shows.
        rateState(11, 8);
        AppDriver.open(BSRMainActivity.class, new Intent());
        assertFalse(rateDialogShown());
        AppDriver.open(BSRMainActivity.class, new Intent());
        assertTrue(rateDialogShown());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("나중에 하기", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(2000, 300);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
