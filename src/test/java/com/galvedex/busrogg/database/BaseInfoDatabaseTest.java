/*
 * Checks the station name search of the base-info database against four stops, inserted through
 * its static db handle after open.
 */
package com.galvedex.busrogg.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoDatabaseTest {

    @Test
    public void stationSearchByNameMatchesPartOfTheNameInNameOrder() {
        BaseInfoDatabase base = new BaseInfoDatabase(RuntimeEnvironment.getApplication()).open();
        String[][] stations = {{"203000001", "수원역", "02001"}, {"203000002", "수원시청", "02002"},
                {"206000003", "판교역", "07003"}, {"203000004", "수원's 광장", "02004"}};
        for (String[] s : stations) {
            // Bound arguments store the name containing an apostrophe exactly as written.
            BaseInfoDatabase.db.execSQL("INSERT INTO TBL_BASE_INFO_STATION (STATION_ID, STATION_NM, MOBILE_NO) VALUES (?, ?, ?)", s);
        }

        // The cursor comes back on its first row, since it is read without a move. The apostrophe
        // sorts before Hangul, so the order is 수원's 광장, then 수원시청, then 수원역, and 판교역 does not
        // match.
        Cursor cursor = base.searchStationsByName("수원");
        assertEquals(3, cursor.getCount());
        assertEquals("수원's 광장", cursor.getString(cursor.getColumnIndex("STATION_NM")));
        cursor.moveToNext();
        assertEquals("수원시청", cursor.getString(cursor.getColumnIndex("STATION_NM")));

        // A query containing a single quote still runs and matches only that stop.
        Cursor quoted = base.searchStationsByName("'s");
        assertEquals(1, quoted.getCount());
        assertEquals("203000004", quoted.getString(quoted.getColumnIndex("STATION_ID")));
    }
}
