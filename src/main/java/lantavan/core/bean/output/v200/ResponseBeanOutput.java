/*
 * A generic bean with no logic, read and written only through its accessors. Nothing ties the
 * error flag to the other fields, so a reader checks isError before relying on data or on the
 * error fields.
 */
package lantavan.core.bean.output.v200;

import lantavan.core.bean.v200.PaginationBean;
import lantavan.core.exception.FormException;

/**
 * The envelope of every service answer: the data, or the error with its message, details, form
 * errors and code; pagination carries the cursor of the next page.
 */
public class ResponseBeanOutput<T> {

    /**
     * A primitive, so an answer that never sets it reads as false.
     */
    private boolean error;
    private T data;
    private String message;
    private String details;
    private PaginationBean pagination;
    private FormException formError;
    /**
     * Boxed, so unlike error it stays null when no code is given.
     */
    private Integer errorCode;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public FormException getFormError() {
        return formError;
    }

    public void setFormError(FormException formError) {
        this.formError = formError;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
