package lantavan.core.logger;

import org.apache.logging.log4j.LogManager;

/**
 * The Class Logger.
 */
public class Logger {

    /** The logger. */
    private static org.apache.logging.log4j.Logger logger = LogManager.getRootLogger();

    /**
     * Gets the logger.
     *
     * @param clazz the clazz
     * @return the logger
     */
    public static org.apache.logging.log4j.Logger getLogger(Class clazz) {
        // Loggers are looked up in Log4j's LogManager on each call, so the same class name gets
        // the same logger without caching here.
        return LogManager.getLogger(clazz);
    }

    /**
     * Gets the logger.
     *
     * @param object the object
     * @return the logger
     */
    public static org.apache.logging.log4j.Logger getLogger(Object object) {
        // The logger name is taken from the object's class, not from the object itself.
        return LogManager.getLogger(object);
    }

    /**
     * Gets the root logger.
     *
     * @return the root logger
     */
    public static org.apache.logging.log4j.Logger getRootLogger() {
        return LogManager.getRootLogger();
    }

}
