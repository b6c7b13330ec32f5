/*
 * Holds a list of air readings whose getters replace missing values with defaults on read. Value
 * getters turn null, empty or "-" into "0", grade getters turn null or empty into "0", and each
 * getter stores the replacement back into its field.
 */
package com.galvedex.busrogg.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class AirInfo {

    /**
     * getItems recreates the list if deserialization left it null and returns the stored list
     * itself, so additions through it persist.
     */
    private ArrayList<AirItem> items = new ArrayList<>();

    public ArrayList<AirItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Non-static inner class, so each AirItem belongs to an enclosing AirInfo instance.
     */
    public class AirItem {

        private String dataTime = "";
        private String pm10Value = "";
        private String pm10Grade = "";
        private String pm25Value = "";
        private String pm25Grade = "";
        private String o3Value = "";
        private String o3Grade = "";

        public String getDataTime() {
            // Null becomes ""; an empty value stays empty.
            if (TextUtils.isEmpty(dataTime)) {
                dataTime = "";
            }
            return dataTime;
        }

        public String getO3Grade() {
            if (TextUtils.isEmpty(o3Grade)) {
                o3Grade = "0";
            }
            return o3Grade;
        }

        public String getO3Value() {
            if (TextUtils.isEmpty(o3Value)) {
                o3Value = "0";
            }
            // Example: a "-" reading returns "0", as do null and "".
            if (o3Value.equals("-")) {
                o3Value = "0";
            }
            return o3Value;
        }

        public String getPm10Grade() {
            if (TextUtils.isEmpty(pm10Grade)) {
                pm10Grade = "0";
            }
            return pm10Grade;
        }

        public String getPm10Value() {
            if (TextUtils.isEmpty(pm10Value)) {
                pm10Value = "0";
            }
            if (pm10Value.equals("-")) {
                pm10Value = "0";
            }
            return pm10Value;
        }

        public String getPm25Grade() {
            if (TextUtils.isEmpty(pm25Grade)) {
                pm25Grade = "0";
            }
            return pm25Grade;
        }

        public String getPm25Value() {
            if (TextUtils.isEmpty(pm25Value)) {
                pm25Value = "0";
            }
            if (pm25Value.equals("-")) {
                pm25Value = "0";
            }
            return pm25Value;
        }
    }
}
