/*
 * Plain bean for one account, set and read only through its accessors, with no checks or logic.
 * Fields named with underscores keep those names in their accessors, for example
 * getAttivation_code and getLast_connection. Dates such as birth_date, last_connection and
 * attivation_code_expire_date are stored as text and not parsed here. uid is a boxed Long and
 * stays null until set.
 */
package lantavan.core.bean.v200;

/**
 * A user account: profile, contact, login and registration data. The output beans copy it and
 * clear what a reader must not see.
 */
public class UserBean {

	private Long uid;
	private String name;
	private String nick;
	private String uidDesc;
	private String email;
	private String photoUrl;
	private String gender;
	private String birth_date;
	private String last_connection;
	/**
	 * Nothing in this class clears or hides password, confirmPassword or salt: their getters
	 * return them as stored, so a copy made through the accessors carries them unless the copier
	 * clears them.
	 */
	private String password;
	private String confirmPassword;
	private String salt;
	private String attivation_code;
	private String attivation_code_expire_date;
	/**
	 * external_source and external_id are separate strings, and nothing here requires both or
	 * neither to be set.
	 */
	private String external_source;
	private String external_id;
	/**
	 * role is free text, and this class does not limit it to a set of values.
	 */
	private String role;
	private String registrationDomain;
	/**
	 * Holds a second UserBean of the same type; nothing here sets it, so it stays null unless a
	 * caller stores one.
	 */
	private UserBean originalUser;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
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

	public String getUidDesc() {
		return uidDesc;
	}

	public void setUidDesc(String uidDesc) {
		this.uidDesc = uidDesc;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth_date() {
		return birth_date;
	}

	public void setBirth_date(String birth_date) {
		this.birth_date = birth_date;
	}

	public String getLast_connection() {
		return last_connection;
	}

	public void setLast_connection(String last_connection) {
		this.last_connection = last_connection;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getAttivation_code() {
		return attivation_code;
	}

	public void setAttivation_code(String attivation_code) {
		this.attivation_code = attivation_code;
	}

	public String getAttivation_code_expire_date() {
		return attivation_code_expire_date;
	}

	public void setAttivation_code_expire_date(String attivation_code_expire_date) {
		this.attivation_code_expire_date = attivation_code_expire_date;
	}

	public String getExternal_source() {
		return external_source;
	}

	public void setExternal_source(String external_source) {
		this.external_source = external_source;
	}

	public String getExternal_id() {
		return external_id;
	}

	public void setExternal_id(String external_id) {
		this.external_id = external_id;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRegistrationDomain() {
		return registrationDomain;
	}

	public void setRegistrationDomain(String registrationDomain) {
		this.registrationDomain = registrationDomain;
	}

	public UserBean getOriginalUser() {
		return originalUser;
	}

	public void setOriginalUser(UserBean originalUser) {
		this.originalUser = originalUser;
	}
}
