/*
 * Holds 1058 named integer constants and no behaviour. Every member is a public static final int,
 * apart from a private constructor that closes the class. Values start at 0x7f090000 for ALT and
 * rise by one per entry to 0x7f090421 for zero_corner_chip, following the names in character-code
 * order. Capitals therefore come before lower case, digits compare as text rather than as numbers,
 * and an underscore sorts after capitals but before lower-case letters. There is no shared mutable
 * state and no required call order; other code only reads the fields by name.
 */
package com.video.editor.effect.cut;

/**
 * The class is final and has only static members, so callers use it as a namespace, as in
 * R$id.ALT. Each field is a compile-time constant, so javac copies the number itself into every
 * class that mentions it. A class compiled against these values keeps the old numbers until it is
 * rebuilt, even after an entry here is renumbered.
 */
public final class R$id {
  /**
   * First entry, at offset 0 from the shared 0x7f090000 base. Subtracting this value from any
   * other field gives that field's position in the table. For example, fill at 0x7f090167 minus
   * 0x7f090000 leaves 0x167, which is 359, so fill is the 360th entry.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Like every entry here, its value has 0x7f as its top byte, which is below 0x80, so it is a
   * positive int. The lowest value in the table is 0x7f090000, so no field equals 0 or -1, and no
   * field can collide with either of those numbers used as a marker.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * This field, like all the others, is a constant expression, so it may be used as a case label
   * in a switch. The values rise strictly from entry to entry, so no two fields share a number.
   * Any set of these names can therefore be listed as cases without causing a duplicate-label
   * compile error.
   */
  public static final int CTRL = 0x7f090003;

  /**
   * Differs from the lower-case fill further down only by letter case, yet the two hold different
   * numbers: 0x7f090004 here against 0x7f090167 there. Using one in place of the other still
   * compiles, so such a swap shows up only as a wrong id at run time.
   */
  public static final int FILL = 0x7f090004;

  public static final int FUNCTION = 0x7f090005;

  public static final int META = 0x7f090006;

  public static final int NO_DEBUG = 0x7f090007;

  public static final int SHIFT = 0x7f090008;

  public static final int SHOW_ALL = 0x7f090009;

  public static final int SHOW_PATH = 0x7f09000a;

  public static final int SHOW_PROGRESS = 0x7f09000b;

  public static final int STROKE = 0x7f09000c;

  public static final int SYM = 0x7f09000d;

  public static final int TOP_END = 0x7f09000e;

  /**
   * Last of the sixteen all-capital names, at offset 0x0f. The next entry switches to lower case
   * at 0x10, because every upper-case letter has a smaller character code than any lower-case one,
   * so the whole capital block sorts ahead.
   */
  public static final int TOP_START = 0x7f09000f;

  /**
   * Opens the lower-case run at offset 0x10. The underscore after the leading a sorts before every
   * lower-case letter, so the four names starting with a_ take 0x10 to 0x13, ahead of accelerate
   * at 0x14.
   */
  public static final int a_audio_progress = 0x7f090010;

  public static final int a_btn_next = 0x7f090011;

  public static final int a_item_pan = 0x7f090012;

  public static final int a_item_s_i = 0x7f090013;

  /**
   * Sorts ahead of the accessibility block because, after the shared letters acce, l comes before
   * s. It sits at offset 0x14, and the single action_clickable_span entry at 0x15 separates it
   * from the numbered run.
   */
  public static final int accelerate = 0x7f090014;

  public static final int accessibility_action_clickable_span = 0x7f090015;

  /**
   * Start of a 32-entry run, from offset 0x16 to 0x35, whose numeric suffixes are ordered as text,
   * not as numbers. Suffixes _0 and _1 take 0x16 and 0x17, then _10 through _19 fill 0x18 to 0x21
   * before _2 lands at 0x22. Adding a suffix to the _0 value therefore gives the right field only
   * for suffixes 0 and 1. For example, _0 plus 2 yields 0x7f090018, which is _10, not _2.
   */
  public static final int accessibility_custom_action_0 = 0x7f090016;

  public static final int accessibility_custom_action_1 = 0x7f090017;

  public static final int accessibility_custom_action_10 = 0x7f090018;

  public static final int accessibility_custom_action_11 = 0x7f090019;

  public static final int accessibility_custom_action_12 = 0x7f09001a;

  public static final int accessibility_custom_action_13 = 0x7f09001b;

  public static final int accessibility_custom_action_14 = 0x7f09001c;

  public static final int accessibility_custom_action_15 = 0x7f09001d;

  public static final int accessibility_custom_action_16 = 0x7f09001e;

  public static final int accessibility_custom_action_17 = 0x7f09001f;

  public static final int accessibility_custom_action_18 = 0x7f090020;

  public static final int accessibility_custom_action_19 = 0x7f090021;

  /**
   * Sits at offset 0x22, only after the ten two-digit names that begin with 1. It is immediately
   * followed by _20, because the shorter text _2 is a prefix of _20, and a prefix always sorts
   * before any longer name that starts with it.
   */
  public static final int accessibility_custom_action_2 = 0x7f090022;

  public static final int accessibility_custom_action_20 = 0x7f090023;

  public static final int accessibility_custom_action_21 = 0x7f090024;

  public static final int accessibility_custom_action_22 = 0x7f090025;

  public static final int accessibility_custom_action_23 = 0x7f090026;

  public static final int accessibility_custom_action_24 = 0x7f090027;

  public static final int accessibility_custom_action_25 = 0x7f090028;

  public static final int accessibility_custom_action_26 = 0x7f090029;

  public static final int accessibility_custom_action_27 = 0x7f09002a;

  public static final int accessibility_custom_action_28 = 0x7f09002b;

  public static final int accessibility_custom_action_29 = 0x7f09002c;

  /**
   * Suffix _3 takes offset 0x2d. Only _30 and _31 share this prefix, so single digits resume just
   * three slots later with _4 at 0x30.
   */
  public static final int accessibility_custom_action_3 = 0x7f09002d;

  public static final int accessibility_custom_action_30 = 0x7f09002e;

  public static final int accessibility_custom_action_31 = 0x7f09002f;

  /**
   * Suffixes _4 through _9 have no two-digit followers in this run. They therefore sit one after
   * another from 0x30 to 0x35, each exactly one above the last.
   */
  public static final int accessibility_custom_action_4 = 0x7f090030;

  public static final int accessibility_custom_action_5 = 0x7f090031;

  public static final int accessibility_custom_action_6 = 0x7f090032;

  public static final int accessibility_custom_action_7 = 0x7f090033;

  public static final int accessibility_custom_action_8 = 0x7f090034;

  /**
   * Closes the numbered run. Offset 0x35 minus 0x16, plus one, gives 0x20, matching the 32 names
   * _0 through _31. The ordering rule of the earlier block still holds, so _9 is the highest value
   * even though _31 is the largest number.
   */
  public static final int accessibility_custom_action_9 = 0x7f090035;

  /**
   * Sorts before action_bar at 0x39 because the capital D has a smaller code than the underscore.
   * As a result, the three camel-case action names fill 0x36 to 0x38 ahead of every name that
   * starts with action_.
   */
  public static final int actionDown = 0x7f090036;

  public static final int actionDownUp = 0x7f090037;

  public static final int actionUp = 0x7f090038;

  /**
   * The names starting with action_ run from 0x39 to 0x4a. Plain actions at 0x4b follows them,
   * because after the shared text action the underscore sorts before the letter s.
   */
  public static final int action_bar = 0x7f090039;

  public static final int action_bar_activity_content = 0x7f09003a;

  public static final int action_bar_container = 0x7f09003b;

  public static final int action_bar_root = 0x7f09003c;

  public static final int action_bar_spinner = 0x7f09003d;

  public static final int action_bar_subtitle = 0x7f09003e;

  public static final int action_bar_title = 0x7f09003f;

  public static final int action_container = 0x7f090040;

  public static final int action_context_bar = 0x7f090041;

  public static final int action_divider = 0x7f090042;

  public static final int action_image = 0x7f090043;

  public static final int action_menu_divider = 0x7f090044;

  public static final int action_menu_presenter = 0x7f090045;

  public static final int action_mode_bar = 0x7f090046;

  public static final int action_mode_bar_stub = 0x7f090047;

  public static final int action_mode_close_button = 0x7f090048;

  public static final int action_share = 0x7f090049;

  public static final int action_text = 0x7f09004a;

  public static final int actions = 0x7f09004b;

  public static final int activity_chooser_view_content = 0x7f09004c;

