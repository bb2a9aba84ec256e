/*
 * Declares the personal-side HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation and each method maps to exactly one request. Every call except the file download
 * is a form-encoded POST. Its headers come from headerMap and its body fields from fieldMap, and
 * each value is sent as its string form. A null map, key or value fails the request before
 * anything is sent. Results arrive as RxJava Observables that run the request when subscribed and
 * parse the reply into the declared model. Relative paths resolve against the Retrofit base URL,
 * but the report path starts with a slash and so resolves from the host root instead.
 */
package com.ixrotra.bowl.personal.api;

import com.ixrotra.bowl.personal.model.BasicHeaderModel;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.CheckWxModel;
import com.ixrotra.bowl.personal.model.EmployeeDetailModel;
import com.ixrotra.bowl.personal.model.FansListModel;
import com.ixrotra.bowl.personal.model.FollowListModel;
import com.ixrotra.bowl.personal.model.FollowVideoDetailModel;
import com.ixrotra.bowl.personal.model.FollowVideoModel;
import com.ixrotra.bowl.personal.model.ForgetPwdModel;
import com.ixrotra.bowl.personal.model.JobMessageModel;
import com.ixrotra.bowl.personal.model.LoginModel;
import com.ixrotra.bowl.personal.model.MineModel;
import com.ixrotra.bowl.personal.model.MoneyModel;
import com.ixrotra.bowl.personal.model.NearbyVideoModel;
import com.ixrotra.bowl.personal.model.QiuzhiListModel;
import com.ixrotra.bowl.personal.model.QiuzhiMineTitle;
import com.ixrotra.bowl.personal.model.QiuzhiModel;
import com.ixrotra.bowl.personal.model.RecommendMineDetailModel;
import com.ixrotra.bowl.personal.model.RecommendMineModel;
import com.ixrotra.bowl.personal.model.RecommendMineTitle;
import com.ixrotra.bowl.personal.model.ShurenModel;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.model.StationDetailModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.model.SystemMessageModel;
import com.ixrotra.bowl.personal.model.TXsignatureModel;
import com.ixrotra.bowl.personal.model.VersionModel;
import com.ixrotra.bowl.personal.model.VideoRecommendListModel;
import com.ixrotra.bowl.personal.model.VideoResumeListModel;
import com.ixrotra.bowl.personal.model.WalletDetailModel2;
import com.ixrotra.bowl.personal.model.WalletModel2;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/*
 * 个人端api
 */
