/*
 * Holds int arrays, each paired with index constants named after the array plus an underscore.
 * Each constant is a position in its array, running from 0 up to the array's length minus one, so
 * code reads an entry as Array[Array_name]. The order of values in an array and the numbering of
 * its constants must change together, or a lookup returns a neighbouring value.
 */
package com.selritia.emall;

public final class StyleableIds {
  /**
   * Indices 0 to 8 match the nine values of CircleFlowIndicator below, with activeRadius taking
   * the last slot, 8.
   */
  public static final int CircleFlowIndicator_activeColor = 0;
  public static final int CircleFlowIndicator_inactiveColor = 1;
  public static final int CircleFlowIndicator_radius = 2;
  public static final int CircleFlowIndicator_centered = 3;
  public static final int CircleFlowIndicator_fadeOut = 4;
  public static final int CircleFlowIndicator_inactiveType = 5;
  public static final int CircleFlowIndicator_activeType = 6;
  public static final int CircleFlowIndicator_circleSeparation = 7;
  public static final int CircleFlowIndicator_activeRadius = 8;
  /**
   * Values rise by one inside each array and carry on from one array to the next, from
   * CircleFlowIndicator through ViewFlow.
   */
  public static final int[] CircleFlowIndicator = new int[] { 2130771968,
      2130771969,
      2130771970,
      2130771971,
      2130771972,
      2130771973,
      2130771974,
      2130771975,
      2130771976 };

  /**
   * Five indices, 0 to 4, one for each value of ExpandableTextView.
   */
  public static final int ExpandableTextView_maxCollapsedLines = 0;
  public static final int ExpandableTextView_animDuration = 1;
  public static final int ExpandableTextView_animAlphaStart = 2;
  public static final int ExpandableTextView_expandDrawable = 3;
  public static final int ExpandableTextView_collapseDrawable = 4;
  public static final int[] ExpandableTextView = new int[] { 2130771977,
      2130771978,
      2130771979,
      2130771980,
      2130771981 };

  /**
   * Fifteen indices, 0 to 14. The psts-prefixed names come first, and the zms-prefixed names take
   * 11 to 14, in the same order as the values of PagerSlidingTabStrip.
   */
  public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
  public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
  public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
  public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
  public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
  public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
  public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
  public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
  public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
  public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
  public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
  public static final int PagerSlidingTabStrip_zmsTabTextSize = 11;
  public static final int PagerSlidingTabStrip_zmsTabTextColor = 12;
  public static final int PagerSlidingTabStrip_zmsSelectedTabTextSize = 13;
  public static final int PagerSlidingTabStrip_zmsSelectedTabTextColor = 14;
  public static final int[] PagerSlidingTabStrip = new int[] { 2130771982,
      2130771983,
      2130771984,
      2130771985,
      2130771986,
      2130771987,
      2130771988,
      2130771989,
      2130771990,
      2130771991,
      2130771992,
      2130771993,
      2130771994,
      2130771995,
      2130771996 };

  /**
   * PtrClassicHeader, RefreshView and ViewFlow each hold one value, so 0 is their only valid
   * index.
   */
  public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
  public static final int[] PtrClassicHeader = new int[] { 2130771997 };

  /**
   * Eight indices, 0 to 7, for PtrFrameLayout. Reading index 8 or above throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int PtrFrameLayout_ptr_header = 0;
  public static final int PtrFrameLayout_ptr_content = 1;
  public static final int PtrFrameLayout_ptr_resistance = 2;
  public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
  public static final int PtrFrameLayout_ptr_duration_to_close = 4;
  public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
  public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
  public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
  public static final int[] PtrFrameLayout = new int[] { 2130771998,
      2130771999,
      2130772000,
      2130772001,
      2130772002,
      2130772003,
      2130772004,
      2130772005 };

  public static final int RefreshView_type = 0;
  public static final int[] RefreshView = new int[] { 2130772006 };

  public static final int ViewFlow_sidebuffer = 0;
  public static final int[] ViewFlow = new int[] { 2130772007 };
}
