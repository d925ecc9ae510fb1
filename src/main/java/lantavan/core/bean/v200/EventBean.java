package lantavan.core.bean.v200;

/**
 * Incapsulate the information about the event present in the server
 *
 */
public class EventBean {

	// unique Id extracted from the database
	Integer evId;

	// title of the event
	String evTitle;
	
	// title beautiful to create deep linking
	String evTitleBeautiful;

	// description of the event
	String evDesc;

	// short description in plain text to show to the user
	String evDateDesc;

	// date range of validity
	String evDateFrom;

	// date range of validity
	String evDateTo;

	// when event start to be shown to the user
	String evShowFrom;

	// when event stop to be show to the user
	String evShowTo;

	// link to events information
	String evWhere;

	// url link to icon of the event
	String evIconUrl;

	// category linked with the event, to be used in link
	Integer catId;

	public Integer getEvId() {
		return evId;
	}

	public void setEvId(Integer evId) {
		this.evId = evId;
	}

	public String getEvTitle() {
		return evTitle;
	}

	public void setEvTitle(String evTitle) {
		this.evTitle = evTitle;
	}

	public String getEvDesc() {
		return evDesc;
	}

	public void setEvDesc(String evDesc) {
		this.evDesc = evDesc;
	}

	public String getEvDateDesc() {
		return evDateDesc;
	}

	public void setEvDateDesc(String evDateDesc) {
		this.evDateDesc = evDateDesc;
	}

	public String getEvDateFrom() {
		return evDateFrom;
	}

	public void setEvDateFrom(String evDateFrom) {
		this.evDateFrom = evDateFrom;
	}

	public String getEvDateTo() {
		return evDateTo;
	}

	public void setEvDateTo(String evDateTo) {
		this.evDateTo = evDateTo;
	}

	public String getEvShowFrom() {
		return evShowFrom;
	}

	public void setEvShowFrom(String evShowFrom) {
		this.evShowFrom = evShowFrom;
	}

	public String getEvShowTo() {
		return evShowTo;
	}

	public void setEvShowTo(String evShowTo) {
		this.evShowTo = evShowTo;
	}

	public String getEvWhere() {
		return evWhere;
	}

	public void setEvWhere(String evWhere) {
		this.evWhere = evWhere;
	}

	public String getEvIconUrl() {
		return evIconUrl;
	}

	public void setEvIconUrl(String evIconUrl) {
		this.evIconUrl = evIconUrl;
	}

	public Integer getCatId() {
		return catId;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public String getEvTitleBeautiful() {
		return evTitleBeautiful;
	}

	public void setEvTitleBeautiful(String evTitleBeautiful) {
		this.evTitleBeautiful = evTitleBeautiful;
	}
}
