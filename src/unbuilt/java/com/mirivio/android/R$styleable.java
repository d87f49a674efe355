/*
 * Maps custom view attribute groups to integer tables used when reading XML attributes. Each int
 * array further down lists the attribute resource ids of one group, and each constant named
 * Group_attribute is the position of that attribute inside the array named Group. A caller passes
 * an array to obtainStyledAttributes and reads the returned TypedArray at the matching constant,
 * so the two halves must stay in step. In every group the constants run without gaps from 0x0 up
 * to one less than the array's length, and the ids in every array are in ascending order. The
 * class holds no state and no logic.
 */
package com.mirivio.android;

/**
 * Declared abstract, so it cannot be instantiated directly even though its constructor is public.
 * All members are static and are read without an instance.
 */
public abstract class R$styleable {
    /**
     * This is the first of twelve AnchoredViewParameters positions, which end at 0xb. A TypedArray
     * built from the AnchoredViewParameters array returns its first listed attribute at index 0.
     */
    public static final int AnchoredViewParameters_arl__anchor = 0x0;

    // aapt resource value: 1

    public static final int AnchoredViewParameters_arl__av_background = 0x1;

    // aapt resource value: 2

    public static final int AnchoredViewParameters_arl__bottom_pointer = 0x2;

    // aapt resource value: 3

    public static final int AnchoredViewParameters_arl__bubble_padding = 0x3;

    // aapt resource value: 4

    public static final int AnchoredViewParameters_arl__left_pointer = 0x4;

    // aapt resource value: 5

    public static final int AnchoredViewParameters_arl__pointer_align = 0x5;

    // aapt resource value: 6

    public static final int AnchoredViewParameters_arl__pointer_margin = 0x6;

    // aapt resource value: 7

    public static final int AnchoredViewParameters_arl__pointer_side = 0x7;

    // aapt resource value: 8

    public static final int AnchoredViewParameters_arl__pointer_x_offset = 0x8;

    // aapt resource value: 9

    public static final int AnchoredViewParameters_arl__pointer_y_offset = 0x9;

    // aapt resource value: 10

    public static final int AnchoredViewParameters_arl__right_pointer = 0xa;

    // aapt resource value: 11

    public static final int AnchoredViewParameters_arl__top_pointer = 0xb;

    /**
     * The order of this group follows its array's ascending ids, not its names. So typeface,
     * textStyle, textColor, gravity, text and maxLines take slots 0x0 to 0x5 in that order. The
     * group's remaining four attributes fill 0x6 to 0x9.
     */
    public static final int AutofitTextView_android_typeface = 0x0;

    public static final int AutofitTextView_android_textStyle = 0x1;

    public static final int AutofitTextView_android_textColor = 0x2;

    public static final int AutofitTextView_android_gravity = 0x3;

    public static final int AutofitTextView_android_text = 0x4;

    public static final int AutofitTextView_android_maxLines = 0x5;

    /**
     * Slot 6 comes directly after android_maxLines at 0x5. A TypedArray from the ten-entry
     * AutofitTextView array has its last valid index at 0x9.
     */
    public static final int AutofitTextView_maxTextSize = 0x6;

    public static final int AutofitTextView_maxWidth = 0x7;

    public static final int AutofitTextView_minTextSize = 0x8;

    public static final int AutofitTextView_preventWordSplit = 0x9;

    /**
     * AwardDetailCarousel has only two entries, so 0x0 and 0x1 are its only valid indexes.
     */
    public static final int AwardDetailCarousel_imageSize = 0x0;

    public static final int AwardDetailCarousel_showCarouselPosition = 0x1;

    public static final int CollapsibleDividedLayout_animationDuration = 0x0;

    public static final int CollapsibleDividedLayout_bottomView = 0x1;

    /**
     * This constant is 0x2, while ExpandableLayout_collapsedHeight is 0x1, although both arrays
     * hold the same id 2130968899 at those positions. An index means something only against its
     * own group's array. Using one group's constant on the other group's TypedArray therefore
     * reads the wrong attribute.
     */
    public static final int CollapsibleDividedLayout_collapsedHeight = 0x2;

    public static final int CollapsibleDividedLayout_dividerView = 0x3;

    public static final int CollapsibleDividedLayout_handleView = 0x4;

