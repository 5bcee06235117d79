/*
 * Holds one int constant per custom XML attribute name, giving the Android resource ID under which
 * that attribute is looked up at run time. There are no methods and no mutable state. Every field
 * is a public static final int with a constant initializer, so the Java compiler copies the value
 * into each class that reads it. A class compiled against an older value keeps that value until it
 * is recompiled.
 */
package com.jalnorix.bbs;

/**
 * Final, with only static members, so no instance is ever needed. Fields are in ASCII name order,
 * with capitalised names first, so their order in the source says nothing about the order of their
 * values.
 */
public final class R$attr
{
    /**
     * Values follow Android's 0xPPTTEEEE resource ID layout. 0x7f is the package byte for the
     * app's own resources, 01 is the type byte every field here shares, and the low 16 bits are
     * the entry index. So 0x7f010034 is entry 0x34, which is 52.
     */
    public static final int PagerIndicatorStyle = 0x7f010034;
    /**
     * Entry 0x33 comes just before PagerIndicatorStyle's 0x34 in value, although it is declared
     * after it.
     */
    public static final int SliderStyle = 0x7f010033;
    public static final int activeColor = 0x7f01004c;
    public static final int activeRadius = 0x7f010054;
    public static final int activeType = 0x7f010052;
    public static final int auto_cycle = 0x7f01001a;
    public static final int behindOffset = 0x7f01000e;
    public static final int behindScrollScale = 0x7f010010;
    public static final int behindWidth = 0x7f01000f;
    public static final int border_color = 0x7f01000a;
    public static final int border_width = 0x7f010009;
    public static final int centered = 0x7f01004f;
    public static final int circleSeparation = 0x7f010053;
    public static final int drawable = 0x7f010008;
    public static final int fadeDegree = 0x7f010016;
    public static final int fadeEnabled = 0x7f010015;
    public static final int fadeOut = 0x7f010050;
    public static final int gif = 0x7f010035;
    public static final int gifViewStyle = 0x7f010037;
    public static final int inactiveColor = 0x7f01004d;
    public static final int inactiveType = 0x7f010051;
    public static final int indicator_visibility = 0x7f010019;
    public static final int leftDrawable = 0x7f010004;
    public static final int leftText = 0x7f010003;
    public static final int leftVisible = 0x7f010002;
    /**
     * Distinct from ptrMode (0x3c), so code reading one of these IDs never sees the other
     * attribute's value.
     */
    public static final int mode = 0x7f01000b;
    public static final int padding_bottom = 0x7f01002a;
    public static final int padding_left = 0x7f010027;
    public static final int padding_right = 0x7f010028;
    public static final int padding_top = 0x7f010029;
    public static final int pager_animation = 0x7f01001b;
    public static final int pager_animation_span = 0x7f01001c;
    public static final int paused = 0x7f010036;
    public static final int ptrAdapterViewBackground = 0x7f010048;
    public static final int ptrAnimationStyle = 0x7f010044;
    public static final int ptrDrawable = 0x7f01003e;
    public static final int ptrDrawableBottom = 0x7f01004a;
    public static final int ptrDrawableEnd = 0x7f010040;
    public static final int ptrDrawableStart = 0x7f01003f;
    public static final int ptrDrawableTop = 0x7f010049;
    public static final int ptrHeaderBackground = 0x7f010039;
    public static final int ptrHeaderSubTextColor = 0x7f01003b;
    public static final int ptrHeaderTextAppearance = 0x7f010042;
    public static final int ptrHeaderTextColor = 0x7f01003a;
    public static final int ptrListViewExtrasEnabled = 0x7f010046;
    public static final int ptrMode = 0x7f01003c;
    public static final int ptrOverScroll = 0x7f010041;
    public static final int ptrRefreshableViewBackground = 0x7f010038;
    public static final int ptrRotateDrawableWhilePulling = 0x7f010047;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010045;
    public static final int ptrShowIndicator = 0x7f01003d;
    public static final int ptrSubHeaderTextAppearance = 0x7f010043;
    /**
     * A separate attribute from activeRadius (0x54); a value set under one name is not visible
     * through the other.
     */
    public static final int radius = 0x7f01004e;
    public static final int rightDrawable = 0x7f010007;
    public static final int rightText = 0x7f010006;
    public static final int rightVisible = 0x7f010005;
    public static final int selected_color = 0x7f01001f;
    public static final int selected_drawable = 0x7f010021;
    public static final int selected_height = 0x7f010024;
    public static final int selected_padding_bottom = 0x7f01002e;
    public static final int selected_padding_left = 0x7f01002b;
    public static final int selected_padding_right = 0x7f01002c;
    public static final int selected_padding_top = 0x7f01002d;
    public static final int selected_width = 0x7f010023;
    public static final int selectorDrawable = 0x7f010018;
    public static final int selectorEnabled = 0x7f010017;
    public static final int shadowDrawable = 0x7f010013;
    public static final int shadowWidth = 0x7f010014;
    public static final int shape = 0x7f01001e;
    public static final int sidebuffer = 0x7f01004b;
    /**
     * Lowest value in the class. The 85 fields cover every entry from 0x7f010000 here up to
     * 0x7f010054 at activeRadius exactly once. No two names share an ID, so any value maps back to
     * exactly one name.
     */
    public static final int text = 0x7f010000;
    public static final int textVisible = 0x7f010001;
    public static final int touchModeAbove = 0x7f010011;
    public static final int touchModeBehind = 0x7f010012;
    public static final int unselected_color = 0x7f010020;
    public static final int unselected_drawable = 0x7f010022;
    public static final int unselected_height = 0x7f010026;
    public static final int unselected_padding_bottom = 0x7f010032;
    public static final int unselected_padding_left = 0x7f01002f;
    public static final int unselected_padding_right = 0x7f010030;
    public static final int unselected_padding_top = 0x7f010031;
    public static final int unselected_width = 0x7f010025;
    public static final int viewAbove = 0x7f01000c;
    public static final int viewBehind = 0x7f01000d;
    /**
     * Entry 0x1d, a separate attribute from indicator_visibility at 0x19 despite the similar name.
     */
    public static final int visibility = 0x7f01001d;
}