  /**
   * First of seventeen names starting with ad_, from 0x4d to 0x5d, a span of 0x11. The name add at
   * 0x5e follows them, because the underscore's code is lower than that of d.
   */
  public static final int ad_advertiser = 0x7f09004d;

  public static final int ad_app_icon = 0x7f09004e;

  public static final int ad_banner = 0x7f09004f;

  public static final int ad_body = 0x7f090050;

  public static final int ad_call_to_action = 0x7f090051;

  public static final int ad_choices_container = 0x7f090052;

  public static final int ad_close = 0x7f090053;

  public static final int ad_container = 0x7f090054;

  public static final int ad_control_button = 0x7f090055;

  public static final int ad_controls_view = 0x7f090056;

  public static final int ad_headline = 0x7f090057;

  public static final int ad_media = 0x7f090058;

  public static final int ad_notification_view = 0x7f090059;

  public static final int ad_presenter_view = 0x7f09005a;

  public static final int ad_price = 0x7f09005b;

  public static final int ad_stars = 0x7f09005c;

  public static final int ad_store = 0x7f09005d;

  /**
   * Follows the ad_ group directly at offset 0x5e. The names adjust_height and adjust_width come
   * next at 0x5f and 0x60, ordered by h before w.
   */
  public static final int add = 0x7f09005e;

  public static final int adjust_height = 0x7f09005f;

  public static final int adjust_width = 0x7f090060;

  public static final int admob_view = 0x7f090061;

  public static final int alertTitle = 0x7f090062;

  public static final int aligned = 0x7f090063;

  public static final int all = 0x7f090064;

  public static final int allStates = 0x7f090065;

  public static final int always = 0x7f090066;

  public static final int animateToEnd = 0x7f090067;

  public static final int animateToStart = 0x7f090068;

  public static final int antiClockwise = 0x7f090069;

  public static final int anticipate = 0x7f09006a;

  public static final int arc = 0x7f09006b;

  public static final int asConfigured = 0x7f09006c;

  public static final int async = 0x7f09006d;

  public static final int auto = 0x7f09006e;

  public static final int autoComplete = 0x7f09006f;

  public static final int autoCompleteToEnd = 0x7f090070;

  public static final int autoCompleteToStart = 0x7f090071;

  /**
   * The short names b_b_l and b_indi lead the b block at 0x72 and 0x73, for the same
   * underscore-before-letters reason as the a_ names. They come ahead of back_btn at 0x74. Between
   * themselves, the second b precedes i.
   */
  public static final int b_b_l = 0x7f090072;

  public static final int b_indi = 0x7f090073;

  public static final int back_btn = 0x7f090074;

  public static final int background = 0x7f090075;

  public static final int banner_ad_view_container = 0x7f090076;

  public static final int banner_container = 0x7f090077;

  public static final int banner_control_button = 0x7f090078;

  public static final int banner_control_view = 0x7f090079;

  public static final int banner_label = 0x7f09007a;

  public static final int barrier = 0x7f09007b;

  public static final int base_list = 0x7f09007c;

  public static final int base_none = 0x7f09007d;

  public static final int base_view = 0x7f09007e;

  public static final int baseline = 0x7f09007f;

  public static final int basic_bottom_line = 0x7f090080;

  public static final int basic_color = 0x7f090081;

  public static final int basic_color_layout = 0x7f090082;

  public static final int basic_shadow = 0x7f090083;

  public static final int basic_shadow_layout = 0x7f090084;

  public static final int basic_stoke = 0x7f090085;

  public static final int basic_stoke_layout = 0x7f090086;

  public static final int basic_top_line = 0x7f090087;

  public static final int beginOnFirstDraw = 0x7f090088;

  public static final int beginning = 0x7f090089;

  public static final int bestChoice = 0x7f09008a;

  public static final int bgImgView = 0x7f09008b;

  public static final int bg_icon_image = 0x7f09008c;

  public static final int bg_layout = 0x7f09008d;

  public static final int bg_list = 0x7f09008e;

  public static final int bg_seekbar_layout = 0x7f09008f;

  public static final int big_ad = 0x7f090090;

  public static final int blocking = 0x7f090091;

  public static final int body = 0x7f090092;

  /**
   * The names bottom, bottomBar and bottom_bar take 0x93, 0x94 and 0x95. The bare name is a prefix
   * of both others, so it comes first, and the capital B sorts before the underscore. bottomBar
   * and bottom_bar are separate fields with separate values, so the spelling a caller picks
   * decides which id it gets.
   */
  public static final int bottom = 0x7f090093;

  public static final int bottomBar = 0x7f090094;

  public static final int bottom_bar = 0x7f090095;

  public static final int bottom_basic = 0x7f090096;

  public static final int bottom_bg_image = 0x7f090097;

  public static final int bottom_bubble = 0x7f090098;

  public static final int bottom_emoji = 0x7f090099;

  public static final int bottom_finish = 0x7f09009a;

  public static final int bottom_key = 0x7f09009b;

  public static final int bottom_space = 0x7f09009c;

  public static final int bottom_typeface = 0x7f09009d;

  /**
   * The name bounce at 0x9e is a prefix of the next three, so it leads them. bounceBoth, bounceEnd
   * and bounceStart then take 0x9f to 0xa1 in B, E, S order.
   */
  public static final int bounce = 0x7f09009e;

  public static final int bounceBoth = 0x7f09009f;

  public static final int bounceEnd = 0x7f0900a0;

  public static final int bounceStart = 0x7f0900a1;

  public static final int browser_actions_header_text = 0x7f0900a2;

  public static final int browser_actions_menu_item_icon = 0x7f0900a3;

  public static final int browser_actions_menu_item_text = 0x7f0900a4;

  public static final int browser_actions_menu_items = 0x7f0900a5;

  public static final int browser_actions_menu_view = 0x7f0900a6;

  public static final int btn_cancel = 0x7f0900a7;

  public static final int btn_collage_back = 0x7f0900a8;

  public static final int btn_download = 0x7f0900a9;

  public static final int btn_edit = 0x7f0900aa;

  public static final int btn_gallery = 0x7f0900ab;

  public static final int btn_gallery_camera = 0x7f0900ac;

  public static final int btn_gallery_native = 0x7f0900ad;

  public static final int btn_next = 0x7f0900ae;

  public static final int buttonPanel = 0x7f0900af;

  /**
   * The capital S inside this name does not affect its place next to button_bottom_shadow at 0xb1.
   * The two names already differ at the a against o that follows button_b, so the name's position
   * is settled before the letter case matters.
   */
  public static final int button_basic_Stroke = 0x7f0900b0;

  /**
   * Each shadow direction here has a plain name and an _img variant, and the _img variant always
   * sits one value above its plain name. For example, button_bottom_shadow is 0x7f0900b1 and
   * button_bottom_shadow_img is 0x7f0900b2.
   */
  public static final int button_bottom_shadow = 0x7f0900b1;

  public static final int button_bottom_shadow_img = 0x7f0900b2;

  public static final int button_left_bottom_shadow = 0x7f0900b3;

  public static final int button_left_bottom_shadow_img = 0x7f0900b4;

  public static final int button_left_top_shadow = 0x7f0900b5;

  public static final int button_left_top_shadow_img = 0x7f0900b6;

  public static final int button_right_bottom_shadow = 0x7f0900b7;

  public static final int button_right_bottom_shadow_img = 0x7f0900b8;

  public static final int button_right_top_shadow = 0x7f0900b9;

  public static final int button_right_top_shadow_img = 0x7f0900ba;

  public static final int button_top_shadow = 0x7f0900bb;

  public static final int button_top_shadow_img = 0x7f0900bc;

  public static final int button_underline_dashed = 0x7f0900bd;

  public static final int button_underline_double = 0x7f0900be;

  public static final int button_underline_single = 0x7f0900bf;

  /**
   * Leads the c names at 0xc0, ahead of cache_measures at 0xc1, because the underscore sorts
   * before lower-case letters. The b block ends one value earlier, with button_underline_single at
   * 0xbf.
   */
  public static final int c_n_i = 0x7f0900c0;

  public static final int cache_measures = 0x7f0900c1;

  public static final int callMeasure = 0x7f0900c2;

  /**
   * The names cancel_btn and cancel_button are nearly identical and have adjacent values, 0xc3 and
   * 0xc4. After the shared cancel_bt, n precedes u, so cancel_btn comes first. A comparison
   * against one of them never matches the value of the other.
   */
  public static final int cancel_btn = 0x7f0900c3;

  public static final int cancel_button = 0x7f0900c4;

