/*
 * Holds one public static final int per style name, with no other state and no behaviour beyond an
 * empty constructor. The 69 values are all distinct and together fill the consecutive block
 * 2131427328 through 2131427396 with no gaps. They are not listed in value order, so a new entry
 * needs a value outside that block, or the block must be renumbered the same way everywhere it is
 * used.
 */
package com.jalnorix.qgddmx.app;

public final class R$style
{
    /**
     * Names run roughly alphabetically while values do not: AnimBottom is 2131427363 but the next
     * entry, Animation, is 2131427354, so read each value from its own line rather than from its
     * neighbours.
     */
    public static final int AnimBottom = 2131427363;
    public static final int Animation = 2131427354;
    public static final int Animation_Activity = 2131427355;
    public static final int Animation_Activity_SlideLeft = 2131427356;
    public static final int Animation_Activity_SlideRight = 2131427357;
    public static final int AndroidImageSlider_Attractive_Rect_Blue = 2131427331;
    public static final int AndroidImageSlider_Corner_Oval_Orange = 2131427330;
    public static final int AndroidImageSlider_Magnifier_Oval_Black = 2131427332;
    public static final int AppTheme = 2131427329;
    public static final int AppTheme_Fullscreen = 2131427351;
    public static final int AppTheme_PopupWindow = 2131427362;
    public static final int AppTheme_SlideRight = 2131427352;
    public static final int AppTheme_SlideRight_Fullscreen = 2131427353;
    public static final int Dialog = 2131427334;
    public static final int Full_Transparent = 2131427333;
    public static final int MediaController_SeekBar = 2131427348;
    public static final int MediaController_Text = 2131427349;
    public static final int PopupAnimation = 2131427364;
    public static final int Theme_UMDefault = 2131427344;
    public static final int Theme_UMDialog = 2131427343;
    /**
     * Widget_GifView carries the lowest value of the block, 2131427328.
     */
    public static final int Widget_GifView = 2131427328;
    /**
     * The den entries use the eight values 2131427381 through 2131427388, with denEighth at the
     * top of that range although it is listed first.
     */
    public static final int denEighth = 2131427388;
    public static final int denFull = 2131427381;
    public static final int denHalf = 2131427382;
    public static final int denHome = 2131427383;
    public static final int denOneThird = 2131427384;
    public static final int denOneThird_Reverse = 2131427385;
    public static final int denQuarter = 2131427386;
    public static final int denQuarter_Reverse = 2131427387;
    public static final int font_shadow = 2131427358;
    public static final int font_shadow_deep = 2131427359;
    public static final int loading_small = 2131427360;
    public static final int main_footbar_image = 2131427361;
    /**
     * The mm, mw, ww, wm, mmw and mww names and their _h and _v variants take 2131427365 through
     * 2131427380, one value each.
     */
    public static final int mm = 2131427365;
    public static final int mmw = 2131427376;
    public static final int mmw_h = 2131427380;
    public static final int mmw_v = 2131427379;
    public static final int mm_h = 2131427369;
    public static final int mm_v = 2131427370;
    public static final int mw = 2131427366;
    public static final int mww = 2131427375;
    public static final int mww_h = 2131427378;
    public static final int mww_v = 2131427377;
    public static final int mw_h = 2131427371;
    public static final int mw_v = 2131427372;
    /**
     * The size entries use 2131427389 through 2131427396, and each X name takes the value just
     * below its plain partner, for example sizeXHuge 2131427389 and sizeHuge 2131427390.
     */
    public static final int sizeHuge = 2131427390;
    public static final int sizeLarge = 2131427392;
    public static final int sizeMedium = 2131427394;
    public static final int sizeSmall = 2131427396;
    public static final int sizeXHuge = 2131427389;
    public static final int sizeXLarge = 2131427391;
    public static final int sizeXMedium = 2131427393;
    public static final int sizeXSmall = 2131427395;
    public static final int throbber = 2131427350;
    public static final int umeng_socialize_action_bar_item_im = 2131427336;
    public static final int umeng_socialize_action_bar_item_tv = 2131427337;
    public static final int umeng_socialize_action_bar_itemlayout = 2131427335;
    public static final int umeng_socialize_dialog_anim_fade = 2131427341;
    public static final int umeng_socialize_dialog_animations = 2131427340;
    public static final int umeng_socialize_divider = 2131427345;
    public static final int umeng_socialize_edit_padding = 2131427347;
    public static final int umeng_socialize_list_item = 2131427346;
    public static final int umeng_socialize_popup_dialog = 2131427339;
    public static final int umeng_socialize_popup_dialog_anim = 2131427338;
    public static final int umeng_socialize_shareboard_animation = 2131427342;
    public static final int wm = 2131427368;
    public static final int ww = 2131427367;
    public static final int ww_h = 2131427373;
    public static final int ww_v = 2131427374;

    /**
     * The constructor builds an instance with no fields; the constants are read through the class
     * itself.
     */
    public R$style()
    {
    }
}
