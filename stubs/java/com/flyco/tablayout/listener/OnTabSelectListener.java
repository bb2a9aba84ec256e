// Stand-in for FlycoTabLayout (not served by Maven Central): told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped (the ViewPager moves to it). */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