  /**
   * Takes 0xc5, ahead of card__des at 0xc6, because the capital V (code 86) sorts below the
   * underscore (code 95). The remaining card_ names then follow from 0xc7 to 0xcb.
   */
  public static final int cardView2 = 0x7f0900c5;

  public static final int card__des = 0x7f0900c6;

  public static final int card_btn = 0x7f0900c7;

  public static final int card_icon = 0x7f0900c8;

  public static final int card_image = 0x7f0900c9;

  public static final int card_label = 0x7f0900ca;

  public static final int card_name = 0x7f0900cb;

  public static final int carryVelocity = 0x7f0900cc;

  public static final int cc_ii = 0x7f0900cd;

  public static final int center = 0x7f0900ce;

  public static final int center_horizontal = 0x7f0900cf;

  public static final int center_line = 0x7f0900d0;

  public static final int center_vertical = 0x7f0900d1;

  public static final int chain = 0x7f0900d2;

  public static final int chain2 = 0x7f0900d3;

  public static final int chains = 0x7f0900d4;

  public static final int checkImg = 0x7f0900d5;

  public static final int checkbox = 0x7f0900d6;

  public static final int checked = 0x7f0900d7;

  public static final int chip = 0x7f0900d8;

  public static final int chip1 = 0x7f0900d9;

  public static final int chip2 = 0x7f0900da;

  public static final int chip3 = 0x7f0900db;

  public static final int chip_group = 0x7f0900dc;

  public static final int chronometer = 0x7f0900dd;

  public static final int circle_center = 0x7f0900de;

  public static final int clear_text = 0x7f0900df;

  public static final int clip_cancel = 0x7f0900e0;

  public static final int clip_horizontal = 0x7f0900e1;

  public static final int clip_range = 0x7f0900e2;

  public static final int clip_seekbar = 0x7f0900e3;

  public static final int clip_sure = 0x7f0900e4;

  public static final int clip_vertical = 0x7f0900e5;

  public static final int clockwise = 0x7f0900e6;

  public static final int closeImgView = 0x7f0900e7;

  public static final int closest = 0x7f0900e8;

  public static final int collapseActionView = 0x7f0900e9;

  public static final int color_gallery_view = 0x7f0900ea;

  public static final int color_grid = 0x7f0900eb;

  public static final int color_splash_add_imgview = 0x7f0900ec;

  public static final int color_splash_add_txtview = 0x7f0900ed;

  public static final int color_splash_back = 0x7f0900ee;

  public static final int color_splash_moveControl = 0x7f0900ef;

  public static final int color_splash_moveControl_txtview = 0x7f0900f0;

  public static final int color_splash_ok = 0x7f0900f1;

  public static final int color_splash_sub_imgview = 0x7f0900f2;

  public static final int color_splash_sub_txtview = 0x7f0900f3;

  public static final int color_splash_toolbar = 0x7f0900f4;

  public static final int color_splash_view = 0x7f0900f5;

  /**
   * Like the cancel pair, confirm_btn and confirm_button take adjacent values, 0xf6 and 0xf7. Each
   * is distinct, so a lookup or comparison must use the exact spelling.
   */
  public static final int confirm_btn = 0x7f0900f6;

  public static final int confirm_button = 0x7f0900f7;

  public static final int constraint = 0x7f0900f8;

  public static final int container = 0x7f0900f9;

  public static final int content = 0x7f0900fa;

  public static final int contentPanel = 0x7f0900fb;

  public static final int contiguous = 0x7f0900fc;

  public static final int continuousVelocity = 0x7f0900fd;

  public static final int coordinator = 0x7f0900fe;

  public static final int cos = 0x7f0900ff;

  public static final int countTxtView = 0x7f090100;

  public static final int counterclockwise = 0x7f090101;

  public static final int cover_img = 0x7f090102;

  public static final int cover_ll = 0x7f090103;

  public static final int cropListView = 0x7f090104;

  public static final int crop_back = 0x7f090105;

  public static final int crop_parent = 0x7f090106;

  public static final int crop_sure = 0x7f090107;

  public static final int crop_surface = 0x7f090108;

  public static final int cta = 0x7f090109;

  public static final int currentState = 0x7f09010a;

  public static final int custom = 0x7f09010b;

  public static final int customPanel = 0x7f09010c;

  /**
   * The names cut, cutBtn and cutImgView take 0x10d, 0x10e and 0x10f. The bare name comes first as
   * a prefix, then capital B before capital I.
   */
  public static final int cut = 0x7f09010d;

  public static final int cutBtn = 0x7f09010e;

  public static final int cutImgView = 0x7f09010f;

  /**
   * The names d_d_no and d_d_yes open the d block at 0x110 and 0x111. The entries d_text_msg,
   * d_text_title and d_title_bg follow, because d precedes t in the second segment.
   */
  public static final int d_d_no = 0x7f090110;

  public static final int d_d_yes = 0x7f090111;

  public static final int d_text_msg = 0x7f090112;

  public static final int d_text_title = 0x7f090113;

  public static final int d_title_bg = 0x7f090114;

  public static final int dark = 0x7f090115;

  public static final int date_picker_actions = 0x7f090116;

  public static final int decelerate = 0x7f090117;

  public static final int decelerateAndComplete = 0x7f090118;

  public static final int decor_content_parent = 0x7f090119;

  public static final int default_activity_button = 0x7f09011a;

  public static final int deltaRelative = 0x7f09011b;

  public static final int dependency_ordering = 0x7f09011c;

  public static final int des_container = 0x7f09011d;

  public static final int design_bottom_sheet = 0x7f09011e;

  public static final int design_menu_item_action_area = 0x7f09011f;

  public static final int design_menu_item_action_area_stub = 0x7f090120;

  public static final int design_menu_item_text = 0x7f090121;

  public static final int design_navigation_view = 0x7f090122;

  public static final int detailImageView = 0x7f090123;

  public static final int dialog_button = 0x7f090124;

  public static final int dialog_loading_view = 0x7f090125;

  public static final int dimensions = 0x7f090126;

  /**
   * The names dirNameTxtView and dirRecyclerView take 0x127 and 0x128, ahead of direct at 0x129.
   * Any capital sorts before the lower-case e at the same position.
   */
  public static final int dirNameTxtView = 0x7f090127;

  public static final int dirRecyclerView = 0x7f090128;

  public static final int direct = 0x7f090129;

  public static final int disableHome = 0x7f09012a;

  public static final int disableIntraAutoTransition = 0x7f09012b;

  public static final int disablePostScroll = 0x7f09012c;

  public static final int disableScroll = 0x7f09012d;

  public static final int disjoint = 0x7f09012e;

  public static final int down_arrow = 0x7f09012f;

  public static final int down_progree = 0x7f090130;

  public static final int download_progressBar = 0x7f090131;

  public static final int downloaded_i_delete = 0x7f090132;

  public static final int downloaded_i_icon = 0x7f090133;

  public static final int downloaded_i_name = 0x7f090134;

  public static final int draft_back = 0x7f090135;

  public static final int draft_d_indicator = 0x7f090136;

  public static final int draft_list = 0x7f090137;

  public static final int draft_tab = 0x7f090138;

  public static final int dragAnticlockwise = 0x7f090139;

  public static final int dragClockwise = 0x7f09013a;

  public static final int dragDown = 0x7f09013b;

  public static final int dragEnd = 0x7f09013c;

  public static final int dragLeft = 0x7f09013d;

  public static final int dragRight = 0x7f09013e;

  public static final int dragStart = 0x7f09013f;

  public static final int dragUp = 0x7f090140;

  public static final int dropdown_menu = 0x7f090141;

  public static final int durationTxtView = 0x7f090142;

  public static final int easeIn = 0x7f090143;

  public static final int easeInOut = 0x7f090144;

  public static final int easeOut = 0x7f090145;

  public static final int east = 0x7f090146;

  public static final int editText1 = 0x7f090147;

  public static final int edit_layout = 0x7f090148;

  public static final int edit_query = 0x7f090149;

  public static final int effectRecyclerView = 0x7f09014a;

  public static final int effectTopbarRecyclerView = 0x7f09014b;

  public static final int effect_cancel = 0x7f09014c;

  public static final int effect_cover = 0x7f09014d;

  public static final int effect_img = 0x7f09014e;

  public static final int effect_list_img = 0x7f09014f;

  public static final int effect_list_tab = 0x7f090150;

  public static final int effect_list_v = 0x7f090151;

  public static final int effect_list_vp = 0x7f090152;

  public static final int effect_name = 0x7f090153;

  public static final int effect_op_p = 0x7f090154;

  public static final int effect_redo = 0x7f090155;

  public static final int effect_sure = 0x7f090156;

