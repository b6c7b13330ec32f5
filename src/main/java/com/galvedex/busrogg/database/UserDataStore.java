package com.galvedex.busrogg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvedex.busrogg.model.CurrentSearchItem;
import com.galvedex.busrogg.model.FavoriteItem;

public class UserDataStore {

    /**
     * Static and reassigned by every open(), so the last instance opened supplies the handle for
     * all.
     */
    public static SQLiteDatabase db;
    private UserDataOpenHelper dbHelper;
    private Context context;

    public UserDataStore(Context pContext) {
        this.context = pContext;
    }

    public int deleteCurrentSearch(CurrentSearchItem item) {
        // Removes every row with this exact type and text and returns how many were deleted, so
        // duplicates all go at once.
        return db.delete("TBL_CURRENT_SEARCH_LIST", "search_type = ? and search_text = ?",
                new String[]{item.searchType, item.searchText});
    }

    public int deleteFavorite(int id) {
        // Returns the number of rows deleted, which is 0 when no row has this _id.
        return db.delete("TBL_FAVORITE_LIST", "_id = ?", new String[]{id + ""});
    }

    public int getLastFavoriteOrder() {
        // Sorted ascending by order_num, so the last row holds the highest value;
        // try-with-resources closes the cursor on every path.
        try (Cursor detailCursor = db.query(true, "TBL_FAVORITE_LIST", null,
                null, null, null, null, "order_num", null)) {

            if ((detailCursor != null) && (detailCursor.getCount() > 0)) {
                detailCursor.moveToLast();
                // For example, orders 1, 2 and 5 give 5. A null order_num sorts first in ascending
                // order, and getInt reads a null as 0.
                int orderNum = detailCursor.getInt(detailCursor.getColumnIndex("order_num"));

                return orderNum;
            }
        }

        // An empty table gives 0, so the first favorite gets order 1.
        return 0;
    }

    public long insertCurrentSearch(CurrentSearchItem item) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("search_type", item.searchType);
        insertValues.put("search_text", item.searchText);

        // Deleting first means a repeated search keeps one row with a new, higher _id. For
        // example, searching A, then B, then A again leaves B at _id 2 and A at _id 3, so
        // getCurrentSearches lists A before B.
        this.deleteCurrentSearch(item);

