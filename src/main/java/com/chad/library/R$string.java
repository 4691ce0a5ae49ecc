/*
 * Groups named int constants for string entries, one per field. The class has no state or
 * behaviour beyond these compile-time values, so callers only read them by name and no call order
 * matters.
 */
package com.chad.library;

public final class R$string
{
  
  /**
   * The abc_ constants use the 27 consecutive values 2131623936 to 2131623962, but they are not
   * declared in numeric order: these two come first, then the run from 2131623954.
   */
  public static final int abc_action_bar_home_description = 2131623936;
  public static final int abc_action_bar_up_description = 2131623937;
  public static final int abc_search_hint = 2131623954;
  public static final int abc_searchview_description_clear = 2131623955;
  public static final int abc_searchview_description_query = 2131623956;
  public static final int abc_searchview_description_search = 2131623957;
  public static final int abc_searchview_description_submit = 2131623958;
  public static final int abc_searchview_description_voice = 2131623959;
  public static final int abc_shareactionprovider_share_with = 2131623960;
  public static final int abc_shareactionprovider_share_with_application = 2131623961;
  public static final int abc_toolbar_collapse_description = 2131623962;
  /**
   * Picks up the numeric gap left above and counts up by one to 2131623953.
   */
  public static final int abc_action_menu_overflow_description = 2131623938;
  public static final int abc_action_mode_done = 2131623939;
  public static final int abc_activity_chooser_view_see_all = 2131623940;
  public static final int abc_activitychooserview_choose_application = 2131623941;
  public static final int abc_capital_off = 2131623942;
  public static final int abc_capital_on = 2131623943;
  public static final int abc_menu_alt_shortcut_label = 2131623944;
  public static final int abc_menu_ctrl_shortcut_label = 2131623945;
  public static final int abc_menu_delete_shortcut_label = 2131623946;
  public static final int abc_menu_enter_shortcut_label = 2131623947;
  public static final int abc_menu_function_shortcut_label = 2131623948;
  public static final int abc_menu_meta_shortcut_label = 2131623949;
  public static final int abc_menu_shift_shortcut_label = 2131623950;
  public static final int abc_menu_space_shortcut_label = 2131623951;
  public static final int abc_menu_sym_shortcut_label = 2131623952;
  public static final int abc_prepend_shortcut_label = 2131623953;
  /**
   * The four brvah_ values run from 2131623978 to 2131623981. As static final ints they are
   * compile-time constants that get inlined into the classes that use them, so a change here needs
   * those classes rebuilt.
   */
  public static final int brvah_load_complete = 2131623978;
  public static final int brvah_load_end = 2131623979;
  public static final int brvah_load_failed = 2131623980;
  public static final int brvah_loading = 2131623981;
  /**
   * These two values are three apart and sit outside both runs above.
   */
  public static final int search_menu_title = 2131624059;
  public static final int status_bar_notification_info_overflow = 2131624062;
  
  /**
   * The private constructor stops this final holder class from being instantiated.
   */
  private R$string() {}
}
