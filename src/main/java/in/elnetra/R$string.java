/*
 * Maps each string resource name to the int id that the Android resource system uses to find that
 * string's text at run time. Each value shares the upper 16 bits 0x7f10, and the lower 16 bits
 * count up by one from 0x0000 to 0x0336, giving 823 ids with no gaps. Callers pass one of these
 * ids to Context.getString or Resources.getString, which returns the text for the current
 * configuration; the fields hold no text themselves. No field can be reassigned after the class
 * loads, so there is no shared mutable state and no call order to keep.
 */
package in.elnetra;

/**
 * The $ is an ordinary identifier character in Java, so callers write the full class name, as in
 * R$string.app_name. Each field is static final and set to a constant expression, so the compiler
 * copies its value into every class that reads it. If a number here changes, those classes keep
 * the old id until they are compiled again.
 */
public final class R$string {
  /**
   * A field cannot be named default because that word is a Java keyword, so this name carries a
   * leading underscore. Its value 0x7f100000 splits into package byte 0x7f, type byte 0x10 and
   * entry 0x0000, which makes it entry zero, the first id in this block.
   */
  public static final int _default = 0x7f100000;

  /**
   * The value must equal the id the resource table holds for this name, and nothing in this class
   * can check that. If the number is edited to 0x7f100002, getString returns the text stored for
   * abc_action_bar_up_description, with no error raised.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;

  public static final int abc_action_bar_up_description = 0x7f100002;

  public static final int abc_action_menu_overflow_description = 0x7f100003;

  public static final int abc_action_mode_done = 0x7f100004;

  public static final int abc_activity_chooser_view_see_all = 0x7f100005;

  public static final int abc_activitychooserview_choose_application = 0x7f100006;

  public static final int abc_capital_off = 0x7f100007;

  public static final int abc_capital_on = 0x7f100008;

  public static final int abc_menu_alt_shortcut_label = 0x7f100009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;

  public static final int abc_menu_function_shortcut_label = 0x7f10000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;

  public static final int abc_menu_space_shortcut_label = 0x7f100010;

  public static final int abc_menu_sym_shortcut_label = 0x7f100011;

  public static final int abc_prepend_shortcut_label = 0x7f100012;

  public static final int abc_search_hint = 0x7f100013;

  public static final int abc_searchview_description_clear = 0x7f100014;

  public static final int abc_searchview_description_query = 0x7f100015;

  public static final int abc_searchview_description_search = 0x7f100016;

  public static final int abc_searchview_description_submit = 0x7f100017;

  public static final int abc_searchview_description_voice = 0x7f100018;

  public static final int abc_shareactionprovider_share_with = 0x7f100019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;

  public static final int abc_toolbar_collapse_description = 0x7f10001b;

  /**
   * above_data_limit comes right after the abc_ names because the third characters compare 'c'
   * (0x63) below 'o' (0x6f). Its id 0x7f10001c, entry 28, is one above
   * abc_toolbar_collapse_description at 0x7f10001b.
   */
  public static final int above_data_limit = 0x7f10001c;

  /**
   * Code must use this exact spelling. The name sorts before accessibility_servic_message because,
   * at the sixth character, 'e' (0x65) is below 's' (0x73). That gives it 0x7f10001d, entry 29.
   */
  public static final int accesesability = 0x7f10001d;

  public static final int accessibility_servic_message = 0x7f10001e;

  public static final int accessibility_service_desc = 0x7f10001f;

  public static final int accessibility_service_summary = 0x7f100020;

  public static final int activate_deactivate_overlay_permission = 0x7f100021;

  public static final int activate_deactivate_stylish_text_bubble = 0x7f100022;

  /**
   * ad_mob and the four ad_unit_ names take the consecutive ids 0x7f100023 to 0x7f100027, entries
   * 35 to 39. Like every field here, each holds only the int, and the text it names is read
   * through getString at run time.
   */
  public static final int ad_mob = 0x7f100023;

  public static final int ad_unit_banner_elnetra = 0x7f100024;

  public static final int ad_unit_intertitial_elnetra = 0x7f100025;

  public static final int ad_unit_rewarded_elnetra = 0x7f100026;

  public static final int ad_unit_stylish_smart_banner = 0x7f100027;

  public static final int add_all = 0x7f100028;

  public static final int add_decorative_styles = 0x7f100029;

  public static final int add_emoji_at_start_or_end_of_every_letter = 0x7f10002a;

  public static final int add_emoji_at_start_or_end_of_every_word = 0x7f10002b;

  public static final int add_space_between_word = 0x7f10002c;

  public static final int allow_permission = 0x7f10002d;

  /**
   * app_intro comes before app_intro_back_button because a name that is a prefix of another sorts
   * first. The four button names then run from 0x7f10002f to 0x7f100032 in the letter order back,
   * done, next, skip.
   */
  public static final int app_intro = 0x7f10002e;

  public static final int app_intro_back_button = 0x7f10002f;

  public static final int app_intro_done_button = 0x7f100030;

  public static final int app_intro_next_button = 0x7f100031;

  public static final int app_intro_skip_button = 0x7f100032;

  /**
   * app_name is 0x7f100033, entry 51, since 0x33 is 3 * 16 + 3. Calling getString on a context
   * with this id returns the text the resource table stores under app_name for the active locale.
   */
  public static final int app_name = 0x7f100033;

  public static final int app_name_acces = 0x7f100034;

  /**
   * appbar_scrolling_view_behavior sorts after app_name_acces because the fourth character '_'
   * (0x5f) is below 'b' (0x62). As a result, every name starting with app_ gets a lower id than
   * every name starting with appb.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f100035;

  public static final int are_you_sure_you_want_to_exit = 0x7f100036;

  /**
   * aschii_text and ascii_characters differ at the fourth character, 'h' (0x68) against 'i'
   * (0x69), so aschii_text gets 0x7f100037, two below ascii_text at 0x7f100039. All three are
   * separate entries, and each spelling resolves only to its own entry.
   */
  public static final int aschii_text = 0x7f100037;

  public static final int ascii_characters = 0x7f100038;

  public static final int ascii_text = 0x7f100039;

  public static final int blank_text = 0x7f10003a;

  public static final int bottom_sheet_behavior = 0x7f10003b;

  /**
   * The six bubble_ names run from 0x7f10003c to 0x7f100041. bubble_click_to_expand comes before
   * its _desc form as a prefix, and bubble_setting comes last because 's' (0x73) is above 'c'
   * (0x63).
   */
  public static final int bubble_active_apps = 0x7f10003c;

  public static final int bubble_click_to_expand = 0x7f10003d;

  public static final int bubble_click_to_expand_desc = 0x7f10003e;

  public static final int bubble_click_to_random = 0x7f10003f;

  public static final int bubble_click_to_random_desc = 0x7f100040;

  public static final int bubble_setting = 0x7f100041;

  /**
   * buy_pro is a prefix of the two names after it, so it takes 0x7f100042.
   * buy_pro_and_enjoy_ads_free_styling (0x43) then comes before buy_pro_version_to_style_offline
   * (0x44) because 'a' is below 'v'.
   */
  public static final int buy_pro = 0x7f100042;

  public static final int buy_pro_and_enjoy_ads_free_styling = 0x7f100043;

  public static final int buy_pro_version_to_style_offline = 0x7f100044;

  public static final int by_custom = 0x7f100045;

  public static final int by_favorite = 0x7f100046;

  public static final int by_hidden = 0x7f100047;

  /**
   * cancel is 0x7f100048, entry 72. getString throws Resources.NotFoundException when given an int
   * that names no entry in the resource table, so passing the field rather than a typed-in number
   * keeps a lookup tied to this name.
   */
  public static final int cancel = 0x7f100048;