        // Returns the new row id, or -1 when the insert fails.
        return db.insert("TBL_CURRENT_SEARCH_LIST", null, insertValues);
    }

    public long insertFavorite(FavoriteItem favoriteItem) {
        ContentValues insertValues = new ContentValues();
        insertValues.put("ars_id", favoriteItem.arsId);
        insertValues.put("STATION_ID", favoriteItem.stationId);
        insertValues.put("station_name", favoriteItem.stationName);
        insertValues.put("station_direction", favoriteItem.stationDirection);
        insertValues.put("bus_route_id", favoriteItem.busRouteId);
        insertValues.put("bus_route_name", favoriteItem.busRouteName);
        insertValues.put("bus_route_type", favoriteItem.busRouteType);
        insertValues.put("data_type", favoriteItem.dataType);
        insertValues.put("memo_desc", favoriteItem.memoDesc);
        // The highest order is read in a separate query before the insert, with no transaction
        // around the two steps.
        insertValues.put("order_num", this.getLastFavoriteOrder() + 1);

        return db.insert("TBL_FAVORITE_LIST", null, insertValues);
    }

    public boolean isFavorite(String type, String id) {
        // Only the types ST and BS are checked: any other type returns false, and a null type
        // throws a NullPointerException from equals.
        if (type.equals("ST")) {
            // ST matches on the STATION_ID column, so any favorite row holding that station id
            // counts.
            try (Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null,
                    "STATION_ID = ?", new String[]{id}, null, null, null, null)) {

                if ((cursor != null) && (cursor.getCount() > 0)) {
                    return true;
                }
            }
        } else if (type.equals("BS")) {
            // BS matches bus_route_id, so any favorite with that route id, at any station, makes
            // this true.
            try (Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null,
                    "bus_route_id = ?", new String[]{id}, null, null, null, null)) {

                if ((cursor != null) && (cursor.getCount() > 0)) {
                    return true;
                }
            }
        }

        return false;
    }
    public boolean existsFavoriteStation(String arsId, String stationName) {
        // Both ars_id and station_name must match exactly; the cursor is only counted and then
        // closed.
        try (Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null,
                "ars_id = ? AND station_name = ?", new String[]{arsId, stationName}, null, null, null, null)) {

            return (cursor != null) && (cursor.getCount() > 0);
        }
    }

    public UserDataStore open() {
        // This file is separate from the base info database and is also at version 2.
        dbHelper = new UserDataOpenHelper(context, "ggbusro.sqlite", null, 2);
        db = dbHelper.getWritableDatabase();

        db.execSQL("PRAGMA cache_size=6000");
        db.execSQL("PRAGMA synchronous=OFF");
        db.execSQL("PRAGMA count_changes=OFF");

        return this;
    }

    public Cursor getCurrentSearches(String searchType) {
        // Filters by type and sorts by _id descending, so the most recently inserted search comes
        // first.
        Cursor cursor = db.query(true, "TBL_CURRENT_SEARCH_LIST", null,
                "search_type = ?", new String[]{searchType}, null, null, "_id DESC", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getFavorites() {
        // Sorted by order_num ascending; rows with equal values come in the order SQLite picks.
        Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null,
                null, null, null, null, "order_num", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public int updateFavoriteMemo(int id, String memo) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("memo_desc", memo);
        // Returns the number of rows changed, which is 0 when the id does not exist.
        int count = db.update("TBL_FAVORITE_LIST", updateValues, "_id = ?", new String[]{id + ""});

        return count;
    }

    public int updateFavoriteOrder(int id, int order) {
        ContentValues updateValues = new ContentValues();
        // Only this row's order changes and other rows are not renumbered, so the caller must
        // assign values that keep the list in the wanted sequence.
        updateValues.put("order_num", order);
        int count = db.update("TBL_FAVORITE_LIST", updateValues, "_id = ?", new String[]{id + ""});

        return count;
    }

    /**
     * Inner helper with no onConfigure override, unlike the base info helper.
     */
    private class UserDataOpenHelper extends SQLiteOpenHelper {

        public UserDataOpenHelper(Context context, String name,
                                  SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the same six tables as the base info helper, so this file also holds
            // reference tables alongside favorites and searches.
            db.execSQL("create table if not exists TBL_FAVORITE_LIST(" +
                    "_id integer primary key autoincrement, " +
                    "ars_id text, " +
                    "STATION_ID text, " +
                    "station_name text, " +
                    "station_direction text, " +
                    "bus_route_id text, " +
                    "bus_route_name text, " +
                    "bus_route_type text, " +
                    "data_type text, " +
                    "memo_desc text, " +
                    "order_num integer, " +
                    "temp_1 text, " +
                    "temp_2 text, " +
                    "temp_3 text" +
                    ");");

            db.execSQL("create table if not exists TBL_CURRENT_SEARCH_LIST(" +
                    "_id integer primary key autoincrement, " +
                    "search_type text, " +
                    "search_text text, " +
                    "temp_1 text, " +
                    "temp_2 text, " +
                    "temp_3 text" +
                    ");");

            db.execSQL("create table if not exists TBL_STATION_BUS_INFO(" +
                    "_id integer primary key autoincrement, " +
                    "bus_route_id text, " +
                    "bus_route_name text, " +
                    "bus_route_type text, " +
                    "ars_id text, " +
                    "station_name text, " +
                    "station_pre_next text, " +
                    "bus_direction text, " +
                    "station_seq text, " +
                    "temp_1 text, " +
                    "temp_2 text, " +
                    "temp_3 text" +
                    ");");

            db.execSQL("create table if not exists TBL_BASE_INFO_ROUTE(" +
                    "ROUTE_ID text, " +
                    "ROUTE_NM text, " +
                    "ROUTE_TP text, " +
                    "ST_STA_ID text, " +
                    "ST_STA_NM text, " +
                    "ST_STA_NO text, " +
                    "ED_STA_ID text, " +
                    "ED_STA_NM text, " +
                    "ED_STA_NO text, " +
                    "UP_FIRST_TIME text, " +
                    "UP_LAST_TIME text, " +
                    "DOWN_FIRST_TIME text, " +
                    "DOWN_LAST_TIME text, " +
                    "PEEK_ALLOC text, " +
                    "NPEEK_ALLOC text, " +
                    "COMPANY_ID text, " +
                    "COMPANY_NM text, " +
                    "TEL_NO text, " +
                    "REGION_NAME text, " +
                    "DISTRICT_CD text, " +
                    "temp_1 text" +
                    ");");

            db.execSQL("create table if not exists TBL_BASE_INFO_STATION(" +
                    "STATION_ID text, " +
                    "STATION_NM text, " +
                    "CENTER_ID text, " +
                    "CENTER_YN text, " +
                    "X text, " +
                    "Y text, " +
                    "REGION_NAME text, " +
                    "MOBILE_NO text, " +
                    "DISTRICT_CD text, " +
                    "temp_1 text" +
                    ");");

            db.execSQL("create table if not exists TBL_BASE_INFO_ROUTE_STATION(" +
                    "ROUTE_ID text, " +
                    "STATION_ID text, " +
                    "UPDOWN text, " +
                    "STA_ORDER text, " +
                    "ROUTE_NM text, " +
                    "STATION_NM text, " +
                    "temp_1 text" +
                    ");");
        }

        /**
         * Reruns the create statements, so an upgrade adds only missing tables and leaves existing
         * tables and their rows as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("create table if not exists TBL_FAVORITE_LIST(" +
                    "_id integer primary key autoincrement, " +
                    "ars_id text, " +
                    "STATION_ID text, " +
                    "station_name text, " +
                    "station_direction text, " +
                    "bus_route_id text, " +
                    "bus_route_name text, " +
                    "bus_route_type text, " +
                    "data_type text, " +
                    "memo_desc text, " +
                    "order_num integer, " +
                    "temp_1 text, " +
                    "temp_2 text, " +
                    "temp_3 text" +
                    ");");

            db.execSQL("create table if not exists TBL_CURRENT_SEARCH_LIST(" +
                    "_id integer primary key autoincrement, " +
                    "search_type text, " +
                    "search_text text, " +
                    "temp_1 text, " +
                    "temp_2 text, " +
                    "temp_3 text" +
                    ");");

            db.execSQL("create table if not exists TBL_STATION_BUS_INFO(" +
                    "_id integer primary key autoincrement, " +
                    "bus_route_id text, " +
                    "bus_route_name text, " +
                    "bus_route_type text, " +
                    "ars_id text, " +
                    "station_name text, " +
                    "station_pre_next text, " +
                    "bus_direction text, " +
                    "station_seq text, " +
                    "temp_1 text, " +
                    "temp_2 text, " +
                    "temp_3 text" +
                    ");");

            db.execSQL("create table if not exists TBL_BASE_INFO_ROUTE(" +
                    "ROUTE_ID text, " +
                    "ROUTE_NM text, " +
                    "ROUTE_TP text, " +
                    "ST_STA_ID text, " +
                    "ST_STA_NM text, " +
                    "ST_STA_NO text, " +
                    "ED_STA_ID text, " +
                    "ED_STA_NM text, " +
                    "ED_STA_NO text, " +
                    "UP_FIRST_TIME text, " +
                    "UP_LAST_TIME text, " +
                    "DOWN_FIRST_TIME text, " +
                    "DOWN_LAST_TIME text, " +
                    "PEEK_ALLOC text, " +
                    "NPEEK_ALLOC text, " +
                    "COMPANY_ID text, " +
                    "COMPANY_NM text, " +
                    "TEL_NO text, " +
                    "REGION_NAME text, " +
                    "DISTRICT_CD text, " +
                    "temp_1 text" +
                    ");");

            db.execSQL("create table if not exists TBL_BASE_INFO_STATION(" +
                    "STATION_ID text, " +
                    "STATION_NM text, " +
                    "CENTER_ID text, " +
                    "CENTER_YN text, " +
                    "X text, " +
                    "Y text, " +
                    "REGION_NAME text, " +
                    "MOBILE_NO text, " +
                    "DISTRICT_CD text, " +
                    "temp_1 text" +
                    ");");

            db.execSQL("create table if not exists TBL_BASE_INFO_ROUTE_STATION(" +
                    "ROUTE_ID text, " +
                    "STATION_ID text, " +
                    "UPDOWN text, " +
                    "STA_ORDER text, " +
                    "ROUTE_NM text, " +
                    "STATION_NM text, " +
                    "temp_1 text" +
                    ");");
        }

    } // end of UserDataOpenHelper
}
