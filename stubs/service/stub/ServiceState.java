package service.stub;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.UUID;

import lantavan.core.bean.output.v200.UserBeanOutput;
import lantavan.core.bean.v200.CategoryBean;
import lantavan.core.bean.v200.CommentBeanJQC;
import lantavan.core.bean.v200.LevelBean;
import lantavan.core.bean.v200.NotificationBean;
import lantavan.core.bean.v200.NotificationBeanExtended;
import lantavan.core.bean.v200.ScoreBean;
import lantavan.core.bean.v200.MediaBean;
import lantavan.core.bean.v200.OptionBean;
import lantavan.core.bean.v200.PostBean;
import lantavan.core.bean.v200.UserBean;

/*
 * Part of the stand-in for the app's own REST service (see ServiceStub): everything it knows, in
 * memory, starting from the seed file.
 */
public class ServiceState {

    private final Map<Long, UserBean> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new LinkedHashMap<>();
    private final Map<Long, String> pushTokens = new LinkedHashMap<>();
    private final List<CategoryBean> categories = new ArrayList<>();
    private final Map<Long, StoredPost> posts = new LinkedHashMap<>();
    private final Map<Long, StoredComment> comments = new LinkedHashMap<>();
    private final Map<Long, List<Integer>> filters = new LinkedHashMap<>();
    private final List<NotificationBeanExtended> notifications = new ArrayList<>();
    private final List<JsonNode> news = new ArrayList<>();
    private final Map<String, byte[]> media = new LinkedHashMap<>();
    private final List<JsonNode> library = new ArrayList<>();
    private final ResourceBundle messages = ResourceBundle.getBundle("Messages", Locale.ENGLISH);
    private long nextUserId = 1;
    private long nextId = 1000;

    /**
     * A post as stored: its own fields, its options and pictures without counts, and the votes,
     * by voter.
     */
    static class StoredPost {
        PostBean bean;
        List<OptionBean> options = new ArrayList<>();
        Map<Long, Vote> votes = new LinkedHashMap<>();
    }

    static class Vote {
        long optId;
        int value;
        String date;

        Vote(long optId, int value, String date) {
            this.optId = optId;
            this.value = value;
            this.date = date;
        }
    }

    static class StoredComment {
        CommentBeanJQC bean;
        java.util.Set<Long> upvoters = new java.util.HashSet<>();
    }

    /**
     * The state of the seed file service/stub/seed.json.
     */
    public static ServiceState seeded() {
        try (InputStream in = ServiceState.class.getResourceAsStream("seed.json")) {
            return new ServiceState(ServiceStub.JSON.readTree(in));
        } catch (IOException e) {
            throw new IllegalStateException("The seed of the service stand-in can't be read", e);
        }
    }

    ServiceState(JsonNode seed) throws IOException {
        for (JsonNode node : seed.path("categories")) {
            categories.add(ServiceStub.JSON.treeToValue(node, CategoryBean.class));
        }
        for (JsonNode node : seed.path("users")) {
            addUser(ServiceStub.JSON.treeToValue(node, UserBean.class));
        }
        seed.path("news").forEach(news::add);
        seed.path("images").forEach(library::add);
        for (JsonNode node : seed.path("posts")) {
            StoredPost post = addPost(ServiceStub.JSON.treeToValue(node, PostBean.class),
                    textList(node.path("optionTexts")), node.path("pictures").asInt(0),
                    node.path("optionPictures").asInt(0));
            for (JsonNode vote : node.path("votes")) {
                OptionBean option = post.options.get(vote.path("option").asInt(0));
                post.votes.put(vote.path("uid").asLong(), new Vote(option.getOptId(), vote.path("value").asInt(1),
                        vote.path("date").asText()));
            }
            for (JsonNode comment : node.path("comments")) {
                CommentBeanJQC bean = ServiceStub.JSON.treeToValue(comment, CommentBeanJQC.class);
                bean.setPosId(post.bean.getPosId());
                addComment(bean);
            }
        }
    }

    private static List<String> textList(JsonNode node) {
        List<String> texts = new ArrayList<>();
        node.forEach(text -> texts.add(text.asText()));
        return texts;
    }

    synchronized long nextId() {
        return nextId++;
    }

