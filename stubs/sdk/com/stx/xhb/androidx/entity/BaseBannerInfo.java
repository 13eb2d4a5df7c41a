// Stand-in for the XBanner library (com.stx.xhb.androidx), not served here: written from the app's callers.
package com.stx.xhb.androidx.entity;

/**
 * One page of an XBanner: its image and its title.
 */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
