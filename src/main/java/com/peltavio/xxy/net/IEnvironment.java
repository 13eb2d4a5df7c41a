/*
 * Declares a single getter that supplies the base address of the production environment.
 */
package com.peltavio.xxy.net;

public interface IEnvironment {
    //正式环境地址
    public String getFormalUrl();
}
