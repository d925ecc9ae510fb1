/*
 * Plain holder for a category's id, description, language, order, icon URL, catSup and
 * filterSelect flag, with no logic beyond accessors.
 */
package lantavan.core.bean.v200;

public class CategoryBean {

	private String catDesc;

	private Integer catId;

	private String catLang;

	private Integer catOrder;
	
	private String catIconUrl;

	private Integer catSup;

	/**
	 * Starts false on a new bean, but the setter accepts null, which CategoryBeanOutput uses.
	 */
	private Boolean filterSelect = false;

	public Integer getCatId() {
		return catId;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public Integer getCatSup() {
		return catSup;
	}

	public void setCatSup(Integer catSup) {
		this.catSup = catSup;
	}

	public String getCatDesc() {
		return catDesc;
	}

	public void setCatDesc(String catDesc) {
		this.catDesc = catDesc;
	}

	public String getCatLang() {
		return catLang;
	}

	public void setCatLang(String catLang) {
		this.catLang = catLang;
	}

	public Integer getCatOrder() {
		return catOrder;
	}

	public void setCatOrder(Integer catOrder) {
		this.catOrder = catOrder;
	}

	/**
	 * @return the filterSelect
	 */
	public Boolean isFilterSelect() {
		return filterSelect;
	}

	/**
	 * @param categorySelect
	 *            the filterSelect to set
	 */
	public void setFilterSelect(Boolean categorySelect) {
		this.filterSelect = categorySelect;
	}

	/**
	 * Returns the same field as isFilterSelect; JavaBeans introspection accepts the "is" prefix
	 * only for primitive boolean, so this get form is what exposes the Boolean property.
	 */
	public Boolean getFilterSelect() {
		return filterSelect;
	}

	public String getCatIconUrl() {
		return catIconUrl;
	}

	public void setCatIconUrl(String catIconUrl) {
		this.catIconUrl = catIconUrl;
	}

}
