package service.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import lantavan.core.bean.builder.v200.ResponseBeanOutputBuilder;
import lantavan.core.bean.input.v200.PostBeanInput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.CommentBeanJQC;
import lantavan.core.bean.v200.NotificationBean;
import lantavan.core.bean.v200.OptionBean;
import lantavan.core.bean.v200.PostBean;
import lantavan.core.bean.v200.UserBean;

/*
 * Part of the stand-in for the app's own REST service (see ServiceStub): posts, votes, charts,
 * comments and the pictures of the posts.
 */
class PostEndpoints {
    static final int PAGE = 3;

    private final ServiceStub stub;
    private final ServiceState state;

    PostEndpoints(ServiceStub stub, ServiceState state) {
        this.stub = stub;
        this.state = state;
    }

    void register() {
        stub.route("GET", "rest/v200/post/lasts", e -> {
            Long viewer = viewer(e);
            return page(e, post -> state.shows(viewer, post.bean.getCatId()));
        });
        stub.route("GET", "rest/v200/post/lastsInCat", e -> {
            int catId = Integer.parseInt(e.query("catId"));
            return page(e, post -> post.bean.getCatId() == catId);
        });
        stub.route("GET", "rest/v200/post/profile/{userId}", e -> {
            long uid = Long.parseLong(e.path("userId"));
            return page(e, post -> post.bean.getUid() == uid);
        });
        stub.route("GET", "rest/v200/post/get/{postId}", e -> one(e, state.post(Long.parseLong(e.path("postId")))));
        stub.route("GET", "rest/v200/post/get/pri/{code}", e -> one(e, state.postByShortUrl(e.path("code"))));
        stub.route("POST", "rest/v200/feedback", this::feedback);
        stub.route("POST", "rest/v200/removeFeedback/{postId}", this::removeFeedback);
        stub.route("DELETE", "rest/v200/post/delete/{postId}", this::delete);
        stub.route("GET", "rest/v200/options/bydates/{code}", this::chartByDates);
        stub.route("GET", "rest/v200/comments/{postId}", e ->
                ServiceStub.ok(state.comments(Long.parseLong(e.path("postId")), viewer(e))));
        stub.route("POST", "rest/v200/comment", this::comment);
        stub.route("POST", "rest/v200/commentUpvote/{commentId}", this::upvote);
        stub.route("POST", "rest/v200/post", this::create);
        stub.route("GET", "customsearch/v1", this::searchImages);
        stub.route("GET", "media/{file}", e -> {
            byte[] uploaded = state.media(e.path("file"));
            return ServiceStub.raw(uploaded != null ? uploaded : picture(e.path("file")), "image/png");
        });
    }

    private Long viewer(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        return user == null ? null : user.getUid();
    }

    /**
     * The next page of public posts that pass the filter, newest first, after the cursor: the
     * creation time of the last post of the page before ("" for the first page).
     */
    private ServiceStub.Reply page(Exchange exchange, Predicate<ServiceState.StoredPost> filter) {
        Long viewer = viewer(exchange);
        String cursor = exchange.query("lastReceived");
        List<PostBean> page = new ArrayList<>();
        for (ServiceState.StoredPost post : state.posts()) {
            boolean visible = !Boolean.TRUE.equals(post.bean.getPosPrivate()) && filter.test(post)
                    && (cursor == null || cursor.isEmpty() || post.bean.getPosCreationTime().compareTo(cursor) < 0);
            if (visible && page.size() < PAGE) {
                page.add(state.render(post, viewer));
            }
        }
        ResponseBeanOutput<List<PostBean>> out = new ResponseBeanOutputBuilder<List<PostBean>>(state.messages())
                .setData(page, ResponseBeanOutputBuilder.posCreationTimeExtractorOnLastElement()).build();
        if (out.getPagination().getLastReceived() == null) {
            out.getPagination().setLastReceived(cursor);
        }
        return new ServiceStub.Reply(200, out, "application/json");
    }

