package com.obnolia.ibeacon.adapter;

/**
 * The older popularity grid's adapter; PopularityActivity only declares a field of it.
 */
public final class ItemAdapter {
}
