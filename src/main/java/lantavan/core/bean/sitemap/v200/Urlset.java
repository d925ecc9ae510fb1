/*
 * JAXB root element for a sitemap urlset, gathering Url entries through addUrl.
 */
package lantavan.core.bean.sitemap.v200;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Urlset {

	String xmlns;
	List<Url> url = new ArrayList<Url>();

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public List<Url> getUrl() {
		return url;
	}

	public void setUrl(List<Url> url) {
		this.url = url;
	}

	/**
	 * Always serializes the fixed sitemap schema namespace and never returns the value stored by
	 * setXmlns.
	 */
	@XmlAttribute()
	public String getXmlns() {
		return "http://www.sitemaps.org/schemas/sitemap/0.9";
	}

	public void addUrl(Url newUrl) {
		this.url.add(newUrl);
	}
}
