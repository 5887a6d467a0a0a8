package com.zalvalia.narwelrobots.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.Set;

/**
 * Maps a tag or alias request from JPushManager onto the matching JPushInterface call. The
 * sequence number identifies the request in JPush's results; callers raise it before each call.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    /**
     * Public and unsynchronised; JPush gets the sequence argument of each call, not this field
     * directly.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Alias requests read only the alias and tag requests only the tags; unknown actions and
     * requests that lack what their action needs are logged and dropped.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null request is logged and dropped.
        if (tagAliasBean == null) {
            LogUtil.w(TAG, "tagAliasBean is null , return");
            return;
        }

        // Alias requests never look at tags, and tag requests never at the alias.
        if (tagAliasBean.isAliasAction) {
            handleAliasAction(context, sequence, tagAliasBean);
        } else {
            handleTagAction(context, sequence, tagAliasBean);
        }
    }

    /**
     * The number is passed to JPush as it is, with no emptiness check.
     */
    public void handleAction(Context context, int sequence, String mobileNumber) {
        LogUtil.d(TAG, "set mobile number , sequence : " + sequence);
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }

    private void handleAliasAction(Context context, int sequence, TagAliasBean bean) {
        LogUtil.d(TAG, "alias action " + bean.action + " , sequence : " + sequence);
        // ADD, CLEAN and CHECK have no alias form and end in the warning below.
        switch (bean.action) {
            case ACTION_SET:
                // Only SET needs an alias; DELETE and GET act on the current one.
                if (TextUtils.isEmpty(bean.alias)) {
                    LogUtil.w(TAG, "alias is empty , return");
                    return;
                }
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            default:
                LogUtil.w(TAG, "unsupported alias action : " + bean.action);
                break;
        }
    }

    private void handleTagAction(Context context, int sequence, TagAliasBean bean) {
        LogUtil.d(TAG, "tag action " + bean.action + " , sequence : " + sequence + " , tags : " + bean.tags);
        switch (bean.action) {
            // CLEAN and GET take no tags, so they return before the tags check that would drop
            // them.
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                return;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                return;
            default:
                break;
        }

        // The remaining actions all work on the given tags.
        if (bean.tags == null || bean.tags.isEmpty()) {
            LogUtil.w(TAG, "no tags for action " + bean.action + " , return");
            return;
        }

        switch (bean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, bean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            // Which tag counts as first follows the Set's iteration order.
            case ACTION_CHECK:
                // JPush checks one tag per request, so only the first tag is checked.
                JPushInterface.checkTagBindState(context, sequence, bean.tags.iterator().next());
                break;
            default:
                LogUtil.w(TAG, "unsupported tag action : " + bean.action);
                break;
        }
    }

    /**
     * One request: the action code (ACTION_*), and either the tags or the alias as isAliasAction
     * says.
     */
    public static class TagAliasBean {
        /**
         * One of the ACTION_* codes, 1 to 6.
         */
        int action;
        Set<String> tags;
        String alias;
        /**
         * False by default, so a bean that never sets it is a tag request.
         */
        boolean isAliasAction;
    }
}
