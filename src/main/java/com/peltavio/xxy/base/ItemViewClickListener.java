/*
 * Callback that reports a click together with two integer positions.
 */
package com.peltavio.xxy.base;

public interface ItemViewClickListener {
     void viewClickListener( int Postion,int position);
}
