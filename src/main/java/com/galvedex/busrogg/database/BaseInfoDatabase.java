/*
 * Reads route, station and route-to-station reference data from the SQLite file
 * ggBusroBaseInfo.sqlite through one handle held in the static field db. open() must run first: it
 * builds the helper, which creates the tables when the file is new, and stores the writable
 * handle, so any query made before it throws a NullPointerException. Each query returns a Cursor
 * already moved to its first row, or to no row when nothing matches, and the caller owns and must
 * close it. The name searches and getAllStations catch errors and then return null instead of a
 * cursor.
 */
package com.galvedex.busrogg.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvedex.busrogg.util.QueryConditionUtil;

public class BaseInfoDatabase {

    /**
     * Static, so all instances share the handle, and each open() call replaces it with the one
     * from its new helper.
     */
    public static SQLiteDatabase db;
    private BaseInfoOpenHelper dbHelper;
    /**
     * Kept only for open(), which passes it to the helper.
     */
    private Context context;

    public BaseInfoDatabase(Context pContext) {
        this.context = pContext;
    }

    public BaseInfoDatabase open() {
        // Version 2 drives the helper: a new file runs onCreate and an older version runs
        // onUpgrade, and both run the same statements.
        dbHelper = new BaseInfoOpenHelper(context, "ggBusroBaseInfo.sqlite", null, 2);
        db = dbHelper.getWritableDatabase();

        return this;
    }

    public Cursor searchRoutesById(String routeId) {
        // A distinct query over all columns. The pattern wraps the id in %, so it matches any
        // ROUTE_ID containing it; for example, 12 matches 12, 112 and 1205. A % or _ inside
        // routeId also acts as a wildcard, and a null routeId becomes the text null in the
        // pattern.
        Cursor cursor = db.query(true, "TBL_BASE_INFO_ROUTE", null,
                "ROUTE_ID like ?",
                new String[]{"%" + routeId + "%"}, null, null, null, null);

        // Positions on the first row; on an empty result the cursor is still returned but has no
        // row to read.
        if (cursor != null)
            cursor.moveToFirst();

        return cursor;
    }

    public Cursor searchRoutesByName(String routeName) {
        Cursor cursor = null;

        // Errors from the query are printed and swallowed, so callers must expect a null cursor.
        try {
            // Results sort by ROUTE_TP, then by ROUTE_NM within each type.
            cursor = db.query(true, "TBL_BASE_INFO_ROUTE",
                    null,
                    "ROUTE_NM like ?",
                    new String[]{"%" + routeName + "%"}, null, null, "ROUTE_TP,ROUTE_NM", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getRouteStationsByStation(String stationId) {
        // Exact match on STATION_ID, returning every route-station link row for that station.
        Cursor cursor = db.query(true, "TBL_BASE_INFO_ROUTE_STATION",
                null,
                "STATION_ID = ?",
                new String[]{stationId},
                null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getStationRouteInfo(String stationId, String routeId) {
        // Takes the route name and direction from the link row, and the type and end station names
        // from the route row.
        String sql = "SELECT t1.ROUTE_NM as ROUTE_NM, t1.UPDOWN as UPDOWN, t2.ROUTE_TP as ROUTE_TP, t2.ST_STA_NM as ST_STA_NM, t2.ED_STA_NM as ED_STA_NM ";

        // The subquery first narrows the link rows to one station and route. SQLite table names
        // ignore case, so these lowercase names reach the uppercase tables created below.
        sql += "FROM (SELECT * FROM tbl_base_info_route_station WHERE station_id = ? and route_id = ?) AS t1 ";
        // LEFT JOIN keeps a link row even when no route matches; ROUTE_TP, ST_STA_NM and ED_STA_NM
        // are then null.
        sql += "LEFT JOIN tbl_base_info_route AS t2 ON t1.route_id = t2.route_id";
        // String.valueOf binds a null id as the text null.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(stationId), String.valueOf(routeId)});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getRouteStations(String routeId) {
        // Returns every link column for the route plus the station's MOBILE_NO, X and Y; stations
        // missing from TBL_BASE_INFO_STATION still appear, with those three columns null.
        String sql = "SELECT t1.*, t2.mobile_no as MOBILE_NO, t2.x as X, t2.y as Y ";

        sql += "FROM (SELECT * FROM tbl_base_info_route_station WHERE route_id = ?) AS t1 ";
        sql += "LEFT JOIN tbl_base_info_station AS t2 ON t1.station_id = t2.station_id";
        // No ORDER BY is given, so rows come in the order SQLite produces, not sorted by
        // STA_ORDER.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(routeId)});

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor searchStationsByMobile(String mobileNo) {
        // Substring match on MOBILE_NO, sorted by station name; the wildcard and null rules of
        // searchRoutesById apply here too.
        Cursor cursor = db.query(true, "TBL_BASE_INFO_STATION",
                null,
                "MOBILE_NO like ?",
                new String[]{"%" + mobileNo + "%"}, null, null, "STATION_NM", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public Cursor getStationById(String stationId) {
        // Exact id match; because the query is distinct over all columns, duplicate station rows
        // collapse only when every column is equal.
        Cursor cursor = db.query(true, "TBL_BASE_INFO_STATION", null,
                "STATION_ID = ?", new String[]{stationId}, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor searchStationsByName(String stationName) {
        Cursor cursor = null;

        // The condition comes back as literal SQL and is passed with no selection arguments.
        String queryWhere = QueryConditionUtil.buildNameCondition(stationName);
        // String.replace swaps every occurrence of name in the condition, not just a column
        // reference.
        queryWhere = queryWhere.replace("name", "STATION_NM");
        try {
            cursor = db.query(true, "TBL_BASE_INFO_STATION", null,
                    queryWhere, null, null, null, "STATION_NM", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getAllStations() {
        // Only seven columns are read and distinct applies to them, so rows equal in these seven
        // columns come back once.
        Cursor cursor = db.query(true, "TBL_BASE_INFO_STATION",
                new String[]{"STATION_ID", "STATION_NM", "CENTER_YN", "X", "Y", "REGION_NAME", "MOBILE_NO"},
                null, null, null, null, null, null);

        if (cursor != null) {
            try {
                // Rows are read on the first move, so a failure can appear here; the cursor is
                // then closed and null is returned.
                cursor.moveToFirst();
            } catch (Exception ex) {
                ex.printStackTrace();
                cursor.close();
                cursor = null;
            }
        }

        return cursor;
    }

    /**
     * Inner, non-static class whose constructor passes the file name, factory and version straight
     * through.
     */
    private class BaseInfoOpenHelper extends SQLiteOpenHelper {

        public BaseInfoOpenHelper(Context context, String name,
                                  SQLiteDatabase.CursorFactory factory, int version) {

            super(context, name, factory, version);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // onConfigure runs each time a connection opens, before onCreate or onUpgrade, so
            // write-ahead logging stays off for this file.
            db.disableWriteAheadLogging();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates six tables: three with autoincrement _id keys for favorites, recent searches
            // and station bus info, and three keyless reference tables whose columns are all text.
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

            // There is no key or unique constraint, so loading the same route twice stores two
            // rows; the distinct queries hide only rows equal in every selected column.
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

            // X and Y are stored as text, so readers convert them when they need numbers.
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

            // STA_ORDER is text, so sorting by it would compare strings; for example, 10 sorts
            // before 9.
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
         * Runs the same create-if-not-exists statements as onCreate, so an upgrade only adds
         * missing tables and never changes or drops existing tables or their rows.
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

    } // end of inner class BaseInfoOpenHelper
}
