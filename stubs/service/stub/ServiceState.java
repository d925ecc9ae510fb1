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

import lantavan.core.bean.v200.CategoryBean;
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
    private final ResourceBundle messages = ResourceBundle.getBundle("Messages", Locale.ENGLISH);
    private long nextUserId = 1;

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
    }

    synchronized UserBean addUser(UserBean user) {
        if (user.getUid() == null) {
            user.setUid(nextUserId);
        }
        nextUserId = Math.max(nextUserId, user.getUid() + 1);
        users.put(user.getUid(), user);
        return user;
    }

    ResourceBundle messages() {
        return messages;
    }

    /**
     * The user with this e-mail or nick, ignoring case; null when there is none.
     */
    synchronized UserBean findUser(String emailOrNick) {
        for (UserBean user : users.values()) {
            if (emailOrNick != null && (emailOrNick.equalsIgnoreCase(user.getEmail()) || emailOrNick.equalsIgnoreCase(user.getNick()))) {
                return user;
            }
        }
        return null;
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
