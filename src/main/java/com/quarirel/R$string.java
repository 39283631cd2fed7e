/*
 * Holds the int identifiers of string resources: 39 names valued 2131099648 to 2131099686. Text is
 * obtained through Context.getString or TextView.setText(int); the int itself never contains the
 * characters.
 */
package com.quarirel;

public final class R$string {
    public static final int action_settings = 2131099664;
    public static final int app_comment = 2131099677;
    public static final int app_name = 2131099665;
    public static final int bn_text_add_to_book_list = 2131099667;
    public static final int bn_text_back = 2131099679;
    public static final int bn_text_book_catalog = 2131099668;
    public static final int bn_text_download = 2131099669;
    public static final int bn_text_read_now = 2131099666;
    public static final int book_info = 2131099675;
    public static final int book_list_edit = 2131099676;
    public static final int book_share = 2131099678;
    public static final int end_book = 2131099673;
    public static final int hot = 2131099672;
    public static final int introduction = 2131099670;
    public static final int last_update = 2131099671;
    public static final int menu_bg = 2131099652;
    /**
     * menu_bn_read_bg_0 to menu_bn_read_bg_7 are unbroken at 2131099656 to 2131099663, so
     * menu_bn_read_bg_0 + n gives the nth one for n from 0 to 7. n = 8 reaches action_settings at
     * 2131099664.
     */
    public static final int menu_bn_read_bg_0 = 2131099656;
    public static final int menu_bn_read_bg_1 = 2131099657;
    public static final int menu_bn_read_bg_2 = 2131099658;
    public static final int menu_bn_read_bg_3 = 2131099659;
    public static final int menu_bn_read_bg_4 = 2131099660;
    public static final int menu_bn_read_bg_5 = 2131099661;
    public static final int menu_bn_read_bg_6 = 2131099662;
    public static final int menu_bn_read_bg_7 = 2131099663;
    public static final int menu_book_contents = 2131099648;
    public static final int menu_download = 2131099655;
    public static final int menu_exit = 2131099654;
    public static final int menu_font = 2131099653;
    public static final int menu_luminance = 2131099651;
    public static final int menu_progress = 2131099649;
    public static final int menu_rotate_screen = 2131099650;
    public static final int new_book = 2131099674;
    /**
     * The soft_update_ names and soft_updating occupy 2131099680 to 2131099686 in the order no,
     * title, info, updatebtn, later, updating, cancel.
     */
    public static final int soft_update_cancel = 2131099686;
    public static final int soft_update_info = 2131099682;
    public static final int soft_update_later = 2131099684;
    public static final int soft_update_no = 2131099680;
    public static final int soft_update_title = 2131099681;
    public static final int soft_update_updatebtn = 2131099683;
    public static final int soft_updating = 2131099685;
}
