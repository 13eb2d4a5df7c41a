/*
 * Holds one discount activity record as a serializable value object: identifiers, a name, begin
 * and end times, starting and final discount, a goods ID, an interval, the remaining time, the
 * current discount and a detail URL, with one getter and one setter per field. It does no parsing
 * or calculation. Times and discounts stay strings exactly as set, so any comparison or arithmetic
 * on them happens in callers.
 */
package com.peltavio.xxy.ksbd_discount.bean;

import java.io.Serializable;

/**
 * Serializable requires every field to be serializable too; the fields are only int and String, so
 * any new field of another type must also be serializable or be marked transient.
 */
public class KsbdDiscountBean implements Serializable
{
    //活动自增ID
    private int activity_id;
    //活动类型
    private int activity_source;
    //活动名称
    private String activity_name;
    //开始时间
    private String begin_time;
    //结束时间
    private String end_time;
    //开始折扣
    private String begin_discount;
    //最后折扣
    private String end_discount;
    //唯一标识
    private String activity_code;
    //商品ID
    private String goods_id;
    //间隔时间
    private int interval;
    /**
     * 间隔时间
     */
    private String intervalTime;
    /**
     * 现在剩余间隔时间
     */
    private String nowIntervalTime;
    /**
     * 现在剩余总时间
     */
    private String nowTime;
    /**
     * 现在剩余总折扣
     */
    private String nowFinalDiscount;
    /**
     * 商品详情
     */
    private String ksb_detail_url;

    /**
     * Returns 0 until set, because activity_id is a primitive int with no initializer; the same
     * holds for activity_source and interval.
     */
    public int getActivity_id()
    {
        return activity_id;
    }

    public void setActivity_id(int activity_id)
    {
        this.activity_id = activity_id;
    }

    public int getActivity_source()
    {
        return activity_source;
    }

    public void setActivity_source(int activity_source)
    {
        this.activity_source = activity_source;
    }

    public String getActivity_name()
    {
        return activity_name;
    }

    public void setActivity_name(String activity_name)
    {
        this.activity_name = activity_name;
    }

    public String getBegin_time()
    {
        return begin_time;
    }

    public void setBegin_time(String begin_time)
    {
        this.begin_time = begin_time;
    }

    public String getEnd_time()
    {
        return end_time;
    }

    public void setEnd_time(String end_time)
    {
        this.end_time = end_time;
    }

    public String getBegin_discount()
    {
        return begin_discount;
    }

    public void setBegin_discount(String begin_discount)
    {
        this.begin_discount = begin_discount;
    }

    public String getEnd_discount()
    {
        return end_discount;
    }

    public void setEnd_discount(String end_discount)
    {
        this.end_discount = end_discount;
    }

    public String getActivity_code()
    {
        return activity_code;
    }

    public void setActivity_code(String activity_code)
    {
        this.activity_code = activity_code;
    }

    public String getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_id(String goods_id)
    {
        this.goods_id = goods_id;
    }

    /**
     * The int interval and the String intervalTime are separate fields; setting one never updates
     * the other.
     */
    public int getInterval()
    {
        return interval;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public String getIntervalTime()
    {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime)
    {
        this.intervalTime = intervalTime;
    }

    public String getNowIntervalTime()
    {
        return nowIntervalTime;
    }

    public void setNowIntervalTime(String nowIntervalTime)
    {
        this.nowIntervalTime = nowIntervalTime;
    }

    /**
     * Returns the value last passed to setNowTime; the bean never recomputes the remaining time as
     * the clock moves, so callers must refresh it themselves.
     */
    public String getNowTime()
    {
        return nowTime;
    }

    public void setNowTime(String nowTime)
    {
        this.nowTime = nowTime;
    }

    /**
     * Like nowTime, this is stored as given and is not derived from begin_discount, end_discount
     * or the times.
     */
    public String getNowFinalDiscount()
    {
        return nowFinalDiscount;
    }

    public void setNowFinalDiscount(String nowFinalDiscount)
    {
        this.nowFinalDiscount = nowFinalDiscount;
    }

    /**
     * Returns null until setKsb_detail_url is called, as for every String field here.
     */
    public String getKsb_detail_url()
    {
        return ksb_detail_url;
    }

    public void setKsb_detail_url(String ksb_detail_url)
    {
        this.ksb_detail_url = ksb_detail_url;
    }
}
