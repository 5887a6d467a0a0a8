package com.zalvalia.narwelrobots.wiget.event;

import com.zalvalia.narwelrobots.main.event.CleanReportEventBean;

/**
 * Posted from the clean report dialog to open the feedback dialog for that report.
 */
public class ShowFeedbackDialogEvent {

    /**
     * The report is held as given, and the feedback dialog reads it through getResultBean.
     */
    private CleanReportEventBean.ResultBean resultBean;

    public ShowFeedbackDialogEvent(CleanReportEventBean.ResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public CleanReportEventBean.ResultBean getResultBean() {
        return resultBean;
    }

    @Override
    public String toString() {
        return "ShowFeedbackDialogEvent{" +
                "resultBean=" + resultBean +
                '}';
    }
}
