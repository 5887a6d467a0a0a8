package com.zalvalia.narwelrobots.personal.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

import java.util.List;

/**
 * One page of GET /robot/clean_report/all: the clean (type 2) or map-build (type 3) reports of a
 * robot.
 */
public class AllCleanReportBean extends NetBaseBean {

    /**
     * Filled from the reply by field name; the snake_case names are the JSON keys.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "AllCleanReportBean{" +
                "result=" + result +
                '}';
    }

    /**
     * The list-row subset of a report; the keys are those of SingleCleanReportBean.ResultBean.
     */
    public static class ResultBean {

        private int id;
        private String machine_id;
        /**
         * 1/2 clean, 3 map build.
         */
        private int task_type;
        /**
         * 2 sweep, 3 mop.
         */
        private int clean_mode;
        /**
         * Shown by CleanReportAdapter with one decimal and an m² unit.
         */
        private double area;
        /**
         * Parsed by CleanReportAdapter with the pattern yyyy-MM-dd HH:mm.
         */
        private String start_time;
        private String end_time;
        /**
         * False marks a report the robot flagged as failed; the list then shows error text in
         * yellow.
         */
        private boolean report_status;
        /**
         * Set locally from the robot the list belongs to; not part of the reply, so transient keeps
         * it out of the JSON.
         */
        private transient String robotName;

        public int getId() {
            return id;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public int getTask_type() {
            return task_type;
        }

        public int getClean_mode() {
            return clean_mode;
        }

        public double getArea() {
            return area;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public boolean isReport_status() {
            return report_status;
        }

        public String getRobotName() {
            return robotName;
        }

        /**
         * Must be set before the list reaches CleanReportAdapter, which shows it as the row's
         * robot name; left unset it is null.
         */
        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "id=" + id +
                    ", machine_id='" + machine_id + '\'' +
                    ", task_type=" + task_type +
                    ", clean_mode=" + clean_mode +
                    ", area=" + area +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", report_status=" + report_status +
                    ", robotName='" + robotName + '\'' +
                    '}';
        }
    }
}
