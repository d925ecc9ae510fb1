package service.stub;

import lantavan.core.bean.builder.v200.ResponseBeanOutputBuilder;
import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.output.v200.UserBeanOutput;
import lantavan.core.bean.v200.MediaBean;
import lantavan.core.bean.v200.UserBean;
import lantavan.core.exception.FormException;
import lantavan.core.exception.Mapper;
import lantavan.core.utility.RandomUtility;

/*
 * Part of the stand-in for the app's own REST service (see ServiceStub): accounts and sessions.
 */
class AccountEndpoints {
    private final ServiceStub stub;
    private final ServiceState state;

    AccountEndpoints(ServiceStub stub, ServiceState state) {
        this.stub = stub;
        this.state = state;
    }

    void register() {
        stub.route("POST", "rest/v200/login", this::login);
        stub.route("GET", "rest/v200/isLogged", this::isLogged);
        stub.route("POST", "rest/v200/notification/push/parameters", this::pushParameters);
        stub.route("POST", "rest/v200/login/social", this::socialLogin);
        stub.route("POST", "rest/v200/registration", this::registration);
        stub.route("POST", "rest/v200/registration/resendActivationEmail", this::resendActivation);
        stub.route("GET", "rest/v200/profile", this::profile);
        stub.route("PUT", "rest/v200/profile/{uid}", this::updateProfile);
        stub.route("POST", "rest/v200/media/upload", this::upload);
    }

    private ServiceStub.Reply session(UserBean user) {
        String token = state.openSession(user.getUid());
        LoginBeanOutput login = new LoginBeanOutput(user);
        login.setLts(token);
        login.setLast_connection(state.now());
        return ServiceStub.ok(login).cookie("rememberMe", token);
    }

    /**
     * A sign-in with another service's identity (the token of the Facebook stand-in names it):
     * the account linked to that identity, made at its first sign-in.
     */
    private ServiceStub.Reply socialLogin(Exchange exchange) {
        String token = exchange.form("accessToken");
        String provider = exchange.form("provider");
        if (token == null || !token.startsWith("local-") || provider == null) {
            return ServiceStub.refused(state.messages().getString("MESSAGE.ERROR.LOGINERROR"));
        }
        String identity = token.substring("local-".length());
        UserBean user = state.linkedUser(provider, identity);
        if (user == null) {
            user = new UserBean();
            user.setExternal_source(provider);
            user.setExternal_id(identity);
            user.setNick(provider + identity);
            user.setPassword(RandomUtility.generateRandomString(130));
            state.addUser(user);
        }
        return session(user);
    }

    /**
     * A new account, checked by the service's form validator; it opens its first session and
     * waits for its e-mail to be confirmed.
     */
    private ServiceStub.Reply registration(Exchange exchange) throws Exception {
        RegistrationValidator.Registration account =
                ServiceStub.JSON.readValue(exchange.body(), RegistrationValidator.Registration.class);
        try {
            new RegistrationValidator(state, account).validate();
        } catch (FormException e) {
            ResponseBeanOutput<Object> out = Mapper.map(e, new ResponseBeanOutputBuilder<>(state.messages()));
            return new ServiceStub.Reply(200, out, "application/json");
        }
        UserBean user = new UserBean();
        user.setEmail(account.email.trim());
        user.setPassword(account.password);
        user.setName(account.name.trim());
        user.setNick(account.nick.trim());
        user.setBirth_date(account.birth_date);
        user.setGender(account.gender);
        user.setAttivation_code(RandomUtility.generateRandomString(60));
        state.addUser(user);
        return session(user);
    }

    /**
     * A new activation code for an account whose e-mail is not confirmed yet.
     */
    private ServiceStub.Reply resendActivation(Exchange exchange) {
        UserBean user = state.findUser(exchange.form("email"));
        if (user == null) {
            return ServiceStub.refused(state.messages().getString("MESSAGE.ERROR.USERNOTFOUND"));
        }
        if (user.getAttivation_code() == null) {
            return ServiceStub.refused(state.messages().getString("MESSAGE.ERROR.EMAILATTIVATION"));
        }
        user.setAttivation_code(RandomUtility.generateRandomString(60));
        return ServiceStub.ok(new LoginBeanOutput(user));
    }

