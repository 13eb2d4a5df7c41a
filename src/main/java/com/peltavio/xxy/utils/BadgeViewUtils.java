/*
 * Keeps one BadgeDrawable per view in a weak map. The badge is created and attached on first use,
 * and later calls only update its number and visibility.
 */
package com.peltavio.xxy.utils;

import android.content.Context;
import android.view.View;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import java.util.WeakHashMap;

/**
 * Shows a number badge on the corner of a view; 0 hides it.
 */
public class BadgeViewUtils {
    private static BadgeViewUtils instance;
    private final Context context;
    /**
     * Weak keys let a view's entry be dropped once the view itself is no longer referenced
     * elsewhere.
     */
    private final WeakHashMap<View, BadgeDrawable> badges = new WeakHashMap<>();

    private BadgeViewUtils(Context context) {
        // Keeps the application context, so the singleton holds no activity. setNumber does not
        // use it; each badge takes its context from its own view.
        this.context = context.getApplicationContext();
    }

    public static BadgeViewUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeViewUtils(context);
        }
        return instance;
    }

    public void setNumber(View target, int number) {
        BadgeDrawable badge = badges.get(target);
        if (badge == null) {
            badge = BadgeDrawable.create(target.getContext());
            badges.put(target, badge);
            BadgeDrawable attached = badge;
            // Attaching is posted to the view's queue, so it runs later on the UI thread. The
            // number and visibility set below are already on the badge by then.
            target.post(() -> BadgeUtils.attachBadgeDrawable(attached, target, null));
        }
        badge.setNumber(number);
        // Zero or a negative number hides the badge without removing it.
        badge.setVisible(number > 0);
    }
}
