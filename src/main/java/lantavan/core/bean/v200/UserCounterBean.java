package lantavan.core.bean.v200;

/**
 * The counters of a profile (rest/v200/profile/counter). The app reads none of them yet, so no
 * field is bound and the answer's fields are skipped.
 */
public class UserCounterBean {
}
