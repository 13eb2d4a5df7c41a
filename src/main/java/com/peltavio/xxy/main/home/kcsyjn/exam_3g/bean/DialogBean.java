/*
 * Holds two lists of exam entries: flat ExamType records with course fields such as title, price,
 * image URL, code and count, and ExamTypeName nodes that nest through childList into a tree. The
 * list fields are created once and no setter replaces them. Each setter clears the list and copies
 * the given elements in, and ignores a null argument, so a list taken from a getter stays the one
 * the bean holds. All three types are Serializable, so an instance can be put whole into an Intent
 * or Bundle.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogBean implements Serializable {
    private List<ExamType> examTypeList = new ArrayList<>();
    private List<ExamTypeName> examTypeNameList = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so edits made through it change the bean.
     */
    public List<ExamType> getExamTypeList() {
        return examTypeList;
    }

    /**
     * Replaces the contents in place: null leaves the current entries untouched, while an empty
     * list empties it.
     */
    public void setExamTypeList(List<ExamType> examTypeList) {
        if (examTypeList != null) {
            this.examTypeList.clear();
            this.examTypeList.addAll(examTypeList);
        }
    }

    public List<ExamTypeName> getExamTypeNameList() {
        return examTypeNameList;
    }

    /**
     * Fills examTypeNameList using the same clear-then-copy rule; null is ignored.
     */
    public void setExamTypeNameList(List<ExamTypeName> examTypeList) {
        if (examTypeList != null) {
            this.examTypeNameList.clear();
            this.examTypeNameList.addAll(examTypeList);

        }
    }

    /**
     * Tree node whose childList holds sub-entries of the same type, so the depth is however deep
     * the data nests. Only genre_id, name, count and childList have accessors.
     */
    public static class ExamTypeName implements Serializable {

        private int genre_id;
        private String name;
        private String level;
        private String parentName;
        private String parent_id;
        private String enable;
        private String sorting;
        private String create_time;
        private int count;


        /**
         * Package-private, so code in this package can change it directly, bypassing the setter's
         * copy.
         */
        List<ExamTypeName> childList = new ArrayList<>();

        public int getGenre_id() {
            return genre_id;
        }

        public void setGenre_id(int genre_id) {
            this.genre_id = genre_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ExamTypeName> getChildList() {
            return childList;
        }

        public void setChildList(List<ExamTypeName> childList) {
            if (childList != null) {
                this.childList.clear();
                this.childList.addAll(childList);

            }
        }
    }

    /**
     * Flat record with many fields, of which only id, kc_title, kc_price, kc_image_url, kc_code
     * and kc_num have accessors. kc_price is held as a String, so any arithmetic on it must parse
     * it first.
     */
    public static class ExamType implements Serializable {

        private int id;
        private String kc_image_url;
        private String kc_price;
        private String department_id;
        private String user_id;
        private String create_time;
        private String update_time;
        private String kc_sprice;
        private String kc_bill_url;
        private String kc_bills_detail_url;
        private String kc_explain;
        private String enable;
        private String source;
        private String kc_app_ename;
        private int app_id;
        private String kc_code;
        private String kc_title;
        private String kc_show;
        private String subject_id;
        private String kc_more_url;
        private String parent_id;
        private String kc_label;
        private String kc_shop_num;
        private String kc_att_id;
        private String kcjn_type;
        private String sorting;
        private String kc_att_syid;
        private int kc_num;
        private String book_code;
        private String press;
        private String counterMark;
        private String discount;
        private String author;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKc_title() {
            return kc_title;
        }

        public void setKc_title(String kc_title) {
            this.kc_title = kc_title;
        }

        public String getKc_price() {
            return kc_price;
        }

        public void setKc_price(String kc_price) {
            this.kc_price = kc_price;
        }

        public String getKc_image_url() {
            return kc_image_url;
        }

        public void setKc_image_url(String kc_image_url) {
            this.kc_image_url = kc_image_url;
        }

        public String getKc_code() {
            return kc_code;
        }

        public void setKc_code(String kc_code) {
            this.kc_code = kc_code;
        }

        public int getKc_num() {
            return kc_num;
        }

        public void setKc_num(int kc_num) {
            this.kc_num = kc_num;
        }

    }
}