  /**
   * The three character_counter_ ids are 0x49 to 0x4b in the low byte. content_description comes
   * before overflowed_content_description because 'c' (0x63) is below 'o' (0x6f), and pattern
   * follows because 'p' (0x70) is higher still.
   */
  public static final int character_counter_content_description = 0x7f100049;

  public static final int character_counter_overflowed_content_description = 0x7f10004a;

  public static final int character_counter_pattern = 0x7f10004b;

  public static final int check_for_update = 0x7f10004c;

  public static final int chip_text = 0x7f10004d;

  public static final int clear = 0x7f10004e;

  public static final int clear_text_end_icon_content_description = 0x7f10004f;

  /**
   * The fifteen common_google_play_services_ names fill 0x7f100050 to 0x7f10005e. enable comes
   * before install, then notification, unknown, unsupported, update and updating, and
   * wear_update_text comes last. Within each group the button, text and title suffixes follow
   * letter order.
   */
  public static final int common_google_play_services_enable_button = 0x7f100050;

  public static final int common_google_play_services_enable_text = 0x7f100051;

  public static final int common_google_play_services_enable_title = 0x7f100052;

  public static final int common_google_play_services_install_button = 0x7f100053;

  public static final int common_google_play_services_install_text = 0x7f100054;

  public static final int common_google_play_services_install_title = 0x7f100055;

  public static final int common_google_play_services_notification_channel_name = 0x7f100056;

  public static final int common_google_play_services_notification_ticker = 0x7f100057;

  public static final int common_google_play_services_unknown_issue = 0x7f100058;

  public static final int common_google_play_services_unsupported_text = 0x7f100059;

  /**
   * update_title (0x5c) comes before updating_text (0x5d) because the sixth character compares 'e'
   * (0x65) below 'i' (0x69). The comparison never reaches the underscore that follows update.
   */
  public static final int common_google_play_services_update_button = 0x7f10005a;

  public static final int common_google_play_services_update_text = 0x7f10005b;

  public static final int common_google_play_services_update_title = 0x7f10005c;

  public static final int common_google_play_services_updating_text = 0x7f10005d;

  public static final int common_google_play_services_wear_update_text = 0x7f10005e;

  /**
   * common_open_on_phone follows the whole common_google_play_services_ run because the eighth
   * character compares 'g' (0x67) below 'o' (0x6f). Its id 0x7f10005f is one above
   * wear_update_text.
   */
  public static final int common_open_on_phone = 0x7f10005f;

  public static final int common_signin_button_text = 0x7f100060;

  public static final int common_signin_button_text_long = 0x7f100061;

  /**
   * copied_text (0x62) comes before copy (0x63) because their fourth characters compare 'i' (0x69)
   * below 'y' (0x79). copy then comes before copy_error_message (0x64) because it is a prefix of
   * that name.
   */
  public static final int copied_text = 0x7f100062;

  public static final int copy = 0x7f100063;

  public static final int copy_error_message = 0x7f100064;

  public static final int decorative = 0x7f100065;

  public static final int decorative_letters = 0x7f100066;

  public static final int decorative_style = 0x7f100067;

  public static final int decorative_text = 0x7f100068;

  /**
   * default_notification_channel_id, default_web_client_id and default_word_space_in_style take
   * 0x69, 0x6a and 0x6b. Each is an id for a string entry, not the string itself; the text behind
   * any of them comes only from a getString call.
   */
  public static final int default_notification_channel_id = 0x7f100069;

  public static final int default_web_client_id = 0x7f10006a;

  public static final int default_word_space_in_style = 0x7f10006b;

  public static final int define_appintro = 0x7f10006c;

  public static final int digits = 0x7f10006d;

  /**
   * editText keeps its capital T. It still falls between digits and emoji because the comparison
   * stops at the first differing character: 'd' against 'e' for digits, then 'd' against 'm' for
   * emoji. That gives it 0x7f10006e.
   */
  public static final int editText = 0x7f10006e;

  public static final int emoji = 0x7f10006f;

  public static final int emoji_translator_path = 0x7f100070;

  public static final int empty_text = 0x7f100071;

  /**
   * A long name costs nothing at run time, because each use of the field compiles to the int
   * 0x7f100072, entry 114. The name only affects where the id falls in the sequence.
   */
  public static final int enable_disable_lead_to_appearence_of_stylish_text_bubble_on_overlay = 0x7f100072;

  public static final int enable_disable_lead_to_appearence_of_stylish_text_bubble_on_selected_apps = 0x7f100073;

  public static final int enable_internet = 0x7f100074;

  public static final int enable_permissions_intro = 0x7f100075;

  public static final int enjoy_you_are_using_pro_version = 0x7f100076;

  public static final int enter_char = 0x7f100077;

  public static final int enter_style_name_here = 0x7f100078;

  public static final int enter_text = 0x7f100079;

  /**
   * enter_text (0x79) comes before enter_text_repeat_limit (0x7a) because it is a prefix of that
   * name. enter_time_for_auto_dismiss_bubble follows at 0x7b because "te" sorts before "ti".
   */
  public static final int enter_text_repeat_limit = 0x7f10007a;

  public static final int enter_time_for_auto_dismiss_bubble = 0x7f10007b;

  public static final int enter_word_space_here = 0x7f10007c;

  public static final int enter_your_text_here = 0x7f10007d;

  public static final int error_icon_content_description = 0x7f10007e;

  public static final int exit = 0x7f10007f;

  public static final int exposed_dropdown_menu_content_description = 0x7f100080;

  /**
   * The fa_ names start here at 0x7f100081, entry 129, and run without a break to 0x7f1002a8,
   * entry 680, which makes 552 consecutive ids. Adding one name inside this run in the resource
   * table would raise every later value by one.
   */
  public static final int fa_adjust = 0x7f100081;

  public static final int fa_adn = 0x7f100082;

  public static final int fa_align_center = 0x7f100083;

  public static final int fa_align_justify = 0x7f100084;

  public static final int fa_align_left = 0x7f100085;

  public static final int fa_align_right = 0x7f100086;

  public static final int fa_ambulance = 0x7f100087;

  public static final int fa_anchor = 0x7f100088;

  public static final int fa_android = 0x7f100089;

  public static final int fa_angellist = 0x7f10008a;

  /**
   * The four fa_angle_double_ names (0x8b to 0x8e) come before fa_angle_down (0x8f) because
   * "double" and "down" share "do" and then compare 'u' (0x75) below 'w' (0x77).
   */
  public static final int fa_angle_double_down = 0x7f10008b;

  public static final int fa_angle_double_left = 0x7f10008c;

  public static final int fa_angle_double_right = 0x7f10008d;

  public static final int fa_angle_double_up = 0x7f10008e;

  public static final int fa_angle_down = 0x7f10008f;

  public static final int fa_angle_left = 0x7f100090;

  public static final int fa_angle_right = 0x7f100091;

  public static final int fa_angle_up = 0x7f100092;

  public static final int fa_apple = 0x7f100093;

  public static final int fa_archive = 0x7f100094;

  public static final int fa_area_chart = 0x7f100095;

  public static final int fa_arrow_circle_down = 0x7f100096;

  public static final int fa_arrow_circle_left = 0x7f100097;

  /**
   * fa_arrow_circle_o_down through fa_arrow_circle_o_up take 0x98 to 0x9b. They fall between the
   * left and right forms because 'o' (0x6f) lies between 'l' (0x6c) and 'r' (0x72).
   */
  public static final int fa_arrow_circle_o_down = 0x7f100098;

  public static final int fa_arrow_circle_o_left = 0x7f100099;

