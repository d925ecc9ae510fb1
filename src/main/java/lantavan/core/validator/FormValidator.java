package lantavan.core.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import lantavan.core.exception.FieldException;
import lantavan.core.exception.FormException;

/**
 * The Class FormValidator.
 */
public abstract class FormValidator implements IValidator {

    /** The exceptions. */
    private transient List<FieldException> exceptions;

    /** The messages. */
    private transient ResourceBundle messages;

    /**
     * Gets the exceptions.
     *
     * @return the exceptions
     */
    public List<FieldException> getExceptions() {
        return exceptions;
    }

    /**
     * Sets the exceptions.
     *
     * @param exceptions
     *            the new exceptions
     */
    public void setExceptions(final List<FieldException> exceptions) {
        this.exceptions = exceptions;
    }

    public ResourceBundle getMessages() {
        return messages;
    }

    public void setMessages(ResourceBundle messages) {
        this.messages = messages;
    }

    /*
     * (non-Javadoc)
     * 
     * @see lantavan.core.validator.IValidator#validate()
     */
    @Override
    public void validate() throws FormException {
        // A fresh list on each call, so errors from an earlier validate() never carry over.
        exceptions = new ArrayList<FieldException>();
        try {
            // get only language and country without variant
            if (messages == null) {

                // The locale is fixed to language "en" and country "EN"; the bundle is loaded only
                // when none was set.
                String language =
                        "en_EN".split("_")[0];
                String country =
                        "en_EN".split("_")[1];
                messages = ResourceBundle.getBundle("Messages", new Locale(language, country));
            }
            // Any exception here, including a missing bundle, is wrapped in a FormException that
            // carries the errors gathered so far.
            executeValidation();
        } catch (Exception e) {
            throw new FormException("Error in validation " + e.getMessage(), exceptions);
        }

        // Field errors added through addException fail the validation only after executeValidation
        // has finished, so every field is checked.
        if (exceptions.size() > 0)
            throw new FormException("Error in input", exceptions);
    }

    /**
     * Execute validation.
     */
    public abstract void executeValidation() throws Exception;

    /**
     * Adds exception to list of error messages
     * 
     * @param field the field
     * @param message the value of message
     */
    public void addException(final String field, final String message) {

        // Only valid during validate(); before the first call the list is null and this throws.
        exceptions.add(new FieldException(field, message));
    }
}
