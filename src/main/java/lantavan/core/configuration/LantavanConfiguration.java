/*
 * Loads the application's settings from a properties file into one shared object that the rest of
 * the program reads through getConfiguration. init runs the private constructor, which picks the
 * given file or else config.properties from the classpath and copies each known key into a field.
 * It then publishes the object, points Log4j at the file named by LOG4J-CONFIG-FILE and collects
 * every FEED- entry into a name-to-value map. Media paths and URLs are not stored; they are built
 * on each call from MEDIA-DIR and MEDIA-URL. init must run before any reader, since until then
 * getConfiguration returns null.
 */
package lantavan.core.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

import lantavan.core.logger.Logger;

/* configure the logger */
public class LantavanConfiguration {
	
	
	/**
	 * Each constant holds the exact property key read from the file; Properties lookups are case
	 * sensitive, so "domain" would not match DOMAIN.
	 */
	private static String ENVIRONMENT_CONST = "ENVIRONMENT";
	private static String DOMAIN = "DOMAIN";
	
	private static String SECUREDOMAIN = "SECUREDOMAIN";
	private static String LOG4J_CONFIG_FILE_CONST = "LOG4J-CONFIG-FILE";

	private static String PROFILE_DEFAULT_IMAGE_URL_CONST = "PROFILE-DEFAULT-IMAGE-URL";
	private static String UPLOAD_DIR_CONST = "UPLOAD-DIR";
	private static String MEDIA_DIR_CONST = "MEDIA-DIR";
	private static String MEDIA_URL_CONST = "MEDIA-URL";

	private static String EMAIL_USERNAME = "EMAIL-USERNAME";
	private static String EMAIL_PASSWORD = "EMAIL-PASSWORD";

	private static String EMAIL_ENABLED = "EMAIL-ENABLED";
	private static String EMAIL_FORCE_RECIPIENT = "EMAIL-FORCE-RECIPIENT";
	private static String EMAIL_FROM = "EMAIL-FROM";

	private static String EMAIL_SMTP_AUTH = "EMAIL-SMTP-AUTH";
	private static String EMAIL_SMTP_HOST = "EMAIL-SMTP-HOST";
	private static String EMAIL_SMTP_PORT = "EMAIL-SMTP-PORT";
	private static String EMAIL_SMTP_TTLS_ENABLE ="EMAIL-SMTP-TTLS-ENABLE";

	private static String EMAIL_SMTP_SOCKETFACTORY_PORT ="EMAIL-SMTP-SOCKETFACTORY-PORT";
	private static String EMAIL_SMTP_SOCKETFACTORY_CLASS ="EMAIL-SMTP-SOCKETFACTORY-CLASS";

	private static String EMAIL_SMTP_SOCKETFACTORY_FALLBACK ="EMAIL-SMTP-SOCKETFACTORY-FALLBACK";	

	private static String RESOURCE_CACHE_CONTROL = "RESOURCE-CACHE-CONTROL";
	private static String ANONYMOUS_USER_NICK = "ANONYMOUS-USER-NICK";
	
	private static String ENABLE_ANALYTICS = "ENABLE-ANALYTICS";
	
	/**
	 * This key, spelled as it stands, is what fills forceSecureDomain.
	 */
	private static String FORCESECURELOGIN = "FORCE-SUCURE-LOGIN";

	private static String MONKEY_USER_NOT_SPECIALIZED_RATE =	"MONKEY-USER-NOT-SPECIALIZED-RATE";
	
	private static String OFFICIAL_NICK =						"OFFICIAL-NICK";
	
	// case sensive
	private static String FEEDRSS_PREFIX = "FEED-";

	public static enum Env {
		DEV, TEST, PROD;
	}


	/**
	 * Kept as the raw string from the file and not converted to Env; null when the key is absent.
	 */
	private String environment;
	private String log4jConfigFile;

	private String profileDefaultImageUrl;
	private String uploadDir;
	private String mediaDir;
	private String mediaUrl;

	private String emailSmtpAuth;
	private String emailSmtpHost;
	private String emailSmtpPort;
	private String emailSmtpTTLSEnable;
	private String emailSmtpSocketFactoryPort;
	private String emailSmtpSocketFactoryClass;

	private String emailSmtpSocketFactoryFallback;
	
	private String emailUsername;
	private String emailPassword;
	private String emailFrom;

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
	 * misspelled value means email is off.
	 */
	private boolean emailEnabled;
	private String emailForceRecipient;
	private String domain;
	private String secureDomain;

	private String resourceCacheControl;
	private String anonymousUserNick;
	private String officialNick;

	private boolean forceSecureDomain;
	/**
	 * Always non-null after loading because parseBoolean is boxed, though the setter can still
	 * store null.
	 */
	private Boolean enableAnalytics;
	