  public static final int fa_arrow_circle_o_right = 0x7f10009a;

  public static final int fa_arrow_circle_o_up = 0x7f10009b;

  public static final int fa_arrow_circle_right = 0x7f10009c;

  public static final int fa_arrow_circle_up = 0x7f10009d;

  public static final int fa_arrow_down = 0x7f10009e;

  public static final int fa_arrow_left = 0x7f10009f;

  public static final int fa_arrow_right = 0x7f1000a0;

  public static final int fa_arrow_up = 0x7f1000a1;

  /**
   * fa_arrows (0xa2) follows fa_arrow_up (0xa1). At the ninth character the underscore (0x5f) is
   * below 's' (0x73), so every fa_arrow_ name gets a lower id than the fa_arrows group.
   */
  public static final int fa_arrows = 0x7f1000a2;

  public static final int fa_arrows_alt = 0x7f1000a3;

  public static final int fa_arrows_h = 0x7f1000a4;

  public static final int fa_arrows_v = 0x7f1000a5;

  public static final int fa_asterisk = 0x7f1000a6;

  public static final int fa_at = 0x7f1000a7;

  public static final int fa_automobile = 0x7f1000a8;

  public static final int fa_backward = 0x7f1000a9;

  public static final int fa_ban = 0x7f1000aa;

  public static final int fa_bank = 0x7f1000ab;

  public static final int fa_bar_chart = 0x7f1000ac;

  public static final int fa_bar_chart_o = 0x7f1000ad;

  public static final int fa_barcode = 0x7f1000ae;

  public static final int fa_bars = 0x7f1000af;

  public static final int fa_beer = 0x7f1000b0;

  public static final int fa_behance = 0x7f1000b1;

  public static final int fa_behance_square = 0x7f1000b2;

  public static final int fa_bell = 0x7f1000b3;

  public static final int fa_bell_o = 0x7f1000b4;

  public static final int fa_bell_slash = 0x7f1000b5;

  public static final int fa_bell_slash_o = 0x7f1000b6;

  public static final int fa_bicycle = 0x7f1000b7;

  public static final int fa_binoculars = 0x7f1000b8;

  public static final int fa_birthday_cake = 0x7f1000b9;

  public static final int fa_bitbucket = 0x7f1000ba;

  public static final int fa_bitbucket_square = 0x7f1000bb;

  public static final int fa_bitcoin = 0x7f1000bc;

  public static final int fa_bold = 0x7f1000bd;

  public static final int fa_bolt = 0x7f1000be;

  public static final int fa_bomb = 0x7f1000bf;

  public static final int fa_book = 0x7f1000c0;

  public static final int fa_bookmark = 0x7f1000c1;

  public static final int fa_bookmark_o = 0x7f1000c2;

  public static final int fa_briefcase = 0x7f1000c3;

  /**
   * fa_btc (0xc4) follows fa_briefcase (0xc3) because the second letters compare 'r' (0x72) below
   * 't' (0x74). fa_bug then takes 0xc5 because 'u' is higher again.
   */
  public static final int fa_btc = 0x7f1000c4;

  public static final int fa_bug = 0x7f1000c5;

  public static final int fa_building = 0x7f1000c6;

  public static final int fa_building_o = 0x7f1000c7;

  public static final int fa_bullhorn = 0x7f1000c8;

  public static final int fa_bullseye = 0x7f1000c9;

  public static final int fa_bus = 0x7f1000ca;

  public static final int fa_cab = 0x7f1000cb;

  public static final int fa_calculator = 0x7f1000cc;

  public static final int fa_calendar = 0x7f1000cd;

  public static final int fa_calendar_o = 0x7f1000ce;

  public static final int fa_camera = 0x7f1000cf;

  public static final int fa_camera_retro = 0x7f1000d0;

  public static final int fa_car = 0x7f1000d1;

  public static final int fa_caret_down = 0x7f1000d2;

  public static final int fa_caret_left = 0x7f1000d3;

  public static final int fa_caret_right = 0x7f1000d4;

  public static final int fa_caret_square_o_down = 0x7f1000d5;

  public static final int fa_caret_square_o_left = 0x7f1000d6;

  public static final int fa_caret_square_o_right = 0x7f1000d7;

  public static final int fa_caret_square_o_up = 0x7f1000d8;

  public static final int fa_caret_up = 0x7f1000d9;

  /**
   * fa_cc is a prefix of the six fa_cc_ names that follow it, which take 0xdb to 0xe0. All of them
   * sort before fa_certificate (0xe1) because the fifth character compares 'c' (0x63) below 'e'
   * (0x65).
   */
  public static final int fa_cc = 0x7f1000da;

  public static final int fa_cc_amex = 0x7f1000db;

  public static final int fa_cc_discover = 0x7f1000dc;

  public static final int fa_cc_mastercard = 0x7f1000dd;

  public static final int fa_cc_paypal = 0x7f1000de;

  public static final int fa_cc_stripe = 0x7f1000df;

  public static final int fa_cc_visa = 0x7f1000e0;

  public static final int fa_certificate = 0x7f1000e1;

  /**
   * fa_chain (0xe2) and fa_chain_broken (0xe3) come before fa_check (0xe4) because "chai" and
   * "chec" differ at their third letter, where 'a' is below 'e'.
   */
  public static final int fa_chain = 0x7f1000e2;

  public static final int fa_chain_broken = 0x7f1000e3;

  public static final int fa_check = 0x7f1000e4;

  public static final int fa_check_circle = 0x7f1000e5;

  public static final int fa_check_circle_o = 0x7f1000e6;

  public static final int fa_check_square = 0x7f1000e7;

  public static final int fa_check_square_o = 0x7f1000e8;

  public static final int fa_chevron_circle_down = 0x7f1000e9;

  public static final int fa_chevron_circle_left = 0x7f1000ea;

  public static final int fa_chevron_circle_right = 0x7f1000eb;

  public static final int fa_chevron_circle_up = 0x7f1000ec;

  public static final int fa_chevron_down = 0x7f1000ed;

  public static final int fa_chevron_left = 0x7f1000ee;

  public static final int fa_chevron_right = 0x7f1000ef;

  public static final int fa_chevron_up = 0x7f1000f0;

  public static final int fa_child = 0x7f1000f1;

  public static final int fa_circle = 0x7f1000f2;

  public static final int fa_circle_o = 0x7f1000f3;

  public static final int fa_circle_o_notch = 0x7f1000f4;

  public static final int fa_circle_thin = 0x7f1000f5;

  public static final int fa_clipboard = 0x7f1000f6;

  public static final int fa_clock_o = 0x7f1000f7;

  public static final int fa_close = 0x7f1000f8;

  public static final int fa_cloud = 0x7f1000f9;

  public static final int fa_cloud_download = 0x7f1000fa;

  public static final int fa_cloud_upload = 0x7f1000fb;

  public static final int fa_cny = 0x7f1000fc;

  public static final int fa_code = 0x7f1000fd;

  public static final int fa_code_fork = 0x7f1000fe;

  public static final int fa_codepen = 0x7f1000ff;

  public static final int fa_coffee = 0x7f100100;

  public static final int fa_cog = 0x7f100101;

  public static final int fa_cogs = 0x7f100102;

  public static final int fa_columns = 0x7f100103;

  public static final int fa_comment = 0x7f100104;

  public static final int fa_comment_o = 0x7f100105;

  public static final int fa_comments = 0x7f100106;

  public static final int fa_comments_o = 0x7f100107;

  public static final int fa_compass = 0x7f100108;

  public static final int fa_compress = 0x7f100109;

  public static final int fa_copy = 0x7f10010a;

