package com.example.androidcalender;

public final class R {

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968727;
        public static final int font = 2130968789;
        public static final int fontProviderAuthority = 2130968791;
        public static final int fontProviderCerts = 2130968792;
        public static final int fontProviderFetchStrategy = 2130968793;
        public static final int fontProviderFetchTimeout = 2130968794;
        public static final int fontProviderPackage = 2130968795;
        public static final int fontProviderQuery = 2130968796;
        public static final int fontStyle = 2130968797;
        public static final int fontWeight = 2130968798;
        public static final int keylines = 2130968830;
        public static final int layout_anchor = 2130968833;
        public static final int layout_anchorGravity = 2130968834;
        public static final int layout_behavior = 2130968835;
        public static final int layout_dodgeInsetEdges = 2130968879;
        public static final int layout_insetEdge = 2130968889;
        public static final int layout_keyline = 2130968890;
        public static final int state_date_disabled = 2130969047;
        public static final int state_date_prev_next_month = 2130969048;
        public static final int state_date_selected = 2130969049;
        public static final int state_date_today = 2130969050;
        public static final int statusBarBackground = 2130969051;
        public static final int styleCaldroidGridView = 2130969054;
        public static final int styleCaldroidLeftArrow = 2130969055;
        public static final int styleCaldroidMonthName = 2130969056;
        public static final int styleCaldroidNormalCell = 2130969057;
        public static final int styleCaldroidRightArrow = 2130969058;
        public static final int styleCaldroidSquareCell = 2130969059;
        public static final int styleCaldroidViewLayout = 2130969060;
        public static final int styleCaldroidWeekdayView = 2130969061;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int blue = 2131099720;
        public static final int caldroid_333 = 2131099746;
        public static final int caldroid_555 = 2131099747;
        public static final int caldroid_black = 2131099748;
        public static final int caldroid_darker_gray = 2131099749;
        public static final int caldroid_gray = 2131099750;
        public static final int caldroid_holo_blue_dark = 2131099751;
        public static final int caldroid_holo_blue_light = 2131099752;
        public static final int caldroid_light_red = 2131099753;
        public static final int caldroid_lighter_gray = 2131099754;
        public static final int caldroid_middle_gray = 2131099755;
        public static final int caldroid_sky_blue = 2131099756;
        public static final int caldroid_transparent = 2131099757;
        public static final int caldroid_white = 2131099758;
        public static final int cell_text_color = 2131099764;
        public static final int cell_text_color_dark = 2131099765;
        public static final int green = 2131099908;
        public static final int notification_action_color_filter = 2131100006;
        public static final int notification_icon_bg_color = 2131100007;
        public static final int notification_material_background_media_default_color = 2131100008;
        public static final int primary_text_default_material_dark = 2131100052;
        public static final int ripple_material_light = 2131100065;
        public static final int secondary_text_default_material_dark = 2131100079;
        public static final int secondary_text_default_material_light = 2131100080;
        public static final int white = 2131100137;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165271;
        public static final int activity_vertical_margin = 2131165272;
        public static final int compat_button_inset_horizontal_material = 2131165303;
        public static final int compat_button_inset_vertical_material = 2131165304;
        public static final int compat_button_padding_horizontal_material = 2131165305;
        public static final int compat_button_padding_vertical_material = 2131165306;
        public static final int compat_control_corner_material = 2131165307;
        public static final int notification_action_icon_size = 2131165413;
        public static final int notification_action_text_size = 2131165414;
        public static final int notification_big_circle_margin = 2131165415;
        public static final int notification_content_margin_start = 2131165416;
        public static final int notification_large_icon_height = 2131165417;
        public static final int notification_large_icon_width = 2131165418;
        public static final int notification_main_column_padding_top = 2131165419;
        public static final int notification_media_narrow_margin = 2131165420;
        public static final int notification_right_icon_size = 2131165421;
        public static final int notification_right_side_padding_top = 2131165422;
        public static final int notification_small_icon_background_padding = 2131165423;
        public static final int notification_small_icon_size_as_large = 2131165424;
        public static final int notification_subtext_size = 2131165425;
        public static final int notification_top_pad = 2131165426;
        public static final int notification_top_pad_large_text = 2131165427;
    }

    public static final class drawable {
        public static final int calendar_next_arrow = 2131230964;
        public static final int calendar_prev_arrow = 2131230965;
        public static final int cell_bg = 2131230967;
        public static final int cell_bg_dark = 2131230968;
        public static final int disable_cell = 2131231012;
        public static final int disabled_cell_dark = 2131231013;
        public static final int ic_launcher = 2131231069;
        public static final int icon_left = 2131231085;
        public static final int icon_right = 2131231099;
        public static final int left_arrow = 2131231129;
        public static final int notification_action_background = 2131231204;
        public static final int notification_bg = 2131231205;
        public static final int notification_bg_low = 2131231206;
        public static final int notification_bg_low_normal = 2131231207;
        public static final int notification_bg_low_pressed = 2131231208;
        public static final int notification_bg_normal = 2131231209;
        public static final int notification_bg_normal_pressed = 2131231210;
        public static final int notification_icon_background = 2131231211;
        public static final int notification_template_icon_bg = 2131231212;
        public static final int notification_template_icon_low_bg = 2131231213;
        public static final int notification_tile_bg = 2131231214;
        public static final int notify_panel_notification_icon_bg = 2131231215;
        public static final int red_border = 2131231247;
        public static final int red_border_dark = 2131231248;
        public static final int red_border_gray_bg = 2131231249;
        public static final int right_arrow = 2131231259;
    }

    public static final class id {
        public static final int action0 = 2131296272;
        public static final int action_container = 2131296280;
        public static final int action_divider = 2131296282;
        public static final int action_image = 2131296283;
        public static final int action_settings = 2131296289;
        public static final int action_text = 2131296290;
        public static final int actions = 2131296291;
        public static final int async = 2131296318;
        public static final int blocking = 2131296452;
        public static final int bottom = 2131296469;
        public static final int button_layout = 2131296539;
        public static final int calendar1 = 2131296541;
        public static final int calendar_gridview = 2131296543;
        public static final int calendar_left_arrow = 2131296544;
        public static final int calendar_month_year_textview = 2131296545;
        public static final int calendar_right_arrow = 2131296546;
        public static final int calendar_title_view = 2131296547;
        public static final int calendar_tv = 2131296548;
        public static final int cancel_action = 2131296550;
        public static final int chronometer = 2131296591;
        public static final int custom_cell = 2131296638;
        public static final int customize_button = 2131296640;
        public static final int end = 2131296718;
        public static final int end_padder = 2131296719;
        public static final int forever = 2131296790;
        public static final int icon = 2131296852;
        public static final int icon_group = 2131296853;
        public static final int info = 2131296917;
        public static final int italic = 2131296929;
        public static final int left = 2131296967;
        public static final int line1 = 2131296986;
        public static final int line3 = 2131296987;
        public static final int media_actions = 2131297096;
        public static final int months_infinite_pager = 2131297116;
        public static final int none = 2131297181;
        public static final int normal = 2131297184;
        public static final int notification_background = 2131297188;
        public static final int notification_main_column = 2131297192;
        public static final int notification_main_column_container = 2131297193;
        public static final int right = 2131297386;
        public static final int right_icon = 2131297387;
        public static final int right_side = 2131297388;
        public static final int show_dialog_button = 2131297494;
        public static final int start = 2131297537;
        public static final int status_bar_latest_event_content = 2131297541;
        public static final int tag_transition_group = 2131297559;
        public static final int text = 2131297574;
        public static final int text2 = 2131297576;
        public static final int textview = 2131297585;
        public static final int time = 2131297588;
        public static final int title = 2131297598;
        public static final int top = 2131297609;
        public static final int tv1 = 2131297641;
        public static final int tv2 = 2131297642;
        public static final int weekday_gridview = 2131297846;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {
        public static final int activity_main = 2131427402;
        public static final int calendar_view = 2131427475;
        public static final int custom_cell = 2131427492;
        public static final int date_grid_fragment = 2131427495;
        public static final int normal_date_cell = 2131427597;
        public static final int notification_action = 2131427598;
        public static final int notification_action_tombstone = 2131427599;
        public static final int notification_media_action = 2131427600;
        public static final int notification_media_cancel_action = 2131427601;
        public static final int notification_template_big_media = 2131427602;
        public static final int notification_template_big_media_custom = 2131427603;
        public static final int notification_template_big_media_narrow = 2131427604;
        public static final int notification_template_big_media_narrow_custom = 2131427605;
        public static final int notification_template_custom_big = 2131427606;
        public static final int notification_template_icon_group = 2131427607;
        public static final int notification_template_lines_media = 2131427608;
        public static final int notification_template_media = 2131427609;
        public static final int notification_template_media_custom = 2131427610;
        public static final int notification_template_part_chronometer = 2131427611;
        public static final int notification_template_part_time = 2131427612;
        public static final int square_date_cell = 2131427663;
        public static final int weekday_textview = 2131427689;
    }

    public static final class menu {
        public static final int main = 2131492867;
    }

    public static final class string {
        public static final int app_name = 2131689520;
        public static final int status_bar_notification_info_overflow = 2131689951;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755020;
        public static final int CaldroidDefault = 2131755190;
        public static final int CaldroidDefaultArrowButton = 2131755191;
        public static final int CaldroidDefaultCalendarViewLayout = 2131755192;
        public static final int CaldroidDefaultCell = 2131755193;
        public static final int CaldroidDefaultDark = 2131755194;
        public static final int CaldroidDefaultDarkCalendarViewLayout = 2131755195;
        public static final int CaldroidDefaultDarkCell = 2131755196;
        public static final int CaldroidDefaultDarkGridView = 2131755197;
        public static final int CaldroidDefaultDarkMonthName = 2131755198;
        public static final int CaldroidDefaultDarkNormalCell = 2131755199;
        public static final int CaldroidDefaultDarkSquareCell = 2131755200;
        public static final int CaldroidDefaultGridView = 2131755201;
        public static final int CaldroidDefaultLeftButton = 2131755202;
        public static final int CaldroidDefaultMonthName = 2131755203;
        public static final int CaldroidDefaultNormalCell = 2131755204;
        public static final int CaldroidDefaultRightButton = 2131755205;
        public static final int CaldroidDefaultSquareCell = 2131755206;
        public static final int CaldroidDefaultWeekday = 2131755207;
        public static final int TextAppearance_Compat_Notification = 2131755312;
        public static final int TextAppearance_Compat_Notification_Info = 2131755313;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755314;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755315;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755316;
        public static final int TextAppearance_Compat_Notification_Media = 2131755317;
        public static final int TextAppearance_Compat_Notification_Time = 2131755318;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755319;
        public static final int TextAppearance_Compat_Notification_Title = 2131755320;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755321;
        public static final int Widget_Compat_NotificationActionContainer = 2131755450;
        public static final int Widget_Compat_NotificationActionText = 2131755451;
        public static final int Widget_Support_CoordinatorLayout = 2131755465;
    }

    public static final class styleable {
        public static final int Cell_android_background = 1;
        public static final int Cell_android_textColor = 0;
        public static final int[] Cell = {16842904, 16842964};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout = {2130968830, 2130969051};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968833, 2130968834, 2130968835, 2130968879, 2130968889, 2130968890};
        public static final int DateState_state_date_disabled = 0;
        public static final int DateState_state_date_prev_next_month = 1;
        public static final int DateState_state_date_selected = 2;
        public static final int DateState_state_date_today = 3;
        public static final int[] DateState = {2130969047, 2130969048, 2130969049, 2130969050};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968789, 2130968797, 2130968798};
    }
}
