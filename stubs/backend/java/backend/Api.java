/*
 * Routes each request path to a handler that reads and changes one in-memory Store, with dispatch
 * holding the Store's lock for the whole call, so requests are handled one at a time. A path is
 * looked up among the fixed routes first; if none matches, it is tried against the validatePhone
 * and findMemberInfo prefixes, whose last path segment is the argument, then against file/ and
 * upload/, and anything else gets a 404 with a JSON error body. Handlers return either an ordered
 * map built by json and reply, or a Raw that carries its own status, content type and bytes.
 * Binding a phone or WeChat account to an account that another member already owns takes two
 * calls: the first records the asking member in the pending map, and the bindingRegistered
 * follow-up merges the two accounts only when that record matches.
 */
package backend;

import backend.Backend.Raw;
import backend.Backend.Req;
import backend.Store.Book;
import backend.Store.Chapter;
import backend.Store.Feedback;
import backend.Store.Grade;
import backend.Store.Help;
import backend.Store.Member;
import backend.Store.Notice;
import backend.Store.Progress;
import backend.Store.Review;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The endpoints of ServerApi (paths relative to NetWorkManager.HOST) plus the share page and the
 * file, picture and apk downloads. Each one reads the fields ServerApi sends and answers with the
 * JSON the app's beans parse; every reply carries status (0 = success), code, message, timestamp
 * and data. Page numbers count from 0, as every caller sends them.
 */
final class Api {
    /** validatePhone's answer for a registered phone: the very text LoginModelImpl compares with. */
    private static final String REGISTERED = "\u624b\u673a\u53f7\u5df2\u5b58\u5728";
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private interface Endpoint {
        Object call(Req r) throws IOException;
    }

    private final Store s;
    private final File data;
    private final Map<String, Endpoint> routes = new HashMap<>();

    Api(Store s, File data) {
        this.s = s;
        this.data = data;
        routes.put("app/personal/latestVersion", this::latestVersion);
        routes.put("app/search/hotSearchBookList", this::hotSearch);
        routes.put("app/search/searchList", this::searchList);
        routes.put("app/search/delSearch", this::delSearch);
        routes.put("app/search/searchBookList", this::searchBooks);
        routes.put("app/memberLogin/saveTempMember", this::saveTempMember);
        routes.put("app/memberLogin/sendVCode", this::sendCode);
        routes.put("app/memberLogin/login", this::login);
        routes.put("app/memberLogin/weChatLogin", this::weChatLogin);
        routes.put("app/personal/bindingTelephone", r -> bind(r, true, false));
        routes.put("app/personal/bindingRegisteredTelephone", r -> bind(r, true, true));
        routes.put("app/personal/bindingWechat", r -> bind(r, false, false));
        routes.put("app/personal/bindingRegisteredWechat", r -> bind(r, false, true));
        routes.put("app/personal/member", this::member);
        routes.put("app/personal/upMemberInfo", this::upMemberInfo);
        routes.put("app/personal/portraitUpload", this::portraitUpload);
        routes.put("app/personal/upPreference", this::upPreference);
        routes.put("app/personal/addCollection", this::addCollection);
        routes.put("app/personal/delCollection", this::delCollection);
        routes.put("app/personal/collectionBookList", this::collectionList);
        routes.put("app/personal/readingBookList", this::readingList);
        routes.put("app/personal/delReadHistory", this::delReadHistory);
        routes.put("app/personal/findAppHelpList", this::help);
        routes.put("app/personal/feedback", this::feedback);
        routes.put("app/personal/feedbackList", this::feedbackList);
        routes.put("app/personal/memberEvaluateList", this::memberEvaluateList);
        routes.put("app/personal/gainFabulousLogList", this::fabulousLog);
        routes.put("app/memberIntegral/getPersonalIntegral",
                r -> s.known(r.get("userId")) == null ? fail("缺少用户") : ok(json("integral", "0", "list", new ArrayList<>())));
        routes.put("app/vip/findMemberPackageList", r -> ok(new ArrayList<>()));
        routes.put("app/bookCity/continueRead", this::continueRead);
        routes.put("app/bookCity/popularBookList", this::popular);
        routes.put("app/bookCity/highScoreBook", this::highScore);
        routes.put("app/bookCity/youLikeBookList", this::youLike);
        routes.put("app/bookCity/hotBookList", this::hotBooks);
        routes.put("app/grade/gradeList", this::grades);
        routes.put("app/grade/bookList", this::gradeBooks);
        routes.put("app/evaluate/insertEvaluate", this::insertEvaluate);
        routes.put("app/evaluate/bookEvaluateCount", this::evaluateCount);
        routes.put("app/evaluate/bookEvaluateList", this::evaluateList);
        routes.put("app/evaluate/upFabulous", this::upFabulous);
        routes.put("app/bookShelf/bookDetail", this::bookDetail);
        routes.put("app/bookShelf/chapterList", this::chapterList);
        routes.put("app/bookShelf/chapterContent", this::chapterContent);
        routes.put("app/bookShelf/upReadingProgress", this::upReadingProgress);
        routes.put("app/bookShelf/addBookshelf", this::addBookshelf);
        routes.put("app/bookShelf/delBookshelf", this::delBookshelf);
        routes.put("app/bookShelf/findBookshelfList", this::shelfList);
        routes.put("app/bookShelf/downloadChapterList", this::downloadChapters);
        routes.put("share/book", this::sharePage);
    }

