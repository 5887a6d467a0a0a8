/*
 * Holds a device-message response: a ResultBean with a message count and a list of MessageListBean
 * entries. Each entry carries an id, a type, a robot name, content, a viewed flag, a creation
 * time, a code string and an isSelected flag, with no validation or logic. Its shape mirrors
 * AllSysMessageBean, which SysMessageAdapter binds. Here a robot name and device message id take
 * the place of the system message's tag, type and share string.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.List;

public class AllDeviceMessageBean extends BaseMessageBean {

    /**
     * Null until set, so callers of getResult must handle null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AllDeviceMessageBean{" +
                "result=" + result +
                '}';
    }

    /**
     * message_count is stored independently of message_list; nothing here keeps it equal to the
     * list's size.
     */
    public static class ResultBean {

        private int message_count;
        /**
         * May be null when never set. It is returned by reference, so callers that change it
         * change this bean's list.
         */
        private List<MessageListBean> message_list;

        public int getMessage_count() {
            return message_count;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }

        public List<MessageListBean> getMessage_list() {
            return message_list;
        }

        public void setMessage_list(List<MessageListBean> message_list) {
            this.message_list = message_list;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "message_count=" + message_count +
                    ", message_list=" + message_list +
                    '}';
        }

        /**
         * One device message entry. Every primitive field defaults to 0 or false when not set.
         */
        public static class MessageListBean {

            private int device_message_id;
            private int message_type;
            private String robot_name;
            private String content;
            private boolean is_view;
            /**
             * Stored as a long, so the full range of second or millisecond timestamps fits without
             * overflow.
             */
            private long created_at;
            /**
             * Defaults to false and has no link to is_view.
             */
            private boolean isSelected;
            /**
             * Kept as a String. Anything that parses it as a number must handle null and
             * non-numeric values itself.
             */
            private String code;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getDevice_message_id() {
                return device_message_id;
            }

            public void setDevice_message_id(int device_message_id) {
                this.device_message_id = device_message_id;
            }

            public int getMessage_type() {
                return message_type;
            }

            public void setMessage_type(int message_type) {
                this.message_type = message_type;
            }

            public String getRobot_name() {
                return robot_name;
            }

            public void setRobot_name(String robot_name) {
                this.robot_name = robot_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * The getter name adds an "is" prefix to the field name is_view, giving isIs_view.
             */
            public boolean isIs_view() {
                return is_view;
            }

            public void setIs_view(boolean is_view) {
                this.is_view = is_view;
            }

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * Prints every field, including the selection flag and code, with text fields quoted.
             */
            @Override
            public String toString() {
                return "MessageListBean{" +
                        "device_message_id=" + device_message_id +
                        ", message_type=" + message_type +
                        ", robot_name='" + robot_name + '\'' +
                        ", content='" + content + '\'' +
                        ", is_view=" + is_view +
                        ", created_at=" + created_at +
                        ", isSelected=" + isSelected +
                        ", code=" + code +
                        '}';
            }
        }
    }
}
