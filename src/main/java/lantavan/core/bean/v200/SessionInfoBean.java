/*
 * Holds a single Locale, which stays null until setLocale stores one.
 */
package lantavan.core.bean.v200;

import java.util.Locale;

public class SessionInfoBean 
{

	Locale locale;

	public Locale getLocale()
	{
		return locale;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}
}