    /**
     * CollapsibleDividedLayout and ExpandableLayout also share the ids for animationDuration and
     * startCollapsed. Here startCollapsed is 0x5, but in ExpandableLayout it is 0x4.
     */
    public static final int CollapsibleDividedLayout_startCollapsed = 0x5;

    public static final int CollapsibleDividedLayout_topView = 0x6;

    public static final int ColorHitStateImageView_useHitState = 0x0;

    /**
     * CommentView has four entries, indexed 0x0 to 0x3 in the order of its array.
     */
    public static final int CommentView_avatarHeight = 0x0;

    public static final int CommentView_avatarLeftMargin = 0x1;

    public static final int CommentView_avatarRightMargin = 0x2;

    public static final int CommentView_avatarWidth = 0x3;

    public static final int ContainerSettingView_android_textSize = 0x0;

    /**
     * The android_typeface attribute is 0x1 here but 0x0 in AutofitTextView. This group has one
     * lower id, 16842901, which takes slot 0 and pushes the shared id 16842902 down one place.
     */
    public static final int ContainerSettingView_android_typeface = 0x1;

    public static final int ContainerSettingView_android_textColor = 0x2;

    public static final int ContainerSettingView_android_gravity = 0x3;

    public static final int ContainerSettingView_android_text = 0x4;

    /**
     * This is the last of ContainerSettingView's six slots.
     */
    public static final int ContainerSettingView_titleTextMarginBottom = 0x5;

    /**
     * CustomAdapterView has four entries. Their positions follow the sorted ids, so bottom comes
     * before left, right and top.
     */
    public static final int CustomAdapterView_arl__bottomContentPadding = 0x0;

    public static final int CustomAdapterView_arl__leftContentPadding = 0x1;

    public static final int CustomAdapterView_arl__rightContentPadding = 0x2;

    public static final int CustomAdapterView_arl__topContentPadding = 0x3;

    /**
     * As the only entry of CustomCroppedImageView, crop must be read at index 0.
     */
    public static final int CustomCroppedImageView_crop = 0x0;

    /**
     * CustomDottedLineView has five entries, from 0x0 to 0x4.
     */
    public static final int CustomDottedLineView_offColor = 0x0;

    public static final int CustomDottedLineView_onColor = 0x1;

    public static final int CustomDottedLineView_orientation = 0x2;

    public static final int CustomDottedLineView_pattern = 0x3;

    public static final int CustomDottedLineView_patternLength = 0x4;

    public static final int DogEarView_isRight = 0x0;

    /**
     * DragSortListView is the group with eighteen entries. Its constants run from 0x0 to 0x11, in
     * hexadecimal like every constant here.
     */
    public static final int DragSortListView_click_remove_id = 0x0;

    public static final int DragSortListView_collapsed_height = 0x1;

    public static final int DragSortListView_drag_enabled = 0x2;

    public static final int DragSortListView_drag_handle_id = 0x3;

    public static final int DragSortListView_drag_scroll_start = 0x4;

    public static final int DragSortListView_drag_start_mode = 0x5;

    public static final int DragSortListView_drop_animation_duration = 0x6;

    public static final int DragSortListView_fling_handle_id = 0x7;

    public static final int DragSortListView_float_alpha = 0x8;

    public static final int DragSortListView_float_background_color = 0x9;

    public static final int DragSortListView_max_drag_scroll_speed = 0xa;

    public static final int DragSortListView_remove_animation_duration = 0xb;

    public static final int DragSortListView_remove_enabled = 0xc;

    public static final int DragSortListView_remove_mode = 0xd;

    public static final int DragSortListView_slide_shuffle_speed = 0xe;

    public static final int DragSortListView_sort_enabled = 0xf;

    /**
     * Here 0x10 is decimal 16, the seventeenth entry, immediately after sort_enabled at 0xf (15).
     */
    public static final int DragSortListView_track_drag_sort = 0x10;

    /**
     * At 0x11 (17), this is the last valid index for the eighteen-entry DragSortListView array.
     */
    public static final int DragSortListView_use_default_controller = 0x11;

    public static final int DrawableCompatTextView_drawableBottomCompat = 0x0;

    public static final int DrawableCompatTextView_drawableLeftCompat = 0x1;

    public static final int DrawableCompatTextView_drawableRightCompat = 0x2;