  public static final int fa_copyright = 0x7f10010b;

  public static final int fa_credit_card = 0x7f10010c;

  public static final int fa_crop = 0x7f10010d;

  public static final int fa_crosshairs = 0x7f10010e;

  public static final int fa_css3 = 0x7f10010f;

  public static final int fa_cube = 0x7f100110;

  public static final int fa_cubes = 0x7f100111;

  public static final int fa_cut = 0x7f100112;

  public static final int fa_cutlery = 0x7f100113;

  public static final int fa_dashboard = 0x7f100114;

  public static final int fa_database = 0x7f100115;

  public static final int fa_dedent = 0x7f100116;

  public static final int fa_delicious = 0x7f100117;

  public static final int fa_desktop = 0x7f100118;

  public static final int fa_deviantart = 0x7f100119;

  public static final int fa_digg = 0x7f10011a;

  public static final int fa_dollar = 0x7f10011b;

  public static final int fa_dot_circle_o = 0x7f10011c;

  public static final int fa_download = 0x7f10011d;

  public static final int fa_dribbble = 0x7f10011e;

  public static final int fa_dropbox = 0x7f10011f;

  public static final int fa_drupal = 0x7f100120;

  public static final int fa_edit = 0x7f100121;

  public static final int fa_eject = 0x7f100122;

  public static final int fa_ellipsis_h = 0x7f100123;

  public static final int fa_ellipsis_v = 0x7f100124;

  public static final int fa_empire = 0x7f100125;

  public static final int fa_envelope = 0x7f100126;

  public static final int fa_envelope_o = 0x7f100127;

  public static final int fa_envelope_square = 0x7f100128;

  public static final int fa_eraser = 0x7f100129;

  /**
   * fa_eur (0x12a) and fa_euro (0x12b) are separate ids, one apart, with the shorter name first
   * because it is a prefix. A lookup with either id returns only that entry's text.
   */
  public static final int fa_eur = 0x7f10012a;

  public static final int fa_euro = 0x7f10012b;

  public static final int fa_exchange = 0x7f10012c;

  public static final int fa_exclamation = 0x7f10012d;

  public static final int fa_exclamation_circle = 0x7f10012e;

  public static final int fa_exclamation_triangle = 0x7f10012f;

  public static final int fa_expand = 0x7f100130;

  public static final int fa_external_link = 0x7f100131;

  public static final int fa_external_link_square = 0x7f100132;

  public static final int fa_eye = 0x7f100133;

  public static final int fa_eye_slash = 0x7f100134;

  public static final int fa_eyedropper = 0x7f100135;

  public static final int fa_facebook = 0x7f100136;

  public static final int fa_facebook_square = 0x7f100137;

  public static final int fa_fast_backward = 0x7f100138;

  public static final int fa_fast_forward = 0x7f100139;

  public static final int fa_fax = 0x7f10013a;

  public static final int fa_female = 0x7f10013b;

  public static final int fa_fighter_jet = 0x7f10013c;

  public static final int fa_file = 0x7f10013d;

  public static final int fa_file_archive_o = 0x7f10013e;

  public static final int fa_file_audio_o = 0x7f10013f;

  public static final int fa_file_code_o = 0x7f100140;

  public static final int fa_file_excel_o = 0x7f100141;

  public static final int fa_file_image_o = 0x7f100142;

  public static final int fa_file_movie_o = 0x7f100143;

  /**
   * fa_file_o (0x144) sits between fa_file_movie_o (0x143) and fa_file_pdf_o (0x145) because 'o'
   * (0x6f) falls between 'm' (0x6d) and 'p' (0x70).
   */
  public static final int fa_file_o = 0x7f100144;

  public static final int fa_file_pdf_o = 0x7f100145;

  public static final int fa_file_photo_o = 0x7f100146;

  public static final int fa_file_picture_o = 0x7f100147;

  public static final int fa_file_powerpoint_o = 0x7f100148;

  public static final int fa_file_sound_o = 0x7f100149;

  /**
   * fa_file_text (0x14a) comes before fa_file_text_o (0x14b) because it is a prefix.
   * fa_file_video_o then takes 0x14c because 't' is below 'v'.
   */
  public static final int fa_file_text = 0x7f10014a;

  public static final int fa_file_text_o = 0x7f10014b;

  public static final int fa_file_video_o = 0x7f10014c;

  public static final int fa_file_word_o = 0x7f10014d;

  public static final int fa_file_zip_o = 0x7f10014e;

  public static final int fa_files_o = 0x7f10014f;

  public static final int fa_film = 0x7f100150;

  public static final int fa_filter = 0x7f100151;

  public static final int fa_fire = 0x7f100152;

  public static final int fa_fire_extinguisher = 0x7f100153;

  public static final int fa_flag = 0x7f100154;

  public static final int fa_flag_checkered = 0x7f100155;

  public static final int fa_flag_o = 0x7f100156;

  public static final int fa_flash = 0x7f100157;

  public static final int fa_flask = 0x7f100158;

  public static final int fa_flickr = 0x7f100159;

  public static final int fa_floppy_o = 0x7f10015a;

  public static final int fa_folder = 0x7f10015b;

  public static final int fa_folder_o = 0x7f10015c;

  public static final int fa_folder_open = 0x7f10015d;

  public static final int fa_folder_open_o = 0x7f10015e;

  public static final int fa_font = 0x7f10015f;

  public static final int fa_forward = 0x7f100160;

  public static final int fa_foursquare = 0x7f100161;

  public static final int fa_frown_o = 0x7f100162;

  public static final int fa_futbol_o = 0x7f100163;

  public static final int fa_gamepad = 0x7f100164;

  public static final int fa_gavel = 0x7f100165;

  public static final int fa_gbp = 0x7f100166;

  public static final int fa_ge = 0x7f100167;

  public static final int fa_gear = 0x7f100168;

  public static final int fa_gears = 0x7f100169;

  public static final int fa_gift = 0x7f10016a;

  public static final int fa_git = 0x7f10016b;

  public static final int fa_git_square = 0x7f10016c;

  public static final int fa_github = 0x7f10016d;

  public static final int fa_github_alt = 0x7f10016e;

  public static final int fa_github_square = 0x7f10016f;

  public static final int fa_gittip = 0x7f100170;

  public static final int fa_glass = 0x7f100171;

  public static final int fa_globe = 0x7f100172;

  public static final int fa_google = 0x7f100173;

  public static final int fa_google_plus = 0x7f100174;

  public static final int fa_google_plus_square = 0x7f100175;

  public static final int fa_google_wallet = 0x7f100176;

  public static final int fa_graduation_cap = 0x7f100177;

  public static final int fa_group = 0x7f100178;

  public static final int fa_h_square = 0x7f100179;

  public static final int fa_hacker_news = 0x7f10017a;

  public static final int fa_hand_o_down = 0x7f10017b;

  public static final int fa_hand_o_left = 0x7f10017c;

  public static final int fa_hand_o_right = 0x7f10017d;

  public static final int fa_hand_o_up = 0x7f10017e;

  public static final int fa_hdd_o = 0x7f10017f;

  public static final int fa_header = 0x7f100180;

  public static final int fa_headphones = 0x7f100181;

  public static final int fa_heart = 0x7f100182;

  public static final int fa_heart_o = 0x7f100183;

  public static final int fa_history = 0x7f100184;

  public static final int fa_home = 0x7f100185;

  public static final int fa_hospital_o = 0x7f100186;

  public static final int fa_html5 = 0x7f100187;

  public static final int fa_ils = 0x7f100188;

  public static final int fa_image = 0x7f100189;

  public static final int fa_inbox = 0x7f10018a;

  public static final int fa_indent = 0x7f10018b;

