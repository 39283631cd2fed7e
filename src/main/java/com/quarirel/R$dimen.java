/*
 * Holds the int identifiers of dimension resources: 116 names whose values lie between 2130968576
 * (navbar_height) and 2130968691 (read_bottom_text_size). Each one is a key that Android resolves
 * to a size for the current screen density, for example through Resources.getDimensionPixelSize,
 * which returns pixels. The int itself is never a measurement. The listing is alphabetical while
 * the values follow their own order, so neighbours in the listing are not neighbours in value.
 */
package com.quarirel;

public final class R$dimen {
    public static final int act_header_bn_text_size = 2130968636;
    public static final int activity_comment_show_contentll_padding_bottom = 2130968595;
    public static final int activity_content_left_right_space = 2130968656;
    public static final int activity_content_top_space = 2130968655;
    public static final int activity_header_bn_separater_size = 2130968635;
    public static final int activity_header_bn_width = 2130968633;
    public static final int activity_header_text_size = 2130968626;
    /**
     * activity_horizontal_margin and activity_vertical_margin are separate keys, 2130968660 and
     * 2130968661, so the two margins can resolve to different sizes.
     */
    public static final int activity_horizontal_margin = 2130968660;
    public static final int activity_left_right_large_space = 2130968652;
    public static final int activity_main_tab_height = 2130968624;
    public static final int activity_rank_header_tab_height = 2130968653;
    public static final int activity_vertical_margin = 2130968661;
    public static final int backbutton_margin_left = 2130968644;
    /**
     * big_button_left, big_button_right and big_button_height are 2130968638 to 2130968640, in
     * that order.
     */
    public static final int big_button_height = 2130968640;
    public static final int big_button_left = 2130968638;
    public static final int big_button_right = 2130968639;
    public static final int bn_clear_edit_size = 2130968679;
    public static final int bn_search_width = 2130968680;
    public static final int bn_stoke_size = 2130968591;
    public static final int book_info_btn_height = 2130968637;
    public static final int book_info_common_block_space = 2130968615;
    public static final int book_info_common_padding = 2130968614;
    public static final int book_info_text_btn_height = 2130968616;
    public static final int book_info_text_btn_text_size = 2130968617;
    public static final int book_info_text_size_book_info = 2130968611;
    public static final int book_info_text_size_intro = 2130968613;
    public static final int book_info_text_size_title = 2130968612;
    public static final int bookpost_info_show_paddingleft = 2130968585;
    public static final int bookpost_info_show_paddingright = 2130968586;
    public static final int bookpost_item_left_margin = 2130968582;
    public static final int bookpost_item_right_margin = 2130968583;
    public static final int common_bn_padding_left_right = 2130968625;
    public static final int common_bn_padding_top_bottom = 2130968628;
    public static final int common_bn_text_size = 2130968627;
    public static final int common_shape_corners = 2130968654;
    public static final int customized_edittext_padding_left = 2130968593;
    public static final int divider_height = 2130968657;
    /**
     * edit_search_key_height, bn_clear_edit_size, bn_search_width and the two search_bar_padding
     * entries hold the run 2130968678 to 2130968682, though alphabetical order scatters them
     * across this class.
     */
    public static final int edit_search_key_height = 2130968678;
    public static final int edit_sheet_bn_height = 2130968606;
    public static final int edit_sheet_bn_text_size = 2130968599;
    public static final int edit_sheet_linearlayout_padding = 2130968601;
    public static final int edit_sheet_message_text_size = 2130968607;
    public static final int edit_sheet_same_type_margin = 2130968604;
    public static final int edit_sheet_vg_container_padding_bottom = 2130968600;
    public static final int edit_sheet_vg_container_padding_left_right = 2130968602;
    public static final int edit_sheet_vg_container_padding_top = 2130968603;
    /**
     * edit_sheet_zero_margin holds 2130968605. Whatever the resource resolves to, this constant is
     * only its key.
     */
    public static final int edit_sheet_zero_margin = 2130968605;
    public static final int error_setting_textsize = 2130968641;
    public static final int header_height = 2130968623;
    public static final int img_book_info_cover_height = 2130968610;
    public static final int img_book_info_cover_width = 2130968609;
    public static final int item_book_author_text_size = 2130968672;
    public static final int item_book_name_size = 2130968665;
    public static final int item_common_text_size = 2130968666;
    public static final int item_cover_text_space = 2130968677;
    public static final int item_flag_height = 2130968664;
    public static final int item_flag_width = 2130968663;
    public static final int item_one_line_big_text_size = 2130968670;
    public static final int item_one_line_padding_left = 2130968667;
    public static final int item_one_line_small_text_size = 2130968671;
    public static final int item_one_line_text_size = 2130968669;
    public static final int item_padding_bottom = 2130968676;
    public static final int item_padding_left = 2130968673;
    public static final int item_padding_right = 2130968674;
    /**
     * The four item_padding_ entries are 2130968673 to 2130968676, in the order left, right, top,
     * bottom.
     */
    public static final int item_padding_top = 2130968675;
    public static final int item_rank_padding_top_bottom = 2130968668;
    public static final int line_size = 2130968643;
    public static final int list_item_cover_height = 2130968630;
    public static final int list_item_cover_width = 2130968629;
    public static final int list_margin_top = 2130968631;
    public static final int luminance_set_height = 2130968689;
    /**
     * margin_0dp is itself 2130968662, not zero. Set as a raw pixel margin, it would push a view
     * about two billion pixels away, so it has to go through a dimension lookup first.
     */
    public static final int margin_0dp = 2130968662;
    public static final int menu_height = 2130968618;
    public static final int menu_icon_height = 2130968621;
    public static final int menu_icon_width = 2130968620;
    public static final int menu_read_bg_bn_size = 2130968685;
    public static final int menu_separate = 2130968619;
    public static final int menu_set_seekbar_left_right_bn_height = 2130968690;
    public static final int menu_set_seekbar_left_right_bn_width = 2130968688;
    public static final int menu_text_size = 2130968622;
    public static final int navbar_bn_common_height = 2130968581;
    public static final int navbar_bn_text_size = 2130968580;
    /**
     * The six navbar_ entries take the six lowest values, 2130968576 to 2130968581, with
     * navbar_height first. The listing puts them in a different order, with
     * navbar_bn_common_height first, so value order cannot be read off the declarations.
     */
    public static final int navbar_height = 2130968576;
    public static final int navbar_padding_bottom = 2130968579;
    public static final int navbar_padding_left_right = 2130968578;
    public static final int navbar_title_text_size = 2130968577;
    public static final int navigation_bn_height = 2130968597;
    public static final int navigation_bn_padding_left = 2130968598;
    public static final int navigation_bn_width = 2130968596;
    public static final int normal_text_size = 2130968584;
    public static final int personal_image_size = 2130968651;
    public static final int personal_message_size = 2130968608;
    public static final int personal_text_size = 2130968642;
    public static final int progress_set_height = 2130968687;
    /**
     * read_battery_width and read_battery_height are 2130968683 and 2130968684. After them come
     * menu_read_bg_bn_size, read_bottom_expand_height, progress_set_height, the menu_set_seekbar
     * sizes, luminance_set_height and read_bottom_text_size, which fill the top of the range up to
     * 2130968691.
     */
    public static final int read_battery_height = 2130968684;
    public static final int read_battery_width = 2130968683;
    public static final int read_bottom_expand_height = 2130968686;
    public static final int read_bottom_text_size = 2130968691;
    public static final int reply_item_margin_bottom = 2130968592;
    public static final int search_bar_padding_left_right = 2130968681;
    public static final int search_bar_padding_top_bottom = 2130968682;
    /**
     * The searcher_ entries run from 2130968646 (searcher_top) to 2130968650 (searcher_height) in
     * the order top, bottom, left, right, height, not the listed order.
     */
    public static final int searcher_bottom = 2130968647;
    public static final int searcher_height = 2130968650;
    public static final int searcher_left = 2130968648;
    public static final int searcher_right = 2130968649;
    public static final int searcher_top = 2130968646;
    public static final int seekbar_margin_left_right = 2130968632;
    public static final int shape_corner = 2130968589;
    public static final int shape_corner_new = 2130968590;
    public static final int simple_info_item_height = 2130968658;
    public static final int simple_info_item_text_size = 2130968659;
    public static final int tag_view_margin_left = 2130968645;
    public static final int text_size_header_title = 2130968634;
    public static final int view_comment_replies_paddingleft = 2130968588;
    public static final int view_comment_sub_reply_height = 2130968587;
    public static final int view_height = 2130968594;
}