    public static final int DrawableCompatTextView_drawableTopCompat = 0x3;

    /**
     * ExpandableLayout has six entries. It shares three ids with CollapsibleDividedLayout, but its
     * own positions differ.
     */
    public static final int ExpandableLayout_animationDuration = 0x0;

    public static final int ExpandableLayout_collapsedHeight = 0x1;

    public static final int ExpandableLayout_collapsedMaxLines = 0x2;

    public static final int ExpandableLayout_content = 0x3;

    public static final int ExpandableLayout_startCollapsed = 0x4;

    public static final int ExpandableLayout_triggeredBy = 0x5;

    /**
     * FlowView has four entries, indexed 0x0 to 0x3 in the order of its array.
     */
    public static final int FlowView_arl__columnCount = 0x0;

    public static final int FlowView_arl__columnGap = 0x1;

    public static final int FlowView_arl__minColumnWidth = 0x2;

    public static final int FlowView_arl__verticalGap = 0x3;

    public static final int HeartButton_animate = 0x0;

    /**
     * This indexes the two-entry LinearLayout array declared in this class and is meaningful only
     * against that array.
     */
    public static final int LinearLayout_deselected = 0x0;

    public static final int LinearLayout_deselected_img = 0x1;

    public static final int MaxSizeLinearLayout_layoutMaxHeight = 0x0;

    public static final int MaxSizeLinearLayout_layoutMaxWidth = 0x1;

    /**
     * MultilinePreference has one entry, so 0x0 is its only valid index.
     */
    public static final int MultilinePreference_text = 0x0;

    /**
     * NumericStatsView has six entries, from 0x0 to 0x5.
     */
    public static final int NumericStatsView_labelText = 0x0;

    public static final int NumericStatsView_maxLabelSize = 0x1;

    public static final int NumericStatsView_maxNumberSize = 0x2;

    public static final int NumericStatsView_minLabelSize = 0x3;

    public static final int NumericStatsView_minNumberSize = 0x4;

    public static final int NumericStatsView_pluralLabelText = 0x5;

    /**
     * PagingParameters is the largest group, with twenty-nine entries. Four single attributes take
     * 0x0 to 0x3, five tab blocks follow, and the title settings close the group.
     */
    public static final int PagingParameters_preload_pages = 0x0;

    public static final int PagingParameters_show_close_button = 0x1;

    public static final int PagingParameters_show_logo_image = 0x2;

    public static final int PagingParameters_show_tab = 0x3;

    /**
     * Each tab block has four consecutive slots: content_layout, icon_normal, icon_selected,
     * title. Tab N begins at 4×N, so tab1 starts at 0x4 and tab3 at 0xc (12).
     */
    public static final int PagingParameters_tab1_content_layout = 0x4;

    public static final int PagingParameters_tab1_icon_normal = 0x5;

    public static final int PagingParameters_tab1_icon_selected = 0x6;

    public static final int PagingParameters_tab1_title = 0x7;

    public static final int PagingParameters_tab2_content_layout = 0x8;

    public static final int PagingParameters_tab2_icon_normal = 0x9;

    public static final int PagingParameters_tab2_icon_selected = 0xa;

    public static final int PagingParameters_tab2_title = 0xb;

    public static final int PagingParameters_tab3_content_layout = 0xc;

    public static final int PagingParameters_tab3_icon_normal = 0xd;

    public static final int PagingParameters_tab3_icon_selected = 0xe;

    public static final int PagingParameters_tab3_title = 0xf;

    /**
     * Tab 4 starts at 4×4 = 16, which is 0x10. Its icon_normal, icon_selected and title are 0x11,
     * 0x12 and 0x13.
     */
    public static final int PagingParameters_tab4_content_layout = 0x10;

    public static final int PagingParameters_tab4_icon_normal = 0x11;

    public static final int PagingParameters_tab4_icon_selected = 0x12;

    public static final int PagingParameters_tab4_title = 0x13;

    public static final int PagingParameters_tab5_content_layout = 0x14;

    public static final int PagingParameters_tab5_icon_normal = 0x15;

    public static final int PagingParameters_tab5_icon_selected = 0x16;

    public static final int PagingParameters_tab5_title = 0x17;

    /**
     * After tab5 ends at 0x17, the five title settings take 0x18 to 0x1c. 0x1c is 28, the last
     * index of the twenty-nine-entry array.
     */
    public static final int PagingParameters_title_bg_color = 0x18;

