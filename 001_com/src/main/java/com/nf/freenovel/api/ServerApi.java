/*
 * Declares the HTTP endpoints of the reading app's server as a Retrofit service interface. Each
 * method maps a relative path, an HTTP verb and its named form fields, path segments or multipart
 * parts onto one request, and its return type says how the reply is delivered and decoded. Most
 * calls return an RxJava Observable that emits the decoded bean, and one returns a Retrofit Call
 * for blocking use. The methods share no state: a Retrofit instance built with a base URL, a
 * converter for the beans and an RxJava call adapter turns this interface into a client. Several
 * paths are reused by more than one method, which differ only in the field they send and the bean
 * they parse.
 */
package com.nf.freenovel.api;

import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.bean.BookContentList;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.BookSearchLsBean;
import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.DelBookSearchLsBean;
import com.nf.freenovel.bean.FAQBean;
import com.nf.freenovel.bean.Fabulous;
import com.nf.freenovel.bean.FeedBackHistoryBean;
import com.nf.freenovel.bean.GradeBean;
import com.nf.freenovel.bean.GradeBookListBean;
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.bean.HotSearchBean;
import com.nf.freenovel.bean.LikeBean;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.MemberPackageListBean;
import com.nf.freenovel.bean.PersonIntegral;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.bean.QuestionBean;
import com.nf.freenovel.bean.ReportCodeListBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.SaveTempMember;
import com.nf.freenovel.bean.ScenarioBean;
import com.nf.freenovel.bean.SearchBookBean;
import com.nf.freenovel.bean.SendCodeBean;
import com.nf.freenovel.bean.ShangChuanBean;
import com.nf.freenovel.bean.UserInfo;
import com.nf.freenovel.bean.ValidatePhone;
import com.nf.freenovel.bean.event.UpdateApp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * 更新
     *
     * @return updateApp
     */
    @FormUrlEncoded
    @POST("app/personal/latestVersion")
    Observable<UpdateApp> checkUpdateApp(@Field("code") String code);

    /**
     * 热搜书籍
     *
     * @return HotSearchBean
     */
    @FormUrlEncoded
    @POST("app/search/hotSearchBookList")
    Observable<HotSearchBean> getHotSearchBook(@Field("userId") String userId,
                                               @Field("ids") String ids);

    /**
     * 保存临时用户
     */
    @FormUrlEncoded
    @POST("app/memberLogin/saveTempMember")
    Observable<SaveTempMember> saveTempMember(@Field("equipmentType") String equipmentType,
                                              @Field("equipmentNo") String equipmentNo,
                                              @Field("jpushId") String jpushId);

    /**
     * 继续阅读
     */
    @FormUrlEncoded
    @POST("app/bookCity/continueRead")
    Observable<ContinueRead> continueRead(@Field("userId") String userId);

    /**
     * 上传阅读进度
     */
    @FormUrlEncoded
    @POST("app/bookShelf/upReadingProgress")
    Observable<Result> upReadingProgress(@Field("userId") String userId,
                                         @Field("bookId") String bookId,
                                         @Field("chapterId") String chapterId,
                                         @Field("readingProgress") String readingProgress,
                                         @Field("type") String type,
                                         @Field("chapterSort") String chapterSort
    );

    /**
     * 登录
     *
     * @param telephone 手机号
     * @param code      验证码
     */
    @FormUrlEncoded
    @POST("app/memberLogin/login")
    Observable<LoginBean> getLogin(@Field("code") String code,
                                   @Field("telephone") String telephone,
                                   @Field("equipmentType") String equipmentType,
                                   @Field("equipmentNo") String equipmentNo,
                                   @Field("jpushId") String jpushId);


    /**
     * 查询搜索历史
     *
     * @param userId     用户Id
     */
    @FormUrlEncoded
    @POST("app/search/searchList")
    Observable<BookSearchLsBean> getSearchLS(@Field("userId") String userId);

    /**
     * 删除搜索历史
     *
     * @param userId
     * @param ids
     */
    @FormUrlEncoded
    @POST("app/search/delSearch")
    Observable<DelBookSearchLsBean> getDelSearchLS(@Field("userId") String userId,
                                                   @Field("ids") String ids);

    /**
     * 搜索书籍
     *
     * @param userId    用户id
     * @param keyword   关键字
     * @param pageNo    分页
     * @param pageSize  页大小
     */
    @FormUrlEncoded
    @POST("app/search/searchBookList")
    Observable<SearchBookBean> getSearchBook(@Field("userId") String userId,
                                             @Field("keyword") String keyword,
                                             @Field("pageNo") int pageNo,
                                             @Field("pageSize") int pageSize);

    /**
     * 发送验证码
     *
     * @param telephone 手机号
     * @param codeType  验证码校验的类型
     */
    @FormUrlEncoded
    @POST("app/memberLogin/sendVCode")
    Observable<SendCodeBean> getSendCode(@Field("telephone") String telephone,
                                         @Field("codeType") String codeType);

    /**
     * 验证手机号
     *
     * @param telephone 手机号
     */
    @POST("app/memberLogin/validatePhone/{telephone}")
    Observable<ValidatePhone> validatePhone(@Path("telephone") String telephone);

    /**
     * 收藏书籍
     *
     * @param userId    用户id
     * @param bookId 书籍id
     */
    @FormUrlEncoded
    @POST("app/personal/addCollection")
    Observable<Result> addCollection(@Field("userId") String userId,
                                     @Field("bookId") String bookId);

    /**
     * 取消收藏
     *
     * @param userId    用户id
     * @param bookId 书籍id
     */
    @FormUrlEncoded
    @POST("app/personal/delCollection")
    Observable<Result> delCollection(@Field("userId") String userId,
                                            @Field("bookId") String bookId);


    /***
     * 绑定手机号
     * @param telephone 手机号
     * @param userId 用户ID
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("app/personal/bindingTelephone")
    Observable<Result> bindPhone(@Field("code") String code,
                                 @Field("telephone") String telephone,
                                 @Field("userId") String userId);

    /**
     * 绑定openId
     *
     * @param openId
     * @param userId
     */
    @FormUrlEncoded
    @POST("app/personal/bindingWechat")
    Observable<Result> bindWechat(@Field("openId") String openId,
                                  @Field("userId") String userId);

    /**
     * 绑定已注册手机号
     *
     * @param telephone 手机号
     * @param userId
     */
    @FormUrlEncoded
    @POST("app/personal/bindingRegisteredTelephone")
    Observable<Result> bindingRegisteredTelephone(@Field("userId") String userId,
                                                  @Field("telephone") String
                                                              telephone);

    /**
     * 绑定已注册 WeChat
     *
     * @param openid
     * @param userId
     */
    @FormUrlEncoded
    @POST("app/personal/bindingRegisteredWechat")
    Observable<Result> bindingRegisteredWechat(@Field("openId") String openid,
                                               @Field("userId") String userId);

    /**
     * 查询会员须知
     *
     * @param userId 用户Id
     */
    @POST("app/memberInfo/findMemberInfo/{userId}")
    Observable<MemberNotice> memberNotice(@Path("userId") String userId);

    /**
     * 查询求书
     *
     * @param   id
     */
    @FormUrlEncoded
    @POST("app/personal/findAppHelpList")
    Observable<ScenarioBean> getScenario(@Field("id") String id);

    /**
     * 查询问题列表
     *
     * @param   parentId
     */
    @FormUrlEncoded
    @POST("app/personal/findAppHelpList")
    Observable<QuestionBean> getQuestion(@Field("parentId") String parentId);

    /**
     * 积分记录
     */
    @POST("app/memberIntegral/getPersonalIntegral")
    Observable<PersonIntegral> getPersonIntegral();


    /**
     * 头像上传
     *
     * @param path       用户头像数据
     * @param parameters 用户信息数据
     */
    @Multipart
    @POST("app/personal/portraitUpload")
    Observable<ShangChuanBean> getTouXiang(@PartMap Map<String, RequestBody> parameters, @Part MultipartBody.Part path);

    /**
     * 上传意见反馈
     *
     * @param parameters
     * @param part
     */
    @Multipart
    @POST("app/personal/feedback")
    Observable<Result> upFeedBack(@PartMap Map<String, RequestBody> parameters,
                                  @Part List<MultipartBody.Part> part);

    /**
     * 举报
     *
     * @param parameters
     */
    @Multipart
    @POST("app/personal/feedback")
    Observable<Result> sendReport(@PartMap Map<String, RequestBody> parameters);

    /**
     * 举报原因统计查询
     *
     * @param fromDicKey 键
     */
    @FormUrlEncoded
    @POST("app/personal/findAppHelpList")
    Observable<ReportCodeListBean> getReportCodeList(@Field("parentId") String
                                                                   fromDicKey);

    /**
     * 设置偏好
     *
     * @param userId
     * @param sex
     */
    @FormUrlEncoded
    @POST("app/personal/upPreference")
    Observable<Result> setPersonPreference(@Field("userId") String userId,
                                           @Field("sex") String sex);

    /**
     * 热门排行榜
     *
     * @param sex
     */
    @FormUrlEncoded
    @POST("app/bookCity/popularBookList")
    Observable<PopularityBean> getPopularity(@Field("sex") String sex);

    /**
     * 评分排行榜
     *
     * @param   pageNo
     * @param   pageSize
     */
    @FormUrlEncoded
    @POST("app/bookCity/highScoreBook")
    Observable<HeightScoreBean> getHightScoreBook(@Field("pageNo") int pageNo,
                                                  @Field("pageSize") int pageSize);

    /**
     * 猜你喜欢
     *
     * @param sex      喜欢类型
     * @param userId   用户
     * @param pageNo   分页:页码
     * @param pageSize 分页: 页大小
     */
    @FormUrlEncoded
    @POST("app/bookCity/youLikeBookList")
    Observable<LikeBean> getLike(@Field("sex") String sex,
                                 @Field("userId") String userId,
                                 @Field("pageNo") int pageNo,
                                 @Field("pageSize") int pageSize);

    /**
     * 热门推荐
     *
     * @param   author
     */
    @FormUrlEncoded
    @POST("app/bookCity/hotBookList")
    Observable<HotBookBean> getHotBook(@Field("author") String author,
                                       @Field("baseGradeId") String baseGradeId,
                                       @Field("pageNo") int pageNo,
                                       @Field("pageSize") int pageSize);

    /**
     * 获取评分列表
     *
     * @param   gradeId
     */
    @FormUrlEncoded
    @POST("app/grade/gradeList")
    Observable<GradeBean> getGrade(@Field("grade") int grade,
                                   @Field("gradeId") String gradeId
    );

    /**
     * 分级下的书籍列表
     *
     * @param pageNo
     * @param pageSize
     */

    @FormUrlEncoded
    @POST("app/grade/bookList")
    Observable<GradeBookListBean> getGradeBookList(@Field("numberScreen") String numberScreen,
                                                   @Field("isEnd") String isEnd,
                                                   @Field("arrangement") String arrangement,
                                                   @Field("tag") String tag,
                                                   @Field("pageNo") int pageNo,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("gradeId") String gradeId
    );

    /**
     * 查询常见问题
     *
     * @param   isCommonProblem
     */
    @FormUrlEncoded
    @POST("app/personal/findAppHelpList")
    Observable<FAQBean> getFAQ(@Field("isCommonProblem") String isCommonProblem);

    /**
     * 会员上传资料
     *
     * @param userId
     * @param nickname
     * @param gender
     * @param birthday
     * @param email
     * @param editsignature
     */
    @FormUrlEncoded
    @POST("app/personal/upMemberInfo")
    Observable<Result> upLoadMemberInfo(@Field("userId") String userId,
                                        @Field("nickname") String nickname,
                                        @Field("gender") String gender,
                                        @Field("birthday") String birthday,
                                        @Field("email") String email,
                                        @Field("signature") String editsignature);

    /**
     * 发表评论
     *
     * @param userId
     * @param bookId
     * @param score
     * @param content
     */
    @FormUrlEncoded
    @POST("app/evaluate/insertEvaluate")
    Observable<ValidatePhone> insertValuate(@Field("userId") String userId,
                                            @Field("bookId") String bookId,
                                            @Field("score") String score,
                                            @Field("content") String content);

    /**
     * 书籍评论数
     *
     * @param bookId 书籍id
     */
    @FormUrlEncoded
    @POST("app/evaluate/bookEvaluateCount")
    Observable<Result> getBookEvaluateCount(@Field("bookId") String bookId);

    /**
     * 获取我点赞的列表
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("app/personal/gainFabulousLogList")
    Observable<Fabulous> gainFabulousLogList(@Field("userId") String userId,
                                             @Field("pageNo") String pageNo,
                                             @Field("pageSize") String pageSize);

    /**
     * 获取会员套餐列表
     */
    @POST("app/vip/findMemberPackageList")
    Observable<MemberPackageListBean> getMemberPackgelist();

    /**
     * 删除历史记录
     *
     * @param userId 用户id
     * @param bookId 书籍id
     */
    @FormUrlEncoded
    @POST("app/personal/delReadHistory")
    Observable<Result> delReadingHistory(@Field("userId") String userId,
                                         @Field("bookId") String bookId);

    /**
     * 获取我阅读的书籍列表
     */
    @FormUrlEncoded
    @POST("app/personal/readingBookList")
    Observable<CollectionBean> getReading(@Field("userId") String userId,
                                          @Field("pageNo") int pageNo,
                                          @Field("pageSize") int pageSize);

    /**
     * 获取用户信息
     *
     * @param userId 用户id
     * @param telephone 手机号
     */
    @FormUrlEncoded
    @POST("app/personal/member")
    Observable<UserInfo> getUserInfo(@Field("userId") String userId,
                                     @Field("telephone") String telephone);

    /**
     * 获取收藏列表
     *
     * @param userId   用户Id
     * @param pageNo   分页: 页数
     * @param pageSize 分页: 页大小
     */
    @FormUrlEncoded
    @POST("app/personal/collectionBookList")
    Observable<CollectionBean> getCollection(@Field("userId") String userId,
                                             @Field("pageNo") int pageNo,
                                             @Field("pageSize") int pageSize);



    /**
     * 感言点赞与取消点赞
     *
     * @param userId 用户id
     * @param evaluateId 感言id
     * @param type 点赞与取消
     */
    @FormUrlEncoded
    @POST("app/evaluate/upFabulous")
    Observable<ValidatePhone> upFabulous(@Field("userId") String userId,
                                         @Field("evaluateId") String evaluateId,
                                         @Field("type") String type);

    /**
     * 获取书籍详情
     *
     * @param userId    用户id
     * @param bookId 书籍id
     * @param tempUserId 临时用户id
     * @param isSearch 是否搜索
     */
    @FormUrlEncoded
    @POST("app/bookShelf/bookDetail")
    Observable<DetailsBean> getBookDetail(@Field("bookId") String bookId,
                                          @Field("userId") String userId,
                                          @Field("tempUserId") String tempUserId,
                                          @Field("isSearch") String isSearch);
    /**
     * 获取书籍目录
     *
     * @param   bookId
     * @return [书籍目录列表]
     */
    @FormUrlEncoded
    @POST("app/bookShelf/chapterList")
    Observable<ChapterBean> getChapterListBody(@Field("bookId") String bookId,
                                               @Field("userId") String userId,
                                               @Field("sel") String sel
                                               );


    /**
     * 获取书籍内容
     *
     * @param userId 用户id
     * @param bookId 书籍id
     * @param id     章节Id
     * @return [书籍信息实体]
     */
    @FormUrlEncoded
    @POST("app/bookShelf/chapterContent")
    Observable<BookContent> getBookInfo(@Field("userId") String userId,
                                        @Field("bookId") String bookId,
                                        @Field("chapterId") String id);


    /**
     * 书籍感言列表
     *
     * @param userId 用户id
     * @param bookId 书籍id
     * @param pageNo 页码
     * @param pageSize 页大小
     */
    @FormUrlEncoded
    @POST("app/evaluate/bookEvaluateList")
    Observable<BookEvaluateBean> getEvaluate(@Field("userId") String userId,
                                             @Field("bookId") String bookId,
                                             @Field("pageNo") int pageNo,
                                             @Field("pageSize") int pageSize);


    /**
     * 会员感言列表
     *
     * @param userId 用户id
     * @param pageNo 页码
     * @param pageSize 页大小
     */
    @FormUrlEncoded
    @POST("app/personal/memberEvaluateList")
    Observable<BookEvaluateBean> memberEvaluateList(@Field("userId") String userId,
                                                    @Field("pageNo") String pageNo,
                                                    @Field("pageSize") String pageSize);


    /**
     * Adds one book to the user's shelf by posting the userId and bookId form fields, and decodes
     * the reply into the shared Result bean, as the other shelf and collection writes do. Because
     * a null field is left out of the body, a missing userId or bookId reaches the server as an
     * absent field rather than an empty one. The bookshelf here is a separate server list from the
     * collection kept by addCollection and delCollection. Adding a book therefore does not touch
     * the collection, and removing it from one list does not remove it from the other.
     */
    @FormUrlEncoded
    @POST("app/bookShelf/addBookshelf")
    Observable<Result> addBookshelf(@Field("userId") String userId,
                                    @Field("bookId") String bookId);

    /**
     * Fetches the whole bookshelf for one user in a single request. Only userId is sent, with no
     * pageNo or pageSize, so unlike getCollection and getReading this call has no paging and
     * returns every shelf entry the server holds at once. The reply is decoded into
     * BookshelfListBean. The entries it lists are the ones addBookshelf creates and delBookshelf
     * removes, so a caller that has just changed the shelf must fetch this list again to see the
     * change.
     */
    @FormUrlEncoded
    @POST("app/bookShelf/findBookshelfList")
    Observable<BookshelfListBean> getShelfList(@Field("userId") String userId);


    /**
     * Removes entries from the user's bookshelf. The ids argument goes to the server as one form
     * field named ids rather than as a repeated field or a list. A caller removing several books
     * therefore has to pack them into that single string before the call. The reply is the same
     * Result bean that addBookshelf returns. The bookshelf is kept apart from the collection list,
     * so this call leaves the entries of delCollection untouched.
     */
    @FormUrlEncoded
    @POST("app/bookShelf/delBookshelf")
    Observable<Result> delBookshelf(@Field("userId") String userId,
                                    @Field("ids") String ids);

    /**
     * 微信登录
     *
     * @param openid         微信唯一id
     * @param nickname       用户昵称
     * @param headimgurl     头像url
     * @param gender         性别
     * @param equipmentType  设备类型
     * @param equipmentNo    设备号
     * @param jpushId        推送id
     */
    @FormUrlEncoded
    @POST("app/memberLogin/weChatLogin")
    Observable<LoginBean> regWechatLogin(@Field("openid") String openid,
                                         @Field("nickname") String nickname,
                                         @Field("headimgurl") String headimgurl,
                                         @Field("gender") String gender,
                                         @Field("equipmentType") String equipmentType,
                                         @Field("equipmentNo") String equipmentNo,
                                         @Field("jpushId") String jpushId
    );

    /**
     * 下载书籍同步接口
     * @param   bookId
     */
    @FormUrlEncoded
    @POST("app/bookShelf/downloadChapterList")
    Call<BookContentList> downLoadChaptersSync(@Field("bookId") String bookId,
                                               @Field("pageNo") String pageNo,
                                               @Field("pageSize") String pageSize
    );

    /**
     * 下载书籍
     * @param   bookId
     */
    @FormUrlEncoded
    @POST("app/bookShelf/downloadChapterList")
    Observable<BookContentList> downLoadChapters(@Field("bookId") String bookId,
                                               @Field("pageNo") String pageNo,
                                               @Field("pageSize") String pageSize
    );

    /**
     * 通用 post
     */
    @POST("{path}")
    Observable<ResponseBody> commonPost(@Path("path") String name, @QueryMap Map<String, String> map);

    /**
     * 通用 get
     */
    @GET("{path}")
    Observable<ResponseBody> commonGet(@Path("path") String name, @QueryMap Map<String, String> map);

    /**
     * 反馈历史
     *
     * @param userId 用户ID
     */
    @FormUrlEncoded
    @POST("app/personal/feedbackList")
    Observable<FeedBackHistoryBean> feedBackHistory(@Field("userId") String userId);


}
