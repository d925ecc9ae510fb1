/*
 * Plain holder for a level's category id, level id, maximum score, description and language.
 * LevelBeanOutput copies it and clears catId and levLang.
 */
package lantavan.core.bean.v200;

public class LevelBean {

	Integer catId;
	Integer levId;
	/**
	 * Boxed, so null when unset.
	 */
	Integer levMaxScore;
	String levDesc;
	String levLang;

	public Integer getCatId() {
		return catId;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public Integer getLevId() {
		return levId;
	}

	public void setLevId(Integer levId) {
		this.levId = levId;
	}

	public Integer getLevMaxScore() {
		return levMaxScore;
	}

	public void setLevMaxScore(Integer levMaxScore) {
		this.levMaxScore = levMaxScore;
	}

	public String getLevDesc() {
		return levDesc;
	}

	public void setLevDesc(String levDesc) {
		this.levDesc = levDesc;
	}

	public String getLevLang() {
		return levLang;
	}

	public void setLevLang(String levLang) {
		this.levLang = levLang;
	}

}
