/*
 * Covers the user data store, with a fresh store opened before each test. Favourites are inserted,
 * then reordered, annotated and deleted using the ids that insertFavorite returns. Recent searches
 * are stored per type. favoriteNames reads the favourites cursor into name/memo strings in the
 * store's own order.
 */
package com.galvedex.busrogg.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.galvedex.busrogg.model.CurrentSearchItem;
import com.galvedex.busrogg.model.FavoriteItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {

    private UserDataStore store;

    @Before
    public void open() {
        store = new UserDataStore(RuntimeEnvironment.getApplication()).open();
    }

    private static FavoriteItem station(String stationId, String name) {
        FavoriteItem item = new FavoriteItem();
        item.setDataType("ST");
        item.setStationId(stationId);
        // The ars id is the station id with a leading 0, for example 0200.
        item.setArsId("0" + stationId);
        item.setStationName(name);
        return item;
    }

    private List<String> favoriteNames() {
        List<String> names = new ArrayList<>();
        Cursor cursor = store.getFavorites();
        // Reads from the cursor's current position, so getFavorites must return the cursor already
        // on its first row; moveToNext runs after each read.
        for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
            // A new favourite reads as a name followed by a bare slash, so its memo comes back as
            // an empty string; a null would print as null.
            names.add(cursor.getString(cursor.getColumnIndex("station_name")) + "/"
                    + cursor.getString(cursor.getColumnIndex("memo_desc")));
        }
        cursor.close();
        return names;
    }

    @Test
    public void favoritesAreAddedInOrderReorderedAnnotatedAndDeleted() {
        // The returned row id is the key later passed to the order, memo and delete calls.
        int first = (int) store.insertFavorite(station("200", "수원역"));
        int second = (int) store.insertFavorite(station("201", "광교중앙역"));
        store.insertFavorite(station("202", "판교역"));
        assertEquals(List.of("수원역/", "광교중앙역/", "판교역/"), favoriteNames());
        assertTrue(store.isFavorite("ST", "201"));

        // Order 5 puts 수원역 after the other two, while adding the memo leaves 광교중앙역's place
        // unchanged.
        store.updateFavoriteOrder(first, 5);
        store.updateFavoriteMemo(second, "출근");
        assertEquals(List.of("광교중앙역/출근", "판교역/", "수원역/"), favoriteNames());

        // Deleting by id also clears isFavorite for that station.
        store.deleteFavorite(second);
        assertFalse(store.isFavorite("ST", "201"));
        assertEquals(List.of("판교역/", "수원역/"), favoriteNames());
    }

    @Test
    public void recentSearchesComeNewestFirstAndARepeatMovesToTheTop() {
        for (String text : new String[]{"7770", "3000", "1550"}) {
            CurrentSearchItem item = new CurrentSearchItem();
            item.setSearchType("bus");
            item.setSearchText(text);
            store.insertCurrentSearch(item);
        }
        CurrentSearchItem again = new CurrentSearchItem();
        again.setSearchType("bus");
        again.setSearchText("7770");
        // Inserting 7770 again moves it to the top instead of adding a second row, so three texts
        // come back, newest first.
        store.insertCurrentSearch(again);

        Cursor cursor = store.getCurrentSearches("bus");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
            texts.add(cursor.getString(cursor.getColumnIndex("search_text")));
        }
        assertEquals(List.of("7770", "1550", "3000"), texts);
        // Searches are kept per type, and none were stored as station.
        assertEquals(0, store.getCurrentSearches("station").getCount());
    }
}
