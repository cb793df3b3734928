/*
 * Holds a category name and a list of Child subtypes; each Child has a string id and a name, both
 * set through accessors. The child list starts null until setChild runs.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 报修类型：类别名称和其下的子类型
 */
public class RepairTypeData {
    private String name;
    private List<Child> child;

    public RepairTypeData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Child> getChild() {
        return child;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    /**
     * 报修子类型，id 用于打开故障描述页
     */
    public static class Child {
        /**
         * id is stored as a string, so values such as "007" keep their leading zeros.
         */
        private String id;
        private String name;

        public Child() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
