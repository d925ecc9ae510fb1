/*
 * Copies a UserBean for output. Password, confirmPassword, activation code and salt are always
 * cleared; with noSensitiveInformation set, email, name, role, external ids, activation expiry and
 * registration domain are cleared too.
 */
package lantavan.core.bean.output.v200;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtilsBean2;

import lantavan.core.bean.v200.UserBean;

@SuppressWarnings("deprecation")
public class UserBeanOutput extends UserBean {

	public UserBeanOutput() {
	}

	public UserBeanOutput(UserBean userBean, boolean noSensitiveInformation)
			throws IllegalAccessException, InvocationTargetException {
		// I copy bean from user to my new object
		BeanUtilsBean2.getInstance().copyProperties(this, userBean);

		if (noSensitiveInformation) {
			this.setPassword(null);
			this.setConfirmPassword(null);
			this.setAttivation_code(null);
			this.setEmail(null);
			this.setAttivation_code_expire_date(null);
			this.setExternal_source(null);
			this.setExternal_id(null);
			this.setRole(null);
			this.setName(null);
			this.setSalt(null);
			this.setRegistrationDomain(null);
		} else {
			this.setPassword(null);
			this.setConfirmPassword(null);
			this.setAttivation_code(null);
			this.setSalt(null);
		}
		// Replaces originalUser with its own output copy built with the same flag, so each user
		// down the chain of original users is stripped the same way.
		if (this.getOriginalUser() != null)
			this.setOriginalUser(new UserBeanOutput(this.getOriginalUser(),
					noSensitiveInformation));
	}
}
