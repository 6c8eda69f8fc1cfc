package com.selrolin.hx.view.slidingbtnmenu;

/**
 * Shared by the rows of one list: remembers the row whose button is showing, so that touching
 * another row, or closeMenu, closes it. At most one row is open at a time.
 */
public class SlidingButtonViewListener {

    private SlidingButtonView mOpenMenu;

    /**
     * Slides the open row, if any, back shut.
     */
    public void closeMenu() {
        if (mOpenMenu != null) {
            mOpenMenu.closeMenu();
            mOpenMenu = null;
        }
    }

    void onMenuOpened(SlidingButtonView view) {
        mOpenMenu = view;
    }

    void onMenuClosed(SlidingButtonView view) {
        if (mOpenMenu == view) {
            mOpenMenu = null;
        }
    }

    /**
     * A touch on a row other than the open one closes the open one.
     */
    void onTouchDown(SlidingButtonView view) {
        if (mOpenMenu != null && mOpenMenu != view) {
            closeMenu();
        }
    }
}
