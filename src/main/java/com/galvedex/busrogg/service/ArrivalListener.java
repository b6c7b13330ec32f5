package com.galvedex.busrogg.service;

import com.galvedex.busrogg.model.BusNotificationList;

import java.util.ArrayList;

/**
 * Called on every fix. inRange carries the in-range flag, and remainingStations is the full
 * list with arrived flags.
 */
public interface ArrivalListener {
    public void onUpdate(boolean inRange, String remainingDistance, int remainingStops, ArrayList<BusNotificationList> remainingStations);
}