    /**
     * Stores a post with its options (one unnamed option for a rating post) and pictures, which
     * the stand-in serves itself under /media/.
     */
    public synchronized StoredPost addPost(PostBean bean, List<String> optionTexts, int pictures, int picturesPerOption) {
        StoredPost post = new StoredPost();
        if (bean.getPosId() == null) {
            bean.setPosId(nextId());
        }
        long id = bean.getPosId();
        bean.setUrl(slug(bean.getPosText()) + "-" + id);
        if (bean.getPosShortUrl() == null) {
            bean.setPosShortUrl("s" + Long.toString(id * 7919, 36));
        }
        bean.setPosShortUrlExt("https://web.example/" + bean.getPosShortUrl());
        if (bean.getPosCreationTime() == null) {
            bean.setPosCreationTime(now());
        }
        bean.setMedia(new ArrayList<>());
        for (int i = 0; i < pictures; i++) {
            bean.getMedia().add(picture(id, null, "p" + id + "-" + i + ".png"));
        }
        List<String> texts = bean.getTypOptId() == 1 ? List.of("") : optionTexts;
        for (int i = 0; i < texts.size(); i++) {
            OptionBean option = new OptionBean();
            option.setOptId(nextId());
            option.setPosId(id);
            option.setTypOptId(bean.getTypOptId());
            option.setOptKey(texts.get(i));
            option.setOptOrder(i + 1);
            option.setOptActive(true);
            List<MediaBean> media = new ArrayList<>();
            for (int j = 0; j < picturesPerOption; j++) {
                media.add(picture(id, option.getOptId(), "o" + option.getOptId() + "-" + j + ".png"));
            }
            option.setMedia(media);
            post.options.add(option);
        }
        post.bean = bean;
        posts.put(id, post);
        return post;
    }

    /**
     * A picture of the stand-in: its three sizes (the srcset) are the same file under /media/.
     */
    MediaBean picture(long postId, Long optId, String fileName) {
        MediaBean media = new MediaBean();
        media.setMedId(nextId());
        media.setPosId(postId);
        media.setOptId(optId);
        media.setMedFilename(fileName);
        media.setMedFilepath("/media/" + fileName);
        media.setMedType("image");
        media.setMedDomain(MediaBean.MediaDomain.POST);
        media.setMedSrcset("/media/" + fileName + " 300w, /media/" + fileName + " 600w, /media/" + fileName + " 900w");
        return media;
    }

    private static String slug(String text) {
        String slug = text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("<[^>]*>", "").replaceAll("[^a-z0-9]+", "-");
        slug = slug.replaceAll("^-+|-+$", "");
        return slug.length() > 40 ? slug.substring(0, 40) : slug;
    }

    /**
     * The post as the viewer (null: a visitor) sees it, or null when there is none.
     */
    public synchronized PostBean postSeenBy(long posId, Long viewer) {
        StoredPost post = posts.get(posId);
        return post == null ? null : render(post, viewer);
    }

    synchronized StoredPost post(long posId) {
        return posts.get(posId);
    }

    synchronized StoredPost postByShortUrl(String code) {
        for (StoredPost post : posts.values()) {
            if (code.equals(post.bean.getPosShortUrl())) {
                return post;
            }
        }
        return null;
    }

    /**
     * The posts, newest first.
     */
    synchronized List<StoredPost> posts() {
        List<StoredPost> list = new ArrayList<>(posts.values());
        list.sort((a, b) -> b.bean.getPosCreationTime().compareTo(a.bean.getPosCreationTime()) != 0
                ? b.bean.getPosCreationTime().compareTo(a.bean.getPosCreationTime())
                : Long.compare(b.bean.getPosId(), a.bean.getPosId()));
        return list;
    }

    /**
     * The user's posts as the user sees them, newest first.
     */
    public synchronized List<PostBean> postsOf(Long uid) {
        List<PostBean> list = new ArrayList<>();
        for (StoredPost post : posts()) {
            if (post.bean.getUid().equals(uid)) {
                list.add(render(post, uid));
            }
        }
        return list;
    }

    synchronized void deletePost(long posId) {
        posts.remove(posId);
        comments.values().removeIf(comment -> comment.bean.getPosId() == posId);
    }

