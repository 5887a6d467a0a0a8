/*
 * Singleton front end for JPush tag and alias operations. Each public method checks its input and
 * records three things in instance fields: an action code, the target (a tag set or an alias) and
 * a flag saying which of the two applies. onTagsAliasOperation then packs these into a
 * TagAliasBean and hands it to TagAliasOperatorHelper with a freshly incremented shared sequence
 * number. The codes are 2 for setTags and setAlias, 1 for addTags, 3 for deleteTags and
 * deleteAlias, 4 for clearTags, 5 for getAllTags and getAlias, and 6 for checkTags. The fields
 * persist between calls, so later operations see values left by earlier ones.
 */
package com.zalvalia.narwelrobots.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.util.JPushUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class JPushManager {
    private static final String TAG = "JPushManager";

    /**
     * The lint warning is suppressed because the static singleton keeps a Context in a field.
     */
    @SuppressLint("StaticFieldLeak")
    private static JPushManager instance = null;

    private Context context;
    private Set<String> tagsSet;
    private String alias = null;
    /**
     * Action code for the next request; it stays -1 until a public method sets it and then keeps
     * the last value.
     */
    private int action = -1;
    /**
     * Decides whether onTagsAliasOperation sends alias or tagsSet in the bean.
     */
    private boolean isAliasAction = false;

    private JPushManager() {
        context = App.getContext();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager();
        }

        return instance;
    }

    /**
     * Turns off SDK debug output and starts the SDK with the context stored at construction.
     */
    public void initJPush() {
        LogTool.getInstance().i("D", "init JPush");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    /**
     * Rebuilds tagsSet from the arguments, dropping empty or invalid items; the HashSet also
     * collapses duplicates, so setTags("a", "", "a") sends {"a"}.
     */
    public void setTags(String... tags) {
        tagsSet = new HashSet<>();

        // A null array throws NullPointerException here, whereas addTags(String...) checks for
        // null first.
        for (String item : tags) {
            if (TextUtils.isEmpty(item)) {
                LogUtil.d(TAG, "cur tag is empty");
                continue;
            }

            if (!JPushUtil.isValidTagAndAlias(item)) {
                LogUtil.d(TAG, "cur tag is invalid : " + item);
                continue;
            }

            tagsSet.add(item);
        }

        // tagsSet has already been replaced, so on this early return it stays empty for any later
        // call that reuses it.
        if (tagsSet.isEmpty()) {
            LogUtil.d(TAG, "there is no valid tag to upload to JPush , return !");
            return;
        }

        action = 2;
        isAliasAction = false;

        onTagsAliasOperation();
    }

    /**
     * Applies the same filtering and action as the varargs setTags, but takes its input from a
     * set.
     */
    public void setTags(HashSet<String> tags) {
        tagsSet = new HashSet<>();

        for (String item : tags) {
            if (TextUtils.isEmpty(item)) {
                LogUtil.d(TAG, "cur tag is empty");
                continue;
            }

            if (!JPushUtil.isValidTagAndAlias(item)) {
                LogUtil.d(TAG, "cur tag is invalid : " + item);
                continue;
            }

            tagsSet.add(item);
        }

        if (tagsSet.isEmpty()) {
            LogUtil.d(TAG, "there is no valid tag to upload to JPush , return !");
            return;
        }

        action = 2;
        isAliasAction = false;
        onTagsAliasOperation();
    }

    /**
     * Unlike the other tag methods, this one does not validate items and stores the caller's set
     * itself, so later changes to that set also change tagsSet.
     */
    public void addTags(Set<String> tags) {
        if (tags == null || tags.isEmpty()) {
            LogUtil.d(TAG, "there is no tag to upload");
            return;
        }

        this.tagsSet = tags;
        this.action = 1;
        isAliasAction = false;
        onTagsAliasOperation();
    }

    public void addTags(String... tags) {
        if (tags == null || tags.length < 1) {
            LogUtil.d(TAG, "there is no tag to upload");
            return;
        }

        tagsSet = new HashSet<>();
        for (String item : tags) {
            if (TextUtils.isEmpty(item)) {
                LogUtil.d(TAG, "cur tag is empty");
                continue;
            }

            if (!JPushUtil.isValidTagAndAlias(item)) {
                LogUtil.d(TAG, "cur tag is invalid : " + item);
                continue;
            }

            tagsSet.add(item);
        }

        if (tagsSet.isEmpty()) {
            LogUtil.d(TAG, "there is no valid tag to upload to JPush , return !");
            return;
        }

        action = 1;
        isAliasAction = false;
        onTagsAliasOperation();
    }


    public void deleteTags(String... tags) {
        tagsSet = new HashSet<>();

        for (String item : tags) {
            if (TextUtils.isEmpty(item)) {
                LogUtil.d(TAG, "cur tag is empty");
                continue;
            }

            if (!JPushUtil.isValidTagAndAlias(item)) {
                LogUtil.d(TAG, "cur tag is invalid : " + item);
                continue;
            }

            tagsSet.add(item);
        }

        if (tagsSet.isEmpty()) {
            LogUtil.d(TAG, "there is no valid tag to upload to JPush , return !");
            return;
        }

        action = 3;
        isAliasAction = false;
        onTagsAliasOperation();
    }

    /**
     * The request is sent with whatever tagsSet the last tag call left, because isAliasAction is
     * false.
     */
    public void getAllTags() {
        action = 5;
        isAliasAction = false;
        onTagsAliasOperation();
    }

    /**
     * As with getAllTags, the bean carries the tagsSet left by the previous tag call.
     */
    public void clearTags() {
        action = 4;
        isAliasAction = false;
        onTagsAliasOperation();
    }

    public void checkTags(String... tags) {
        tagsSet = new HashSet<>();

        for (String item : tags) {
            if (TextUtils.isEmpty(item)) {
                LogUtil.d(TAG, "cur tag is empty");
                continue;
            }

            if (!JPushUtil.isValidTagAndAlias(item)) {
                LogUtil.d(TAG, "cur tag is invalid : " + item);
                continue;
            }

            tagsSet.add(item);
        }

        if (tagsSet.isEmpty()) {
            LogUtil.d(TAG, "there is no valid tag to upload to JPush , return !");
            return;
        }

        action = 6;
        isAliasAction = false;
        onTagsAliasOperation();
    }

    /**
     * The mobile number itself becomes the alias, after the same empty and validity checks used
     * for tags.
     */
    public void setAlias(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            LogUtil.d(TAG, "cur alias is empty");
            return;
        }

        if (!JPushUtil.isValidTagAndAlias(mobileNumber)) {
            LogUtil.d(TAG, "cur alias is invalid ");
            return;
        }

        alias = mobileNumber;
        action = 2;
        isAliasAction = true;

        onTagsAliasOperation();
    }

    /**
     * Sends the alias from the last successful setAlias, or null if setAlias has never succeeded.
     */
    public void getAlias() {
        action = 5;
        isAliasAction = true;
        onTagsAliasOperation();
    }

    public void deleteAlias() {
        action = 3;
        isAliasAction = true;
        onTagsAliasOperation();
    }

    /**
     * Skips the bean and the action fields and passes the raw number to a separate handleAction
     * overload; apart from the empty check, the number is not validated.
     */
    public void setMobileNumber(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            LogUtil.d(TAG, "cur number is empty ");
            return;
        }

        // The shared counter is incremented before use, so this request and the bean-based ones
        // draw from the same sequence and each gets a higher number.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, mobileNumber);
    }

    /**
     * Turns the current action fields into a request; callers must set action and isAliasAction,
     * plus alias or tagsSet, before calling.
     */
    private void onTagsAliasOperation() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;

        TagAliasOperatorHelper.sequence++;

        // Exactly one of alias or tags is filled in, and the other field of the bean is left at
        // its default.
        if (isAliasAction) {
            tagAliasBean.alias = alias;
        } else {
            tagAliasBean.tags = tagsSet;
        }

        tagAliasBean.isAliasAction = isAliasAction;

        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);

    }
}
