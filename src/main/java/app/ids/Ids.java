/*
 * Holds named int constants, one per identifier name, and has no behaviour. No two fields share a
 * value. The values rise strictly in the listed order, which follows the names sorted by character
 * code, with skipped values between some neighbours. Most fields are compile-time constants, but
 * four are set in the static block instead, which changes how other classes compile against them.
 */
package app.ids;

public final class Ids {
    /**
     * A static final int with a literal initializer is a compile-time constant. javac copies its
     * value into every class that reads it, so changing a value here has no effect on those
     * classes until they are recompiled, and reading one does not initialize Ids.
     */
    public static final int action0 = 2131230768;
    public static final int action_bar = 2131230769;
    public static final int action_bar_activity_content = 2131230770;
    public static final int action_bar_container = 2131230771;
    public static final int action_bar_root = 2131230772;
    public static final int action_bar_spinner = 2131230773;
    public static final int action_bar_subtitle = 2131230774;
    public static final int action_bar_title = 2131230775;
    /**
     * Values skip numbers between some neighbours, as here after action_bar_title, so a value
     * cannot be worked out from the fields beside it and has to be read from its own field.
     */
    public static final int action_container = 2131230777;
    public static final int action_context_bar = 2131230778;
    public static final int action_divider = 2131230779;
    public static final int action_image = 2131230780;
    public static final int action_menu_divider = 2131230782;
    public static final int action_menu_presenter = 2131230783;
    public static final int action_mode_bar = 2131230784;
    public static final int action_mode_bar_stub = 2131230785;
    public static final int action_mode_close_button = 2131230786;
    public static final int action_text = 2131230787;
    public static final int actions = 2131230788;
    public static final int activity_chooser_view_content = 2131230789;
    public static final int add = 2131230790;
    public static final int alertTitle = 2131230794;
    public static final int always = 2131230797;
    public static final int beginning = 2131230817;
    public static final int bottom = 2131230820;
    public static final int buttonPanel = 2131230845;
    public static final int cancel_action = 2131230853;
    public static final int checkbox = 2131230865;
    public static final int chronometer = 2131230873;
    public static final int collapseActionView = 2131230881;
    public static final int contentPanel = 2131230897;
    /**
     * This is a blank final with no initializer, assigned once in the static block. It is not a
     * compile-time constant, so readers load it at run time, and it cannot be used as a case label
     * in a switch.
     */
    public static final int country_code_picker_listview;
    /**
     * Same as the field above; its value is set next to it in the static block.
     */
    public static final int country_code_picker_search;
    public static final int custom = 2131230905;
    public static final int customPanel = 2131230906;
    public static final int decor_content_parent = 2131230917;
    public static final int default_activity_button = 2131230918;
    public static final int disableHome = 2131230930;
    public static final int edit_query = 2131230947;
    public static final int end = 2131230950;
    public static final int end_padder = 2131230951;
    public static final int expand_activities_button = 2131230958;
    public static final int expanded_menu = 2131230960;
    public static final int home = 2131231002;
    public static final int homeAsUp = 2131231003;
    public static final int icon = 2131231007;
    public static final int icon_group = 2131231008;
    public static final int ifRoom = 2131231011;
    public static final int image = 2131231014;
    public static final int info = 2131231016;
    public static final int line1 = 2131231041;
    public static final int line3 = 2131231042;
    public static final int listMode = 2131231044;
    public static final int list_item = 2131231045;
    public static final int media_actions = 2131231073;
    public static final int middle = 2131231076;
    public static final int multiply = 2131231110;
    public static final int never = 2131231112;
    public static final int none = 2131231115;
    public static final int normal = 2131231116;
    public static final int notification_background = 2131231118;
    public static final int notification_main_column = 2131231119;
    public static final int notification_main_column_container = 2131231120;
    public static final int parentPanel = 2131231141;
    public static final int progress_circular = 2131231158;
    public static final int progress_horizontal = 2131231159;
    public static final int radio = 2131231164;
    public static final int right_icon = 2131231179;
    public static final int right_side = 2131231180;
    /**
     * Another blank final pair set in the static block; reading either one triggers initialization
     * of Ids.
     */
    public static final int row_icon;
    public static final int row_title;
    public static final int screen = 2131231191;
    public static final int scrollIndicatorDown = 2131231193;
    public static final int scrollIndicatorUp = 2131231194;
    public static final int scrollView = 2131231195;
    public static final int search_badge = 2131231200;
    public static final int search_bar = 2131231201;
    public static final int search_button = 2131231202;
    public static final int search_close_btn = 2131231203;
    public static final int search_edit_frame = 2131231204;
    public static final int search_go_btn = 2131231205;
    public static final int search_mag_icon = 2131231206;
    public static final int search_plate = 2131231207;
    public static final int search_src_text = 2131231208;
    public static final int search_voice_btn = 2131231209;
    public static final int select_dialog_listview = 2131231210;
    public static final int shortcut = 2131231216;
    public static final int showCustom = 2131231217;
    public static final int showHome = 2131231218;
    public static final int showTitle = 2131231219;
    public static final int spacer = 2131231232;
    public static final int split_action_bar = 2131231234;
    public static final int src_atop = 2131231238;
    public static final int src_in = 2131231239;
    public static final int src_over = 2131231240;
    public static final int status_bar_latest_event_content = 2131231249;
    public static final int submenuarrow = 2131231255;
    public static final int submit_area = 2131231256;
    public static final int tabMode = 2131231260;
    public static final int text = 2131231274;
    public static final int text2 = 2131231275;
    public static final int textSpacerNoButtons = 2131231280;
    public static final int textSpacerNoTitle = 2131231281;
    public static final int time = 2131231292;
    public static final int title = 2131231293;
    public static final int titleDividerNoCustom = 2131231296;
    public static final int title_template = 2131231297;
    public static final int top = 2131231301;
    public static final int topPanel = 2131231302;
    public static final int up = 2131231335;
    public static final int useLogo = 2131231337;
    public static final int withText = 2131231355;
    public static final int wrap_content = 2131231358;

    static {
        // Each blank final must be assigned exactly once before this block ends, or compilation
        // fails. The block runs once, on the first use that initializes the class, such as reading
        // one of these four fields.
        country_code_picker_listview = 2131230901;
        country_code_picker_search = 2131230902;
        row_icon = 2131231182;
        row_title = 2131231184;
    }
}