	/**
	 * Required: the constructor's Integer.parseInt makes a missing or non-numeric value fail the
	 * whole load.
	 */
	private Integer monkeyUserNotSpecializedRate;

	//variabili derivate dalla path
	
	private String imageProfilePath;
	private String imagePostPath;
	private String imageProfileUrl;
	private String qrCodePath;
	private String qrCodeUrl;
	private String imagePostUrl;

	/**
	 * Feed name to value, where the name is the property key minus the FEED- prefix: FEED-news=x
	 * gives "news" -> "x".
	 */
	private HashMap<String,String> rssFeed;
	

	/**
	 * Static and not read from the file, so it stays false unless setEnableFullLogRequest is
	 * called.
	 */
	private static boolean enableFullLogRequest;
		
	public Integer getMonkeyUserNotSpecializedRate() {
		return monkeyUserNotSpecializedRate;
	}

	public void setMonkeyUserNotSpecializedRate(Integer monkeyUserNotSpecializedRate) {
		this.monkeyUserNotSpecializedRate = monkeyUserNotSpecializedRate;
	}

	private static LantavanConfiguration instance = null;

	/**
	 * Returns whatever the last init published; a second init replaces it with a fresh object and
	 * a fresh feed map.
	 */
	public static LantavanConfiguration getConfiguration() {
		return instance;
	}