  public static final int fa_info = 0x7f10018c;

  public static final int fa_info_circle = 0x7f10018d;

  public static final int fa_inr = 0x7f10018e;

  public static final int fa_instagram = 0x7f10018f;

  public static final int fa_institution = 0x7f100190;

  public static final int fa_ioxhost = 0x7f100191;

  public static final int fa_italic = 0x7f100192;

  public static final int fa_joomla = 0x7f100193;

  public static final int fa_jpy = 0x7f100194;

  public static final int fa_jsfiddle = 0x7f100195;

  public static final int fa_key = 0x7f100196;

  public static final int fa_keyboard_o = 0x7f100197;

  public static final int fa_krw = 0x7f100198;

  public static final int fa_language = 0x7f100199;

  public static final int fa_laptop = 0x7f10019a;

  public static final int fa_lastfm = 0x7f10019b;

  public static final int fa_lastfm_square = 0x7f10019c;

  public static final int fa_layer = 0x7f10019d;

  public static final int fa_leaf = 0x7f10019e;

  public static final int fa_legal = 0x7f10019f;

  public static final int fa_lemon_o = 0x7f1001a0;

  public static final int fa_level_down = 0x7f1001a1;

  public static final int fa_level_up = 0x7f1001a2;

  /**
   * Four fa_life_ names take 0x1a3 to 0x1a6. bouy comes before buoy because their second letters
   * compare 'o' below 'u', and ring and saver follow. Each is a distinct id.
   */
  public static final int fa_life_bouy = 0x7f1001a3;

  public static final int fa_life_buoy = 0x7f1001a4;

  public static final int fa_life_ring = 0x7f1001a5;

  public static final int fa_life_saver = 0x7f1001a6;

  public static final int fa_lightbulb_o = 0x7f1001a7;

  public static final int fa_line_chart = 0x7f1001a8;

  public static final int fa_link = 0x7f1001a9;

  public static final int fa_linkedin = 0x7f1001aa;

  public static final int fa_linkedin_square = 0x7f1001ab;

  public static final int fa_linux = 0x7f1001ac;

  public static final int fa_list = 0x7f1001ad;

  public static final int fa_list_alt = 0x7f1001ae;

  public static final int fa_list_ol = 0x7f1001af;

  public static final int fa_list_ul = 0x7f1001b0;

  public static final int fa_location_arrow = 0x7f1001b1;

  public static final int fa_lock = 0x7f1001b2;

  public static final int fa_long_arrow_down = 0x7f1001b3;

  public static final int fa_long_arrow_left = 0x7f1001b4;

  public static final int fa_long_arrow_right = 0x7f1001b5;

  public static final int fa_long_arrow_up = 0x7f1001b6;

  public static final int fa_magic = 0x7f1001b7;

  public static final int fa_magnet = 0x7f1001b8;

  public static final int fa_mail_forward = 0x7f1001b9;

  public static final int fa_mail_reply = 0x7f1001ba;

  public static final int fa_mail_reply_all = 0x7f1001bb;

  public static final int fa_male = 0x7f1001bc;

  public static final int fa_map_marker = 0x7f1001bd;

  public static final int fa_maxcdn = 0x7f1001be;

  public static final int fa_meanpath = 0x7f1001bf;

  public static final int fa_medkit = 0x7f1001c0;

  public static final int fa_meh_o = 0x7f1001c1;

  public static final int fa_microphone = 0x7f1001c2;

  public static final int fa_microphone_slash = 0x7f1001c3;

  public static final int fa_minus = 0x7f1001c4;

  public static final int fa_minus_circle = 0x7f1001c5;

  public static final int fa_minus_square = 0x7f1001c6;

  public static final int fa_minus_square_o = 0x7f1001c7;

  public static final int fa_mobile = 0x7f1001c8;

  public static final int fa_mobile_phone = 0x7f1001c9;

  public static final int fa_money = 0x7f1001ca;

  public static final int fa_moon_o = 0x7f1001cb;

  public static final int fa_mortar_board = 0x7f1001cc;

  public static final int fa_music = 0x7f1001cd;

  public static final int fa_navicon = 0x7f1001ce;

  public static final int fa_newspaper_o = 0x7f1001cf;

  public static final int fa_openid = 0x7f1001d0;

  public static final int fa_outdent = 0x7f1001d1;

  public static final int fa_pagelines = 0x7f1001d2;

  public static final int fa_paint_brush = 0x7f1001d3;

  public static final int fa_paper_plane = 0x7f1001d4;

  public static final int fa_paper_plane_o = 0x7f1001d5;

  public static final int fa_paperclip = 0x7f1001d6;

  public static final int fa_paragraph = 0x7f1001d7;

  public static final int fa_paste = 0x7f1001d8;

  public static final int fa_pause = 0x7f1001d9;

  public static final int fa_paw = 0x7f1001da;

  public static final int fa_paypal = 0x7f1001db;

  public static final int fa_pencil = 0x7f1001dc;

  public static final int fa_pencil_square = 0x7f1001dd;

  public static final int fa_pencil_square_o = 0x7f1001de;

  public static final int fa_phone = 0x7f1001df;

  public static final int fa_phone_square = 0x7f1001e0;

  public static final int fa_photo = 0x7f1001e1;

  public static final int fa_picture_o = 0x7f1001e2;

  public static final int fa_pie_chart = 0x7f1001e3;

  public static final int fa_pied_piper = 0x7f1001e4;

  public static final int fa_pied_piper_alt = 0x7f1001e5;

  public static final int fa_pinterest = 0x7f1001e6;

  public static final int fa_pinterest_square = 0x7f1001e7;

  public static final int fa_plane = 0x7f1001e8;

  public static final int fa_play = 0x7f1001e9;

  public static final int fa_play_circle = 0x7f1001ea;

  public static final int fa_play_circle_o = 0x7f1001eb;

  public static final int fa_plug = 0x7f1001ec;

  public static final int fa_plus = 0x7f1001ed;

  public static final int fa_plus_circle = 0x7f1001ee;

  public static final int fa_plus_square = 0x7f1001ef;

  public static final int fa_plus_square_o = 0x7f1001f0;

  public static final int fa_poke = 0x7f1001f1;

  /**
   * fa_power_off is 0x7f1001f2. Its low 16 bits 0x01f2 are 256 + 240 + 2, which is entry 498, so
   * it is the 499th id in the block counting _default as the first.
   */
  public static final int fa_power_off = 0x7f1001f2;

  public static final int fa_print = 0x7f1001f3;

  public static final int fa_puzzle_piece = 0x7f1001f4;

  public static final int fa_qq = 0x7f1001f5;

  public static final int fa_qrcode = 0x7f1001f6;

  public static final int fa_question = 0x7f1001f7;

  public static final int fa_question_circle = 0x7f1001f8;

  public static final int fa_quote_left = 0x7f1001f9;

  public static final int fa_quote_right = 0x7f1001fa;

  public static final int fa_ra = 0x7f1001fb;

  public static final int fa_random = 0x7f1001fc;

  public static final int fa_rebel = 0x7f1001fd;

  public static final int fa_recycle = 0x7f1001fe;

  public static final int fa_reddit = 0x7f1001ff;

  public static final int fa_reddit_square = 0x7f100200;

  public static final int fa_refresh = 0x7f100201;

  public static final int fa_remove = 0x7f100202;

  public static final int fa_renren = 0x7f100203;

  public static final int fa_reorder = 0x7f100204;

  public static final int fa_repeat = 0x7f100205;

  public static final int fa_reply = 0x7f100206;

  public static final int fa_reply_all = 0x7f100207;

  public static final int fa_retweet = 0x7f100208;

