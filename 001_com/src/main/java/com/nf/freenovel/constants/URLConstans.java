/*
 * Collects the server endpoint paths as string constants. Each path is relative, with no scheme,
 * host or leading slash, and most are grouped by the module segment after app/, such as
 * memberLogin, personal, bookShelf, search, bookCity, grade, vip and evaluate. Several constants
 * share one path, and two paths carry brace placeholders that must be filled before a request.
 */
package com.nf.freenovel.constants;

public class URLConstans {

    public static final String SENDCODE = "app/memberLogin/sendVCode";//发送验证码接口
    public static final String BINDPHONE = "app/personal/bindingTelephone";//绑定手机号接口
    public static final String LOGIN = "app/memberLogin/login";//登录
    public static final String BINDWECHAT = "app/personal/bindingWechat";//绑定微信接口
    public static final String PERSONALMEMBER = "app/personal/member";//个人中心
    public static final String ADDCOLLECTION = "app/personal/addCollection";//加入收藏接口
    public static final String DELCOLLECTION = "app/personal/delCollection";//移除收藏
    public static final String CHECKUPDATE = "app/personal/latestVersion";//检测最新版本
    /**
     * BOOKQUESTION, BOOKSCENARIO, REPROTCODELIST and BOOKFAQ all hold the same findAppHelpList
     * path. Editing one leaves the other three on the old value, and nothing in the string itself
     * tells the four uses apart.
     */
    public static final String BOOKQUESTION = "app/personal/findAppHelpList";//问答
    public static final String BOOKSCENARIO = "app/personal/findAppHelpList";//场景
    public static final String REPROTCODELIST = "app/personal/findAppHelpList";//举报
    public static final String GETAPPHELP = "app/personal/getAppHelp";//热词和常用问题
    public static final String FEEDBACK = "app/personal/feedback";//意见反馈
    public static final String BOOKCOLLECTION = "app/personal/collectionBookList";//小说收藏列表
    public static final String FEEDBACKHISTORY = "app/personal/feedbackList";//反馈历史
    public static final String BOOKFAQ = "app/personal/findAppHelpList";//常见问题
    /**
     * Unlike every other path in this class, this one does not start with app/.
     */
    public static final String BOOKCHAPTERS = "book/chapters";//拉取章节列表
    /**
     * DOWNLOADCHAPTERS and BOOKCHAPTERS are different paths under different prefixes, so changing
     * one does not affect the other.
     */
    public static final String DOWNLOADCHAPTERS = "app/bookShelf/downloadChapterList";//下载章节列表

    public static final String BOOKDETAIL = "app/bookShelf/bookDetail";//书籍详情
    public static final String BINDREGPHONE = "app/personal/bindingRegisteredTelephone";//绑定注册手机号
    public static final String WECHATLOGIN = "app/memberLogin/weChatLogin";//微信登录
    public static final String BINDREGWECHAT = "app/personal/bindingRegisteredWechat";//绑定注册微信号
    public static final String CUSTOMREGIST = "app/memberLogin/saveTempMember";//自定义注册
    public static final String BOOKCONTENT = "app/bookShelf/chapterContent";//书籍阅读正文
    /**
     * searchList, delSearch and searchBookList are three distinct endpoints under app/search, even
     * though their constant names differ by little.
     */
    public static final String BOOKSEARCHLS = "app/search/searchList";//书籍查询列表
    public static final String BOOKDELSEARCHLS = "app/search/delSearch";//删除书籍查询列表
    public static final String BOOKINFO = "app/bookShelf/chapterList";//获取书籍信息(目录+简介)
    public static final String BOOKEVALUATELIST = "app/evaluate/bookEvaluateList";//获取书籍评论
    public static final String BOOKEVALUATECOUNT = "app/evaluate/bookEvaluateCount";//获取书籍评论数
    public static final String INSERTEVALUATE = "app/evaluate/insertEvaluate";//新增评论
    public static final String UPFABULOUS = "app/evaluate/upFabulous";//新增、取消点赞
    /**
     * These two names use lower camel case, unlike the upper-case names around them, so a search
     * limited to upper-case constants will miss them.
     */
    public static final String gainFabulousLogList = "app/personal/gainFabulousLogList";//收获点赞列表
    public static final String memberEvaluateList = "app/personal/memberEvaluateList";//用户评论列表

    public static final String READINGBOOKLIST = "app/personal/readingBookList";//在读书籍列表
    public static final String DELREADINGBOOKLIST = "app/personal/delReadHistory";//删除阅读记录
    public static final String PREFERENCE = "app/personal/upPreference";//更改偏好
    public static final String UPMEMBERINFO = "app/personal/upMemberInfo";//更新用户信息
    public static final String BOOKPORTRAITUPLOAD = "app/personal/portraitUpload";//上传头像
    /**
     * The constant name is spelled UPREDADINGPROGRESS, while its path uses upReadingProgress;
     * search by the constant name when tracing callers.
     */
    public static final String UPREDADINGPROGRESS = "app/bookShelf/upReadingProgress";//更新阅读进度
    public static final String FEEDBACKDETAIL = "app/personal/feedbackDetail";//反馈详情
    public static final String BOOKSEARCHLIST = "app/search/searchBookList";//搜索书籍列表
    public static final String BOOKHOTSEARCHLIST = "app/search/hotSearchBookList";//热搜词
    public static final String BOOKHOTBOOKLIST = "app/bookCity/hotBookList";//热门书籍
    public static final String CONTINUEREAD = "app/bookCity/continueRead";//继续阅读
    public static final String BOOKLIKE = "app/bookCity/youLikeBookList";//猜你喜欢
    public static final String ADDBOOKSHELF = "app/bookShelf/addBookshelf";//加入书架
    public static final String BOOKPOPULARTIY = "app/bookCity/popularBookList";//人气推荐接口
    public static final String HIGHTSCOREBOOK = "app/bookCity/highScoreBook";//高分神作接口
    public static final String DELBOOKSHELF = "app/bookShelf/delBookshelf";//移除书架
    public static final String BOOKDGRADFINDBOOKSHELFLIST = "app/bookShelf/findBookshelfList";//书架列表
    public static final String BOOKDGRADELIST = "app/grade/gradeList";//男女阶段
    public static final String BOOKDGRADBOOKLIST = "app/grade/bookList";//获取阶段下分类书籍及男女阶段下排行榜
    public static final String PERSONTASKLIST = "app/vip/findPersonalTaskList";//个人任务列表接口
    public static final String MISSIONACCOMPLISHED = "app/vip/missionAccomplished";//完成任务
    public static final String PERSONINTEGRAL = "app/memberIntegral/getPersonalIntegral";//返回个人积分


    public static final String MEMBERPACKAGELIST = "app/vip/findMemberPackageList";//会员包列表

    /**
     * The {userId} segment is a placeholder that the caller has to replace with the user's id
     * before the path is requested.
     */
    public static final String memberNotice = "app/memberInfo/findMemberInfo/{userId}";//会员公告

    /**
     * {telephone} is a placeholder for the phone number to check, which the caller fills in.
     */
    public static final String VALIDATEPHONE = "app/memberLogin/validatePhone/{telephone}";//校验手机号是否注册

}
