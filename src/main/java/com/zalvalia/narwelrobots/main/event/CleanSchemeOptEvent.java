/*
 * Carries one int clean mode, set at construction and open to change through the setter. For
 * example, new CleanSchemeOptEvent(1) prints CleanSchemeOptEvent{cleanMode=1}.
 */
package com.zalvalia.narwelrobots.main.event;

/**
 * 自定义方案中，选中的某一个，某一些，或者去掉某一个的时候的某一些，或者选中的某一个变了
 */

public class CleanSchemeOptEvent {
    private int cleanMode;

    public CleanSchemeOptEvent(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    @Override
    public String toString() {
        return "CleanSchemeOptEvent{" +
                "cleanMode=" + cleanMode +
                '}';
    }
}
