package com.peltavio.xxy.main.home.bean;

/**
 * Element type of MainModel's share list (the unfinished share zone); no member is read yet.
 */
public class TypeShareBean {
}
