/*
 * Maps each integer resource name to an int id with upper half 0x7f09; all are static compile-time
 * constants read without an instance.
 */
package com.obnolia.ibeacon;

public final class R$integer {
    public static final int abc_config_activityDefaultDur=0x7f090001;
    public static final int abc_config_activityShortDur=0x7f090002;
    /**
     * Holds 0x0000 though listed third; the other ids run 0x0001 to 0x0008 in name order.
     */
    public static final int abc_max_action_buttons=0x7f090000;
    public static final int cancel_button_image_alpha=0x7f090003;
    public static final int default_blur_radius=0x7f090004;
    public static final int default_circle_indicator_margin=0x7f090005;
    public static final int default_circle_indicator_orientation=0x7f090006;
    public static final int default_downsample_factor=0x7f090007;
    public static final int status_bar_notification_info_maxnum=0x7f090008;

    public R$integer() {
    }
}
