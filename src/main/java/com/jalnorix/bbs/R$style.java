/*
 * Maps each named style resource to the integer id Android uses to find it. These ids go to calls
 * that take a style or theme id, such as Activity.setTheme(int), the Dialog(Context, int)
 * constructor or a window's animation style.
 */
package com.jalnorix.bbs;

/**
 * Holds 20 literal constants from 2131427328 (Widget_GifView) to 2131427347
 * (umeng_socialize_edit_padding). Callers keep copied values until they are recompiled.
 */
public final class R$style {
	public static final int AndroidImageSlider_Attractive_Rect_Blue = 2131427331;
	public static final int AndroidImageSlider_Corner_Oval_Orange = 2131427330;
	public static final int AndroidImageSlider_Magnifier_Oval_Black = 2131427332;
	public static final int AppTheme = 2131427329;
	public static final int Dialog = 2131427334;
	public static final int Full_Transparent = 2131427333;
	public static final int Theme_UMDefault = 2131427344;
	public static final int Theme_UMDialog = 2131427343;
	public static final int Widget_GifView = 2131427328;
	public static final int umeng_socialize_action_bar_item_im = 2131427336;
	public static final int umeng_socialize_action_bar_item_tv = 2131427337;
	public static final int umeng_socialize_action_bar_itemlayout = 2131427335;
	/**
	 * umeng_socialize_dialog_anim_fade (2131427341) sits one above
	 * umeng_socialize_dialog_animations (2131427340).
	 */
	public static final int umeng_socialize_dialog_anim_fade = 2131427341;
	public static final int umeng_socialize_dialog_animations = 2131427340;
	public static final int umeng_socialize_divider = 2131427345;
	public static final int umeng_socialize_edit_padding = 2131427347;
	public static final int umeng_socialize_list_item = 2131427346;
	public static final int umeng_socialize_popup_dialog = 2131427339;
	public static final int umeng_socialize_popup_dialog_anim = 2131427338;
	public static final int umeng_socialize_shareboard_animation = 2131427342;
}
