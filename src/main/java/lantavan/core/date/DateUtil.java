/*
 * Converts instants between ISO-8601 text, database-style yyyy-MM-dd HH:mm:ss text and UTC
 * Calendars. The conversions chain: database text becomes ISO text, then a Calendar; a Calendar
 * becomes ISO text before the shared formatter writes database text. The database text carries no
 * zone, so it is always read and written as UTC.
 */
package lantavan.core.date;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import lantavan.core.logger.Logger;

public class DateUtil {

	public static org.apache.logging.log4j.Logger logger = Logger.getLogger(DateUtil.class);
	
	/**
	 * SimpleDateFormat is not thread-safe, and this one instance is shared by every caller, so
	 * the conversions below use it under the class lock.
	 */
	public static SimpleDateFormat mysqlFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	static {
		// Fixing UTC here makes parse and format agree whatever the server's default zone is.
		mysqlFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	//TODO l'ISO 8601 supporta più formati
	public static Calendar parseIso8601Date(String iso8601Date) {
		if(iso8601Date == null)
			return null;
		// Instant.parse accepts the UTC form ending in Z, such as yyyy-MM-ddTHH:mm:ssZ, and throws
		// DateTimeParseException for other text.
		Date date = Date.from(Instant.parse(iso8601Date));
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);
		return calendar;
	}

	public static Calendar parseMysqlFormatDate(String mysqlDate) {
		// Yields null when the text is null or fails to parse, because the conversion returns null
		// and parseIso8601Date passes null through.
		String iso8601Date = convertMysqlFormatToIso8601Date(mysqlDate);
		return parseIso8601Date(iso8601Date);
	}
	
	public static boolean isValidIso8601Date(String iso8601Date) {
		// Returns false for null input and for malformed text.
		try {
			return parseIso8601Date(iso8601Date) != null;
		} catch (DateTimeParseException e) {
			return false;
		}
	}
	
	public static synchronized String convertIso8601DateToMysqlFormat(String iso8601Date) {
		if (iso8601Date == null)
			return null;
		Calendar calendar = parseIso8601Date(iso8601Date);
		return mysqlFormat.format(calendar.getTime());
	}
	
	public static synchronized String convertMysqlFormatToIso8601Date(String mysqlDate) {
		if (mysqlDate == null)
			return null;
		Date date;
		try {
			// A parse failure is logged and turned into null instead of being thrown.
			date = mysqlFormat.parse(mysqlDate);
		} catch (Exception e) {
			logger.error("Error parsing date {} ", mysqlDate, e);
			return null;
		}
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);
		Instant instant = calendar.toInstant();
		return instant.toString();
	}
	
	public static String calendarToIso8601Date(Calendar c) {
		// c must not be null; the result is in UTC whatever zone c uses.
		return c.toInstant().toString();
	}
	
	public static String calendarToMysqlFormat(Calendar c) {
		// Fractional seconds are dropped, since the target pattern stops at seconds.
		String iso8601Date = calendarToIso8601Date(c);
		return convertIso8601DateToMysqlFormat(iso8601Date);
	}
	
	public static Calendar getCalendarInstanceNowUTC() {
		return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	}
	
}
