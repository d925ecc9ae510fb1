/*
 * Checks that a pagination bean's lastReceived, when set, parses as an ISO 8601 date; the
 * inherited validate() calls executeValidation and throws FormException if the error was added.
 */
package lantavan.core.validator;

import lantavan.core.bean.v200.PaginationBean;
import lantavan.core.date.DateUtil;

public class PaginationValidatorForDate extends FormValidator
{
    PaginationBean pagination;

    public PaginationValidatorForDate(PaginationBean pagination)
    {
        this.pagination = pagination;
    }

    @Override
    public void executeValidation()
    {
        // A null bean or null lastReceived passes, so the field is optional.
        if(pagination != null && pagination.getLastReceived() != null)
        {
            String lastReceived = pagination.getLastReceived();
            try
            {
                DateUtil.parseIso8601Date(lastReceived);
            }
            catch (Exception e)
            {
                addException("lastReceived", "Invalid format of lastReceived");
            }
        }
    }
}