  public static final int fa_rmb = 0x7f100209;

  public static final int fa_road = 0x7f10020a;

  public static final int fa_rocket = 0x7f10020b;

  public static final int fa_rotate_left = 0x7f10020c;

  public static final int fa_rotate_right = 0x7f10020d;

  public static final int fa_rouble = 0x7f10020e;

  public static final int fa_rss = 0x7f10020f;

  public static final int fa_rss_square = 0x7f100210;

  public static final int fa_rub = 0x7f100211;

  public static final int fa_ruble = 0x7f100212;

  public static final int fa_rupee = 0x7f100213;

  public static final int fa_save = 0x7f100214;

  public static final int fa_scissors = 0x7f100215;

  public static final int fa_search = 0x7f100216;

  public static final int fa_search_minus = 0x7f100217;

  public static final int fa_search_plus = 0x7f100218;

  public static final int fa_send = 0x7f100219;

  public static final int fa_send_o = 0x7f10021a;

  public static final int fa_share = 0x7f10021b;

  public static final int fa_share_alt = 0x7f10021c;

  public static final int fa_share_alt_square = 0x7f10021d;

  public static final int fa_share_square = 0x7f10021e;

  public static final int fa_share_square_o = 0x7f10021f;

  public static final int fa_shekel = 0x7f100220;

  public static final int fa_sheqel = 0x7f100221;

  public static final int fa_shield = 0x7f100222;

  public static final int fa_shopping_cart = 0x7f100223;

  public static final int fa_sign_in = 0x7f100224;

  public static final int fa_sign_out = 0x7f100225;

  public static final int fa_signal = 0x7f100226;

  public static final int fa_sitemap = 0x7f100227;

  public static final int fa_skype = 0x7f100228;

  public static final int fa_slack = 0x7f100229;

  public static final int fa_sliders = 0x7f10022a;

  public static final int fa_slideshare = 0x7f10022b;

  public static final int fa_smile_o = 0x7f10022c;

  public static final int fa_soccer_ball_o = 0x7f10022d;

  /**
   * The eleven fa_sort names take 0x22e to 0x238. Bare fa_sort comes first as a prefix. alpha
   * precedes amount because 'l' is below 'm', then come asc, desc, down, numeric and up.
   */
  public static final int fa_sort = 0x7f10022e;

  public static final int fa_sort_alpha_asc = 0x7f10022f;

  public static final int fa_sort_alpha_desc = 0x7f100230;

  public static final int fa_sort_amount_asc = 0x7f100231;

  public static final int fa_sort_amount_desc = 0x7f100232;

  public static final int fa_sort_asc = 0x7f100233;

  public static final int fa_sort_desc = 0x7f100234;

  public static final int fa_sort_down = 0x7f100235;

  public static final int fa_sort_numeric_asc = 0x7f100236;

  public static final int fa_sort_numeric_desc = 0x7f100237;

  public static final int fa_sort_up = 0x7f100238;

  public static final int fa_soundcloud = 0x7f100239;

  public static final int fa_space_shuttle = 0x7f10023a;

  public static final int fa_spinner = 0x7f10023b;

  public static final int fa_spoon = 0x7f10023c;

  public static final int fa_spotify = 0x7f10023d;

  public static final int fa_square = 0x7f10023e;

  public static final int fa_square_o = 0x7f10023f;

  public static final int fa_stack_exchange = 0x7f100240;

  public static final int fa_stack_overflow = 0x7f100241;

  public static final int fa_star = 0x7f100242;

  /**
   * fa_star_half (0x243) is a prefix of fa_star_half_empty, fa_star_half_full and fa_star_half_o,
   * which follow in the order e, f, o. fa_star_o comes after them at 0x247 because 'h' is below
   * 'o'.
   */
  public static final int fa_star_half = 0x7f100243;

  public static final int fa_star_half_empty = 0x7f100244;

  public static final int fa_star_half_full = 0x7f100245;

  public static final int fa_star_half_o = 0x7f100246;

  public static final int fa_star_o = 0x7f100247;

  public static final int fa_steam = 0x7f100248;

  public static final int fa_steam_square = 0x7f100249;

  public static final int fa_step_backward = 0x7f10024a;

  public static final int fa_step_forward = 0x7f10024b;

  public static final int fa_stethoscope = 0x7f10024c;

  public static final int fa_sticky_note = 0x7f10024d;

  public static final int fa_stop = 0x7f10024e;

  public static final int fa_strikethrough = 0x7f10024f;

  public static final int fa_stumbleupon = 0x7f100250;

  public static final int fa_stumbleupon_circle = 0x7f100251;

  public static final int fa_subscript = 0x7f100252;

  public static final int fa_suitcase = 0x7f100253;

  public static final int fa_sun_o = 0x7f100254;

  public static final int fa_superscript = 0x7f100255;

  public static final int fa_support = 0x7f100256;

  public static final int fa_table = 0x7f100257;

  public static final int fa_tablet = 0x7f100258;

  public static final int fa_tachometer = 0x7f100259;

  public static final int fa_tag = 0x7f10025a;

  public static final int fa_tags = 0x7f10025b;

  public static final int fa_tasks = 0x7f10025c;

  public static final int fa_taxi = 0x7f10025d;

  public static final int fa_tencent_weibo = 0x7f10025e;

  public static final int fa_terminal = 0x7f10025f;

  public static final int fa_text_height = 0x7f100260;

  public static final int fa_text_width = 0x7f100261;

  public static final int fa_th = 0x7f100262;

  public static final int fa_th_large = 0x7f100263;

  public static final int fa_th_list = 0x7f100264;

  public static final int fa_thumb_tack = 0x7f100265;

  public static final int fa_thumbs_down = 0x7f100266;

  public static final int fa_thumbs_o_down = 0x7f100267;

  public static final int fa_thumbs_o_up = 0x7f100268;

  public static final int fa_thumbs_up = 0x7f100269;

  public static final int fa_ticket = 0x7f10026a;

  public static final int fa_times = 0x7f10026b;

  public static final int fa_times_circle = 0x7f10026c;

  public static final int fa_times_circle_o = 0x7f10026d;

  public static final int fa_tint = 0x7f10026e;

  /**
   * The six fa_toggle_ ids run 0x26f to 0x274 as down, left, off, on, right and up. off comes
   * before on because, after their shared 'o', 'f' (0x66) is below 'n' (0x6e).
   */
  public static final int fa_toggle_down = 0x7f10026f;

  public static final int fa_toggle_left = 0x7f100270;

  public static final int fa_toggle_off = 0x7f100271;

  public static final int fa_toggle_on = 0x7f100272;

  public static final int fa_toggle_right = 0x7f100273;

  public static final int fa_toggle_up = 0x7f100274;

  public static final int fa_trash = 0x7f100275;

  public static final int fa_trash_o = 0x7f100276;

  public static final int fa_tree = 0x7f100277;

  public static final int fa_trello = 0x7f100278;

  public static final int fa_trophy = 0x7f100279;

  public static final int fa_truck = 0x7f10027a;

  public static final int fa_try = 0x7f10027b;

  public static final int fa_tty = 0x7f10027c;

  public static final int fa_tumblr = 0x7f10027d;

  public static final int fa_tumblr_square = 0x7f10027e;

  public static final int fa_turkish_lira = 0x7f10027f;

  public static final int fa_twitch = 0x7f100280;

  public static final int fa_twitter = 0x7f100281;

  public static final int fa_twitter_square = 0x7f100282;

  public static final int fa_umbrella = 0x7f100283;

  public static final int fa_underline = 0x7f100284;

  public static final int fa_undo = 0x7f100285;

  public static final int fa_university = 0x7f100286;