	/**
	 * Loads the given properties file, falling back to config.properties on the classpath when the
	 * path is null or missing, then publishes the instance and reloads Log4j. A failure is logged as
	 * an error; one before the instance is published also stops the start.
	 */
	private LantavanConfiguration(String parameterConfigurationFile) {

		org.apache.logging.log4j.Logger logFacade = Logger.getLogger(this);

		logFacade.info("Lantavan Web Application Configuration ");
		logFacade.info("parameterConfigurationFile is: " + parameterConfigurationFile);

		File f = null;
		InputStream is = null;
		InputStream conf = null;
		// Created before the try so the map is non-null even when loading fails after the instance
		// is published.
		rssFeed = new HashMap<String,String>();

		try {

			/* read parameters from the configuration file */

			if (parameterConfigurationFile != null)
				f = new File(parameterConfigurationFile);

			// A path that is given but does not exist falls through to the classpath default
			// without an error.
			if (f != null && f.exists())
				is = new FileInputStream(f);

			// if no config file on the the override properties try the default
			// one
			if (is == null) {
				is = getClass().getClassLoader().getResourceAsStream("config.properties");
				logFacade.info("Loaded default configuration from classpath");
			}

			// If config.properties is also absent from the classpath, getResourceAsStream gives
			// null and load throws before publishing, so init fails.
			Properties props = new Properties();

			props.load(is);

			this.environment = props.getProperty(ENVIRONMENT_CONST);

			this.log4jConfigFile = props.getProperty(LOG4J_CONFIG_FILE_CONST);

			this.uploadDir = props.getProperty(UPLOAD_DIR_CONST);

			this.mediaDir = props.getProperty(MEDIA_DIR_CONST);
			this.mediaUrl = props.getProperty(MEDIA_URL_CONST);

			this.profileDefaultImageUrl = props.getProperty(PROFILE_DEFAULT_IMAGE_URL_CONST);

			this.emailSmtpAuth = props.getProperty(EMAIL_SMTP_AUTH);
			this.emailSmtpHost = props.getProperty(EMAIL_SMTP_HOST);
			this.emailSmtpPort = props.getProperty(EMAIL_SMTP_PORT);
			this.emailSmtpTTLSEnable = props.getProperty(EMAIL_SMTP_TTLS_ENABLE);
			this.emailSmtpSocketFactoryPort = props.getProperty(EMAIL_SMTP_SOCKETFACTORY_PORT);
			this.emailSmtpSocketFactoryClass = props.getProperty(EMAIL_SMTP_SOCKETFACTORY_CLASS);
			this.emailSmtpSocketFactoryFallback = props.getProperty(EMAIL_SMTP_SOCKETFACTORY_FALLBACK);

			this.emailUsername = props.getProperty(EMAIL_USERNAME);
			this.emailPassword = props.getProperty(EMAIL_PASSWORD);
			this.emailFrom = props.getProperty(EMAIL_FROM);
			this.emailEnabled = Boolean.parseBoolean(props.getProperty(EMAIL_ENABLED));
			this.emailForceRecipient = props.getProperty(EMAIL_FORCE_RECIPIENT);

			this.domain = props.getProperty(DOMAIN);
			this.secureDomain = props.getProperty(SECUREDOMAIN);

			// Passing null as default behaves like the one-argument getProperty: an absent key
			// leaves the field null.
			this.resourceCacheControl = props.getProperty(RESOURCE_CACHE_CONTROL, null);
			this.anonymousUserNick = props.getProperty(ANONYMOUS_USER_NICK);
			this.officialNick = props.getProperty(OFFICIAL_NICK);
			this.forceSecureDomain =  Boolean.parseBoolean(props.getProperty(FORCESECURELOGIN));
			this.enableAnalytics=Boolean.parseBoolean(props.getProperty(ENABLE_ANALYTICS));
			// A missing or non-numeric value throws here before instance is set, so
			// getConfiguration stays null, RSS feeds are not read and init throws.
			this.monkeyUserNotSpecializedRate = Integer.parseInt(props.getProperty(MONKEY_USER_NOT_SPECIALIZED_RATE));
			
			
			// set the configureation Instace for use by the system
			instance = this;


			// Set up the Log4j 2 logging system
			File flog = new File(log4jConfigFile);
			
			// If LOG4J-CONFIG-FILE is absent, the File built just above gets null and throws after
			// publishing; that error is only logged, and the feed map stays empty.
			if (flog.exists())
				 conf = new FileInputStream(flog);

			// The stream only marks that the file exists; Log4j reads the file itself from its
			// URI, and the stream is closed in finally.
			if (conf != null) {
			    LoggerContext context = (LoggerContext) LogManager.getContext(false);
			    context.setConfigLocation(flog.toURI());
			    context.reconfigure();
    
				logFacade.info("Reload log configuration from file " + log4jConfigFile);
			}

			// propertyNames also lists keys from any defaults, and every key is checked against
			// the feed prefix.
			Enumeration<?> keys=props.propertyNames();
			
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				
				String value = props.getProperty(key);
				// startsWith is case sensitive, so "feed-news" is not treated as a feed.
				if (key.startsWith(FEEDRSS_PREFIX)){
					try{
					// "FEED-news" splits into "" and "news". A key that is exactly "FEED-" splits
					// into an empty array, so index 1 throws; the key is logged and skipped while
					// the other feeds still load.
					String nomeRss=key.split(FEEDRSS_PREFIX)[1];
					rssFeed.put(nomeRss,value);
					}
					catch(Exception e){
						Logger.getLogger(this).info("Errore readin properties for RSS FEED: " +key);
					}
				}
			}
			
			
			logFacade.info("Application Initialization Ended Correctly");

		} catch (Exception e) {
		
				// Reached for any failure in the try; whether start-up continues depends only on
				// whether the instance was already published.
				logFacade.error("Exception in Lantavan Configuration" + e.getMessage(), e);
				// A configuration that was not published cannot be used, so the start stops.
				if (instance != this)
					throw new IllegalStateException("Lantavan configuration could not be loaded", e);
		
		} finally {

			// Both streams are closed here on success and on failure, and a close error is logged
			// rather than thrown.
			try {
			if (is != null) 	
				is.close();
			if(conf!=null)
				conf.close();	
			
			} catch (Exception e) {
				logFacade.error("Exception in closing stream:" + e.getMessage());
			}
		}
	}

	/**
	 * Call once at start-up before any getConfiguration; the object it builds is reachable only
	 * through the static instance.
	 */
	public static void init(String parameterConfigurationFile){
		new LantavanConfiguration(parameterConfigurationFile);
	}
	
	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getLog4jConfigFile() {
		return log4jConfigFile;
	}

	public void setLog4jConfigFile(String log4jConfigFile) {
		this.log4jConfigFile = log4jConfigFile;
	}

	public String getUploadDir() {
		return uploadDir;
	}

	public void setUploadDir(String uploadDir) {
		this.uploadDir = uploadDir;
	}

	public String getMediaDir() {
		return mediaDir;
	}

	public void setMediaDir(String mediaDir) {
		this.mediaDir = mediaDir;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getProfileDefaultImageUrl() {
		return profileDefaultImageUrl;
	}

	public void setProfileDefaultImageUrl(String profileDefaultImageUrl) {
		this.profileDefaultImageUrl = profileDefaultImageUrl;
	}
	
	
	
	/**
	 * Plain concatenation adds no separator, so MEDIA-DIR must end with one: "/srv/media/" gives
	 * "/srv/media/profiles/". Each path getter below follows the same rule with its own folder.
	 */
	public String getImageProfilePath() {
		return mediaDir+"profiles/";
	}

	public String getImagePostPath() {
		return  mediaDir+"posts/";
	}
	
	
	public String getImageEventsPath() {
		return mediaDir+"events/";
	}
	
	public String getImageNewsPath() {
		return mediaDir+"news/";
	}
	
	public String getImageProfileUrl() {
		return  mediaUrl+"profiles/";
	}

	public String getImagePostUrl() {
		return mediaUrl+"posts/";
	}
	
	public String getImageEventsUrl() {
		return mediaUrl+"events/";
	}
	
	public String getImageNewsUrl() {
		return mediaUrl+"news/";
	}


	public String getQrCodePath() {
		return mediaDir+"qrc/";
	}
	public String getQrCodeUrl() {
		return mediaUrl+"qrc/";
	}

	
	
	public String getEmailUsername() {
		return emailUsername;
	}

	public void setEmailUsername(String emailUsername) {
		this.emailUsername = emailUsername;
	}

	public String getEmailPassword() {
		return emailPassword;
	}

	public void setEmailPassword(String emailPassword) {
		this.emailPassword = emailPassword;
	}

	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public String getEmailForceRecipient() {
		return emailForceRecipient;
	}

	public void setEmailForceRecipient(String emailForceRecipient) {
		this.emailForceRecipient = emailForceRecipient;
	}

	public String getEmailFrom() {
		return emailFrom;
	}

	public void setEmailFrom(String emailFrom) {
		this.emailFrom = emailFrom;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getAnonymousUserNick() {
		return anonymousUserNick;
	}

	public void setAnonymousUserNick(String anonymousUserNick) {
		this.anonymousUserNick = anonymousUserNick;
	}

	public String getResourceCacheControl() {
		return resourceCacheControl;
	}

	public void setResourceCacheControl(String resourceCacheControl) {
		this.resourceCacheControl = resourceCacheControl;
	}

	public String getEmailSmtpHost() {
		return emailSmtpHost;
	}

	public void setEmailSmtpHost(String emailSmtpHost) {
		this.emailSmtpHost = emailSmtpHost;
	}

	/**
	 * Kept as text as read; nothing here checks that it is a number.
	 */
	public String getEmailSmtpPort() {
		return emailSmtpPort;
	}

	public void setEmailSmtpPort(String emailSmtpPort) {
		this.emailSmtpPort = emailSmtpPort;
	}

	public String getEmailSmtpAuth() {
		return emailSmtpAuth;
	}

	public void setEmailSmtpAuth(String emailSmtpAuth) {
		this.emailSmtpAuth = emailSmtpAuth;
	}

	public String getEmailSmtpTTLSEnable() {
		return emailSmtpTTLSEnable;
	}

	public void setEmailSmtpTTLSEnable(String emailSmtpTTLSEnable) {
		this.emailSmtpTTLSEnable = emailSmtpTTLSEnable;
	}

	public String getEmailSmtpSocketFactoryPort() {
		return emailSmtpSocketFactoryPort;
	}

	public void setEmailSmtpSocketFactoryPort(String emailSmtpSocketFactoryPort) {
		this.emailSmtpSocketFactoryPort = emailSmtpSocketFactoryPort;
	}

	public String getEmailSmtpSocketFactoryClass() {
		return emailSmtpSocketFactoryClass;
	}

	public void setEmailSmtpSocketFactoryClass(String emailSmtpSocketFactoryClass) {
		this.emailSmtpSocketFactoryClass = emailSmtpSocketFactoryClass;
	}

	public String getEmailSmtpSocketFactoryFallback() {
		return emailSmtpSocketFactoryFallback;
	}

	public void setEmailSmtpSocketFactoryFallback(String emailSmtpSocketFactoryFallback) {
		this.emailSmtpSocketFactoryFallback = emailSmtpSocketFactoryFallback;
	}

	public String getSecureDomain() {
		return secureDomain;
	}

	public void setSecureDomain(String secureDomain) {
		this.secureDomain = secureDomain;
	}

	
	public boolean isForceSecureDomain() {
		return forceSecureDomain;
	}

	public void setForceSecureDomain(boolean forceSecureDomain) {
		this.forceSecureDomain = forceSecureDomain;
	}

	public Boolean getEnableAnalytics() {
		return enableAnalytics;
	}

	public void setEnableAnalytics(Boolean enableAnalytics) {
		this.enableAnalytics = enableAnalytics;
	}
	
	public static boolean isEnableFullLogRequest() {
		return enableFullLogRequest;
	}

	public static void setEnableFullLogRequest(boolean enableFullLogRequest) {
		LantavanConfiguration.enableFullLogRequest = enableFullLogRequest;
	}

	/**
	 * Returns the map itself, not a copy, so changes made by a caller are seen by every other
	 * reader of this configuration.
	 */
	public HashMap<String, String> getRssFeed() {
		return rssFeed;
	}

	public void setRssFeed(HashMap<String, String> rssFeed) {
		this.rssFeed = rssFeed;
	}

	public String getOfficialNick() {
		return officialNick;
	}

	public void setOfficialNick(String officialNick) {
		this.officialNick = officialNick;
	}
		
}
