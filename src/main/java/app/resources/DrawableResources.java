/*
 * Maps 188 names to int values, all sharing the upper half 0x7f07, so other code can refer to each
 * value by name instead of by a raw number. The class has no methods and is only read through its
 * static fields, and no field changes after class initialization. Most fields are compile-time
 * constants, but 13 are blank finals that get their values in the static block, which runs once
 * when the class is first initialized. The values rise in the same alphabetical order as the
 * names, which makes a duplicate or a gap easy to spot.
 */
package app.resources;

/**
 * Because the class is abstract and has no instance members, writing new DrawableResources() does
 * not compile, and nothing here needs an instance; every field is read statically.
 */
public abstract class DrawableResources {

	/**
	 * This is the lowest value in the class. The low 16 bits climb one at a time through the abc_
	 * names, from 0x0029 here to 0x0077 at abc_vector_test, with no gaps in that run.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070029;
	public static final int abc_action_bar_item_background_material = 0x7f07002a;
	public static final int abc_btn_borderless_material = 0x7f07002b;
	public static final int abc_btn_check_material = 0x7f07002c;
	public static final int abc_btn_check_material_anim = 0x7f07002d;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002e;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002f;
	public static final int abc_btn_colored_material = 0x7f070030;
	public static final int abc_btn_default_mtrl_shape = 0x7f070031;
	public static final int abc_btn_radio_material = 0x7f070032;
	public static final int abc_btn_radio_material_anim = 0x7f070033;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070034;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070035;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070036;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070037;
	public static final int abc_cab_background_internal_bg = 0x7f070038;
	public static final int abc_cab_background_top_material = 0x7f070039;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003a;
	public static final int abc_control_background_material = 0x7f07003b;
	public static final int abc_dialog_material_background = 0x7f07003c;
	public static final int abc_edit_text_material = 0x7f07003d;
	public static final int abc_ic_ab_back_material = 0x7f07003e;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003f;
	public static final int abc_ic_clear_material = 0x7f070040;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070041;
	public static final int abc_ic_go_search_api_material = 0x7f070042;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070043;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070044;
	public static final int abc_ic_menu_overflow_material = 0x7f070045;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070046;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070047;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070048;
	public static final int abc_ic_search_api_material = 0x7f070049;
	public static final int abc_ic_voice_search_api_material = 0x7f07004a;
	public static final int abc_item_background_holo_dark = 0x7f07004b;
	public static final int abc_item_background_holo_light = 0x7f07004c;
	public static final int abc_list_divider_material = 0x7f07004d;
	public static final int abc_list_divider_mtrl_alpha = 0x7f07004e;
	public static final int abc_list_focused_holo = 0x7f07004f;
	public static final int abc_list_longpressed_holo = 0x7f070050;
	public static final int abc_list_pressed_holo_dark = 0x7f070051;
	public static final int abc_list_pressed_holo_light = 0x7f070052;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f070053;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f070054;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f070055;
	public static final int abc_list_selector_disabled_holo_light = 0x7f070056;
	public static final int abc_list_selector_holo_dark = 0x7f070057;
	public static final int abc_list_selector_holo_light = 0x7f070058;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070059;
	public static final int abc_popup_background_mtrl_mult = 0x7f07005a;
	public static final int abc_ratingbar_indicator_material = 0x7f07005b;
	public static final int abc_ratingbar_material = 0x7f07005c;
	public static final int abc_ratingbar_small_material = 0x7f07005d;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005e;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005f;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070060;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070061;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f070062;
	public static final int abc_seekbar_thumb_material = 0x7f070063;
	public static final int abc_seekbar_tick_mark_material = 0x7f070064;
	public static final int abc_seekbar_track_material = 0x7f070065;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f070066;
	public static final int abc_spinner_textfield_background_material = 0x7f070067;
	public static final int abc_star_black_48dp = 0x7f070068;
	public static final int abc_star_half_black_48dp = 0x7f070069;
	public static final int abc_switch_thumb_material = 0x7f07006a;
	public static final int abc_switch_track_mtrl_alpha = 0x7f07006b;
	public static final int abc_tab_indicator_material = 0x7f07006c;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006d;
	public static final int abc_text_cursor_material = 0x7f07006e;
	public static final int abc_text_select_handle_left_mtrl = 0x7f07006f;
	public static final int abc_text_select_handle_middle_mtrl = 0x7f070070;
	public static final int abc_text_select_handle_right_mtrl = 0x7f070071;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f070072;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f070073;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070074;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070075;
	public static final int abc_textfield_search_material = 0x7f070076;
	public static final int abc_vector_test = 0x7f070077;
	/**
	 * The jump from 0x77 to 0x7a leaves 0x7f070078 and 0x7f070079 unmatched by any field here, and
	 * the next jump from 0x7b to 0x87 leaves eleven more values unmatched.
	 */
	public static final int avd_hide_password = 0x7f07007a;
	public static final int avd_show_password = 0x7f07007b;
	public static final int btn_checkbox_checked_mtrl = 0x7f070087;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070088;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f070089;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07008a;
	public static final int btn_radio_off_mtrl = 0x7f07008b;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07008c;
	public static final int btn_radio_on_mtrl = 0x7f07008d;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008e;
	public static final int design_fab_background = 0x7f0700c7;
	public static final int design_ic_visibility = 0x7f0700c8;
	public static final int design_ic_visibility_off = 0x7f0700c9;
	/**
	 * This is a blank final, assigned 0x7f0700ca in the static block, which keeps it between 0xc9
	 * and 0xcb in value order. Because it is not a constant expression, javac does not inline it
	 * into other classes, it cannot serve as a switch case label or annotation argument, and
	 * reading it triggers initialization of this class.
	 */
	public static final int design_password_eye;
	public static final int design_snackbar_background = 0x7f0700cb;
	/**
	 * Also a blank final (0x7f0700d8). The values 0xcc through 0xd7 between
	 * design_snackbar_background and this field have no name here.
	 */
	public static final int ic_arrow_back_black_24;
	/**
	 * The ic_call_ names take the six consecutive values 0xe0 through 0xe5.
	 */
	public static final int ic_call_answer = 0x7f0700e0;
	public static final int ic_call_answer_low = 0x7f0700e1;
	public static final int ic_call_answer_video = 0x7f0700e2;
	public static final int ic_call_answer_video_low = 0x7f0700e3;
	public static final int ic_call_decline = 0x7f0700e4;
	public static final int ic_call_decline_low = 0x7f0700e5;
	public static final int ic_clear_black_24 = 0x7f0700e6;
	public static final int ic_clock_black_24dp = 0x7f0700e7;
	public static final int ic_keyboard_black_24dp = 0x7f0700ec;
	public static final int ic_m3_chip_check = 0x7f0700ef;
	public static final int ic_m3_chip_checked_circle = 0x7f0700f0;
	public static final int ic_m3_chip_close = 0x7f0700f1;
	public static final int ic_mtrl_checked_circle = 0x7f0700f2;
	public static final int ic_mtrl_chip_checked_black = 0x7f0700f3;
	public static final int ic_mtrl_chip_checked_circle = 0x7f0700f4;
	public static final int ic_mtrl_chip_close_circle = 0x7f0700f5;
	/**
	 * This is a blank final set to 0xf8, just after ic_mtrl_chip_close_circle at 0xf5, so 0xf6 and
	 * 0xf7 go unnamed.
	 */
	public static final int ic_search_black_24;
	/**
	 * This is a blank final set to 0x18b, which leaves the widest gap in the class: 0xf9 through
	 * 0x18a, or 394 − 249 + 1 = 146 unnamed values.
	 */
	public static final int indeterminate_static;
	/**
	 * The m3_ names fill 0x191 through 0x19b with no gaps.
	 */
	public static final int m3_avd_hide_password = 0x7f070191;
	public static final int m3_avd_show_password = 0x7f070192;
	public static final int m3_bottom_sheet_drag_handle = 0x7f070193;
	public static final int m3_password_eye = 0x7f070194;
	public static final int m3_popupmenu_background_overlay = 0x7f070195;
	public static final int m3_radiobutton_ripple = 0x7f070196;
	public static final int m3_selection_control_ripple = 0x7f070197;
	public static final int m3_tabs_background = 0x7f070198;
	public static final int m3_tabs_line_indicator = 0x7f070199;
	public static final int m3_tabs_rounded_line_indicator = 0x7f07019a;
	public static final int m3_tabs_transparent_background = 0x7f07019b;
	public static final int material_cursor_drawable = 0x7f07019e;
	/**
	 * This blank final (0x19f) and material_ic_edit_black_24dp (0x1a1) alternate with inline
	 * constants at 0x1a0 and 0x1a2. Splitting fields between the static block and inline
	 * initializers therefore does not break the ascending order.
	 */
	public static final int material_ic_calendar_black_24dp;
	public static final int material_ic_clear_black_24dp = 0x7f0701a0;
	public static final int material_ic_edit_black_24dp;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701a2;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701a3;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701a4;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701a5;
	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701a6;
	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701a7;
	public static final int mtrl_bottomsheet_drag_handle = 0x7f0701a8;
	/**
	 * These three consecutive blank finals take 0x1a9, 0x1aa and 0x1ab, and inline constants
	 * resume at 0x1ac for the icon-transition names.
	 */
	public static final int mtrl_checkbox_button;
	public static final int mtrl_checkbox_button_checked_unchecked;
	public static final int mtrl_checkbox_button_icon;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0701ac;
	public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0701ad;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0701ae;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0701af;
	public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0701b0;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0701b1;
	public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0701b2;
	public static final int mtrl_dialog_background = 0x7f0701b3;
	/**
	 * This is a blank final with value 0x1b4, between 0x1b3 and 0x1b5.
	 */
	public static final int mtrl_dropdown_arrow;
	public static final int mtrl_ic_arrow_drop_down = 0x7f0701b5;
	public static final int mtrl_ic_arrow_drop_up = 0x7f0701b6;
	/**
	 * This is a blank final with value 0x1b7, between 0x1b6 and 0x1b8.
	 */
	public static final int mtrl_ic_cancel;
	public static final int mtrl_ic_check_mark = 0x7f0701b8;
	public static final int mtrl_ic_checkbox_checked = 0x7f0701b9;
	public static final int mtrl_ic_checkbox_unchecked = 0x7f0701ba;
	public static final int mtrl_ic_error = 0x7f0701bb;
	public static final int mtrl_ic_indeterminate = 0x7f0701bc;
	/**
	 * This is a blank final with value 0x1bd, between 0x1bc and 0x1be.
	 */
	public static final int mtrl_navigation_bar_item_background;
	public static final int mtrl_popupmenu_background = 0x7f0701be;
	public static final int mtrl_popupmenu_background_overlay = 0x7f0701bf;
	/**
	 * The ten mtrl_switch_thumb names run contiguously from 0x1c0 to 0x1c9, followed by the two
	 * track names at 0x1ca and 0x1cb.
	 */
	public static final int mtrl_switch_thumb = 0x7f0701c0;
	public static final int mtrl_switch_thumb_checked = 0x7f0701c1;
	public static final int mtrl_switch_thumb_checked_pressed = 0x7f0701c2;
	public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0701c3;
	public static final int mtrl_switch_thumb_pressed = 0x7f0701c4;
	public static final int mtrl_switch_thumb_pressed_checked = 0x7f0701c5;
	public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0701c6;
	public static final int mtrl_switch_thumb_unchecked = 0x7f0701c7;
	public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0701c8;
	public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0701c9;
	public static final int mtrl_switch_track = 0x7f0701ca;
	public static final int mtrl_switch_track_decoration = 0x7f0701cb;
	public static final int mtrl_tabs_default_indicator = 0x7f0701cc;
	/**
	 * This is a blank final with value 0x1ce. Because mtrl_tabs_default_indicator ends at 0x1cc,
	 * 0x1cd has no name here.
	 */
	public static final int navigation_empty_icon;
	/**
	 * The notification names take 13 consecutive values, 0x1cf through 0x1db.
	 */
	public static final int notification_action_background = 0x7f0701cf;
	public static final int notification_bg = 0x7f0701d0;
	public static final int notification_bg_low = 0x7f0701d1;
	public static final int notification_bg_low_normal = 0x7f0701d2;
	public static final int notification_bg_low_pressed = 0x7f0701d3;
	public static final int notification_bg_normal = 0x7f0701d4;
	public static final int notification_bg_normal_pressed = 0x7f0701d5;
	public static final int notification_icon_background = 0x7f0701d6;
	public static final int notification_oversize_large_icon_bg = 0x7f0701d7;
	public static final int notification_template_icon_bg = 0x7f0701d8;
	public static final int notification_template_icon_low_bg = 0x7f0701d9;
	public static final int notification_tile_bg = 0x7f0701da;
	public static final int notify_panel_notification_icon_bg = 0x7f0701db;
	/**
	 * After 0x1db the next named value is 0x1f8, so 0x1dc through 0x1f7 (28 values) match no
	 * field.
	 */
	public static final int test_level_drawable = 0x7f0701f8;
	public static final int tooltip_frame_dark = 0x7f0701f9;
	/**
	 * This is the highest value in the class. Every value stays below 0x80000000, so each is a
	 * positive int and comparisons or sorting need no sign handling.
	 */
	public static final int tooltip_frame_light = 0x7f0701fa;

	static {
		// Each of the 13 blank finals must be definitely assigned exactly once here, or the class
		// does not compile. None of these assignments reads another field, so their order within
		// the block does not change any result.
		design_password_eye = 0x7f0700ca;
		ic_arrow_back_black_24 = 0x7f0700d8;
		ic_search_black_24 = 0x7f0700f8;
		indeterminate_static = 0x7f07018b;
		material_ic_calendar_black_24dp = 0x7f07019f;
		material_ic_edit_black_24dp = 0x7f0701a1;
		mtrl_checkbox_button = 0x7f0701a9;
		mtrl_checkbox_button_checked_unchecked = 0x7f0701aa;
		mtrl_checkbox_button_icon = 0x7f0701ab;
		mtrl_dropdown_arrow = 0x7f0701b4;
		mtrl_ic_cancel = 0x7f0701b7;
		mtrl_navigation_bar_item_background = 0x7f0701bd;
		// This is the last of the 13 assignments. A new field declared without an initializer
		// needs its own line in this block before the class will compile.
		navigation_empty_icon = 0x7f0701ce;
	}

}
