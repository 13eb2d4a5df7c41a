package com.peltavio.xxy.main.home.kcsyjn.general_type.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 21世纪通识体系课程
 * 二级: one chapter of kcsyjn/getChaptersByKcId, holding its lessons.
 */
public class GeneralBeanTwo implements Serializable {

    private String name;
    private List<GeneralBeanThree> dataThreeList;

    public String getName() {
        return name;
    }

    public List<GeneralBeanThree> getDataThreeList() {
        return dataThreeList;
    }
}
