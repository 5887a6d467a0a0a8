/*
 * Response to a task-info query. msg carries the task count, a status code and a task start time
 * string, each stored without validation.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class GetTaskInfoBean extends BaseResponseResultBean {


    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Example: tasks_size 2, status_code 0 and task_st_time null print
        // GetTaskInfoBean{msg=MsgBean{tasks_size=2, status_code=0, task_st_time='null'}}.
        return "GetTaskInfoBean{" +
                "msg=" + msg +
                '}';
    }

    /**
     * Payload. tasks_size and status_code read 0 when unset, so a zero count and an absent count
     * look the same, and task_st_time stays null.
     */
    public static class MsgBean {

        private int tasks_size;
        private int status_code;
        private String task_st_time;

        public int getTasks_size() {
            return tasks_size;
        }

        public void setTasks_size(int tasks_size) {
            this.tasks_size = tasks_size;
        }

        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public String getTask_st_time() {
            return task_st_time;
        }

        public void setTask_st_time(String task_st_time) {
            this.task_st_time = task_st_time;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "tasks_size=" + tasks_size +
                    ", status_code=" + status_code +
                    ", task_st_time='" + task_st_time + '\'' +
                    '}';
        }
    }


}
