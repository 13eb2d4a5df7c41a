// Stand-in for the XBanner library (com.stx.xhb.androidx), not served here: written from the app's callers.
package com.stx.xhb.androidx.transformers;

/**
 * How an XBanner moves from page to page. Default: the pages slide side by side.
 */
public enum Transformer {
    Default
}
