/*
 * Checks that a pagination bean's lastReceived, when set, parses as a long, e.g. "12345" passes
 * while "12a" or "99999999999999999999" fails; validate() from FormValidator turns the recorded
 * error into a FormException.
 */
package lantavan.core.validator;

import lantavan.core.bean.v200.PaginationBean;

public class PaginationValidatorForLong extends FormValidator
{
    PaginationBean pagination;

    public PaginationValidatorForLong(PaginationBean pagination)
    {
        this.pagination = pagination;
    }

    @Override
    public void executeValidation()
    {
        if(pagination != null && pagination.getLastReceived() != null)
        {
            String lastReceived = pagination.getLastReceived();
            try
            {
                // The parsed value is discarded; only whether parsing throws matters.
                Long.parseLong(lastReceived);
            }
            catch (Exception e)
            {
                addException("lastReceived",
                        "Invalid format of lastReceived expected long");
            }
        }
    }
}