    public static final int PagingParameters_title_item_spacing = 0x19;

    public static final int PagingParameters_title_item_width = 0x1a;

    public static final int PagingParameters_title_normal_color = 0x1b;

    public static final int PagingParameters_title_selected_color = 0x1c;

    /**
     * ProgressBarIndicatorParameters has three entries, indexed 0x0 to 0x2.
     */
    public static final int ProgressBarIndicatorParameters_barColor = 0x0;

    public static final int ProgressBarIndicatorParameters_bgColor = 0x1;

    public static final int ProgressBarIndicatorParameters_completedColor = 0x2;

    /**
     * ProgressButton has six entries, from 0x0 to 0x5, and they are read against the
     * ProgressButton array.
     */
    public static final int ProgressButton_arl__backgroundColor = 0x0;

    public static final int ProgressButton_arl__progressColor = 0x1;

    public static final int ProgressButton_arl__showIcon = 0x2;

    public static final int ProgressButton_arl__showRingStyleProgress = 0x3;

    public static final int ProgressButton_arl__strokeColor = 0x4;

    public static final int ProgressButton_arl__strokeWidth = 0x5;

    /**
     * QueueView has three entries, from 0x0 to 0x2.
     */
    public static final int QueueView_scaleFactor = 0x0;

    public static final int QueueView_translateAmount = 0x1;

    public static final int QueueView_viewLimit = 0x2;

    /**
     * RatingBarWithFeedback has twelve entries, from 0x0 to 0xb.
     */
    public static final int RatingBarWithFeedback_emptyStar = 0x0;

    public static final int RatingBarWithFeedback_globalStar = 0x1;

    public static final int RatingBarWithFeedback_indicatorGap = 0x2;

    public static final int RatingBarWithFeedback_indicatorTextSize = 0x3;

    public static final int RatingBarWithFeedback_showIndicatorInStats = 0x4;

    public static final int RatingBarWithFeedback_showIndicatorLabels = 0x5;

    public static final int RatingBarWithFeedback_showIndicators = 0x6;

    public static final int RatingBarWithFeedback_showStats = 0x7;

    public static final int RatingBarWithFeedback_starGap = 0x8;

    public static final int RatingBarWithFeedback_statsGap = 0x9;

    public static final int RatingBarWithFeedback_statsTextSize = 0xa;

    public static final int RatingBarWithFeedback_userStar = 0xb;

    /**
     * RatioedImageView has two entries. RatioedWithMaxSizeImageView, which follows, is a separate
     * three-entry group with its own array.
     */
    public static final int RatioedImageView_maxImageHeight = 0x0;

    public static final int RatioedImageView_maxImageWidth = 0x1;

    public static final int RatioedWithMaxSizeImageView_koboImageMaxHeight = 0x0;

    public static final int RatioedWithMaxSizeImageView_koboImageMaxWidth = 0x1;

    public static final int RatioedWithMaxSizeImageView_useMaxSizeIfNoImage = 0x2;

    /**
     * ScrubberParameters has three entries, from 0x0 to 0x2.
     */
    public static final int ScrubberParameters_thumbResource = 0x0;

    public static final int ScrubberParameters_trackPadding = 0x1;

    public static final int ScrubberParameters_trackResource = 0x2;

    public static final int SearchResultView_imageDay = 0x0;

    public static final int SearchResultView_imageNight = 0x1;

    /**
     * The five android_ constants take 0x0 to 0x4, and the other thirteen attributes follow at 0x5
     * to 0x11.
     */
    public static final int SettingsParameters_android_textSize = 0x0;

    public static final int SettingsParameters_android_typeface = 0x1;

    public static final int SettingsParameters_android_textColor = 0x2;

    public static final int SettingsParameters_android_gravity = 0x3;

    /**
     * The id at position 4 here, 16843233, is position 0 in StatsContainerTitle. This shows again
     * that a constant holds a position within its own group's array, not an id.
     */
    public static final int SettingsParameters_android_title = 0x4;

    public static final int SettingsParameters_accessory = 0x5;

    public static final int SettingsParameters_account_action = 0x6;

    public static final int SettingsParameters_checkbox_use_right_text = 0x7;

    public static final int SettingsParameters_container_height = 0x8;

