package service.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lantavan.core.bean.adapter.v200.CategoryBeanOutputAdapter;
import lantavan.core.bean.builder.v200.ResponseBeanOutputBuilder;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.CategoryBean;
import lantavan.core.bean.v200.NotificationBeanExtended;
import lantavan.core.bean.v200.ScoreBean;
import lantavan.core.bean.v200.UserBean;

/*
 * Part of the stand-in for the app's own REST service (see ServiceStub): categories and the feed's
 * category filter, scores, notifications, and the RSS feed of the news.
 */
class CommunityEndpoints {
    static final int NOTIFICATION_PAGE = 10;

    private final ServiceStub stub;
    private final ServiceState state;

    CommunityEndpoints(ServiceStub stub, ServiceState state) {
        this.stub = stub;
        this.state = state;
    }

    void register() {
        stub.route("GET", "rest/v200/categories/{lang}", this::categories);
        stub.route("GET", "rest/v200/filter", this::filter);
        stub.route("POST", "rest/v200/filter", this::saveFilter);
        stub.route("GET", "rest/v200/score/byCat/topUsers", this::topUsers);
        stub.route("GET", "rest/v200/score/byCat/{userId}", e ->
                ServiceStub.ok(state.scores(Long.parseLong(e.path("userId")))));
        stub.route("GET", "rest/v200/notification/details", this::notifications);
        stub.route("GET", "rss/news", e -> ServiceStub.raw(state.rss(stub.url()).getBytes(StandardCharsets.UTF_8),
                "application/rss+xml; charset=utf-8"));
    }

    /**
     * The categories of the language, in their order; a language without its own categories gets
     * the English ones.
     */
    private ServiceStub.Reply categories(Exchange exchange) {
        List<CategoryBean> categories = state.categories().stream()
                .filter(c -> exchange.path("lang").equals(c.getCatLang())).collect(Collectors.toList());
        if (categories.isEmpty()) {
            categories = state.categories().stream().filter(c -> "en".equals(c.getCatLang())).collect(Collectors.toList());
        }
        return ServiceStub.ok(new CategoryBeanOutputAdapter().adaptList(categories));
    }

    /**
     * The categories that the logged user's feed shows; null while the user has chosen none.
     */
    private ServiceStub.Reply filter(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        return ServiceStub.ok(state.filterOf(user.getUid()));
    }

    /**
     * Saves the categories of the feed, sent as their ids joined by '#'.
     */
    private ServiceStub.Reply saveFilter(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        String sent = exchange.form("filString");
        List<Integer> ids = new ArrayList<>();
        if (sent != null && !sent.isEmpty()) {
            for (String id : sent.split("#")) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        state.setFilter(user.getUid(), ids);
        return ServiceStub.ok(sent);
    }

    /**
     * For each category with scores, its users with the best scores first, at most userLimit.
     */
    private ServiceStub.Reply topUsers(Exchange exchange) {
        int limit = exchange.query("userLimit") == null ? 10 : Integer.parseInt(exchange.query("userLimit"));
        Map<String, List<ScoreBean>> byCategory = new LinkedHashMap<>();
        for (CategoryBean category : state.categories()) {
            List<ScoreBean> scores = new ArrayList<>();
            for (UserBean user : state.users()) {
                ScoreBean score = state.score(user, category);
                if (score.getScoValue() > 0) {
                    scores.add(score);
                }
            }
            scores.sort((a, b) -> b.getScoValue() - a.getScoValue());
            if (!scores.isEmpty()) {
                byCategory.put(category.getCatDesc(), scores.subList(0, Math.min(limit, scores.size())));
            }
        }
        return ServiceStub.ok(byCategory);
    }

    /**
     * The logged user's notifications, newest first, a page at a time; the cursor is how many were
     * sent before.
     */
    private ServiceStub.Reply notifications(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        String cursor = exchange.query("lastReceived");
        int offset = cursor == null || cursor.isEmpty() || cursor.equals("null") ? 0 : Integer.parseInt(cursor);
        List<NotificationBeanExtended> all = state.notifications(user.getUid());
        List<NotificationBeanExtended> page = new ArrayList<>(
                all.subList(Math.min(offset, all.size()), Math.min(offset + NOTIFICATION_PAGE, all.size())));
        ResponseBeanOutput<List<NotificationBeanExtended>> out =
                new ResponseBeanOutputBuilder<List<NotificationBeanExtended>>(state.messages())
                        .setData(page, ResponseBeanOutputBuilder.notIdExtractorOnLastElement(offset)).build();
        return new ServiceStub.Reply(200, out, "application/json");
    }
}
