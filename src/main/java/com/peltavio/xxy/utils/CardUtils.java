/*
 * Sets a card's ambient and spot shadow colours; before Android 9 (API 28) the call does nothing,
 * because those setters exist only from that level on.
 */
package com.peltavio.xxy.utils;

import android.os.Build;

import androidx.cardview.widget.CardView;

/**
 * Colours the shadow of a card.
 */
public class CardUtils {

    public static void setCardShadowColor(CardView cardView, int ambientColor, int spotColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cardView.setOutlineAmbientShadowColor(ambientColor);
            cardView.setOutlineSpotShadowColor(spotColor);
        }
    }
}
