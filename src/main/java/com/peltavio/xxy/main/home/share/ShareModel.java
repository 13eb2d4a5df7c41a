/*
 * Holds no state or behaviour; SharePresenter only creates an instance of it.
 */
package com.peltavio.xxy.main.home.share;

public class ShareModel {
}
