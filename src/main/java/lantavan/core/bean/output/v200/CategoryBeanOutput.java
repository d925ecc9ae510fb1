/*
 * Copies a CategoryBean for output, keeping id, description, order and icon URL; catLang and
 * catSup are left null.
 */
package lantavan.core.bean.output.v200;

import lantavan.core.bean.v200.CategoryBean;

public class CategoryBeanOutput extends CategoryBean {

	public CategoryBeanOutput() {
	}

	public CategoryBeanOutput(CategoryBean bean) {
		this.setCatId(bean.getCatId());
		this.setCatDesc(bean.getCatDesc());
		// filterSelect is set to null instead of being copied.
		this.setFilterSelect(null);
		this.setCatOrder(bean.getCatOrder());
		this.setCatIconUrl(bean.getCatIconUrl());
	}
}
