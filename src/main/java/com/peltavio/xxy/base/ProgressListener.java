/*
 * Callback that receives a progress value as a single integer.
 */
package com.peltavio.xxy.base;

public interface ProgressListener {
    void progress(int p);
}