public interface PersonalApi {
    //--------------------------
    //公共start
    //--------------------------
    @FormUrlEncoded
    @POST("api/common/login")
    Observable<LoginModel> login(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Takes the same header and field map shape as login and yields the same LoginModel, so code
     * that handles a login reply can handle this one unchanged; which fields the server expects is
     * decided by what the caller places in fieldMap, not by this signature.
     */
    @FormUrlEncoded
    @POST("api/common/smsLogin")
    Observable<LoginModel> smsLogin(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Returns SuccessModel, the type most write-style calls in this interface share; as with every
     * method here, the request is sent only when the Observable is subscribed, and subscribing
     * twice sends it twice.
     */
    @FormUrlEncoded
    @POST("api/common/sendMsg")
    Observable<SuccessModel> sendMessage(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Unlike checkSetCode further down, which also posts a code check, this one parses its reply
     * into ForgetPwdModel rather than SuccessModel, so a caller switching between the two checks
     * must also switch the result type it reads.
     */
    @FormUrlEncoded
    @POST("api/common/checkcode")
    Observable<ForgetPwdModel> checkForgetPwdCode(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Posts to setPassword, while changePassword below posts to a separate path; both yield
     * SuccessModel, so the two differ only in path and in whatever fields the caller puts in
     * fieldMap.
     */
    @FormUrlEncoded
    @POST("api/common/setPassword")
    Observable<SuccessModel> setPassword(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * A non-2xx status reaches subscribers as an HttpException through onError rather than as a
     * SuccessModel, so a subscriber that handles only onNext never learns that the change failed.
     */
    @FormUrlEncoded
    @POST("api/common/changePassword")
    Observable<SuccessModel> changePassword(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    //个人提交实名审核资料
    @FormUrlEncoded
    @POST("api/common/certificateuserinfo")
    Observable<SuccessModel> submitCertificateInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    //个人端版本更新
    @FormUrlEncoded
    @POST("api/version/personal")
    Observable<VersionModel> getPersonalVersion(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    //--------------------------
    //公共end
    //--------------------------


    //--------------------------
    //文件下载start
    //--------------------------
    //下载文件
    @Streaming
    @GET("{fileName}")
    Observable<ResponseBody> downloadFile(@Path("fileName") String fileName);
    //--------------------------
    //文件下载end
    //--------------------------

    //--------------------------
    //扫一扫start
    //--------------------------
    //扫一扫入口
    @FormUrlEncoded
    @POST("api/client/mine/scanentry")
    Observable<SuccessModel> enterScan(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //扫一扫end
    //--------------------------

    //--------------------------
    //个人消息start
    //--------------------------
    //系统通知
    @FormUrlEncoded
    @POST("api/client/news/systemlist")
    Observable<SystemMessageModel> listSystemMessages(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //岗位通知
    @FormUrlEncoded
    @POST("api/client/news/joblist")
    Observable<JobMessageModel> listJobMessages(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //个人消息end
    //--------------------------

    //--------------------------
    //钱包start
    //--------------------------
    //提现到微信
    @FormUrlEncoded
    @POST("api/client/wallet/withdrawwx")
    Observable<SuccessModel> withdrawWx(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //钱包首页
    @FormUrlEncoded
    @POST("api/client/wallet/index")
    Observable<MoneyModel> getWalletIndex(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //资金记录列表
    @FormUrlEncoded
    @POST("api/client/wallet/moneylog")
    Observable<WalletModel2> getMoneyLog(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //资金记录详情
    @FormUrlEncoded
    @POST("api/client/wallet/moneydetail")
    Observable<WalletDetailModel2> getMoneyDetail(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //钱包end
    //--------------------------

    //--------------------------
    //检测是否有绑定微信start
    //--------------------------
    @FormUrlEncoded
    @POST("api/common/checkbindwx")
    Observable<CheckWxModel> checkBindWx(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * Posts to bindWx under api/common and yields a plain SuccessModel, whereas checkBindWx just
     * above returns the distinct CheckWxModel, so the two replies must be read through different
     * types.
     */
    @FormUrlEncoded
    @POST("api/common/bindWx")
    Observable<SuccessModel> bindWx(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //检测是否有绑定微信end
    //--------------------------

    //--------------------------
    //举报start
    //--------------------------
    @FormUrlEncoded
    @POST("/api/report/add")
    Observable<SuccessModel> addReport(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //举报end
    //--------------------------

    //--------------------------
    //已投简历列表页start
    //--------------------------
    @FormUrlEncoded
    @POST("api/client/job/searchnav")
    Observable<QiuzhiMineTitle> getJobSearchNav(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Lists entries from job/applylog as a QiuzhiListModel; the detail call below uses a different
     * path and the singular QiuzhiModel, so list items and a single detail are parsed into
     * separate types.
     */
    @FormUrlEncoded
    @POST("api/client/job/applylog")
    Observable<QiuzhiListModel> listApplyLog(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Paging, filtering or item selection, if any, travel only in fieldMap, since none of these
     * signatures has a dedicated parameter for them; a key the server does not expect is still
     * sent as an ordinary form field.
     */
    @FormUrlEncoded
    @POST("api/client/job/logdetail")
    Observable<QiuzhiModel> getApplyLogDetail(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //已投简历列表页end
    //--------------------------

    //--------------------------
    //推荐率start
    //--------------------------
    //推荐率首页搜索入口
    @FormUrlEncoded
    @POST("api/client/recommend/searchnav")
    Observable<RecommendMineTitle> getRecommendSearchNav(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //我的推荐列表
    @FormUrlEncoded
    @POST("api/client/recommend/ls")
    Observable<RecommendMineModel> listRecommendMine(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //我的推荐详情
    @FormUrlEncoded
    @POST("api/client/recommend/detail")
    Observable<RecommendMineDetailModel> getRecommendDetail(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //我的推荐的提问入口
    @FormUrlEncoded
    @POST("api/client/recommend/askentry")
    Observable<SuccessModel> enterRecommendAsk(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //推荐率end
    //--------------------------

    //--------------------------
    //公司、岗位start
    //--------------------------
    @FormUrlEncoded
    @POST("api/client/store/info")
    Observable<BusMsgModel> getStoreInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //商家中心入口校验
    @FormUrlEncoded
    @POST("api/client/store/info")
    Observable<SuccessModel> checkStoreInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Shares BusMsgModel with getStoreInfo above although the two post to job/bizinfo and
     * store/info; store/info is also bound by checkStoreInfo with a SuccessModel result, so that
     * one endpoint's reply is parsed into whichever type the chosen method declares.
     */
    @FormUrlEncoded
    @POST("api/client/job/bizinfo")
    Observable<BusMsgModel> getJobBizInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Returns StationDetailModel, the same type as getJobInfo below, even though the two post to
     * store/jobinfo and job/info; a change to StationDetailModel therefore affects how both
     * replies are parsed.
     */
    @FormUrlEncoded
    @POST("api/client/store/jobinfo")
    Observable<StationDetailModel> getStoreJobInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    /**
     * Values in fieldMap are turned into strings before form encoding, so a numeric id can be put
     * in as an Integer or a Long and is sent as its decimal text, for example 42 becomes the field
     * value 42.
     */
    @FormUrlEncoded
    @POST("api/client/job/info")
    Observable<StationDetailModel> getJobInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    //申请岗位
    @FormUrlEncoded
    @POST("api/client/job/apply")
    Observable<SuccessModel> applyJob(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //公司、岗位end
    //--------------------------

    //--------------------------
    //个人版我的start
    //--------------------------
    //我的简历视频列表
    @FormUrlEncoded
    @POST("api/client/video/resumelist")
    Observable<VideoResumeListModel> listVideoResumes(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //推荐信
    @FormUrlEncoded
    @POST("api/client/video/recommendlist")
    Observable<VideoRecommendListModel> listVideoRecommends(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //上传视频校验
    @FormUrlEncoded
    @POST("api/client/video/checkupload")
    Observable<SuccessModel> checkVideoUpload(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //主动离职
    @FormUrlEncoded
    @POST("api/client/store/leave")
    Observable<SuccessModel> leaveStore(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //上传视频素材
    @FormUrlEncoded
    @POST("api/client/video/upload")
    Observable<SuccessModel> uploadVideo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //获取腾讯云视频签名
    @FormUrlEncoded
    @POST("api/common/getsignature")
    Observable<TXsignatureModel> getTxSignature(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //个人版我的end
    //--------------------------

    //--------------------------
    //求职中心推荐start
    //--------------------------
    //同步电话簿
    @FormUrlEncoded
    @POST("api/client/interact/phonebook")
    Observable<SuccessModel> uploadPhonebook(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //求职互动
    //互动列表
    @FormUrlEncoded
    @POST("api/client/interact/fanslist")
    Observable<FansListModel> getFansList(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * Complements getFansList just above with the followlist path and its own FollowListModel;
     * both take only the two maps, so which page or which user is listed is decided by fieldMap
     * entries.
     */
    @FormUrlEncoded
    @POST("api/client/interact/followlist")
    Observable<FollowListModel> getFollowList(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //求职互动操作
    @FormUrlEncoded
    @POST("api/client/interact/follow")
    Observable<SuccessModel> followUser(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * Pairs with followUser above: the two differ only in path, follow versus unfollow, and both
     * yield SuccessModel, so the direction of the change comes from which method is called, not
     * from a field value.
     */
    @FormUrlEncoded
    @POST("api/client/interact/unfollow")
    Observable<SuccessModel> unfollowUser(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * Posts to interact/zan; like the follow pair above, the undo call below differs only in its
     * path, unzan, and both return SuccessModel.
     */
    @FormUrlEncoded
    @POST("api/client/interact/zan")
    Observable<SuccessModel> likeVideo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * This call and likeVideo return independent Observables, and nothing in these declarations
     * orders them; any ordering between a zan and an unzan must come from how the caller chains
     * the subscriptions, for example with concatMap.
     */
    @FormUrlEncoded
    @POST("api/client/interact/unzan")
    Observable<SuccessModel> unlikeVideo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //查看好友信息
    @FormUrlEncoded
    @POST("api/client/interact/friendinfo")
    Observable<EmployeeDetailModel> getFriendInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //求职中心推荐end
    //--------------------------

    //--------------------------
    //推荐视频
    //--------------------------
    //我关注的企业的推荐视频列表
    @FormUrlEncoded
    @POST("api/client/follow/ls")
    Observable<FollowVideoModel> listFollowedVideos(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //我关注的企业的推荐视频的详情
    @FormUrlEncoded
    @POST("api/client/follow/detail")
    Observable<FollowVideoDetailModel> getFollowVideoDetail(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //附近的推荐视频
    @FormUrlEncoded
    @POST("api/client/nearby/ls")
    Observable<NearbyVideoModel> listNearbyVideos(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //附近的视人
    @FormUrlEncoded
    @POST("api/client/nearby/ls")
    Observable<ShurenVideoModel> listNearbyShurenVideos(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //好友的视人
    @FormUrlEncoded
    @POST("api/client/interact/friendlist")
    Observable<ShurenModel> getFriendList(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //好友的小视频
    @FormUrlEncoded
    @POST("api/client/friend/ls")
    Observable<ShurenVideoModel> listFriendVideos(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //初始化位置信息
    @FormUrlEncoded
    @POST("api/client/mine/initplace")
    Observable<SuccessModel> initPlace(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //提交意见反馈
    @FormUrlEncoded
    @POST("api/common/userFeedback")
    Observable<SuccessModel> sendFeedback(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

    //设置里面更换手机号
    @FormUrlEncoded
    @POST("api/set/sendcode")
    Observable<SuccessModel> sendSetCode(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * Sits between sendSetCode and changeMobile, which share the api/set prefix and the
     * SuccessModel result; nothing in these signatures links the three, so any order between the
     * calls is kept by the caller and the server, not by this interface.
     */
    @FormUrlEncoded
    @POST("api/set/checkcode")
    Observable<SuccessModel> checkSetCode(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    /**
     * An empty fieldMap still sends a form-encoded POST with an empty body, because Retrofit
     * accepts the FieldMap parameter as the form field it requires when it reads the declaration.
     */
    @FormUrlEncoded
    @POST("api/set/changemobile")
    Observable<SuccessModel> changeMobile(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //--------------------------
    //推荐视频end
    //--------------------------

    //--------------------------
    //我的start
    //--------------------------
    //我的
    @FormUrlEncoded
    @POST("api/client/mine/info")
    Observable<MineModel> getMineInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //保存基础信息
    @FormUrlEncoded
    @POST("api/client/mine/infosave")
    Observable<BasicHeaderModel> saveMineBasicInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);
    //保存我的信息
    @FormUrlEncoded
    @POST("api/client/mine/infosave")
    Observable<SuccessModel> saveMineInfo(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> fieldMap);

}
