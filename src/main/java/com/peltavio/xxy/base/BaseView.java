/*
 * Lifecycle and navigation contract shared by BaseActivity and BaseFragment. Only getLayId,
 * initData and the navigation methods must be implemented; the other hooks default to doing
 * nothing.
 */
package com.peltavio.xxy.base;

import android.content.Intent;
import android.os.Bundle;

public interface BaseView {

    /**
     * The layout resource that is inflated as the screen's content.
     */
    int getLayId();

    default void initWindows() {

    }

    default void initView() {

    }

    void initData();

    default void initData(Bundle savedInstanceState) {

    }

    default void adapter() {

    }

    void nextActivity(Class<?> clazz, boolean isClose);
    void nextActivity(Intent intent, boolean isClose);
    void nextActivity(Intent intent, int requestCode);
    void nextActivity(Class<?> clazz, int flag);
    void setActivityResult(int i, Intent intent);

}
