/*
 * Callback that reports a clicked position together with a name string.
 */
package com.peltavio.xxy.base;

public interface ClickPositionStringListener {
    void clickStringListener(int position, String name);
}
