package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The backend's data: the seed (books with chapters, grades, tags, help entries, system notices,
 * the latest app version) read from seed.json, and the in-memory state the requests change
 * (members, SMS codes, shelves, favourites, reading progress and history, search history, reviews
 * and likes, notices, feedback, uploads). Callers hold the Store's lock (Api.dispatch).
 */
final class Store {

    // ---- seed -------------------------------------------------------------------------------

    static final class Seed {
        AppVersion app;
        List<Grade> grades;
        List<String> tags;
        List<Book> books;
        List<String> hotSearch;
        List<Help> help;
        List<Notice> notices;
    }

    static final class AppVersion {
        String code, newVersion, versionName, updateDescription, apk;
        int forceUpdate;
    }

    /** parentId "0" = a channel (男生 / 女生); otherwise a category of that channel. */
    static final class Grade {
        String id, parentId, name;
    }

    /** delisted: taken off sale; it stays in members' favourites, history and shelves only. */
    static final class Book {
        String id, name, author, gradeId, intro, price, updateTime;
        List<String> tags;
        float score;
        int scorePeople, words, isEnd, heat, updateDaysAgo;
        boolean delisted;
        List<Chapter> chapters;
        transient LocalDateTime lastUpdate;
        transient int reads, searchHits;
    }

    static final class Chapter {
        String name;
        List<String> text;
        transient String id, bookId;
        transient int sort;
        transient long postDate;

        String content() {
            return String.join("\n", text);
        }

        int words() {
            return content().replaceAll("\\s", "").length();
        }
    }

    /**
     * Help centre entry: parentId "0" = question category; a category's children are its
     * questions / feedback scenarios; parentId "11" = report reasons. common 1 = listed as FAQ.
     */
    static final class Help {
        String id, parentId, title, content;
        int common;
    }

    /**
     * A notice: seeded system notices (userId null, shown to everybody) and the ones made for one
     * member (e.g. a like on their review). infoType 0 = promotion, other values point at bookId.
     */
    static final class Notice {
        long id;
        int infoType, daysAgo;
        String title, content, subTitle, subContent, bookId;
        transient String userId, logId;
        transient long time;
    }

    // ---- state ------------------------------------------------------------------------------

    static final class Member {
        String id, equipmentNo, nickname, portrait, birthday;
        String telephone = "", openId = "", signature = "", email = "";
        boolean guest;
        int gender, preference = -1, loginFlag;
        long created = System.currentTimeMillis();
        final LinkedHashMap<String, Long> shelf = new LinkedHashMap<>();
        final LinkedHashMap<String, Long> collection = new LinkedHashMap<>();
        final LinkedHashMap<String, Long> history = new LinkedHashMap<>();
        final Map<String, Progress> progress = new HashMap<>();
        final LinkedList<String> searches = new LinkedList<>();
        final List<Notice> notices = new ArrayList<>();
        final List<Feedback> feedback = new ArrayList<>();

        String username() {
            return !telephone.isEmpty() ? telephone : !openId.isEmpty() ? openId : "guest_" + id;
        }
    }

    static final class Progress {
        String chapterId, percent;
        int sort;
    }

    static final class Review {
        String id, userId, bookId, content;
        int score;
        long time;
        final LinkedHashMap<String, Long> likes = new LinkedHashMap<>();
    }

    static final class Feedback {
        String content, appHelpId, phone, reply = "";
        int replyStatus;
        List<String> pictures = new ArrayList<>();
        long time = System.currentTimeMillis();
    }

    private static final class Code {
        final String code;
        final long time = System.currentTimeMillis();

        Code(String code) {
            this.code = code;
        }
    }

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;

    final Seed seed;
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Chapter> chapters = new HashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Map<String, Backend.Part> uploads = new HashMap<>();
    /** phone / openId -> id of the member who proved it and may take over its account */
    final Map<String, String> pendingPhone = new HashMap<>(), pendingWechat = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Random random = new SecureRandom();
    private long nextId = 10001, nextReview = 1, nextNotice = 1000, nextUpload = 1;

