/*
 * Maps each dimension resource name to a fixed int id, and every id shares the upper half 0x7f06
 * with low values from 0x0000 to 0x00a1. The ids fall into two ascending runs. The first covers
 * 0x0000 to 0x000f; its names are not in alphabetical order and are scattered through the listing.
 * The second starts at 0x0010 and follows the ASCII order of the names. All fields are static
 * compile-time constants, so callers read them without an instance and keep inlined copies of the
 * numbers.
 */
package com.obnolia.ibeacon;

/**
 * Every field is public static final, so values here can be used directly as switch case labels.
 */
public final class R$dimen {
    /**
     * The sorted run opens at 0x0010 with the NC_ names, which come before every lowercase name
     * because uppercase letters sort first in ASCII; NC_paddingRight ends that group at 0x0014.
     */
    public static final int NC_edit_default_height=0x7f060010;
    public static final int NC_margin=0x7f060011;
    public static final int NC_marginLeft=0x7f060012;
    public static final int NC_name_edit_height=0x7f060013;
    public static final int NC_paddingRight=0x7f060014;
    /**
     * Belongs to the low run at 0x000b, while abc_action_bar_default_height_material on the next
     * line has 0x0001, so these listing neighbors are ten ids apart and in reverse order.
     */
    public static final int abc_action_bar_content_inset_material=0x7f06000b;
    public static final int abc_action_bar_default_height_material=0x7f060001;
    public static final int abc_action_bar_default_padding_end_material=0x7f06000c;
    public static final int abc_action_bar_default_padding_start_material=0x7f06000d;
    /**
     * Resumes the sorted run at 0x0015, right after NC_paddingRight's 0x0014, and passes over the
     * low-run action bar entries around it.
     */
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f060015;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f060016;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f060017;
    public static final int abc_action_bar_progress_bar_size=0x7f060002;
    public static final int abc_action_bar_stacked_max_height=0x7f060018;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f060019;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f06001a;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f06001b;
    public static final int abc_action_button_min_height_material=0x7f06001c;
    public static final int abc_action_button_min_width_material=0x7f06001d;
    public static final int abc_action_button_min_width_overflow_material=0x7f06001e;
    /**
     * Holds 0x0000, the smallest dimension id, even though it appears only after the action-button
     * entries in the listing.
     */
    public static final int abc_alert_dialog_button_bar_height=0x7f060000;
    public static final int abc_button_inset_horizontal_material=0x7f06001f;
    public static final int abc_button_inset_vertical_material=0x7f060020;
    public static final int abc_button_padding_horizontal_material=0x7f060021;
    public static final int abc_button_padding_vertical_material=0x7f060022;
    /**
     * Low-run entry at 0x0005; the sorted neighbors abc_button_padding_vertical_material at 0x0022
     * and abc_control_corner_material at 0x0023 stay consecutive around it.
     */
    public static final int abc_config_prefDialogWidth=0x7f060005;
    public static final int abc_control_corner_material=0x7f060023;
    public static final int abc_control_inset_material=0x7f060024;
    public static final int abc_control_padding_material=0x7f060025;
    public static final int abc_dialog_list_padding_vertical_material=0x7f060026;
    public static final int abc_dialog_min_width_major=0x7f060027;
    public static final int abc_dialog_min_width_minor=0x7f060028;
    public static final int abc_dialog_padding_material=0x7f060029;
    public static final int abc_dialog_padding_top_material=0x7f06002a;
    public static final int abc_disabled_alpha_material_dark=0x7f06002b;
    public static final int abc_disabled_alpha_material_light=0x7f06002c;
    public static final int abc_dropdownitem_icon_width=0x7f06002d;
    public static final int abc_dropdownitem_text_padding_left=0x7f06002e;
    public static final int abc_dropdownitem_text_padding_right=0x7f06002f;
    public static final int abc_edit_text_inset_bottom_material=0x7f060030;
    public static final int abc_edit_text_inset_horizontal_material=0x7f060031;
    public static final int abc_edit_text_inset_top_material=0x7f060032;
    public static final int abc_floating_window_z=0x7f060033;
    public static final int abc_list_item_padding_horizontal_material=0x7f060034;
    public static final int abc_panel_menu_list_width=0x7f060035;
    public static final int abc_search_view_preferred_width=0x7f060036;
    /**
     * Takes the low id 0x0006, so it is not adjacent to abc_search_view_preferred_width at 0x0036
     * despite the shared prefix.
     */
    public static final int abc_search_view_text_min_width=0x7f060006;
    public static final int abc_switch_padding=0x7f06000e;
    public static final int abc_text_size_body_1_material=0x7f060037;
    public static final int abc_text_size_body_2_material=0x7f060038;
    public static final int abc_text_size_button_material=0x7f060039;
    public static final int abc_text_size_caption_material=0x7f06003a;
    public static final int abc_text_size_display_1_material=0x7f06003b;
    public static final int abc_text_size_display_2_material=0x7f06003c;
    public static final int abc_text_size_display_3_material=0x7f06003d;
    public static final int abc_text_size_display_4_material=0x7f06003e;
    public static final int abc_text_size_headline_material=0x7f06003f;
    public static final int abc_text_size_large_material=0x7f060040;
    public static final int abc_text_size_medium_material=0x7f060041;
    public static final int abc_text_size_menu_material=0x7f060042;
    public static final int abc_text_size_small_material=0x7f060043;
    public static final int abc_text_size_subhead_material=0x7f060044;
    /**
     * Both toolbar text sizes are in the low run, subtitle at 0x0003 and title at 0x0004, apart
     * from the other abc_text_size ids at 0x0037 to 0x0045.
     */
    public static final int abc_text_size_subtitle_material_toolbar=0x7f060003;
    public static final int abc_text_size_title_material=0x7f060045;
    public static final int abc_text_size_title_material_toolbar=0x7f060004;
    /**
     * The activity margins are split between the runs, horizontal at 0x000f at the top of the low
     * run and vertical at 0x0046, so one id cannot be derived from the other.
     */
    public static final int activity_horizontal_margin=0x7f06000f;
    public static final int activity_vertical_margin=0x7f060046;
    public static final int beacon_circleview_stroke=0x7f060047;
    public static final int beacon_signal_size=0x7f060048;
    public static final int beacon_title_size=0x7f060049;
    public static final int button_size=0x7f06004a;
    public static final int chart_hsv_margin=0x7f06004b;
    public static final int chat_hsv_title_size=0x7f06004c;
    public static final int chatroom_img_margin=0x7f06004d;
    public static final int columnar_date_numsize=0x7f06004e;
    public static final int columnar_date_textsize=0x7f06004f;
    public static final int columnar_padding=0x7f060050;
    public static final int columnar_x_paintsize=0x7f060051;
    public static final int coupons_item_height=0x7f060052;
    public static final int default_circle_indicator_radius=0x7f060053;
    public static final int default_circle_indicator_stroke_width=0x7f060054;
    public static final int default_corner_radius=0x7f060055;
    public static final int default_shadow_radius=0x7f060056;
    public static final int delete_img=0x7f060057;
    public static final int dialog_bn_fontsize=0x7f060058;
    /**
     * The four dialog_fixed sizes hold 0x0007 to 0x000a in the order height major, height minor,
     * width major, width minor, which here matches their string order.
     */
    public static final int dialog_fixed_height_major=0x7f060007;
    public static final int dialog_fixed_height_minor=0x7f060008;
    public static final int dialog_fixed_width_major=0x7f060009;
    public static final int dialog_fixed_width_minor=0x7f06000a;
    public static final int disabled_alpha_material_dark=0x7f060059;
    public static final int disabled_alpha_material_light=0x7f06005a;
    public static final int draw_nameBackSize=0x7f06005b;
    public static final int draw_nameSize=0x7f06005c;
    public static final int drawable_padding=0x7f06005d;
    public static final int edit_height=0x7f06005e;
    public static final int edit_img_size=0x7f06005f;
    public static final int feedback_fist_text=0x7f060060;
    public static final int footer_height=0x7f060061;
    public static final int footer_padding=0x7f060062;
    public static final int guide_remind_margin=0x7f060063;
    public static final int guide_view_margin=0x7f060064;
    public static final int guide_view_padding=0x7f060065;
    public static final int guide_view_width=0x7f060066;
    public static final int header_height=0x7f060067;
    public static final int highlight_alpha_material_colored=0x7f060068;
    public static final int highlight_alpha_material_dark=0x7f060069;
    public static final int highlight_alpha_material_light=0x7f06006a;
    public static final int icon_camera_center_w=0x7f06006b;
    public static final int icon_camera_w=0x7f06006c;
    public static final int icon_padding_left=0x7f06006d;
    public static final int image_edit_container_margin=0x7f06006e;
    public static final int img_dialog_wh=0x7f06006f;
    public static final int input_height=0x7f060070;
    public static final int item_padding=0x7f060071;
    public static final int left_item_fontsize=0x7f060072;
    public static final int listview_item_height=0x7f060073;
    public static final int myscene_digital_text=0x7f060074;
    public static final int myscene_radius=0x7f060075;
    public static final int myscene_recentusersize=0x7f060076;
    public static final int myscene_subtitlesize=0x7f060077;
    public static final int myscene_titlesize=0x7f060078;
    public static final int notification_large_icon_height=0x7f060079;
    public static final int notification_large_icon_width=0x7f06007a;
    public static final int notification_subtext_size=0x7f06007b;
    public static final int notify_icon=0x7f06007c;
    public static final int pay_scene_basic_info_textsize=0x7f06007d;
    public static final int photo_crop_stroke_width=0x7f06007e;
    public static final int photo_crop_width=0x7f06007f;
    public static final int photo_preview_size=0x7f060080;
    public static final int popularity_item_height=0x7f060081;
    public static final int popularity_item_height_s=0x7f060082;
    public static final int popularity_margin_top=0x7f060083;
    /**
     * Precedes poster01_title at 0x0085 because s sorts before t, and poster01_title1 and
     * poster01_title4 follow at 0x0086 and 0x0087.
     */
    public static final int poster01_subtitle4=0x7f060084;
    public static final int poster01_title=0x7f060085;
    public static final int poster01_title1=0x7f060086;
    public static final int poster01_title4=0x7f060087;
    public static final int poster3_img1_marginRight=0x7f060088;
    public static final int poster3_img1_marginTop=0x7f060089;
    public static final int poster3_img2_marginTop=0x7f06008a;
    public static final int poster3_text1_marginTop=0x7f06008b;
    public static final int poster3_text2_marginTop=0x7f06008c;
    public static final int publish_button_height=0x7f06008d;
    public static final int refresh_button_height=0x7f06008e;
    public static final int scene_item_margin=0x7f06008f;
    public static final int second_title_size=0x7f060090;
    public static final int seekbar_thum_share=0x7f060091;
    public static final int template_bottom_height=0x7f060092;
    public static final int templet_author=0x7f060093;
    public static final int templet_num=0x7f060094;
    public static final int templet_padding=0x7f060095;
    public static final int text_city=0x7f060096;
    public static final int text_default_size=0x7f060097;
    public static final int text_publish_size=0x7f060098;
    public static final int title_back_padding=0x7f060099;
    public static final int title_fontsize=0x7f06009a;
    public static final int title_height=0x7f06009b;
    public static final int title_img_size=0x7f06009c;
    public static final int title_padding=0x7f06009d;
    public static final int title_width=0x7f06009e;
    public static final int visit_img=0x7f06009f;
    public static final int wave_image_bottom=0x7f0600a0;
    /**
     * At 0x00a1 this is the highest dimension id in the class and closes the sorted run.
     */
    public static final int wave_item_margin=0x7f0600a1;

    /**
     * The constructor builds an object with no fields of its own, since every value lives in
     * static members.
     */
    public R$dimen() {
    }
}