    Object dispatch(Req r) throws IOException {
        synchronized (s) {
            Endpoint e = routes.get(r.path);
            if (e != null) return e.call(r);
            if (r.path.startsWith("app/memberLogin/validatePhone/")) return validatePhone(rest(r.path));
            if (r.path.startsWith("app/memberInfo/findMemberInfo/")) return notices(r, rest(r.path));
            if (r.path.startsWith("file/")) return file(r.path.substring(5));
            if (r.path.startsWith("upload/")) return upload(r.path.substring(7));
            return new Raw(404, "application/json; charset=utf-8",
                    Backend.GSON.toJson(reply(404, "no such endpoint: /" + r.path, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- replies ----------------------------------------------------------------------------

    static Map<String, Object> reply(int status, String message, Object data) {
        return json("status", status, "code", status, "message", message, "timestamp", System.currentTimeMillis(), "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply(0, "success", data);
    }

    private static Map<String, Object> fail(String message) {
        return reply(1, message, null);
    }

    /** An ordered JSON object from key, value, key, value, ... */
    private static Map<String, Object> json(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String rest(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String text(Req r, String key) {
        String v = r.get(key);
        return v == null ? "" : v.trim();
    }

    // ---- JSON of the beans ------------------------------------------------------------------

    private String cover(Book b, Req r) {
        return r.base + "file/cover/" + b.id + ".png";
    }

    private String gradeName(Book b) {
        Grade g = s.grade(b.gradeId);
        return g == null ? "" : g.name;
    }

    private String portrait(Member m, Req r) {
        if (m == null || m.portrait == null || m.portrait.isEmpty()) return r.base + "file/portrait.png";
        return m.portrait.startsWith("http") ? m.portrait : r.base + m.portrait;
    }

    /** bean.BookItem (HotBookBean, LikeBean, SearchBookBean, GradeBookListBean, HeightScoreBean). */
    private Map<String, Object> item(Book b, Req r) {
        return json("id", b.id, "name", b.name, "intro", b.intro, "author", b.author, "cover", cover(b, r),
                "baseGradeId", b.gradeId, "baseGradeName", gradeName(b), "bookScore", s.score(b),
                "totalWordsNumber", String.valueOf(b.words), "isEnd", b.isEnd);
    }

    private List<Map<String, Object>> items(List<Book> books, Req r) {
        return books.stream().map(b -> item(b, r)).collect(Collectors.toList());
    }

    /** bean.User. */
    private Map<String, Object> user(Member u, Req r) {
        return json("id", u.id, "isNewRecord", false, "createDate", Store.date(u.created), "creator", "",
                "portrait", portrait(u, r), "username", u.username(), "nickname", u.nickname,
                "telephone", u.telephone, "gender", u.gender, "memberLabelId", 0, "memberLevelId", 0,
                "isVip", 0, "isValid", 1, "locked", 0, "loginFlag", u.loginFlag, "flag1", u.openId,
                "Preference", u.preference, "integral", "0");
    }

    /** CollectionBean.DataBean (favourites and reading history). */
    private Map<String, Object> shelfItem(Book b, String chapterName, Req r) {
        return json("bookId", b.id, "name", b.name, "cover", cover(b, r), "chapterName", chapterName,
                "baseGradeName", gradeName(b), "chapterCount", b.chapters.size(), "isEnd", b.isEnd, "onlineType", b.delisted ? 0 : 1);
    }

    /**
     * BookEvaluateBean.DataBean; score in stars (0-5) as the rating bars show it, isFabulous for
     * the asking member.
     */
    private Map<String, Object> evaluation(Review v, Member viewer, Req r) {
        Member author = s.members.get(v.userId);
        Book b = s.books.get(v.bookId);
        return json("id", v.id, "bookId", v.bookId, "bookName", b.name, "nickname", author == null ? "" : author.nickname,
                "portrait", portrait(author, r), "createDate", Store.date(v.time), "content", v.content,
                "score", v.score / 2.0, "fabulousNumber", v.likes.size(),
                "isFabulous", viewer != null && v.likes.containsKey(viewer.id) ? 1 : 0);
    }

    /**
     * roomentity.BookContent.Data; id and chapterId are the chapter id, dbBookId the book id (the
     * reader finds downloaded chapters by id and dbBookId).
     */
    private Map<String, Object> content(Chapter c, Book b) {
        return json("id", c.id, "isNewRecord", false, "lastUpdate", Store.date(c.postDate), "chapterId", c.id,
                "bookId", b.id, "name", c.name, "sort", c.sort, "postDate", c.postDate, "wordsNumber", c.words(),
                "isValid", 1, "source", "", "dbBookId", b.id, "route", "", "gainState", 1, "content", c.content());
    }

    private String chapterName(Member m, Book b) {
        Progress p = m.progress.get(b.id);
        Chapter c = p == null ? null : s.chapters.get(p.chapterId);
        return (c != null ? c : b.chapters.get(0)).name;
    }

    // ---- app / search -----------------------------------------------------------------------

    /** POST (code = package name) and the update checker's GET (no code). */
    private Object latestVersion(Req r) {
        Store.AppVersion v = s.seed.app;
        String code = r.get("code");
        if (code != null && !code.equals(v.code)) return fail("未知的应用：" + code);
        return ok(json("newVersion", v.newVersion, "versionName", v.versionName, "updateDescription", v.updateDescription,
                "apkUrl", r.base + "file/" + v.apk, "forceUpdate", v.forceUpdate));
    }

    /** The books most searched for (searches and search-result taps here), then the seeded list. */
    private Object hotSearch(Req r) {
        List<String> seeded = s.seed.hotSearch;
        List<Book> list = s.sorted(b -> b.searchHits > 0 || seeded.contains(b.id),
                Comparator.comparingInt((Book b) -> b.searchHits).reversed()
                        .thenComparingInt(b -> seeded.contains(b.id) ? seeded.indexOf(b.id) : Integer.MAX_VALUE));
        return ok(list.stream().limit(10).map(b -> json("id", b.id, "name", b.name)).collect(Collectors.toList()));
    }

    private Object searchList(Req r) {
        Member m = s.member(r.get("userId"));
        List<Object> out = new ArrayList<>();
        if (m != null) m.searches.forEach(k -> out.add(json("content", k)));
        return ok(out);
    }

    private Object delSearch(Req r) {
        Member m = s.member(r.get("userId"));
        if (m == null) return fail("缺少用户");
        m.searches.clear();
        return reply(0, "已清空搜索记录", null);
    }

    /**
     * Name or author contains the keyword; page 0 records the keyword in the member's history.
     * data null when nothing matches (the app then says so), [] past the last page.
     */
    private Object searchBooks(Req r) {
        String kw = text(r, "keyword").toLowerCase();
        if (kw.isEmpty()) return reply(0, "请输入关键字", null);
        List<Book> hits = s.sorted(b -> b.name.toLowerCase().contains(kw) || b.author.toLowerCase().contains(kw), s.byHeat());
        if (r.num("pageNo", 0) == 0) {
            Member m = s.member(r.get("userId"));
            if (m != null) s.recordSearch(m, text(r, "keyword"));
            hits.forEach(b -> b.searchHits++);
        }
        if (hits.isEmpty()) return reply(0, "没有找到相关书籍", null);
        return ok(items(Store.page(hits, r.num("pageNo", 0), r.num("pageSize", 10)), r));
    }

    // ---- members ----------------------------------------------------------------------------

    /** The guest account of the device: the same one for the same equipmentNo. */
    private Object saveTempMember(Req r) {
        String no = text(r, "equipmentNo");
        if (no.isEmpty()) return fail("缺少设备号");
        Member g = s.find(m -> m.guest && no.equals(m.equipmentNo));
        if (g == null) {
            g = s.newMember(null, true);
            g.equipmentNo = no;
        }
        return ok(user(g, r));
    }

    private Object sendCode(Req r) {
        String phone = text(r, "telephone");
        if (!phone.matches("1[3-9]\\d{9}")) return reply(1, "请输入正确的手机号", "请输入正确的手机号");
        s.newCode(phone);
        return reply(0, "验证码已发送", "验证码已发送至尾号" + phone.substring(7) + "的手机");
    }

    private Object validatePhone(String phone) {
        return ok(s.byPhone(phone.trim()) != null ? REGISTERED : "手机号未注册");
    }

    /**
     * LoginBean: data and user set on success only (a stored reply counts as a login when data is
     * not null).
     */
    private Object loginReply(int status, String message, Member m, Req r) {
        Map<String, Object> out = reply(status, message, m == null ? null : json("userId", m.id));
        out.put("user", m == null ? null : user(m, r));
        return out;
    }

    private Object login(Req r) {
        String phone = text(r, "telephone");
        if (!s.useCode(phone, r.get("code"))) return loginReply(1, "验证码错误或已过期", null, r);
        Member m = s.byPhone(phone);
        if (m == null) {
            m = s.newMember(null, false);
            m.telephone = phone;
        }
        m.loginFlag = 1;
        m.equipmentNo = r.get("equipmentNo");
        return loginReply(0, "登录成功", m, r);
    }

    private Object weChatLogin(Req r) {
        String openId = text(r, "openid");
        if (openId.isEmpty()) return loginReply(1, "微信授权信息不完整", null, r);
        Member m = s.byOpenId(openId);
        if (m == null) {
            m = s.newMember(null, false);
            m.openId = openId;
            if (!text(r, "nickname").isEmpty()) m.nickname = text(r, "nickname");
            if (!text(r, "headimgurl").isEmpty()) m.portrait = text(r, "headimgurl");
            m.gender = gender(r.get("gender"), 0);
        }
        m.loginFlag = 2;
        m.equipmentNo = r.get("equipmentNo");
        return loginReply(0, "登录成功", m, r);
    }

    private static int gender(String g, int def) {
        if (g == null) return def;
        g = g.trim();
        return "1".equals(g) || "女".equals(g) ? 1 : "0".equals(g) || "男".equals(g) ? 0 : def;
    }

    /**
     * What the other account would lose when it is taken over (there is no VIP or points system
     * here, so none).
     */
    private static Map<String, Object> rights(Member other) {
        return json("userId", other.id, "vipExpireDate", "", "integral", "0", "isVip", 0);
    }

    /**
     * bindingTelephone / bindingWechat (registered false) and their bindingRegistered* follow-ups,
     * which take over the other account once the first call proved the phone (by its SMS code) or
     * the WeChat openId for this member.
     */
    private Object bind(Req r, boolean phone, boolean registered) {
        Member m = s.known(r.get("userId"));
        String key = text(r, phone ? "telephone" : "openId"), what = phone ? "手机号" : "微信";
        Map<String, String> pending = phone ? s.pendingPhone : s.pendingWechat;
        if (m == null || key.isEmpty()) return reply(1, "用户或" + what + "不存在", "用户或" + what + "不存在");
        if (registered) {
            if (!m.id.equals(pending.get(key))) return reply(1, "请先验证该" + what, "请先验证该" + what);
            pending.remove(key);
        } else if (phone && !s.useCode(key, r.get("code"))) {
            return reply(1, "验证码错误或已过期", "验证码错误或已过期");
        }
        Member owner = phone ? s.byPhone(key) : s.byOpenId(key);
        if (owner != null && owner != m) {
            if (!registered) {
                pending.put(key, m.id);
                return reply(1, "该" + (phone ? "手机号" : "微信号") + "已注册为独立用户", rights(owner));
            }
            s.merge(owner, m);
        }
        if (phone) m.telephone = key;
        else m.openId = key;
        m.guest = false;
        return reply(0, what + "绑定成功", what + "绑定成功");
    }

    private Object member(Req r) {
        Member m = s.known(r.get("userId"));
        if (m == null) m = s.byPhone(text(r, "telephone"));
        if (m == null) return fail("用户不存在");
        return ok(json("nickname", m.nickname, "signature", m.signature, "gender", m.gender, "birthday", m.birthday,
                "email", m.email, "portrait", portrait(m, r)));
    }

    /** Changes the fields that were sent; birthday as epoch milliseconds or yyyy-MM-dd. */
    private Object upMemberInfo(Req r) {
        Member m = s.known(r.get("userId"));
        if (m == null) return fail("用户不存在");
        String birthday = text(r, "birthday");
        if (!birthday.isEmpty() && !birthday.matches("\\d+")) {
            try {
                birthday = String.valueOf(LocalDate.parse(birthday).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            } catch (RuntimeException e) {
                return fail("生日格式不正确");
            }
        }
        if (!text(r, "nickname").isEmpty()) m.nickname = text(r, "nickname");
        m.gender = gender(r.get("gender"), m.gender);
        if (!birthday.isEmpty()) m.birthday = birthday;
        if (r.get("email") != null) m.email = text(r, "email");
        if (r.get("signature") != null) m.signature = text(r, "signature");
        return reply(0, "保存成功", null);
    }

    private Object portraitUpload(Req r) {
        Member m = s.known(r.get("userId"));
        if (m == null) return fail("用户不存在");
        if (r.files.isEmpty()) return fail("请选择图片");
        m.portrait = s.upload(r.files.get(0), "portrait");
        return reply(0, "上传成功", portrait(m, r));
    }

    /** sex "0" = 男生, "1" = 女生 (EyeActivity); used by 猜你喜欢 on the 推荐 page. */
    private Object upPreference(Req r) {
        Member m = s.member(r.get("userId"));
        String sex = text(r, "sex");
        if (m == null) return fail("缺少用户");
        if (!sex.equals("0") && !sex.equals("1")) return fail("偏好参数不正确");
        m.preference = Integer.parseInt(sex);
        return reply(0, "设置成功", null);
    }

    // ---- favourites, history, shelf ---------------------------------------------------------

    private Object addCollection(Req r) {
        Member m = s.member(r.get("userId"));
        Book b = s.books.get(text(r, "bookId"));
        if (m == null || b == null) return fail("用户或书籍不存在");
        Store.touch(m.collection, b.id);
        return reply(0, "收藏成功", null);
    }

    /** bookId may hold several ids joined with ",". */
    private Object delCollection(Req r) {
        Member m = s.member(r.get("userId"));
        if (m == null) return reply(1, "用户不存在", "用户不存在");
        int n = Store.removeAll(m.collection, r.get("bookId"));
        return reply(0, "取消收藏成功", "已取消收藏" + n + "本");
    }

    private Object collectionList(Req r) {
        Member m = s.member(r.get("userId"));
        List<Object> out = new ArrayList<>();
        if (m != null) {
            for (String id : Store.page(Store.newestFirst(m.collection), r.num("pageNo", 0), r.num("pageSize", 10))) {
                Book b = s.books.get(id);
                out.add(shelfItem(b, b.chapters.get(b.chapters.size() - 1).name, r));
            }
        }
        return ok(out);
    }

    private Object readingList(Req r) {
        Member m = s.member(r.get("userId"));
        List<Object> out = new ArrayList<>();
        if (m != null) {
            for (String id : Store.page(Store.newestFirst(m.history), r.num("pageNo", 0), r.num("pageSize", 10))) {
                Book b = s.books.get(id);
                out.add(shelfItem(b, chapterName(m, b), r));
            }
        }
        return ok(out);
    }

    /** bookId may hold several ids joined with ",". */
    private Object delReadHistory(Req r) {
        Member m = s.member(r.get("userId"));
        if (m == null) return fail("缺少用户");
        return reply(0, "已删除" + Store.removeAll(m.history, r.get("bookId")) + "条阅读记录", null);
    }

    private Object continueRead(Req r) {
        Member m = s.member(r.get("userId"));
        if (m == null || m.history.isEmpty()) return ok(null);
        Book b = s.books.get(Store.newestFirst(m.history).get(0));
        return ok(json("bookId", b.id, "bookName", b.name, "chapterName", chapterName(m, b), "cover", cover(b, r)));
    }

    private Object upReadingProgress(Req r) {
        Member m = s.member(r.get("userId"));
        Book b = s.books.get(text(r, "bookId"));
        Chapter c = s.chapters.get(text(r, "chapterId"));
        if (m == null || b == null) return fail("用户或书籍不存在");
        if (c == null || !c.bookId.equals(b.id)) return fail("章节不存在");
        Progress p = new Progress();
        p.chapterId = c.id;
        p.sort = c.sort;
        p.percent = text(r, "readingProgress");
        m.progress.put(b.id, p);
        Store.touch(m.history, b.id);
        if (m.shelf.containsKey(b.id)) Store.touch(m.shelf, b.id);
        return reply(0, "success", null);
    }

    private Object addBookshelf(Req r) {
        Member m = s.member(r.get("userId"));
        Book b = s.books.get(text(r, "bookId"));
        if (m == null || b == null) return fail("用户或书籍不存在");
        Store.touch(m.shelf, b.id);
        return reply(0, "加入书架成功", null);
    }

    /** ids: book ids joined with ",". */
    private Object delBookshelf(Req r) {
        Member m = s.member(r.get("userId"));
        if (m == null) return fail("缺少用户");
        return reply(0, "已移出书架" + Store.removeAll(m.shelf, r.get("ids")) + "本", null);
    }

    /**
     * The whole shelf, last added or read first; chapterNumber = 1-based chapter of the reading
     * position (0 = not started).
     */
    private Object shelfList(Req r) {
        Member m = s.member(r.get("userId"));
        List<Object> out = new ArrayList<>();
        if (m != null) {
            for (String id : Store.newestFirst(m.shelf)) {
                Book b = s.books.get(id);
                Progress p = m.progress.get(id);
                out.add(json("bookId", b.id, "name", b.name, "cover", cover(b, r), "chapterNumber", p == null ? 0 : p.sort,
                        "chapterTotalNumber", b.chapters.size(), "updateStatus", b.isEnd));
            }
        }
        return ok(out);
    }

    // ---- book city, grades ------------------------------------------------------------------

    /** 人气榜: the channel's books ("1" 男生, "2" 女生, else all) by heat; score = heat. */
    private Object popular(Req r) {
        String sex = text(r, "sex");
        List<Book> list = s.sorted(b -> sex.isEmpty() || sex.equals(s.channel(b)), s.byHeat());
        return ok(list.stream().limit(6).map(b -> json("id", b.id, "name", b.name, "cover", cover(b, r), "score", s.heat(b)))
                .collect(Collectors.toList()));
    }

    private Object highScore(Req r) {
        return ok(items(Store.cycle(s.sorted(b -> true, s.byScore()), r.num("pageNo", 0), r.num("pageSize", 4)), r));
    }

    /**
     * 猜你喜欢: the channel's books (推荐 page: the member's preference, if set) that are not on the
     * member's shelf, best first, paged endlessly so that 换一换 brings others.
     */
    private Object youLike(Req r) {
        String sex = text(r, "sex");
        Member m = s.known(r.get("userId"));
        if (!sex.equals("1") && !sex.equals("2")) sex = m != null && m.preference >= 0 ? String.valueOf(m.preference + 1) : "";
        String channel = sex;
        List<Book> pool = s.sorted(b -> channel.isEmpty() || channel.equals(s.channel(b)), s.byScore());
        if (m != null) {
            List<Book> unread = pool.stream().filter(b -> !m.shelf.containsKey(b.id)).collect(Collectors.toList());
            if (!unread.isEmpty()) pool = unread;
        }
        return ok(items(Store.cycle(pool, r.num("pageNo", 0), r.num("pageSize", 20)), r));
    }

    /**
     * By author or by category / channel (baseGradeId), hottest first; with neither, all books
     * paged endlessly (牛哇精选 / 换一批).
     */
    private Object hotBooks(Req r) {
        String author = text(r, "author"), grade = text(r, "baseGradeId");
        int pageNo = r.num("pageNo", 0), pageSize = r.num("pageSize", 5);
        if (author.isEmpty() && grade.isEmpty()) return ok(items(Store.cycle(s.sorted(b -> true, s.byHeat()), pageNo, pageSize), r));
        List<Book> list = s.sorted(b -> (author.isEmpty() || author.equals(b.author)) && (grade.isEmpty() || inGrade(b, grade)), s.byHeat());
        return ok(items(Store.page(list, pageNo, pageSize), r));
    }

    private boolean inGrade(Book b, String gradeId) {
        return gradeId == null || gradeId.isEmpty() || gradeId.equals(b.gradeId) || gradeId.equals(s.channel(b));
    }

    /**
     * grade 1: the channels; 2: the categories of channel gradeId; 3: the tags of the books of
     * category gradeId.
     */
    private Object grades(Req r) {
        int level = r.num("grade", 1);
        String id = text(r, "gradeId");
        List<Object> out = new ArrayList<>();
        if (level == 3) {
            List<String> tags = s.seed.tags;
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (s.books.values().stream().anyMatch(b -> inGrade(b, id) && b.tags.contains(tag))) {
                    out.add(json("id", String.valueOf(i + 1), "name", tag, "icon", null));
                }
            }
            return ok(out);
        }
        String parent = level == 1 ? "0" : id;
        for (Grade g : s.seed.grades) {
            if (g.parentId.equals(parent)) out.add(json("id", g.id, "name", g.name, "icon", r.base + "file/icon/" + g.id + ".png"));
        }
        return ok(out);
    }

    /**
     * numberScreen 1 &lt; 100万字, 2 100万-300万, 3 &gt; 300万; isEnd 0 连载, 1 完结, 2 今日更新;
     * arrangement 1 热门 (default), 2 最新, 3 评分; tag = a tag name.
     */
    private Object gradeBooks(Req r) {
        String words = text(r, "numberScreen"), state = text(r, "isEnd"), tag = text(r, "tag"), gradeId = text(r, "gradeId");
        LocalDate today = LocalDate.now();
        Predicate<Book> f = b -> inGrade(b, gradeId)
                && (!words.equals("1") || b.words < 1000000)
                && (!words.equals("2") || (b.words >= 1000000 && b.words <= 3000000))
                && (!words.equals("3") || b.words > 3000000)
                && (!state.equals("0") || b.isEnd == 0)
                && (!state.equals("1") || b.isEnd == 1)
                && (!state.equals("2") || b.lastUpdate.toLocalDate().equals(today))
                && (tag.isEmpty() || b.tags.contains(tag));
        String arrangement = text(r, "arrangement");
        Comparator<Book> order = arrangement.equals("2") ? Store.byUpdate() : arrangement.equals("3") ? s.byScore() : s.byHeat();
        return ok(items(Store.page(s.sorted(f, order), r.num("pageNo", 0), r.num("pageSize", 10)), r));
    }

    // ---- book detail, chapters --------------------------------------------------------------

    /**
     * DetailsBean: ISBookshelf / ISCollection for userId (tempUserId when no userId); a call with
     * isSearch counts for the hot search list.
     */
    private Object bookDetail(Req r) {
        Book b = s.books.get(text(r, "bookId"));
        if (b == null) return fail("书籍不存在");
        if (!text(r, "isSearch").isEmpty()) b.searchHits++;
        Member m = s.member(r.get("userId"));
        if (m == null) m = s.member(r.get("tempUserId"));
        String score = String.valueOf(s.score(b));
        return ok(json("id", b.id, "name", b.name, "cover", cover(b, r), "intro", b.intro, "author", b.author,
                "isEnd", b.isEnd, "totalWordsNumber", b.words, "chapterPrice", b.price, "baseGradeName", gradeName(b),
                "baseGradeId", b.gradeId, "popularityRanking", String.valueOf(s.ranking(b)), "bookScore", score,
                "scorePeopleCount", String.valueOf(s.raters(b)), "score", score, "readingVolume", String.valueOf(s.heat(b)),
                "lastUpdate", b.lastUpdate.format(MINUTES), "chapterCount", b.chapters.size(),
                "ISCollection", m != null && m.collection.containsKey(b.id) ? 1 : 0,
                "ISBookshelf", m != null && m.shelf.containsKey(b.id) ? 1 : 0));
    }

    /** sel "desc" = last chapter first. Every chapter is free ("免费", gainState 1). */
    private Object chapterList(Req r) {
        Book b = s.books.get(text(r, "bookId"));
        if (b == null) return reply(1, "书籍不存在", new ArrayList<>());
        List<Object> out = new ArrayList<>();
        for (Chapter c : b.chapters) out.add(json("id", c.id, "name", c.name, "state", "免费", "gainState", 1));
        if ("desc".equals(text(r, "sel"))) Collections.reverse(out);
        return ok(out);
    }

    /** One chapter's text; each read adds to the book's heat. */
    private Object chapterContent(Req r) {
        Book b = s.books.get(text(r, "bookId"));
        Chapter c = s.chapters.get(text(r, "chapterId"));
        if (b == null || c == null || !c.bookId.equals(b.id)) return fail("章节不存在");
        b.reads++;
        return ok(content(c, b));
    }

    /** Chapters with their text for offline reading, pageNo from 0; [] past the last page. */
    private Object downloadChapters(Req r) {
        Book b = s.books.get(text(r, "bookId"));
        if (b == null) return reply(1, "书籍不存在", new ArrayList<>());
        return ok(Store.page(b.chapters, r.num("pageNo", 0), r.num("pageSize", 20)).stream().map(c -> content(c, b))
                .collect(Collectors.toList()));
    }

    // ---- reviews, likes, notices ------------------------------------------------------------

    /** score: 0-10 as text (stars x 2). */
    private Object insertEvaluate(Req r) {
        Member m = s.member(r.get("userId"));
        Book b = s.books.get(text(r, "bookId"));
        if (m == null || b == null) return reply(1, "用户或书籍不存在", "用户或书籍不存在");
        if (text(r, "content").isEmpty()) return reply(1, "评论内容不能为空", "评论内容不能为空");
        int score = r.num("score", -1);
        if (score < 0 || score > 10) return reply(1, "评分不正确", "评分不正确");
        s.addReview(m, b, score, text(r, "content"));
        return reply(0, "评论成功", "评论成功");
    }

    private Object evaluateCount(Req r) {
        Book b = s.books.get(text(r, "bookId"));
        if (b == null) return fail("书籍不存在");
        return ok(s.reviewsOf(v -> v.bookId.equals(b.id)).size());
    }

    private Object evaluateList(Req r) {
        String bookId = text(r, "bookId");
        Member viewer = s.known(r.get("userId"));
        return ok(Store.page(s.reviewsOf(v -> v.bookId.equals(bookId)), r.num("pageNo", 0), r.num("pageSize", 10))
                .stream().map(v -> evaluation(v, viewer, r)).collect(Collectors.toList()));
    }

    private Object memberEvaluateList(Req r) {
        Member m = s.known(r.get("userId"));
        if (m == null) return ok(new ArrayList<>());
        return ok(Store.page(s.reviewsOf(v -> v.userId.equals(m.id)), r.num("pageNo", 0), r.num("pageSize", 20))
                .stream().map(v -> evaluation(v, m, r)).collect(Collectors.toList()));
    }

    /** type "1" like, "2" unlike. */
    private Object upFabulous(Req r) {
        Member m = s.member(r.get("userId"));
        Review v = s.review(text(r, "evaluateId"));
        if (m == null || v == null) return reply(1, "书评不存在", "书评不存在");
        boolean like = !"2".equals(text(r, "type"));
        s.like(m, v, like);
        return reply(0, like ? "点赞成功" : "已取消点赞", like ? "点赞成功" : "已取消点赞");
    }

    /** The likes other members gave the member's reviews, newest first. */
    private Object fabulousLog(Req r) {
        Member m = s.known(r.get("userId"));
        List<Map.Entry<Long, Object>> likes = new ArrayList<>();
        if (m != null) {
            for (Review v : s.reviewsOf(v -> v.userId.equals(m.id))) {
                for (Map.Entry<String, Long> like : v.likes.entrySet()) {
                    if (like.getKey().equals(m.id)) continue;
                    Member fan = s.members.get(like.getKey());
                    likes.add(new AbstractMap.SimpleEntry<>(like.getValue(), json("content", v.content,
                            "createDate", Store.date(like.getValue()), "nickname", fan == null ? "" : fan.nickname,
                            "portrait", portrait(fan, r))));
                }
            }
        }
        likes.sort(Comparator.comparing((Map.Entry<Long, Object> e) -> e.getKey()).reversed());
        return ok(Store.page(likes, r.num("pageNo", 0), r.num("pageSize", 10)).stream().map(Map.Entry::getValue)
                .collect(Collectors.toList()));
    }

    /** MemberNotice: the system notices and the member's own, newest first. */
    private Object notices(Req r, String userId) {
        Member m = s.member(userId);
        List<Object> out = new ArrayList<>();
        for (Notice n : s.notices(m)) {
            Book b = s.books.get(n.bookId);
            out.add(json("id", n.id, "isNewRecord", false, "bookCover", b == null ? "" : cover(b, r),
                    "createDate", Store.date(n.time), "title", n.title, "content", n.content, "subTitle", n.subTitle,
                    "subContent", n.subContent, "infoType", n.infoType, "bookId", b == null ? null : Integer.valueOf(b.id),
                    "userId", m == null ? null : m.id, "logId", n.logId));
        }
        return ok(out);
    }

    // ---- help, feedback ---------------------------------------------------------------------

    /**
     * One of: isCommonProblem (the FAQ), parentId ("0" the question categories, "11" the report
     * reasons, or a category's questions), id = a level of the help tree (1 = the questions /
     * scenarios under all categories).
     */
    private Object help(Req r) {
        Predicate<Help> f;
        if (r.get("isCommonProblem") != null) {
            int common = r.num("isCommonProblem", 1);
            f = h -> h.common == common;
        } else if (r.get("parentId") != null) {
            String parent = text(r, "parentId");
            f = h -> h.parentId.equals(parent);
        } else if (r.get("id") != null) {
            int level = r.num("id", 1);
            f = h -> s.level(h) == level;
        } else {
            f = h -> true;
        }
        return ok(s.seed.help.stream().filter(f)
                .map(h -> json("id", h.id, "parentId", h.parentId, "title", h.title, "content", h.content))
                .collect(Collectors.toList()));
    }

    /** Multipart: userId, content, phone, appHelpId (scenario or report reason ids), pictures. */
    private Object feedback(Req r) {
        Member m = s.member(r.get("userId"));
        if (m == null) return fail("缺少用户");
        if (text(r, "content").isEmpty()) return fail("反馈内容不能为空");
        Feedback f = new Feedback();
        f.content = text(r, "content");
        f.phone = text(r, "phone");
        f.appHelpId = text(r, "appHelpId");
        for (Backend.Part p : r.files) f.pictures.add(s.upload(p, "feedback"));
        m.feedback.add(f);
        return reply(0, "反馈成功", null);
    }

    private Object feedbackList(Req r) {
        Member m = s.member(r.get("userId"));
        List<Object> out = new ArrayList<>();
        if (m != null) {
            for (Feedback f : m.feedback) {
                out.add(json("content", f.content, "reply", f.reply, "replyStatus", f.replyStatus,
                        "createDate", Store.date(f.time), "portrait", portrait(m, r), "appHelpId", f.appHelpId,
                        "pictures", f.pictures.stream().map(p -> r.base + p).collect(Collectors.toList())));
            }
        }
        return ok(out);
    }

    // ---- pages and files --------------------------------------------------------------------

    private Object sharePage(Req r) {
        Book b = s.books.get(text(r, "id"));
        String html;
        if (b == null) {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>书籍不存在</title></head><body><p>书籍不存在</p></body></html>";
        } else {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + Store.escape(b.name) + "</title></head>"
                    + "<body><img src=\"" + cover(b, r) + "\" width=\"120\" alt=\"\"><h1>" + Store.escape(b.name) + "</h1>"
                    + "<p>" + Store.escape(b.author) + " 著 · " + gradeName(b) + " · " + (b.isEnd == 1 ? "完结" : "连载") + "</p>"
                    + "<p>" + Store.escape(b.intro) + "</p></body></html>";
        }
        return new Raw(b == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A file of the data folder (covers, icons, the portrait placeholder, the apk). */
    private Object file(String rel) throws IOException {
        File root = data.getCanonicalFile();
        File f = new File(root, rel).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
            return new Raw(404, "text/plain", new byte[0]);
        }
        return new Raw(200, mime(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private Object upload(String key) {
        Backend.Part p = s.uploads.get(key);
        return p == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, p.type, p.body);
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
