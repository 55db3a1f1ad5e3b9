/*
 * Declares a fixed table of named int constants and nothing else: no methods and no instance
 * state. Other code reads them as DrawableIds.name. All values are distinct and rise strictly in
 * declaration order. Every constant but one is set inline; the exception is assigned in the static
 * block at the end.
 */
package app.crop.internal;

/**
 * Abstract with no declared constructor, so it cannot be created with new; only a subclass could
 * be, and since every member is static an instance would hold nothing.
 */
public abstract class DrawableIds {
    /**
     * Each inline constant here is a compile-time constant, so javac copies its number into every
     * class that reads it. After a value changes here, callers must be recompiled or they keep the
     * old number. This first run, ending at abc_spinner_textfield_background_material, is
     * contiguous: 63 names for 2131165225 through 2131165287.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165225;
    public static final int abc_action_bar_item_background_material = 2131165226;
    public static final int abc_btn_borderless_material = 2131165227;
    public static final int abc_btn_check_material = 2131165228;
    public static final int abc_btn_check_material_anim = 2131165229;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165230;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165231;
    public static final int abc_btn_colored_material = 2131165232;
    public static final int abc_btn_default_mtrl_shape = 2131165233;
    public static final int abc_btn_radio_material = 2131165234;
    public static final int abc_btn_radio_material_anim = 2131165235;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165236;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165237;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165238;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165239;
    public static final int abc_cab_background_internal_bg = 2131165240;
    public static final int abc_cab_background_top_material = 2131165241;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165242;
    public static final int abc_control_background_material = 2131165243;
    public static final int abc_dialog_material_background = 2131165244;
    public static final int abc_edit_text_material = 2131165245;
    public static final int abc_ic_ab_back_material = 2131165246;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165247;
    public static final int abc_ic_clear_material = 2131165248;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165249;
    public static final int abc_ic_go_search_api_material = 2131165250;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165251;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165252;
    public static final int abc_ic_menu_overflow_material = 2131165253;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165254;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165255;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165256;
    public static final int abc_ic_search_api_material = 2131165257;
    public static final int abc_ic_voice_search_api_material = 2131165258;
    public static final int abc_item_background_holo_dark = 2131165259;
    public static final int abc_item_background_holo_light = 2131165260;
    public static final int abc_list_divider_material = 2131165261;
    public static final int abc_list_divider_mtrl_alpha = 2131165262;
    public static final int abc_list_focused_holo = 2131165263;
    public static final int abc_list_longpressed_holo = 2131165264;
    public static final int abc_list_pressed_holo_dark = 2131165265;
    public static final int abc_list_pressed_holo_light = 2131165266;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165267;
    public static final int abc_list_selector_background_transition_holo_light = 2131165268;
    public static final int abc_list_selector_disabled_holo_dark = 2131165269;
    public static final int abc_list_selector_disabled_holo_light = 2131165270;
    public static final int abc_list_selector_holo_dark = 2131165271;
    public static final int abc_list_selector_holo_light = 2131165272;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165273;
    public static final int abc_popup_background_mtrl_mult = 2131165274;
    public static final int abc_ratingbar_indicator_material = 2131165275;
    public static final int abc_ratingbar_material = 2131165276;
    public static final int abc_ratingbar_small_material = 2131165277;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165278;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165279;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165280;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165281;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165282;
    public static final int abc_seekbar_thumb_material = 2131165283;
    public static final int abc_seekbar_tick_mark_material = 2131165284;
    public static final int abc_seekbar_track_material = 2131165285;
    public static final int abc_spinner_mtrl_am_alpha = 2131165286;
    public static final int abc_spinner_textfield_background_material = 2131165287;
    /**
     * The sequence skips here: 2131165287 is followed by 2131165290, so 2131165288 and 2131165289
     * have no name in this table. Code must not assume the next name's value is one higher.
     */
    public static final int abc_switch_thumb_material = 2131165290;
    public static final int abc_switch_track_mtrl_alpha = 2131165291;
    public static final int abc_tab_indicator_material = 2131165292;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165293;
    public static final int abc_text_cursor_material = 2131165294;
    /**
     * Another skip, from 2131165294 to 2131165298, leaving three values between them unnamed here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165298;
    public static final int abc_textfield_default_mtrl_alpha = 2131165299;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165300;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165301;
    public static final int abc_textfield_search_material = 2131165302;
    public static final int abc_vector_test = 2131165303;
    /**
     * Skip from 2131165303 to 2131165306, and after this pair a larger jump to 2131165319.
     */
    public static final int avd_hide_password = 2131165306;
    public static final int avd_show_password = 2131165307;
    /**
     * The eight names from here through btn_radio_on_to_off_mtrl_animation run contiguously,
     * 2131165319 through 2131165326.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165319;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165320;
    public static final int btn_checkbox_unchecked_mtrl = 2131165321;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165322;
    public static final int btn_radio_off_mtrl = 2131165323;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165324;
    public static final int btn_radio_on_mtrl = 2131165325;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165326;
    /**
     * Gap from 2131165326 to 2131165334, then a jump of 49 to 2131165383 on the next line.
     */
    public static final int cat = 2131165334;
    public static final int design_fab_background = 2131165383;
    public static final int design_ic_visibility = 2131165384;
    public static final int design_ic_visibility_off = 2131165385;
    public static final int design_password_eye = 2131165386;
    public static final int design_snackbar_background = 2131165387;
    public static final int google_icon = 2131165394;
    /**
     * Blank final: it has no initializer here and gets its value in the static block, so it is not
     * a compile-time constant. Reads of it go through the field at run time and trigger
     * initialization of this class, and it cannot serve as a switch case label or annotation
     * argument. Its value, 2131165406, still sits in order between google_icon at 2131165394 and
     * ic_mtrl_checked_circle at 2131165426.
     */
    public static final int ic_baseline_arrow_back_ios_24;
    public static final int ic_mtrl_checked_circle = 2131165426;
    public static final int ic_mtrl_chip_checked_black = 2131165427;
    public static final int ic_mtrl_chip_checked_circle = 2131165428;
    public static final int ic_mtrl_chip_close_circle = 2131165429;
    public static final int ic_rotate90 = 2131165431;
    /**
     * Jump from 2131165431 to 2131165599, a step of 168; value order alone does not tell how far
     * apart neighbouring names are.
     */
    public static final int material_ic_calendar_black_24dp = 2131165599;
    public static final int material_ic_clear_black_24dp = 2131165600;
    public static final int material_ic_edit_black_24dp = 2131165601;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165602;
    /**
     * Skip from 2131165602 to 2131165605.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165605;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165606;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165607;
    public static final int mtrl_dialog_background = 2131165619;
    public static final int mtrl_dropdown_arrow = 2131165620;
    public static final int mtrl_ic_arrow_drop_down = 2131165621;
    public static final int mtrl_ic_arrow_drop_up = 2131165622;
    public static final int mtrl_ic_cancel = 2131165623;
    public static final int mtrl_ic_error = 2131165627;
    public static final int mtrl_popupmenu_background = 2131165630;
    public static final int mtrl_tabs_default_indicator = 2131165644;
    /**
     * From here through notification_icon_background, nine values run contiguously from 2131165646
     * to 2131165654.
     */
    public static final int navigation_empty_icon = 2131165646;
    public static final int notification_action_background = 2131165647;
    public static final int notification_bg = 2131165648;
    public static final int notification_bg_low = 2131165649;
    public static final int notification_bg_low_normal = 2131165650;
    public static final int notification_bg_low_pressed = 2131165651;
    public static final int notification_bg_normal = 2131165652;
    public static final int notification_bg_normal_pressed = 2131165653;
    public static final int notification_icon_background = 2131165654;
    /**
     * 2131165655 is skipped; the four names from here run from 2131165656 to 2131165659.
     */
    public static final int notification_template_icon_bg = 2131165656;
    public static final int notification_template_icon_low_bg = 2131165657;
    public static final int notification_tile_bg = 2131165658;
    public static final int notify_panel_notification_icon_bg = 2131165659;
    /**
     * The last two constants follow a jump from 2131165659 to 2131165689 and are the largest
     * values in the table.
     */
    public static final int tooltip_frame_dark = 2131165689;
    public static final int tooltip_frame_light = 2131165690;

    static {
        ic_baseline_arrow_back_ios_24 = 2131165406;
    }
}
