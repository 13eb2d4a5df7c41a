/*
 * A Serializable holder for a list of FreeItem entries, each with a name, an Integer icon, a
 * tz_url string and four further strings. The outer list is created once and only changed in
 * place: setItemList copies entries into it, so a reference taken from getItemList keeps
 * reflecting later updates.
 */
package com.peltavio.xxy.main.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeBean implements Serializable {
    /**
     * Never reassigned after construction, which is why callers holding it see every setItemList
     * change.
     */
    private List<FreeItem> itemList=new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a caller's edits change this bean.
     */
    public List<FreeItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FreeItem> itemList) {
        // A null argument leaves the current entries as they are, while an empty list clears them.
        if(itemList!=null){
            this.itemList.clear();
            this.itemList.addAll(itemList);
        }
    }

    public static class FreeItem implements Serializable{
        /**
         * Integer rather than int, so an entry may carry no icon at all as null.
         */
        private Integer icon;
        private String name;
        private String tz_url;
        private String point_id;
        private String point_type;
        private String point_type_detail;
        private String sourceType;

        /**
         * For entries without the extra strings; the four trailing values are set to empty strings
         * rather than null, so their getters never return null for such entries.
         */
        public FreeItem(String name, Integer icon, String tz_url) {
            this(name,icon,tz_url,"","","","");
        }

        public FreeItem(String name, Integer icon, String tz_url,String point_id,String point_type,String point_type_detail,String sourceType) {
            this.icon = icon;
            this.name = name;
            this.tz_url = tz_url;
            this.point_id=point_id;
            this.point_type=point_type;
            this.point_type_detail=point_type_detail;
            this.sourceType=sourceType;
        }

        public Integer getIcon() {
            return icon;
        }

        public void setIcon(Integer icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTz_url() {
            return tz_url;
        }

        public void setTz_url(String tz_url) {
            this.tz_url = tz_url;
        }

        public String getPoint_id() {
            return point_id;
        }

        public void setPoint_id(String point_id) {
            this.point_id = point_id;
        }

        public String getPoint_type() {
            return point_type;
        }

        public void setPoint_type(String point_type) {
            this.point_type = point_type;
        }

        public String getPoint_type_detail() {
            return point_type_detail;
        }

        public void setPoint_type_detail(String point_type_detail) {
            this.point_type_detail = point_type_detail;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }
}
