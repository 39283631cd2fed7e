/*
 * Holds the int identifiers that name views and menu items: 150 of them, occupying 2131296256
 * (bnBack) to 2131296405 (action_settings). A view is located by passing one to findViewById,
 * which returns null when the current hierarchy holds no view with that id. A menu selection
 * reports its id through MenuItem.getItemId. Values follow their own order rather than the
 * alphabetical listing, so related names such as the progress controls sit together by value while
 * appearing apart here.
 */
package com.quarirel;

public final class R$id {
    /**
     * action_settings is also a name in R$string, where it holds 2131099664. A menu item carrying
     * this id reports 2131296405, the highest value in this class, from getItemId, not the string
     * value.
     */
    public static final int action_settings = 2131296405;
    public static final int activity_book_catalog_loading_fail = 2131296259;
    public static final int activity_rank_classfy = 2131296291;
    public static final int alertMessage = 2131296325;
    public static final int appname = 2131296320;
    public static final int auto_read = 2131296385;
    /**
     * bnSubLuminance, seekBarLuminance and bnAddLuminance are 2131296349, 2131296350 and
     * 2131296351. bn_system_luminance follows at 2131296353, after rightLL at 2131296352.
     */
    public static final int bnAddLuminance = 2131296351;
    /**
     * The progress controls run bnSubProgressLL 2131296361, bnSubProgress 2131296362,
     * seekBarProgress 2131296363, bnAddProgressLL 2131296364 and bnAddProgress 2131296365. Each LL
     * id and its button id are distinct values.
     */
    public static final int bnAddProgress = 2131296365;
    public static final int bnAddProgressLL = 2131296364;
    public static final int bnBack = 2131296256;
    public static final int bnClearEdit = 2131296284;
    public static final int bnFontAdd = 2131296344;
    public static final int bnFontSub = 2131296343;
    public static final int bnInfoTranscoding = 2131296374;
    public static final int bnListfooterBn = 2131296345;
    public static final int bnNavbarLeft = 2131296354;
    public static final int bnNavbarRight = 2131296356;
    public static final int bnReTry = 2131296276;
    /**
     * bnReadBg0 to bnReadBg7 hold the unbroken values 2131296391 to 2131296398, so bnReadBg0 + n
     * gives bnReadBg(n) for n from 0 to 7. The next value, 2131296399, is textBookStatus.
     */
    public static final int bnReadBg0 = 2131296391;
    public static final int bnReadBg1 = 2131296392;
    public static final int bnReadBg2 = 2131296393;
    public static final int bnReadBg3 = 2131296394;
    public static final int bnReadBg4 = 2131296395;
    public static final int bnReadBg5 = 2131296396;
    public static final int bnReadBg6 = 2131296397;
    public static final int bnReadBg7 = 2131296398;
    public static final int bnSearch = 2131296283;
    public static final int bnSubLuminance = 2131296349;
    public static final int bnSubProgress = 2131296362;
    public static final int bnSubProgressLL = 2131296361;
    public static final int bnTabClassify = 2131296287;
    public static final int bnTabHotRank = 2131296286;
    public static final int bnTabRanks = 2131296288;
    public static final int bnTopBack = 2131296313;
    public static final int bn_system_luminance = 2131296353;
    public static final int bookName = 2131296337;
    public static final int btnAddToBookList = 2131296268;
    /**
     * btnAutoReadSlowDown, btnAutoReadSpeedUp and btnAutoReadStop are 2131296330 to 2131296332,
     * directly after speedNumber at 2131296328 and viewAutoReadSetting at 2131296329.
     */
    public static final int btnAutoReadSlowDown = 2131296330;
    public static final int btnAutoReadSpeedUp = 2131296331;
    public static final int btnAutoReadStop = 2131296332;
    public static final int btnDownloadBook = 2131296269;
    /**
     * btnNegative (2131296369) and btnPositive (2131296370) are adjacent, followed by
     * viewTopMenuContainer and viewTopMenu at 2131296371 and 2131296372.
     */
    public static final int btnNegative = 2131296369;
    public static final int btnPositive = 2131296370;
    public static final int btnRead = 2131296267;
    public static final int cache_book_content = 2131296379;
    public static final int checkNew = 2131296321;
    public static final int checkUpdateView = 2131296322;
    public static final int close = 2131296347;
    public static final int currentChapter = 2131296358;
    public static final int day_night_switch_or_luminance_set = 2131296387;
    public static final int editSearchKey = 2131296293;
    public static final int emptyTips = 2131296296;
    public static final int flag_book_update = 2131296336;
    public static final int flipTurnPageSwitch = 2131296314;
    public static final int fontSettingView = 2131296316;
    public static final int frontChapterBn = 2131296357;
    public static final int fullScreenReadSwitch = 2131296315;
    public static final int headerView = 2131296279;
    public static final int iconMenuDayNight = 2131296388;
    /**
     * icon_cache, 2131296380, shares its name with R$drawable.icon_cache (2130837560); a view
     * lookup must use this one.
     */
    public static final int icon_cache = 2131296380;
    public static final int imgBookCover = 2131296262;
    public static final int itemContent = 2131296402;
    public static final int leftButton = 2131296326;
    public static final int listBookChapters = 2131296258;
    public static final int listBooks = 2131296282;
    public static final int listHotBook = 2131296289;
    public static final int listRanks = 2131296290;
    public static final int listSearchKeys = 2131296295;
    public static final int listSearchResult = 2131296297;
    /**
     * menu_book_contents and menu_download also appear in R$string, at 2131099648 and 2131099655.
     * Here they are 2131296377 and 2131296375, and the two sets of values are not interchangeable.
     */
    public static final int menu_book_contents = 2131296377;
    public static final int menu_download = 2131296375;
    public static final int menu_progress = 2131296378;
    public static final int menu_read_bg = 2131296386;
    public static final int menu_read_setting = 2131296390;
    public static final int menu_rotate_screen = 2131296382;
    public static final int menu_screen_icon = 2131296383;
    public static final int menu_screen_text = 2131296384;
    public static final int navBar = 2131296260;
    public static final int navigationTitle = 2131296355;
    public static final int nextChapterBn = 2131296359;
    public static final int open = 2131296348;
    public static final int radioGroupBookRankTab = 2131296285;
    public static final int readError = 2131296373;
    public static final int rightButton = 2131296327;
    public static final int rightLL = 2131296352;
    /**
     * rootView, 2131296277, is an ordinary declared id, unrelated to View.getRootView.
     * findViewById with it finds only a view that carries this id.
     */
    public static final int rootView = 2131296277;
    public static final int search_bar_view = 2131296292;
    public static final int search_view = 2131296280;
    public static final int searcherList = 2131296299;
    public static final int searcherListView = 2131296298;
    public static final int seekBarLuminance = 2131296350;
    public static final int seekBarProgress = 2131296363;
    public static final int settingBack = 2131296319;
    public static final int setting_view = 2131296278;
    public static final int showLL = 2131296323;
    public static final int speedNumber = 2131296328;
    public static final int stateLL = 2131296346;
    public static final int tab_icon = 2131296403;
    public static final int tab_text = 2131296404;
    public static final int textAuthor = 2131296263;
    public static final int textBookAuthor = 2131296334;
    public static final int textBookIntroduction = 2131296273;
    public static final int textBookName = 2131296333;
    public static final int textBookReadStatus = 2131296338;
    public static final int textBookState = 2131296266;
    public static final int textBookStatus = 2131296399;
    public static final int textBookSummary = 2131296335;
    public static final int textBookUpdateStatus = 2131296339;
    public static final int textCahceBookContent = 2131296381;
    public static final int textChapterName = 2131296340;
    public static final int textClassify = 2131296264;
    public static final int textContent = 2131296368;
    public static final int textEmptyListTip = 2131296281;
    public static final int textEmptyView = 2131296312;
    public static final int textFont = 2131296342;
    public static final int textHeader = 2131296257;
    public static final int textHistory = 2131296401;
    public static final int textIndex = 2131296400;
    public static final int textLastUpdateChapter = 2131296272;
    public static final int textLastUpdateTitle = 2131296271;
    public static final int textMenuDayNight = 2131296389;
    /**
     * viewReadContentContainer 2131296300, viewPhoneBattery 2131296301, textPhoneTime 2131296302
     * and textReadStatus 2131296303 are consecutive.
     */
    public static final int textPhoneTime = 2131296302;
    public static final int textProgress = 2131296360;
    public static final int textRankBookNames = 2131296367;
    public static final int textRankName = 2131296366;
    public static final int textReadCatalog = 2131296274;
    public static final int textReadStatus = 2131296303;
    public static final int textSearchResultCount = 2131296294;
    public static final int textTitle = 2131296324;
    /**
     * textView (2131296311) and textView2 (2131296317) are separate ids; similar names do not make
     * them refer to the same view.
     */
    public static final int textView = 2131296311;
    public static final int textView2 = 2131296317;
    public static final int textWordNumber = 2131296265;
    /**
     * viewAutoReadMenu and viewReadMenu are 2131296304 and 2131296305. They are followed by
     * viewFontSet, viewLuminanceSet, viewProgressSet and viewBgSet at 2131296306 to 2131296309.
     */
    public static final int viewAutoReadMenu = 2131296304;
    public static final int viewAutoReadSetting = 2131296329;
    public static final int viewBgSet = 2131296309;
    public static final int viewBookInfo = 2131296261;
    public static final int viewFontSet = 2131296306;
    public static final int viewInfoTranscoding = 2131296310;
    public static final int viewLoadFail = 2131296275;
    public static final int viewLuminanceSet = 2131296307;
    public static final int viewMainMenu = 2131296376;
    public static final int viewPhoneBattery = 2131296301;
    public static final int viewProgressSet = 2131296308;
    public static final int viewReadContentContainer = 2131296300;
    public static final int viewReadMenu = 2131296305;
    public static final int viewTopMenu = 2131296372;
    public static final int viewTopMenuContainer = 2131296371;
    public static final int view_chapter_item_text_cache = 2131296341;
    public static final int viewgroupLastUpdate = 2131296270;
    public static final int yyxqLayout = 2131296318;
}
