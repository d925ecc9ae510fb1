package lantavan.core.validator;

import lantavan.core.exception.FormException;

/**
 * The Interface IValidator.
 */
public interface IValidator {

    /**
     * Validate.
     */
    void validate() throws FormException;
}
