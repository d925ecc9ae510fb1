/*
 * Plain holder for three strings, verScope, version and verInst, each read and written through its
 * own getter and setter with no checks.
 */
package lantavan.core.bean.v200;

public class VersionBean {

	String verScope;
	String version;
	String verInst;

	public String getVerScope() {
		return verScope;
	}

	public void setVerScope(String verScope) {
		this.verScope = verScope;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVerInst() {
		return verInst;
	}

	public void setVerInst(String verInst) {
		this.verInst = verInst;
	}

}
