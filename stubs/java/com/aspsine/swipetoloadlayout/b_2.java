// Stand-in for a listener of the SwipeToLoadLayout library (not served), under the short name
// that the search pages implement.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void f_();
}
