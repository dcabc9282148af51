/*
 * Holds the name and id for one chart page. AppStatTask sends the id as uappId for page 0, or as
 * beaconId for other pages.
 */
package com.obnolia.ibeacon.activities;

final class ChartBeacon {
    final ChartActivity outerChart;
    String id;
    String name;

    public ChartBeacon(ChartActivity outerChart, String name, String id) {
        super();
        this.outerChart = outerChart;
        this.name = name;
        this.id = id;
    }
}
