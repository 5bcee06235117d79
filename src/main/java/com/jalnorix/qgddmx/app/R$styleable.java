/*
 * Gives each group of attribute values an int array plus named index constants that point into
 * that array. A constant named Group_item indexes the array field named Group:
 * Header_rightDrawable is 7, so it selects Header[7], which the static block sets to 2130771975.
 * The arrays are built once in the static initializer and never reassigned. The same index number
 * repeats across groups, for instance 0 in Header, GifView and SlidingMenu, so an index only has
 * meaning next to its own array.
 */
package com.jalnorix.qgddmx.app;

public final class R$styleable
{
    /**
     * CircleImageView_border_width is 0 and CircleImageView_border_color is 1, matching the two
     * CircleImageView slots, 2130771977 then 2130771978.
     */
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * CustomTheme and MyProgressBar hold a single element each, so their only index constant is 0.
     */
    public static final int CustomTheme_gifViewStyle = 0;
    /**
     * GifView_gif is slot 0 and GifView_paused slot 1 of the two-value GifView array.
     */
    public static final int GifView_gif = 0;
    public static final int GifView_paused = 1;
    /**
     * The eight Header indexes cover 0 through 7 without gaps, matching the eight-element Header
     * array; text is 0 and the right-hand entries take 5 to 7.
     */
    public static final int Header_leftDrawable = 4;
    public static final int Header_leftText = 3;
    public static final int Header_leftVisible = 2;
    public static final int Header_rightDrawable = 7;
    public static final int Header_rightText = 6;
    public static final int Header_rightVisible = 5;
    public static final int Header_text = 0;
    public static final int Header_textVisible = 1;
    public static final int MyProgressBar_drawable = 0;
    /**
     * PagerIndicator indexes run from 0 to 21, each used once, matching the 22-element array: 0 to
     * 9 for visibility, shape, colours, drawables and sizes, 10 to 13 for the plain paddings, 14
     * to 17 for the selected paddings and 18 to 21 for the unselected ones.
     */
    public static final int PagerIndicator_padding_bottom = 13;
    public static final int PagerIndicator_padding_left = 10;
    public static final int PagerIndicator_padding_right = 11;
    public static final int PagerIndicator_padding_top = 12;
    public static final int PagerIndicator_selected_color = 2;
    public static final int PagerIndicator_selected_drawable = 4;
    public static final int PagerIndicator_selected_height = 7;
    public static final int PagerIndicator_selected_padding_bottom = 17;
    public static final int PagerIndicator_selected_padding_left = 14;
    public static final int PagerIndicator_selected_padding_right = 15;
    public static final int PagerIndicator_selected_padding_top = 16;
    public static final int PagerIndicator_selected_width = 6;
    public static final int PagerIndicator_shape = 1;
    public static final int PagerIndicator_unselected_color = 3;
    public static final int PagerIndicator_unselected_drawable = 5;
    public static final int PagerIndicator_unselected_height = 9;
    public static final int PagerIndicator_unselected_padding_bottom = 21;
    public static final int PagerIndicator_unselected_padding_left = 18;
    public static final int PagerIndicator_unselected_padding_right = 19;
    public static final int PagerIndicator_unselected_padding_top = 20;
    public static final int PagerIndicator_unselected_width = 8;
    public static final int PagerIndicator_visibility = 0;
    /**
     * PullToRefresh indexes fill 0 through 18 once each for the 19-element array; for example
     * ptrMode is 4, so PullToRefresh[4] is 2130772028.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * SliderLayout has four slots, 0 to 3, with indicator_visibility first and
     * pager_animation_span last.
     */
    public static final int SliderLayout_auto_cycle = 1;
    public static final int SliderLayout_indicator_visibility = 0;
    public static final int SliderLayout_pager_animation = 2;
    public static final int SliderLayout_pager_animation_span = 3;
    /**
     * SlidingMenu indexes cover 0 through 13 for its fourteen-element array; mode is 0 and the two
     * selector entries take 12 and 13.
     */
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    /**
     * SlidingPanel_speed and SlidingPanel_targetHeight index the two values 2130772053 and
     * 2130772054.
     */
    public static final int SlidingPanel_speed = 0;
    public static final int SlidingPanel_targetHeight = 1;
    /**
     * Themes_SliderStyle is 0 and Themes_PagerIndicatorStyle is 1 in the two-element Themes array.
     */
    public static final int Themes_PagerIndicatorStyle = 1;
    public static final int Themes_SliderStyle = 0;
    /**
     * These array fields are blank finals, so Java requires the static block to assign each
     * exactly once; adding a group means declaring the field here and filling it there. final
     * fixes only the reference, and the elements stay writable.
     */
    public static final int[] CircleImageView;
    public static final int[] CustomTheme;
    public static final int[] GifView;
    public static final int[] Header;
    public static final int[] MyProgressBar;
    public static final int[] PagerIndicator;
    public static final int[] PullToRefresh;
    public static final int[] SliderLayout;
    public static final int[] SlidingMenu;
    public static final int[] SlidingPanel;
    public static final int[] Themes;
    public static final int[] ViewFlow;
    /**
     * ViewFlowCircleIndicator indexes run 0 to 8 for its nine slots; activeColor is 0, so it
     * selects 2130772044.
     */
    public static final int ViewFlowCircleIndicator_activeColor = 0;
    public static final int ViewFlowCircleIndicator_activeRadius = 8;
    public static final int ViewFlowCircleIndicator_activeType = 6;
    public static final int ViewFlowCircleIndicator_centered = 3;
    public static final int ViewFlowCircleIndicator_circleSeparation = 7;
    public static final int ViewFlowCircleIndicator_fadeOut = 4;
    public static final int ViewFlowCircleIndicator_inactiveColor = 1;
    public static final int ViewFlowCircleIndicator_inactiveType = 5;
    public static final int ViewFlowCircleIndicator_radius = 2;
    /**
     * ViewFlow_sidebuffer, 0, is the only index of ViewFlow, whose single element is 2130772043.
     */
    public static final int ViewFlow_sidebuffer = 0;
    public static final int[] ViewFlowCircleIndicator;

