package com.obnolia.ibeacon.adapter;

/**
 * An entry of the older popularity grid; PopularityActivity only declares a list of them.
 */
public final class Item {
}
