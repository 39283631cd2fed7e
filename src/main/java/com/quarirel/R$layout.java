/*
 * Holds the int identifiers of layout resources: 29 names valued 2130903040 to 2130903068, rising
 * by one in alphabetical order, so activity_read, the eighth entry, is 2130903047. An activity
 * shows a layout through setContentView, and views are built from one through
 * LayoutInflater.inflate.
 */
package com.quarirel;

public final class R$layout {
    public static final int activity_book_catalog = 2130903040;
    public static final int activity_book_info = 2130903041;
    public static final int activity_book_list = 2130903042;
    public static final int activity_book_rank = 2130903043;
    public static final int activity_book_searcher = 2130903044;
    public static final int activity_main = 2130903045;
    public static final int activity_rank_books = 2130903046;
    public static final int activity_read = 2130903047;
    public static final int activity_read_setting = 2130903048;
    public static final int activity_settings = 2130903049;
    public static final int view_alert = 2130903050;
    /**
     * view_auto_read_menu, 2130903051, is a layout. R$menu declares a menu of the same name at
     * 2131230721, and passing one to the other's inflater names the wrong resource type.
     */
    public static final int view_auto_read_menu = 2130903051;
    public static final int view_book_item = 2130903052;
    public static final int view_book_list_item = 2130903053;
    public static final int view_chapter_item = 2130903054;
    public static final int view_font_set = 2130903055;
    public static final int view_list_footer_with_bn = 2130903056;
    public static final int view_loading_fail = 2130903057;
    public static final int view_luminance_set = 2130903058;
    public static final int view_navigationbar = 2130903059;
    public static final int view_progress_set = 2130903060;
    public static final int view_rank_item = 2130903061;
    public static final int view_read_alert_dlg = 2130903062;
    public static final int view_read_menu = 2130903063;
    public static final int view_readbackground_set = 2130903064;
    public static final int view_search_book_item = 2130903065;
    public static final int view_search_history_item = 2130903066;
    public static final int view_searcher_item = 2130903067;
    public static final int view_tab_page = 2130903068;
}
