/*
 * Carries the base data of a post: ids for the post, owning user, approving user and huid, a
 * typOptId and category id, title, subtitle and text, language, UUID string, start and end
 * instants, a privacy flag, workflow text, several URL strings and a category filter. Status codes
 * and a Workflow enum are declared beside the fields, but posWorkflow is a plain String, so
 * nothing here restricts it to the Workflow names. Accessors store and return fields unchanged,
 * with no validation.
 */
package lantavan.core.bean.v200;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PostBaseBean
{
	public static final int STATUS_OPEN      = 1;
	public static final int STATUS_CLOSE     = 2;
	public static final int STATUS_EXPIRING  = 3;
	/**
	 * Workflow.valueOf(posWorkflow) converts stored text back to a constant. It throws
	 * IllegalArgumentException for any text that is not exactly DRAFT, PUBLISHED or SUBMITTED,
	 * including a different letter case, and NullPointerException when posWorkflow is null.
	 */
	public static enum Workflow {DRAFT,PUBLISHED,SUBMITTED}; // Draft : user can work on it, submitted: admin can read it, and publish
		
	private Long        posId;
	private Long        uid;     //userid of the owner of the post
	private Integer     typOptId;
	/**
	 * Creation, start and end times are kept as Strings, so this class does no parsing, ordering
	 * or time-zone handling; their format is whatever the producer put in.
	 */
	private String      posCreationTime;    
	private Integer     catId;
	private String      posTitle;
	private String      posSubtitle;
	private String      posText;
	private String      posLang;
	private String      posUUID;
	private String      posStartInst;
	private String      posEndInst;
	/**
	 * posPrivate is a Boolean wrapper, so it can be null as well as TRUE or FALSE; unboxing it in
	 * a condition throws NullPointerException while it is unset.
	 */
	private Boolean     posPrivate;
	private Long        uidApproval;
	@JsonIgnore
	private Long        huid;
	private String      posWorkflow; //draft, submitted, published
	private String      posShortUrl;
	private String      url;
	private String      posQRCodeUrl;
	private String      urlExt;
	private String      posShortUrlExt;
	private FilterForCategory catFilter;

	public Long getPosId()
	{
		return posId;
	}
	public void setPosId(Long posId)
	{
		this.posId = posId;
	}
	public Long getUid()
	{
		return uid;
	}
	public void setUid(Long uid)
	{
		this.uid = uid;
	}


	public Long getHuid()
	{
		return huid;
	}
	public void setHuid(Long huid)
	{
		this.huid = huid;
	}
	public Integer getTypOptId()
	{
		return typOptId;
	}
	public void setTypOptId(Integer typOptId)
	{
		this.typOptId = typOptId;
	}
	public String getPosCreationTime()
	{
		return posCreationTime;
	}

	public void setPosCreationTime(String posCreationTime)
	{
		this.posCreationTime = posCreationTime;
	}

	public Integer getCatId()
	{
		return catId;
	}
	public void setCatId(Integer catId)
	{
		this.catId = catId;
	}
	public String getPosTitle()
	{
		return posTitle;
	}
	public void setPosTitle(String posTitle)
	{
		this.posTitle = posTitle;
	}
	public String getPosText()
	{
		return posText;
	}
	public void setPosText(String posText)
	{
		this.posText = posText;
	}
	public String getPosLang()
	{
		return posLang;
	}
	public void setPosLang(String posLang)
	{
		this.posLang = posLang;
	}
	public String getPosUUID()
	{
		return posUUID;
	}
	public void setPosUUID(String posUUID)
	{
		this.posUUID = posUUID;
	}
	public String getPosStartInst()
	{
		return posStartInst;
	}
	public void setPosStartInst(String posStartInst)
	{
		this.posStartInst = posStartInst;
	}
	public String getPosEndInst()
	{
		return posEndInst;
	}
	public void setPosEndInst(String posEndInst)
	{
		this.posEndInst = posEndInst;
	}
	public Boolean getPosPrivate()
	{
		return posPrivate;
	}
	public void setPosPrivate(Boolean posPrivate)
	{
		this.posPrivate = posPrivate;
	}

	public String getPosShortUrl()
	{
		return posShortUrl;
	}
	public void setPosShortUrl(String posShortUrl)
	{
		this.posShortUrl = posShortUrl;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}

	
	public String getPosQRCodeUrl()
	{
		return posQRCodeUrl;
	}
	
	public void setPosQRCodeUrl(String posQRCodeUrl)
	{
		this.posQRCodeUrl = posQRCodeUrl;
	}
	
	public String getPosShortUrlExt()
	{
		return posShortUrlExt;
	}
	public void setPosShortUrlExt(String posShortUrlExt)
	{
		this.posShortUrlExt = posShortUrlExt;
	}
	public String getUrlExt()
	{
		return urlExt;
	}
	public void setUrlExt(String urlExt)
	{
		this.urlExt = urlExt;
	}
	public FilterForCategory getCatFilter()
	{
		return catFilter;
	}
	public void setCatFilter(FilterForCategory catFilter)
	{
		this.catFilter = catFilter;
	}
	public String getPosSubtitle()
	{
		return posSubtitle;
	}
	public void setPosSubtitle(String posSubtitle)
	{
		this.posSubtitle = posSubtitle;
	}
	public String getPosWorkflow()
	{
		return posWorkflow;
	}
	public void setPosWorkflow(String posWorkflow)
	{
		this.posWorkflow = posWorkflow;
	}
	public Long getUidApproval()
	{
		return uidApproval;
	}
	public void setUidApproval(Long uidApproval)
	{
		this.uidApproval = uidApproval;
	}	
}
