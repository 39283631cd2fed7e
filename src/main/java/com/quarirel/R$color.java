/*
 * Holds the int identifiers of color resources: 58 names with the consecutive values 2131034112 to
 * 2131034169, in an order unrelated to the alphabetical listing. A value here is a lookup key, not
 * an ARGB color. It must be resolved, for example through Resources.getColor, before it can paint
 * anything.
 */
package com.quarirel;

public final class R$color {
    public static final int activity_background = 2131034134;
    public static final int activity_header = 2131034137;
    public static final int activity_header_text_color = 2131034163;
    public static final int activity_rank_header_tab_bg = 2131034167;
    public static final int backGround = 2131034147;
    /**
     * black is 2131034151 and white is 2131034150. Used directly as a color int, neither would
     * give black or white.
     */
    public static final int black = 2131034151;
    public static final int black_10 = 2131034156;
    public static final int black_30 = 2131034152;
    public static final int black_40 = 2131034153;
    public static final int black_50 = 2131034154;
    public static final int black_70 = 2131034157;
    public static final int black_90 = 2131034158;
    public static final int bn_green = 2131034148;
    public static final int book_club_info_list_bg_pressed = 2131034141;
    public static final int book_club_info_vote_view_bg = 2131034145;
    public static final int book_info_text_btn_color = 2131034131;
    public static final int book_info_text_color = 2131034133;
    public static final int book_info_title_color = 2131034132;
    public static final int book_list_item_pressed_color = 2131034165;
    public static final int bookpost_content_color = 2131034115;
    public static final int chapter_read_button_bg = 2131034139;
    public static final int chapter_read_button_bg_pressed = 2131034140;
    /**
     * color_1 through color_8 hold the consecutive identifiers 2131034117 to 2131034124, so
     * color_1 + n reaches color_(n+1) only for n from 0 to 7.
     */
    public static final int color_1 = 2131034117;
    public static final int color_2 = 2131034118;
    public static final int color_3 = 2131034119;
    public static final int color_4 = 2131034120;
    public static final int color_5 = 2131034121;
    public static final int color_6 = 2131034122;
    public static final int color_7 = 2131034123;
    public static final int color_8 = 2131034124;
    public static final int color_main_red = 2131034113;
    public static final int comment_text = 2131034138;
    public static final int common_bn_text_color = 2131034164;
    public static final int common_info_text_color = 2131034166;
    public static final int common_list_books_bg = 2131034162;
    public static final int divider_bg = 2131034114;
    public static final int divider_color = 2131034168;
    public static final int divider_color_dark = 2131034169;
    public static final int edit_sheet_linearlayout_color = 2131034125;
    public static final int gray_c8 = 2131034142;
    public static final int import_bn_not_pressed = 2131034146;
    public static final int import_bn_pressed = 2131034144;
    public static final int item_book_name_color = 2131034129;
    public static final int item_common_text_color = 2131034130;
    public static final int jump_bn_pressed = 2131034143;
    public static final int main_bg = 2131034116;
    public static final int menu_text_color = 2131034161;
    public static final int navbar_title_text_color = 2131034112;
    public static final int personal_message_color = 2131034149;
    /**
     * R$drawable also declares radiobutton_bg, as 2130837599. Both are plain ints, so passing this
     * one where a drawable is expected compiles but names a different resource.
     */
    public static final int radiobutton_bg = 2131034135;
    public static final int radiobutton_pressed_bg = 2131034136;
    /**
     * setting_btn_common and setting_btn_pressed are adjacent values, 2131034159 and 2131034160,
     * and nothing in this class ties them together beyond that order.
     */
    public static final int setting_btn_common = 2131034159;
    public static final int setting_btn_pressed = 2131034160;
    public static final int tab_flag_normal = 2131034128;
    public static final int tab_selected_color = 2131034126;
    public static final int tab_selected_color_new = 2131034127;
    public static final int white = 2131034150;
    public static final int white_50 = 2131034155;
}
