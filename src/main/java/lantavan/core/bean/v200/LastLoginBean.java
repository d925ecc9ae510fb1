/*
 * Records a login by uid, domain and device. Domain and device are normalized so that generateKey
 * yields one key per combination.
 */
package lantavan.core.bean.v200;

public class LastLoginBean {

	private Long uid;
	private String lasInst;
	private String lasDomain;
	private String lasDevice;

	public LastLoginBean(Long uid, String domain, String device) {
		this.setUid(uid);
		this.setLasDomain(domain);
		this.setLasDevice(device);
	}

	/**
	 * Takes only the uid from the user, who must be non-null.
	 */
	public LastLoginBean(UserBean user, String domain, String device) {
		this.setUid(user.getUid());
		this.setLasDomain(domain);
		this.setLasDevice(device);
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getLasInst() {
		return lasInst;
	}

	/**
	 * Null is ignored and keeps the previous value; neither constructor sets lasInst.
	 */
	public void setLasInst(String inst) {
		if (inst != null)
			this.lasInst = inst.trim();
	}

	public String getLasDomain() {
		return lasDomain;
	}

	/**
	 * Trims, lowercases and maps null to "", so a padded upper-case value gives the same key as
	 * its trimmed lower-case form.
	 */
	public void setLasDomain(String domain) {
		if (domain != null)
			this.lasDomain = domain.trim().toLowerCase();
		else
			this.lasDomain = "";
	}

	public String getLasDevice() {
		return lasDevice;
	}

	public void setLasDevice(String device) {
		if (device != null)
			this.lasDevice = device.trim().toLowerCase();
		else
			this.lasDevice = "";
	}

	/**
	 * Joins with "#": uid 5, domain "web", device "ios" gives "5#web#ios"; a null uid prints as
	 * "null".
	 */
	public String generateKey() {
		String domain = this.getLasDomain();
		String device = this.getLasDevice();
		return this.uid + "#" + domain + "#" + device;
	}
}