    /**
     * Across all thirteen arrays the values are distinct and together cover 2130771968 through
     * 2130772054, 87 in all. Within each array they rise by one per slot, so element i of a group
     * equals its first value plus i.
     */
    static
    {
        // Header takes the first eight values of the whole range, 2130771968 through 2130771975.
        int[] headerAttrs = new int[8];
        headerAttrs[0] = 2130771968;
        headerAttrs[1] = 2130771969;
        headerAttrs[2] = 2130771970;
        headerAttrs[3] = 2130771971;
        headerAttrs[4] = 2130771972;
        headerAttrs[5] = 2130771973;
        headerAttrs[6] = 2130771974;
        headerAttrs[7] = 2130771975;
        Header = headerAttrs;
        int[] myProgressBarAttrs = new int[1];
        myProgressBarAttrs[0] = 2130771976;
        MyProgressBar = myProgressBarAttrs;
        int[] circleImageViewAttrs = new int[2];
        circleImageViewAttrs[0] = 2130771977;
        circleImageViewAttrs[1] = 2130771978;
        CircleImageView = circleImageViewAttrs;
        // SlidingMenu continues straight after CircleImageView, from 2130771979 to 2130771992.
        int[] slidingMenuAttrs = new int[14];
        slidingMenuAttrs[0] = 2130771979;
        slidingMenuAttrs[1] = 2130771980;
        slidingMenuAttrs[2] = 2130771981;
        slidingMenuAttrs[3] = 2130771982;
        slidingMenuAttrs[4] = 2130771983;
        slidingMenuAttrs[5] = 2130771984;
        slidingMenuAttrs[6] = 2130771985;
        slidingMenuAttrs[7] = 2130771986;
        slidingMenuAttrs[8] = 2130771987;
        slidingMenuAttrs[9] = 2130771988;
        slidingMenuAttrs[10] = 2130771989;
        slidingMenuAttrs[11] = 2130771990;
        slidingMenuAttrs[12] = 2130771991;
        slidingMenuAttrs[13] = 2130771992;
        SlidingMenu = slidingMenuAttrs;
        // ViewFlow is built here, but its value, 2130772043, lies later in the range than the
        // SliderLayout and PagerIndicator values built after it; the order of these blocks does
        // not follow the values.
        int[] viewFlowAttrs = new int[1];
        viewFlowAttrs[0] = 2130772043;
        ViewFlow = viewFlowAttrs;
        int[] sliderLayoutAttrs = new int[4];
        sliderLayoutAttrs[0] = 2130771993;
        sliderLayoutAttrs[1] = 2130771994;
        sliderLayoutAttrs[2] = 2130771995;
        sliderLayoutAttrs[3] = 2130771996;
        SliderLayout = sliderLayoutAttrs;
        int[] viewFlowCircleIndicatorAttrs = new int[9];
        viewFlowCircleIndicatorAttrs[0] = 2130772044;
        viewFlowCircleIndicatorAttrs[1] = 2130772045;
        viewFlowCircleIndicatorAttrs[2] = 2130772046;
        viewFlowCircleIndicatorAttrs[3] = 2130772047;
        viewFlowCircleIndicatorAttrs[4] = 2130772048;
        viewFlowCircleIndicatorAttrs[5] = 2130772049;
        viewFlowCircleIndicatorAttrs[6] = 2130772050;
        viewFlowCircleIndicatorAttrs[7] = 2130772051;
        viewFlowCircleIndicatorAttrs[8] = 2130772052;
        ViewFlowCircleIndicator = viewFlowCircleIndicatorAttrs;
        // PagerIndicator spans 2130771997 to 2130772018, and Themes, built further down, picks up
        // at 2130772019.
        int[] pagerIndicatorAttrs = new int[22];
        pagerIndicatorAttrs[0] = 2130771997;
        pagerIndicatorAttrs[1] = 2130771998;
        pagerIndicatorAttrs[2] = 2130771999;
        pagerIndicatorAttrs[3] = 2130772000;
        pagerIndicatorAttrs[4] = 2130772001;
        pagerIndicatorAttrs[5] = 2130772002;
        pagerIndicatorAttrs[6] = 2130772003;
        pagerIndicatorAttrs[7] = 2130772004;
        pagerIndicatorAttrs[8] = 2130772005;
        pagerIndicatorAttrs[9] = 2130772006;
        pagerIndicatorAttrs[10] = 2130772007;
        pagerIndicatorAttrs[11] = 2130772008;
        pagerIndicatorAttrs[12] = 2130772009;
        pagerIndicatorAttrs[13] = 2130772010;
        pagerIndicatorAttrs[14] = 2130772011;
        pagerIndicatorAttrs[15] = 2130772012;
        pagerIndicatorAttrs[16] = 2130772013;
        pagerIndicatorAttrs[17] = 2130772014;
        pagerIndicatorAttrs[18] = 2130772015;
        pagerIndicatorAttrs[19] = 2130772016;
        pagerIndicatorAttrs[20] = 2130772017;
        pagerIndicatorAttrs[21] = 2130772018;
        PagerIndicator = pagerIndicatorAttrs;
        // GifView comes before Themes in this block but after it in value, at 2130772021 and
        // 2130772022.
        int[] gifViewAttrs = new int[2];
        gifViewAttrs[0] = 2130772021;
        gifViewAttrs[1] = 2130772022;
        GifView = gifViewAttrs;
        int[] themesAttrs = new int[2];
        themesAttrs[0] = 2130772019;
        themesAttrs[1] = 2130772020;
        Themes = themesAttrs;
        int[] customThemeAttrs = new int[1];
        customThemeAttrs[0] = 2130772023;
        CustomTheme = customThemeAttrs;
        // PullToRefresh takes the nineteen values 2130772024 to 2130772042, just after
        // CustomTheme's 2130772023.
        int[] pullToRefreshAttrs = new int[19];
        pullToRefreshAttrs[0] = 2130772024;
        pullToRefreshAttrs[1] = 2130772025;
        pullToRefreshAttrs[2] = 2130772026;
        pullToRefreshAttrs[3] = 2130772027;
        pullToRefreshAttrs[4] = 2130772028;
        pullToRefreshAttrs[5] = 2130772029;
        pullToRefreshAttrs[6] = 2130772030;
        pullToRefreshAttrs[7] = 2130772031;
        pullToRefreshAttrs[8] = 2130772032;
        pullToRefreshAttrs[9] = 2130772033;
        pullToRefreshAttrs[10] = 2130772034;
        pullToRefreshAttrs[11] = 2130772035;
        pullToRefreshAttrs[12] = 2130772036;
        pullToRefreshAttrs[13] = 2130772037;
        pullToRefreshAttrs[14] = 2130772038;
        pullToRefreshAttrs[15] = 2130772039;
        pullToRefreshAttrs[16] = 2130772040;
        pullToRefreshAttrs[17] = 2130772041;
        pullToRefreshAttrs[18] = 2130772042;
        PullToRefresh = pullToRefreshAttrs;
        // SlidingPanel holds the last two values of the range.
        int[] slidingPanelAttrs = new int[2];
        slidingPanelAttrs[0] = 2130772053;
        slidingPanelAttrs[1] = 2130772054;
        SlidingPanel = slidingPanelAttrs;
    }

    /**
     * The constructor does nothing; all data here is static and ready once the class is
     * initialised.
     */
    public R$styleable()
    {
    }
}
