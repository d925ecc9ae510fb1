/*
 * Builds a ResponseBeanOutput step by step. Each constructor starts it as not in error, and the
 * fluent setters then fill in the message, error flag, details, data, pagination and error code.
 * Message keys are looked up in the ResourceBundle given at construction. The two static factories
 * return BiConsumers that fill a PaginationBean from the data when passed to the two-argument
 * setData.
 */
package lantavan.core.bean.builder.v200;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.PaginationBean;
import lantavan.core.bean.v200.PostBean;
import lantavan.core.exception.FormException;

public class ResponseBeanOutputBuilder<T> {
    /**
     * A builder holds one output object and build returns that same instance, so setter calls made
     * after build still change the returned result.
     */
    private ResponseBeanOutput<T> responseBeanOutput;
    private ResourceBundle messages;

    public ResponseBeanOutputBuilder(ResourceBundle messages) {
        this.messages = messages;
        responseBeanOutput = new ResponseBeanOutput<T>();
        responseBeanOutput.setError(false);
        responseBeanOutput.setData(null);
    }

    public ResponseBeanOutputBuilder(ResourceBundle messages, T data) {
        this.messages = messages;
        responseBeanOutput = new ResponseBeanOutput<T>();
        responseBeanOutput.setError(false);
        responseBeanOutput.setData(data);
    }

    public ResponseBeanOutputBuilder<T> setMessageFromResourceBundle(String msg) {
        // msg is a bundle key, not text; ResourceBundle.getString throws MissingResourceException
        // when the key is absent.
        responseBeanOutput.setMessage(messages.getString(msg));
        return this;
    }

    public ResponseBeanOutputBuilder<T> setError(String message, Exception ex) {
        // The message is the looked-up text, with the exception message appended when there is
        // one. For example, if the key resolves to "Save failed", the label key to "Error: " and
        // ex says "timeout", the result is "Save failed - Error: timeout".
        responseBeanOutput.setMessage(messages.getString(message));
        if (ex.getMessage() != null)
            responseBeanOutput.setMessage(responseBeanOutput.getMessage() + " - " + messages.getString("MESSAGE.ERROR.LABEL") + ex.getMessage());
        responseBeanOutput.setError(true);
        return this;
    }

    public ResponseBeanOutputBuilder<T> setFormError(FormException formError) {
        responseBeanOutput.setError(true);
        responseBeanOutput.setMessage(messages.getString("MESSAGE.VALIDATION.ERROR"));
        responseBeanOutput.setFormError(formError);
        return this;
    }

    public ResponseBeanOutputBuilder<T> setError(boolean error) {
        responseBeanOutput.setError(error);
        return this;
    }

    /**
     * message cablato, non letto dal ResourceBundle<br/>
     */
    public ResponseBeanOutputBuilder<T> setMessage(String message) {
        responseBeanOutput.setMessage(message);
        return this;
    }

    public ResponseBeanOutputBuilder<T> setDetails(String details) {
        responseBeanOutput.setDetails(details);
        return this;
    }

    public ResponseBeanOutputBuilder<T> setData(T data) {
        responseBeanOutput.setData(data);
        return this;
    }

    public ResponseBeanOutputBuilder<T> setData(T data, BiConsumer<T, PaginationBean> bc) {
        // The consumer gets a fresh, empty PaginationBean and runs before the data is stored.
        // Whatever it writes becomes the response pagination.
        PaginationBean paginationBean = new PaginationBean();
        bc.accept(data, paginationBean);
        responseBeanOutput.setData(data);
        responseBeanOutput.setPagination(paginationBean);
        return this;
    }

    public ResponseBeanOutput<T> build() {
        return responseBeanOutput;
    }

    /**
     * Walks the whole collection to reach its last element. lastReceived is set to that element's
     * posCreationTime only when its class is exactly PostBean, since a subclass fails the equals
     * check. Empty or non-collection data leaves the pagination untouched.
     */
    public static <T> BiConsumer<T, PaginationBean> posCreationTimeExtractorOnLastElement() {
        return (data, pgn) -> {
            Object post = null;
            if (data instanceof Collection) {
                Collection<?> collection = (Collection<?>) data;
                Iterator<?> iter = collection.iterator();
                while (iter.hasNext()) {
                    post = iter.next();
                }
            }

            if (post != null && post.getClass().equals(PostBean.class)) {
                pgn.setLastReceived(((PostBean) post).getPosCreationTime());
            }
        };
    }
    /**
     * Counts the delivered items: the collection size, 1 for a single non-null value, 0 for null.
     * It then stores previousLineNum plus that count as a string, so 20 with a five-element list
     * gives "25". A null previousLineNum throws NullPointerException on unboxing when the lambda
     * runs.
     */
    public static <T> BiConsumer<T, PaginationBean> notIdExtractorOnLastElement(Integer previousLineNum) {
        return (data, pgn) -> {
            int count = 0;
            if (data instanceof Collection) {
                count = ((Collection<?>) data).size();
            }
            else {
                if (data != null)
                    count = 1;
            }

            pgn.setLastReceived(""+(previousLineNum+count));
        };
    }

    public ResponseBeanOutputBuilder<T> setErrorCode(int errorCode) {
        responseBeanOutput.setErrorCode(errorCode);
        return this;
    }


}