  public static final int fa_unlink = 0x7f100287;

  public static final int fa_unlock = 0x7f100288;

  public static final int fa_unlock_alt = 0x7f100289;

  public static final int fa_unsorted = 0x7f10028a;

  public static final int fa_upload = 0x7f10028b;

  public static final int fa_usd = 0x7f10028c;

  public static final int fa_user = 0x7f10028d;

  public static final int fa_user_md = 0x7f10028e;

  public static final int fa_users = 0x7f10028f;

  public static final int fa_video_camera = 0x7f100290;

  public static final int fa_vimeo_square = 0x7f100291;

  public static final int fa_vine = 0x7f100292;

  public static final int fa_vk = 0x7f100293;

  public static final int fa_volume_down = 0x7f100294;

  public static final int fa_volume_off = 0x7f100295;

  public static final int fa_volume_up = 0x7f100296;

  public static final int fa_warning = 0x7f100297;

  public static final int fa_wechat = 0x7f100298;

  public static final int fa_weibo = 0x7f100299;

  public static final int fa_weixin = 0x7f10029a;

  public static final int fa_wheelchair = 0x7f10029b;

  public static final int fa_wifi = 0x7f10029c;

  public static final int fa_windows = 0x7f10029d;

  public static final int fa_won = 0x7f10029e;

  public static final int fa_wordpress = 0x7f10029f;

  public static final int fa_wrench = 0x7f1002a0;

  public static final int fa_xing = 0x7f1002a1;

  public static final int fa_xing_square = 0x7f1002a2;

  public static final int fa_yahoo = 0x7f1002a3;

  public static final int fa_yelp = 0x7f1002a4;

  public static final int fa_yen = 0x7f1002a5;

  public static final int fa_youtube = 0x7f1002a6;

  public static final int fa_youtube_play = 0x7f1002a7;

  /**
   * This is the last fa_ id, 0x7f1002a8, entry 680. 0x2a8 is 2 * 256 + 10 * 16 + 8, so the fa_ run
   * ends exactly one below the fab_ name that follows.
   */
  public static final int fa_youtube_square = 0x7f1002a8;

  /**
   * fab_transformation_scrim_behavior (0x2a9) follows every fa_ name because fa_ and fab differ at
   * the third character, where '_' (0x5f) is below 'b' (0x62). Its sheet partner follows at 0x2aa.
   */
  public static final int fab_transformation_scrim_behavior = 0x7f1002a9;

  public static final int fab_transformation_sheet_behavior = 0x7f1002aa;

  public static final int fancy = 0x7f1002ab;

  public static final int fancy_text = 0x7f1002ac;

  public static final int fcm_fallback_notification_channel_label = 0x7f1002ad;

  /**
   * Only the id 0x7f1002ae is stored here. Whatever text the resource table holds under
   * firebase_database_url is read through getString, so this class shows none of it.
   */
  public static final int firebase_database_url = 0x7f1002ae;

  public static final int floating_window_style_feature = 0x7f1002af;

  /**
   * gcm_defaultSenderId keeps its capitals S and I, but neither affects its place, because gcm and
   * generate already differ at the second letter, where 'c' is below 'e'. That gives it 0x2b0 and
   * generate 0x2b1.
   */
  public static final int gcm_defaultSenderId = 0x7f1002b0;

  public static final int generate = 0x7f1002b1;

  public static final int generating_text = 0x7f1002b2;

  public static final int go_to_setting_and_earn_points = 0x7f1002b3;

  /**
   * The four google_ names hold ids 0x2b4 to 0x2b7, entries 692 to 695. No key text appears in
   * this class; each field is only the int that getString turns into the stored string.
   */
  public static final int google_api_key = 0x7f1002b4;

  public static final int google_app_id = 0x7f1002b5;

  public static final int google_crash_reporting_api_key = 0x7f1002b6;

  public static final int google_storage_bucket = 0x7f1002b7;

  public static final int help = 0x7f1002b8;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1002b9;

  public static final int hide_show_on_floating_window = 0x7f1002ba;

  public static final int icon_content_description = 0x7f1002bb;

  public static final int increase_style_limit_from_stylish_text_bubble = 0x7f1002bc;

  /**
   * init_output_size (0x2bd) and output_size (0x2eb) are different entries far apart, because
   * names starting with 'i' and with 'o' are ordered separately. Each resolves to its own text.
   */
  public static final int init_output_size = 0x7f1002bd;

  public static final int insert_emoji_or_text_here = 0x7f1002be;

  public static final int insert_space = 0x7f1002bf;

  /**
   * Ten library_appintro_ ids run 0x2c0 to 0x2c9. author comes before authorWebsite as a prefix.
   * Capitals compare by their own codes, so libraryDescription, libraryName, libraryVersion and
   * libraryWebsite follow D (0x44), N (0x4e), V (0x56) and W (0x57).
   */
  public static final int library_appintro_author = 0x7f1002c0;

  public static final int library_appintro_authorWebsite = 0x7f1002c1;

  public static final int library_appintro_classPath = 0x7f1002c2;

  public static final int library_appintro_isOpenSource = 0x7f1002c3;

  public static final int library_appintro_libraryDescription = 0x7f1002c4;

  public static final int library_appintro_libraryName = 0x7f1002c5;

  public static final int library_appintro_libraryVersion = 0x7f1002c6;

  public static final int library_appintro_libraryWebsite = 0x7f1002c7;

  public static final int library_appintro_licenseId = 0x7f1002c8;

  public static final int library_appintro_repositoryLink = 0x7f1002c9;

  public static final int like_app_rate = 0x7f1002ca;

  /**
   * max_length (0x2cb) is a prefix of max_length_input (0x2cc), so it gets the lower id. The two
   * are separate entries.
   */
  public static final int max_length = 0x7f1002cb;

  public static final int max_length_input = 0x7f1002cc;

  public static final int more_applications = 0x7f1002cd;

  public static final int more_apps = 0x7f1002ce;

  /**
   * The mtrl_ names fill 0x2cf to 0x2e5, which is 23 ids. badge, chip and exceed come first, and
   * the twenty picker names follow because 'p' is the highest of those starting letters.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1002cf;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1002d0;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1002d1;

  public static final int mtrl_picker_cancel = 0x7f1002d2;

  public static final int mtrl_picker_confirm = 0x7f1002d3;

  /**
   * mtrl_picker_date_format (0x2d4) comes before mtrl_picker_date_format_without_year (0x2d5)
   * because it is a prefix. The header names follow because "format" and "header" compare 'f'
   * below 'h'.
   */
  public static final int mtrl_picker_date_format = 0x7f1002d4;

  public static final int mtrl_picker_date_format_without_year = 0x7f1002d5;

  public static final int mtrl_picker_date_header_selected = 0x7f1002d6;

  public static final int mtrl_picker_date_header_title = 0x7f1002d7;

  public static final int mtrl_picker_date_header_unselected = 0x7f1002d8;

  public static final int mtrl_picker_invalid_format = 0x7f1002d9;

  public static final int mtrl_picker_invalid_range = 0x7f1002da;

  public static final int mtrl_picker_out_of_range = 0x7f1002db;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1002dc;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1002dd;

  public static final int mtrl_picker_range_header_selected = 0x7f1002de;

  public static final int mtrl_picker_range_header_title = 0x7f1002df;

  public static final int mtrl_picker_range_header_unselected = 0x7f1002e0;

  public static final int mtrl_picker_save = 0x7f1002e1;

  public static final int mtrl_picker_text_input_date_format = 0x7f1002e2;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1002e3;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1002e4;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1002e5;

  public static final int name_with_minimum_five = 0x7f1002e6;