    private ServiceStub.Reply one(Exchange exchange, ServiceState.StoredPost post) {
        if (post == null) {
            return ServiceStub.error(404, "No such post");
        }
        return ServiceStub.ok(List.of(state.render(post, viewer(exchange))));
    }

    /**
     * A vote of the logged user: an option of an option post (value 1) or the stars of a rating
     * post (1 to 5). It replaces the user's earlier vote on the post.
     */
    private ServiceStub.Reply feedback(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        long optId = Long.parseLong(exchange.form("optId"));
        int value = Integer.parseInt(exchange.form("optValue"));
        ServiceState.StoredPost post = state.postOfOption(optId);
        if (post == null) {
            return ServiceStub.error(404, "No such option");
        }
        if (value < 1 || value > (post.bean.getTypOptId() == 1 ? 5 : 1)) {
            return ServiceStub.error(400, "Vote out of range");
        }
        if (post.bean.getPosEndInst() != null && post.bean.getPosEndInst().compareTo(state.now()) < 0) {
            return ServiceStub.error(400, state.messages().getString("MESSAGE.ERROR.FEEDBACK_OUT_OF_DATE"));
        }
        state.vote(user.getUid(), optId, value);
        state.notify(post.bean.getUid(), user, NotificationBean.FEEDBACK_RECEIVED_ON_POST, post);
        return ServiceStub.ok(List.of(state.render(post, user.getUid())));
    }

    private ServiceStub.Reply removeFeedback(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        ServiceState.StoredPost post = state.post(Long.parseLong(exchange.path("postId")));
        if (post == null) {
            return ServiceStub.error(404, "No such post");
        }
        state.removeVote(post, user.getUid());
        return ServiceStub.ok(state.render(post, user.getUid()));
    }

    private ServiceStub.Reply delete(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        ServiceState.StoredPost post = state.post(Long.parseLong(exchange.path("postId")));
        if (post == null) {
            return ServiceStub.error(404, "No such post");
        }
        if (!post.bean.getUid().equals(user.getUid())) {
            return ServiceStub.error(403, state.messages().getString("MESSAGE.ERROR.PERMISSION"));
        }
        state.deletePost(post.bean.getPosId());
        return ServiceStub.ok(Map.of("posId", post.bean.getPosId()));
    }

    /**
     * For each option, the votes of each day that has votes, in date order.
     */
    private ServiceStub.Reply chartByDates(Exchange exchange) {
        ServiceState.StoredPost post = state.postByShortUrl(exchange.path("code"));
        if (post == null) {
            return ServiceStub.error(404, "No such post");
        }
        TreeSet<String> days = new TreeSet<>();
        post.votes.values().forEach(vote -> days.add(vote.date.substring(0, 10)));
        List<Map<String, Object>> datasets = new ArrayList<>();
        for (OptionBean option : post.options) {
            List<Double> values = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (String day : days) {
                values.add((double) post.votes.values().stream()
                        .filter(v -> v.optId == option.getOptId() && v.date.startsWith(day)).count());
                labels.add(day + " 00:00:00");
            }
            Map<String, Object> dataset = new LinkedHashMap<>();
            dataset.put("datasetName", option.getOptKey());
            dataset.put("values", values);
            dataset.put("labels", labels);
            datasets.add(dataset);
        }
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("chartTitle", post.bean.getPosText());
        chart.put("chartId", post.bean.getTypOptId() == 1 ? "DATES_RATING" : "DATES_MULTI");
        chart.put("chartsType", "BARMULTIAXIS");
        chart.put("datasets", datasets);
        return ServiceStub.ok(chart);
    }

