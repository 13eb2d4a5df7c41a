package com.peltavio.xxy.net.basenet;

import java.io.File;

/**
 * (带下载功能的使用)如果要在AbstractNetework里面
 * 使用这个借口时需要继承来同时实现此方法
 */
public interface AbstractNetworkInfo {
    /**
     * 返回设置的下载路径
     */
   File cacheDir();
}
