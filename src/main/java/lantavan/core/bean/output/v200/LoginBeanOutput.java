/*
 * Holds a login response for one user. The UserBean constructor copies uid, email, name, nick,
 * photo URL and uidDesc, while last_connection and lts start null and are filled only through
 * their setters. The cookie name is not read from its field but derived from lts, so setting lts
 * is what makes a cookie name appear.
 */
package lantavan.core.bean.output.v200;

import lantavan.core.bean.v200.UserBean;

public class LoginBeanOutput {

	private String last_connection;

	private String email;

	private String lts;

	private String name;

	private String nick;

	private String photoUrl;

	private String ltsCookieName;

	private String uidDesc;

	private Long uid;

	public LoginBeanOutput(UserBean user) {
		this.uid = user.getUid();
		this.email = user.getEmail();
		this.name = user.getName();
		this.nick = user.getNick();
		this.photoUrl = user.getPhotoUrl();
		this.uidDesc = user.getUidDesc();
	}

	public LoginBeanOutput() {

	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getLast_connection() {
		return last_connection;
	}

	public void setLast_connection(String last_connection) {
		this.last_connection = last_connection;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getLts() {
		return lts;
	}

	public void setLts(String lts) {
		this.lts = lts;
	}

	/**
	 * Ignores the value passed to setLtsCookieName: returns the fixed name "rememberMe" whenever
	 * lts is non-null, otherwise null.
	 */
	public String getLtsCookieName() {
		if (this.lts != null)
			return "rememberMe";
		else
			return null;
	}

	public void setLtsCookieName(String ltsCookieName) {
		this.ltsCookieName = ltsCookieName;
	}

	public String getUidDesc() {
		return uidDesc;
	}

	public void setUidDesc(String uidDesc) {
		this.uidDesc = uidDesc;
	}
}
