package lantavan.core.bean.client.v200;

import lantavan.core.bean.v200.UserBean;

/**
 * Mappa il risultato di un accesso esterno su un UserBean
 */
public interface IExternalLogin {
    /**
     * Turns the result of an external login into a UserBean.
     */
    UserBean map();
}
