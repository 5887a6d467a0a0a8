/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which Retrofit turns into an
 * implementation. Each method sends one request whose verb and path come from its annotation. Its
 * @HeaderMap, @Query, @Field, @Body or @Part arguments fill the headers, query string and body.
 * The reply is converted into the named bean and emitted through an RxJava 1 Observable. Most
 * calls take the caller's header map plus a prebuilt RequestBody, so the payload is assembled
 * before the call. Methods with a bare @GET or @POST take a full @Url argument instead of a path
 * relative to the base URL.
 */
package com.zalvalia.narwelrobots.api;

import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CheckUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CheckVersionBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.DeleteDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.DeleteSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.FirDownloadToken;
import com.zalvalia.narwelrobots.main.bean.FirDownloadUrl;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.NewFirVersionBean;
import com.zalvalia.narwelrobots.main.bean.NewVersionBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateLogBean;
import com.zalvalia.narwelrobots.main.bean.SetDeviceMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.SetRobotOfflineBean;
import com.zalvalia.narwelrobots.main.bean.SetSysMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.ShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.TokenRenewalBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 获取最新版本
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<NewVersionBean> getNewVersion(@Url String url, @Field("_api_key") String apiTokenKey, @Field("appKey") String appKey, @Field("page") int page);

    /**
     * 获取下载下载地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<FirDownloadUrl> getFirDownloadUrl(@Url String url, @Field("download_token") String firDownloadToken);

    /**
     * 获取下载token
     *
     * @return
     */
    @GET
    Observable<FirDownloadToken> getFirDownloadToken(@Url String url, @Query("api_token") String firApiToken);

    /**
     * 获取最新下载地址
     *
     * @return
     */
    @GET
    Observable<NewFirVersionBean> getFirNewVersion(@Url String url, @Query("api_token") String firApiToken);


    /**
     * 注册
     *
     * @return
     */
    @POST("user/create")
    Observable<PersonBean> register(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 获取短信验证码
     *
     * @param headerMap
     * @param mobile
     * @param codeType
     * @return
     */
    @GET("sms/code/")
    Observable<VerificationBean> getVerification(@HeaderMap Map<String, String> headerMap, @Query("mobile") String mobile, @Query("code_type") int codeType, @Query("area_code") String areaCode);

    /**
     * 校验短信验证码
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("sms/code/")
    Observable<VerificationBean> verifyCode(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 登录
     * 第一个参数为请求头
     * 第二个参数为请求种的body
     * 第三个参数为路径中query参数
     *
     * @return
     */
    @POST("user/login")
    Observable<PersonBean> loginThirdParty(@HeaderMap Map<String, String> headerMap, @Body RequestBody body, @Query("type") String type);

    /**
     * 获取个人信息
     *
     * @param headerMap
     * @return
     */
    @GET("/user/info")
    Observable<PersonBean> getPersonalInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * 重置密码:忘记密码
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/user/password/reset")
    Observable<ResetPwdBean> resetPwd(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 修改密码
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/user/password/change")
    Observable<PersonBean> upgradePwd(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 更新用户信息
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/user/info")
    Observable<PersonBean> updatePersonalInfo(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 绑定手机
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/binding_mobile/")
    Observable<PersonBean> bindMobile(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 手机号验证码登录
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/login/v_code/")
    Observable<PersonBean> loginByVerification(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 手机号密码登录
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/login/pw/")
    Observable<PersonBean> loginByPwd(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 通过第三方登录
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/login/third_part/")
    Observable<PersonBean> loginByThirdParty(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 第三方检测手机号
     *
     * @param headerMap
     * @param platform
     * @param mobile
     * @param areaCode
     * @return
     */
    @GET("user/third_part/check_mobile/")
    Observable<ThirdPartyCheckMobileBean> thirdPartyCheckMobile(@HeaderMap Map<String, String> headerMap, @Query("platform") String platform, @Query("mobile") String mobile, @Query("area_code") String areaCode);

    /**
     * 第三方登录跳转填写手机号界面，验证码登录
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/login/third_part_bind/")
    Observable<PersonBean> loginByThirdPartyWithBindPhone(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 第三方绑定
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/third_part/bind/")
    Observable<BindThirdPartyBean> bindThirdParty(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 第三方解绑
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("user/third_part/unbind/")
    Observable<UnbindThirdPartyBean> unbindThirdParty(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);


    /**
     * 获取所有的机器
     *
     * @param headerMap
     * @return
     */
    @GET("/robot/")
    Observable<AllRobotsBean> getAllRobots(@HeaderMap Map<String, String> headerMap);


    /**
     * 获取单个机器信息
     *
     * @param headerMap
     * @param robotId
     * @return
     */
    @GET("/robot")
    Observable<RobotBean> getRobot(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId);

    /**
     * 更新机器信息
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/robot/")
    Observable<EditRobotBean> editRobot(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 修改房间名
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/robot/map/room_name/")
    Observable<NamedRoomBean> updateRoomName(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 删除对应ID机器
     *
     * @param headerMap
     * @param robotId
     * @return
     */
    @DELETE("/robot/usertorobot_relate/")
    Observable<DeleteRobotBean> deleteRobot(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId);


    /**
     * 登出
     *
     * @param headerMap
     * @return
     */
    @GET("/user/logout")
    Observable<LogoutBean> logout(@HeaderMap Map<String, String> headerMap);

    /**
     * 新建清扫项目
     *
     * @return
     */
    @POST("/robot/scheme/")
    Observable<UploadCleanProjectBean> addCleanProject(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 获取扫地项目
     *
     * @return
     */
    @GET("robot/scheme/")
    Observable<SweepSchemaBean> getSweepSchema(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("map_id") String mapId, @Query("page") int page, @Query("scheme_type") String schemeType);

    /**
     * 获取拖地项目
     *
     * @return
     */
    @GET("robot/scheme/")
    Observable<MopSchemaBean> getMopSchema(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("map_id") String mapId, @Query("page") int page, @Query("scheme_type") String schemeType);

    /**
     * 获取所有的清扫模式
     *
     * @return
     */
    @GET("robot/scheme/")
    Observable<CleanProjectBean> getAllCleanProject(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("map_id") String mapId, @Query("page") int page, @Query("scheme_type") String schemeType);

    /**
     * 获取推荐模式
     *
     * @return
     */
    @GET("/robot/recommand_scheme/")
    Observable<BestSchemaBean> getBestSchema(@HeaderMap Map<String, String> headerMap, @Query("default_order") String defaultOrder, @Query("select_order") String selectOrder);

    /**
     * 删除单个扫地项目
     *
     * @param headerMap
     * @param robotId
     * @param schemeId
     * @return
     */
    @DELETE("/robot/scheme/")
    Observable<DeleteCleanSchemeBean> deleteCleanScheme(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("scheme_id") String schemeId);

    /**
     * 删除所有清扫项目
     *
     * @return
     */
    @DELETE("/robot/scheme/")
    Observable<DeleteAllCleanProjectBean> deleteAllCleanProject(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId);

    /**
     * 编辑清扫模式
     *
     * @return
     */
    @POST("/robot/scheme/")
    Observable<EditCleanSchemeBean> editCleanScheme(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 下发离线设置参数
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/robot/offline/")
    Observable<SetRobotOfflineBean> setRobotOffline(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 重置wifi
     *
     * @return
     */
    @POST("/robot/wifi_conf/")
    Observable<WifiConfBean> resetRobotWifiConfi(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 设置wifi
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/robot/wifi_conf/")
    Observable<WifiConfBean> addRobotWifiConfig(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 添加机器
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/robot/")
    Observable<AddRobotBean> addRobot(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 上传user log
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/user/log/")
    Observable<UploadLogBean> uploadLog(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 获取物联卡id
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("/robot/applay/")
    Observable<RobotApplyBean> getRobotApply(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 获取二维码链接里面的信息
     *
     * @return
     */
    @GET
    Observable<RobotInfoEventBean> getRobotInfo(@Url String Url);

    /**
     * 获取机器状态
     *
     * @param headerMap
     * @param machineId
     * @return
     */
    @GET("/robot/info/")
    Observable<RobotStateBean> getRobotState(@HeaderMap Map<String, String> headerMap, @Query("machine_id") String machineId);

    /**
     * 获取分享家人
     *
     * @param headerMap
     * @param robot_id
     * @return
     */
    @GET("robot/share/")
    Observable<ShareFamilyBean> getShareFamily(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robot_id);

    /**
     * 删除分享家人
     *
     * @param headerMap
     * @param robotId
     * @param shareUserMobile
     * @return
     */
    @DELETE("robot/share/")
    Observable<DeleteShareFamilyBean> deleteShareFamily(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("share_user_mobile") String shareUserMobile, @Query("area_code") String areaCode);

    /**
     * 分享家人
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("robot/share/")
    Observable<ShareDeviceBean> shareDevice(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 添加关联设备
     *
     * @param headerMap
     * @param body
     * @return
     */
    @POST("robot/usertorobot_relate/")
    Observable<AddShareDeviceBean> addShareDevice(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * 通过微信授权返回的code换取用户基本信息
     *
     * @param headerMap
     * @param code
     * @return
     */
    @GET("user/wechat/")
    Observable<WeChatInfo> getWeChatInfo(@HeaderMap Map<String, String> headerMap, @Query("code") String code);

    /**
     * 删除推送消息
     *
     * @param headerMap
     * @return
     */
    @DELETE("device_message/")
    Observable<DeleteDeviceMessageBean> deleteDeviceMessage(@HeaderMap Map<String, String> headerMap, @Query("message_id_list") String messageIdList);

    /**
     * 设置消息已读
     *
     * @param headerMap
     * @param messageId
     * @return
     */
    @PUT("device_message/")
    Observable<SetDeviceMessageReadBean> setDeviceMessageRead(@HeaderMap Map<String, String> headerMap, @Query("message_id") int messageId);

    /**
     * 获取推送消息
     *
     * @param headerMap
     * @param page
     * @return
     */
    @GET("device_message/")
    Observable<AllDeviceMessageBean> getAllDeviceMessage(@HeaderMap Map<String, String> headerMap, @Query("page") int page);

    /**
     * 更新完整地图
     *
     * @param headerMap
     * @param robotId
     * @param mapId
     * @return
     */
    @GET("robot/robot_map/")
    Observable<MapBean> getMap(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("map_id") String mapId);

    /**
     * 删除系统消息
     *
     * @param headerMap
     * @param messageId
     * @return
     */
    @DELETE("system_message/")
    Observable<DeleteSysMessageBean> deleteSysMessage(@HeaderMap Map<String, String> headerMap, @Query("message_id_list") String messageId);

    /**
     * 获取清扫报告
     *
     * @param headerMap
     * @param page
     * @param robotId
     * @param type
     * @return
     */
    @GET("/robot/clean_report/all")
    Observable<AllCleanReportBean> getAllCleanReport(@HeaderMap Map<String, String> headerMap, @Query("page") int page, @Query("machine_id") String robotId, @Query("type") String type);

    /**
     * 获取单个清扫报告
     *
     * @param headerMap
     * @param id
     * @return
     */
    @GET("/robot/clean_report/detail/")
    Observable<SingleCleanReportBean> getSingleCleanReport(@HeaderMap Map<String, String> headerMap, @Query("clean_report_id") int id);

    /**
     * 删除对应ID清扫报告
     *
     * @param headerMap
     * @return
     */
    @DELETE("robot/clean_report/delete/")
    Observable<DeleteReportBean> deleteReport(@HeaderMap Map<String, String> headerMap, @Query("clean_report_id") int reportId);

    /**
     * 获取所有系统消息
     *
     * @param headerMap
     * @param page
     * @return
     */
    @GET("system_message/")
    Observable<AllSysMessageBean> getAllSysMessage(@HeaderMap Map<String, String> headerMap, @Query("page") int page);

    /**
     * 设置系统信息是否读取
     *
     * @param headerMap
     * @param messageId
     * @return
     */
    @PUT("system_message/")
    Observable<SetSysMessageReadBean> setSysMessageRead(@HeaderMap Map<String, String> headerMap, @Query("message_id") int messageId, @Query("is_accept") int isAccept);


    /**
     * 获取子用户与机器的关系
     *
     * @param headerMap
     * @param machineId
     * @return
     */
    @GET("user/robot/permission/")
    Observable<PermissionBean> checkPermission(@HeaderMap Map<String, String> headerMap, @Query("machine_id") String machineId);

    /**
     * 机器固件更新
     *
     * @param url
     * @param machineId
     * @param page
     * @return
     */
    @GET
    Observable<RobotUpdateBean> update(@Url String url, @Query("machine_id") String machineId, @Query("firmware_update") int page);

    /**
     * 检测机器版本是否需要更新
     * @param headerMap
     * @param robotId
     * @param appVersion
     * @param robotVersion
     * @return
     */
    @GET("robot/version_checking/")
    Observable<CheckVersionBean> getCheckVersionNeedUpgrade(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId, @Query("app_version") String appVersion, @Query("robot_version") String robotVersion);

    /**
     * 检测apk更新
     *
     * @param headerMap
     * @param codeVersion
     * @return
     */
    @GET("app/andriod/check_update/")
    Observable<CheckUpdateBean> checkUpdate(@HeaderMap Map<String, String> headerMap, @Query("code_version") int codeVersion);

    /**
     * 获取改版日志
     *
     * @param headerMap
     * @param robotId
     * @return
     */
    @GET("robot/firmware/update_version/")
    Observable<RobotUpdateLogBean> getRobotUpdateLog(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId);

    /**
     *
     * @param mFile 头像文件
     * @param updateType 更新类型
     * @return
     */
    @Multipart
    @POST("upload")
    Observable<AvatarBean> uploadAvatar(@Part MultipartBody.Part mFile,
                                       @Part("update_type") RequestBody updateType);

    /**
     * 获取地图是否存在
     *
     * @param headerMap
     * @param robotId
     * @return
     */
    @GET("/robot/map/exist/")
    Observable<MapExistBean> getMapExist(@HeaderMap Map<String, String> headerMap, @Query("robot_id") String robotId);

    /**
     * 获取区号
     *
     * @param headerMap
     * @param id
     * @return
     */
    @GET("user/area")
    Observable<AreaCodeBean> getAreaCode(@HeaderMap Map<String, String> headerMap, @Query("type") String id);

    /**
     * 续期token
     *
     * @param headerMap
     * @return
     */
    @GET("/user/token/renewal/")
    Observable<TokenRenewalBean> renewalToken(@HeaderMap Map<String, String> headerMap);

}