  public static final int effect_undo = 0x7f090157;

  public static final int elastic = 0x7f090158;

  public static final int emojiGridView = 0x7f090159;

  public static final int emoji_list_layout = 0x7f09015a;

  public static final int end = 0x7f09015b;

  public static final int endToStart = 0x7f09015c;

  public static final int enterAlways = 0x7f09015d;

  public static final int enterAlwaysCollapsed = 0x7f09015e;

  public static final int exitUntilCollapsed = 0x7f09015f;

  public static final int expand_activities_button = 0x7f090160;

  public static final int expanded_menu = 0x7f090161;

  public static final int fade = 0x7f090162;

  public static final int fake_status_bar = 0x7f090163;

  public static final int fb_header = 0x7f090164;

  public static final int fb_image = 0x7f090165;

  public static final int feffect_preview = 0x7f090166;

  /**
   * Lower-case partner of FILL at 0x04. The names fill_horizontal and fill_vertical follow at
   * 0x168 and 0x169. Only then does filled come, at 0x16a, because after the shared fill the
   * underscore sorts ahead of e.
   */
  public static final int fill = 0x7f090167;

  public static final int fill_horizontal = 0x7f090168;

  public static final int fill_vertical = 0x7f090169;

  public static final int filled = 0x7f09016a;

  public static final int filter_cancel = 0x7f09016b;

  public static final int filter_img = 0x7f09016c;

  public static final int filter_img_card = 0x7f09016d;

  public static final int filter_list = 0x7f09016e;

  public static final int filter_sure = 0x7f09016f;

  public static final int filter_txt = 0x7f090170;

  public static final int fitToContents = 0x7f090171;

  public static final int fixed = 0x7f090172;

  public static final int fl_adplaceholder = 0x7f090173;

  public static final int flip = 0x7f090174;

  public static final int floating = 0x7f090175;

  public static final int font_list = 0x7f090176;

  public static final int font_name1 = 0x7f090177;

  public static final int font_name2 = 0x7f090178;

  public static final int forever = 0x7f090179;

  public static final int fragment_container_view_tag = 0x7f09017a;

  public static final int frame_container = 0x7f09017b;

  public static final int frost = 0x7f09017c;

  public static final int fun_new_indi = 0x7f09017d;

  public static final int gallery = 0x7f09017e;

  public static final int gallery_ad = 0x7f09017f;

  public static final int gallery_back = 0x7f090180;

  public static final int gallery_bottom_bar = 0x7f090181;

  public static final int gallery_delete = 0x7f090182;

  public static final int gallery_next = 0x7f090183;

  public static final int gallery_num = 0x7f090184;

  public static final int gallery_pager = 0x7f090185;

  public static final int gallery_recycler_view = 0x7f090186;

  public static final int gallery_tab = 0x7f090187;

  public static final int ghost_view = 0x7f090188;

  public static final int ghost_view_holder = 0x7f090189;

  public static final int gifView = 0x7f09018a;

  public static final int gif_g_name = 0x7f09018b;

  public static final int gif_i_icon = 0x7f09018c;

  public static final int gif_item_download = 0x7f09018d;

  public static final int gif_item_download_pg = 0x7f09018e;

  public static final int gif_list = 0x7f09018f;

  public static final int gif_mask = 0x7f090190;

  public static final int gift_bg = 0x7f090191;

  public static final int gift_bg_card = 0x7f090192;

  public static final int gift_btn = 0x7f090193;

  public static final int gift_btn_ad = 0x7f090194;

  public static final int gift_btn_text = 0x7f090195;

  public static final int gift_count_down = 0x7f090196;

  public static final int gift_img = 0x7f090197;

  public static final int gift_img_card = 0x7f090198;

  public static final int gift_mask_bg = 0x7f090199;

  public static final int gift_mask_btn = 0x7f09019a;

  public static final int gift_title = 0x7f09019b;

  public static final int gl_parent = 0x7f09019c;

  public static final int glide_custom_view_target_tag = 0x7f09019d;

  public static final int gone = 0x7f09019e;

  public static final int graph = 0x7f09019f;

  public static final int graph_wrap = 0x7f0901a0;

  public static final int grid = 0x7f0901a1;

  public static final int group_divider = 0x7f0901a2;

  public static final int grouping = 0x7f0901a3;

  public static final int groups = 0x7f0901a4;

  public static final int guideline = 0x7f0901a5;

  public static final int header_title = 0x7f0901a6;

  public static final int headline = 0x7f0901a7;

  public static final int hideable = 0x7f0901a8;

  public static final int home = 0x7f0901a9;

  public static final int homeAsUp = 0x7f0901aa;

  public static final int home_main_func = 0x7f0901ab;

  public static final int home_title = 0x7f0901ac;

  public static final int honorRequest = 0x7f0901ad;

  public static final int horizontal_only = 0x7f0901ae;

  public static final int icon = 0x7f0901af;

  public static final int icon_group = 0x7f0901b0;

  public static final int icon_only = 0x7f0901b1;

  public static final int ifRoom = 0x7f0901b2;

  public static final int ignore = 0x7f0901b3;

  public static final int ignoreRequest = 0x7f0901b4;

  public static final int iii_1 = 0x7f0901b5;

  public static final int image = 0x7f0901b6;

  /**
   * A digit in a name says nothing about the value's distance from the base name. imageView2 is
   * one above imageView at 0x1b8, while imageView6 is four above it at 0x1bb.
   */
  public static final int imageView = 0x7f0901b7;

  public static final int imageView2 = 0x7f0901b8;

  public static final int imageView3 = 0x7f0901b9;

  public static final int imageView4 = 0x7f0901ba;

  public static final int imageView6 = 0x7f0901bb;

  public static final int imageView7 = 0x7f0901bc;

  public static final int image_basic = 0x7f0901bd;

  public static final int image_bg_image = 0x7f0901be;

  public static final int image_bubble = 0x7f0901bf;

  public static final int image_emoji = 0x7f0901c0;

  public static final int image_finish = 0x7f0901c1;

  public static final int image_key = 0x7f0901c2;

  public static final int image_panel = 0x7f0901c3;

  public static final int image_typeface = 0x7f0901c4;

  public static final int imagebgGridView = 0x7f0901c5;

  public static final int imagebg_list_layout = 0x7f0901c6;

  public static final int imgView = 0x7f0901c7;

  public static final int img_text_basic_color = 0x7f0901c8;

  public static final int img_text_basic_shadow = 0x7f0901c9;

  public static final int img_text_basic_stoke = 0x7f0901ca;

  public static final int img_text_image_bg = 0x7f0901cb;

  public static final int immediateStop = 0x7f0901cc;

  public static final int included = 0x7f0901cd;

  public static final int indicator = 0x7f0901ce;

  public static final int info = 0x7f0901cf;

  public static final int inner_parent_layout = 0x7f0901d0;

  public static final int insta_text_view = 0x7f0901d1;

  public static final int interstitial_control_button = 0x7f0901d2;

  public static final int interstitial_control_view = 0x7f0901d3;

  public static final int invisible = 0x7f0901d4;

  public static final int inward = 0x7f0901d5;

  public static final int italic = 0x7f0901d6;

  /**
   * The names item1 to item4 take 0x1d7 to 0x1da, ahead of item_bg at 0x1db. Digits, with codes 48
   * to 57, sort below the underscore at 95.
   */
  public static final int item1 = 0x7f0901d7;

  public static final int item2 = 0x7f0901d8;

  public static final int item3 = 0x7f0901d9;

  public static final int item4 = 0x7f0901da;

  public static final int item_bg = 0x7f0901db;

  public static final int item_crop_view = 0x7f0901dc;

  public static final int item_delete = 0x7f0901dd;

  public static final int item_s_d = 0x7f0901de;

  public static final int item_s_iv = 0x7f0901df;

  public static final int item_s_v = 0x7f0901e0;

  public static final int item_touch_helper_previous_elevation = 0x7f0901e1;

  public static final int iv_next = 0x7f0901e2;

  public static final int iv_rate_close = 0x7f0901e3;

  public static final int iv_star_1 = 0x7f0901e4;

  public static final int iv_star_2 = 0x7f0901e5;

  public static final int iv_star_3 = 0x7f0901e6;

  public static final int iv_star_4 = 0x7f0901e7;

  public static final int iv_star_5 = 0x7f0901e8;

  public static final int jumpToEnd = 0x7f0901e9;

  public static final int jumpToStart = 0x7f0901ea;

  public static final int labeled = 0x7f0901eb;

  public static final int layout = 0x7f0901ec;

