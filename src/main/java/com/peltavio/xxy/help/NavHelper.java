package com.peltavio.xxy.help;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Switches the fragments of a bottom navigation inside one container. A tab's fragment is
 * created the first time the tab is selected and hidden, not destroyed, when another tab is.
 */
public class NavHelper<T> {
    private final SparseArray<Tab<T>> tabs = new SparseArray<>();
    private final Context context;
    private final int containerId;
    private final FragmentManager fragmentManager;
    private Tab<T> currentTab;

    public NavHelper(Context context, int containerId, FragmentManager fragmentManager) {
        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    public NavHelper<T> add(int menuId, Tab<T> tab) {
        tabs.put(menuId, tab);
        return this;
    }

    public Tab<T> getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the tab of the menu item; the fragment exists when this returns.
     */
    public boolean performClickMenu(int menuId) {
        Tab<T> tab = tabs.get(menuId);
        if (tab == null) {
            return false;
        }
        if (tab == currentTab) {
            return true;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentTab != null && currentTab.fragment != null) {
            ft.hide(currentTab.fragment);
        }
        if (tab.fragment == null) {
            tab.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), tab.clx.getName());
            ft.add(containerId, tab.fragment, tab.clx.getName());
        } else {
            ft.show(tab.fragment);
        }
        ft.commitAllowingStateLoss();
        currentTab = tab;
        return true;
    }

    public static class Tab<T> {
        public final Class<?> clx;
        public final T extra;
        Fragment fragment;

        public Tab(Class<?> clx, T extra) {
            this.clx = clx;
            this.extra = extra;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