    public static final int SettingsParameters_container_left_margin = 0x9;

    public static final int SettingsParameters_container_right_margin = 0xa;

    public static final int SettingsParameters_image = 0xb;

    public static final int SettingsParameters_list_item_position = 0xc;

    public static final int SettingsParameters_slider_icon_max = 0xd;

    public static final int SettingsParameters_slider_icon_min = 0xe;

    public static final int SettingsParameters_slider_thumb = 0xf;

    public static final int SettingsParameters_slider_track = 0x10;

    /**
     * At 0x11 (17), this is the last valid index for the eighteen-entry SettingsParameters array.
     */
    public static final int SettingsParameters_value = 0x11;

    /**
     * ShelfLayout has five entries, from 0x0 to 0x4.
     */
    public static final int ShelfLayout_cell_height = 0x0;

    public static final int ShelfLayout_cell_width = 0x1;

    public static final int ShelfLayout_column_gap = 0x2;

    public static final int ShelfLayout_gravity = 0x3;

    public static final int ShelfLayout_row_gap = 0x4;

    /**
     * SimpleRatingBar has six entries, from 0x0 to 0x5.
     */
    public static final int SimpleRatingBar_arl__blankStar = 0x0;

    public static final int SimpleRatingBar_arl__filledStar = 0x1;

    public static final int SimpleRatingBar_arl__isEditable = 0x2;

    public static final int SimpleRatingBar_arl__minRating = 0x3;

    public static final int SimpleRatingBar_arl__spacingBetweenStars = 0x4;

    public static final int SimpleRatingBar_arl__startRating = 0x5;

    /**
     * SocialLoginButton has a single entry, so size can only be read at index 0.
     */
    public static final int SocialLoginButton_size = 0x0;

    /**
     * StatsContainerTitle has two entries, from 0x0 to 0x1.
     */
    public static final int StatsContainerTitle_android_title = 0x0;

    public static final int StatsContainerTitle_collapsable = 0x1;

    public static final int SteppedView_stepWidthDelta = 0x0;

    /**
     * StyledTextWebViewParameters has four entries, indexed 0x0 to 0x3. They are the last group in
     * this class.
     */
    public static final int StyledTextWebViewParameters_stwvp_margin_bottom = 0x0;

    public static final int StyledTextWebViewParameters_stwvp_margin_left = 0x1;

    public static final int StyledTextWebViewParameters_stwvp_margin_right = 0x2;

    public static final int StyledTextWebViewParameters_stwvp_margin_top = 0x3;

    /**
     * Because the class is abstract, this constructor runs only when a subclass is created.
     */
    public R$styleable() {
    }