  public static final int layout_selected = 0x7f0901ed;

  public static final int left = 0x7f0901ee;

  public static final int leftToRight = 0x7f0901ef;

  public static final int legacy = 0x7f0901f0;

  public static final int light = 0x7f0901f1;

  public static final int light_view = 0x7f0901f2;

  public static final int line1 = 0x7f0901f3;

  public static final int line3 = 0x7f0901f4;

  /**
   * The names linear, linearLayout, linearLayout1 and linear_layout sit at 0x1f5 to 0x1f8. They
   * show the prefix rule, then the digit-after-prefix rule, then capital L before the underscore.
   * The camel-case and underscore spellings are two different ids.
   */
  public static final int linear = 0x7f0901f5;

  public static final int linearLayout = 0x7f0901f6;

  public static final int linearLayout1 = 0x7f0901f7;

  public static final int linear_layout = 0x7f0901f8;

  public static final int listMode = 0x7f0901f9;

  public static final int listView = 0x7f0901fa;

  public static final int list_item = 0x7f0901fb;

  public static final int list_layout = 0x7f0901fc;

  public static final int ll_img = 0x7f0901fd;

  public static final int ly_bottomad_container = 0x7f0901fe;

  public static final int ly_cover = 0x7f0901ff;

  public static final int ly_root = 0x7f090200;

  public static final int ly_share_icon = 0x7f090201;

  public static final int ly_spiral_container = 0x7f090202;

  public static final int m_clip_a = 0x7f090203;

  public static final int m_item_pan = 0x7f090204;

  public static final int m_l_back_btn = 0x7f090205;

  public static final int m_volume_seekbar = 0x7f090206;

  public static final int ma_item_progress = 0x7f090207;

  public static final int ma_item_s_i = 0x7f090208;

  public static final int ma_music_play = 0x7f090209;

  public static final int ma_music_progress = 0x7f09020a;

  public static final int ma_txt_apply = 0x7f09020b;

  public static final int main = 0x7f09020c;

  public static final int main_bg = 0x7f09020d;

  public static final int main_current_ms = 0x7f09020e;

  public static final int main_func_icon = 0x7f09020f;

  public static final int main_func_name = 0x7f090210;

  public static final int main_total_ms = 0x7f090211;

  public static final int maksView = 0x7f090212;

  public static final int maskImgView = 0x7f090213;

  public static final int maskTextView = 0x7f090214;

  public static final int masked = 0x7f090215;

  public static final int match_constraint = 0x7f090216;

  public static final int match_parent = 0x7f090217;

  public static final int material_clock_display = 0x7f090218;

  public static final int material_clock_face = 0x7f090219;

  public static final int material_clock_hand = 0x7f09021a;

  public static final int material_clock_period_am_button = 0x7f09021b;

  public static final int material_clock_period_pm_button = 0x7f09021c;

  public static final int material_clock_period_toggle = 0x7f09021d;

  public static final int material_downloaded_back = 0x7f09021e;

  public static final int material_downloaded_tl = 0x7f09021f;

  public static final int material_downloaded_vp = 0x7f090220;

  public static final int material_hour_text_input = 0x7f090221;

  public static final int material_hour_tv = 0x7f090222;

  public static final int material_label = 0x7f090223;

  public static final int material_minute_text_input = 0x7f090224;

  public static final int material_minute_tv = 0x7f090225;

  public static final int material_textinput_timepicker = 0x7f090226;

  public static final int material_timepicker_cancel_button = 0x7f090227;

  public static final int material_timepicker_container = 0x7f090228;

  public static final int material_timepicker_edit_text = 0x7f090229;

  public static final int material_timepicker_mode_button = 0x7f09022a;

  public static final int material_timepicker_ok_button = 0x7f09022b;

  public static final int material_timepicker_view = 0x7f09022c;

  public static final int material_value_index = 0x7f09022d;

  public static final int media_picker_delete_all = 0x7f09022e;

  public static final int media_picker_next_btn = 0x7f09022f;

  public static final int media_picker_sel_textView = 0x7f090230;

  public static final int media_picker_text_container = 0x7f090231;

  public static final int media_view = 0x7f090232;

  public static final int menu = 0x7f090233;

  public static final int menu_a = 0x7f090234;

  public static final int menu_b = 0x7f090235;

  public static final int menu_bg = 0x7f090236;

  public static final int menu_layout = 0x7f090237;

  public static final int menu_left = 0x7f090238;

  public static final int menu_menu = 0x7f090239;

  public static final int menu_right = 0x7f09023a;

  public static final int menu_ta = 0x7f09023b;

  public static final int menu_tb = 0x7f09023c;

  public static final int menu_view = 0x7f09023d;

  public static final int message = 0x7f09023e;

  public static final int middle = 0x7f09023f;

  public static final int mini = 0x7f090240;

  public static final int month_grid = 0x7f090241;

  public static final int month_navigation_bar = 0x7f090242;

  public static final int month_navigation_fragment_toggle = 0x7f090243;

  public static final int month_navigation_next = 0x7f090244;

  public static final int month_navigation_previous = 0x7f090245;

  public static final int month_title = 0x7f090246;

  public static final int motion_base = 0x7f090247;

  public static final int mrec_ad_view_container = 0x7f090248;

  public static final int mrec_control_button = 0x7f090249;

  public static final int mrec_control_view = 0x7f09024a;

  /**
   * First of 23 names starting with mtrl_, from 0x24b to 0x261. After the last of them, mtv_info
   * follows at 0x262, because r sorts before v.
   */
  public static final int mtrl_anchor_parent = 0x7f09024b;

  public static final int mtrl_calendar_day_selector_frame = 0x7f09024c;

  public static final int mtrl_calendar_days_of_week = 0x7f09024d;

  public static final int mtrl_calendar_frame = 0x7f09024e;

  public static final int mtrl_calendar_main_pane = 0x7f09024f;

  public static final int mtrl_calendar_months = 0x7f090250;

  public static final int mtrl_calendar_selection_frame = 0x7f090251;

  public static final int mtrl_calendar_text_input_frame = 0x7f090252;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090253;

  public static final int mtrl_card_checked_layer_id = 0x7f090254;

  public static final int mtrl_child_content_container = 0x7f090255;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090256;

  public static final int mtrl_motion_snapshot_view = 0x7f090257;

  public static final int mtrl_picker_fullscreen = 0x7f090258;

  public static final int mtrl_picker_header = 0x7f090259;

  public static final int mtrl_picker_header_selection_text = 0x7f09025a;

  public static final int mtrl_picker_header_title_and_selection = 0x7f09025b;

  public static final int mtrl_picker_header_toggle = 0x7f09025c;

  public static final int mtrl_picker_text_input_date = 0x7f09025d;

  public static final int mtrl_picker_text_input_range_end = 0x7f09025e;

  public static final int mtrl_picker_text_input_range_start = 0x7f09025f;

  public static final int mtrl_picker_title_text = 0x7f090260;

  public static final int mtrl_view_tag_bottom_padding = 0x7f090261;

  public static final int mtv_info = 0x7f090262;

  public static final int mtv_title = 0x7f090263;

  public static final int multiply = 0x7f090264;

  public static final int musicLayout = 0x7f090265;

  public static final int music_adjust_v = 0x7f090266;

  public static final int music_cancel = 0x7f090267;

  public static final int music_delete = 0x7f090268;

  public static final int music_e_cancel = 0x7f090269;

  public static final int music_e_sure = 0x7f09026a;

  public static final int music_g_icon = 0x7f09026b;

  public static final int music_g_name = 0x7f09026c;

  public static final int music_img = 0x7f09026d;

  public static final int music_l_r = 0x7f09026e;

  public static final int music_list_v = 0x7f09026f;

  public static final int music_local_list = 0x7f090270;

  public static final int music_none = 0x7f090271;

  public static final int music_pager = 0x7f090272;

  public static final int music_sure = 0x7f090273;

  public static final int music_tab = 0x7f090274;

  public static final int music_txt = 0x7f090275;

  public static final int native_ad_body = 0x7f090276;

  public static final int native_ad_call_to_action = 0x7f090277;

  public static final int native_ad_content_linear_layout = 0x7f090278;

  public static final int native_ad_icon = 0x7f090279;

  public static final int native_ad_media = 0x7f09027a;

  public static final int native_ad_social_context = 0x7f09027b;

  public static final int native_ad_sponsored_label = 0x7f09027c;

  public static final int native_ad_title = 0x7f09027d;

  public static final int native_ad_view = 0x7f09027e;

  public static final int native_body_text_view = 0x7f09027f;

