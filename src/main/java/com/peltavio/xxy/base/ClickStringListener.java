/*
 * Callback that reports a single name string from a click.
 */
package com.peltavio.xxy.base;

public interface ClickStringListener {
    void clickStringListener(String name);
}