    /**
     * A comment of the logged user on a post, or a reply when it names its parent comment.
     */
    private ServiceStub.Reply comment(Exchange exchange) throws IOException {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        CommentBeanJQC sent = ServiceStub.JSON.readValue(exchange.body(), CommentBeanJQC.class);
        ServiceState.StoredPost post = sent.getPosId() == null ? null : state.post(sent.getPosId());
        if (post == null || sent.getContent() == null || sent.getContent().trim().isEmpty()) {
            return ServiceStub.error(400, state.messages().getString("MESSAGE.VALIDATION.ERROR"));
        }
        CommentBeanJQC comment = new CommentBeanJQC();
        comment.setPosId(sent.getPosId());
        comment.setParent(sent.getParent());
        comment.setContent(sent.getContent().trim());
        comment.setUid(user.getUid());
        ServiceState.StoredComment stored = state.addComment(comment);
        state.notify(post.bean.getUid(), user, NotificationBean.COMMENT_RECEIVED_ON_POST, post);
        ServiceState.StoredComment parent = sent.getParent() == null ? null : state.comment(Long.parseLong(sent.getParent()));
        if (parent != null) {
            state.notify(parent.bean.getUid(), user, NotificationBean.COMMENT_REPLY, post);
        }
        return ServiceStub.ok(state.render(stored, user.getUid()));
    }

    /**
     * Upvotes the comment for the logged user, or takes the upvote back when it was there.
     */
    private ServiceStub.Reply upvote(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        ServiceState.StoredComment comment = state.comment(Long.parseLong(exchange.path("commentId")));
        if (comment == null) {
            return ServiceStub.error(404, "No such comment");
        }
        synchronized (state) {
            if (!comment.upvoters.remove(user.getUid())) {
                comment.upvoters.add(user.getUid());
            }
        }
        return ServiceStub.ok(state.render(comment, user.getUid()));
    }

    /**
     * A new post of the logged user: its text, a known category and, for an option post, at least
     * two named options; every picture must have been uploaded before.
     */
    private ServiceStub.Reply create(Exchange exchange) throws IOException {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        PostBeanInput input = ServiceStub.JSON.readValue(exchange.body(), PostBeanInput.class);
        boolean knownCategory = state.categories().stream().anyMatch(c -> c.getCatId() == input.getCatId());
        boolean optionsNamed = input.getTypOptId() != 2 || (input.getOptions() != null && input.getOptions().size() >= 2
                && input.getOptions().stream().allMatch(o -> o.getOptionName() != null && !o.getOptionName().isBlank()));
        if (input.getPosText() == null || input.getPosText().isBlank() || !knownCategory || !optionsNamed
                || input.getTypOptId() < 1 || input.getTypOptId() > 3) {
            return ServiceStub.refused(state.messages().getString("MESSAGE.VALIDATION.ERROR"));
        }
        ServiceState.StoredPost post = state.createPost(user, input);
        if (post == null) {
            return ServiceStub.refused(state.messages().getString("MESSAGE.ERROR.MISSINGUPLOADFILE"));
        }
        return ServiceStub.ok(state.render(post, user.getUid()));
    }

    /**
     * The image search: the library's pictures that match the query, as the search service lists
     * them (a page of ten from "start"), each served by the stand-in itself.
     */
    private ServiceStub.Reply searchImages(Exchange exchange) {
        String query = exchange.query("q") == null ? "" : exchange.query("q");
        int start = exchange.query("start") == null ? 1 : (int) Double.parseDouble(exchange.query("start"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (com.fasterxml.jackson.databind.JsonNode image : state.findImages(query, Math.max(start, 1), 10)) {
            String link = stub.url() + "media/" + image.path("file").asText();
            items.add(Map.of("title", image.path("title").asText(), "link", link, "mime", "image/png",
                    "image", Map.of("thumbnailLink", link, "width", 240, "height", 160)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("kind", "customsearch#search");
        answer.put("items", items);
        return new ServiceStub.Reply(200, answer, "application/json");
    }

    /**
     * A plain picture in a colour of its own, one per file name.
     */
    static byte[] picture(String fileName) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((fileName.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        graphics.fillRect(0, 0, 240, 160);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
