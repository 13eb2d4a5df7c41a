/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or an empty
 * string if MD5 is unavailable.
 */
package com.peltavio.xxy.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码的加密工具类
 */
public class MD5Utils {
    public static String sendMD5PWD(String source) {//传过来源字符串
        StringBuffer sb = new StringBuffer();//准备一个StringBuffer，用来添加字符数据
        try {
            //得到一个操作摘要算法的对象
            MessageDigest md = MessageDigest.getInstance("md5");
            //加密
            byte[] b = md.digest(source.getBytes());//加密的是source
            // The bytes come from getBytes with the platform default charset.
            for (
                    byte bb : b) {
                //int类型数字，转为一个16进制的整数
                int i = bb & 0xff;//保留数据的最后两位，因为只有两位
                // Masking with 0xff maps a negative byte into 0–255, so -1 becomes 255 and prints
                // as ff. A single digit such as a (for 10) gets a leading 0 so every byte takes
                // two characters.
                String tmp = Integer.toHexString(i);
                if (tmp.length() == 1) {//使结果都变成两位

                    sb.append("0");
                }
                sb.append(tmp);//把结果添加到sb里面
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sb.toString();//把加密后的结果返回
    }

}
