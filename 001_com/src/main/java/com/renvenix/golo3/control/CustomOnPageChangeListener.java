package com.renvenix.golo3.control;

/** Told of the page changes of a SlidingAroundableActivity's pager. */
public interface CustomOnPageChangeListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