    Store(File dataDir) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8);
        seed = Backend.GSON.fromJson(json, Seed.class);
        LocalDate today = LocalDate.now();
        for (Book b : seed.books) {
            b.lastUpdate = LocalDateTime.of(today.minusDays(b.updateDaysAgo), LocalTime.parse(b.updateTime));
            int n = b.chapters.size();
            for (int i = 0; i < n; i++) {
                Chapter c = b.chapters.get(i);
                c.id = String.valueOf(Long.parseLong(b.id) * 100 + i + 1);
                c.bookId = b.id;
                c.sort = i + 1;
                c.postDate = millis(b.lastUpdate.minusDays(n - 1 - i));
                chapters.put(c.id, c);
            }
            books.put(b.id, b);
        }
        for (Notice n : seed.notices) {
            n.logId = "sys-" + n.id;
            n.time = millis(LocalDateTime.of(today.minusDays(n.daysAgo), LocalTime.of(9, 0)));
        }
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- books ------------------------------------------------------------------------------

    Grade grade(String id) {
        for (Grade g : seed.grades) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    /** The book's channel: "1" 男生 or "2" 女生 (the parent of its category). */
    String channel(Book b) {
        Grade g = grade(b.gradeId);
        return g == null ? null : g.parentId;
    }

    List<Review> reviewsOf(Predicate<Review> p) {
        List<Review> out = reviews.stream().filter(p).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((Review r) -> r.time).reversed());
        return out;
    }

    /** The seed score weighted by its raters, together with the scores of the reviews written here. */
    double score(Book b) {
        double sum = b.score * b.scorePeople;
        int n = b.scorePeople;
        for (Review r : reviews) {
            if (r.bookId.equals(b.id)) {
                sum += r.score;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    int raters(Book b) {
        return b.scorePeople + (int) reviews.stream().filter(r -> r.bookId.equals(b.id)).count();
    }

    int heat(Book b) {
        return b.heat + b.reads;
    }

    /** 1-based place of the book among its category by heat. */
    int ranking(Book b) {
        int place = 1;
        for (Book o : books.values()) {
            if (o != b && o.gradeId.equals(b.gradeId) && heat(o) > heat(b)) place++;
        }
        return place;
    }

    /** The books on sale that pass the filter. */
    List<Book> sorted(Predicate<Book> filter, Comparator<Book> order) {
        List<Book> out = books.values().stream().filter(b -> !b.delisted).filter(filter).collect(Collectors.toList());
        out.sort(order);
        return out;
    }

    Comparator<Book> byHeat() {
        return Comparator.comparingInt((Book b) -> heat(b)).reversed();
    }

    Comparator<Book> byScore() {
        return Comparator.comparingDouble((Book b) -> score(b)).reversed().thenComparing(byHeat());
    }

    static Comparator<Book> byUpdate() {
        return Comparator.comparing((Book b) -> b.lastUpdate).reversed();
    }

    // ---- members ----------------------------------------------------------------------------

    /**
     * The member with this id. An id the server does not know (e.g. kept by the app across a
     * restart of the server) gets a fresh guest record, so its shelf and history work again.
     */
    Member member(String id) {
        if (id == null || id.trim().isEmpty()) return null;
        Member m = members.get(id);
        if (m == null) {
            m = newMember(id, true);
            try {
                nextId = Math.max(nextId, Long.parseLong(id) + 1);
            } catch (NumberFormatException ignored) {
                // not one of ours
            }
        }
        return m;
    }

    Member known(String id) {
        return id == null ? null : members.get(id);
    }

    Member newMember(String id, boolean guest) {
        Member m = new Member();
        m.id = id != null ? id : String.valueOf(nextId++);
        m.guest = guest;
        m.nickname = (guest ? "游客" : "书友") + m.id;
        members.put(m.id, m);
        return m;
    }

    Member find(Predicate<Member> p) {
        for (Member m : members.values()) {
            if (p.test(m)) return m;
        }
        return null;
    }

    Member byPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find(m -> !m.guest && phone.equals(m.telephone));
    }

    Member byOpenId(String openId) {
        return openId == null || openId.isEmpty() ? null : find(m -> !m.guest && openId.equals(m.openId));
    }

    /**
     * A new random 6-digit code for the phone, replacing any earlier one; printed on the console
     * (this is the SMS gateway).
     */
    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(code));
        System.out.println("SMS to " + phone + ": verification code " + code);
        return code;
    }

    /**
     * True when the code is the last one sent to the phone and not older than 10 minutes; a
     * matching code is used up.
     */
    boolean useCode(String phone, String code) {
        Code c = phone == null ? null : codes.get(phone);
        if (c == null || code == null || !c.code.equals(code.trim()) || System.currentTimeMillis() - c.time > CODE_TTL_MS) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /**
     * Moves the shelf, favourites, reading history, reviews, likes, notices and feedback of "from"
     * to "into" and removes "from" (binding a phone / WeChat that had its own account).
     */
    void merge(Member from, Member into) {
        from.shelf.forEach(into.shelf::putIfAbsent);
        from.collection.forEach(into.collection::putIfAbsent);
        from.history.forEach(into.history::putIfAbsent);
        from.progress.forEach(into.progress::putIfAbsent);
        into.notices.addAll(from.notices);
        into.feedback.addAll(from.feedback);
        for (Review r : reviews) {
            if (r.userId.equals(from.id)) r.userId = into.id;
            Long liked = r.likes.remove(from.id);
            if (liked != null) r.likes.putIfAbsent(into.id, liked);
        }
        members.remove(from.id);
    }

    static void touch(LinkedHashMap<String, Long> map, String key) {
        map.remove(key);
        map.put(key, System.currentTimeMillis());
    }

    /** Keys newest first. */
    static List<String> newestFirst(LinkedHashMap<String, Long> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.reverse(keys);
        return keys;
    }

    static int removeAll(Map<String, ?> map, String ids) {
        int n = 0;
        if (ids == null) return 0;
        for (String id : ids.split(",")) {
            if (map.remove(id.trim()) != null) n++;
        }
        return n;
    }

    void recordSearch(Member m, String keyword) {
        m.searches.remove(keyword);
        m.searches.addFirst(keyword);
        while (m.searches.size() > 10) m.searches.removeLast();
    }

    Review review(String id) {
        for (Review r : reviews) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    void addReview(Member m, Book b, int score, String content) {
        Review r = new Review();
        r.id = String.valueOf(nextReview++);
        r.userId = m.id;
        r.bookId = b.id;
        r.score = score;
        r.content = content;
        r.time = System.currentTimeMillis();
        reviews.add(r);
    }

    /** Likes or unlikes the review; a new like by somebody else leaves a notice for its author. */
    void like(Member m, Review r, boolean like) {
        if (!like) r.likes.remove(m.id);
        if (!like || r.likes.containsKey(m.id)) return;
        r.likes.put(m.id, System.currentTimeMillis());
        Member author = members.get(r.userId);
        Book b = books.get(r.bookId);
        if (author != null && author != m && b != null) {
            Notice n = new Notice();
            n.id = nextNotice++;
            n.logId = "like-" + n.id;
            n.userId = author.id;
            n.infoType = 2;
            n.bookId = b.id;
            n.title = "收到新的点赞";
            n.subTitle = "点赞";
            n.content = m.nickname + " 赞了你对《" + b.name + "》的书评";
            n.subContent = "<p>" + escape(m.nickname) + " 赞了你的书评：</p><p>" + escape(r.content) + "</p>";
            n.time = System.currentTimeMillis();
            author.notices.add(n);
        }
    }

    /** The member's notices and the system ones, newest first. */
    List<Notice> notices(Member m) {
        List<Notice> out = new ArrayList<>(seed.notices);
        if (m != null) out.addAll(m.notices);
        out.sort(Comparator.comparingLong((Notice n) -> n.time).reversed());
        return out;
    }

    String upload(Backend.Part p, String folder) {
        String ext = p.filename != null && p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String key = folder + "/" + (nextUpload++) + ext.replaceAll("[^.a-z0-9]", "");
        uploads.put(key, p);
        return "upload/" + key;
    }

    /**
     * Help level: 0 for a category (parentId "0"), its children 1, and so on; -1 when the chain
     * does not end at "0" (report reasons).
     */
    int level(Help h) {
        int level = 0;
        for (Help cur = h; !"0".equals(cur.parentId); level++) {
            Help parent = null;
            for (Help o : seed.help) {
                if (o.id.equals(cur.parentId)) parent = o;
            }
            if (parent == null || level > 10) return -1;
            cur = parent;
        }
        return level;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int from = Math.max(0, pageNo) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * Endless paging for 换一批 / 换一换: page n starts n pages further on and wraps around, so
     * every page is full (up to the list's size) and each one starts with other books.
     */
    static <T> List<T> cycle(List<T> all, int pageNo, int pageSize) {
        List<T> out = new ArrayList<>();
        if (all.isEmpty()) return out;
        int size = pageSize > 0 ? pageSize : 10;
        int from = (int) ((long) Math.max(0, pageNo) * size % all.size());
        for (int i = 0; i < Math.min(size, all.size()); i++) out.add(all.get((from + i) % all.size()));
        return out;
    }
}
