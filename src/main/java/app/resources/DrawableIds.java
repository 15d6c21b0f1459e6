/*
 * Gives each drawable resource used by the program a named int constant, so code can pass a name
 * such as notification_bg instead of a bare number. There are no methods and no mutable state, so
 * nothing here depends on call order, and every member is read directly as DrawableIds.name. The
 * fields are listed in name order and their values rise strictly in that same order, all sharing
 * the leading hex digits 0x7f07, which makes every value distinct within the class. The sequence
 * has jumps, so a value can only be read from its own field and never worked out from its
 * position.
 */
package app.resources;

/**
 * SuppressWarnings has source retention, so it only silences compiler and tool warnings and
 * changes nothing that the fields hold at run time.
 */
@SuppressWarnings("ALL")
public final class DrawableIds {
    /**
     * Each field is static final and set from an int literal, which makes it a constant variable:
     * javac copies the number into every class that reads it, and the field may serve as a case
     * label in a switch. If a value here changes, classes that read it keep the old number until
     * they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070024;
    /**
     * Neighbours in this run differ by one, 0x7f070024 then 0x7f070025, and because the order
     * never goes back, no two names share a value; comparing ids with == is enough to tell
     * drawables apart.
     */
    public static final int abc_action_bar_item_background_material = 0x7f070025;
    public static final int abc_btn_borderless_material = 0x7f070026;
    public static final int abc_btn_check_material = 0x7f070027;
    public static final int abc_btn_check_material_anim = 0x7f070028;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070029;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002a;
    public static final int abc_btn_colored_material = 0x7f07002b;
    public static final int abc_btn_default_mtrl_shape = 0x7f07002c;
    public static final int abc_btn_radio_material = 0x7f07002d;
    public static final int abc_btn_radio_material_anim = 0x7f07002e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07002f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070030;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070031;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070032;
    public static final int abc_cab_background_internal_bg = 0x7f070033;
    public static final int abc_cab_background_top_material = 0x7f070034;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070035;
    public static final int abc_control_background_material = 0x7f070036;
    public static final int abc_dialog_material_background = 0x7f070037;
    public static final int abc_edit_text_material = 0x7f070038;
    public static final int abc_ic_ab_back_material = 0x7f070039;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003a;
    public static final int abc_ic_clear_material = 0x7f07003b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07003c;
    public static final int abc_ic_go_search_api_material = 0x7f07003d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07003e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07003f;
    public static final int abc_ic_menu_overflow_material = 0x7f070040;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070041;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070042;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070043;
    public static final int abc_ic_search_api_material = 0x7f070044;
    public static final int abc_ic_star_black_16dp = 0x7f070045;
    public static final int abc_ic_star_black_36dp = 0x7f070046;
    public static final int abc_ic_star_black_48dp = 0x7f070047;
    public static final int abc_ic_star_half_black_16dp = 0x7f070048;
    public static final int abc_ic_star_half_black_36dp = 0x7f070049;
    public static final int abc_ic_star_half_black_48dp = 0x7f07004a;
    public static final int abc_ic_voice_search_api_material = 0x7f07004b;
    public static final int abc_item_background_holo_dark = 0x7f07004c;
    public static final int abc_item_background_holo_light = 0x7f07004d;
    public static final int abc_list_divider_material = 0x7f07004e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07004f;
    public static final int abc_list_focused_holo = 0x7f070050;
    public static final int abc_list_longpressed_holo = 0x7f070051;
    public static final int abc_list_pressed_holo_dark = 0x7f070052;
    public static final int abc_list_pressed_holo_light = 0x7f070053;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070054;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070055;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070056;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070057;
    public static final int abc_list_selector_holo_dark = 0x7f070058;
    public static final int abc_list_selector_holo_light = 0x7f070059;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07005a;
    public static final int abc_popup_background_mtrl_mult = 0x7f07005b;
    public static final int abc_ratingbar_indicator_material = 0x7f07005c;
    public static final int abc_ratingbar_material = 0x7f07005d;
    public static final int abc_ratingbar_small_material = 0x7f07005e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070060;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070061;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070062;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070063;
    public static final int abc_seekbar_thumb_material = 0x7f070064;
    public static final int abc_seekbar_tick_mark_material = 0x7f070065;
    public static final int abc_seekbar_track_material = 0x7f070066;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070067;
    public static final int abc_spinner_textfield_background_material = 0x7f070068;
    public static final int abc_switch_thumb_material = 0x7f070069;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07006a;
    public static final int abc_tab_indicator_material = 0x7f07006b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006c;
    public static final int abc_text_cursor_material = 0x7f07006d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07006e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07006f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070070;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070071;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070072;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070073;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070074;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070075;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070076;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070077;
    public static final int abc_textfield_search_material = 0x7f070078;
    public static final int abc_vector_test = 0x7f070079;
    /**
     * The run breaks here: 0x7f070079 above and 0x7f070084 on this line is a step of 11 rather
     * than 1, so counting fields from the first does not give a value. From this field through
     * btn_radio_on_to_off_mtrl_animation the values step by one again.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070084;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070085;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070086;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070087;
    public static final int btn_radio_off_mtrl = 0x7f070088;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070089;
    public static final int btn_radio_on_mtrl = 0x7f07008a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008b;
    /**
     * Another jump, from 0x7f07008b to 0x7f07024c, which again shows that values here are not
     * positions in the list.
     */
    public static final int notification_action_background = 0x7f07024c;
    /**
     * Even adjacent names can skip a number: 0x7f07024c above and 0x7f07024e here leave 0x7f07024d
     * unused by this class.
     */
    public static final int notification_bg = 0x7f07024e;
    public static final int notification_bg_low = 0x7f07024f;
    public static final int notification_bg_low_normal = 0x7f070250;
    public static final int notification_bg_low_pressed = 0x7f070251;
    public static final int notification_bg_normal = 0x7f070252;
    public static final int notification_bg_normal_pressed = 0x7f070253;
    public static final int notification_icon_background = 0x7f070254;
    public static final int notification_template_icon_bg = 0x7f070255;
    public static final int notification_template_icon_low_bg = 0x7f070256;
    public static final int notification_tile_bg = 0x7f070257;
    public static final int notify_panel_notification_icon_bg = 0x7f070258;
    /**
     * The step from 0x7f070258 to 0x7f070269 is 17, and the two tooltip entries that follow differ
     * by one again.
     */
    public static final int tooltip_frame_dark = 0x7f070269;
    /**
     * The largest value in the class; a new name that sorts after tooltip_frame_light would need a
     * value above 0x7f07026a to keep the rising order the other fields follow.
     */
    public static final int tooltip_frame_light = 0x7f07026a;
}
