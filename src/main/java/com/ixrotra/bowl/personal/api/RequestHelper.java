/*
 * Each public method picks one PersonalApi method and hands it to call. call builds the token
 * header and a field map with no nulls, then opens the Observable on the shared proxy. It
 * subscribes the caller's observer with work on an io thread, delivery on the main thread and an
 * optional lifecycle binding. The proxy lives in a static field that api() rebuilds only when the
 * base URL property changes. Any runtime exception thrown while building a request becomes an
 * error event instead of reaching the caller.
 */
package com.ixrotra.bowl.personal.api;

import com.ixrotra.bowl.personal.event.LifecycleBinder;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static facade over PersonalApi. Every request method takes the observer (RequestCallback or
 * ActionRequest), the login token (may be null before login), the form fields and the lifecycle
 * owner; the reply is delivered on the main thread until the owner ends.
 */
public final class RequestHelper {
    /** System property holding the REST base URL (ending in "/"). */
    public static final String BASE_URL_PROPERTY = "bowl.api.url";
    /**
     * Used when the property is unset. Retrofit requires a base URL ending in "/", so any value
     * set in the property must end in one too.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    /** Request header that carries the login token. */
    public static final String TOKEN_HEADER = "token";

    /**
     * The proxy and the URL it was built for. Both are read and written only inside the
     * synchronized api().
     */
    private static PersonalApi api;
    private static String apiBaseUrl;

    private RequestHelper() {
    }

    /** One PersonalApi method taking the header map and the field map. */
    private interface Endpoint<M> {
        /**
         * Method references such as PersonalApi::login fit this shape: the proxy is the receiver,
         * followed by the header map and the field map.
         */
        Observable<M> open(PersonalApi api, Map<String, Object> headers, Map<String, Object> fields);
    }

    /**
     * Built once, on first use, over the base URL setting; built again only if that setting has
     * changed since.
     */
    private static synchronized PersonalApi api() {
        // Read on every request, so a new property value takes effect on the next call. The first
        // request after a change rebuilds the proxy, and later ones reuse it.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // apiBaseUrl is null before the first build, so the equals test also fails then.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            // Gson turns replies into the model classes, and the RxJava2 adapter lets PersonalApi
            // methods return Observable.
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(PersonalApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    /**
     * Observer<? super M> lets a RequestCallback typed on BaseModel, as the activities use, accept
     * any endpoint's model. The callback casts back when it needs the subtype.
     */
    private static <M> void call(Endpoint<M> endpoint, Observer<? super M> callback, String token,
                                 Map<String, ?> params, LifecycleBinder owner) {
        Map<String, Object> headers = new HashMap<>();
        // A null or empty token sends no token header rather than an empty one, which is the state
        // before login.
        if (token != null && !token.isEmpty()) {
            headers.put(TOKEN_HEADER, token);
        }
        // Retrofit refuses null keys and values, so absent values are left out.
        Map<String, Object> fields = new HashMap<>();
        // Null params send no fields. For example, {name=A, id_card=null} sends only name.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Observable<M> source;
        // Errors thrown while the request is built, such as a malformed base URL rejected by
        // Retrofit, reach the observer's onError instead of the caller.
        try {
            source = endpoint.open(api(), headers, fields);
        } catch (RuntimeException e) {
            source = Observable.error(e);
        }
        call(source, callback, owner);
    }

    private static <M> void call(Observable<M> source, Observer<? super M> callback, LifecycleBinder owner) {
        // The request runs on an io thread, and every event, errors included, is delivered on the
        // main thread.
        Observable<M> delivered = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // With a null owner, nothing ties delivery to a lifecycle.
        if (owner != null) {
            delivered = delivered.compose(owner.<M>bindToLife());
        }
        // Subscribing starts the request, so each call to a public method issues its own request.
        delivered.subscribe(callback);
    }

    /**
     * Every wrapper below has this same shape; only the PersonalApi method and the reply model
     * differ.
     */
    public static void requestVersion(Observer<? super VersionModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getPersonalVersion, callback, token, params, owner);
    }

    public static void requestInitPlace(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::initPlace, callback, token, params, owner);
    }

