/*
 * Maps each color resource name to a fixed int id, and every id here shares the upper half 0x7f0a
 * while its low half runs from 0x0000 to 0x00e3. The ids form two ascending runs, each in ASCII
 * order of the names. The first run covers 0x0000 to 0x00d3. The second covers 0x00d4 to 0x00e3,
 * and its names are interleaved in the listing with those of the first run. Because the fields are
 * static compile-time constants, code reads them without an instance, and every class that reads
 * one keeps its own inlined copy of the number.
 */
package com.obnolia.ibeacon;

/**
 * Holds only public static final int fields, which as compile-time constants can also serve as
 * case labels in a switch statement.
 */
public final class R$color {
    /**
     * The first run starts at 0x0000 with capitalized names, because uppercase letters sort before
     * lowercase ones in ASCII; TextPurpleColor at 0x000d is followed directly by
     * abc_input_method_navigation_guard at 0x000e.
     */
    public static final int GreyLinePersonCenter=0x7f0a0000;
    public static final int GreyTextPersonCenter=0x7f0a0001;
    public static final int ImageBackgroundGrayColor=0x7f0a0002;
    public static final int LineGrayColor=0x7f0a0003;
    public static final int TextBlackColor=0x7f0a0004;
    public static final int TextBlackPersonCenter=0x7f0a0005;
    public static final int TextChatRoomWelcom=0x7f0a0006;
    public static final int TextDarkGrayColor=0x7f0a0007;
    public static final int TextDrawBronColor=0x7f0a0008;
    public static final int TextDrawNameRedColor=0x7f0a0009;
    public static final int TextDrawRedColor=0x7f0a000a;
    public static final int TextGrayColor=0x7f0a000b;
    public static final int TextLoginBlackColor=0x7f0a000c;
    public static final int TextPurpleColor=0x7f0a000d;
    /**
     * The listing jumps into the second run here: this name gets 0x00d4, just above yellow's
     * 0x00d3, while abc_input_method_navigation_guard three lines down has 0x000e, so an id cannot
     * be guessed from its neighbors in the listing.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0a00d4;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0a00d5;
    public static final int abc_color_highlight_material=0x7f0a00d6;
    /**
     * Back in the first run, continuing from TextPurpleColor's 0x000d; the search-url entries
     * below alternate between runs, with the bare name at 0x00db and its _normal, _pressed and
     * _selected variants at 0x000f to 0x0011.
     */
    public static final int abc_input_method_navigation_guard=0x7f0a000e;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0a00d7;
    public static final int abc_primary_text_disable_only_material_light=0x7f0a00d8;
    public static final int abc_primary_text_material_dark=0x7f0a00d9;
    public static final int abc_primary_text_material_light=0x7f0a00da;
    public static final int abc_search_url_text=0x7f0a00db;
    public static final int abc_search_url_text_normal=0x7f0a000f;
    public static final int abc_search_url_text_pressed=0x7f0a0010;
    public static final int abc_search_url_text_selected=0x7f0a0011;
    public static final int abc_secondary_text_material_dark=0x7f0a00dc;
    public static final int abc_secondary_text_material_light=0x7f0a00dd;
    public static final int accent_material_dark=0x7f0a0012;
    public static final int accent_material_light=0x7f0a0013;
    public static final int addr_details_bg=0x7f0a0014;
    public static final int addr_details_ok=0x7f0a0015;
    public static final int alphablack=0x7f0a0016;
    public static final int arc_blue=0x7f0a0017;
    public static final int background_floating_material_dark=0x7f0a0018;
    public static final int background_floating_material_light=0x7f0a0019;
    public static final int background_material_dark=0x7f0a001a;
    public static final int background_material_light=0x7f0a001b;
    /**
     * Second-run entry at 0x00de, while beacon_button_bg on the next line is 0x001c, so the beacon
     * names do not share one contiguous block of ids.
     */
    public static final int beacon_btn_text_color=0x7f0a00de;
    public static final int beacon_button_bg=0x7f0a001c;
    public static final int beacon_center=0x7f0a001d;
    public static final int beacon_ripple=0x7f0a001e;
    public static final int beacon_stroke=0x7f0a001f;
    public static final int bg_poster07=0x7f0a0020;
    public static final int black=0x7f0a0021;
    public static final int blue=0x7f0a0022;
    public static final int bright_foreground_disabled_material_dark=0x7f0a0023;
    public static final int bright_foreground_disabled_material_light=0x7f0a0024;
    public static final int bright_foreground_inverse_material_dark=0x7f0a0025;
    public static final int bright_foreground_inverse_material_light=0x7f0a0026;
    public static final int bright_foreground_material_dark=0x7f0a0027;
    public static final int bright_foreground_material_light=0x7f0a0028;
    public static final int button_material_dark=0x7f0a0029;
    public static final int button_material_light=0x7f0a002a;
    public static final int card01_gray_bg=0x7f0a002b;
    public static final int card04_blue=0x7f0a002c;
    public static final int card04_red_line=0x7f0a002d;
    public static final int card06_position_textColor=0x7f0a002e;
    public static final int card09_black_textColor=0x7f0a002f;
    public static final int card09_dashLineColor=0x7f0a0030;
    public static final int card09_position_bgColor=0x7f0a0031;
    public static final int card09_position_textColor=0x7f0a0032;
    public static final int card09_white_textColor=0x7f0a0033;
    public static final int card_black=0x7f0a0034;
    public static final int card_blue=0x7f0a0035;
    public static final int card_brown=0x7f0a0036;
    public static final int card_darkblue=0x7f0a0037;
    public static final int card_green=0x7f0a0038;
    public static final int card_red=0x7f0a0039;
    public static final int card_yellow=0x7f0a003a;
    /**
     * Takes 0x00df, the next high id after beacon_btn_text_color, since the second run passes over
     * every first-run name between the two.
     */
    public static final int chart_btn_text_color=0x7f0a00df;
    public static final int chart_button=0x7f0a003b;
    /**
     * Numbered bubble colors follow string order, not numeric order: 0 is 0x003c, 1 is 0x003d, 10
     * is 0x003e and 2 is 0x003f, so adding an index n to the id of color 0 reaches color n only
     * for n of 0 or 1; for n = 2 the sum 0x003e is chatRoomBubbleColor10.
     */
    public static final int chatRoomBubbleColor0=0x7f0a003c;
    public static final int chatRoomBubbleColor1=0x7f0a003d;
    public static final int chatRoomBubbleColor10=0x7f0a003e;
    public static final int chatRoomBubbleColor2=0x7f0a003f;
    public static final int chatRoomBubbleColor3=0x7f0a0040;
    public static final int chatRoomBubbleColor4=0x7f0a0041;
    public static final int chatRoomBubbleColor5=0x7f0a0042;
    public static final int chatRoomBubbleColor6=0x7f0a0043;
    public static final int chatRoomBubbleColor7=0x7f0a0044;
    public static final int chatRoomBubbleColor8=0x7f0a0045;
    public static final int chatRoomBubbleColor9=0x7f0a0046;
    public static final int chat_templ1_blue=0x7f0a0047;
    /**
     * Continues the second run at 0x00e0; dialog_btn_text_color further down takes the following
     * id, 0x00e1.
     */
    public static final int chatroom_btn_text_color=0x7f0a00e0;
    public static final int color_bg_wave_edit_grey=0x7f0a0048;
    public static final int color_bg_wave_grey=0x7f0a0049;
    public static final int color_fff=0x7f0a004a;
    public static final int coupons_bg_darkGreen=0x7f0a004b;
    public static final int coupons_bg_grey=0x7f0a004c;
    /**
     * Same string ordering as the bubble colors: coupons_head_color1 at 0x004d is followed by
     * coupons_head_color10 at 0x004e and only then by coupons_head_color2 at 0x004f, and this
     * family has no color0.
     */
    public static final int coupons_head_color1=0x7f0a004d;
    public static final int coupons_head_color10=0x7f0a004e;
    public static final int coupons_head_color2=0x7f0a004f;
    public static final int coupons_head_color3=0x7f0a0050;
    public static final int coupons_head_color4=0x7f0a0051;
    public static final int coupons_head_color5=0x7f0a0052;
    public static final int coupons_head_color6=0x7f0a0053;
    public static final int coupons_head_color7=0x7f0a0054;
    public static final int coupons_head_color8=0x7f0a0055;
    public static final int coupons_head_color9=0x7f0a0056;
    public static final int coupons_textBg_Green=0x7f0a0057;
    public static final int coupons_textColor=0x7f0a0058;
    public static final int cyan=0x7f0a0059;
    public static final int dark_black=0x7f0a005a;
    public static final int defaultBlueColor=0x7f0a005b;
    public static final int default_circle_indicator_fill_color=0x7f0a005c;
    public static final int default_circle_indicator_page_color=0x7f0a005d;
    public static final int default_circle_indicator_stroke_color=0x7f0a005e;
    public static final int default_fill_color=0x7f0a005f;
    public static final int default_overlay_color=0x7f0a0060;
    public static final int default_shadow_color=0x7f0a0061;
    public static final int diable_text=0x7f0a0062;
    /**
     * The first-run neighbors diable_text at 0x0062 and dim_foreground_disabled_material_dark at
     * 0x0063 stay consecutive, because this second-run entry at 0x00e1 takes no id from their run.
     */
    public static final int dialog_btn_text_color=0x7f0a00e1;
    public static final int dim_foreground_disabled_material_dark=0x7f0a0063;
    public static final int dim_foreground_disabled_material_light=0x7f0a0064;
    public static final int dim_foreground_material_dark=0x7f0a0065;
    public static final int dim_foreground_material_light=0x7f0a0066;
    public static final int drawScratchCardGrey=0x7f0a0067;
    public static final int drawScratchCardYellow=0x7f0a0068;
    public static final int feedback_bg=0x7f0a0069;
    public static final int feedback_line=0x7f0a006a;
    public static final int feedback_list_comment=0x7f0a006b;
    public static final int feedback_list_time=0x7f0a006c;
    public static final int feedback_menu_choose=0x7f0a006d;
    public static final int feedback_menu_text=0x7f0a006e;
    public static final int feedback_text=0x7f0a006f;
    public static final int feedback_texthint=0x7f0a0070;
    public static final int foreground_material_dark=0x7f0a0071;
    public static final int foreground_material_light=0x7f0a0072;
    public static final int gray=0x7f0a0073;
    public static final int green=0x7f0a0074;
    public static final int half_black=0x7f0a0075;
    public static final int half_gray=0x7f0a0076;
    public static final int half_transparent=0x7f0a0077;
    public static final int half_white=0x7f0a0078;
    public static final int highlighted_text_material_dark=0x7f0a0079;
    public static final int highlighted_text_material_light=0x7f0a007a;
    public static final int hint_foreground_material_dark=0x7f0a007b;
    public static final int hint_foreground_material_light=0x7f0a007c;
    public static final int image_clicked_bg=0x7f0a007d;
    public static final int left_click_shadow=0x7f0a007e;
    /**
     * Mixed case inside a name also sorts by ASCII: list_TextGrey at 0x007f precedes loginBg at
     * 0x0080 because the comparison is settled at the second letter, where i comes before o.
     */
    public static final int list_TextGrey=0x7f0a007f;
    public static final int loginBg=0x7f0a0080;
    public static final int material_blue_grey_800=0x7f0a0081;
    public static final int material_blue_grey_900=0x7f0a0082;
    public static final int material_blue_grey_950=0x7f0a0083;
    public static final int material_deep_teal_200=0x7f0a0084;
    public static final int material_deep_teal_500=0x7f0a0085;
    public static final int material_grey_100=0x7f0a0086;
    public static final int material_grey_300=0x7f0a0087;
    /**
     * The grey shades sort as strings, so material_grey_50 at 0x0088 comes after material_grey_300
     * at 0x0087 and before material_grey_600 at 0x0089.
     */
    public static final int material_grey_50=0x7f0a0088;
    public static final int material_grey_600=0x7f0a0089;
    public static final int material_grey_800=0x7f0a008a;
    public static final int material_grey_850=0x7f0a008b;
    public static final int material_grey_900=0x7f0a008c;
    public static final int mvibeacon_blue=0x7f0a008d;
    public static final int myscene_item_line_grey=0x7f0a008e;
    public static final int myscene_item_text_grey=0x7f0a008f;
    public static final int newLeftBlackBg=0x7f0a0090;
    public static final int newLeftBlue=0x7f0a0091;
    public static final int newLeftGreyBg=0x7f0a0092;
    public static final int pay_indicator_fill=0x7f0a0093;
    public static final int pay_layout_bg=0x7f0a0094;
    public static final int pay_scence_merchant_info_bg_border=0x7f0a0095;
    public static final int pay_scence_merchant_info_bg_bottom=0x7f0a0096;
    public static final int pay_scence_merchant_info_bg_circle=0x7f0a0097;
    public static final int pay_scence_merchant_info_bg_top=0x7f0a0098;
    public static final int pay_scence_merchant_info_text_prompt=0x7f0a0099;
    public static final int pay_scence_merchant_info_text_shop=0x7f0a009a;
    public static final int pay_scene_basic_info_bg=0x7f0a009b;
    public static final int pay_scene_basic_info_grey_line=0x7f0a009c;
    public static final int pay_scene_basic_info_prompt=0x7f0a009d;
    public static final int pay_scene_basic_info_prompt_bg=0x7f0a009e;
    public static final int pay_scene_basic_info_textcolor=0x7f0a009f;
    public static final int pay_scene_basic_info_texthintcolor=0x7f0a00a0;
    public static final int photo_crop_dim_color=0x7f0a00a1;
    public static final int photo_crop_highlight_color=0x7f0a00a2;
    public static final int popularity_black_color=0x7f0a00a3;
    public static final int popularity_grey=0x7f0a00a4;
    public static final int popularity_line_grey=0x7f0a00a5;
    public static final int popularity_text_black=0x7f0a00a6;
    public static final int popularity_text_blue=0x7f0a00a7;
    public static final int popularity_text_grey=0x7f0a00a8;
    public static final int poster03_caption_Text=0x7f0a00a9;
    public static final int poster_caption_Text=0x7f0a00aa;
    public static final int poster_template04_text_red=0x7f0a00ab;
    public static final int primary_dark_material_dark=0x7f0a00ac;
    public static final int primary_dark_material_light=0x7f0a00ad;
    public static final int primary_material_dark=0x7f0a00ae;
    public static final int primary_material_light=0x7f0a00af;
    public static final int primary_text_default_material_dark=0x7f0a00b0;
    public static final int primary_text_default_material_light=0x7f0a00b1;
    public static final int primary_text_disabled_material_dark=0x7f0a00b2;
    public static final int primary_text_disabled_material_light=0x7f0a00b3;
    public static final int province_line_border=0x7f0a00b4;
    public static final int publish_bg=0x7f0a00b5;
    public static final int publish_info=0x7f0a00b6;
    public static final int purple=0x7f0a00b7;
    public static final int red=0x7f0a00b8;
    public static final int register=0x7f0a00b9;
    public static final int ripple_material_dark=0x7f0a00ba;
    public static final int ripple_material_light=0x7f0a00bb;
    public static final int scene_bg=0x7f0a00bc;
    public static final int scene_blue=0x7f0a00bd;
    public static final int secondary_text_default_material_dark=0x7f0a00be;
    public static final int secondary_text_default_material_light=0x7f0a00bf;
    public static final int secondary_text_disabled_material_dark=0x7f0a00c0;
    public static final int secondary_text_disabled_material_light=0x7f0a00c1;
    public static final int share_BgGrey=0x7f0a00c2;
    public static final int share_TextBlack=0x7f0a00c3;
    public static final int share_TextGrey=0x7f0a00c4;
    public static final int share_hint_TextGrey=0x7f0a00c5;
    public static final int share_seekbar_bg=0x7f0a00c6;
    public static final int share_seekbar_thum=0x7f0a00c7;
    public static final int share_title_TextBlack=0x7f0a00c8;
    public static final int share_title_TextGrey=0x7f0a00c9;
    public static final int solid_black=0x7f0a00ca;
    public static final int switch_thumb_disabled_material_dark=0x7f0a00cb;
    public static final int switch_thumb_disabled_material_light=0x7f0a00cc;
    /**
     * The last two ids of the class, 0x00e2 and 0x00e3, sit between the disabled and normal
     * switch-thumb entries, which keep the consecutive first-run ids 0x00cb to 0x00ce around them.
     */
    public static final int switch_thumb_material_dark=0x7f0a00e2;
    public static final int switch_thumb_material_light=0x7f0a00e3;
    public static final int switch_thumb_normal_material_dark=0x7f0a00cd;
    public static final int switch_thumb_normal_material_light=0x7f0a00ce;
    public static final int tab_background=0x7f0a00cf;
    public static final int transparent=0x7f0a00d0;
    public static final int wechat_edit_bg=0x7f0a00d1;
    public static final int white=0x7f0a00d2;
    /**
     * Holds 0x00d3, the highest first-run id and the one just below the second run's start at
     * 0x00d4, so the two runs together fill one block of low values.
     */
    public static final int yellow=0x7f0a00d3;

    /**
     * A public no-argument constructor exists, but every member is static, so an instance carries
     * no state and ids are read straight from the class.
     */
    public R$color() {
    }
}
