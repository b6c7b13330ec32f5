/*
 * Drives the main activity under Robolectric against the server AppDriver starts. It checks which
 * tabs show the floating button and the search item, the location consent dialog on tab 2, the
 * two-press back exit, and the once-a-day version check that swaps the settings icon. setUp builds
 * a PrefsHelper on the same Application the activity runs in, so preferences written before
 * AppDriver.open are the ones the activity reads. Each test opens the activity, lets the looper
 * run through AppDriver.run, and only then reads views and preferences.
 */
package com.galvedex.busrogg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.activity.BSRSettingsActivity;
import com.galvedex.busrogg.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private PrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsHelper(app);
    }

    /**
     * Reads the item from the toolbar's own menu, where the activity sets visibility and icons.
     * findItem gives null for an id that is not on that menu.
     */
    private static MenuItem item(BSRMainActivity main, int id) {
        return ((Toolbar) main.findViewById(R.id.tb_toobar)).getMenu().findItem(id);
    }

    /** Selects tab n as a tap on it does and returns whether the FAB and the search item then show. */
    private static String select(BSRMainActivity main, int n) throws Exception {
        ((TabLayout) main.findViewById(R.id.tl_main)).getTabAt(n).select();
        // The activity acts on the tab change only once the looper runs, so views are read after
        // this call. The result is "fab+search" for tab 1, "fab" for tab 2 and "-" when neither
        // shows.
        AppDriver.run(3000, 500);
        return (main.findViewById(R.id.fab_main).getVisibility() == View.VISIBLE ? "fab" : "-")
                + (item(main, R.id.menu_main_search).isVisible() ? "+search" : "");
    }

    /**
     * Asks the drawable's shadow which resource it was created from, so the icon can be compared
     * with R.drawable ids.
     */
    private static int icon(BSRMainActivity main) {
        return shadowOf(item(main, R.id.menu_main_settings).getIcon()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchTheirFabAndSearchAndBackTwiceExits() throws Exception {
        BSRMainActivity main = AppDriver.open(BSRMainActivity.class, new Intent());
        // Tab 0 is shown at first, with no search item and the floating button GONE.
        AppDriver.run(5000, 1000);
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tl_main)).getTabCount());
        assertFalse(item(main, R.id.menu_main_search).isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.fab_main).getVisibility());

        assertEquals("fab+search", select(main, 1));
        SearchView search = (SearchView) item(main, R.id.menu_main_search).getActionView();
        assertEquals("정류소 이름 또는 번호 입력", search.getQueryHint().toString());

        assertEquals("fab", select(main, 2));
        // Tab 2 raises the location consent dialog. It is dismissed so it is not left showing
        // while the later tabs are selected.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        assertEquals("위치정보 이용 동의", shadowOf(consent).getTitle().toString());
        consent.dismiss();

        assertEquals("-", select(main, 3));
        assertEquals("-", select(main, 4));
        assertEquals("-", select(main, 0));

        // The first press only keeps the activity open; the second press finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionIsCheckedOncePerDayAndANewerServerMarksTheSettingsIcon() throws Exception {
        // A check date far in the past means today's check has not run, so opening the activity
        // asks the server, which reports version 3.
        prefs.putIntPref("current_version", 2);
        prefs.putIntPref("version_check_date", 20000101);
        BSRMainActivity main = AppDriver.open(BSRMainActivity.class, new Intent());
        AppDriver.run(5000, 1000);

        // Today in the same compact numeric form as 20000101, so it can be compared with the
        // stored int.
        int today = Integer.parseInt(((CommonAppMgr) app).getCurrentDateCompact());
        assertEquals(3, prefs.getIntPref("server_version", 0));
        assertEquals(today, prefs.getIntPref("version_check_date", 0));
        // Server version 3 is above current version 2, so the settings item gets the marked icon.
        assertEquals(R.drawable.icon_menu_list_new, icon(main));

        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        assertEquals(BSRSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Lowering server_version to 2 and reopening on the same day: the check date is already
        // today, so no new check runs, server_version stays 2 instead of going back to 3, and the
        // plain icon returns.
        prefs.putIntPref("server_version", 2);
        main = AppDriver.open(BSRMainActivity.class, new Intent());
        AppDriver.run(5000, 1000);
        assertEquals(2, prefs.getIntPref("server_version", 0));
        assertEquals(R.drawable.icon_menu_list, icon(main));
    }
}
