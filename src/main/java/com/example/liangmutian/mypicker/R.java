package com.example.liangmutian.mypicker;

public final class R {

    public static final class anim {
        public static final int slide_in_bottom = 2131034141;
        public static final int slide_out_bottom = 2131034142;
    }

    public static final class array {
        public static final int pnw_date_time_range = 2131623939;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131558447;
        public static final int cardview_light_background = 2131558448;
        public static final int cardview_shadow_end_color = 2131558449;
        public static final int cardview_shadow_start_color = 2131558450;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131296347;
        public static final int cardview_default_elevation = 2131296348;
        public static final int cardview_default_radius = 2131296349;
    }

    public static final class id {
        public static final int loop_data = 2131689955;
        public static final int loop_day = 2131689959;
        public static final int loop_hour = 2131689963;
        public static final int loop_min = 2131689964;
        public static final int loop_month = 2131689958;
        public static final int loop_year = 2131689957;
        public static final int loop_city = 2131689960;
        public static final int loop_area = 2131689961;
        public static final int tx_finish = 2131689954;
        public static final int tx_title = 2131689953;
        public static final int tx_unit = 2131689956;
        public static final int tx_concel = 2131689962;
        public static final int tv_cancel = 2131689746;
    }

    public static final class layout {
        public static final int layout_picker_data = 2130968712;
        public static final int layout_picker_data2 = 2130968713;
        public static final int layout_picker_date = 2130968714;
        public static final int layout_picker_region = 2130968715;
        public static final int layout_picker_time = 2130968716;
    }

    public static final class string {
        public static final int timepicker_day = 2131230871;
        public static final int timepicker_finish = 2131230872;
        public static final int timepicker_hour = 2131230873;
        public static final int timepicker_min = 2131230874;
        public static final int timepicker_month = 2131230875;
        public static final int timepicker_title = 2131230876;
        public static final int timepicker_title_default = 2131230877;
        public static final int timepicker_year = 2131230878;
        public static final int app_name = 2131230784;
    }

    public static final class style {
        public static final int CardView = 2131361953;
        public static final int CardView_Dark = 2131362020;
        public static final int CardView_Light = 2131362021;
        public static final int Base_CardView = 2131361976;
        public static final int Animation_Bottom_Rising = 2131361966;
        public static final int Theme_Light_NoTitle_Dialog = 2131362127;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = 2131362128;
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130772189;
        public static final int cardCornerRadius = 2130772190;
        public static final int cardElevation = 2130772191;
        public static final int cardMaxElevation = 2130772192;
        public static final int cardUseCompatPadding = 2130772193;
        public static final int cardPreventCornerOverlap = 2130772194;
        public static final int contentPadding = 2130772195;
        public static final int contentPaddingLeft = 2130772196;
        public static final int contentPaddingRight = 2130772197;
        public static final int contentPaddingTop = 2130772198;
        public static final int contentPaddingBottom = 2130772199;
    }

    public static final class styleable {
        public static final int[] CardView = { android.R.attr.minWidth, android.R.attr.minHeight, 
            R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, 
            R.attr.cardMaxElevation, R.attr.cardUseCompatPadding, R.attr.cardPreventCornerOverlap, 
            R.attr.contentPadding, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, 
            R.attr.contentPaddingTop, R.attr.contentPaddingBottom };
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int CardView_contentPaddingBottom = 12;
    }
}
