/*
 * Holds fixed integer identifiers for seven message strings named for authentication, network,
 * server, timeout and parsing failures.
 */
package com.android.volley;

/**
 * As compile-time constants, these values are copied into any class that reads them.
 */
public final class R$string {
    public static final int auth_failed = 2131034132;
    public static final int generic_error = 2131034164;
    public static final int generic_server_down = 2131034165;
    public static final int generic_server_timeout = 2131034166;
    public static final int no_internet = 2131034174;
    public static final int no_network_connection = 2131034175;
    public static final int parsing_failed = 2131034177;
}
