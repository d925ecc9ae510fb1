package lantavan.core.bean.adapter.v200;

import lantavan.core.bean.output.v200.CategoryBeanOutput;
import lantavan.core.bean.v200.CategoryBean;

/**
 * Convertitore: un oggetto di tipo CategoryBean in un oggetto di tipo CategoryBeanOutput
 */
public class CategoryBeanOutputAdapter extends AbstractListAdapter<CategoryBean, CategoryBeanOutput> implements IAdapter<CategoryBean, CategoryBeanOutput> {
    /**
     * Wraps each CategoryBean one to one; a null input goes straight to the CategoryBeanOutput
     * constructor.
     */
    @Override
    public CategoryBeanOutput adapt(CategoryBean categoryBean) {
        return new CategoryBeanOutput(categoryBean);
    }
}