    /**
     * The logged user's own profile, or another user's public one (uid).
     */
    private ServiceStub.Reply profile(Exchange exchange) throws ReflectiveOperationException {
        UserBean viewer = state.sessionUser(exchange);
        String uid = exchange.query("uid");
        UserBean user = uid != null ? state.user(Long.valueOf(uid)) : viewer;
        if (user == null) {
            return uid != null ? ServiceStub.error(404, state.messages().getString("MESSAGE.ERROR.USERNOTFOUND"))
                    : ServiceStub.notLogged(state);
        }
        return ServiceStub.ok(new UserBeanOutput(user, user != viewer));
    }

    private ServiceStub.Reply updateProfile(Exchange exchange) throws Exception {
        UserBean viewer = state.sessionUser(exchange);
        if (viewer == null) {
            return ServiceStub.notLogged(state);
        }
        if (!viewer.getUid().toString().equals(exchange.path("uid"))) {
            return ServiceStub.error(403, state.messages().getString("MESSAGE.ERROR.PERMISSION"));
        }
        UserBean sent = ServiceStub.JSON.readValue(exchange.body(), UserBean.class);
        if (sent.getNick() == null || sent.getNick().trim().isEmpty()) {
            return ServiceStub.error(400, state.messages().getString("MESSAGE.VALIDATION.ERROR"));
        }
        UserBean other = state.findUser(sent.getNick().trim());
        if (other != null && other != viewer) {
            return ServiceStub.error(400, "This nickname is taken");
        }
        synchronized (state) {
            viewer.setName(sent.getName());
            viewer.setNick(sent.getNick().trim());
            viewer.setUidDesc(sent.getUidDesc());
        }
        return ServiceStub.ok(new UserBeanOutput(viewer, false));
    }

    /**
     * Stores an uploaded picture, which the stand-in then serves under /media/; a profile picture
     * becomes the user's.
     */
    private ServiceStub.Reply upload(Exchange exchange) throws Exception {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        Exchange.Part image = exchange.parts().get("image");
        if (image == null || image.data.length == 0) {
            return ServiceStub.error(400, state.messages().getString("MESSAGE.ERROR.MISSINGUPLOADFILE"));
        }
        Exchange.Part domainPart = exchange.parts().get("domain");
        MediaBean.MediaDomain domain = domainPart == null ? MediaBean.MediaDomain.POST
                : ServiceStub.JSON.readValue(domainPart.data, MediaBean.MediaDomain.class);
        MediaBean media = state.storeMedia(user, domain, image.data);
        return ServiceStub.ok(media);
    }

    /**
     * A known e-mail (or nick) with its password opens a session; its token comes back as the
     * rememberMe cookie.
     */
    private ServiceStub.Reply login(Exchange exchange) {
        UserBean user = state.findUser(exchange.form("username"));
        if (user == null || !user.getPassword().equals(exchange.form("password"))) {
            return ServiceStub.refused(state.messages().getString("MESSAGE.ERROR.LOGINERROR"));
        }
        String token = state.openSession(user.getUid());
        LoginBeanOutput login = new LoginBeanOutput(user);
        login.setLts(token);
        login.setLast_connection(state.now());
        return ServiceStub.ok(login).cookie("rememberMe", token);
    }

    private ServiceStub.Reply isLogged(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        return user == null ? ServiceStub.notLogged(state)
                : ServiceStub.ok(user.getNick());
    }

    /**
     * Keeps the device's push token for the logged user.
     */
    private ServiceStub.Reply pushParameters(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.notLogged(state);
        }
        Exchange.Part token = exchange.parts().get("token");
        Exchange.Part os = exchange.parts().get("clientOS");
        if (token == null || token.text().isEmpty()) {
            return ServiceStub.error(400, "No token");
        }
        state.setPushToken(user.getUid(), token.text(), os != null ? os.text() : null);
        return ServiceStub.ok("OK");
    }
}
