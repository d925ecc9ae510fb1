package lantavan.core.bean.adapter.v200;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a whole list through adapt, one element at a time and in the same order.
 */
public abstract class AbstractListAdapter<T, W> implements IAdapter<T, W> {

    /**
     * A null list gives an empty one.
     */
    public List<W> adaptList(List<T> list) {
        // A new list is made on each call; the input list is not changed.
        List<W> adapted = new ArrayList<W>();
        if (list != null) {
            for (T t : list) {
                // Null elements are passed to adapt, and whatever it returns, null included, is
                // added.
                adapted.add(adapt(t));
            }
        }
        return adapted;
    }
}
