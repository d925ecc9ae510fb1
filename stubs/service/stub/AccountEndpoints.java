package service.stub;

import lantavan.core.bean.output.v200.LoginBeanOutput;
import lantavan.core.bean.v200.UserBean;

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
    }

    /**
     * A known e-mail (or nick) with its password opens a session; its token comes back as the
     * rememberMe cookie.
     */
    private ServiceStub.Reply login(Exchange exchange) {
        UserBean user = state.findUser(exchange.form("username"));
        if (user == null || !user.getPassword().equals(exchange.form("password"))) {
            return ServiceStub.error(401, state.messages().getString("MESSAGE.ERROR.LOGINERROR"));
        }
        String token = state.openSession(user.getUid());
        LoginBeanOutput login = new LoginBeanOutput(user);
        login.setLts(token);
        login.setLast_connection(state.now());
        return ServiceStub.ok(login).cookie("rememberMe", token);
    }

    private ServiceStub.Reply isLogged(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        return user == null ? ServiceStub.error(401, state.messages().getString("MESSAGE.ERROR.NOTLOGGED"))
                : ServiceStub.ok(user.getNick());
    }

    /**
     * Keeps the device's push token for the logged user.
     */
    private ServiceStub.Reply pushParameters(Exchange exchange) {
        UserBean user = state.sessionUser(exchange);
        if (user == null) {
            return ServiceStub.error(401, state.messages().getString("MESSAGE.ERROR.NOTLOGGED"));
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
