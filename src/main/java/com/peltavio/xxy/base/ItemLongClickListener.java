/*
 * Callback that reports the position of a long-pressed item.
 */
package com.peltavio.xxy.base;

public interface ItemLongClickListener {
    void longClickListener(int position);

}
