/*
 * Holds one reading-page background choice: a color int plus an isOpt flag, both exposed unchanged
 * through plain accessors.
 */
package com.nf.freenovel.bean;

public class ReadBgBean {
    /*
     * 阅读页面背景颜色
     * */

    private int itemColor;
    private boolean isOpt;

    public int getItemColor() {
        return itemColor;
    }

    public void setItemColor(int itemColor) {
        this.itemColor = itemColor;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }
}
