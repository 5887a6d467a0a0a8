/*
 * Carries a list of CleanProjectBean.ResultBean.SchemeBean entries together with a clean mode and
 * a selected position. The three-argument constructor sets all three, while the one-argument
 * constructor sets only the list.
 */
package com.zalvalia.narwelrobots.main.event;

import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;

import java.util.List;

public class RefreshCleanProjectEvent {
    private List<CleanProjectBean.ResultBean.SchemeBean> schemeList;
    private int cleanMode;

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * selectPosition is declared after its accessors. That has no effect here, because it has no
     * initializer and Java fields are usable from any method regardless of where they are
     * declared.
     */
    private int selectPosition;

    public RefreshCleanProjectEvent(List<CleanProjectBean.ResultBean.SchemeBean> schemeList, int cleanMode, int selectPosition) {
        this.schemeList = schemeList;
        this.cleanMode = cleanMode;
        this.selectPosition = selectPosition;
    }

    /**
     * cleanMode and selectPosition keep their default of 0 with this constructor, so a reader
     * cannot tell an unset position from position 0.
     */
    public RefreshCleanProjectEvent(List<CleanProjectBean.ResultBean.SchemeBean> schemeList) {
        this.schemeList = schemeList;
    }

    public List<CleanProjectBean.ResultBean.SchemeBean> getSchemeList() {
        return schemeList;
    }

    public void setSchemeList(List<CleanProjectBean.ResultBean.SchemeBean> schemeList) {
        this.schemeList = schemeList;
    }

    @Override
    public String toString() {
        return "RefreshCleanProjectEvent{" +
                "schemeList=" + schemeList +
                ", cleanMode=" + cleanMode +
                ", selectPosition=" + selectPosition +
                '}';
    }
}
