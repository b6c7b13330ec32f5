package com.galvedex.busrogg.activity;

/**
 * Repeats the arrival request for the line its callback kept. requestArrivals empties the list and
 * shows the spinners again.
 */
class SubwayArrivalRetry implements Runnable {
    final SubwayArrivalCallback callback;

    SubwayArrivalRetry(SubwayArrivalCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.requestArrivals(callback.lineId);
    }
}
