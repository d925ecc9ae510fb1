/*
 * Turns any exception into an error response. map logs the exception, marks the builder as failed
 * and sets details from the message, then picks a message key by the exception's exact class,
 * falling back to database and generic keys. After building, checkErrorCode uses reflection to
 * copy a numeric code from any exception exposing a public getErrorCode.
 */
package lantavan.core.exception;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lantavan.core.bean.builder.v200.ResponseBeanOutputBuilder;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.logger.Logger;

public class Mapper {
	
	public static org.apache.logging.log4j.Logger logger = Logger.getLogger(Mapper.class);	
	
	public static <T> ResponseBeanOutput<T> map(Exception e, ResponseBeanOutputBuilder<T> builder) {
		
		// Throwable's own getStackTrace does not return null; only an override such as
		// FormException's does, and such exceptions are logged by message alone.
		if (e.getStackTrace() != null) {
			logger.error("Error occurred.", e);
		} else {
			logger.error("Error occurred." + e.getMessage());
		}
		builder.setError(true);
		builder.setDetails(e.getMessage());
		// Classes are compared exactly, so a subclass of a listed exception skips its branch and
		// falls through to the later checks.
		if (e.getClass() == FormException.class) {
			builder.setFormError((FormException)e);
		} else if (e.getClass() == PermissionException.class) {
			builder.setError("MESSAGE.ERROR.PERMISSION", e);
		} else if (e.getClass() == FeedbackClosed.class) {
			builder.setError("MESSAGE.ERROR.FEEDBACK_OUT_OF_DATE", e);
		} else if (e.getClass() == WrongResultsNumber.class) {
			builder.setMessageFromResourceBundle(e.getMessage());
		} else if (e.getClass() == EmailNotConfirmedException.class) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.EMAIL_NOT_CONFIRMED");
		} else if (e.getClass() == AuthenticationException.class) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.LOGINERROR");
		} else if (e.getClass() == PostWithoutImageException.class) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.ERROR_POST_WITHOUT_IMAGE");
		} else if (e.getClass() == NotRatedEnoughPost.class) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.NOT_RATED_ENOUGH_POST");
		} else if (e.getClass() == ExpertUserException.class) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.EXPERT.USER.NOT.FOUND");
		} else if (e.getClass() == ExpertUserCodeException.class) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.EXPERT.CODE.NOT.FOUND");
		} else if (e.getCause() != null && e.getCause().toString().startsWith("java.sql")) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.DATABASE_ERROR");
		} else if (e.getCause() != null && e.getCause().toString().startsWith("com.mysql.jdbc")) {
			builder.setMessageFromResourceBundle("MESSAGE.ERROR.DATABASE_ERROR");
		}
		else {
			builder.setError("MESSAGE.ERROR.GENERIC", e);
		}
		ResponseBeanOutput<T> output = builder.build();
		// Runs after build, so the code lands on the finished output; WrongAspectRatio, with no
		// branch above, gets the generic message yet still code 1000000.
		checkErrorCode(e, output);
		return output;
	}
	
	public static void checkErrorCode(Exception ex, ResponseBeanOutput o) {
		
		
		Method errorCodeMethod = null;
		try {
			 // getMethod finds only public methods; when none exists the lookup throws, is
			 // ignored, and no code is set, as for PermissionException.
			 errorCodeMethod = ex.getClass().getMethod("getErrorCode", (Class[]) null);
		} catch (Exception e) {
			//Do nothing
		}
		
		if(errorCodeMethod != null){
			try {
				// The int from getErrorCode arrives boxed, so the Integer cast holds; failures
				// here are printed rather than logged and leave the code unset.
				o.setErrorCode((Integer) errorCodeMethod.invoke(ex));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}		
		
	}

}
