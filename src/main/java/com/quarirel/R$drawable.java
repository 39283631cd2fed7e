/*
 * Holds the int identifiers of drawable resources: 167 names valued 2130837504 to 2130837670. The
 * values rise by exactly one per declaration in alphabetical order, so an entry's value is
 * 2130837504 plus its position counted from zero. For example, ic_launcher, 53 entries after
 * auto_read_button_bg, is 2130837557. A drawable is obtained by passing one of these values to a
 * lookup such as Resources.getDrawable or ImageView.setImageResource.
 */
package com.quarirel;

public final class R$drawable {
    /**
     * auto_read_button_bg, auto_read_button_bg_selector and auto_read_button_pressed_bg are three
     * separate resources at 2130837504 to 2130837506, and each must be looked up by its own
     * constant.
     */
    public static final int auto_read_button_bg = 2130837504;
    public static final int auto_read_button_bg_selector = 2130837505;
    public static final int auto_read_button_pressed_bg = 2130837506;
    public static final int auto_read_number_bg = 2130837507;
    public static final int auto_reader = 2130837508;
    public static final int bar_icon_back_selector = 2130837509;
    public static final int bn_act_header_bn_pressed_bg = 2130837510;
    public static final int bn_act_header_selector = 2130837511;
    public static final int bn_arrow_left_downbtn = 2130837512;
    public static final int bn_arrow_leftbtn = 2130837513;
    public static final int bn_arrow_right_downbtn = 2130837514;
    public static final int bn_arrow_rightbtn = 2130837515;
    /**
     * bn_clear_edit (2130837516) and bn_clear_edit_new (2130837517) are separate images. So are
     * bn_search_ima and its _blue and _gray variants, at 2130837519 to 2130837521.
     */
    public static final int bn_clear_edit = 2130837516;
    public static final int bn_clear_edit_new = 2130837517;
    public static final int bn_common_menu_selector = 2130837518;
    public static final int bn_search_ima = 2130837519;
    public static final int bn_search_ima_blue = 2130837520;
    public static final int bn_search_ima_gray = 2130837521;
    public static final int book_author = 2130837522;
    public static final int book_cover_bg = 2130837523;
    public static final int book_info_return_list = 2130837524;
    public static final int book_info_text_btn = 2130837525;
    /**
     * book_item_update_flag, book_item_update_flag2 and book_item_update_flag3 are separate images
     * at 2130837526 to 2130837528. update_flag, further down at 2130837660, is another one.
     */
    public static final int book_item_update_flag = 2130837526;
    public static final int book_item_update_flag2 = 2130837527;
    public static final int book_item_update_flag3 = 2130837528;
    public static final int book_list_item_selector = 2130837529;
    /**
     * The btn_font_down_ and btn_font_up_ groups each have disable, nor, press and selector
     * variants, at 2130837530 to 2130837533 and 2130837534 to 2130837537. Because of this spacing,
     * btn_font_up_X equals btn_font_down_X plus 4 for each variant.
     */
    public static final int btn_font_down_disable = 2130837530;
    public static final int btn_font_down_nor = 2130837531;
    public static final int btn_font_down_press = 2130837532;
    public static final int btn_font_down_selector = 2130837533;
    public static final int btn_font_up_disable = 2130837534;
    public static final int btn_font_up_nor = 2130837535;
    public static final int btn_font_up_press = 2130837536;
    public static final int btn_font_up_selector = 2130837537;
    public static final int btn_style_focus = 2130837538;
    public static final int btn_style_nor = 2130837539;
    public static final int button_register_bg = 2130837540;
    public static final int button_register_pressed = 2130837541;
    public static final int classfy_layout_shape = 2130837542;
    public static final int classfy_layout_shape_pressed = 2130837543;
    public static final int classfy_text_shape = 2130837544;
    public static final int classfy_text_shape_pressed = 2130837545;
    public static final int common_bn_bg = 2130837546;
    public static final int common_bn_bg_pressed = 2130837547;
    public static final int common_bn_bg_selector = 2130837548;
    public static final int common_toggle_button_seletor = 2130837549;
    public static final int content_auto_read_day = 2130837550;
    public static final int content_auto_read_night = 2130837551;
    public static final int custom_button = 2130837552;
    public static final int default_menu_bg = 2130837553;
    public static final int flag_right_arrow_selector = 2130837554;
    public static final int free_try_read = 2130837555;
    public static final int free_try_read_pressed = 2130837556;
    public static final int ic_launcher = 2130837557;
    public static final int icon_auto_read = 2130837558;
    public static final int icon_background = 2130837559;
    /**
     * icon_cache here is 2130837560, while R$id declares an icon_cache of 2131296380. Both are
     * ints, so swapping them compiles, but the drawable lookup would receive a view id.
     */
    public static final int icon_cache = 2130837560;
    public static final int icon_catalog = 2130837561;
    public static final int icon_light = 2130837562;
    public static final int icon_progress = 2130837563;
    public static final int icon_screen_h = 2130837564;
    public static final int icon_screen_v = 2130837565;
    public static final int icon_settings = 2130837566;
    public static final int ima_search_new = 2130837567;
    public static final int ima_searcher_bg = 2130837568;
    public static final int import_gotoparent_bg_selector = 2130837569;
    public static final int info_ranscoding = 2130837570;
    public static final int input_bg = 2130837571;
    public static final int input_bg_gray = 2130837572;
    public static final int input_bg_pressed = 2130837573;
    public static final int menu_bn_close = 2130837574;
    public static final int menu_bn_open = 2130837575;
    public static final int menu_bn_progress_l_selector = 2130837576;
    public static final int menu_bn_progress_r_selector = 2130837577;
    public static final int menu_bn_right_normal = 2130837578;
    public static final int menu_bn_right_pressed = 2130837579;
    public static final int menu_icon_bg = 2130837580;
    /**
     * The menu_icon_ entries fill 2130837581 to 2130837596, one per name, from
     * menu_icon_book_contents to menu_icon_share.
     */
    public static final int menu_icon_book_contents = 2130837581;
    public static final int menu_icon_day = 2130837582;
    public static final int menu_icon_down_load = 2130837583;
    public static final int menu_icon_exit = 2130837584;
    public static final int menu_icon_font = 2130837585;
    public static final int menu_icon_good = 2130837586;
    public static final int menu_icon_landscape = 2130837587;
    public static final int menu_icon_light = 2130837588;
    public static final int menu_icon_lightbig = 2130837589;
    public static final int menu_icon_luminance = 2130837590;
    public static final int menu_icon_portrait = 2130837591;
    public static final int menu_icon_progress = 2130837592;
    public static final int menu_icon_read_setting = 2130837593;
    public static final int menu_icon_report = 2130837594;
    public static final int menu_icon_rotate_screen = 2130837595;
    public static final int menu_icon_share = 2130837596;
    public static final int menu_read_bg_bn_bg_selector = 2130837597;
    public static final int opinion_report = 2130837598;
    public static final int radiobutton_bg = 2130837599;
    public static final int radiobutton_bg_selector = 2130837600;
    /**
     * read_alert_negative_ and read_alert_positive_ each have a _pressed and a _selector entry, at
     * 2130837602 to 2130837605, directly after read_alert_dlg_bg at 2130837601.
     */
    public static final int read_alert_dlg_bg = 2130837601;
    public static final int read_alert_negative_pressed = 2130837602;
    public static final int read_alert_negative_selector = 2130837603;
    public static final int read_alert_positive_pressed = 2130837604;
    public static final int read_alert_positive_selector = 2130837605;
    public static final int read_back = 2130837606;
    /**
     * The read_bg_ images exist only for 0 and 3 to 7, so their values 2130837607 to 2130837612
     * have no gaps and read_bg_3 is read_bg_0 plus 1. Computing read_bg_N as read_bg_0 + N lands
     * on the wrong image, and for N = 7 it gives 2130837614, which is read_bg_btn_1.
     */
    public static final int read_bg_0 = 2130837607;
    public static final int read_bg_3 = 2130837608;
    public static final int read_bg_4 = 2130837609;
    public static final int read_bg_5 = 2130837610;
    public static final int read_bg_6 = 2130837611;
    public static final int read_bg_7 = 2130837612;
    /**
     * read_bg_btn_0 to read_bg_btn_7 are unbroken at 2130837613 to 2130837620, so read_bg_btn_0 +
     * n gives read_bg_btn_n for n from 0 to 7. n = 8 reaches read_bg_btn_selected at 2130837621.
     */
    public static final int read_bg_btn_0 = 2130837613;
    public static final int read_bg_btn_1 = 2130837614;
    public static final int read_bg_btn_2 = 2130837615;
    public static final int read_bg_btn_3 = 2130837616;
    public static final int read_bg_btn_4 = 2130837617;
    public static final int read_bg_btn_5 = 2130837618;
    public static final int read_bg_btn_6 = 2130837619;
    public static final int read_bg_btn_7 = 2130837620;
    public static final int read_bg_btn_selected = 2130837621;
    public static final int read_error = 2130837622;
    public static final int recommend_new_booklist = 2130837623;
    public static final int recommendinfo_report = 2130837624;
    public static final int right_arrow = 2130837625;
    public static final int right_arrow_pressed = 2130837626;
    public static final int search_bar_bg = 2130837627;
    public static final int search_viewgroup_bg = 2130837628;
    public static final int searcher_bn_bg = 2130837629;
    public static final int searcher_edit_bg = 2130837630;
    public static final int searcher_edittext_bg = 2130837631;
    public static final int seekbar_style = 2130837632;
    /**
     * setting, setting2, settings, settings2 and settings3 are five distinct resources at
     * 2130837633 to 2130837637, and settting_btn_selector is a sixth at 2130837638. None of these
     * similar names share a value.
     */
    public static final int setting = 2130837633;
    public static final int setting2 = 2130837634;
    public static final int settings = 2130837635;
    public static final int settings2 = 2130837636;
    public static final int settings3 = 2130837637;
    public static final int settting_btn_selector = 2130837638;
    public static final int shadow_bottom = 2130837639;
    public static final int shadow_top = 2130837640;
    /**
     * Each tab_icon_ name comes as a triple of base, _pressed and _selector in three consecutive
     * values. The six triples (ad, book_list, bookclub, ranks, recommend, search) cover 2130837641
     * to 2130837658; for tab_icon_search they are 2130837656, 2130837657 and 2130837658.
     */
    public static final int tab_icon_ad = 2130837641;
    public static final int tab_icon_ad_pressed = 2130837642;
    public static final int tab_icon_ad_selector = 2130837643;
    public static final int tab_icon_book_list = 2130837644;
    public static final int tab_icon_book_list_pressed = 2130837645;
    public static final int tab_icon_book_list_selector = 2130837646;
    public static final int tab_icon_bookclub = 2130837647;
    public static final int tab_icon_bookclub_pressed = 2130837648;
    public static final int tab_icon_bookclub_selector = 2130837649;
    public static final int tab_icon_ranks = 2130837650;
    public static final int tab_icon_ranks_pressed = 2130837651;
    public static final int tab_icon_ranks_selector = 2130837652;
    public static final int tab_icon_recommend = 2130837653;
    public static final int tab_icon_recommend_pressed = 2130837654;
    public static final int tab_icon_recommend_selector = 2130837655;
    public static final int tab_icon_search = 2130837656;
    public static final int tab_icon_search_pressed = 2130837657;
    public static final int tab_icon_search_selector = 2130837658;
    public static final int thumb_selector = 2130837659;
    public static final int update_flag = 2130837660;
    /**
     * The six view_ad_app_list_ names occupy 2130837661 to 2130837666 in listing order.
     */
    public static final int view_ad_app_list_alert_button = 2130837661;
    public static final int view_ad_app_list_alert_button_install = 2130837662;
    public static final int view_ad_app_list_alert_button_install_bg = 2130837663;
    public static final int view_ad_app_list_alert_button_install_pressed_bg = 2130837664;
    public static final int view_ad_app_list_button_bg = 2130837665;
    public static final int view_ad_app_list_button_pressed_bg = 2130837666;
    public static final int view_alert_gray_coner_bg = 2130837667;
    /**
     * yyxq_back, yyxq_close and yyxq_open are the last three values, 2130837668 to 2130837670.
     */
    public static final int yyxq_back = 2130837668;
    public static final int yyxq_close = 2130837669;
    public static final int yyxq_open = 2130837670;
}