  public static final int native_cta = 0x7f090280;

  public static final int native_cta_button = 0x7f090281;

  public static final int native_icon = 0x7f090282;

  public static final int native_icon_and_text_layout = 0x7f090283;

  public static final int native_icon_image = 0x7f090284;

  public static final int native_icon_image_view = 0x7f090285;

  public static final int native_icon_view = 0x7f090286;

  public static final int native_leader_icon_and_text_layout = 0x7f090287;

  public static final int native_main_image = 0x7f090288;

  public static final int native_media_content_view = 0x7f090289;

  public static final int native_media_view = 0x7f09028a;

  public static final int native_outer_view = 0x7f09028b;

  public static final int native_privacy_information_icon_image = 0x7f09028c;

  public static final int native_privacy_information_icon_layout = 0x7f09028d;

  public static final int native_sponsored_text_view = 0x7f09028e;

  public static final int native_text = 0x7f09028f;

  public static final int native_title = 0x7f090290;

  public static final int native_title_text_view = 0x7f090291;

  public static final int navigation_bar_item_icon_view = 0x7f090292;

  public static final int navigation_bar_item_labels_group = 0x7f090293;

  public static final int navigation_bar_item_large_label_view = 0x7f090294;

  public static final int navigation_bar_item_small_label_view = 0x7f090295;

  public static final int navigation_header_container = 0x7f090296;

  public static final int never = 0x7f090297;

  public static final int neverCompleteToEnd = 0x7f090298;

  public static final int neverCompleteToStart = 0x7f090299;

  public static final int next_btn = 0x7f09029a;

  public static final int noScroll = 0x7f09029b;

  public static final int noState = 0x7f09029c;

  /**
   * The names none, normal and north take 0x29d to 0x29f. After the shared no, n precedes r, and
   * then m in normal precedes t in north.
   */
  public static final int none = 0x7f09029d;

  public static final int normal = 0x7f09029e;

  public static final int north = 0x7f09029f;

  public static final int notification_background = 0x7f0902a0;

  public static final int notification_main_column = 0x7f0902a1;

  public static final int notification_main_column_container = 0x7f0902a2;

  public static final int num_selected = 0x7f0902a3;

  public static final int off = 0x7f0902a4;

  public static final int on = 0x7f0902a5;

  public static final int onInterceptTouchReturnSwipe = 0x7f0902a6;

  public static final int op_crop = 0x7f0902a7;

  public static final int open_btn = 0x7f0902a8;

  public static final int options_view = 0x7f0902a9;

  public static final int original_sound = 0x7f0902aa;

  public static final int outline = 0x7f0902ab;

  public static final int outputImgView = 0x7f0902ac;

  public static final int outward = 0x7f0902ad;

  public static final int overshoot = 0x7f0902ae;

  public static final int p_z = 0x7f0902af;

  public static final int packed = 0x7f0902b0;

  public static final int pager = 0x7f0902b1;

  public static final int parallax = 0x7f0902b2;

  public static final int parent = 0x7f0902b3;

  public static final int parentPanel = 0x7f0902b4;

  public static final int parentRelative = 0x7f0902b5;

  public static final int parent_matrix = 0x7f0902b6;

  public static final int password_toggle = 0x7f0902b7;

  public static final int path = 0x7f0902b8;

  public static final int pathRelative = 0x7f0902b9;

  public static final int peekHeight = 0x7f0902ba;

  public static final int percent = 0x7f0902bb;

  public static final int pin = 0x7f0902bc;

  public static final int play_bth_home = 0x7f0902bd;

  public static final int pointer = 0x7f0902be;

  public static final int pointerView = 0x7f0902bf;

  public static final int position = 0x7f0902c0;

  public static final int postLayout = 0x7f0902c1;

  public static final int pp_d_indicator = 0x7f0902c2;

  public static final int previewImgView = 0x7f0902c3;

  public static final int preview_p = 0x7f0902c4;

  public static final int primary = 0x7f0902c5;

  public static final int problemEt = 0x7f0902c6;

  public static final int problemRg = 0x7f0902c7;

  public static final int problemTxt = 0x7f0902c8;

  public static final int progress = 0x7f0902c9;

  /**
   * The names progressBar1 at 0x2ca and progress_bar_1 at 0x2cc are separated by progressContainer
   * at 0x2cb. Capital B sorts before capital C, which sorts before the underscore. Despite the
   * similar spelling, these are unrelated values.
   */
  public static final int progressBar1 = 0x7f0902ca;

  public static final int progressContainer = 0x7f0902cb;

  public static final int progress_bar_1 = 0x7f0902cc;

  public static final int progress_bar_dl = 0x7f0902cd;

  public static final int progress_circular = 0x7f0902ce;

  public static final int progress_horizontal = 0x7f0902cf;

  public static final int prompt_imageview = 0x7f0902d0;

  public static final int q_t_e = 0x7f0902d1;

  public static final int quality_four = 0x7f0902d2;

  public static final int quality_one = 0x7f0902d3;

  public static final int quality_three = 0x7f0902d4;

  public static final int quality_two = 0x7f0902d5;

  public static final int radio = 0x7f0902d6;

  public static final int radioBtn1 = 0x7f0902d7;

  public static final int radioBtn2 = 0x7f0902d8;

  public static final int radioBtn3 = 0x7f0902d9;

  public static final int rate_btn = 0x7f0902da;

  public static final int rate_hand = 0x7f0902db;

  public static final int rate_hand_arrow = 0x7f0902dc;

  public static final int rate_icon = 0x7f0902dd;

  public static final int rate_msg = 0x7f0902de;

  public static final int rate_title = 0x7f0902df;

  public static final int rating_bar = 0x7f0902e0;

  public static final int ratio = 0x7f0902e1;

  public static final int record_btn = 0x7f0902e2;

  public static final int record_preview = 0x7f0902e3;

  public static final int record_sure = 0x7f0902e4;

  public static final int record_video_music = 0x7f0902e5;

  public static final int rectangles = 0x7f0902e6;

  public static final int recycler_view = 0x7f0902e7;

  public static final int relative_image = 0x7f0902e8;

  public static final int reverseSawtooth = 0x7f0902e9;

  public static final int rewarded_control_button = 0x7f0902ea;

  public static final int rewarded_control_view = 0x7f0902eb;

  public static final int rewarded_interstitial_control_button = 0x7f0902ec;

  public static final int rewarded_interstitial_control_view = 0x7f0902ed;

  public static final int right = 0x7f0902ee;

  public static final int rightToLeft = 0x7f0902ef;

  public static final int right_icon = 0x7f0902f0;

  public static final int right_side = 0x7f0902f1;

  public static final int root = 0x7f0902f2;

  public static final int root_layout = 0x7f0902f3;

  public static final int rounded = 0x7f0902f4;

  public static final int row_index_key = 0x7f0902f5;

  public static final int row_two = 0x7f0902f6;

  /**
   * The numbered names s_i_1 to s_i_8 fill 0x2f7 to 0x2fe, and s_i_i takes 0x2ff. In this one run,
   * each digit happens to equal the value's distance from 0x2f6.
   */
  public static final int s_i_1 = 0x7f0902f7;

  public static final int s_i_2 = 0x7f0902f8;

  public static final int s_i_3 = 0x7f0902f9;

  public static final int s_i_4 = 0x7f0902fa;

  public static final int s_i_5 = 0x7f0902fb;

  public static final int s_i_6 = 0x7f0902fc;

  public static final int s_i_7 = 0x7f0902fd;

  public static final int s_i_8 = 0x7f0902fe;

  public static final int s_i_i = 0x7f0902ff;

  /**
   * Moving from s_i_i at 0x2ff to 0x300 carries into the third hex digit. The values stay
   * contiguous across that boundary, just as they do across 0x3ff to 0x400 further on.
   */
  public static final int save_btn = 0x7f090300;

  public static final int save_content = 0x7f090301;

  public static final int save_info = 0x7f090302;

  public static final int save_non_transition_alpha = 0x7f090303;

  public static final int save_overlay_view = 0x7f090304;

  public static final int save_path = 0x7f090305;

  public static final int save_path2 = 0x7f090306;

  public static final int save_progree = 0x7f090307;

  public static final int save_progressBar = 0x7f090308;

  public static final int saved_info = 0x7f090309;

  /**
   * Comes after saved_info at 0x309, because after the shared save, d sorts before i. It therefore
   * takes 0x30a, and the next name, sawtooth, follows at 0x30b.
   */
  public static final int saveing_info = 0x7f09030a;

  public static final int sawtooth = 0x7f09030b;

  public static final int scale = 0x7f09030c;

