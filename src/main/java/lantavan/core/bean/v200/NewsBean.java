/*
 * Carries one news item as plain mutable data: id, language, title, short and full text, author,
 * hashtag text, a newsPublisInst string and a list of MediaBean. Every member is a direct getter
 * or setter with no validation or defaults, so each field reads back exactly what was last set, or
 * null.
 */
package lantavan.core.bean.v200;

import java.util.List;

public class NewsBean
{

	/**
	 * Fields are package-private, so code in the same package can read or write them without the
	 * accessors.
	 */
	Long            newsId;
	String          newsLang;
	String          newsTitle;
	String          newsShortContent;
	String          newsContent;
	String          newsAuthor;
	String          newsHashTags;
	String          newsPublisInst;
	/**
	 * Null until setMedia is called; setMedia keeps the caller's list reference, so later changes
	 * to that list show through getMedia.
	 */
	List<MediaBean> media;
	 
	
	public Long getNewsId()
	{
		return newsId;
	}
	public void setNewsId(Long newsId)
	{
		this.newsId = newsId;
	}
	public String getNewsLang()
	{
		return newsLang;
	}
	public void setNewsLang(String newsLang)
	{
		this.newsLang = newsLang;
	}
	public String getNewsTitle()
	{
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle)
	{
		this.newsTitle = newsTitle;
	}
	public String getNewsShortContent()
	{
		return newsShortContent;
	}
	public void setNewsShortContent(String newsShortContent)
	{
		this.newsShortContent = newsShortContent;
	}
	public String getNewsContent()
	{
		return newsContent;
	}
	public void setNewsContent(String newsContent)
	{
		this.newsContent = newsContent;
	}

	public String getNewsAuthor()
	{
		return newsAuthor;
	}
	public void setNewsAuthor(String newsAuthor)
	{
		this.newsAuthor = newsAuthor;
	}
	public String getNewsHashTags()
	{
		return newsHashTags;
	}
	public void setNewsHashTags(String newsHashTags)
	{
		this.newsHashTags = newsHashTags;
	}

	public List<MediaBean> getMedia()
	{
		return media;
	}
	public void setMedia(List<MediaBean> media)
	{
		this.media = media;
	}
	public String getNewsPublisInst()
	{
		return newsPublisInst;
	}
	public void setNewsPublisInst(String newsPublisInst)
	{
		this.newsPublisInst = newsPublisInst;
	}
	
	
}
