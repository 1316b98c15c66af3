/*
 * Holds compile-time int constants, one per name, that other code reads by field name. Every value
 * is distinct, and the values rise in the same order as the names, which run alphabetically.
 * Because each field is static final with a literal initializer, Java copies the value into any
 * class that uses it at compile time, so a changed value reaches callers only after they are
 * recompiled too.
 */
package app.layout;

/**
 * Declared final, so no subclass can be made to hide these fields with its own static fields of
 * the same names.
 */
public final class LayoutIds {
  /**
   * The abc_ names run from 2131492900 to 2131492927, each one greater than the one before by one,
   * which gives 28 consecutive values with no gaps.
   */
  public static final int abc_action_bar_title_item=2131492900;
  public static final int abc_action_bar_up_container=2131492901;
  public static final int abc_action_menu_item_layout=2131492902;
  public static final int abc_action_menu_layout=2131492903;
  public static final int abc_action_mode_bar=2131492904;
  public static final int abc_action_mode_close_item_material=2131492905;
  public static final int abc_activity_chooser_view=2131492906;
  public static final int abc_activity_chooser_view_list_item=2131492907;
  public static final int abc_alert_dialog_button_bar_material=2131492908;
  public static final int abc_alert_dialog_material=2131492909;
  public static final int abc_alert_dialog_title_material=2131492910;
  public static final int abc_cascading_menu_item_layout=2131492911;
  public static final int abc_dialog_title_material=2131492912;
  public static final int abc_expanded_menu_layout=2131492913;
  public static final int abc_list_menu_item_checkbox=2131492914;
  public static final int abc_list_menu_item_icon=2131492915;
  public static final int abc_list_menu_item_layout=2131492916;
  public static final int abc_list_menu_item_radio=2131492917;
  public static final int abc_popup_menu_header_item_layout=2131492918;
  public static final int abc_popup_menu_item_layout=2131492919;
  public static final int abc_screen_content_include=2131492920;
  public static final int abc_screen_simple=2131492921;
  public static final int abc_screen_simple_overlay_action_mode=2131492922;
  public static final int abc_screen_toolbar=2131492923;
  public static final int abc_search_dropdown_item_icons_2line=2131492924;
  public static final int abc_search_view=2131492925;
  public static final int abc_select_dialog_material=2131492926;
  public static final int abc_tooltip=2131492927;
  /**
   * custom_dialog stands alone: its value 2131492935 is eight above abc_tooltip's 2131492927, and
   * the next field jumps a further ten to 2131492945, so no field here holds any value inside
   * either gap.
   */
  public static final int custom_dialog=2131492935;
  /**
   * The design_ names take 15 consecutive values, from 2131492945 through 2131492959.
   */
  public static final int design_bottom_navigation_item=2131492945;
  public static final int design_bottom_sheet_dialog=2131492946;
  public static final int design_layout_snackbar=2131492947;
  public static final int design_layout_snackbar_include=2131492948;
  public static final int design_layout_tab_icon=2131492949;
  public static final int design_layout_tab_text=2131492950;
  public static final int design_menu_item_action_area=2131492951;
  public static final int design_navigation_item=2131492952;
  public static final int design_navigation_item_header=2131492953;
  public static final int design_navigation_item_separator=2131492954;
  public static final int design_navigation_item_subheader=2131492955;
  public static final int design_navigation_menu=2131492956;
  public static final int design_navigation_menu_item=2131492957;
  public static final int design_text_input_end_icon=2131492958;
  public static final int design_text_input_start_icon=2131492959;
  /**
   * After design_text_input_start_icon the values jump by 54, from 2131492959 to 2131493013, and
   * the mtrl_ names then take 28 consecutive values through 2131493040.
   */
  public static final int mtrl_alert_dialog=2131493013;
  public static final int mtrl_alert_dialog_actions=2131493014;
  public static final int mtrl_alert_dialog_title=2131493015;
  public static final int mtrl_alert_select_dialog_item=2131493016;
  public static final int mtrl_alert_select_dialog_multichoice=2131493017;
  public static final int mtrl_alert_select_dialog_singlechoice=2131493018;
  public static final int mtrl_calendar_day=2131493019;
  public static final int mtrl_calendar_day_of_week=2131493020;
  public static final int mtrl_calendar_days_of_week=2131493021;
  public static final int mtrl_calendar_horizontal=2131493022;
  public static final int mtrl_calendar_month=2131493023;
  public static final int mtrl_calendar_month_labeled=2131493024;
  public static final int mtrl_calendar_month_navigation=2131493025;
  public static final int mtrl_calendar_months=2131493026;
  public static final int mtrl_calendar_vertical=2131493027;
  public static final int mtrl_calendar_year=2131493028;
  public static final int mtrl_layout_snackbar=2131493029;
  public static final int mtrl_layout_snackbar_include=2131493030;
  public static final int mtrl_picker_actions=2131493031;
  public static final int mtrl_picker_dialog=2131493032;
  public static final int mtrl_picker_fullscreen=2131493033;
  public static final int mtrl_picker_header_dialog=2131493034;
  public static final int mtrl_picker_header_fullscreen=2131493035;
  public static final int mtrl_picker_header_selection_text=2131493036;
  public static final int mtrl_picker_header_title_text=2131493037;
  public static final int mtrl_picker_header_toggle=2131493038;
  public static final int mtrl_picker_text_input_date=2131493039;
  public static final int mtrl_picker_text_input_date_range=2131493040;
  /**
   * The notification_ names continue straight on from the mtrl_ run, taking the six values
   * 2131493041 through 2131493046.
   */
  public static final int notification_action=2131493041;
  public static final int notification_action_tombstone=2131493042;
  public static final int notification_template_custom_big=2131493043;
  public static final int notification_template_icon_group=2131493044;
  public static final int notification_template_part_chronometer=2131493045;
  public static final int notification_template_part_time=2131493046;
  /**
   * A gap of four follows 2131493046, and then the select_dialog_ names and
   * support_simple_spinner_dropdown_item share one consecutive run, 2131493050 through 2131493053.
   */
  public static final int select_dialog_item_material=2131493050;
  public static final int select_dialog_multichoice_material=2131493051;
  public static final int select_dialog_singlechoice_material=2131493052;
  public static final int support_simple_spinner_dropdown_item=2131493053;
  /**
   * The test_ names take the seven values 2131493054 through 2131493060, still in alphabetical
   * order of their suffixes.
   */
  public static final int test_action_chip=2131493054;
  public static final int test_design_checkbox=2131493055;
  public static final int test_reflow_chipgroup=2131493056;
  public static final int test_toolbar=2131493057;
  public static final int test_toolbar_custom_background=2131493058;
  public static final int test_toolbar_elevation=2131493059;
  public static final int test_toolbar_surface=2131493060;
  /**
   * The text_view_ names close the class with five values ending at 2131493065, the largest here.
   * Since test_ sorts before text_, names and values stay in the same ascending order down to the
   * last field.
   */
  public static final int text_view_with_line_height_from_appearance=2131493061;
  public static final int text_view_with_line_height_from_layout=2131493062;
  public static final int text_view_with_line_height_from_style=2131493063;
  public static final int text_view_with_theme_line_height=2131493064;
  public static final int text_view_without_line_height=2131493065;
}
