/*
 * Shared string constants for view templates, JSP paths, message-bundle key prefixes, cookie and
 * servlet names, icon paths and email link prefixes, grouped by the section comments below. The
 * class holds no logic; other code reads these values to build paths, keys and links.
 */
package lantavan.core.constant;

public class Misc {
	//JSP & MEE
	public static final String template0 ="template0";
	public static final String template1 ="template1";
	/**
	 * Ends with a slash, so a name appended to it falls inside this views folder.
	 */
	public static final String fragment ="/WEB-INF/views/fragments/";
	public static final String menu = "/WEB-INF/views/template/parts/menu.jsp";
	public static final String menuLogged = "/WEB-INF/views/template/parts/menuLogged.jsp";
	public static final String JSP_suffix=".jsp";
	public static final String messages_prefix="Messages";
	public static String RESOURCE_CACHE_CONTROL_VALUE_RANDOM="random";
	public static String RESOURCE_CACHE_CONTROL_VALUE_VERSION="version=";
	public static String RESOURCE_CACHE_CONTROL_VALUE_BUILD="build";
	public static String RESOURCE_CACHE_CONTROL_PREFIX="-v-";
	// LOCALE & RESOURCE_BUNDLE
	public static final String defaultLocale="en_EN";
	
	//META
	public static final String alternate_prefix="META.ALTERNATELINK.";
	/**
	 * Like alternate_prefix above, these end in a dot, so a suffix appended to them forms a dotted
	 * key under META.
	 */
	public static final String title_prefix="META.TITLE.";
	public static final String metadescription_prefix="META.DESCRIPTION.";

	//OTHER
	public static final String sessionInfo="sessionInfo";

	/**
	 * Each android-app prefix ends in /http/, so a host and path appended to it complete the app
	 * link.
	 */
	public static final String META_ALTERNATE_PREFIX="android-app://com.soldalio.android/http/";
	public static final String META_ALTERNATE_PREFIX_FANTA="android-app://com.fantacalcio.twister.android/http/";
	public static final Integer META_ALTERNATE_PREFIX_FANTA_ID=2600;
	
	//COOKIE
	public static final String REMEMBER_ME_COOKIE_NAME = "rememberMe";
	
	//SERVLETS NAME
	public static final String POST_URL_SERVLET_NAME = "/post";
	public static final String POST_CATEGORY_SERVLET_NAME = "/category";
	public static final String POSTBLOG_URL_SERVLET_NAME = "/post/blog";
	public static final String PROFILE_SERVLET_NAME = "/profile";
	/**
	 * Unlike the other paths here, this one has a slash at both ends, so anything appended to it
	 * becomes a sub-path under /s/.
	 */
	public static final String SHORT_URL_CONTEXT_PATH = "/s/";
	public static final String SHORT_URL_SERVLET_NAME = "/shorter";

	//SHOW MESSAGE
	public static final String SHOW_MESSAGE_SERVLET = "/showMessage";
	public static final String SHOW_MESSAGE_TITLE_ATTR = "TITLE";
	public static final String SHOW_MESSAGE_CONTENT_ATTR = "MESSAGE";

	//ICON
	public static final String LANTAVAN_ICON = "images/twister.png";
	public static final String LANTAVAN_PDF_ICON_RATING = "images/rating.png";
	
	/**
	 * Six icon paths, so valid indexes run from 0 through 5.
	 */
	public static final String[] PDF_OPT_ICON = {"images/a.png", "images/b.png", "images/c.png", "images/d.png", "images/e.png", "images/f.png"};

	
	//SpringSecurity attribute
	 public static final String ATTR_RESOURCE_BEAN = "messages";
	 public static final String ATTR_SESSION_OBJ = "session";
	 
	 //email link
	 public static final String EMAIL_ATTIVATION_PRFIX ="EmailAttivation_";
	 /**
	  * Like EMAIL_ATTIVATION_PRFIX, these end in an underscore, so an identifier appended to them
	  * forms the full name.
	  */
	 public static final String EMAIL_PASSWORDRECOVERY_PRFIX ="EmailPassRecovery_";
	 public static final String EMAIL_EXPERT_PRFIX="EmailExpert_";
}