  public static final int new_line = 0x7f1002e7;

  public static final int no_app_found_to_share = 0x7f1002e8;

  public static final int numbers = 0x7f1002e9;

  public static final int one_touch_style = 0x7f1002ea;

  public static final int output_size = 0x7f1002eb;

  /**
   * overlay_deteched (0x2ec) comes before overlay_message (0x2ed) because 'd' (0x64) is below 'm'
   * (0x6d). Code must use the spelling exactly as shown.
   */
  public static final int overlay_deteched = 0x7f1002ec;

  public static final int overlay_message = 0x7f1002ed;

  public static final int password_toggle_content_description = 0x7f1002ee;

  /**
   * The four path_password_ ids run 0x2ef to 0x2f2. eye comes before the two eye_mask_ forms
   * because it is a prefix, and strike_through comes last because 's' is above 'e'.
   */
  public static final int path_password_eye = 0x7f1002ef;

  public static final int path_password_eye_mask_strike_through = 0x7f1002f0;

  public static final int path_password_eye_mask_visible = 0x7f1002f1;

  public static final int path_password_strike_through = 0x7f1002f2;

  public static final int permission_desc_intro = 0x7f1002f3;

  public static final int please_enter_some_text = 0x7f1002f4;

  public static final int please_make_some_style_before_save = 0x7f1002f5;

  public static final int please_rate_application_features = 0x7f1002f6;

  public static final int please_wait = 0x7f1002f7;

  public static final int privacy_policy = 0x7f1002f8;

  /**
   * privacy_policy_url (0x2f9) follows privacy_policy (0x2f8) because the shorter name is a
   * prefix. project_id then takes 0x2fa because 'i' is below 'o' at the third letter.
   */
  public static final int privacy_policy_url = 0x7f1002f9;

  public static final int project_id = 0x7f1002fa;

  public static final int random_emojis = 0x7f1002fb;

  public static final int random_text = 0x7f1002fc;

  public static final int rate_now = 0x7f1002fd;

  public static final int remember_last_used_style = 0x7f1002fe;

  public static final int remember_last_used_style_desc = 0x7f1002ff;

  public static final int remove_all = 0x7f100300;

  public static final int remove_this_style = 0x7f100301;

  public static final int repeat_text = 0x7f100302;

  /**
   * repeat_text (0x302) comes before repetition_limit (0x303) because both start with "repe" and
   * then compare 'a' (0x61) below 't' (0x74).
   */
  public static final int repetition_limit = 0x7f100303;

  public static final int required_permissions_for_floating_bubble = 0x7f100304;

  public static final int rewarded_enjoy = 0x7f100305;

  public static final int rewarded_enjoy_time = 0x7f100306;

  /**
   * s1 through s7 take seven consecutive ids, 0x307 to 0x30d, which are entries 775 to 781. They
   * come before save because the digits '1' to '7' (0x31 to 0x37) are below 'a' (0x61).
   */
  public static final int s1 = 0x7f100307;

  public static final int s2 = 0x7f100308;

  public static final int s3 = 0x7f100309;

  public static final int s4 = 0x7f10030a;

  public static final int s5 = 0x7f10030b;

  public static final int s6 = 0x7f10030c;

  public static final int s7 = 0x7f10030d;

  /**
   * save (0x30e) is a prefix of save_style (0x30f), so it comes first. search then takes 0x310
   * because 'a' is below 'e' at the second letter.
   */
  public static final int save = 0x7f10030e;

  public static final int save_style = 0x7f10030f;

  public static final int search = 0x7f100310;

  public static final int search_menu_title = 0x7f100311;

  public static final int select_applications_for_style = 0x7f100312;

  public static final int select_applications_for_stylish_text_bubble_window = 0x7f100313;

  public static final int select_apps_for = 0x7f100314;

  public static final int select_stylish_text_font = 0x7f100315;

  public static final int setting = 0x7f100316;

  public static final int share = 0x7f100317;

  public static final int share_app_text = 0x7f100318;

  public static final int share_using = 0x7f100319;

  public static final int some_think_wrong = 0x7f10031a;

  public static final int status_bar_notification_info_overflow = 0x7f10031b;

  /**
   * style_already_saved (0x31c) comes before style_already_saved_with_this_name (0x31d) because it
   * is a prefix. style_limit_complete follows at 0x31e because 'a' is below 'l'.
   */
  public static final int style_already_saved = 0x7f10031c;

  public static final int style_already_saved_with_this_name = 0x7f10031d;

  public static final int style_limit_complete = 0x7f10031e;

  public static final int style_setting = 0x7f10031f;

  public static final int style_text_repeater = 0x7f100320;

  /**
   * stylish is 0x7f100321, entry 801, because 0x321 is 3 * 256 + 2 * 16 + 1.
   */
  public static final int stylish = 0x7f100321;

  /**
   * elneTra sorts between stylish and stylish_bubble_feature because 'T' (0x54) is lower than
   * '_' (0x5F). Renaming it to a lower-case form would move it and shift the ids around it.
   */
  public static final int elneTra = 0x7f100322;

  /**
   * stylish_bubble_feature is 0x7f100323, entry 803. stylish_text_bubble_feature follows at 0x324
   * because the eighth character compares 'b' below 't'.
   */
  public static final int stylish_bubble_feature = 0x7f100323;

  public static final int stylish_text_bubble_feature = 0x7f100324;

  /**
   * stylish_text_bubble_timeout_in_seconds takes 0x325, after stylish_text_bubble_feature, because
   * "feature" and "timeout" compare 'f' below 't'. Only the id lives here; any number the text
   * contains comes back from getString as part of a string.
   */
  public static final int stylish_text_bubble_timeout_in_seconds = 0x7f100325;

  /**
   * tap_to_unlock_style (0x326) comes before tap_to_unlock_style_desc (0x327) because it is a
   * prefix. text_copied_to_clipboard follows at 0x328 because 'a' is below 'e'.
   */
  public static final int tap_to_unlock_style = 0x7f100326;

  public static final int tap_to_unlock_style_desc = 0x7f100327;

  public static final int text_copied_to_clipboard = 0x7f100328;

  /**
   * text_duplicator (0x329) comes before text_repeater (0x32a) because 'd' is below 'r'.
   * text_repeater is in turn a prefix of text_repeater_duplicator (0x32b).
   */
  public static final int text_duplicator = 0x7f100329;

  public static final int text_repeater = 0x7f10032a;

  public static final int text_repeater_duplicator = 0x7f10032b;

  public static final int timeout_zero = 0x7f10032c;

  public static final int typed = 0x7f10032d;

  public static final int unlock_unlimited_styling_withour_ads = 0x7f10032e;

  public static final int use_new_advanced = 0x7f10032f;

  public static final int wants_to_use_stylish_text_bubble_in_chat = 0x7f100330;

  /**
   * word_end (0x331), word_start (0x332) and word_to_emoji (0x333) follow the order 'e', 's', 't'
   * of the first letter after the shared "word_".
   */
  public static final int word_end = 0x7f100331;

  public static final int word_start = 0x7f100332;

  public static final int word_to_emoji = 0x7f100333;

  /**
   * you_must_complete_reward is 0x7f100334, entry 820. It comes after every name starting with 'w'
   * and before zero_byte because 'y' (0x79) is below 'z' (0x7a).
   */
  public static final int you_must_complete_reward = 0x7f100334;

  public static final int zero_byte = 0x7f100335;

  /**
   * This is the highest id in the block, 0x7f100336, entry 822. The low 16 bits can count up to
   * 0xffff, so the type byte 0x10 is shared by every value here.
   */
  public static final int zero_value_error = 0x7f100336;
}
