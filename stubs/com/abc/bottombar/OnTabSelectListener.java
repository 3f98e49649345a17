// Stand-in for the bottom tab bar library that the app uses under the package com.abc.bottombar:
// a small working replacement with the members the app calls.
package com.abc.bottombar;

public interface OnTabSelectListener {
    /** A tab other than the selected one was chosen; tabId is the tab view's id. */
    void onTabSelected(int tabId);
}
