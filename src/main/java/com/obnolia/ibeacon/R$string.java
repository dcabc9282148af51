/*
 * Maps each string resource name to a fixed int id in the same constant-only form as the layout
 * table, using a separate range from 2131034112 to 2131034221. The 110 values are distinct and
 * together fill that range without gaps, but the fields are not listed in id order. The abc_ names
 * and status_bar_notification_info_overflow hold the lowest 18 ids, about_me has the next one, and
 * the remaining names follow in list order. As compile-time constants, these values are copied
 * into the classes that use them when those classes are compiled.
 */
package com.obnolia.ibeacon;

/**
 * Final and field-only, like R$layout. Every string id is above the highest layout id, 2130903208,
 * so a string id never equals a layout id.
 */
public final class R$string {
    /**
     * Listed first but numbered 2131034130, after every abc_ id and after
     * status_bar_notification_info_overflow, so its position in the list does not give its id.
     */
    public static final int about_me = 2131034130;
    /**
     * Lowest string id. The seventeen abc_ names run from 2131034112 to 2131034128 in list order.
     */
    public static final int abc_action_bar_home_description = 2131034112;
    public static final int abc_action_bar_home_description_format = 2131034113;
    public static final int abc_action_bar_home_subtitle_description_format = 2131034114;
    public static final int abc_action_bar_up_description = 2131034115;
    public static final int abc_action_menu_overflow_description = 2131034116;
    public static final int abc_action_mode_done = 2131034117;
    public static final int abc_activity_chooser_view_see_all = 2131034118;
    public static final int abc_activitychooserview_choose_application = 2131034119;
    public static final int abc_search_hint = 2131034120;
    public static final int abc_searchview_description_clear = 2131034121;
    public static final int abc_searchview_description_query = 2131034122;
    public static final int abc_searchview_description_search = 2131034123;
    public static final int abc_searchview_description_submit = 2131034124;
    public static final int abc_searchview_description_voice = 2131034125;
    public static final int abc_shareactionprovider_share_with = 2131034126;
    public static final int abc_shareactionprovider_share_with_application = 2131034127;
    public static final int abc_toolbar_collapse_description = 2131034128;
    /**
     * From here the ids follow list order again. action_settings is 2131034131, one past about_me,
     * and each later name adds one until status_bar_notification_info_overflow breaks the run.
     */
    public static final int action_settings = 2131034131;
    public static final int auth_failed = 2131034132;
    public static final int authorization_cancel = 2131034133;
    public static final int authorization_fail = 2131034134;
    public static final int authorization_success = 2131034135;
    public static final int bestone = 2131034136;
    public static final int broadCast = 2131034137;
    public static final int broadCastClose = 2131034138;
    public static final int capture_tip1 = 2131034139;
    public static final int capture_tip2 = 2131034140;
    public static final int coupons_companyName = 2131034141;
    public static final int coupons_discountDetails = 2131034142;
    public static final int coupons_subTitle = 2131034143;
    public static final int coupons_title = 2131034144;
    public static final int coupons_useDetails = 2131034145;
    public static final int custom_uri = 2131034146;
    public static final int deleteScenes = 2131034147;
    public static final int draw_brief = 2131034148;
    public static final int draw_policy = 2131034149;
    public static final int expla_1 = 2131034150;
    public static final int expla_2 = 2131034151;
    public static final int feedback_email = 2131034152;
    public static final int feedback_other = 2131034153;
    public static final int feedback_phone = 2131034154;
    public static final int feedback_qq = 2131034155;
    public static final int feedback_sorry = 2131034156;
    public static final int feedback_texthint = 2131034157;
    public static final int feedback_title = 2131034158;
    public static final int feedback_title_right = 2131034159;
    /**
     * The footer_hint_ trio takes 2131034160 to 2131034162. The header_hint_ group that follows
     * takes 2131034168 to 2131034171, after the intervening names between them.
     */
    public static final int footer_hint_load_loading = 2131034160;
    public static final int footer_hint_load_normal = 2131034161;
    public static final int footer_hint_load_ready = 2131034162;
    public static final int forgetPwd = 2131034163;
    public static final int generic_error = 2131034164;
    public static final int generic_server_down = 2131034165;
    public static final int generic_server_timeout = 2131034166;
    public static final int google_plus_client_inavailable = 2131034167;
    public static final int header_hint_refresh_loading = 2131034168;
    public static final int header_hint_refresh_normal = 2131034169;
    public static final int header_hint_refresh_ready = 2131034170;
    public static final int header_hint_refresh_time = 2131034171;
    public static final int hello_world = 2131034172;
    public static final int loadToPhone = 2131034173;
    public static final int no_internet = 2131034174;
    public static final int no_network_connection = 2131034175;
    public static final int others_set_pwd = 2131034176;
    public static final int parsing_failed = 2131034177;
    public static final int pay_scence_basic_info_addr_details = 2131034178;
    public static final int pay_scence_basic_info_district = 2131034179;
    public static final int pay_scence_basic_info_name = 2131034180;
    public static final int pay_scence_basic_info_prompt = 2131034181;
    public static final int pay_scence_basic_info_tel = 2131034182;
    public static final int pay_scence_instant_account_setup = 2131034183;
    public static final int pay_scence_merchant_info_prompt1 = 2131034184;
    public static final int pay_scence_merchant_info_prompt2 = 2131034185;
    public static final int pay_scence_merchant_info_shop_name_hint = 2131034186;
    public static final int pay_scence_merchant_info_top_save = 2131034187;
    public static final int pay_scence_title = 2131034188;
    public static final int pay_scene = 2131034189;
    public static final int pay_temple_name = 2131034190;
    public static final int pay_title = 2131034191;
    public static final int poster3_subTitle1 = 2131034192;
    public static final int poster3_subTitle2 = 2131034193;
    public static final int poster6_topSubTitle = 2131034194;
    public static final int poster8_topImgTitle = 2131034195;
    public static final int prompt = 2131034196;
    public static final int qq_client_inavailable = 2131034197;
    public static final int qrToSceneText = 2131034198;
    public static final int register = 2131034199;
    public static final int republish = 2131034200;
    public static final int saveAndShare = 2131034201;
    public static final int scratchCard_Name1 = 2131034202;
    public static final int scratchCard_Name2 = 2131034203;
    public static final int scratchCard_Name3 = 2131034204;
    public static final int shareDefaultContent = 2131034205;
    public static final int shareHintContent = 2131034206;
    public static final int share_canceled = 2131034207;
    public static final int share_completed = 2131034208;
    public static final int share_failed = 2131034209;
    public static final int should_update = 2131034210;
    public static final int statisticsText = 2131034211;
    /**
     * Placed among the s names but holds 2131034129, the id right after the last abc_ entry, so by
     * value it belongs to that low block.
     */
    public static final int status_bar_notification_info_overflow = 2131034129;
    /**
     * Continues the list-order run at 2131034212, one past statisticsText, just as if the entry
     * above were not in the list.
     */
    public static final int template_H5Title = 2131034212;
    public static final int userAddr = 2131034213;
    public static final int vbeac = 2131034214;
    public static final int warning = 2131034215;
    public static final int waveSubTitle = 2131034216;
    public static final int waveTitle = 2131034217;
    public static final int wave_info = 2131034218;
    public static final int wechat_client_inavailable = 2131034219;
    public static final int wechat_edit_prompt = 2131034220;
    /**
     * Highest string id. 2131034221 − 2131034112 + 1 = 110 ids, matching the 110 fields.
     */
    public static final int wechat_edit_title = 2131034221;
}
