/*
 * Holds a system-message response: a ResultBean with a message count and a list of MessageListBean
 * entries, which SysMessageAdapter binds. The adapter reads content and code to build row text,
 * is_view to pick bold or normal type, and created_at (times 1000) to format the time. In edit
 * mode it reads isSelected to pick the row icon. The class only stores values, and its getters
 * return lists by reference.
 */
package com.zalvalia.narwelrobots.main.bean;

import java.util.List;

public class AllSysMessageBean extends BaseMessageBean {

    /**
     * Null until set, so callers of getResult must check for null before reading the list.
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
        return "AllSysMessageBean{" +
                "result=" + result +
                '}';
    }

    /**
     * The count and the list are set independently; message_count is not derived from
     * message_list.
     */
    public static class ResultBean {

        private int message_count;
        /**
         * The adapter indexes rows straight from this list. Null entries are logged and skipped
         * when bound.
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
         * One system message. Primitive fields default to 0 or false when absent.
         */
        public static class MessageListBean {

            private int system_message_id;
            private String tag;
            private String content;
            private boolean is_view;
            private int type;
            private String share_string;
            /**
             * SysMessageAdapter multiplies this by 1000 before formatting it as a date. Example:
             * 60 becomes 60000.
             */
            private long created_at;
            /**
             * Defaults to false. In edit mode the adapter shows the selected icon when this is
             * true and the unselected icon when it is false.
             */
            private boolean isSelected;
            /**
             * Kept as a String. The adapter maps null to 0 and gives 3004–3007 special text; any
             * other non-numeric value makes Integer.parseInt throw there.
             */
            private String code;

            /**
             * An int flag with no values defined in this class.
             */
            private int is_accept;

            public int getIs_accept() {
                return is_accept;
            }

            public void setIs_accept(int is_accept) {
                this.is_accept = is_accept;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getSystem_message_id() {
                return system_message_id;
            }

            public void setSystem_message_id(int system_message_id) {
                this.system_message_id = system_message_id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * The getter name adds an "is" prefix to the field name is_view. A false value makes
             * the adapter render the summary in bold.
             */
            public boolean isIs_view() {
                return is_view;
            }

            public void setIs_view(boolean is_view) {
                this.is_view = is_view;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getShare_string() {
                return share_string;
            }

            public void setShare_string(String share_string) {
                this.share_string = share_string;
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
             * Prints every field, including code, is_accept and the selection flag.
             */
            @Override
            public String toString() {
                return "MessageListBean{" +
                        "system_message_id=" + system_message_id +
                        ", tag='" + tag + '\'' +
                        ", content='" + content + '\'' +
                        ", is_view=" + is_view +
                        ", type=" + type +
                        ", share_string='" + share_string + '\'' +
                        ", created_at=" + created_at +
                        ", code=" + code +
                        ", is_accept=" + is_accept +
                        ", isSelected=" + isSelected +
                        '}';
            }
        }
    }
}
