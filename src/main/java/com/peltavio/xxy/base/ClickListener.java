/*
 * Callback interface that hands a clicked View to its receiver.
 */
package com.peltavio.xxy.base;

import android.view.View;

public interface ClickListener {
    void clickListener(View v);
}
