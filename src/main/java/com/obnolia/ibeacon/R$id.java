/*
 * Gives each of 997 names a fixed int value so that other code can use a name wherever that number
 * is wanted. Nothing runs here beyond the empty constructor, no state changes after class
 * initialisation, and call order never matters because every field is final and set from a
 * literal. The listing does not follow value order, so names that belong together can sit far
 * apart in the file while holding neighbouring numbers. Several related groups of names do hold
 * numbers in fixed steps, traced below, but those steps hold only while these literals stay as
 * written.
 */
package com.obnolia.ibeacon;

/**
 * Declared final, so no class can extend it. Every member besides the constructor is a public
 * static final int, so callers reach the values through the class name and never need an instance.
 * Each field is static, final, primitive and initialised with a literal, which makes it a Java
 * constant variable. The compiler therefore copies the number into each class that reads it, and a
 * class compiled before a value here changes keeps the old number until it is recompiled. The
 * names may also serve as switch case labels.
 */
public final class R$id {
    /**
     * action0 is listed first yet holds 2131428075, while action_bar on the next line holds
     * 2131427405, which is 670 lower, so walking the fields in listing order does not walk
     * consecutive numbers. By value, action0 starts a run with cancel_action at 2131428076,
     * status_bar_latest_event_content at 2131428077 and media_actions at 2131428078.
     */
    public static final int action0 = 2131428075;
    public static final int action_bar = 2131427405;
    /**
     * 2131427328 begins a block of sixteen consecutive numbers handed to names spread across the
     * whole listing. action_bar_spinner is 2131427329, action_menu_divider 2131427330 and
     * action_menu_presenter 2131427331, and the three decode names take 2131427332 to 2131427334.
     * home is 2131427335, followed by the two progress names. quit, restart_preview,
     * return_scan_result, selected_view and split_action_bar then run up to 2131427342, and one
     * more name holds 2131427343.
     */
    public static final int action_bar_activity_content = 2131427328;
    public static final int action_bar_container = 2131427404;
    public static final int action_bar_root = 2131427400;
    public static final int action_bar_spinner = 2131427329;
    public static final int action_bar_subtitle = 2131427377;
    public static final int action_bar_title = 2131427376;
    public static final int action_context_bar = 2131427406;
    /**
     * action_divider (2131428079) continues the run that action0 opens: line1 is 2131428080,
     * chronometer 2131428081, text2 2131428082, line3 2131428083, text 2131428084 and end_padder
     * 2131428085. Eleven names therefore share 2131428075 through 2131428085 without a gap, and
     * end_padder is exactly 10 above action0.
     */
    public static final int action_divider = 2131428079;
    public static final int action_menu_divider = 2131427330;
    public static final int action_menu_presenter = 2131427331;
    public static final int action_mode_bar = 2131427402;
    public static final int action_mode_bar_stub = 2131427401;
    public static final int action_mode_close_button = 2131427378;
    public static final int activity_chooser_view_content = 2131427379;
    public static final int activity_line = 2131428309;
    public static final int add_layout = 2131427631;
    public static final int addr = 2131427455;
    public static final int addview_content = 2131427860;
    /**
     * alertTitle (2131427389) is one of ten names holding 2131427386 through 2131427395 in this
     * value order: parentPanel, topPanel, title_template, alertTitle, contentPanel, scrollView,
     * textSpacerNoButtons, customPanel, custom, buttonPanel. The listing scatters them under six
     * different initial letters, so their closeness shows only in the numbers.
     */
    public static final int alertTitle = 2131427389;
    /**
     * alert_dialog_content holds 2131427509 and alert_dialog_title holds 2131427513, four apart.
     * The three numbers between go to et_delScensePwd (2131427510), tv_deleteCancel (2131427511)
     * and tv_deleteConfig (2131427512), and tv_alterDialog_delScense takes 2131427508 just below,
     * so these six names form one unbroken run.
     */
    public static final int alert_dialog_content = 2131427509;
    public static final int alert_dialog_title = 2131427513;
    /**
     * always, collapseActionView, ifRoom, never and withText hold 2131427362 through 2131427366 in
     * that order. They are plain ints, not single-bit values: always | ifRoom, that is 2131427362
     * | 2131427364, evaluates to 2131427366, the number of withText. Combining these constants
     * with | therefore quietly yields another name's value rather than a set holding both.
     */
    public static final int always = 2131427362;
    public static final int animation_top_left = 2131428312;
    public static final int animation_top_right = 2131428313;
    public static final int audio = 2131427830;
    public static final int author = 2131428259;
    public static final int avatar = 2131427478;
    public static final int battery = 2131427576;
    public static final int beginning = 2131427359;
    public static final int bg_img = 2131428257;
    public static final int bindPhone = 2131427938;
    /**
     * bluedot through bluedot4 hold 2131428213 to 2131428217, so bluedot1 is bluedot + 1 and
     * bluedot4 is bluedot + 4. The numbers on either side belong to editBg (2131428212) and key1
     * (2131428218).
     */
    public static final int bluedot = 2131428213;
    public static final int bluedot1 = 2131428214;
    public static final int bluedot2 = 2131428215;
    public static final int bluedot3 = 2131428216;
    public static final int bluedot4 = 2131428217;
    public static final int bn_finish = 2131428223;
    public static final int bn_publish = 2131428224;
    public static final int bottom = 2131427966;
    public static final int bottom_layout = 2131427571;
    public static final int bottom_publish_layout = 2131427981;
    public static final int bt_attention_template_issue = 2131427539;
    /**
     * bt_business_card04_issue is 2131428044, inputeditview_business_card4 is one higher and
     * image_business_card04_edit_layout two higher. The same three-step run, with the bt_ issue
     * name first, holds for business_card05 from 2131428071, name_card2 from 2131428015,
     * poster_template03 from 2131428135, poster_template04 from 2131428151 and poster_template06
     * from 2131428166.
     */
    public static final int bt_business_card04_issue = 2131428044;
    public static final int bt_business_card05_issue = 2131428071;
    public static final int bt_chatRoom_template01_issue = 2131427643;
    public static final int bt_coupons01_issue = 2131427658;
    public static final int bt_coupons01_item_details_issue = 2131427688;
    public static final int bt_custom_issue = 2131427698;
    public static final int bt_drawScratchCardTem_issue = 2131427775;
    public static final int bt_draw_big_wheel_issue = 2131427743;
    public static final int bt_expla_issue = 2131427829;
    public static final int bt_issue = 2131427530;
    public static final int bt_name_card04 = 2131428269;
    public static final int bt_name_card2_issue = 2131428015;
    public static final int bt_poster_template03_issue = 2131428135;
    public static final int bt_poster_template04_issue = 2131428151;
    public static final int bt_poster_template06_issue = 2131428166;
    public static final int bt_template_issue = 2131428115;
    public static final int btn_change_headimage = 2131427584;
    /**
     * btn_confirmChange (2131427603) ends a run that starts with old at 2131427596: et_old_pwd
     * 2131427597, iv_clearOldPwd 2131427598, et_new_pwd 2131427599, iv_clearNewPwd 2131427600,
     * et_confirm_pwd 2131427601 and iv_clearAgainPwd 2131427602. Each et_ name is followed by an
     * iv_clear name one higher. For et_confirm_pwd that partner is iv_clearAgainPwd, so the
     * pairing shows in the numbers rather than in matching words.
     */
    public static final int btn_confirmChange = 2131427603;
    /**
     * btn_find_pwd (2131427838) is the last of eight numbers starting at 2131427831. In value
     * order they are et_find_pwd_phone, iv_clearFindPwdPhone, et_find_pwd_code,
     * iv_clearFindPwdCode, btn_find_pwd_getCode, et_find_pwd, iv_clearFindPwd and btn_find_pwd.
     * btn_find_pwd_getCode therefore lands right after the code field and its clear name, at
     * 2131427835.
     */
    public static final int btn_find_pwd = 2131427838;
    public static final int btn_find_pwd_getCode = 2131427835;
    public static final int btn_getCode = 2131428237;
    /**
     * btn_image_cancle is listed above btn_image_picture and btn_image_takephoto but holds the
     * highest of the three: 2131427594, against 2131427593 and 2131427592. They close a run
     * starting at iv_reback (2131427583), in which btn_change_headimage, title_changeAvatar,
     * src_pic, clipview, rl_change_image, line, iv_myself_img and changeAvatar fill 2131427584
     * through 2131427591.
     */
    public static final int btn_image_cancle = 2131427594;
    public static final int btn_image_picture = 2131427593;
    public static final int btn_image_takephoto = 2131427592;
    /**
     * btn_login (2131427905) ends a run from et_log_phone: et_log_phone 2131427900,
     * iv_log_clearPhone 2131427901, et_log_pwd 2131427902, iv_log_clearPwd 2131427903 and
     * iv_log_pwd_visible 2131427904. The pwd field is thus followed by two iv_ names where the
     * phone field has one.
     */
    public static final int btn_login = 2131427905;
    /**
     * btn_modifiedPhone_get_code holds 2131427946 inside a run from pwd (2131427939) to
     * confirmChangePhoneBtn (2131427947). Each et_ field in that run is followed by an img_clear
     * name one higher: et_modified_phone_password 2131427940 with img_clearModifiedPwd 2131427941,
     * et_input_newPhone 2131427942 with img_clearModifiedNewPhone 2131427943, and
     * et_modified_phone_code 2131427944 with img_clearModifiedVerCode 2131427945.
     */
    public static final int btn_modifiedPhone_get_code = 2131427946;
    public static final int btn_register = 2131428240;
    public static final int btn_saveNick = 2131428270;
    public static final int buttonPanel = 2131427395;
    public static final int camera = 2131427865;
    public static final int cancel = 2131427458;
    public static final int cancel_action = 2131428076;
    /**
     * capture_cancel (2131427434) closes ten consecutive capture_ numbers starting at
     * capture_preview (2131427425). By value the order is preview, container, mask_top, crop_view,
     * scan_line, mask_bottom, layout, mask_left, mask_right, cancel. The four mask names are not
     * adjacent: mask_top is 2131427427 and mask_bottom is 2131427430.
     */
    public static final int capture_cancel = 2131427434;
    public static final int capture_container = 2131427426;
    public static final int capture_crop_view = 2131427428;
    public static final int capture_layout = 2131427431;
    public static final int capture_mask_bottom = 2131427430;
    public static final int capture_mask_left = 2131427432;
    public static final int capture_mask_right = 2131427433;
    public static final int capture_mask_top = 2131427427;
    public static final int capture_preview = 2131427425;
    public static final int capture_scan_line = 2131427429;
    public static final int changeAvatar = 2131427591;
    public static final int changeImg = 2131427491;
    public static final int changePwd = 2131428093;
    public static final int checkbox = 2131427397;
    public static final int child_osv = 2131427823;
    public static final int choose_ly = 2131427651;
    public static final int chronometer = 2131428081;
    public static final int clearContent = 2131427494;
    public static final int clearTitle = 2131427487;
    public static final int click_tip = 2131427611;
    public static final int clipview = 2131427587;
    public static final int closing = 2131427574;
    public static final int collapseActionView = 2131427363;
    public static final int columnarScrollView = 2131427612;
    public static final int columnarview = 2131427613;
    public static final int comment = 2131427480;
    public static final int commentNum = 2131427472;
    public static final int comment_layout = 2131427468;
    public static final int comments_layout = 2131427471;
    /**
     * confirm (2131427867) closes a run that starts at startBtn (2131427854). loading_page is
     * 2131427855 and widget196 is 2131427856. image_layout, drag_img, filter_layout,
     * addview_content, next, photo, rotation, reverse, camera and scaled then fill 2131427857 to
     * 2131427866 in that order.
     */
    public static final int confirm = 2131427867;
    public static final int confirmChangePhoneBtn = 2131427947;
    public static final int contact = 2131427447;
    public static final int container = 2131427579;
    public static final int content = 2131427690;
    public static final int contentPanel = 2131427390;
    public static final int content_tip = 2131427492;
    public static final int content_title = 2131427822;
    public static final int control = 2131427580;
    public static final int coppylink = 2131427505;
    public static final int csb_useQr = 2131427678;
    public static final int curr_all = 2131427960;
    public static final int custom = 2131427394;
    public static final int customPanel = 2131427393;
    public static final int custom_root = 2131427693;
    public static final int day = 2131427687;
    public static final int decode = 2131427332;
    public static final int decode_failed = 2131427333;
    public static final int decode_succeeded = 2131427334;
    public static final int decor_content_parent = 2131427403;
    public static final int default_activity_button = 2131427382;
    public static final int descr = 2131428245;
    public static final int dialog_camera = 2131427699;
    public static final int dialog_cancel = 2131427701;
    public static final int dialog_loginButton = 2131427912;
    public static final int dialog_loginClose = 2131427913;
    public static final int dialog_photo = 2131427700;
    public static final int dialog_qr = 2131427702;
    public static final int dialog_registerButton = 2131427911;
    public static final int dialog_text = 2131427703;
    public static final int disableHome = 2131427347;
    public static final int distance_info = 2131427570;
    public static final int district = 2131427453;
    public static final int drag_img = 2131427858;
    public static final int edUpdateNick = 2131428271;
    public static final int edit = 2131428311;
    public static final int editBg = 2131428212;
    public static final int editFeedback = 2131427442;
    public static final int editFeedbackTotal = 2131427441;
    public static final int editShareContent = 2131427493;
    public static final int edit_query = 2131427407;
    public static final int editedNick = 2131428089;
    public static final int eidtTitle = 2131427486;
    /**
     * eiv_at_tem01_qrcode is 2131427528, while the 04, 05 and 06 qrcode names hold 2131427548,
     * 2131427557 and 2131427564. The gaps are 20, 9 and 7, so no template number can be turned
     * into its qrcode constant by arithmetic; each must be named.
     */
    public static final int eiv_at_tem01_qrcode = 2131427528;
    public static final int eiv_at_tem04_qrcode = 2131427548;
    public static final int eiv_at_tem05_qrcode = 2131427557;
    public static final int eiv_at_tem06_qrcode = 2131427564;
    /**
     * Each edit_bg name is followed by its qrico name one higher. eiv_business_card4_edit_bg is
     * 2131428023 and eiv_business_card4_qrico is 2131428024. eiv_business_card5_edit_bg is
     * 2131428051 with its qrico at 2131428052, and eiv_name_card_edit_bg is 2131427995 with
     * eiv_name_card_qrico at 2131427996.
     */
    public static final int eiv_business_card4_edit_bg = 2131428023;
    public static final int eiv_business_card4_qrico = 2131428024;
    public static final int eiv_business_card5_edit_bg = 2131428051;
    public static final int eiv_business_card5_qrico = 2131428052;
    public static final int eiv_edit_at_tem_bg = 2131427536;
    public static final int eiv_name_card_edit_bg = 2131427995;
    public static final int eiv_name_card_qrico = 2131427996;
    public static final int eiv_template_attention02_qrcode = 2131427538;
    public static final int empirical_value = 2131427885;
    public static final int empty = 2131427954;
    public static final int end = 2131427360;
    public static final int end_padder = 2131428085;
    public static final int et_code = 2131428235;
    public static final int et_confirm_pwd = 2131427601;
    public static final int et_coupons01_details_float_edit = 2131427684;
    public static final int et_delScensePwd = 2131427510;
    public static final int et_find_pwd = 2131427836;
    public static final int et_find_pwd_code = 2131427833;
    public static final int et_find_pwd_phone = 2131427831;
    public static final int et_input_newPhone = 2131427942;
    public static final int et_log_phone = 2131427900;
    public static final int et_log_pwd = 2131427902;
    public static final int et_modified_phone_code = 2131427944;
    public static final int et_modified_phone_password = 2131427940;
    public static final int et_new_pwd = 2131427599;
    public static final int et_old_pwd = 2131427597;
    public static final int et_phone = 2131428233;
    public static final int et_pwd = 2131428238;
    public static final int etv_company_logo = 2131427524;
    public static final int etv_imv = 2131427522;
    public static final int expand_activities_button = 2131427380;
    public static final int expanded_menu = 2131427396;
    public static final int experience_points = 2131427884;
    public static final int far = 2131427572;
    public static final int feedback = 2131427887;
    public static final int filter_layout = 2131427859;
    public static final int five_star = 2131427936;
    public static final int fl_DrawBigWheel = 2131427707;
    public static final int fl_DrawScratchCardTem = 2131427748;
    public static final int fl_DrawSudoku = 2131427780;
    public static final int fl_atten_templ01 = 2131427521;
    public static final int fl_business_card04_header_bg = 2131428025;
    public static final int fl_winningDialog = 2131428315;
    public static final int float_edit = 2131427869;
    public static final int float_totalnum = 2131427683;
    /**
     * footer_progressbar, footer_hint_text and footer_arrow hold 2131428277 to 2131428279. The six
     * header_ names follow at 2131428280 to 2131428285, with header_progressbar at 2131428284 and
     * header_arrow last at 2131428285. An offset that works inside this family does not carry over
     * to the xlistview_ names near the end of the listing.
     */
    public static final int footer_arrow = 2131428279;
    public static final int footer_hint_text = 2131428278;
    public static final int footer_progressbar = 2131428277;
    public static final int four_star = 2131427934;
    public static final int friends = 2131427500;
    public static final int fullscreen = 2131427373;
    public static final int gesture_switch_layout = 2131427647;
    /**
     * giv_DrawScratchCardTem_qrcode (2131427749) is fifth in the run trl_DrawScratchCardTem
     * 2131427745, nev_DrawScratchCardTem_top_title 2131427746, osv_DrawScratchCardTem 2131427747
     * and fl_DrawScratchCardTem 2131427748. The Sudoku names repeat that order at 2131427777 to
     * 2131427781. The big wheel names break it: pll_test takes 2131427708 between fl_DrawBigWheel
     * (2131427707) and giv_drawBigWheel_qrcode (2131427709), so that qrcode is trl_drawBigWheel +
     * 5, not + 4.
     */
    public static final int giv_DrawScratchCardTem_qrcode = 2131427749;
    public static final int giv_DrawSudoku_qrcode = 2131427781;
    public static final int giv_chat_room_templ01_bg = 2131427619;
    public static final int giv_conuponsCompanyLogo = 2131427668;
    public static final int giv_drawBigWheel_qrcode = 2131427709;
    public static final int giv_logo = 2131427821;
    public static final int gridview = 2131427477;
    public static final int header_arrow = 2131428285;
    public static final int header_content = 2131428280;
    public static final int header_hint_text = 2131428282;
    public static final int header_hint_time = 2131428283;
    public static final int header_layout = 2131427482;
    public static final int header_progressbar = 2131428284;
    public static final int header_text_layout = 2131428281;
    public static final int height = 2131427369;
    public static final int home = 2131427335;
    public static final int homeAsUp = 2131427348;
    public static final int hot = 2131428232;
    public static final int hsv = 2131427606;
    public static final int hsv_linear = 2131427607;
    public static final int icon = 2131427384;
    public static final int icon_avatar = 2131427893;
    /**
     * id_province, id_city and id_district hold 2131427460, 2131427461 and 2131427462. The listing
     * puts id_city first, but id_province has the lowest number. ok (2131427459) sits directly
     * below and merchantLogo (2131427463) directly above.
     */
    public static final int id_city = 2131427461;
    public static final int id_district = 2131427462;
    public static final int id_gallery = 2131427650;
    public static final int id_horizontalScrollView = 2131427649;
    public static final int id_left_menu_frame = 2131427881;
    public static final int id_province = 2131427460;
    public static final int id_right_menu_frame = 2131428241;
    public static final int ifRoom = 2131427364;
    public static final int image = 2131427381;
    /**
     * image_attention_template02_edit_layout holds 2131427540. For templates 05 and 06 each block
     * spans seven numbers, with trl_ first and the edit layout last: 2131427552 to 2131427558, and
     * 2131427559 to 2131427565. Template 04 spans nine, 2131427543 to 2131427551, because
     * ll_top_save and inputeditview_center take 2131427545 and 2131427550 inside it.
     */
    public static final int image_attention_template02_edit_layout = 2131427540;
    public static final int image_attention_template04_edit_layout = 2131427551;
    public static final int image_attention_template05_edit_layout = 2131427558;
    public static final int image_attention_template06_edit_layout = 2131427565;
    public static final int image_business_card04_edit_layout = 2131428046;
    public static final int image_business_card05_edit_layout = 2131428073;
    public static final int image_chatRoom_template01_edit_layout = 2131427644;
    public static final int image_coupons01_edit_layout = 2131427662;
    public static final int image_coupons01_item_details_edit_layout = 2131427689;
    public static final int image_drawScratchCard_edit_layout = 2131427776;
    public static final int image_draw_big_wheel_edit_layout = 2131427744;
    public static final int image_edit_layout = 2131427531;
    public static final int image_layout = 2131427857;
    public static final int image_name_card2_edit_layout = 2131428017;
    public static final int image_poster_template03_edit_layout = 2131428137;
    public static final int image_poster_template04_edit_layout = 2131428153;
    public static final int image_poster_template06_edit_layout = 2131428168;
    public static final int img = 2131427868;
    public static final int img_add = 2131427632;
    public static final int img_attention_template04_fingerprint = 2131427549;
    public static final int img_attention_template05_window = 2131427556;
    public static final int img_avatar = 2131427870;
    public static final int img_business_card04_icon_addr = 2131428041;
    public static final int img_business_card04_icon_email = 2131428035;
    public static final int img_business_card04_icon_qq = 2131428037;
    public static final int img_business_card04_icon_website = 2131428039;
    public static final int img_business_card04_icon_wechat = 2131428033;
    public static final int img_chat_room_Editbg1 = 2131427633;
    /**
     * By value the chat room 1 entries come before the 0 entries: img_chat_room_temple01_head1
     * 2131427624, bubble1 2131427625, head0 2131427626, bubble0 2131427627. head0 is head1 + 2, so
     * the digit in the name runs against the numbers. img_chat_room_Editbg1 sits apart at
     * 2131427633.
     */
    public static final int img_chat_room_temple01_bubble0 = 2131427627;
    public static final int img_chat_room_temple01_bubble1 = 2131427625;
    public static final int img_chat_room_temple01_head0 = 2131427626;
    public static final int img_chat_room_temple01_head1 = 2131427624;
    public static final int img_chat_room_temple01_user_head = 2131427621;
    public static final int img_cicle_blue = 2131427949;
    public static final int img_cicle_center = 2131427950;
    public static final int img_clear = 2131428272;
    public static final int img_clearModifiedNewPhone = 2131427943;
    public static final int img_clearModifiedPwd = 2131427941;
    public static final int img_clearModifiedVerCode = 2131427945;
    public static final int img_close = 2131427581;
    public static final int img_couponsItemCompany = 2131427916;
    public static final int img_deleted_scenes = 2131427962;
    public static final int img_layout = 2131427973;
    public static final int img_name_card_icon_addr = 2131428012;
    public static final int img_name_card_icon_email = 2131428006;
    public static final int img_name_card_icon_qq = 2131428008;
    public static final int img_name_card_icon_website = 2131428010;
    public static final int img_name_card_icon_wechat = 2131428004;
    public static final int img_near = 2131427445;
    /**
     * For the b, c and d entries, poster template 01 gives each three numbers in the order img,
     * head_bg, mev. img_poster_template01_b is 2131428102, head_bg_b 2131428103 and
     * mev_post_templ01_imgb 2131428104, and the c and d triples start at 2131428105 and
     * 2131428108. The a entry breaks this: img_poster_template01_a is 2131428101, but
     * mev_post_templ01_imga is 2131428114, after img_middle 2131428111, img_title 2131428112 and
     * mev img_middle 2131428113.
     */
    public static final int img_poster_template01_a = 2131428101;
    public static final int img_poster_template01_b = 2131428102;
    public static final int img_poster_template01_c = 2131428105;
    public static final int img_poster_template01_d = 2131428108;
    public static final int img_poster_template01_head_bg_b = 2131428103;
    public static final int img_poster_template01_head_bg_c = 2131428106;
    public static final int img_poster_template01_head_bg_d = 2131428109;
    public static final int img_poster_template01_middle = 2131428111;
    public static final int img_poster_template02_a = 2131428119;
    public static final int img_poster_template02_b = 2131428121;
    public static final int img_poster_template02_c = 2131428123;
    public static final int img_poster_template03_1 = 2131428130;
    public static final int img_poster_template03_2 = 2131428131;
    public static final int img_poster_template03_3 = 2131428132;
    /**
     * Poster template 04 pairs each image with its caption one higher, stepping by 2. Image n is
     * 2131428141 + 2(n - 1), and caption n is one above it; for n = 4 that gives 2131428147 and
     * 2131428148. The bottom image and caption continue the step at 2131428149 and 2131428150.
     */
    public static final int img_poster_template04_1 = 2131428141;
    public static final int img_poster_template04_2 = 2131428143;
    public static final int img_poster_template04_3 = 2131428145;
    public static final int img_poster_template04_4 = 2131428147;
    public static final int img_poster_template04_bottom = 2131428149;
    /**
     * Poster template 06 holds topSubTitle at 2131428158 and topTitle at 2131428159, then three
     * image-and-title pairs. left 2131428160 pairs with leftImgTitle 2131428161, right 2131428162
     * with rightImgTitle 2131428163, and top 2131428164 with topImgTitle 2131428165.
     * bt_poster_template06_issue follows at 2131428166.
     */
    public static final int img_poster_template06_left = 2131428160;
    public static final int img_poster_template06_right = 2131428162;
    public static final int img_poster_template06_top = 2131428164;
    /**
     * Poster template 07 places each image directly before its text name: top_left 2131428173 and
     * 2131428174, then top_right 2131428175 and 2131428176. middle_title and middle_subTitle take
     * 2131428177 and 2131428178. bottom_left runs 2131428179 and 2131428180, bottom_right
     * 2131428181 and 2131428182, and inputeditview_poster_template07 comes last at 2131428183.
     */
    public static final int img_poster_template07_bottom_left = 2131428179;
    public static final int img_poster_template07_bottom_right = 2131428181;
    public static final int img_poster_template07_top_left = 2131428173;
    public static final int img_poster_template07_top_right = 2131428175;
    /**
     * Poster template 08 keeps no single image-then-title order. mev_post_templ08_topImgTitle
     * (2131428188) precedes img_poster_template08_top (2131428189). bottom_left and bottom_right
     * put the image first, at 2131428192 then 2131428193, and at 2131428196 then 2131428197. The
     * bottom middle pair puts the title first again: 2131428194 before 2131428195.
     */
    public static final int img_poster_template08_bottom_left = 2131428192;
    public static final int img_poster_template08_bottom_middle = 2131428195;
    public static final int img_poster_template08_bottom_right = 2131428196;
    public static final int img_poster_template08_top = 2131428189;
    /**
     * img_poster_template09_1 to _4 hold 2131428205 to 2131428208, so image n is 2131428204 + n.
     * mev_post_templ09_Title1 and subTitle1 sit just below at 2131428203 and 2131428204, and
     * Title6 sits just above at 2131428209.
     */
    public static final int img_poster_template09_1 = 2131428205;
    public static final int img_poster_template09_2 = 2131428206;
    public static final int img_poster_template09_3 = 2131428207;
    public static final int img_poster_template09_4 = 2131428208;
    /**
     * Each of the four shake groups takes three numbers in the order ll_, img_, tv_. The beaconhl
     * group starts at 2131428297, people at 2131428300, music at 2131428303 and tv at 2131428306.
     * The listing orders the groups beaconhl, music, people, tv, but by value people comes before
     * music.
     */
    public static final int img_shake_icon_beaconhl = 2131428298;
    public static final int img_shake_icon_music = 2131428304;
    public static final int img_shake_icon_people = 2131428301;
    public static final int img_shake_icon_tv = 2131428307;
    public static final int img_statistics_on = 2131428228;
    public static final int img_userClass = 2131427897;
    public static final int img_wait_rotation = 2131428096;
    public static final int indicator = 2131428087;
    public static final int info = 2131427424;
    /**
     * info_days through info_peoples_unit hold 2131427967 to 2131427972, each name followed by its
     * _unit name. That gives days at 2131427967 and 2131427968, beacons at 2131427969 and
     * 2131427970, and peoples at 2131427971 and 2131427972. info_layout and bottom take 2131427965
     * and 2131427966 directly below.
     */
    public static final int info_beacons = 2131427969;
    public static final int info_beacons_unit = 2131427970;
    public static final int info_days = 2131427967;
    public static final int info_days_unit = 2131427968;
    public static final int info_layout = 2131427965;
    public static final int info_peoples = 2131427971;
    public static final int info_peoples_unit = 2131427972;
    public static final int inputeditview = 2131428266;
    public static final int inputeditview_business_card4 = 2131428045;
    public static final int inputeditview_business_card5 = 2131428072;
    public static final int inputeditview_center = 2131427550;
    public static final int inputeditview_name_card2 = 2131428016;
    public static final int inputeditview_poster_template02 = 2131428124;
    public static final int inputeditview_poster_template03 = 2131428136;
    public static final int inputeditview_poster_template04 = 2131428152;
    public static final int inputeditview_poster_template06 = 2131428167;
    public static final int inputeditview_poster_template07 = 2131428183;
    public static final int invisible = 2131427367;
    public static final int iv = 2131428286;
    public static final int iv1 = 2131427824;
    public static final int iv2 = 2131427825;
    public static final int iv3 = 2131427826;
    public static final int iv4 = 2131427827;
    public static final int iv5 = 2131427828;
    public static final int iv_avatar = 2131427646;
    public static final int iv_back = 2131427421;
    public static final int iv_business_card04_header_bg = 2131428026;
    public static final int iv_business_card04_icon_tel = 2131428031;
    public static final int iv_business_card04_tel = 2131428043;
    public static final int iv_business_card05_info_bg = 2131428053;
    public static final int iv_clearAgainPwd = 2131427602;
    public static final int iv_clearCode = 2131428236;
    public static final int iv_clearFindPwd = 2131427837;
    public static final int iv_clearFindPwdCode = 2131427834;
    public static final int iv_clearFindPwdPhone = 2131427832;
    public static final int iv_clearNewPwd = 2131427600;
    public static final int iv_clearOldPwd = 2131427598;
    public static final int iv_clearPhone = 2131428234;
    public static final int iv_clearPwd = 2131428239;
    public static final int iv_dev_arrow = 2131427578;
    public static final int iv_feedback = 2131427888;
    public static final int iv_log_clearPhone = 2131427901;
    public static final int iv_log_clearPwd = 2131427903;
    public static final int iv_log_pwd_visible = 2131427904;
    public static final int iv_my_ibeacons = 2131427886;
    public static final int iv_my_scenarios = 2131427484;
    public static final int iv_myself_img = 2131427590;
    public static final int iv_name_card05_icon_addr = 2131428069;
    public static final int iv_name_card05_icon_email = 2131428063;
    public static final int iv_name_card05_icon_qq = 2131428065;
    public static final int iv_name_card05_icon_tel = 2131428059;
    public static final int iv_name_card05_icon_website = 2131428067;
    public static final int iv_name_card05_icon_wechat = 2131428061;
    public static final int iv_name_card05_tel = 2131428058;
    public static final int iv_name_card_icon_tel = 2131428002;
    public static final int iv_name_card_tel = 2131428014;
    public static final int iv_rankingList = 2131427891;
    public static final int iv_reback = 2131427583;
    public static final int iv_save = 2131427490;
    public static final int iv_top_back = 2131427937;
    public static final int iv_user_portrait = 2131428274;
    public static final int iv_wave_EditPicture = 2131428293;
    public static final int iv_wave_arrow = 2131428296;
    public static final int key1 = 2131428218;
    public static final int key2 = 2131428219;
    public static final int key3 = 2131428220;
    public static final int key4 = 2131428221;
    public static final int label = 2131427605;
    public static final int layout_add = 2131427659;
    /**
     * The five layout_share_ names hold 2131428246 to 2131428250 in the value order weixin, pyq,
     * qqhy, qqkj, weibo. layout_share_weixin, listed last of the five, therefore has the lowest
     * number. descr sits below at 2131428245 and slidingmenumain above at 2131428251.
     */
    public static final int layout_share_pyq = 2131428247;
    public static final int layout_share_qqhy = 2131428248;
    public static final int layout_share_qqkj = 2131428249;
    public static final int layout_share_weibo = 2131428250;
    public static final int layout_share_weixin = 2131428246;
    public static final int left = 2131427371;
    public static final int left_bn = 2131427691;
    public static final int left_layout = 2131427645;
    public static final int level = 2131427883;
    public static final int likeNum = 2131427470;
    public static final int likes = 2131427476;
    public static final int likes_layout = 2131427469;
    public static final int line = 2131427589;
    public static final int line1 = 2131428080;
    public static final int line3 = 2131428083;
    public static final int linearlayout = 2131427475;
    public static final int listMode = 2131427344;
    public static final int list_item = 2131427383;
    public static final int listview = 2131427437;
    /**
     * Among the Sudoku prize rows, this is the only ll_ name; it takes 2131427807, between
     * tv_DrawSudoku_gamePrizes_back5 (2131427806) and nev_DrawSudoku_gamePrizes_back5_stock
     * (2131427808). Because of it, the back5 stock name is its tv_ name + 2, while the other seven
     * rows have stock = tv_ + 1. Every Sudoku row after back5 is also pushed up by one.
     */
    public static final int ll_DrawSudoku_gamePrizes_back5_stock = 2131427807;
    public static final int ll_DrawTempleTurntable_back = 2131427720;
    /**
     * ll_PrizesName1 to ll_PrizesName4 step by 4: 2131427759, 2131427763, 2131427767 and
     * 2131427771, so row n starts at 2131427759 + 4(n - 1). Each is followed by that scratch card
     * row's tv_, stock and odds names; row 2, for example, fills 2131427763 to 2131427766.
     */
    public static final int ll_PrizesName1 = 2131427759;
    public static final int ll_PrizesName2 = 2131427763;
    public static final int ll_PrizesName3 = 2131427767;
    public static final int ll_PrizesName4 = 2131427771;
    public static final int ll_aboutUs = 2131427880;
    public static final int ll_attention = 2131427527;
    public static final int ll_back = 2131427466;
    public static final int ll_business_card04_info = 2131428030;
    public static final int ll_chat_room_templ01_bg = 2131427618;
    public static final int ll_couponsHead = 2131427667;
    public static final int ll_coupons_right = 2131427924;
    public static final int ll_deleteCoupItem = 2131427926;
    public static final int ll_edit_img_center = 2131427845;
    /**
     * ll_edit_layout, ll_edit_title, ll_wave_flash and ll_flash_content hold 2131427839 to
     * 2131427842. Their _center counterparts hold 2131427843 to 2131427847, with
     * ll_edit_img_center inserted at 2131427845. The layout and title centres are therefore their
     * base + 4, while wave_flash_center and flash_content_center are their base + 5: 2131427841 to
     * 2131427846, and 2131427842 to 2131427847.
     */
    public static final int ll_edit_layout = 2131427839;
    public static final int ll_edit_layout_center = 2131427843;
    public static final int ll_edit_title = 2131427840;
    public static final int ll_edit_title_center = 2131427844;
    public static final int ll_flash_content = 2131427842;
    public static final int ll_flash_content_center = 2131427847;
    public static final int ll_help = 2131427879;
    /**
     * ll_my_scenarios, tv_my_scenarios, ll_my_ibeacons, tv_my_ibeacons, ll_help and ll_aboutUs
     * hold 2131427875 to 2131427880 in that order. The run sits just after tv_login (2131427874)
     * and before id_left_menu_frame (2131427881). iv_my_ibeacons is outside it at 2131427886, and
     * iv_my_scenarios is at 2131427484.
     */
    public static final int ll_my_ibeacons = 2131427877;
    public static final int ll_my_scenarios = 2131427875;
    public static final int ll_name_card05_info = 2131428054;
    public static final int ll_poster06 = 2131428018;
    public static final int ll_poster09 = 2131428202;
    public static final int ll_sawtooth = 2131427674;
    public static final int ll_setPrizesRate = 2131427719;
    public static final int ll_shake_beaconhl = 2131428297;
    public static final int ll_shake_music = 2131428303;
    public static final int ll_shake_people = 2131428300;
    public static final int ll_shake_tv = 2131428306;
    public static final int ll_showDate = 2131427682;
    public static final int ll_top_back = 2131428289;
    public static final int ll_top_save = 2131427545;
    public static final int ll_user_list_item = 2131428273;
    public static final int ll_validity = 2131427920;
    public static final int ll_waveEdit = 2131428292;
    public static final int ll_wave_flash = 2131427841;
    public static final int ll_wave_flash_center = 2131427846;
    public static final int loading_layout = 2131427439;
    public static final int loading_layout_coupons01 = 2131427663;
    public static final int loading_page = 2131427855;
    public static final int logo = 2131427422;
    public static final int lv_coupons = 2131427657;
    public static final int ly_lable = 2131427582;
    public static final int margin = 2131427374;
    public static final int media_actions = 2131428078;
    public static final int menu_line = 2131427446;
    public static final int merchantLogo = 2131427463;
    public static final int mev_att_tl01_company_name = 2131427529;
    public static final int mev_att_tl01_enterprise_slogan = 2131427526;
    public static final int mev_att_tl02_company_name = 2131427537;
    public static final int mev_business_card04_addr = 2131428042;
    public static final int mev_business_card04_company_name = 2131428029;
    public static final int mev_business_card04_email = 2131428036;
    public static final int mev_business_card04_name = 2131428028;
    public static final int mev_business_card04_position = 2131428027;
    public static final int mev_business_card04_qq = 2131428038;
    /**
     * Business card 04 pairs each icon name with its field name one higher, stepping by 2.
     * iv_business_card04_icon_tel is 2131428031 and mev_business_card04_tel is 2131428032. wechat
     * follows at 2131428033 and 2131428034, and email at 2131428035 and 2131428036. qq, website
     * and addr continue the step up to 2131428042, and iv_business_card04_tel comes after the run
     * at 2131428043.
     */
    public static final int mev_business_card04_tel = 2131428032;
    public static final int mev_business_card04_website = 2131428040;
    public static final int mev_business_card04_wechat = 2131428034;
    public static final int mev_chatRoom01_welcom = 2131427623;
    /**
     * The coupon text names run companyName 2131427669, title 2131427670, subtitle 2131427671,
     * beginTime 2131427672 and endTime 2131427673. ll_sawtooth and tv_coupons_sn then take
     * 2131427674 and 2131427675, before inventory and limit at 2131427676 and 2131427677.
     * csb_useQr takes 2131427678, before discountDetails and useDetails at 2131427679 and
     * 2131427680.
     */
    public static final int mev_coupons_beginTime = 2131427672;
    public static final int mev_coupons_companyName = 2131427669;
    public static final int mev_coupons_discountDetails = 2131427679;
    public static final int mev_coupons_endTime = 2131427673;
    public static final int mev_coupons_inventory = 2131427676;
    public static final int mev_coupons_limit = 2131427677;
    public static final int mev_coupons_subtitle = 2131427671;
    public static final int mev_coupons_title = 2131427670;
    public static final int mev_coupons_useDetails = 2131427680;
    /**
     * Card 05 steps icon and field names by 2, starting with iv_name_card05_icon_tel at 2131428059
     * and mev_name_card05_tel at 2131428060; addr, the last pair, is 2131428069 and 2131428070.
     * iv_name_card05_tel sits just below the run at 2131428058, whereas card 04's matching name
     * sits just above its run.
     */
    public static final int mev_name_card05_addr = 2131428070;
    public static final int mev_name_card05_company_name = 2131428057;
    public static final int mev_name_card05_email = 2131428064;
    public static final int mev_name_card05_name = 2131428055;
    public static final int mev_name_card05_position = 2131428056;
    public static final int mev_name_card05_qq = 2131428066;
    public static final int mev_name_card05_tel = 2131428060;
    public static final int mev_name_card05_website = 2131428068;
    public static final int mev_name_card05_wechat = 2131428062;
    public static final int mev_post_templ01_img_middle = 2131428113;
    public static final int mev_post_templ01_img_title = 2131428112;
    public static final int mev_post_templ01_imga = 2131428114;
    public static final int mev_post_templ01_imgb = 2131428104;
    public static final int mev_post_templ01_imgc = 2131428107;
    public static final int mev_post_templ01_imgd = 2131428110;
    public static final int mev_post_templ03_subTitle1 = 2131428129;
    public static final int mev_post_templ03_subTitle2 = 2131428134;
    public static final int mev_post_templ03_title1 = 2131428133;
    public static final int mev_post_templ06_leftImgTitle = 2131428161;
    public static final int mev_post_templ06_rightImgTitle = 2131428163;
    public static final int mev_post_templ06_topImgTitle = 2131428165;
    public static final int mev_post_templ06_topSubTitle = 2131428158;
    public static final int mev_post_templ06_topTitle = 2131428159;
    public static final int mev_post_templ08_bottom_leftTitle = 2131428193;
    public static final int mev_post_templ08_bottom_middleTitle = 2131428194;
    public static final int mev_post_templ08_bottom_rightTitle = 2131428197;
    public static final int mev_post_templ08_middleSubTitle = 2131428190;
    public static final int mev_post_templ08_middleTitle = 2131428191;
    public static final int mev_post_templ08_topImgTitle = 2131428188;
    public static final int mev_post_templ09_Title1 = 2131428203;
    public static final int mev_post_templ09_Title6 = 2131428209;
    public static final int mev_post_templ09_subTitle1 = 2131428204;
    public static final int mev_poster_template04_caption_text1 = 2131428142;
    public static final int mev_poster_template04_caption_text2 = 2131428144;
    public static final int mev_poster_template04_caption_text3 = 2131428146;
    public static final int mev_poster_template04_caption_text4 = 2131428148;
    public static final int mev_poster_template04_caption_text_bottom = 2131428150;
    public static final int mev_poster_template07_bottom_left = 2131428180;
    public static final int mev_poster_template07_bottom_right = 2131428182;
    public static final int mev_poster_template07_middle_subTitle = 2131428178;
    public static final int mev_poster_template07_middle_title = 2131428177;
    public static final int mev_poster_template07_top_left = 2131428174;
    public static final int mev_poster_template07_top_right = 2131428176;
    public static final int mev_top_CIDetailsTitle = 2131427665;
    public static final int mev_top_business_card_title05 = 2131428049;
    public static final int mev_top_chatRoom_template01_title = 2131427616;
    /**
     * For poster templates 01, 03, 06, 07, 08 and 09, each mev_top_ title is its rl_ title + 1.
     * The pairs are 2131428098 and 2131428099, 2131428126 and 2131428127, 2131428155 and
     * 2131428156, 2131428170 and 2131428171, 2131428185 and 2131428186, and 2131428199 and
     * 2131428200. Template 02 has no rl_ title name in this class; its mev_top_ title is
     * trl_poster_template02 + 1, which is 2131428117.
     */
    public static final int mev_top_poster_template01_title = 2131428099;
    public static final int mev_top_poster_template02_title = 2131428117;
    public static final int mev_top_poster_template03_title = 2131428127;
    public static final int mev_top_poster_template06_title = 2131428156;
    public static final int mev_top_poster_template07_title = 2131428171;
    public static final int mev_top_poster_template08_title = 2131428186;
    public static final int mev_top_poster_template09_title = 2131428200;
    public static final int mev_top_title01 = 2131427435;
    public static final int mev_top_title02 = 2131427534;
    public static final int mevc_top_name_card_title04 = 2131428021;
    public static final int mevc_top_poster_template04_title04 = 2131428139;
    public static final int middle = 2131427361;
    public static final int month = 2131427686;
    public static final int more = 2131427507;
    public static final int msl_editBg = 2131427629;
    public static final int msv = 2131427959;
    public static final int multiply = 2131427354;
    public static final int munu = 2131427457;
    public static final int munu_contact = 2131427443;
    public static final int munu_near = 2131427894;
    public static final int munu_userClass = 2131427895;
    public static final int myScene = 2131427483;
    public static final int myeditview1 = 2131428294;
    public static final int myeditview2 = 2131428295;
    /**
     * myscene_bgimg (2131427961) starts a run in which img_deleted_scenes, myscene_title and
     * myscene_secondtitle take 2131427962 to 2131427964. The info_ names follow, and myscene_visit
     * is 2131427975. visit_img_layout is 2131427976, and myscene_visitimg1 to 4 hold 2131427977 to
     * 2131427980, so visit image n is 2131427976 + n.
     */
    public static final int myscene_bgimg = 2131427961;
    public static final int myscene_publish = 2131427957;
    public static final int myscene_secondtitle = 2131427964;
    public static final int myscene_title = 2131427963;
    public static final int myscene_visit = 2131427975;
    public static final int myscene_visitimg1 = 2131427977;
    public static final int myscene_visitimg2 = 2131427978;
    public static final int myscene_visitimg3 = 2131427979;
    public static final int myscene_visitimg4 = 2131427980;
    public static final int myuriview = 2131427697;
    public static final int name = 2131427449;
    /**
     * name_card_companyName, name_card_name, name_card_position, name_card_addr, name_card_phone,
     * name_card_tel, name_card_website and name_card_email hold 2131427984 to 2131427991 in that
     * order. phone and tel are therefore adjacent at 2131427988 and 2131427989. name_card_fax
     * (2131428020) and name_card_orgShort (2131428074) lie far outside this run.
     */
    public static final int name_card_addr = 2131427987;
    public static final int name_card_companyName = 2131427984;
    public static final int name_card_email = 2131427991;
    public static final int name_card_fax = 2131428020;
    public static final int name_card_name = 2131427985;
    public static final int name_card_orgShort = 2131428074;
    public static final int name_card_phone = 2131427988;
    public static final int name_card_position = 2131427986;
    public static final int name_card_tel = 2131427989;
    public static final int name_card_website = 2131427990;
    public static final int near = 2131427573;
    /**
     * In each draw game the End name is its Start name + 1: big wheel 2131427721 and 2131427722,
     * scratch card 2131427757 and 2131427758, and Sudoku 2131427792 and 2131427793. The listing
     * puts End above Start each time.
     */
    public static final int nev_DrawBigWheel_End = 2131427722;
    public static final int nev_DrawBigWheel_Start = 2131427721;
    public static final int nev_DrawBigWheel_top_title = 2131427705;
    public static final int nev_DrawScratchCardTem_End = 2131427758;
    public static final int nev_DrawScratchCardTem_Start = 2131427757;
    public static final int nev_DrawScratchCardTem_gamePrizes1 = 2131427754;
    public static final int nev_DrawScratchCardTem_gamePrizes2 = 2131427755;
    public static final int nev_DrawScratchCardTem_gamePrizes3 = 2131427756;
    public static final int nev_DrawScratchCardTem_gamePrizes_back1_odds = 2131427762;
    public static final int nev_DrawScratchCardTem_gamePrizes_back1_stock = 2131427761;
    public static final int nev_DrawScratchCardTem_gamePrizes_back2_odds = 2131427766;
    public static final int nev_DrawScratchCardTem_gamePrizes_back2_stock = 2131427765;
    public static final int nev_DrawScratchCardTem_gamePrizes_back3_odds = 2131427770;
    public static final int nev_DrawScratchCardTem_gamePrizes_back3_stock = 2131427769;
    public static final int nev_DrawScratchCardTem_gamePrizes_back4_odds = 2131427774;
    public static final int nev_DrawScratchCardTem_gamePrizes_back4_stock = 2131427773;
    public static final int nev_DrawScratchCardTem_limit = 2131427751;
    public static final int nev_DrawScratchCardTem_subject = 2131427750;
    public static final int nev_DrawScratchCardTem_top_title = 2131427746;
    public static final int nev_DrawSudoku_End = 2131427793;
    public static final int nev_DrawSudoku_Start = 2131427792;
    /**
     * The eight Sudoku prize names are not numbered in value order. gamePrizes1 to 3 hold
     * 2131427784 to 2131427786, then gamePrizes8 holds 2131427787, 4 holds 2131427788, 7 holds
     * 2131427789, 6 holds 2131427790 and 5 holds 2131427791. gamePrizes1 + 3 is therefore
     * gamePrizes8, not gamePrizes4, and an offset from gamePrizes1 reaches the wrong constant from
     * the fourth prize on.
     */
    public static final int nev_DrawSudoku_gamePrizes1 = 2131427784;
    public static final int nev_DrawSudoku_gamePrizes2 = 2131427785;
    public static final int nev_DrawSudoku_gamePrizes3 = 2131427786;
    public static final int nev_DrawSudoku_gamePrizes4 = 2131427788;
    public static final int nev_DrawSudoku_gamePrizes5 = 2131427791;
    public static final int nev_DrawSudoku_gamePrizes6 = 2131427790;
    public static final int nev_DrawSudoku_gamePrizes7 = 2131427789;
    public static final int nev_DrawSudoku_gamePrizes8 = 2131427787;
    /**
     * Every Sudoku row keeps odds = stock + 1, from back1 (2131427795 and 2131427796) to back8
     * (2131427817 and 2131427818). This holds even across the one-step shift at back5.
     */
    public static final int nev_DrawSudoku_gamePrizes_back1_odds = 2131427796;
    public static final int nev_DrawSudoku_gamePrizes_back1_stock = 2131427795;
    public static final int nev_DrawSudoku_gamePrizes_back2_odds = 2131427799;
    public static final int nev_DrawSudoku_gamePrizes_back2_stock = 2131427798;
    public static final int nev_DrawSudoku_gamePrizes_back3_odds = 2131427802;
    public static final int nev_DrawSudoku_gamePrizes_back3_stock = 2131427801;
    public static final int nev_DrawSudoku_gamePrizes_back4_odds = 2131427805;
    public static final int nev_DrawSudoku_gamePrizes_back4_stock = 2131427804;
    public static final int nev_DrawSudoku_gamePrizes_back5_odds = 2131427809;
    public static final int nev_DrawSudoku_gamePrizes_back5_stock = 2131427808;
    public static final int nev_DrawSudoku_gamePrizes_back6_odds = 2131427812;
    public static final int nev_DrawSudoku_gamePrizes_back6_stock = 2131427811;
    public static final int nev_DrawSudoku_gamePrizes_back7_odds = 2131427815;
    public static final int nev_DrawSudoku_gamePrizes_back7_stock = 2131427814;
    public static final int nev_DrawSudoku_gamePrizes_back8_odds = 2131427818;
    public static final int nev_DrawSudoku_gamePrizes_back8_stock = 2131427817;
    public static final int nev_DrawSudoku_limit = 2131427783;
    public static final int nev_DrawSudoku_subject = 2131427782;
    public static final int nev_DrawSudoku_top_title = 2131427778;
    public static final int nev_atten_template04_slogan = 2131427547;
    public static final int nev_atten_template05_slogan = 2131427555;
    public static final int nev_atten_template06_slogan = 2131427563;
    public static final int nev_atten_template06_weChat = 2131427562;
    public static final int nev_couponsItem_beginTime = 2131427921;
    public static final int nev_couponsItem_endTime = 2131427922;
    public static final int nev_couponsItem_subtitle = 2131427919;
    public static final int nev_couponsItem_title = 2131427918;
    /**
     * nev_drawBigWheel_gamePrizes1 to 6 do run in order, 2131427713 to 2131427718, so gamePrizesN
     * is 2131427712 + N. 2131427712 itself belongs to prl_DrawTempleTurntable_Front, which sits
     * just above the limit name at 2131427711.
     */
    public static final int nev_drawBigWheel_gamePrizes1 = 2131427713;
    public static final int nev_drawBigWheel_gamePrizes2 = 2131427714;
    public static final int nev_drawBigWheel_gamePrizes3 = 2131427715;
    public static final int nev_drawBigWheel_gamePrizes4 = 2131427716;
    public static final int nev_drawBigWheel_gamePrizes5 = 2131427717;
    public static final int nev_drawBigWheel_gamePrizes6 = 2131427718;
    /**
     * Each big wheel prize row takes three numbers in the order tv_, stock, odds, starting at
     * 2131427723 for row 1. Row n's tv_ name is 2131427720 + 3n, its stock name 2131427721 + 3n
     * and its odds name 2131427722 + 3n; row 6 gives 2131427738, 2131427739 and 2131427740.
     * nev_draw_brief and nev_draw_policy follow at 2131427741 and 2131427742.
     */
    public static final int nev_drawBigWheel_gamePrizes_back1_odds = 2131427725;
    public static final int nev_drawBigWheel_gamePrizes_back1_stock = 2131427724;
    public static final int nev_drawBigWheel_gamePrizes_back2_odds = 2131427728;
    public static final int nev_drawBigWheel_gamePrizes_back2_stock = 2131427727;
    public static final int nev_drawBigWheel_gamePrizes_back3_odds = 2131427731;
    public static final int nev_drawBigWheel_gamePrizes_back3_stock = 2131427730;
    public static final int nev_drawBigWheel_gamePrizes_back4_odds = 2131427734;
    public static final int nev_drawBigWheel_gamePrizes_back4_stock = 2131427733;
    public static final int nev_drawBigWheel_gamePrizes_back5_odds = 2131427737;
    public static final int nev_drawBigWheel_gamePrizes_back5_stock = 2131427736;
    public static final int nev_drawBigWheel_gamePrizes_back6_odds = 2131427740;
    public static final int nev_drawBigWheel_gamePrizes_back6_stock = 2131427739;
    public static final int nev_drawBigWheel_limit = 2131427711;
    public static final int nev_drawBigWheel_subject = 2131427710;
    public static final int nev_draw_brief = 2131427741;
    public static final int nev_draw_policy = 2131427742;
    /**
     * Name card 02 pairs each icon name with its nev_ field one higher, stepping by 2. The run
     * goes from iv_name_card_icon_tel 2131428002 and nev_name_card02_tel 2131428003 to
     * img_name_card_icon_addr 2131428012 and nev_name_card02_addr 2131428013. The icon names for
     * this card carry no 02, and iv_name_card_tel holds 2131428014 right after the run.
     */
    public static final int nev_name_card02_addr = 2131428013;
    public static final int nev_name_card02_company_name = 2131428001;
    public static final int nev_name_card02_email = 2131428007;
    public static final int nev_name_card02_name = 2131427998;
    public static final int nev_name_card02_position = 2131428000;
    public static final int nev_name_card02_qq = 2131428009;
    public static final int nev_name_card02_tel = 2131428003;
    public static final int nev_name_card02_website = 2131428011;
    public static final int nev_name_card02_wechat = 2131428005;
    public static final int nev_top_atten_template_title04 = 2131427544;
    public static final int nev_top_atten_template_title05 = 2131427553;
    public static final int nev_top_atten_template_title06 = 2131427560;
    public static final int nev_top_coupons01_title = 2131427655;
    public static final int nev_top_name_card_title02 = 2131427993;
    public static final int never = 2131427365;
    public static final int next = 2131427861;
    public static final int nick = 2131427479;
    public static final int none = 2131427349;
    public static final int normal = 2131427345;
    public static final int num = 2131428260;
    public static final int num_progressbar = 2131427495;
    public static final int ok = 2131427459;
    public static final int old = 2131427596;
    /**
     * one_star and text_one_star hold 2131427928 and 2131427929, and the pattern steps by 2:
     * two_star 2131427930, three_star 2131427932 and four_star 2131427934, each with its text_
     * name one higher. five_star follows at 2131427936, with iv_top_back at 2131427937.
     */
    public static final int one_star = 2131427928;
    public static final int osv = 2131427695;
    public static final int osv_DrawScratchCardTem = 2131427747;
    public static final int osv_DrawSudoku = 2131427779;
    public static final int osv_attention_template01 = 2131427520;
    public static final int osv_attention_template02 = 2131427535;
    public static final int osv_attention_template04 = 2131427546;
    public static final int osv_attention_template05 = 2131427554;
    public static final int osv_attention_template06 = 2131427561;
    public static final int osv_business_card05 = 2131428050;
    public static final int osv_chat_room_template01 = 2131427617;
    public static final int osv_container = 2131428211;
    public static final int osv_coupons01 = 2131427656;
    public static final int osv_coupons01_item_details = 2131427666;
    public static final int osv_drawBigWheel = 2131427706;
    public static final int osv_explanation = 2131427820;
    public static final int osv_nameCard02 = 2131427994;
    public static final int osv_nameCard04 = 2131428022;
    public static final int osv_posterTemplate01 = 2131428100;
    public static final int osv_posterTemplate02 = 2131428118;
    public static final int osv_posterTemplate03 = 2131428128;
    public static final int osv_posterTemplate06 = 2131428157;
    public static final int osv_posterTemplate07 = 2131428172;
    public static final int osv_posterTemplate08 = 2131428187;
    public static final int osv_posterTemplate09 = 2131428201;
    public static final int osv_poster_template04 = 2131428140;
    public static final int osv_wave = 2131428290;
    public static final int others_pwd_prompt = 2131427595;
    public static final int pager = 2131428086;
    public static final int parentPanel = 2131427386;
    public static final int phoneNum = 2131428091;
    public static final int photo = 2131427862;
    public static final int pll_DrawTempleTurntable_Front = 2131427752;
    public static final int pll_chatRoom_templ01_userWelcom = 2131427620;
    public static final int pll_couponsItem_right = 2131427923;
    public static final int pll_coupons_itemLeft = 2131427915;
    public static final int pll_coupons_itemLefttest = 2131427917;
    public static final int pll_test = 2131427708;
    public static final int pll_toolbar = 2131427628;
    public static final int pop_window = 2131427927;
    public static final int popular_total = 2131427465;
    public static final int popularity_vp = 2131427473;
    public static final int poster_template02_title1 = 2131428120;
    public static final int poster_template02_title4 = 2131428122;
    public static final int prl_DrawTempleTurntable_Front = 2131427712;
    public static final int prl_addEditBg = 2131427630;
    public static final int prl_displaySetUp = 2131427634;
    public static final int progressBar_hot = 2131427882;
    public static final int progress_bar = 2131427899;
    public static final int progress_circular = 2131427336;
    public static final int progress_horizontal = 2131427337;
    public static final int prompt = 2131428310;
    public static final int publish_layout = 2131427956;
    public static final int publish_tip = 2131427496;
    public static final int pwd = 2131427939;
    public static final int qq = 2131427502;
    public static final int qr = 2131427958;
    public static final int qr_img = 2131428226;
    public static final int qr_tip_layout = 2131428227;
    public static final int qrcode = 2131428019;
    public static final int quit = 2131427338;
    public static final int qzone = 2131427503;
    public static final int radio = 2131427399;
    public static final int ranking = 2131428230;
    public static final int rankingList = 2131427890;
    public static final int rankingListView = 2131427898;
    public static final int ranking_list_item = 2131428229;
    /**
     * reconnect (2131427566) opens seventeen consecutive numbers ending at ly_lable (2131427582).
     * setdistance, rippleview, tip_info, distance_info and bottom_layout take 2131427567 to
     * 2131427571, and far, near and closing take 2131427572 to 2131427574. scenename, battery,
     * signal, iv_dev_arrow, container, control and img_close then run up to 2131427581.
     */
    public static final int reconnect = 2131427566;
    public static final int refresh = 2131427653;
    public static final int register = 2131427906;
    public static final int registerText1 = 2131427909;
    public static final int registerText2 = 2131427910;
    public static final int restart_preview = 2131427339;
    public static final int retry = 2131428222;
    public static final int return_scan_result = 2131427340;
    public static final int reverse = 2131427864;
    public static final int right = 2131427372;
    public static final int right_bn = 2131427692;
    public static final int rippleview = 2131427568;
    public static final int rl_att_tl01_enterprise_slogan = 2131427525;
    public static final int rl_change_image = 2131427588;
    public static final int rl_container = 2131427519;
    public static final int rl_name_card02_info = 2131427997;
    public static final int rl_poster_template01_title = 2131428098;
    public static final int rl_poster_template03_title = 2131428126;
    public static final int rl_poster_template06_title = 2131428155;
    public static final int rl_poster_template07_title = 2131428170;
    public static final int rl_poster_template08_title = 2131428185;
    public static final int rl_poster_template09_title = 2131428199;
    public static final int rl_test = 2131427532;
    public static final int rl_top_at_tem02_title = 2131427533;
    public static final int rl_top_at_tem03_title = 2131427541;
    public static final int rl_top_business_card05_title = 2131428048;
    public static final int rl_top_name_card02_title = 2131427992;
    public static final int root_layout = 2131427440;
    public static final int rotation = 2131427863;
    public static final int save = 2131427489;
    public static final int saveImg = 2131427506;
    public static final int scaled = 2131427866;
    public static final int scene_invisible_layout = 2131428256;
    public static final int scenename = 2131427575;
    public static final int scense = 2131427467;
    public static final int scollview = 2131427609;
    public static final int screen = 2131427355;
    public static final int screenshot = 2131427488;
    /**
     * scrollView (2131427391), scrollview (2131427474) and scollview (2131427609) are three
     * separate constants. Java names are case sensitive, so writing one in place of another
     * compiles and silently gives a different number.
     */
    public static final int scrollView = 2131427391;
    public static final int scroll_left = 2131427914;
    public static final int scroll_updown_layout = 2131427610;
    public static final int scrollview = 2131427474;
    /**
     * The eleven search_ names hold 2131427408 to 2131427418 in the order bar, badge, button,
     * edit_frame, mag_icon, plate, src_text, close_btn, submit_area, go_btn, voice_btn. edit_query
     * sits just below at 2131427407 and select_dialog_listview just above at 2131427419.
     */
    public static final int search_badge = 2131427409;
    public static final int search_bar = 2131427408;
    public static final int search_button = 2131427410;
    public static final int search_close_btn = 2131427415;
    public static final int search_edit_frame = 2131427411;
    public static final int search_go_btn = 2131427417;
    public static final int search_mag_icon = 2131427412;
    public static final int search_plate = 2131427413;
    public static final int search_src_text = 2131427414;
    public static final int search_voice_btn = 2131427418;
    public static final int seekbar = 2131427636;
    public static final int select_dialog_listview = 2131427419;
    public static final int selected_view = 2131427341;
    public static final int setDistrict = 2131427456;
    public static final int set_avatar = 2131428088;
    public static final int setdistance = 2131427567;
    public static final int share = 2131428225;
    public static final int shop = 2131427464;
    public static final int shortcut = 2131427398;
    public static final int showCustom = 2131427350;
    public static final int showHome = 2131427351;
    public static final int showNick = 2131428090;
    public static final int showPhoneNum = 2131428092;
    public static final int showTitle = 2131427352;
    public static final int signal = 2131427577;
    public static final int slidingmenumain = 2131428251;
    public static final int social_platform_total = 2131427497;
    public static final int social_platform_unfold = 2131427498;
    /**
     * sorry (2131427438) sits between listview (2131427437) and loading_layout (2131427439), with
     * root_layout, editFeedbackTotal and editFeedback following at 2131427440 to 2131427442.
     * editFeedbackTotal is one below editFeedback even though it is listed after it.
     */
    public static final int sorry = 2131427438;
    public static final int split_action_bar = 2131427342;
    public static final int src_atop = 2131427356;
    public static final int src_in = 2131427357;
    public static final int src_over = 2131427358;
    public static final int src_pic = 2131427586;
    public static final int startBtn = 2131427854;
    public static final int statistics_on = 2131428252;
    public static final int statistics_on_frame = 2131428253;
    public static final int statistics_switch_layout = 2131427523;
    public static final int status_bar_latest_event_content = 2131428077;
    public static final int submit_area = 2131427416;
    public static final int sum = 2131427604;
    public static final int sv_attention_template01 = 2131427542;
    public static final int t1 = 2131428262;
    public static final int t2 = 2131428263;
    public static final int t3 = 2131428264;
    public static final int t4 = 2131428265;
    public static final int tabMode = 2131427346;
    /**
     * Each t-prefixed name here is one below its plain partner: tname 2131427448 and name
     * 2131427449, ttel 2131427450 and tel 2131427451, tdistrict 2131427452 and district
     * 2131427453, and taddr 2131427454 and addr 2131427455. setDistrict follows at 2131427456.
     */
    public static final int taddr = 2131427454;
    public static final int tdistrict = 2131427452;
    public static final int tel = 2131427451;
    public static final int temp_num = 2131428242;
    public static final int temp_save_pic = 2131427501;
    public static final int templet_name = 2131428255;
    public static final int test_container = 2131428261;
    public static final int text = 2131428084;
    public static final int text2 = 2131428082;
    public static final int textSpacerNoButtons = 2131427392;
    public static final int text_four_star = 2131427935;
    public static final int text_near = 2131427444;
    public static final int text_one_star = 2131427929;
    public static final int text_three_star = 2131427933;
    public static final int text_two_star = 2131427931;
    public static final int text_userClass = 2131427896;
    public static final int third_login_layout = 2131427908;
    public static final int three_star = 2131427932;
    public static final int time = 2131427481;
    public static final int tip = 2131428287;
    public static final int tip_info = 2131427569;
    public static final int title = 2131427385;
    public static final int title_changeAvatar = 2131427585;
    public static final int title_explanation = 2131427819;
    public static final int title_layout = 2131427420;
    public static final int title_right = 2131427694;
    public static final int title_template = 2131427388;
    public static final int title_templet = 2131427955;
    public static final int title_tip = 2131427485;
    public static final int tname = 2131427448;
    public static final int topPanel = 2131427387;
    public static final int top_H5Title = 2131427983;
    public static final int top_layout = 2131428258;
    public static final int top_title = 2131428210;
    public static final int trigger_num = 2131428244;
    public static final int trl_DrawScratchCardTem = 2131427745;
    public static final int trl_DrawSudoku = 2131427777;
    public static final int trl_attention_template04 = 2131427543;
    public static final int trl_attention_template05 = 2131427552;
    public static final int trl_attention_template06 = 2131427559;
    public static final int trl_business_card05 = 2131428047;
    public static final int trl_chatRoom_template01 = 2131427615;
    public static final int trl_container = 2131427982;
    public static final int trl_coupons01 = 2131427654;
    public static final int trl_coupons01ItemDetails = 2131427664;
    public static final int trl_drawBigWheel = 2131427704;
    public static final int trl_poster_template01 = 2131428097;
    public static final int trl_poster_template02 = 2131428116;
    public static final int trl_poster_template03 = 2131428125;
    public static final int trl_poster_template04 = 2131428138;
    public static final int trl_poster_template06 = 2131428154;
    public static final int trl_poster_template07 = 2131428169;
    public static final int trl_poster_template08 = 2131428184;
    public static final int trl_poster_template09 = 2131428198;
    public static final int ttel = 2131427450;
    /**
     * tv_DrawScratchCardTem_gamePrizes_back1 is 2131427760, one above ll_PrizesName1. Within each
     * scratch card row the tv_ name is the row start + 1, the stock name + 2 and the odds name +
     * 3, so back4 gives 2131427772, 2131427773 and 2131427774.
     */
    public static final int tv_DrawScratchCardTem_gamePrizes_back1 = 2131427760;
    public static final int tv_DrawScratchCardTem_gamePrizes_back2 = 2131427764;
    public static final int tv_DrawScratchCardTem_gamePrizes_back3 = 2131427768;
    public static final int tv_DrawScratchCardTem_gamePrizes_back4 = 2131427772;
    /**
     * The Sudoku tv_ row names step by 3 from 2131427794 up to back5 at 2131427806, jump by 4 to
     * back6 at 2131427810, then step by 3 again to back8 at 2131427816. For row n that is
     * 2131427791 + 3n when n is 5 or less, and 2131427792 + 3n from row 6 on.
     */
    public static final int tv_DrawSudoku_gamePrizes_back1 = 2131427794;
    public static final int tv_DrawSudoku_gamePrizes_back2 = 2131427797;
    public static final int tv_DrawSudoku_gamePrizes_back3 = 2131427800;
    public static final int tv_DrawSudoku_gamePrizes_back4 = 2131427803;
    public static final int tv_DrawSudoku_gamePrizes_back5 = 2131427806;
    public static final int tv_DrawSudoku_gamePrizes_back6 = 2131427810;
    public static final int tv_DrawSudoku_gamePrizes_back7 = 2131427813;
    public static final int tv_DrawSudoku_gamePrizes_back8 = 2131427816;
    public static final int tv_about_me = 2131427999;
    public static final int tv_addCoupon = 2131427661;
    public static final int tv_alterDialog_delScense = 2131427508;
    public static final int tv_atten02 = 2131428267;
    public static final int tv_bg = 2131427642;
    public static final int tv_bigger = 2131427641;
    public static final int tv_cancel = 2131427515;
    public static final int tv_close = 2131427952;
    public static final int tv_confirm = 2131427518;
    public static final int tv_couponsItem_use = 2131427925;
    public static final int tv_coupons_sn = 2131427675;
    public static final int tv_coupons_use = 2131427681;
    public static final int tv_custom = 2131428254;
    public static final int tv_custom_scene = 2131427648;
    public static final int tv_deleteCancel = 2131427511;
    public static final int tv_deleteConfig = 2131427512;
    public static final int tv_drawBigWheel_gamePrizes_back1 = 2131427723;
    public static final int tv_drawBigWheel_gamePrizes_back2 = 2131427726;
    public static final int tv_drawBigWheel_gamePrizes_back3 = 2131427729;
    public static final int tv_drawBigWheel_gamePrizes_back4 = 2131427732;
    public static final int tv_drawBigWheel_gamePrizes_back5 = 2131427735;
    public static final int tv_drawBigWheel_gamePrizes_back6 = 2131427738;
    /**
     * tv_switch_between, seekbar, tv_switch_between_time, tv_switch_effect, tv_moving, tv_fading,
     * tv_bigger and tv_bg hold 2131427635 to 2131427642 in that order. seekbar thus falls between
     * the two switch_between names, and tv_fading (2131427640) is above tv_moving (2131427639)
     * even though it is listed first.
     */
    public static final int tv_fading = 2131427640;
    public static final int tv_fogetpwd = 2131427948;
    public static final int tv_forgetPwd = 2131427907;
    public static final int tv_login = 2131427874;
    public static final int tv_message = 2131427889;
    public static final int tv_moving = 2131427639;
    public static final int tv_my_ibeacons = 2131427878;
    public static final int tv_my_scenarios = 2131427876;
    public static final int tv_name_card02 = 2131428268;
    public static final int tv_pwd = 2131428094;
    public static final int tv_rankingList = 2131427892;
    public static final int tv_register = 2131427873;
    public static final int tv_remote = 2131427951;
    public static final int tv_roger = 2131427514;
    public static final int tv_setPrizesRate = 2131427753;
    public static final int tv_shake_icon_beaconhl = 2131428299;
    public static final int tv_shake_icon_music = 2131428305;
    public static final int tv_shake_icon_people = 2131428302;
    public static final int tv_shake_icon_tv = 2131428308;
    /**
     * tv_skip_one through tv_skip_five hold 2131427849 to 2131427853 in spelled-out number order,
     * but the listing orders them five, four, one, three, two. Walking the listing therefore
     * visits 2131427853, 2131427852, 2131427849, 2131427851 and then 2131427850.
     */
    public static final int tv_skip_five = 2131427853;
    public static final int tv_skip_four = 2131427852;
    public static final int tv_skip_one = 2131427849;
    public static final int tv_skip_three = 2131427851;
    public static final int tv_skip_two = 2131427850;
    public static final int tv_switch_between = 2131427635;
    public static final int tv_switch_between_time = 2131427637;
    public static final int tv_switch_effect = 2131427638;
    public static final int tv_time = 2131428276;
    public static final int tv_top_save = 2131427436;
    public static final int tv_totalCoupons = 2131427660;
    public static final int tv_up_close = 2131427953;
    public static final int tv_update = 2131427516;
    public static final int tv_user = 2131428275;
    public static final int tv_userId = 2131427622;
    public static final int tv_version = 2131427423;
    public static final int two_star = 2131427930;
    public static final int unsubscribe = 2131428095;
    public static final int up = 2131427343;
    public static final int useLogo = 2131427353;
    public static final int user = 2131428231;
    public static final int user_city = 2131427872;
    public static final int user_listview = 2131427614;
    public static final int user_name = 2131427871;
    public static final int user_num = 2131428243;
    public static final int viewPager1 = 2131427608;
    public static final int viewpager = 2131427848;
    public static final int visible = 2131427368;
    public static final int visit_img_layout = 2131427976;
    public static final int visit_layout = 2131427974;
    public static final int warning = 2131427517;
    public static final int wave_layout = 2131428288;
    public static final int webview = 2131427696;
    public static final int wechat = 2131427499;
    public static final int weibo = 2131427504;
    public static final int weixin_icon = 2131427652;
    public static final int welcome_layout = 2131428314;
    public static final int widget196 = 2131427856;
    public static final int width = 2131427370;
    public static final int withText = 2131427366;
    public static final int wrap_content = 2131427375;
    public static final int wx = 2131428291;
    /**
     * The xlistview_footer_ names hold 2131428316 to 2131428318 with content first. The
     * xlistview_header_ names hold 2131428319 to 2131428324 in the order content, text,
     * hint_textview, time, arrow, progressbar. Compared with the header_ family, arrow and
     * progressbar trade places: there header_progressbar is 2131428284 and header_arrow is
     * 2131428285.
     */
    public static final int xlistview_footer_content = 2131428316;
    public static final int xlistview_footer_hint_textview = 2131428318;
    public static final int xlistview_footer_progressbar = 2131428317;
    public static final int xlistview_header_arrow = 2131428323;
    public static final int xlistview_header_content = 2131428319;
    public static final int xlistview_header_hint_textview = 2131428321;
    /**
     * 2131428324 is still 16055323 below Integer.MAX_VALUE (2147483647), so it fits a signed int
     * as a positive number. Every value here exceeds 65535, so storing one in a short or char
     * keeps only its low 16 bits and the result no longer equals the constant.
     */
    public static final int xlistview_header_progressbar = 2131428324;
    public static final int xlistview_header_text = 2131428320;
    public static final int xlistview_header_time = 2131428322;
    /**
     * year, month and day hold 2131427685, 2131427686 and 2131427687 in calendar order, continuing
     * from et_coupons01_details_float_edit at 2131427684. bt_coupons01_item_details_issue takes
     * 2131427688 right after day.
     */
    public static final int year = 2131427685;

    /**
     * Public and empty. An instance carries no state because every field is static, and each value
     * stays reachable as R$id.name without creating one.
     */
    public R$id() {
    }
}
