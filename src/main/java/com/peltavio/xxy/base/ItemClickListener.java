/*
 * Callback that reports the position of a clicked item.
 */
package com.peltavio.xxy.base;

public interface ItemClickListener {
    void clickItemListener(int position);

}
