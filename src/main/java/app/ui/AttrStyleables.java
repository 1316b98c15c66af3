package app.ui;

import com.ixsatia.leaderhelper.R;

/**
 * The attribute arrays of the custom views, from res/values/attrs.xml. The views read them by
 * index; the attrs are named so that aapt keeps that order.
 */
public class AttrStyleables {
    /** MenuView: 0 icon, 1 label */
    public static final int[] Menu = R.styleable.Menu;
    /** HomePageTab: 0 icon, 1 label */
    public static final int[] HomePageTab = R.styleable.HomePageTab;
    /** HomeItemView: 0 background, 1 icon, 2 badge background, 3 news count, 4 title, 5 title colour */
    public static final int[] HomeItemView = R.styleable.HomeItemView;
}
