package com.galvedex.busrogg.activity;

/**
 * Runs a delayed retry by repeating the host's nearby-station load with the coordinates the
 * callback kept; that load also empties the list again.
 */
class NearbyStationRetry implements Runnable {
    final NearbyStationCallback callback;

    NearbyStationRetry(NearbyStationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.loadNearbyStations(callback.latitude, callback.longitude);
    }
}