  public static final int scale_cancel = 0x7f09030d;

  public static final int scale_list = 0x7f09030e;

  public static final int scale_sure = 0x7f09030f;

  public static final int screen = 0x7f090310;

  public static final int scroll = 0x7f090311;

  public static final int scrollIndicatorDown = 0x7f090312;

  public static final int scrollIndicatorUp = 0x7f090313;

  public static final int scrollView = 0x7f090314;

  public static final int scrollable = 0x7f090315;

  public static final int se_v_p = 0x7f090316;

  public static final int search_badge = 0x7f090317;

  public static final int search_bar = 0x7f090318;

  public static final int search_button = 0x7f090319;

  public static final int search_close_btn = 0x7f09031a;

  public static final int search_edit_frame = 0x7f09031b;

  public static final int search_go_btn = 0x7f09031c;

  public static final int search_mag_icon = 0x7f09031d;

  public static final int search_plate = 0x7f09031e;

  public static final int search_src_text = 0x7f09031f;

  public static final int search_voice_btn = 0x7f090320;

  public static final int secondary = 0x7f090321;

  public static final int seekBar1 = 0x7f090322;

  public static final int seekbar_bg_transparency = 0x7f090323;

  public static final int seekbar_text_horizontal_offset = 0x7f090324;

  public static final int seekbar_text_vertical_offset = 0x7f090325;

  public static final int selectMaskView = 0x7f090326;

  public static final int selectRecyclerView = 0x7f090327;

  public static final int selectView = 0x7f090328;

  public static final int select_dialog_listview = 0x7f090329;

  public static final int selected = 0x7f09032a;

  public static final int selection_type = 0x7f09032b;

  /**
   * The three alignment names each have an _img twin one value above them, from 0x32c to 0x331.
   * The pairs run in centre, left, right order.
   */
  public static final int shadow_align_centre = 0x7f09032c;

  public static final int shadow_align_centre_img = 0x7f09032d;

  public static final int shadow_align_left = 0x7f09032e;

  public static final int shadow_align_left_img = 0x7f09032f;

  public static final int shadow_align_right = 0x7f090330;

  public static final int shadow_align_right_img = 0x7f090331;

  public static final int share_back = 0x7f090332;

  public static final int share_divider = 0x7f090333;

  public static final int share_facebook = 0x7f090334;

  public static final int share_home = 0x7f090335;

  public static final int share_home_v = 0x7f090336;

  public static final int share_instagram = 0x7f090337;

  public static final int share_more = 0x7f090338;

  public static final int share_to_bg_line = 0x7f090339;

  public static final int share_top_preview = 0x7f09033a;

  public static final int share_top_preview_out = 0x7f09033b;

  public static final int share_top_preview_zoom = 0x7f09033c;

  public static final int share_twitter = 0x7f09033d;

  public static final int sharedValueSet = 0x7f09033e;

  public static final int sharedValueUnset = 0x7f09033f;

  public static final int shortcut = 0x7f090340;

  public static final int showCustom = 0x7f090341;

  public static final int showHome = 0x7f090342;

  public static final int showTitle = 0x7f090343;

  public static final int show_text_view = 0x7f090344;

  public static final int show_txt_1 = 0x7f090345;

  public static final int show_txt_2 = 0x7f090346;

  public static final int show_txt_3 = 0x7f090347;

  public static final int sicker_tab_item_icon = 0x7f090348;

  public static final int sin = 0x7f090349;

  public static final int single_e_sb = 0x7f09034a;

  public static final int single_edit = 0x7f09034b;

  public static final int single_m_list = 0x7f09034c;

  public static final int single_op_list = 0x7f09034d;

  public static final int skipCollapsed = 0x7f09034e;

  public static final int skipped = 0x7f09034f;

  public static final int slide = 0x7f090350;

  public static final int snackbar_action = 0x7f090351;

  public static final int snackbar_text = 0x7f090352;

  public static final int snap = 0x7f090353;

  public static final int snapMargins = 0x7f090354;

  public static final int south = 0x7f090355;

  public static final int spacer = 0x7f090356;

  public static final int special_effects_controller_view_tag = 0x7f090357;

  public static final int splashView = 0x7f090358;

  public static final int splash_add_linear = 0x7f090359;

  public static final int splash_bottom_bar = 0x7f09035a;

  public static final int splash_brush_width_seekBar = 0x7f09035b;

  public static final int splash_dot_paint_container = 0x7f09035c;

  public static final int splash_dot_paint_view = 0x7f09035d;

  public static final int splash_move_linear = 0x7f09035e;

  public static final int splash_pos_reset_container = 0x7f09035f;

  public static final int splash_pos_reset_txtview = 0x7f090360;

  public static final int splash_pos_reset_view = 0x7f090361;

  public static final int splash_redu_container = 0x7f090362;

  public static final int splash_redu_view = 0x7f090363;

  public static final int splash_reset_container = 0x7f090364;

  public static final int splash_reset_txtview = 0x7f090365;

  public static final int splash_reset_view = 0x7f090366;

  public static final int splash_sold_paint_container = 0x7f090367;

  public static final int splash_sold_paint_view = 0x7f090368;

  public static final int splash_sub_Linear = 0x7f090369;

  public static final int splash_undo_view = 0x7f09036a;

  public static final int splash_undu_container = 0x7f09036b;

  public static final int spline = 0x7f09036c;

  public static final int splitLineView = 0x7f09036d;

  public static final int split_action_bar = 0x7f09036e;

  public static final int spread = 0x7f09036f;

  public static final int spread_inside = 0x7f090370;

  public static final int spring = 0x7f090371;

  public static final int square = 0x7f090372;

  public static final int square_item_apply = 0x7f090373;

  public static final int square_item_download = 0x7f090374;

  public static final int square_item_icon = 0x7f090375;

  public static final int square_item_name = 0x7f090376;

  public static final int srcImgView = 0x7f090377;

  public static final int src_atop = 0x7f090378;

  public static final int src_in = 0x7f090379;

  public static final int src_over = 0x7f09037a;

  public static final int standard = 0x7f09037b;

  public static final int start = 0x7f09037c;

  public static final int startHorizontal = 0x7f09037d;

  public static final int startToEnd = 0x7f09037e;

  public static final int startVertical = 0x7f09037f;

  public static final int staticLayout = 0x7f090380;

  public static final int staticPostLayout = 0x7f090381;

  public static final int status_textview = 0x7f090382;

  public static final int stickerLayout = 0x7f090383;

  public static final int sticker_canvas = 0x7f090384;

  public static final int sticker_d_back = 0x7f090385;

  public static final int sticker_d_banner = 0x7f090386;

  public static final int sticker_d_doaop = 0x7f090387;

  public static final int sticker_d_list = 0x7f090388;

  public static final int sticker_d_name = 0x7f090389;

  public static final int sticker_d_progress = 0x7f09038a;

  public static final int sticker_drop_down_btn = 0x7f09038b;

  public static final int sticker_g_name = 0x7f09038c;

  public static final int sticker_pager = 0x7f09038d;

  public static final int sticker_store = 0x7f09038e;

  public static final int sticker_sure = 0x7f09038f;

  public static final int sticker_tl = 0x7f090390;

  public static final int sticker_xg_icon = 0x7f090391;

  public static final int stickers_container = 0x7f090392;

  public static final int stoke_color_gallery_view = 0x7f090393;

  public static final int stop = 0x7f090394;

  public static final int stretch = 0x7f090395;

  public static final int submenuarrow = 0x7f090396;

  public static final int submit_area = 0x7f090397;

  public static final int supportScrollUp = 0x7f090398;

  /**
   * The short names t_1_1 and the t_t_ group fill 0x399 to 0x39d. They sort ahead of tabMode at
   * 0x39e, because the underscore sorts before a.
   */
  public static final int t_1_1 = 0x7f090399;

  public static final int t_t_d = 0x7f09039a;

  public static final int t_t_l = 0x7f09039b;

  public static final int t_t_s = 0x7f09039c;

  public static final int t_t_volume = 0x7f09039d;

  public static final int tabMode = 0x7f09039e;

  public static final int tab_indicator = 0x7f09039f;

  public static final int tab_name = 0x7f0903a0;

  /**
   * First of thirteen names starting with tag_, from 0x3a1 to 0x3ad. The following name,
   * test_checkbox_android_button_tint, comes next at 0x3ae, since a precedes e.
   */
  public static final int tag_accessibility_actions = 0x7f0903a1;

  public static final int tag_accessibility_clickable_spans = 0x7f0903a2;

  public static final int tag_accessibility_heading = 0x7f0903a3;