    /**
     * The post as the viewer (null: a visitor) sees it: author, counts, shares and averages from
     * the votes, the viewer's own vote, and the comment count.
     */
    synchronized PostBean render(StoredPost post, Long viewer) {
        PostBean bean = ServiceStub.JSON.convertValue(post.bean, PostBean.class);
        UserBean author = users.get(post.bean.getUid());
        try {
            bean.setUser(author == null ? null : new UserBeanOutput(author, true));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int total = post.votes.size();
        Vote mine = viewer == null ? null : post.votes.get(viewer);
        List<OptionBean> options = new ArrayList<>();
        for (OptionBean template : post.options) {
            OptionBean option = ServiceStub.JSON.convertValue(template, OptionBean.class);
            int count = 0;
            int sum = 0;
            for (Vote vote : post.votes.values()) {
                if (vote.optId == option.getOptId()) {
                    count++;
                    sum += vote.value;
                }
            }
            option.setFeeCounter(count);
            option.setFeeSumVal(sum);
            option.setFeeTotNumber(total);
            option.setFeeShare(total == 0 ? 0.0 : Math.round(1000.0 * count / total) / 10.0);
            option.setFeeAvg(count == 0 ? null : Math.round(10.0 * sum / count) / 10.0);
            boolean selected = mine != null && mine.optId == option.getOptId();
            option.setOptHasBeenSelectedFromUser(selected);
            option.setRateGivenFromUser(selected ? (double) mine.value : null);
            options.add(option);
        }
        bean.setOptions(options);
        bean.setTotalNumberOfVote(total);
        bean.setPosNumComm((int) comments.values().stream().filter(c -> c.bean.getPosId().equals(post.bean.getPosId())).count());
        bean.setUserIsOwner(viewer != null && viewer.equals(post.bean.getUid()));
        bean.setUserIsAdmin(false);
        boolean closed = bean.getPosEndInst() != null && bean.getPosEndInst().compareTo(now()) < 0;
        bean.setPosStatus(closed ? PostBean.STATUS_CLOSE : PostBean.STATUS_OPEN);
        return bean;
    }

    /**
     * Records the voter's vote, replacing any earlier one on the same post.
     */
    synchronized StoredPost vote(Long uid, long optId, int value) {
        for (StoredPost post : posts.values()) {
            for (OptionBean option : post.options) {
                if (option.getOptId() == optId) {
                    post.votes.put(uid, new Vote(optId, value, now()));
                    return post;
                }
            }
        }
        return null;
    }

    synchronized StoredPost postOfOption(long optId) {
        for (StoredPost post : posts.values()) {
            for (OptionBean option : post.options) {
                if (option.getOptId() == optId) {
                    return post;
                }
            }
        }
        return null;
    }

    synchronized void removeVote(StoredPost post, Long uid) {
        post.votes.remove(uid);
    }

    synchronized StoredComment addComment(CommentBeanJQC bean) {
        if (bean.getId() == null) {
            bean.setId(nextId());
        }
        if (bean.getCreated() == null) {
            bean.setCreated(now());
        }
        UserBean author = users.get(bean.getUid());
        bean.setFullname(author != null ? author.getNick() : null);
        bean.setProfile_picture_url(author != null ? author.getPhotoUrl() : null);
        StoredComment comment = new StoredComment();
        comment.bean = bean;
        comments.put(bean.getId(), comment);
        return comment;
    }

    /**
     * The categories that the user's feed shows, or null while the user has chosen none.
     */
    public synchronized List<Integer> filterOf(Long uid) {
        return filters.get(uid);
    }

    synchronized void setFilter(Long uid, List<Integer> categories) {
        filters.put(uid, categories);
    }

    /**
     * Whether the viewer's feed shows posts of the category.
     */
    synchronized boolean shows(Long viewer, Integer catId) {
        List<Integer> filter = viewer == null ? null : filters.get(viewer);
        return filter == null || filter.contains(catId);
    }

    /**
     * The user's points in a category, from what happened here: 5 for each post, 2 for each vote
     * received, 1 for each vote given and 1 for each comment written; with the level they reach.
     */
    synchronized ScoreBean score(UserBean user, CategoryBean category) {
        int points = 0;
        for (StoredPost post : posts.values()) {
            if (!category.getCatId().equals(post.bean.getCatId())) {
                continue;
            }
            if (user.getUid().equals(post.bean.getUid())) {
                points += 5 + 2 * post.votes.size();
            }
            if (post.votes.containsKey(user.getUid())) {
                points += 1;
            }
            for (StoredComment comment : comments.values()) {
                if (comment.bean.getPosId().equals(post.bean.getPosId()) && user.getUid().equals(comment.bean.getUid())) {
                    points += 1;
                }
            }
        }
        ScoreBean score = new ScoreBean();
        score.setUid(user.getUid());
        score.setScoValue(points);
        score.setCategory(category);
        try {
            score.setUser(new UserBeanOutput(user, true));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LevelBean level = new LevelBean();
        int[] limits = {10, 50, 200, Integer.MAX_VALUE};
        String[] names = {"Beginner", "Regular", "Expert", "Master"};
        int index = 0;
        while (points >= limits[index]) {
            index++;
        }
        level.setCatId(category.getCatId());
        level.setLevId(index + 1);
        level.setLevDesc(names[index]);
        level.setLevMaxScore(limits[index]);
        score.setLevel(level);
        return score;
    }

    /**
     * The user's scores, one per category.
     */
    public synchronized List<ScoreBean> scores(Long uid) {
        List<ScoreBean> scores = new ArrayList<>();
        UserBean user = users.get(uid);
        for (CategoryBean category : categories) {
            scores.add(score(user, category));
        }
        return scores;
    }

    /**
     * Tells the user (not when it is the one who acted) what another user did on a post.
     */
    synchronized void notify(Long dest, UserBean source, int event, StoredPost post) {
        if (dest == null || dest.equals(source.getUid())) {
            return;
        }
        NotificationBeanExtended notification = new NotificationBeanExtended();
        notification.setNotId(nextId());
        notification.setNotUidDest(dest);
        notification.setNotUidSorg(source.getUid());
        notification.setNotEvId(event);
        notification.setNotInst(now());
        notification.setNotShown(false);
        String what = event == NotificationBean.FEEDBACK_RECEIVED_ON_POST ? "voted on your post"
                : event == NotificationBean.COMMENT_REPLY ? "replied to your comment" : "commented on your post";
        notification.setNotEventDescription(source.getNick() + " " + what);
        notification.setNotPostBaseBean(post.bean);
        notification.setNotCount(1);
        notifications.add(notification);
    }

    /**
     * The user's notifications, newest first.
     */
    public synchronized List<NotificationBeanExtended> notifications(Long uid) {
        List<NotificationBeanExtended> list = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (notifications.get(i).getNotUidDest().equals(uid)) {
                list.add(notifications.get(i));
            }
        }
        return list;
    }

    /**
     * The news feed: RSS 2.0 with the items of the seed, newest first as given; their pictures are
     * served from the given address.
     */
    synchronized String rss(String base) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + "<channel><title>Soldalio news</title><link>https://web.example/news</link>"
                + "<description>News</description>");
        for (JsonNode item : news) {
            xml.append("<item><title>").append(escape(item.path("title").asText())).append("</title>")
                    .append("<link>").append(escape(item.path("link").asText())).append("</link>")
                    .append("<dc:creator>").append(escape(item.path("author").asText())).append("</dc:creator>")
                    .append("<pubDate>").append(item.path("pubDate").asText()).append("</pubDate>")
                    .append("<description>").append(escape(item.path("description").asText())).append("</description>")
                    .append("<content:encoded>").append(escape(item.path("content").asText())).append("</content:encoded>")
                    .append("<enclosure url=\"").append(escape(base + item.path("image").asText().substring(1)))
                    .append("\" type=\"image/png\" length=\"0\"/></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    synchronized StoredComment comment(long id) {
        return comments.get(id);
    }

    /**
     * A post's comments, oldest first, as the viewer sees them.
     */
    public synchronized List<CommentBeanJQC> comments(long posId, Long viewer) {
        List<CommentBeanJQC> list = new ArrayList<>();
        for (StoredComment comment : comments.values()) {
            if (comment.bean.getPosId() == posId) {
                list.add(render(comment, viewer));
            }
        }
        return list;
    }

    synchronized CommentBeanJQC render(StoredComment comment, Long viewer) {
        CommentBeanJQC bean = ServiceStub.JSON.convertValue(comment.bean, CommentBeanJQC.class);
        bean.setUpvote_count(comment.upvoters.size());
        bean.setUser_has_upvoted(viewer != null && comment.upvoters.contains(viewer));
        return bean;
    }


    synchronized UserBean addUser(UserBean user) {
        if (user.getUid() == null) {
            user.setUid(nextUserId);
        }
        nextUserId = Math.max(nextUserId, user.getUid() + 1);
        if (user.getPhotoUrl() == null) {
            // Every account has a picture: the default one until the user uploads their own.
            user.setPhotoUrl("/media/default-profile.png");
        }
        users.put(user.getUid(), user);
        return user;
    }

    ResourceBundle messages() {
        return messages;
    }

    /**
     * The user with this e-mail or nick, ignoring case; null when there is none.
     */
    public synchronized UserBean findUser(String emailOrNick) {
        for (UserBean user : users.values()) {
            if (emailOrNick != null && (emailOrNick.equalsIgnoreCase(user.getEmail()) || emailOrNick.equalsIgnoreCase(user.getNick()))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The account linked to an identity of another service (such as Facebook), or null.
     */
    synchronized UserBean linkedUser(String source, String id) {
        for (UserBean user : users.values()) {
            if (source.equals(user.getExternal_source()) && id.equals(user.getExternal_id())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Keeps an uploaded picture under a new file name; a profile picture becomes the user's.
     */
    synchronized MediaBean storeMedia(UserBean user, MediaBean.MediaDomain domain, byte[] data) {
        String fileName = "u" + user.getUid() + "-" + nextId() + ".png";
        media.put(fileName, data);
        MediaBean bean = picture(0, null, fileName);
        bean.setPosId(null);
        bean.setMedDomain(domain);
        if (domain == MediaBean.MediaDomain.PROFILE) {
            user.setPhotoUrl(bean.getMedFilepath());
        }
        return bean;
    }

    /**
     * A new post of the user, from what the editor sent: its options in order, and its pictures
     * and those of each option by the names that their uploads got. Null when a picture was not
     * uploaded here.
     */
    synchronized StoredPost createPost(UserBean user, lantavan.core.bean.input.v200.PostBeanInput input) {
        PostBean bean = new PostBean();
        bean.setUid(user.getUid());
        bean.setTypOptId(input.getTypOptId());
        bean.setCatId(input.getCatId());
        for (CategoryBean category : categories) {
            if (category.getCatId() == input.getCatId()) {
                bean.setCatDesc(category.getCatDesc());
            }
        }
        bean.setPosText(input.getPosText());
        bean.setPosTags(input.getPosTags());
        bean.setPosPrivate(input.isPrivatePost());
        bean.setPosStartInst(input.getStartTime());
        bean.setPosEndInst(input.getEndTime() == null ? null : input.getEndTime() + " 23:59:59");
        List<String> texts = new ArrayList<>();
        if (input.getOptions() != null) {
            input.getOptions().forEach(option -> texts.add(option.getOptionName()));
        }
        StoredPost post = addPost(bean, texts, 0, 0);
        List<String> all = new ArrayList<>(input.getMediaFilenameList() == null ? List.of() : input.getMediaFilenameList());
        for (String fileName : all) {
            bean.getMedia().add(picture(bean.getPosId(), null, fileName));
        }
        for (int i = 0; input.getOptions() != null && i < input.getOptions().size(); i++) {
            List<String> names = input.getOptions().get(i).getMediaFilenameList();
            OptionBean option = post.options.get(i);
            for (String fileName : names == null ? List.<String>of() : names) {
                option.getMedia().add(picture(bean.getPosId(), option.getOptId(), fileName));
                all.add(fileName);
            }
        }
        if (!media.keySet().containsAll(all)) {
            posts.remove(bean.getPosId());
            return null;
        }
        return post;
    }

    /**
     * The pictures of the library whose title has every word of the query, from the start-th
     * (1-based), at most count of them.
     */
    synchronized List<JsonNode> findImages(String query, int start, int count) {
        List<JsonNode> found = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonNode image : library) {
            String title = image.path("title").asText().toLowerCase(Locale.ROOT);
            if (java.util.Arrays.stream(words).allMatch(title::contains)) {
                found.add(image);
            }
        }
        return found.subList(Math.min(start - 1, found.size()), Math.min(start - 1 + count, found.size()));
    }

    /**
     * An uploaded picture, or null for the pictures that the stand-in draws itself.
     */
    public synchronized byte[] media(String fileName) {
        return media.get(fileName);
    }

    public synchronized UserBean user(Long uid) {
        return users.get(uid);
    }

    synchronized List<UserBean> users() {
        return new ArrayList<>(users.values());
    }

    synchronized List<CategoryBean> categories() {
        return categories;
    }

    /**
     * A new session of the user; its token is the value of the rememberMe cookie.
     */
    public synchronized String openSession(Long uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    /**
     * The user whose session the request's rememberMe cookie names, or null.
     */
    synchronized UserBean sessionUser(Exchange exchange) {
        Long uid = sessions.get(exchange.cookie("rememberMe"));
        return uid == null ? null : users.get(uid);
    }

    public synchronized void setPushToken(Long uid, String token, String clientOs) {
        pushTokens.put(uid, token);
    }

    public synchronized String pushToken(Long uid) {
        return pushTokens.get(uid);
    }

    /**
     * Now, as the service writes instants: "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
