/*
 * Maps each layout resource name to a fixed int id, as public static final int constants with no
 * methods and no other state. The ids run from 2130903040 to 2130903208 in steps of one, and each
 * value is used once, so a name's id is the first id plus its position in the list. Each field is
 * a constant variable with a literal initializer, so Java copies its value into any class that
 * reads it when that class is compiled. Changing a value here therefore reaches only code that is
 * recompiled against it.
 */
package com.obnolia.ibeacon;

/**
 * The class is final and holds only constants, so it works as a name-to-id table. A reference such
 * as R$layout.login reads a field without needing an instance, and no field can be reassigned once
 * the class is initialized.
 */
public final class R$layout {
    /**
     * Lowest id in the table. Every later entry is this value plus its offset in the list, so
     * abc_action_bar_up_container, at offset one, is 2130903041.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    /**
     * First entry without the abc_ prefix. The 24 abc_ names before it take 2130903040 through
     * 2130903063, so about_us, at offset 24, gets 2130903040 + 24 = 2130903064.
     */
    public static final int about_us = 2130903064;
    public static final int activity_capture = 2130903065;
    public static final int activity_feedback = 2130903066;
    public static final int activity_feedback_edit = 2130903067;
    public static final int activity_pay_scene_basic_info = 2130903068;
    public static final int activity_pay_scene_merchant_info = 2130903069;
    public static final int activity_popularity = 2130903070;
    public static final int activity_popularity_avatar_item = 2130903071;
    public static final int activity_popularity_comment_item = 2130903072;
    public static final int activity_share = 2130903073;
    public static final int alert_dialog_deleted_scenes = 2130903074;
    public static final int alert_dialog_main_title = 2130903075;
    public static final int alert_dialog_unbind_scenes = 2130903076;
    public static final int alert_dialog_update = 2130903077;
    public static final int alert_dialog_waring = 2130903078;
    /**
     * The six attention_template names take the consecutive ids 2130903079 to 2130903084, so each
     * suffix and its id offset step by one together. Any arithmetic over these ids holds only
     * while that run stays unbroken.
     */
    public static final int attention_template01 = 2130903079;
    public static final int attention_template02 = 2130903080;
    public static final int attention_template03 = 2130903081;
    public static final int attention_template04 = 2130903082;
    public static final int attention_template05 = 2130903083;
    public static final int attention_template06 = 2130903084;
    public static final int beacon_broadcast_setting = 2130903085;
    public static final int beacon_item = 2130903086;
    public static final int broadcast = 2130903087;
    public static final int broadcast_close = 2130903088;
    public static final int change_headiamge = 2130903089;
    public static final int change_myself_image = 2130903090;
    public static final int change_password = 2130903091;
    public static final int chart_hsv_item = 2130903092;
    public static final int chart_layout = 2130903093;
    public static final int chart_page = 2130903094;
    public static final int chat_room_template01 = 2130903095;
    public static final int choose_scene = 2130903096;
    public static final int coupons = 2130903097;
    public static final int coupons_item_details = 2130903098;
    public static final int custom_dialog = 2130903099;
    public static final int custom_scene = 2130903100;
    public static final int dialog_layout = 2130903101;
    public static final int dialog_uri_layout = 2130903102;
    public static final int draw_big_wheel_template = 2130903103;
    public static final int draw_scratch_card_template = 2130903104;
    public static final int draw_sudoku_template = 2130903105;
    public static final int explanation_board01 = 2130903106;
    public static final int explanation_board02 = 2130903107;
    public static final int find_pwd = 2130903108;
    public static final int flash_edit = 2130903109;
    public static final int flash_edit_center = 2130903110;
    public static final int guide_layout = 2130903111;
    /**
     * guide_view01_bestone through guide_view05_bestone follow guide_layout (2130903111) with
     * 2130903112 to 2130903116, one id per name.
     */
    public static final int guide_view01_bestone = 2130903112;
    public static final int guide_view02_bestone = 2130903113;
    public static final int guide_view03_bestone = 2130903114;
    public static final int guide_view04_bestone = 2130903115;
    public static final int guide_view05_bestone = 2130903116;
    public static final int help = 2130903117;
    public static final int image_edit_layout = 2130903118;
    public static final int img_dialog = 2130903119;
    public static final int input_editview = 2130903120;
    public static final int left = 2130903121;
    public static final int left_menu_frame = 2130903122;
    public static final int left_new = 2130903123;
    public static final int like_item = 2130903124;
    public static final int list = 2130903125;
    public static final int list_feedback_history_item = 2130903126;
    public static final int loading_layout = 2130903127;
    public static final int login = 2130903128;
    public static final int login_dialog = 2130903129;
    public static final int lv_coupons_items = 2130903130;
    public static final int menu_contact_popup_window = 2130903131;
    public static final int menu_popup_window = 2130903132;
    public static final int modified_phone_number = 2130903133;
    public static final int mvibeacon_details = 2130903134;
    public static final int my_beacon = 2130903135;
    public static final int myscene = 2130903136;
    public static final int myscene_item = 2130903137;
    public static final int myscene_item2 = 2130903138;
    public static final int myscene_item_new = 2130903139;
    public static final int mytemplet = 2130903140;
    /**
     * The nine name_card entries span 2130903141 to 2130903149. The relation name_card01 + 8 =
     * name_card09 holds only while no other name sits between them.
     */
    public static final int name_card01 = 2130903141;
    public static final int name_card02 = 2130903142;
    public static final int name_card03 = 2130903143;
    public static final int name_card04 = 2130903144;
    public static final int name_card05 = 2130903145;
    public static final int name_card06 = 2130903146;
    public static final int name_card07 = 2130903147;
    public static final int name_card08 = 2130903148;
    public static final int name_card09 = 2130903149;
    public static final int neweditview = 2130903150;
    /**
     * Eight notification_ names occupy 2130903151 through 2130903158, between neweditview and
     * pay_indicator_layout. Adding a name here by hand would shift every later value to keep the
     * run unbroken, and editing a single value would create a duplicate.
     */
    public static final int notification_media_action = 2130903151;
    public static final int notification_media_cancel_action = 2130903152;
    public static final int notification_template_big_media = 2130903153;
    public static final int notification_template_big_media_narrow = 2130903154;
    public static final int notification_template_lines = 2130903155;
    public static final int notification_template_media = 2130903156;
    public static final int notification_template_part_chronometer = 2130903157;
    public static final int notification_template_part_time = 2130903158;
    public static final int pay_indicator_layout = 2130903159;
    public static final int personal_center = 2130903160;
    public static final int please_wait = 2130903161;
    public static final int poster_template01 = 2130903162;
    public static final int poster_template02 = 2130903163;
    public static final int poster_template03 = 2130903164;
    public static final int poster_template04 = 2130903165;
    public static final int poster_template06 = 2130903166;
    public static final int poster_template07 = 2130903167;
    public static final int poster_template08 = 2130903168;
    public static final int poster_template09 = 2130903169;
    /**
     * poster_template_custom is 2130903170, directly after poster_template09 at 2130903169. The
     * ids follow list order, not the digits in the names.
     */
    public static final int poster_template_custom = 2130903170;
    public static final int publish_layout = 2130903171;
    public static final int qr_shared = 2130903172;
    public static final int qr_to_scene_layout = 2130903173;
    public static final int ranking_list_item = 2130903174;
    public static final int refresh_bn = 2130903175;
    public static final int refresh_templet_bn = 2130903176;
    public static final int register = 2130903177;
    public static final int right_menu_frame = 2130903178;
    public static final int scene_grid_item = 2130903179;
    public static final int scene_horizontal_item = 2130903180;
    public static final int scene_layout = 2130903181;
    public static final int scene_layout_hsv_item = 2130903182;
    /**
     * The three select_dialog_ entries take 2130903183 to 2130903185 and sit between
     * scene_layout_hsv_item and share_popwindow_layout, in list order like every other name.
     */
    public static final int select_dialog_item_material = 2130903183;
    public static final int select_dialog_multichoice_material = 2130903184;
    public static final int select_dialog_singlechoice_material = 2130903185;
    public static final int share_popwindow_layout = 2130903186;
    public static final int slidingmenumain = 2130903187;
    public static final int statistics_layout = 2130903188;
    public static final int statistics_layout_325 = 2130903189;
    /**
     * support_simple_spinner_dropdown_item is 2130903190, one past statistics_layout_325. Whether
     * a name carries a prefix has no effect on how its id is assigned.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903190;
    public static final int templet = 2130903191;
    public static final int templet_bottom = 2130903192;
    public static final int templet_item = 2130903193;
    public static final int test = 2130903194;
    public static final int test_activity = 2130903195;
    public static final int update_nick = 2130903196;
    public static final int user_list = 2130903197;
    public static final int user_list_items = 2130903198;
    /**
     * vw_footer comes before vw_header, at 2130903199 and 2130903200. xlistview_footer and
     * xlistview_header repeat that footer-then-header order at the end of the table.
     */
    public static final int vw_footer = 2130903199;
    public static final int vw_header = 2130903200;
    public static final int wait_pass = 2130903201;
    public static final int wave = 2130903202;
    public static final int wave_flash_title = 2130903203;
    public static final int wave_version_two = 2130903204;
    public static final int welcome = 2130903205;
    public static final int winning_dialog = 2130903206;
    public static final int xlistview_footer = 2130903207;
    /**
     * Highest layout id. With 2130903040 as the lowest, the table holds 2130903208 − 2130903040 +
     * 1 = 169 ids, one per field.
     */
    public static final int xlistview_header = 2130903208;
}
