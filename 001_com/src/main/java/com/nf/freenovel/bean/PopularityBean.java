package com.nf.freenovel.bean;

import java.util.ArrayList;

/**
 * The popularity ranking. Callers take data as an ArrayList, so it is declared as one.
 */
public class PopularityBean {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String cover;
        /**
         * The popularity (heat) value, shown as "N热度".
         */
        private int score;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getScore() {
            return score;
        }
    }
}
