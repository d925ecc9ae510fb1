package service.stub;

import lantavan.core.validator.FormValidator;

/*
 * Part of the stand-in for the app's own REST service (see ServiceStub): the checks of a new
 * account, on the service's form validator.
 */
class RegistrationValidator extends FormValidator {
    private final ServiceState state;
    private final Registration account;

    /**
     * The account as the app sends it.
     */
    static class Registration {
        public String email;
        public String password;
        public String confirmPassword;
        public String name;
        public String nick;
        public String birth_date;
        public String gender;
    }

    RegistrationValidator(ServiceState state, Registration account) {
        this.state = state;
        this.account = account;
    }

    @Override
    public void executeValidation() {
        if (account.email == null || !account.email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            addException("email", "A valid e-mail address is required");
        } else if (state.findUser(account.email) != null) {
            addException("email", "This e-mail address is already registered");
        }
        if (account.password == null || account.password.length() <= 4) {
            addException("password", "The password needs more than four characters");
        } else if (!account.password.equals(account.confirmPassword)) {
            addException("confirmPassword", "The two passwords differ");
        }
        if (account.name == null || account.name.trim().isEmpty()) {
            addException("name", "The name is required");
        }
        if (account.nick == null || account.nick.trim().isEmpty()) {
            addException("nick", "The nickname is required");
        } else if (state.findUser(account.nick) != null) {
            addException("nick", "This nickname is taken");
        }
        if (account.gender == null || !account.gender.matches("female|male")) {
            addException("gender", "The gender is required");
        }
    }
}