    /**
     * Also used for forgotten-password codes, with mobile and type in params.
     */
    public static void requestSendMessage(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::sendMessage, callback, token, params, owner);
    }

    /**
     * Two sign-in routes, by SMS code and by password, both answered with LoginModel.
     */
    public static void requestLoginWithCode(Observer<? super LoginModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::smsLogin, callback, token, params, owner);
    }

    public static void requestLogin(Observer<? super LoginModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::login, callback, token, params, owner);
    }

    public static void requestSetPassword(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::setPassword, callback, token, params, owner);
    }

    public static void requestSendCode(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::sendSetCode, callback, token, params, owner);
    }

    public static void requestCheckCode(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::checkSetCode, callback, token, params, owner);
    }

    public static void requestChangePassword(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::changePassword, callback, token, params, owner);
    }

    public static void requestChangeMobile(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::changeMobile, callback, token, params, owner);
    }

    public static void requestFeedback(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::sendFeedback, callback, token, params, owner);
    }

    public static void requestMine(Observer<? super MineModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getMineInfo, callback, token, params, owner);
    }

    public static void requestScanEntry(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::enterScan, callback, token, params, owner);
    }

    public static void requestCheckStoreInfo(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::checkStoreInfo, callback, token, params, owner);
    }

    /**
     * Calls saveMineBasicInfo and is answered with a BasicHeaderModel.
     */
    public static void requestBasicHeader(Observer<? super BasicHeaderModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::saveMineBasicInfo, callback, token, params, owner);
    }

    /**
     * Saves whatever fields the caller sends. The contact-phone screen sends only mobile.
     */
    public static void requestSaveMineInfo(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::saveMineInfo, callback, token, params, owner);
    }

    public static void requestNearbyVideo(Observer<? super NearbyVideoModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listNearbyVideos, callback, token, params, owner);
    }

    /**
     * Calls listNearbyShurenVideos. It shares ShurenVideoModel with requestShurenVideo but uses a
     * different PersonalApi method.
     */
    public static void requestSearchVideos(Observer<? super ShurenVideoModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listNearbyShurenVideos, callback, token, params, owner);
    }

    public static void requestShurenVideo(Observer<? super ShurenVideoModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listFriendVideos, callback, token, params, owner);
    }

    public static void requestFollowVideo(Observer<? super FollowVideoModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listFollowedVideos, callback, token, params, owner);
    }

    public static void requestFollowVideoDetail(Observer<? super FollowVideoDetailModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getFollowVideoDetail, callback, token, params, owner);
    }

    public static void requestFollow(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::followUser, callback, token, params, owner);
    }

    public static void requestUnfollow(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::unfollowUser, callback, token, params, owner);
    }

    public static void requestZan(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::likeVideo, callback, token, params, owner);
    }

    public static void requestUnZan(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::unlikeVideo, callback, token, params, owner);
    }

    public static void requestFansList(Observer<? super FansListModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getFansList, callback, token, params, owner);
    }

    public static void requestFollowList(Observer<? super FollowListModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getFollowList, callback, token, params, owner);
    }

    public static void requestEmployeeDetail(Observer<? super EmployeeDetailModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getFriendInfo, callback, token, params, owner);
    }

    public static void requestShuren(Observer<? super ShurenModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getFriendList, callback, token, params, owner);
    }

    public static void uploadPhoneBook(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::uploadPhonebook, callback, token, params, owner);
    }

    public static void requestReport(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::addReport, callback, token, params, owner);
    }

    public static void requestVideoResumeList(Observer<? super VideoResumeListModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listVideoResumes, callback, token, params, owner);
    }

    public static void requestVideoRecommendList(Observer<? super VideoRecommendListModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listVideoRecommends, callback, token, params, owner);
    }

    public static void requestPublishCheck(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::checkVideoUpload, callback, token, params, owner);
    }

    public static void requestTxSignature(Observer<? super TXsignatureModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getTxSignature, callback, token, params, owner);
    }

    public static void requestPublishVideo(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::uploadVideo, callback, token, params, owner);
    }

    public static void requestDeliverResume(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::applyJob, callback, token, params, owner);
    }

    public static void requestQiuzhiMineTitle(Observer<? super QiuzhiMineTitle> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getJobSearchNav, callback, token, params, owner);
    }

    public static void requestQiuzhiList(Observer<? super QiuzhiListModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listApplyLog, callback, token, params, owner);
    }

    public static void requestQiuzhi(Observer<? super QiuzhiModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getApplyLogDetail, callback, token, params, owner);
    }

    public static void requestMineTitle(Observer<? super RecommendMineTitle> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getRecommendSearchNav, callback, token, params, owner);
    }

    public static void requestRecommendMine(Observer<? super RecommendMineModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listRecommendMine, callback, token, params, owner);
    }

    public static void requestRecommendMineDetail(Observer<? super RecommendMineDetailModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getRecommendDetail, callback, token, params, owner);
    }

    public static void requestConfirmEntry(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::enterRecommendAsk, callback, token, params, owner);
    }

    /**
     * This and requestBusMessageList both return BusMsgModel, from getStoreInfo and getJobBizInfo
     * respectively.
     */
    public static void requestBusMessage(Observer<? super BusMsgModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getStoreInfo, callback, token, params, owner);
    }

    public static void requestBusMessageList(Observer<? super BusMsgModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getJobBizInfo, callback, token, params, owner);
    }

    public static void requestQuitJob(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::leaveStore, callback, token, params, owner);
    }

    /**
     * Answered with StationDetailModel like requestJobInfo below it. This one calls
     * getStoreJobInfo, the other getJobInfo.
     */
    public static void requestStationDetail(Observer<? super StationDetailModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getStoreJobInfo, callback, token, params, owner);
    }

    public static void requestJobInfo(Observer<? super StationDetailModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getJobInfo, callback, token, params, owner);
    }

    public static void requestSystemMessage(Observer<? super SystemMessageModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listSystemMessages, callback, token, params, owner);
    }

    public static void requestMoney(Observer<? super MoneyModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getWalletIndex, callback, token, params, owner);
    }

    public static void requestWallet(Observer<? super WalletModel2> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getMoneyLog, callback, token, params, owner);
    }

    public static void requestWalletDetail(Observer<? super WalletDetailModel2> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::getMoneyDetail, callback, token, params, owner);
    }

    public static void requestCheckWx(Observer<? super CheckWxModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::checkBindWx, callback, token, params, owner);
    }

    public static void requestBindWx(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::bindWx, callback, token, params, owner);
    }

    public static void requestWithdrawWx(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::withdrawWx, callback, token, params, owner);
    }

    /**
     * Its reply carries data.uid for the reset step.
     */
    public static void checkForgetPwdCode(Observer<? super ForgetPwdModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::checkForgetPwdCode, callback, token, params, owner);
    }

    public static void submitCertificateInfo(Observer<? super SuccessModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::submitCertificateInfo, callback, token, params, owner);
    }

    /**
     * The notice screen passes an empty field map here.
     */
    public static void listJobMessages(Observer<? super JobMessageModel> callback, String token, Map<String, ?> params, LifecycleBinder owner) {
        call(PersonalApi::listJobMessages, callback, token, params, owner);
    }

    /**
     * GET {base URL}fileName. The body is read to the end on the io thread, so the observer gets
     * it on the main thread already in memory.
     */
    public static void downloadFile(Observer<? super ResponseBody> callback, String fileName, LifecycleBinder owner) {
        // fileName is resolved against the base URL. No token header is added, and the owner
        // binding works as for the other requests.
        Observable<ResponseBody> source;
        try {
            // api() can throw here as well, so it sits inside the try.
            source = api().downloadFile(fileName).map(RequestHelper::buffer);
        } catch (RuntimeException e) {
            source = Observable.error(e);
        }
        call(source, callback, owner);
    }

    private static ResponseBody buffer(ResponseBody body) throws IOException {
        try {
            // bytes() reads the whole body into memory. The copy no longer needs the connection,
            // so the main thread can read it without network I/O.
            return ResponseBody.create(body.contentType(), body.bytes());
        } finally {
            // Closing in finally releases the connection even when reading fails. The IOException
            // then reaches onError through map.
            body.close();
        }
    }
}