    /**
     * These are twelve ids in ascending order. Entry n is read through the AnchoredViewParameters
     * constant whose value is n; for example, position 0xa (10) is
     * AnchoredViewParameters_arl__right_pointer.
     */
    public static final int[] AnchoredViewParameters = new int[] {
        2130968660, 2130968661, 2130968665, 2130968666, 2130968672, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968682, 2130968690
    };
    /**
     * The array has ten entries, matching AutofitTextView constants 0x0 to 0x9. Its first six
     * values are the ones the android_ constants index.
     */
    public static final int[] AutofitTextView = new int[] {
        16842902, 16842903, 16842904, 16842927, 16843087, 16843091, 2130969545, 2130969547, 2130969590, 2130969753
    };
    public static final int[] AwardDetailCarousel = new int[] {
        2130969303, 2130969863
    };
    /**
     * This array shares three values with the ExpandableLayout array. Shared ids sit at different
     * positions in the two arrays.
     */
    public static final int[] CollapsibleDividedLayout = new int[] {
        2130968654, 2130968773, 2130968899, 2130969093, 2130969261, 2130969920, 2130970159
    };
    public static final int[] ColorHitStateImageView = new int[] {
        2130970197
    };
    public static final int[] CommentView = new int[] {
        2130968710, 2130968711, 2130968712, 2130968713
    };
    public static final int[] ContainerSettingView = new int[] {
        16842901, 16842902, 16842904, 16842927, 16843087, 2130970142
    };
    public static final int[] CustomAdapterView = new int[] {
        2130968664, 2130968671, 2130968681, 2130968689
    };
    public static final int[] CustomCroppedImageView = new int[] {
        2130969038
    };
    public static final int[] CustomDottedLineView = new int[] {
        2130969673, 2130969675, 2130969685, 2130969708, 2130969709
    };
    public static final int[] DogEarView = new int[] {
        2130969324
    };
    /**
     * Eighteen ids, read by DragSortListView constants 0x0 through 0x11. The array length and the
     * largest constant must stay exactly one apart.
     */
    public static final int[] DragSortListView = new int[] {
        2130968883, 2130968905, 2130969097, 2130969098, 2130969099, 2130969100, 2130969116, 2130969198, 2130969199, 2130969200, 2130969548, 2130969798, 2130969799, 2130969800, 2130969892, 2130969901, 2130970179, 2130970202
    };
    public static final int[] DrawableCompatTextView = new int[] {
        2130969102, 2130969104, 2130969105, 2130969110
    };
    public static final int[] ExpandableLayout = new int[] {
        2130968654, 2130968899, 2130968900, 2130969001, 2130969920, 2130970190
    };
    public static final int[] FlowView = new int[] {
        2130968667, 2130968668, 2130968673, 2130968691
    };
    public static final int[] HeartButton = new int[] {
        2130968649
    };
    public static final int[] LinearLayout = new int[] {
        2130969072, 2130969073
    };
    public static final int[] MaxSizeLinearLayout = new int[] {
        2130969374, 2130969375
    };
    public static final int[] MultilinePreference = new int[] {
        2130970032
    };
    public static final int[] NumericStatsView = new int[] {
        2130969364, 2130969541, 2130969544, 2130969587, 2130969588, 2130969724
    };
    /**
     * Twenty-nine ids. The twenty consecutive values in the middle line up with the five four-slot
     * tab blocks from 0x4 to 0x17.
     */
    public static final int[] PagingParameters = new int[] {
        2130969749, 2130969876, 2130969877, 2130969878, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148
    };
    public static final int[] ProgressBarIndicatorParameters = new int[] {
        2130968744, 2130968761, 2130968990
    };
    public static final int[] ProgressButton = new int[] {
        2130968662, 2130968680, 2130968683, 2130968684, 2130968687, 2130968688
    };
    public static final int[] QueueView = new int[] {
        2130969826, 2130970186, 2130970210
    };
    public static final int[] RatingBarWithFeedback = new int[] {
        2130969130, 2130969254, 2130969310, 2130969313, 2130969866, 2130969867, 2130969868, 2130969873, 2130969919, 2130969938, 2130969939, 2130970203
    };
    public static final int[] RatioedImageView = new int[] {
        2130969538, 2130969540
    };
    public static final int[] RatioedWithMaxSizeImageView = new int[] {
        2130969359, 2130969360, 2130970199
    };
    public static final int[] ScrubberParameters = new int[] {
        2130970108, 2130970173, 2130970174
    };
    public static final int[] SearchResultView = new int[] {
        2130969298, 2130969299
    };
    /**
     * Eighteen ids. The first five are the positions read by the android_ constants of
     * SettingsParameters.
     */
    public static final int[] SettingsParameters = new int[] {
        16842901, 16842902, 16842904, 16842927, 16843233, 2130968578, 2130968579, 2130968831, 2130968998, 2130968999, 2130969000, 2130969294, 2130969477, 2130969894, 2130969895, 2130969896, 2130969897, 2130970204
    };
    public static final int[] ShelfLayout = new int[] {
        2130968822, 2130968823, 2130968973, 2130969257, 2130969824
    };
    public static final int[] SimpleRatingBar = new int[] {
        2130968663, 2130968669, 2130968670, 2130968674, 2130968685, 2130968686
    };
    public static final int[] SocialLoginButton = new int[] {
        2130969890
    };
    /**
     * Two ids. The first is also position 4 of SettingsParameters, and here it is read through
     * StatsContainerTitle_android_title at 0x0.
     */
    public static final int[] StatsContainerTitle = new int[] {
        16843233, 2130968896
    };
    public static final int[] SteppedView = new int[] {
        2130969943
    };
    /**
     * Four ids in ascending order, read by StyledTextWebViewParameters constants 0x0 through 0x3.
     */
    public static final int[] StyledTextWebViewParameters = new int[] {
        2130969946, 2130969947, 2130969948, 2130969949
    };
}