  public static final int tag_accessibility_pane_title = 0x7f0903a4;

  public static final int tag_on_apply_window_listener = 0x7f0903a5;

  public static final int tag_on_receive_content_listener = 0x7f0903a6;

  public static final int tag_on_receive_content_mime_types = 0x7f0903a7;

  public static final int tag_screen_reader_focusable = 0x7f0903a8;

  public static final int tag_state_description = 0x7f0903a9;

  public static final int tag_transition_group = 0x7f0903aa;

  public static final int tag_unhandled_key_event_manager = 0x7f0903ab;

  public static final int tag_unhandled_key_listeners = 0x7f0903ac;

  public static final int tag_window_insets_animation_callback = 0x7f0903ad;

  public static final int test_checkbox_android_button_tint = 0x7f0903ae;

  public static final int test_checkbox_app_button_tint = 0x7f0903af;

  public static final int test_radiobutton_android_button_tint = 0x7f0903b0;

  public static final int test_radiobutton_app_button_tint = 0x7f0903b1;

  /**
   * The bare name text is at 0x3b2, then text2 at 0x3b3. The camel-case names run from textEnd to
   * textView4, ending at 0x3bc, and text_basic_layout follows at 0x3bd. This shows digit before
   * capital before underscore.
   */
  public static final int text = 0x7f0903b2;

  public static final int text2 = 0x7f0903b3;

  public static final int textEnd = 0x7f0903b4;

  public static final int textSpacerNoButtons = 0x7f0903b5;

  public static final int textSpacerNoTitle = 0x7f0903b6;

  public static final int textStart = 0x7f0903b7;

  public static final int textTop = 0x7f0903b8;

  public static final int textView1 = 0x7f0903b9;

  public static final int textView2 = 0x7f0903ba;

  public static final int textView3 = 0x7f0903bb;

  public static final int textView4 = 0x7f0903bc;

  public static final int text_basic_layout = 0x7f0903bd;

  public static final int text_bg_iamge = 0x7f0903be;

  public static final int text_emoji_iamge = 0x7f0903bf;

  public static final int text_input_end_icon = 0x7f0903c0;

  public static final int text_input_error_icon = 0x7f0903c1;

  public static final int text_input_start_icon = 0x7f0903c2;

  public static final int text_surface_view = 0x7f0903c3;

  public static final int textinput_counter = 0x7f0903c4;

  public static final int textinput_error = 0x7f0903c5;

  public static final int textinput_helper_text = 0x7f0903c6;

  public static final int textinput_placeholder = 0x7f0903c7;

  public static final int textinput_prefix_text = 0x7f0903c8;

  public static final int textinput_suffix_text = 0x7f0903c9;

  public static final int thumbnail = 0x7f0903ca;

  public static final int time = 0x7f0903cb;

  public static final int tipTextView = 0x7f0903cc;

  public static final int tips_dialog = 0x7f0903cd;

  public static final int tips_img = 0x7f0903ce;

  public static final int tips_title = 0x7f0903cf;

  public static final int tips_txt = 0x7f0903d0;

  public static final int title = 0x7f0903d1;

  public static final int titleDividerNoCustom = 0x7f0903d2;

  public static final int title_template = 0x7f0903d3;

  public static final int toggle = 0x7f0903d4;

  /**
   * The name top is at 0x3d5, and the camel-case names topBackBtn through topView fill 0x3d6 to
   * 0x3dc. The first top_ name, top_back_container, follows at 0x3dd.
   */
  public static final int top = 0x7f0903d5;

  public static final int topBackBtn = 0x7f0903d6;

  public static final int topCameraBtn = 0x7f0903d7;

  public static final int topDirContainer = 0x7f0903d8;

  public static final int topDirTextView = 0x7f0903d9;

  public static final int topGalleryBtn = 0x7f0903da;

  public static final int topPanel = 0x7f0903db;

  public static final int topView = 0x7f0903dc;

  public static final int top_back_container = 0x7f0903dd;

  public static final int top_bar = 0x7f0903de;

  public static final int top_container = 0x7f0903df;

  public static final int top_ok_container = 0x7f0903e0;

  public static final int touch_event_mask_view = 0x7f0903e1;

  public static final int touch_outside = 0x7f0903e2;

  public static final int transitionToEnd = 0x7f0903e3;

  public static final int transitionToStart = 0x7f0903e4;

  public static final int transition_current_scene = 0x7f0903e5;

  public static final int transition_layout_save = 0x7f0903e6;

  public static final int transition_position = 0x7f0903e7;

  public static final int transition_scene_layoutid_cache = 0x7f0903e8;

  public static final int transition_transform = 0x7f0903e9;

  public static final int triangle = 0x7f0903ea;

  public static final int tv_cut = 0x7f0903eb;

  public static final int tv_info = 0x7f0903ec;

  public static final int tv_selected = 0x7f0903ed;

  public static final int tv_split = 0x7f0903ee;

  public static final int tv_title = 0x7f0903ef;

  public static final int tv_trim = 0x7f0903f0;

  public static final int txtLayout = 0x7f0903f1;

  public static final int txt_main = 0x7f0903f2;

  public static final int unchecked = 0x7f0903f3;

  public static final int uniform = 0x7f0903f4;

  public static final int unlabeled = 0x7f0903f5;

  public static final int up = 0x7f0903f6;

  public static final int useLogo = 0x7f0903f7;

  /**
   * The four names starting with utv take 0x3f8 to 0x3fb. They run in Bottom, Left, Right, Top
   * order because their capitals compare as B, L, R, T.
   */
  public static final int utvBottomIconView = 0x7f0903f8;

  public static final int utvLeftIconView = 0x7f0903f9;

  public static final int utvRightIconView = 0x7f0903fa;

  public static final int utvTopIconView = 0x7f0903fb;

  public static final int v_n_i = 0x7f0903fc;

  public static final int v_q_bg = 0x7f0903fd;

  public static final int v_v_iv = 0x7f0903fe;

  public static final int vertical_only = 0x7f0903ff;

  /**
   * Crosses from 0x3ff to 0x400, the second carry into the third hex digit. The previous name,
   * vertical_only, holds 0x3ff, so this value sits exactly one above it, like every other step in
   * the table.
   */
  public static final int video_content = 0x7f090400;

  public static final int video_control = 0x7f090401;

  public static final int video_full_tool = 0x7f090402;

  public static final int video_panel = 0x7f090403;

  public static final int video_play_btn = 0x7f090404;

  public static final int video_progress = 0x7f090405;

  public static final int video_sticker_group = 0x7f090406;

  public static final int video_sticker_group_icon = 0x7f090407;

  public static final int video_sticker_icon = 0x7f090408;

  public static final int video_sticker_indicator = 0x7f090409;

  public static final int video_surface = 0x7f09040a;

  public static final int video_thumb = 0x7f09040b;

  public static final int viewContainer = 0x7f09040c;

  public static final int view_offset_helper = 0x7f09040d;

  public static final int view_transition = 0x7f09040e;

  public static final int view_tree_lifecycle_owner = 0x7f09040f;

  public static final int view_tree_saved_state_registry_owner = 0x7f090410;

  public static final int view_tree_view_model_store_owner = 0x7f090411;

  public static final int visible = 0x7f090412;

  public static final int visible_removing_fragment_view_tag = 0x7f090413;

  public static final int volume_seekbar = 0x7f090414;

  public static final int volume_sure = 0x7f090415;

  public static final int vp_c = 0x7f090416;

  public static final int vp_rv = 0x7f090417;

  public static final int west = 0x7f090418;

  public static final int wide = 0x7f090419;

  public static final int withText = 0x7f09041a;

  public static final int withinBounds = 0x7f09041b;

  public static final int wrap = 0x7f09041c;

  public static final int wrap_content = 0x7f09041d;

  public static final int wrap_content_constrained = 0x7f09041e;

  /**
   * The names x_left and x_right take 0x41f and 0x420, with l before r. They are the last two
   * values before zero_corner_chip closes the table.
   */
  public static final int x_left = 0x7f09041f;

  public static final int x_right = 0x7f090420;

  /**
   * Highest value in the table. 0x7f090421 minus 0x7f090000 is 0x421, or 1057, and ALT sits at 0,
   * so the table has 1058 entries. No two entries share a value, so any number from 0x7f090000 to
   * 0x7f090421 matches exactly one field.
   */
  public static final int zero_corner_chip = 0x7f090421;

  /**
   * Private and empty, so no code outside the class can create an instance. Together with final,
   * this leaves the static fields as the class's only usable members.
   */
  private R$id() {}
}
