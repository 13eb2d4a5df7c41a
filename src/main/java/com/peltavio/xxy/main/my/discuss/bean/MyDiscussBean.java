/*
 * Holds one list response: two integer counters and a list of DiscussBean rows. Each row is a flat
 * record of order, payment and course fields with plain getters and setters. The outer object owns
 * its result list: setResult copies entries into it, and getResult hands out that same live list.
 * DiscussBean is a non-static inner class, so each row keeps a reference to an enclosing
 * MyDiscussBean. Both classes are Serializable, so serializing a single row also writes its
 * enclosing object and that object's whole result list. MyDiscussListAdapter reads order_code,
 * kc_image_url, kc_title, kc_price, kc_sprice and content from each row.
 */
package com.peltavio.xxy.main.my.discuss.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDiscussBean implements Serializable {
    /**
     * A plain stored value: setResult does not update it, so it can differ from the number of rows
     * in result.
     */
    private int count;
    /**
     * Starts as an empty list, so getResult on a fresh object returns an empty list rather than
     * null.
     */
    private List<DiscussBean> result = new ArrayList<>();

    /**
     * Like count, stored as given and not derived from the rows.
     */
    private int noCount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNoCount() {
        return noCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    /**
     * Returns the internal list itself, so a caller that adds, removes or clears entries changes
     * this object's rows.
     */
    public List<DiscussBean> getResult() {
        return result;
    }

    /**
     * A null argument leaves the current rows untouched. Otherwise the old rows are replaced by a
     * copy: setting a two-row list after a five-row one leaves exactly two rows, and later edits
     * to the argument list don't show here.
     */
    public void setResult(List<DiscussBean> result) {
        if (result != null) {
            this.result.clear();
            this.result.addAll(result);
        }
    }


    /**
     * Non-static, so a row can only be built through an enclosing instance, as outer.new
     * DiscussBean(). Every field starts at 0, 0.0 or null until its setter runs.
     */
    public class DiscussBean implements Serializable {
        private int ID;
        private String OutTradeNo;
        private int Status;
        private int Payment;
        private String CreateTime;
        private String PayTime;
        private String TradeNo;
        private double Price;
        private String UserID;
        private String RegCode;
        private int QuoteID;
        private int AppID;
        private String Charge;
        private String RefundTime;
        private String Remark;
        /**
         * The adapter compares this with "book" to choose the taller 90 by 110 dp cover frame. Any
         * other value, null included, gets the wider 140 by 90 dp frame.
         */
        private String order_code;
        private String pay_out_time;
        private String pay_url;
        private String order_subject;
        private int is_eight;
        private String isDiscount;
        private String limitation_time;
        private String start_limitation_time;
        private int is_old;
        private int num;
        private String type_id;
        private String genre_id;
        private int discuss_type;
        /**
         * Shown by the adapter after a ￥ sign; being a double, a value of 10 prints as 10.0.
         */
        private double kc_price;
        /**
         * Shown by the adapter the same way as kc_price, in the tv_book_sprice view.
         */
        private double kc_sprice;
        /**
         * Text of the adapter row's title view.
         */
        private String kc_title;
        /**
         * Passed to Glide by the adapter and loaded into the row's cover image.
         */
        private String kc_image_url;
        private String kcFileType;
        /**
         * Shown by the adapter after the 评语: prefix, and only while the list is in commented mode
         * (isDiscuss equal to 1).
         */
        private String content;
        private String kc_bill_url;
        private String kc_bills_detail_url;
        private int parent_id;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOutTradeNo() {
            return OutTradeNo;
        }

        public void setOutTradeNo(String OutTradeNo) {
            this.OutTradeNo = OutTradeNo;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getPayment() {
            return Payment;
        }

        public void setPayment(int Payment) {
            this.Payment = Payment;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public String getTradeNo() {
            return TradeNo;
        }

        public void setTradeNo(String TradeNo) {
            this.TradeNo = TradeNo;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getRegCode() {
            return RegCode;
        }

        public void setRegCode(String RegCode) {
            this.RegCode = RegCode;
        }

        public int getQuoteID() {
            return QuoteID;
        }

        public void setQuoteID(int QuoteID) {
            this.QuoteID = QuoteID;
        }

        public int getAppID() {
            return AppID;
        }

        public void setAppID(int AppID) {
            this.AppID = AppID;
        }

        public String getCharge() {
            return Charge;
        }

        public void setCharge(String Charge) {
            this.Charge = Charge;
        }

        public String getRefundTime() {
            return RefundTime;
        }

        public void setRefundTime(String RefundTime) {
            this.RefundTime = RefundTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getPay_out_time() {
            return pay_out_time;
        }

        public void setPay_out_time(String pay_out_time) {
            this.pay_out_time = pay_out_time;
        }

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public String getOrder_subject() {
            return order_subject;
        }

        public void setOrder_subject(String order_subject) {
            this.order_subject = order_subject;
        }

        public int getIs_eight() {
            return is_eight;
        }

        public void setIs_eight(int is_eight) {
            this.is_eight = is_eight;
        }

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public String getLimitation_time() {
            return limitation_time;
        }

        public void setLimitation_time(String limitation_time) {
            this.limitation_time = limitation_time;
        }

        public String getStart_limitation_time() {
            return start_limitation_time;
        }

        public void setStart_limitation_time(String start_limitation_time) {
            this.start_limitation_time = start_limitation_time;
        }

        public int getIs_old() {
            return is_old;
        }

        public void setIs_old(int is_old) {
            this.is_old = is_old;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getGenre_id() {
            return genre_id;
        }

        public void setGenre_id(String genre_id) {
            this.genre_id = genre_id;
        }

        public int getDiscuss_type() {
            return discuss_type;
        }

        public void setDiscuss_type(int discuss_type) {
            this.discuss_type = discuss_type;
        }

        /**
         * Returns the raw double; any currency sign or formatting is added by the caller, as the
         * adapter does with ￥.
         */
        public double getKc_price() {
            return kc_price;
        }

        public void setKc_price(double kc_price) {
            this.kc_price = kc_price;
        }

        public double getKc_sprice() {
            return kc_sprice;
        }

        public void setKc_sprice(double kc_sprice) {
            this.kc_sprice = kc_sprice;
        }

        public String getKc_title() {
            return kc_title;
        }

        public void setKc_title(String kc_title) {
            this.kc_title = kc_title;
        }

        public String getKc_image_url() {
            return kc_image_url;
        }

        public void setKc_image_url(String kc_image_url) {
            this.kc_image_url = kc_image_url;
        }

        /**
         * Read by the adapter only in commented mode; in the other mode the comment line is hidden
         * and this value is not used.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getKcFileType() {
            return kcFileType;
        }

        public void setKcFileType(String kcFileType) {
            this.kcFileType = kcFileType;
        }

        public String getKc_bill_url() {
            return kc_bill_url;
        }

        public void setKc_bill_url(String kc_bill_url) {
            this.kc_bill_url = kc_bill_url;
        }

        public String getKc_bills_detail_url() {
            return kc_bills_detail_url;
        }

        public void setKc_bills_detail_url(String kc_bills_detail_url) {
            this.kc_bills_detail_url = kc_bills_detail_url;
        }

        public int getParent_id() {
            return parent_id;
        }

        /**
         * parent_id is the only field that toString leaves out.
         */
        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        /**
         * Writes the fields in declaration order, skipping parent_id. Strings are wrapped in
         * single quotes, so a null string appears as 'null', and numbers use Java's default text:
         * ID 7 and kc_price 12.5 give ID=7 and kc_price=12.5. The enclosing MyDiscussBean is not
         * included.
         */
        @Override
        public String toString() {
            return "DiscussBean{" +
                    "ID=" + ID +
                    ", OutTradeNo='" + OutTradeNo + '\'' +
                    ", Status=" + Status +
                    ", Payment=" + Payment +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", PayTime='" + PayTime + '\'' +
                    ", TradeNo='" + TradeNo + '\'' +
                    ", Price=" + Price +
                    ", UserID='" + UserID + '\'' +
                    ", RegCode='" + RegCode + '\'' +
                    ", QuoteID=" + QuoteID +
                    ", AppID=" + AppID +
                    ", Charge='" + Charge + '\'' +
                    ", RefundTime='" + RefundTime + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", order_code='" + order_code + '\'' +
                    ", pay_out_time='" + pay_out_time + '\'' +
                    ", pay_url='" + pay_url + '\'' +
                    ", order_subject='" + order_subject + '\'' +
                    ", is_eight=" + is_eight +
                    ", isDiscount='" + isDiscount + '\'' +
                    ", limitation_time='" + limitation_time + '\'' +
                    ", start_limitation_time='" + start_limitation_time + '\'' +
                    ", is_old=" + is_old +
                    ", num=" + num +
                    ", type_id='" + type_id + '\'' +
                    ", genre_id='" + genre_id + '\'' +
                    ", discuss_type=" + discuss_type +
                    ", kc_price=" + kc_price +
                    ", kc_sprice=" + kc_sprice +
                    ", kc_title='" + kc_title + '\'' +
                    ", kc_image_url='" + kc_image_url + '\'' +
                    ", kcFileType='" + kcFileType + '\'' +
                    ", content='" + content + '\'' +
                    ", kc_bill_url='" + kc_bill_url + '\'' +
                    ", kc_bills_detail_url='" + kc_bills_detail_url + '\'' +
                    '}';
        }
    }
}
