/*
 * Stand-in for the app's backend platform, which can't be had: the data behind the stub server
 * (Router answers the HTTP requests). It keeps users and their profiles, sign-in codes and tokens,
 * channels and sources, articles, comments, likes, conversations and messages, notifications,
 * form answers, connections, uploads and the remote config in memory, starting from seed.json
 * beside this file. What the app posts changes this data; every answer is computed from it.
 */
package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {

    /** Thrown for a request the data can't serve; Router answers with the status. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A stored file: seed media, uploads and uploaded videos. */
    static final class Media {
        final byte[] bytes;
        final String type;

        Media(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private static final DateTimeFormatter NOTIFICATION_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).withZone(ZoneOffset.UTC);
    private static final long CODE_LIFETIME = 10 * 60_000L;
    private static final long TEMPT_LIFETIME = 60 * 60_000L;

    final String base;
    private final Path dir;
    private final SecureRandom random = new SecureRandom();

    private final String magazine;
    private final String loginUser;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> guests = new LinkedHashMap<>();  // guests' preferences by device
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> socketTokens = new HashMap<>();
    private final Map<String, Set<String>> deviceTokens = new HashMap<>();
    private final Map<String, Set<String>> connections = new HashMap<>();

    private final Map<Long, Map<String, Object>> sources = new LinkedHashMap<>();
    private final List<Map<String, Object>> channels = new ArrayList<>();
    private final Map<String, Object> notificationCenterConf;
    private final Map<String, Object> reporterConf;
    private final TreeMap<Long, Map<String, Object>> articles = new TreeMap<>();
    private final TreeMap<Long, Map<String, Object>> comments = new TreeMap<>();
    private final Map<Long, Set<String>> likes = new HashMap<>();

    private final Map<String, Map<String, Object>> conversations = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();

    private final TreeMap<Long, Map<String, Object>> notifications = new TreeMap<>();
    private final Map<String, Long> acknowledged = new HashMap<>();

    private final List<Map<String, Object>> scheduleInserts;
    private final List<Object> scheduleAds;
    private final Map<Long, Map<String, List<Map<String, Object>>>> formAnswers = new HashMap<>();

    private final Map<String, Object> remoteConfig;
    private final Object taxonomy;
    private final List<Object> outbox;
    private final String widgets;
    private final Map<String, Object> pluginPages;
    private final Set<String> protectedMedia = new LinkedHashSet<>();
    private final Map<String, Media> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> videoUploads = new HashMap<>();
    private final Map<String, Object[]> tempts = new HashMap<>();
    private final List<Object> inbox = new ArrayList<>();

    private long lastArticleId;
    private long lastCommentId;
    private long lastMessageId;
    private long lastConversationId;
    private long lastNotificationId;
    private long lastUploadId;

    /**
     * Reads seed.json from dir; "${server}" in it stands for base (the address the server answers
     * on, ending with a slash).
     */
    @SuppressWarnings("unchecked")
    Store(Path dir, String base) throws IOException {
        this.dir = dir;
        this.base = base;
        String text = relativeDates(Files.readString(dir.resolve("seed.json")).replace("${server}", base));
        Map<String, Object> seed = (Map<String, Object>) parse(text);

        magazine = str(seed.get("magazine"));
        loginUser = str(map(seed.get("login")).get("user"));
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> user = copy(map(o));
            user.putIfAbsent("attributes", new LinkedHashMap<>());
            user.putIfAbsent("preferences", new LinkedHashMap<>());
            user.put("lastUpdated", date(user.get("lastUpdated"), System.currentTimeMillis()));
            users.put(str(user.get("uid")), user);
            connections.put(str(user.get("uid")), new LinkedHashSet<>((List<String>) (List<?>) list(user.remove("connections"))));
        }
        for (Object o : list(seed.get("sources"))) {
            Map<String, Object> source = copy(map(o));
            sources.put(lng(source.get("id")), source);
        }
        for (Object o : list(seed.get("channels"))) {
            channels.add(copy(map(o)));
        }
        notificationCenterConf = map(seed.get("notificationCenter"));
        reporterConf = map(seed.get("reporter"));
        for (Object o : list(seed.get("articles"))) {
            Map<String, Object> article = copy(map(o));
            long id = lng(article.get("id"));
            article.put("id", id);
            article.put("cdate", date(article.get("cdate"), System.currentTimeMillis()));
            article.put("mdate", date(article.get("mdate"), lng(article.get("cdate"))));
            articles.put(id, article);
            lastArticleId = Math.max(lastArticleId, id);
        }
        map(seed.get("likes")).forEach((article, uids) -> likes.put(Long.parseLong(article), new LinkedHashSet<>((List<String>) (List<?>) list(uids))));
        // Seed comments go in as posted comments, so they raise the notifications they would raise.
        for (Object o : list(seed.get("comments"))) {
            Map<String, Object> c = map(o);
            addComment(c.get("id") == null ? null : lng(c.get("id")), lng(c.get("article")), str(c.get("uid")), str(c.get("author")),
                    str(c.get("comment")), c.get("parent") == null ? null : lng(c.get("parent")), map(c.get("meta")),
                    date(c.get("cdate"), System.currentTimeMillis()));
        }
        // Seed notifications (ContentNotification: type, data, aggregation) for a user; data.cdate is the notification's date.
        for (Object o : list(seed.get("notifications"))) {
            Map<String, Object> n = map(o);
            long cdate = date(n.get("cdate"), System.currentTimeMillis());
            Map<String, Object> data = copy(map(n.get("data")));
            data.putIfAbsent("cdate", NOTIFICATION_DATE.format(Instant.ofEpochMilli(cdate)));
            notify(str(n.get("user")), str(n.get("type")), data, n.get("aggregation") == null ? null : copy(map(n.get("aggregation"))), cdate);
        }
        for (Object o : list(seed.get("conversations"))) {
            Map<String, Object> conversation = copy(map(o));
            String id = str(conversation.get("id"));
            List<Map<String, Object>> stored = new ArrayList<>();
            for (Object m : list(conversation.remove("messages"))) {
                Map<String, Object> message = copy(map(m));
                message.put("id", "m" + (++lastMessageId));
                message.put("conversation", id);
                message.put("cdate", date(message.get("cdate"), System.currentTimeMillis()));
                message.putIfAbsent("type", message.get("from") == null ? "system" : "user");
                message.put("status", true);
                stored.add(message);
            }
            conversation.put("cdate", date(conversation.get("cdate"), System.currentTimeMillis()));
            conversation.put("mdate", stored.isEmpty() ? conversation.get("cdate") : stored.get(stored.size() - 1).get("cdate"));
            conversation.putIfAbsent("props", new LinkedHashMap<>());
            conversation.putIfAbsent("auto", false);
            conversations.put(id, conversation);
            messages.put(id, stored);
            lastConversationId++;
        }
        Map<String, Object> schedule = map(seed.get("schedule"));
        scheduleInserts = new ArrayList<>();
        for (Object o : list(schedule.get("inserts"))) {
            scheduleInserts.add(map(o));
        }
        scheduleAds = list(schedule.get("ads"));
        remoteConfig = map(seed.get("remoteConfig"));
        taxonomy = seed.get("taxonomy") == null ? List.of() : seed.get("taxonomy");
        outbox = list(seed.get("outbox"));
        widgets = seed.get("widgets") == null ? "" : str(seed.get("widgets"));
        pluginPages = map(seed.get("pluginPages"));
        for (Object o : list(seed.get("protectedMedia"))) {
            protectedMedia.add(str(o));
        }
    }

    // ---------------------------------------------------------------- sign-in

    /** The sign-in page's answer: a one-time code for the user (the seed's sign-in user by default). */
    synchronized String authorize(String uid) {
        String user = uid == null || uid.isEmpty() ? loginUser : uid;
        if (!users.containsKey(user)) {
            throw new Failure(404, "No such user: " + user);
        }
        String code = secret();
        codes.put(code, new String[]{user, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME)});
        return code;
    }

    String magazine() {
        return magazine;
    }

    /** Exchanges a code for a token (TokenResponse). A code is good once, for ten minutes. */
    synchronized Map<String, Object> token(Map<String, Object> body) {
        if (!"authorization_code".equals(body.get("grant_type"))) {
            throw new Failure(400, "unsupported_grant_type");
        }
        String[] grant = codes.remove(str(body.get("code")));
        if (grant == null || Long.parseLong(grant[1]) < System.currentTimeMillis()) {
            throw new Failure(400, "invalid_grant");
        }
        String token = secret();
        tokens.put(token, grant[0]);
        return object("token", token, "apiKey", null, "magazine", magazine, "loginURL", base + "login", "platform", base);
    }

    /** The user a token was issued to, or null for a token this server doesn't know. */
    synchronized String userOf(String token) {
        return tokens.get(token);
    }

    synchronized void logout(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** POST notifications/connection: a token that opens the notifications socket (Sockets) as the user. */
    synchronized String socketToken(String uid) {
        String token = secret();
        socketTokens.put(token, uid);
        return token;
    }

    /** The user a socket token was issued to, or null. */
    synchronized String socketUser(String token) {
        return token == null ? null : socketTokens.get(token);
    }

    // ---------------------------------------------------------------- configuration

    Map<String, Object> remoteConfig() {
        return remoteConfig;
    }

    /** The channel configuration (POST conf): channels with their sources, relations, sections. */
    synchronized Map<String, Object> conf() {
        List<Object> channelList = new ArrayList<>();
        List<Object> relations = new ArrayList<>();
        for (Map<String, Object> channel : channels) {
            List<Object> channelSources = new ArrayList<>();
            int sort = 0;
            for (Object sourceId : list(channel.get("sources"))) {
                Map<String, Object> source = sourceJson(lng(sourceId));
                if (source != null) {
                    source.put("sort", sort++);
                    channelSources.add(source);
                }
            }
            Object info = channel.get("channelinfo");
            channelList.add(object("id", lng(channel.get("id")), "sort", channel.get("sort"), "name", channel.get("name"),
                    "label", channel.get("label"), "channeltype", channel.get("channeltype"),
                    "channelinfo", info == null || info instanceof String ? info : write(info),
                    "sources", channelSources, "language", channel.get("language")));
            relations.add(object("parent", channel.get("parent"), "child", lng(channel.get("id"))));
        }
        return object("channels", channelList, "channelRelations", relations,
                "notificationCenter", notificationCenterConf, "reporter", reporterConf);
    }

    Object taxonomy() {
        return taxonomy;
    }

    String widgets() {
        return widgets;
    }

    /** The in-app messages (GET outbox.mpl) meant for the device the info describes. */
    Map<String, Object> outbox(Map<String, Object> info) {
        String device = str(info.get("device"));
        List<Object> msgs = new ArrayList<>();
        for (Object o : outbox) {
            Map<String, Object> msg = copy(map(o));
            Object devices = msg.remove("devices");
            if (devices != null && device != null && !list(devices).contains(device)) {
                continue;
            }
            // The app reads the buttons as JSON text.
            Object buttons = msg.get("btns");
            if (buttons != null && !(buttons instanceof String)) {
                msg.put("btns", write(buttons));
            }
            msgs.add(msg);
        }
        return object("msgs", msgs);
    }

    /** The schedule (POST schedule.mpl): inserts and ads, with poll votes and the user's answers. */
    synchronized Map<String, Object> schedule(String userKey) {
        List<Object> inserts = new ArrayList<>();
        for (Map<String, Object> insert : scheduleInserts) {
            Map<String, Object> item = deepCopy(insert);
            Long formId = item.get("id") == null ? null : lng(item.get("id"));
            Map<String, List<Map<String, Object>>> answers = formId == null ? Map.of() : formAnswers.getOrDefault(formId, Map.of());
            List<Map<String, Object>> mine = answers.get(userKey);
            if (formId != null) {
                item.put("alreadyCompleted", mine != null);
            }
            for (Object q : list(item.get("questions"))) {
                Map<String, Object> question = map(q);
                long questionId = lng(question.get("id"));
                if ("s_poll".equals(item.get("type"))) {
                    for (Object a : list(question.get("answers"))) {
                        Map<String, Object> answer = map(a);
                        long votes = answers.values().stream().flatMap(List::stream)
                                .filter(r -> lng(r.get("id")) == questionId && Objects.equals(num(r.get("response")), num(answer.get("id"))))
                                .count();
                        answer.put("votes", votes);
                    }
                }
                if (mine != null) {
                    mine.stream().filter(r -> lng(r.get("id")) == questionId).reduce((first, second) -> second)
                            .ifPresent(r -> question.put("myAnswer", r.get("response")));
                }
            }
            inserts.add(item);
        }
        return object("schedule", object("inserts", inserts, "ads", scheduleAds));
    }

    // ---------------------------------------------------------------- articles

    private Map<String, Object> sourceJson(long id) {
        Map<String, Object> source = sources.get(id);
        if (source == null) {
            return null;
        }
        return object("id", id, "label", source.get("label"), "name", source.get("name"), "kind", source.get("kind"),
                "srckind", source.get("srckind"), "srctype", source.get("srctype"), "sort", source.getOrDefault("sort", 0L));
    }

    private List<Long> sourcesOf(Map<String, Object> article) {
        return list(article.get("sources")).stream().map(Store::lng).collect(Collectors.toList());
    }

    private long commentCount(long articleId) {
        return comments.values().stream().filter(c -> lng(c.get("article")) == articleId).count();
    }

    /** An article as the app's Article JSON, with counts and the liked flag for this user. */
    private Map<String, Object> articleJson(Map<String, Object> a, String userKey) {
        long id = lng(a.get("id"));
        Set<String> liked = likes.getOrDefault(id, Set.of());
        Object media = a.get("media");
        Object meta = a.get("meta");
        return object("id", String.valueOf(id), "cdate", a.get("cdate"), "mdate", a.get("mdate"),
                "sources", sourcesOf(a), "author", a.get("author"), "authorUid", a.get("authorUid"),
                "title", a.get("title"), "link", a.get("link"), "descr", a.get("descr"),
                "media", media == null || media instanceof String ? media : write(media),
                "content", a.get("content"), "meta", meta == null || meta instanceof String ? meta : write(meta),
                "tags", a.get("tags"), "numLikes", liked.size(), "numComments", commentCount(id),
                "liked", liked.contains(userKey), "intro", a.get("intro"), "contentSpecTag", a.get("contentSpecTag"));
    }

    /** ArticleDetailResponse: the article and its sources. */
    private Map<String, Object> articleDetail(Map<String, Object> a, String userKey) {
        return object("article", articleJson(a, userKey), "sources", articleSources(a));
    }

    private List<Object> articleSources(Map<String, Object> a) {
        return sourcesOf(a).stream().map(this::sourceJson).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private Stream<Map<String, Object>> newestFirst() {
        return articles.descendingMap().values().stream()
                .sorted(Comparator.comparingLong((Map<String, Object> a) -> lng(a.get("cdate"))).reversed());
    }

    /**
     * The timeline (POST v2/content/articles): for each collection spec the articles of its
     * sources, newest first, from offset, at most max.
     */
    synchronized Map<String, Object> timeline(Map<String, Object> body, String userKey) {
        List<Object> collections = new ArrayList<>();
        for (Object o : list(body.get("articleCollectionSpecs"))) {
            Map<String, Object> spec = map(o);
            Set<Long> wanted = list(spec.get("sources")).stream().map(Store::lng).collect(Collectors.toSet());
            long offset = spec.get("offset") == null ? 0 : lng(spec.get("offset"));
            long max = spec.get("max") == null ? 24 : lng(spec.get("max"));
            List<Object> found = newestFirst()
                    .filter(a -> sourcesOf(a).stream().anyMatch(wanted::contains))
                    .skip(offset).limit(max)
                    .map(a -> articleJson(a, userKey))
                    .collect(Collectors.toList());
            collections.add(object("id", str(spec.get("id")), "articles", found));
        }
        return object("collections", collections);
    }

    /** ArticlesByIdResponse for the comma separated ids (unknown ids are left out). */
    synchronized Map<String, Object> articlesByIds(String ids, String userKey) {
        List<Object> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.isBlank()) {
                continue;
            }
            Map<String, Object> a = articles.get(Long.parseLong(id.trim()));
            if (a != null) {
                found.add(articleDetail(a, userKey));
            }
        }
        return object("articles", found);
    }

    synchronized Map<String, Object> article(long id, String userKey) {
        return articleDetail(requireArticle(id), userKey);
    }

    synchronized Map<String, Object> articleByExternalId(String ext, String userKey) {
        return articles.values().stream().filter(a -> Objects.equals(str(a.get("externalId")), ext)).findFirst()
                .map(a -> articleDetail(a, userKey))
                .orElseThrow(() -> new Failure(404, "No article with external id " + ext));
    }

    /** ArticleByLinkResponse: the article whose link is the given one, or that the app's /a/<id> link names. */
    synchronized Map<String, Object> articleByLink(String link, String userKey) {
        Map<String, Object> found = articles.values().stream().filter(a -> Objects.equals(a.get("link"), link)).findFirst().orElse(null);
        if (found == null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/a/(\\d+)").matcher(link);
            if (m.find()) {
                found = articles.get(Long.parseLong(m.group(1)));
            }
        }
        if (found == null) {
            throw new Failure(404, "No article for " + link);
        }
        Map<String, Object> response = articleJson(found, userKey);
        response.put("sources", articleSources(found));
        return response;
    }

    private Map<String, Object> requireArticle(long id) {
        Map<String, Object> a = articles.get(id);
        if (a == null) {
            throw new Failure(404, "No article " + id);
        }
        return a;
    }

    /** ArticleLikesResponse: who liked the article, most recent first, with their names. */
    synchronized Map<String, Object> likes(long articleId, int max) {
        requireArticle(articleId);
        List<String> uids = new ArrayList<>(likes.getOrDefault(articleId, Set.of()));
        java.util.Collections.reverse(uids);
        uids.removeIf(uid -> !users.containsKey(uid));
        if (max > 0 && uids.size() > max) {
            uids = uids.subList(0, max);
        }
        Map<String, Object> profiles = new LinkedHashMap<>();
        for (String uid : uids) {
            profiles.put(uid, object("firstName", field(uid, "firstName"), "lastName", field(uid, "lastName"),
                    "profileImageUrl", field(uid, "profileImageUrl")));
        }
        return object("uids", uids, "profiles", profiles);
    }

    /** articleinfo.mpl: for each requested article its comments, replies nested in their parents. */
    synchronized Map<String, Object> articleInfo(Map<String, Object> req) {
        List<Object> types = list(req.get("types"));
        Map<String, Object> result = new LinkedHashMap<>();
        for (Object o : list(req.get("ids"))) {
            long id = lng(o);
            if (!articles.containsKey(id)) {
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            if (types.isEmpty() || types.contains("comments")) {
                List<Object> top = new ArrayList<>();
                for (Map<String, Object> c : comments.values()) {
                    if (lng(c.get("article")) != id || c.get("parent") != null) {
                        continue;
                    }
                    Map<String, Object> json = commentJson(c);
                    // Replies, and replies to replies, are listed under the comment they hang from.
                    json.put("comments", comments.values().stream()
                            .filter(r -> r != c && root(r) == c)
                            .map(this::commentJson).collect(Collectors.toList()));
                    top.add(json);
                }
                info.put("comments", top);
            }
            if (types.isEmpty() || types.contains("likes")) {
                info.put("likes", new ArrayList<>(likes.getOrDefault(id, Set.of())));
            }
            result.put(String.valueOf(id), info);
        }
        return object("articles", result);
    }

    private Map<String, Object> root(Map<String, Object> c) {
        Map<String, Object> at = c;
        while (at.get("parent") != null && comments.containsKey(lng(at.get("parent")))) {
            at = comments.get(lng(at.get("parent")));
        }
        return at;
    }

    private boolean descends(Map<String, Object> c, Map<String, Object> ancestor) {
        for (Map<String, Object> at = c; at != null; at = at.get("parent") == null ? null : comments.get(lng(at.get("parent")))) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> commentJson(Map<String, Object> c) {
        return object("id", c.get("id"), "parent_id", c.get("parent"), "uid", c.get("uid"), "comment", c.get("comment"),
                "author", c.get("author"), "cdate", c.get("cdate"), "meta", c.get("meta"), "deleted", false);
    }

    /** SearchResponse: articles that contain every word of the query, best matches first. */
    synchronized Map<String, Object> search(Map<String, Object> body, String userKey) {
        String[] words = str(body.getOrDefault("q", "")).toLowerCase(Locale.ROOT).trim().split("\\s+");
        long rows = body.get("rows") == null ? 24 : lng(body.get("rows"));
        List<Map<String, Object>> found = newestFirst()
                .filter(a -> words.length > 0 && !words[0].isEmpty() && java.util.Arrays.stream(words).allMatch(w -> text(a).contains(w)))
                .sorted(Comparator.comparingInt((Map<String, Object> a) -> -titleHits(a, words)))
                .limit(rows)
                .collect(Collectors.toList());
        return searchResponse(found, userKey, !Objects.equals(num(body.get("sourcelist")), 0L));
    }

    /** SearchResponse with the articles nearest the given one: most shared tags, then same sources. */
    synchronized Map<String, Object> related(Map<String, Object> body, String userKey) {
        Map<String, Object> article = requireArticle(lng(body.get("id")));
        long rows = body.get("rows") == null ? 4 : lng(body.get("rows"));
        Set<Object> tags = new java.util.HashSet<>(list(article.get("tags")));
        Set<Long> articleSources = new java.util.HashSet<>(sourcesOf(article));
        List<Map<String, Object>> found = newestFirst()
                .filter(a -> a != article)
                .map(a -> Map.entry(a, list(a.get("tags")).stream().filter(tags::contains).count() * 2
                        + (sourcesOf(a).stream().anyMatch(articleSources::contains) ? 1 : 0)))
                .filter(e -> e.getValue() > 0)
                .sorted(Map.Entry.<Map<String, Object>, Long>comparingByValue().reversed())
                .limit(rows)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        return searchResponse(found, userKey, !Objects.equals(num(body.get("sourceList")), 0L));
    }

    private Map<String, Object> searchResponse(List<Map<String, Object>> found, String userKey, boolean withSources) {
        List<Object> results = new ArrayList<>();
        Set<Long> usedSources = new LinkedHashSet<>();
        for (Map<String, Object> a : found) {
            Map<String, Object> json = articleJson(a, userKey);
            // Search results carry their tags as one comma separated string.
            List<Object> tags = list(json.get("tags"));
            json.put("tags", tags.isEmpty() ? null : tags.stream().map(String::valueOf).collect(Collectors.joining(",")));
            results.add(json);
            usedSources.addAll(sourcesOf(a));
        }
        List<Object> sourceList = withSources
                ? usedSources.stream().map(this::sourceJson).filter(Objects::nonNull).collect(Collectors.toList())
                : List.of();
        return object("articles", results, "sources", sourceList);
    }

    private static String text(Map<String, Object> a) {
        return Stream.of(a.get("title"), a.get("intro"), a.get("descr"), a.get("content"), a.get("author"), a.get("tags"))
                .filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(" "))
                .replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
    }

    private static int titleHits(Map<String, Object> a, String[] words) {
        String title = String.valueOf(a.get("title")).toLowerCase(Locale.ROOT);
        return (int) java.util.Arrays.stream(words).filter(title::contains).count();
    }

    // ---------------------------------------------------------------- reporter posts

    /** Creates (articleId null) or updates a reporter post; the answer is a ReporterPostResponse. */
    synchronized Map<String, Object> savePost(Long articleId, Map<String, Object> body, String uid) {
        Map<String, Object> post = map(body.get("article"));
        List<Long> postSources = list(body.get("sources")).stream().map(Store::lng).collect(Collectors.toList());
        if (postSources.isEmpty()) {
            throw new Failure(400, "A post needs a source");
        }
        Map<String, Object> writable = map(reporterConf.get("sources"));
        for (Long source : postSources) {
            Object rights = writable.get(String.valueOf(source));
            if (!sources.containsKey(source) || rights == null || Boolean.FALSE.equals(map(rights).get("write"))) {
                throw new Failure(403, "Source " + source + " is not open for posts");
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> article;
        if (articleId == null) {
            article = new LinkedHashMap<>();
            article.put("id", ++lastArticleId);
            article.put("cdate", now);
            article.put("authorUid", uid);
            articles.put(lng(article.get("id")), article);
        } else {
            article = requireArticle(articleId);
            if (!Objects.equals(article.get("authorUid"), uid)) {
                throw new Failure(403, "Only the author may change a post");
            }
        }
        article.put("mdate", now);
        article.put("sources", postSources);
        article.put("author", post.get("author"));
        article.put("title", post.get("title"));
        article.put("contentSpecTag", "reporter");
        String content = str(post.get("content"));
        article.put("content", content);
        article.put("contentType", post.get("contentType"));
        String plain = content == null ? null : content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        article.put("intro", plain == null || plain.length() <= 160 ? plain : plain.substring(0, 160));
        Object media = post.get("media") instanceof String ? parse((String) post.get("media")) : post.get("media");
        // A video uploaded to its add-in (the item names its videoId) plays from the stored upload.
        for (Object item : list(media)) {
            String video = "media/v/" + map(item).get("videoId") + ".mp4";
            if (uploads.containsKey(video)) map(item).putIfAbsent("url", base + video);
        }
        article.put("media", media);
        article.put("meta", post.get("meta"));
        article.put("tags", body.get("tags"));
        if (articleId == null) {
            notifyNewArticle(article);
        }
        return object("articleId", article.get("id"), "article", articleJson(article, uid));
    }

    synchronized void deletePost(long articleId, String uid) {
        Map<String, Object> article = requireArticle(articleId);
        if (!Objects.equals(article.get("authorUid"), uid)) {
            throw new Failure(403, "Only the author may delete a post");
        }
        articles.remove(articleId);
        comments.values().removeIf(c -> lng(c.get("article")) == articleId);
        likes.remove(articleId);
    }

    // ---------------------------------------------------------------- inbox.py

    /**
     * The app's event queue (POST inbox.py): req holds {cdate, tz, msgs}. Each message is kept;
     * those that change data (comments, preferences, form answers, likes, last seen, read
     * notifications, connections, push registration) are applied for the sender.
     */
    synchronized void inbox(Map<String, Object> update, String uid, String userKey) {
        Object req = update.get("req");
        Map<String, Object> batch = map(req instanceof String ? parse((String) req) : req);
        for (Object o : list(batch.get("msgs"))) {
            Map<String, Object> msg = map(o);
            inbox.add(object("user", userKey, "msg", msg));
            try {
                apply(msg, uid, userKey);
            } catch (Failure e) {
                // A message about something this server doesn't hold is kept but changes nothing.
                System.err.println("inbox.py: " + e.getMessage() + " in " + msg.get("msgtype"));
            }
        }
    }

    private void apply(Map<String, Object> msg, String uid, String userKey) {
        String type = str(msg.get("msgtype"));
        long cdate = date(msg.get("cdate"), System.currentTimeMillis());
        Map<String, Object> data = map(msg.get("data") instanceof String ? parse((String) msg.get("data")) : msg.get("data"));
        switch (type == null ? "" : type) {
            case "comment": {
                Map<String, Object> extra = map(msg.get("extra"));
                String author = uid != null && field(uid, "fullName") != null ? field(uid, "fullName") : str(extra.get("author_name"));
                addComment(null, lng(msg.get("item")), uid, author, str(msg.get("msg")),
                        extra.get("parent_id") == null ? null : lng(extra.get("parent_id")), map(msg.get("meta")), cdate);
                break;
            }
            case "editComment": {
                Map<String, Object> comment = comments.get(lng(msg.get("comment")));
                if (comment != null && Objects.equals(comment.get("uid"), uid)) {
                    comment.put("comment", msg.get("msg"));
                    comment.put("meta", msg.get("meta") == null ? null : map(msg.get("meta")));
                }
                break;
            }
            case "deleteComment": {
                Map<String, Object> comment = comments.get(lng(msg.get("comment")));
                if (comment != null && Objects.equals(comment.get("uid"), uid)) {
                    // Replies go with their comment, as the app removes them.
                    List<Long> gone = comments.values().stream().filter(c -> descends(c, comment))
                            .map(c -> lng(c.get("id"))).collect(Collectors.toList());
                    comments.keySet().removeAll(gone);
                }
                break;
            }
            case "userPreferences":
                setPreferences(uid != null ? users.get(uid) : object("preferences", guest(userKey).get("preferences")), data);
                break;
            case "form": {
                long formId = lng(msg.get("formId"));
                List<Map<String, Object>> responses = new ArrayList<>();
                for (Object r : list(msg.get("responses"))) {
                    responses.add(map(r));
                }
                formAnswers.computeIfAbsent(formId, k -> new LinkedHashMap<>()).put(userKey, responses);
                break;
            }
            case "updateConversationLastSeenMsg":
                if (uid != null) {
                    lastSeen.put(str(data.get("conversationId")) + "\n" + uid, date(data.get("lastSeenMsgDate"), cdate));
                }
                break;
            case "readNotifications":
                for (Object id : list(data.get("readIds"))) {
                    Map<String, Object> n = notifications.get(lng(id));
                    if (n != null && Objects.equals(n.get("user"), uid)) {
                        n.put("viewed", true);
                    }
                }
                break;
            case "createPFConnections":
                if (uid != null) {
                    for (Object contact : list(data.get("contacts"))) {
                        if (users.containsKey(str(contact)) && !str(contact).equals(uid)) {
                            connections.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(str(contact));
                        }
                    }
                }
                break;
            case "registration":
                deviceTokens.computeIfAbsent(userKey, k -> new LinkedHashSet<>()).add(str(map(msg.get("extra")).get("device_token")));
                break;
            case "event":
                if (("like".equals(msg.get("type")) || "unlike".equals(msg.get("type"))) && articles.containsKey(lng(msg.get("item")))) {
                    Set<String> set = likes.computeIfAbsent(lng(msg.get("item")), k -> new LinkedHashSet<>());
                    set.remove(userKey);
                    if ("like".equals(msg.get("type"))) {
                        set.add(userKey);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Applies {"#set": {path: value}} and {"#unset": [path]} to the user's preferences. */
    @SuppressWarnings("unchecked")
    private void setPreferences(Map<String, Object> user, Map<String, Object> change) {
        if (user == null) {
            return;
        }
        Map<String, Object> preferences = (Map<String, Object>) user.get("preferences");
        map(change.get("#set")).forEach((path, value) -> {
            String[] keys = path.split("\\.");
            Map<String, Object> at = preferences;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = at.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    at.put(keys[i], next);
                }
                at = (Map<String, Object>) next;
            }
            at.put(keys[keys.length - 1], value);
        });
        for (Object o : list(change.get("#unset"))) {
            String[] keys = str(o).split("\\.");
            Map<String, Object> at = preferences;
            for (int i = 0; i < keys.length - 1 && at != null; i++) {
                at = at.get(keys[i]) instanceof Map ? (Map<String, Object>) at.get(keys[i]) : null;
            }
            if (at != null) {
                at.remove(keys[keys.length - 1]);
            }
        }
        user.put("lastUpdated", System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- comments and notifications

    private void addComment(Long id, long articleId, String uid, String author, String text, Long parent, Map<String, Object> meta, long cdate) {
        Map<String, Object> article = requireArticle(articleId);
        Map<String, Object> parentComment = parent == null || parent == 0 ? null : comments.get(parent);
        lastCommentId = id == null ? lastCommentId + 1 : Math.max(lastCommentId, id);
        Map<String, Object> comment = object("id", id == null ? lastCommentId : id, "article", articleId,
                "parent", parentComment == null ? null : parentComment.get("id"), "uid", uid, "author", author == null ? "" : author,
                "comment", text, "cdate", cdate, "meta", meta.isEmpty() ? null : meta);
        comments.put(lng(comment.get("id")), comment);

        // The commenter, as the app reads a notification's author: names and picture (a name alone for one who is no user).
        Map<String, Object> by = object("firstName", users.containsKey(uid) ? field(uid, "firstName") : author,
                "lastName", field(uid, "lastName"), "profileImageUrl", field(uid, "profileImageUrl"));
        Map<String, Object> latest = object("commentId", String.valueOf(comment.get("id")), "cdate", NOTIFICATION_DATE.format(Instant.ofEpochMilli(cdate)),
                "author", by);
        Set<String> told = new java.util.HashSet<>();
        told.add(uid);
        for (Object e : list(map(meta).get("entities"))) {
            Map<String, Object> entity = map(e);
            String mentioned = str(entity.get("uid"));
            if ("user_mention".equals(entity.get("type")) && users.containsKey(mentioned) && told.add(mentioned)) {
                notify(mentioned, "new_comment_mention", object("articleId", String.valueOf(articleId),
                        "commentId", latest.get("commentId"), "cdate", latest.get("cdate"), "author", by), null, cdate);
            }
        }
        if (parentComment != null) {
            String parentAuthor = str(parentComment.get("uid"));
            if (users.containsKey(parentAuthor) && told.add(parentAuthor)) {
                latest.put("parentId", String.valueOf(parentComment.get("id")));
                aggregate(parentAuthor, "new_comment_reply_aggregate", articleId, latest, author, cdate);
            }
        }
        // The article's author and everyone who commented on it hear of the new comment.
        Set<String> followers = new LinkedHashSet<>();
        followers.add(str(article.get("authorUid")));
        comments.values().stream().filter(c -> lng(c.get("article")) == articleId).forEach(c -> followers.add(str(c.get("uid"))));
        for (String follower : followers) {
            if (users.containsKey(follower) && told.add(follower)) {
                aggregate(follower, "new_comment_aggregate", articleId, object("commentId", latest.get("commentId"), "cdate", latest.get("cdate")), author, cdate);
            }
        }
    }

    /** Adds to the user's unread notification of this type for the article, or starts one. */
    private void aggregate(String uid, String type, long articleId, Map<String, Object> latest, String author, long cdate) {
        Map<String, Object> open = notifications.values().stream()
                .filter(n -> uid.equals(n.get("user")) && type.equals(n.get("type")) && !Boolean.TRUE.equals(n.get("viewed"))
                        && String.valueOf(articleId).equals(map(n.get("data")).get("articleId")))
                .findFirst().orElse(null);
        if (open == null) {
            Map<String, Object> n = notify(uid, type, object("articleId", String.valueOf(articleId), "latest", latest, "author", author),
                    object("count", 1L, "data", object("count", 1L), "notifications", new ArrayList<>()), cdate);
            list(map(n.get("aggregation")).get("notifications")).add(object("id", n.get("id")));
            return;
        }
        Map<String, Object> aggregation = map(open.get("aggregation"));
        long count = lng(aggregation.get("count")) + 1;
        aggregation.put("count", count);
        aggregation.put("data", object("count", count));
        map(open.get("data")).put("latest", latest);
        map(open.get("data")).put("author", author);
        open.put("cdate", cdate);
    }

    private Map<String, Object> notify(String uid, String type, Map<String, Object> data, Map<String, Object> aggregation, long cdate) {
        Map<String, Object> n = object("id", ++lastNotificationId, "user", uid, "type", type, "data", data,
                "aggregation", aggregation, "viewed", false, "cdate", cdate);
        notifications.put(lng(n.get("id")), n);
        return n;
    }

    /** Tells every other user of a new article in a channel the notification center covers, unless they opted out. */
    private void notifyNewArticle(Map<String, Object> article) {
        Map<String, Object> covered = map(map(notificationCenterConf.get("new_article")).get("channels"));
        long cdate = lng(article.get("cdate"));
        for (Map<String, Object> channel : channels) {
            String channelId = String.valueOf(lng(channel.get("id")));
            Map<String, Object> settings = map(covered.get(channelId));
            if (settings.isEmpty() || list(channel.get("sources")).stream().map(Store::lng).noneMatch(sourcesOf(article)::contains)) {
                continue;
            }
            for (String uid : users.keySet()) {
                if (uid.equals(article.get("authorUid"))) {
                    continue;
                }
                Object choice = map(map(map(map(users.get(uid).get("preferences")).get("renmetixNotifications")).get("channels"))).get(channelId);
                boolean wanted = choice instanceof Boolean ? (Boolean) choice : !Boolean.FALSE.equals(settings.get("defaultValue"));
                if (wanted) {
                    notify(uid, "new_article", object("articleId", String.valueOf(article.get("id")), "channelId", channelId,
                            "cdate", NOTIFICATION_DATE.format(Instant.ofEpochMilli(cdate)), "title", article.get("title")), null, cdate);
                }
            }
        }
    }

    /** NotificationCenterResponse: the user's notifications, newest first. */
    synchronized Map<String, Object> notifications(String uid) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : notifications.descendingMap().values()) {
            if (uid.equals(n.get("user"))) {
                list.add(object("id", n.get("id"), "type", n.get("type"), "data", n.get("data"),
                        "aggregation", n.get("aggregation"), "viewed", n.get("viewed")));
            }
        }
        return object("notifications", list, "lastAcknowledgedId", acknowledged.get(uid));
    }

    /** DELETE notifications: the app has taken everything up to now. */
    synchronized Map<String, Object> acknowledge(String uid) {
        notifications.values().stream().filter(n -> uid.equals(n.get("user"))).mapToLong(n -> lng(n.get("id"))).max()
                .ifPresent(id -> acknowledged.put(uid, id));
        return object("lastAcknowledgedId", acknowledged.get(uid));
    }

    // ---------------------------------------------------------------- users and profiles

    private String field(String uid, String name) {
        Map<String, Object> user = users.get(uid);
        if (user == null) {
            return null;
        }
        if ("fullName".equals(name)) {
            String full = Stream.of("prefix", "firstName", "middleName", "lastName").map(f -> field(uid, f))
                    .filter(v -> v != null && !v.isBlank()).collect(Collectors.joining(" "));
            return full.isEmpty() ? null : full;
        }
        Object value = at(map(user.get("preferences")), name);
        if (value == null || "".equals(value)) {
            value = at(map(user.get("attributes")), name);
        }
        return value == null || "".equals(value) ? null : String.valueOf(value);
    }

    private static Object at(Map<String, Object> map, String path) {
        Object at = map;
        for (String key : path.split("\\.")) {
            at = at instanceof Map ? ((Map<?, ?>) at).get(key) : null;
        }
        return at;
    }

    /** A guest's profile (GET user without a sign-in): the preferences its device sent, kept by its key. */
    synchronized Map<String, Object> guest(String userKey) {
        return object("preferences", guests.computeIfAbsent(userKey, k -> new LinkedHashMap<>()));
    }

    /** The signed-in user's own profile (GET user). */
    synchronized Map<String, Object> user(String uid) {
        Map<String, Object> user = users.get(uid);
        Map<String, Object> profile = object("uid", uid, "attributes", user.get("attributes"), "preferences", user.get("preferences"));
        profile.put("checksum", checksum(write(profile)));
        return profile;
    }

    /** A Profile: its uid and the profile (uid, attributes, preferences) as JSON text. */
    private Map<String, Object> profileJson(String uid) {
        Map<String, Object> user = users.get(uid);
        return object("uid", uid, "content", write(object("uid", uid, "attributes", user.get("attributes"), "preferences", user.get("preferences"))));
    }

    private Map<String, Object> profilesResponse(Collection<String> uids, long since) {
        List<Object> profiles = new ArrayList<>();
        long modified = 0;
        StringBuilder hash = new StringBuilder();
        for (String uid : uids) {
            Map<String, Object> user = users.get(uid);
            if (user == null) {
                continue;
            }
            long lastUpdated = lng(user.get("lastUpdated"));
            modified = Math.max(modified, lastUpdated);
            hash.append(uid).append(':').append(lastUpdated).append(';');
            if (lastUpdated > since) {
                profiles.add(profileJson(uid));
            }
        }
        return object("deleted", new ArrayList<>(), "modificationDate", modified, "now", System.currentTimeMillis(),
                "profiles", profiles, "profilesHash", checksum(hash.toString()));
    }

    /**
     * POST profiles: the named profiles (updateProfiles), or those of the groups (comma
     * separated) changed after sinceDate.
     */
    synchronized Map<String, Object> profiles(Map<String, Object> body) {
        List<Object> named = list(body.get("updateProfiles"));
        if (!named.isEmpty()) {
            return profilesResponse(named.stream().map(Store::str).collect(Collectors.toList()), -1);
        }
        String groups = str(body.get("groups"));
        Set<String> wanted = groups == null || groups.isBlank() ? Set.of() : Set.of(groups.split("\\s*,\\s*"));
        List<String> uids = users.keySet().stream()
                .filter(uid -> wanted.isEmpty() || list(at(map(users.get(uid).get("attributes")), "groups")).stream().anyMatch(wanted::contains))
                .collect(Collectors.toList());
        return profilesResponse(uids, body.get("sinceDate") == null ? -1 : lng(body.get("sinceDate")));
    }

    synchronized Map<String, Object> profilesSince(Long since) {
        return profilesResponse(users.keySet(), since == null ? -1 : since);
    }

    synchronized Map<String, Object> profilesOf(Collection<String> uids, Long since) {
        return profilesResponse(uids, since == null ? -1 : since);
    }

    synchronized Map<String, Object> connections(String uid, Long since) {
        return profilesResponse(connections.getOrDefault(uid, Set.of()), since == null ? -1 : since);
    }

    /** GET v2/profiles?q: profiles whose names, job, department or e-mail hold every word. */
    synchronized Map<String, Object> searchProfiles(String q) {
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String> uids = users.keySet().stream().filter(uid -> {
            String text = Stream.of("fullName", "jobTitle", "department", "company", "email.work").map(f -> field(uid, f))
                    .filter(Objects::nonNull).collect(Collectors.joining(" ")).toLowerCase(Locale.ROOT);
            return java.util.Arrays.stream(words).allMatch(text::contains);
        }).collect(Collectors.toList());
        return profilesResponse(uids, -1);
    }

    /** GET v2/profiles/birthdays: profiles whose birthday falls in the coming 30 days (tz minutes east of UTC). */
    synchronized Map<String, Object> birthdays(int tz) {
        LocalDate today = LocalDate.now(ZoneOffset.ofTotalSeconds(tz * 60));
        List<String> uids = new ArrayList<>();
        for (String uid : users.keySet()) {
            String birth = field(uid, "dateOfBirth");
            if (birth == null) {
                continue;
            }
            LocalDate date = LocalDate.parse(birth.substring(0, 10));
            LocalDate next = date.withYear(today.getYear());
            if (next.isBefore(today)) {
                next = next.plusYears(1);
            }
            if (!next.isAfter(today.plusDays(30))) {
                uids.add(uid);
            }
        }
        return profilesResponse(uids, -1);
    }

    // ---------------------------------------------------------------- messenger

    private Map<String, Object> conversationOf(String id, String uid) {
        Map<String, Object> conversation = conversations.get(id);
        if (conversation == null || !list(conversation.get("members")).contains(uid)) {
            throw new Failure(404, "No conversation " + id);
        }
        return conversation;
    }

    /** A Conversation as the app reads it, with the user's last seen date and unread count. */
    private Map<String, Object> conversationJson(Map<String, Object> c, String uid) {
        String id = str(c.get("id"));
        List<Map<String, Object>> list = messages.getOrDefault(id, List.of());
        Long seen = lastSeen.get(id + "\n" + uid);
        long unread = list.stream().filter(m -> "user".equals(m.get("type")) && !uid.equals(m.get("from"))
                && (seen == null || lng(m.get("cdate")) > seen)).count();
        return object("id", id, "members", c.get("members"), "cdate", c.get("cdate"), "mdate", c.get("mdate"),
                "type", c.get("type"), "props", c.get("props"), "lastSeenMsgDate", seen, "newMsgCount", unread,
                "latestMsg", list.isEmpty() ? null : list.get(list.size() - 1), "auto", c.get("auto"));
    }

    /** ConversationsResponse: the user's conversations changed after sinceDate, latest first. */
    synchronized Map<String, Object> conversations(String uid, Long since) {
        List<Object> list = conversations.values().stream()
                .filter(c -> list(c.get("members")).contains(uid) && (since == null || lng(c.get("mdate")) > since))
                .sorted(Comparator.comparingLong((Map<String, Object> c) -> lng(c.get("mdate"))).reversed())
                .map(c -> conversationJson(c, uid))
                .collect(Collectors.toList());
        return object("conversations", list);
    }

    /** Starts a conversation (a personal one between the same two people is reused). */
    synchronized Map<String, Object> createConversation(Map<String, Object> body, String uid) {
        String type = str(body.get("type"));
        Set<String> members = new LinkedHashSet<>();
        members.add(uid);
        for (Object m : list(body.get("members"))) {
            if (!users.containsKey(str(m))) {
                throw new Failure(400, "No such user: " + m);
            }
            members.add(str(m));
        }
        if ("personal".equals(type)) {
            if (members.size() != 2) {
                throw new Failure(400, "A personal conversation is between two people");
            }
            for (Map<String, Object> c : conversations.values()) {
                if ("personal".equals(c.get("type")) && new LinkedHashSet<>(list(c.get("members"))).equals(members)) {
                    return object("conversation", conversationJson(c, uid));
                }
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> props = new LinkedHashMap<>();
        if (body.get("name") != null) {
            props.put("name", body.get("name"));
        }
        if (body.get("image") != null) {
            props.put("image", body.get("image"));
        }
        String id = String.valueOf(++lastConversationId);
        while (conversations.containsKey(id)) {
            id = String.valueOf(++lastConversationId);
        }
        Map<String, Object> conversation = object("id", id, "type", type, "members", new ArrayList<>(members),
                "props", props, "auto", false, "cdate", now, "mdate", now);
        conversations.put(id, conversation);
        messages.put(id, new ArrayList<>());
        return object("conversation", conversationJson(conversation, uid));
    }

    /** Adds or removes members ({action, uids}); removing oneself is leaving. Each change is posted as a system message. */
    synchronized Map<String, Object> changeMembers(String id, Map<String, Object> body, String uid) {
        Map<String, Object> conversation = conversationOf(id, uid);
        if (Boolean.TRUE.equals(conversation.get("auto")) || "personal".equals(conversation.get("type"))) {
            throw new Failure(403, "The members of this conversation can't be changed");
        }
        String action = str(body.get("action"));
        List<Object> members = list(conversation.get("members"));
        for (Object o : list(body.get("uids"))) {
            String member = str(o);
            if ("add".equals(action) && users.containsKey(member) && !members.contains(member)) {
                members.add(member);
                systemMessage(conversation, uid, object("type", "member-added", "uid", member));
            } else if ("remove".equals(action) && members.contains(member)) {
                systemMessage(conversation, uid, object("type", "member-removed", "uid", member));
                members.remove(member);
            } else if (!"add".equals(action) && !"remove".equals(action)) {
                throw new Failure(400, "Unknown action " + action);
            }
        }
        return object("conversation", members.contains(uid) ? conversationJson(conversation, uid) : null);
    }

    /** Renames a group or changes its image (ConversationProperties); answers ConversationUpdateResponse. */
    synchronized Map<String, Object> updateConversation(String id, Map<String, Object> body, String uid) {
        Map<String, Object> conversation = conversationOf(id, uid);
        if (Boolean.TRUE.equals(conversation.get("auto"))) {
            throw new Failure(403, "This conversation can't be changed");
        }
        Map<String, Object> props = map(conversation.get("props"));
        if (body.containsKey("name") && body.get("name") != null && !Objects.equals(body.get("name"), props.get("name"))) {
            props.put("name", body.get("name"));
            systemMessage(conversation, uid, object("type", "conversation-name-edit", "name", body.get("name")));
        }
        if (body.containsKey("image") && !Objects.equals(body.get("image"), props.get("image"))) {
            props.put("image", body.get("image"));
            systemMessage(conversation, uid, object("type", "conversation-image-edit", "image", body.get("image")));
        }
        conversation.put("props", props);
        return object("mdate", conversation.get("mdate"));
    }

    private void systemMessage(Map<String, Object> conversation, String from, Map<String, Object> meta) {
        addMessage(conversation, from, "system", null, write(meta), null);
    }

    private Map<String, Object> addMessage(Map<String, Object> conversation, String from, String type, String text, String meta, Object attachments) {
        long now = Math.max(System.currentTimeMillis(), lng(conversation.get("mdate")) + 1);
        Map<String, Object> message = object("id", "m" + (++lastMessageId), "conversation", conversation.get("id"), "from", from,
                "cdate", now, "message", text, "status", true, "type", type, "meta", meta, "attachments", attachments);
        messages.get(str(conversation.get("id"))).add(message);
        conversation.put("mdate", now);
        return message;
    }

    /** Posts a message (NewMessageBody); answers NewMessageResponse. The sender has seen it. */
    synchronized Map<String, Object> sendMessage(String id, Map<String, Object> body, String uid) {
        Map<String, Object> conversation = conversationOf(id, uid);
        if (str(body.get("message")) == null) {
            throw new Failure(400, "A message needs text");
        }
        Map<String, Object> message = addMessage(conversation, uid, "user", str(body.get("message")), str(body.get("meta")), body.get("attachments"));
        lastSeen.put(id + "\n" + uid, lng(message.get("cdate")));
        return object("message", message);
    }

    /** The members of a conversation of uid's, but uid. */
    synchronized List<String> otherMembers(String id, String uid) {
        return list(conversationOf(id, uid).get("members")).stream().map(Store::str).filter(m -> !m.equals(uid))
                .collect(Collectors.toList());
    }

    /** MessagesResponse, oldest first: after since, or the last max before before (or of all). */
    synchronized Map<String, Object> messages(String id, String uid, Long since, Long before, int max) {
        conversationOf(id, uid);
        List<Map<String, Object>> list = messages.get(id);
        List<Map<String, Object>> found;
        if (since != null) {
            found = list.stream().filter(m -> lng(m.get("cdate")) > since).limit(max).collect(Collectors.toList());
        } else {
            List<Map<String, Object>> older = list.stream().filter(m -> before == null || lng(m.get("cdate")) < before).collect(Collectors.toList());
            found = older.subList(Math.max(0, older.size() - max), older.size());
        }
        return object("messages", new ArrayList<>(found));
    }

    /** POST conversations/profiles: the people the user shares conversations with, or the named ones. */
    synchronized Map<String, Object> conversationProfiles(Map<String, Object> body, String uid) {
        Collection<String> uids = list(body.get("uids")).stream().map(Store::str).collect(Collectors.toList());
        if (uids.isEmpty()) {
            uids = conversations.values().stream().filter(c -> list(c.get("members")).contains(uid))
                    .flatMap(c -> list(c.get("members")).stream()).map(Store::str).collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return profilesOf(uids, body.get("since") == null ? null : lng(body.get("since")));
    }

    // ---------------------------------------------------------------- uploads and files

    /** Stores an uploaded image (base64); answers with its address. */
    synchronized Map<String, Object> uploadImage(Map<String, Object> body) {
        byte[] bytes = Base64.getMimeDecoder().decode(str(body.get("image")));
        String type = str(body.getOrDefault("mimeType", "image/jpeg"));
        String path = "media/u/" + (++lastUploadId) + (type.endsWith("png") ? ".png" : ".jpg");
        uploads.put(path, new Media(bytes, type));
        return object("url", base + path, "mimeType", type, "size", bytes.length);
    }

    /** Opens a video upload (tus); the app then sends the bytes to uploadUrl. */
    synchronized Map<String, Object> openVideoUpload(String addInId, Map<String, Object> body) {
        String videoId = addInId + "-" + (++lastUploadId);
        videoUploads.put(videoId, new ByteArrayOutputStream());
        return object("videoId", videoId, "uploadUrl", base + "vimeo/upload/" + videoId, "size", body.get("size"));
    }

    /** Appends a chunk at offset; answers the new offset. */
    synchronized long appendVideo(String videoId, long offset, byte[] chunk) {
        ByteArrayOutputStream stream = videoUploads.get(videoId);
        if (stream == null) {
            throw new Failure(404, "No upload " + videoId);
        }
        if (offset != stream.size()) {
            throw new Failure(409, "Upload is at " + stream.size());
        }
        stream.writeBytes(chunk);
        uploads.put("media/v/" + videoId + ".mp4", new Media(stream.toByteArray(), "video/mp4"));
        return stream.size();
    }

    /** A temporary token for one protected path (GET tempt). */
    synchronized Map<String, Object> tempt(String path) {
        String token = secret();
        tempts.put(token, new Object[]{path.replaceFirst("^/", ""), System.currentTimeMillis() + TEMPT_LIFETIME});
        return object("tempt", token);
    }

    /**
     * A stored file by its path (media/…), or null. A protected seed file is served to a signed-in
     * user's request (the image proxy) or with a tempt issued for it (a direct link).
     */
    synchronized Media file(String path, String tempt, boolean signedIn) throws IOException {
        Media upload = uploads.get(path);
        if (upload != null) {
            return upload;
        }
        if (!path.startsWith("media/") || path.contains("..")) {
            return null;
        }
        if (protectedMedia.contains(path) && !signedIn) {
            Object[] grant = tempt == null ? null : tempts.get(tempt);
            if (grant == null || !path.equals(grant[0]) || (long) grant[1] < System.currentTimeMillis()) {
                throw new Failure(403, "A tempt is needed for " + path);
            }
        }
        Path file = dir.resolve(path);
        return Files.isRegularFile(file) ? new Media(Files.readAllBytes(file), type(path)) : null;
    }

    /** The resources bundle: resources/{images,templates,fonts} beside the seed, zipped. */
    byte[] resourcesZip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Path root = dir.resolve("resources");
        if (!Files.isDirectory(root)) {
            new ZipOutputStream(out).close();
            return out.toByteArray();
        }
        try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A plugin's page (seed pluginPages, by "plugin/entryPoint"), or null. */
    String pluginPage(String id) {
        Object page = pluginPages.get(id);
        return page == null ? null : str(page);
    }

    static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- JSON and values

    static Object parse(String json) {
        try {
            return normalize(JSON.fromJson(json));
        } catch (IOException | RuntimeException e) {
            throw new Failure(400, "Not JSON: " + e.getMessage());
        }
    }

    static String write(Object value) {
        return JSON.toJson(value);
    }

    /** Whole numbers (Moshi reads every number as a double) become longs, so they are written without ".0". */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> map.put(k, normalize(v)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<Object>) value).forEach(v -> list.add(normalize(v)));
            return list;
        }
        return value;
    }

    static Map<String, Object> object(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static Map<String, Object> copy(Map<String, Object> map) {
        return new LinkedHashMap<>(map);
    }

    private static Map<String, Object> deepCopy(Map<String, Object> map) {
        return map(parse(write(map)));
    }

    static String str(Object value) {
        return value == null ? null : value instanceof Double || value instanceof Long ? String.valueOf(num(value)) : String.valueOf(value);
    }

    static long lng(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not a number: " + value);
        }
    }

    /** A number as a long when it is whole, for comparing ids that came as 3, 3.0 or "3". */
    private static Object num(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return value;
            }
        }
        return value;
    }

    /** Milliseconds since the epoch from a number (seconds or milliseconds) or a date text; fallback when absent. */
    static long date(Object value, long fallback) {
        if (value == null) {
            return fallback;
        }
        if (value instanceof Number) {
            long n = ((Number) value).longValue();
            return Math.abs(n) < 100_000_000_000L ? n * 1000 : n;
        }
        String text = String.valueOf(value).trim();
        if (text.matches("-?\\d+")) {
            return date(Long.parseLong(text), fallback);
        }
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
            // no zone: taken as UTC below
        }
        try {
            return LocalDateTime.parse(text.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
            // a date alone
        }
        try {
            return LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Failure(400, "Not a date: " + text);
        }
    }

    private static final java.util.regex.Pattern RELATIVE_DATE =
            java.util.regex.Pattern.compile("\\$\\{(now|day)((?:[+-]\\d+[ydhm])*)(?: (\\d\\d):(\\d\\d))?}");

    /**
     * Seed dates are given relative to the start, so the content stays current: "${now-2d 08:30}"
     * is two days ago at 08:30 UTC ("yyyy-MM-dd HH:mm:ss"), "${day-34y+5d}" a date alone.
     */
    static String relativeDates(String text) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0);
        java.util.regex.Matcher m = RELATIVE_DATE.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            LocalDateTime at = now;
            java.util.regex.Matcher step = java.util.regex.Pattern.compile("([+-]\\d+)([ydhm])").matcher(m.group(2));
            while (step.find()) {
                long n = Long.parseLong(step.group(1));
                switch (step.group(2)) {
                    case "y": at = at.plusYears(n); break;
                    case "d": at = at.plusDays(n); break;
                    case "h": at = at.plusHours(n); break;
                    default: at = at.plusMinutes(n); break;
                }
            }
            if (m.group(3) != null) {
                at = at.withHour(Integer.parseInt(m.group(3))).withMinute(Integer.parseInt(m.group(4)));
            }
            String formatted = m.group(1).equals("day") ? at.toLocalDate().toString()
                    : at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US));
            m.appendReplacement(out, formatted);
        }
        m.appendTail(out);
        return out.toString();
    }

    private String secret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String checksum(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
