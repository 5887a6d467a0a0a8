/*
 * Holds one entry of a cleaning scheme list: scheme id, the unchanged scheme_detail string, an
 * order label, per-area clean times as text, and default and selected flags. It holds no reference
 * to the other beans; whoever builds it copies values in.
 */
package com.zalvalia.narwelrobots.main.bean;

//清洁方案列表的bean
public class CleaningProjectBean {

    private String cleaningOrder;//清扫顺序（方案名称）
    private String cleaningTimes;//各区域的清扫次数
    private boolean isDefault;//是否为默认选中
    private boolean isSelected;//是否选中

    private String originSchemeDetail;//原scheme_detail

    private String schemeId;

    public String getOriginSchemeDetail() {
        return originSchemeDetail;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setOriginSchemeDetail(String originSchemeDetail) {
        this.originSchemeDetail = originSchemeDetail;
    }

    /**
     * The no-argument form leaves every String null and both flags false; fill them in through the
     * setters.
     */
    public CleaningProjectBean() {
    }

    /**
     * Arguments run schemeId, originSchemeDetail, cleaningOrder, cleaningTimes, then the two
     * flags, which differs from field order; the first four are all Strings, so swapping two
     * compiles without error and stores the wrong values.
     */
    public CleaningProjectBean(String schemeId,String originSchemeDetail, String cleaningOrder, String cleaningTimes, boolean isDefault, boolean isSelected) {
        this.cleaningOrder = cleaningOrder;
        this.schemeId = schemeId;
        this.originSchemeDetail = originSchemeDetail;
        this.cleaningTimes = cleaningTimes;
        this.isDefault = isDefault;
        this.isSelected = isSelected;
    }

    public String getCleaningOrder() {
        return cleaningOrder;
    }

    public void setCleaningOrder(String cleaningOrder) {
        this.cleaningOrder = cleaningOrder;
    }

    public String getCleaningTimes() {
        return cleaningTimes;
    }

    public void setCleaningTimes(String cleaningTimes) {
        this.cleaningTimes = cleaningTimes;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Accessors for isDefault and isSelected drop the is prefix from the field name:
     * isDefault()/setDefault and isSelected()/setSelected.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "CleaningProjectBean{" +
                "cleaningOrder='" + cleaningOrder + '\'' +
                ", cleaningTimes='" + cleaningTimes + '\'' +
                ", isDefault=" + isDefault +
                ", isSelected=" + isSelected +
                ", originSchemeDetail='" + originSchemeDetail + '\'' +
                ", schemeId='" + schemeId + '\'' +
                '}';
    }
}
