/*
 * Ties an email and a category id to an expertise activity value, with no logic beyond accessors.
 */
package lantavan.core.bean.v200;

/**
 * Expertise activity of a fake user in a category
 *
 */
public class FakeUserExpertise {

	/**
	 * The user is identified by email, not by uid.
	 */
	String email;
	Integer catId;
	Integer expActivity;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getCatId() {
		return catId;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public Integer getExpActivity() {
		return expActivity;
	}

	public void setExpActivity(Integer expActivity) {
		this.expActivity = expActivity;
	}
}
