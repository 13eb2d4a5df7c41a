package com.peltavio.xxy.main.my.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One help-centre category from problem/problemList, with its questions. Serializable: it travels
 * in the "data" extra to CustomerProblemActivity.
 */
public class ProblemBean implements Serializable {

    private int id;
    private String problem_type_name;
    private List<ProblemChildBean> childBeanList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getProblem_type_name() {
        return problem_type_name;
    }

    /**
     * Never null: a category without questions gives an empty list.
     */
    public List<ProblemChildBean> getChildBeanList() {
        if (childBeanList == null) {
            childBeanList = new ArrayList<>();
        }
        return childBeanList;
    }

    /**
     * One question of a category and its answer. Serializable: it travels in the "data" extra to
     * CustomerDetailActivity.
     */
    public static class ProblemChildBean implements Serializable {

        private int id;
        private String problem_name;
        private String problem_content;

        public int getId() {
            return id;
        }

        public String getProblem_name() {
            return problem_name;
        }

        public String getProblem_content() {
            return problem_content;
        }
    }
}
