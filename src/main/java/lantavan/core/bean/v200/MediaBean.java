package lantavan.core.bean.v200;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

/**
 * Plain data holder for one uploaded media item. The Jackson import shows the bean is serialized
 * to JSON by its getters, so renaming a getter changes the JSON field name.
 */
public class MediaBean 
{
public static enum MediaOrientation {LANDSCAPE,PORTRAIT}
public static enum MediaDomain {POST,PROFILE, NEWS, EVENTS}
	
	private Long medId;                //media ID
	private String medFilename;        //media filename 
	private String medFilepath;        //the whole filepath
	private String medSrcset;          // SrcSet media back compatibility
	/**
	 * Excluded from JSON output, so the name the frontend sent is never echoed back in responses.
	 */
	@JsonIgnore
	private String medOriginalName;    //the filename that come from the frontend
	private Date medUploadDate;        //the date of upload 	
	private String medType;            //type of media can be image audio video
	private String medSubType;         // subtype String
	private Long optId;                // option id
	private Long posId;                // post id
	private Double medRatio;           //media ratio for the bootstrapping of the images
	/**
	 * Held as a free String rather than the MediaOrientation enum above, so any value is accepted
	 * and nothing checks it against LANDSCAPE or PORTRAIT.
	 */
	private String medOrientation;     // landscape or portrait
	/**
	 * Unlike medOrientation this is typed as the MediaDomain enum, so only POST, PROFILE, NEWS or
	 * EVENTS can be stored here.
	 */
	private MediaDomain medDomain;     // the domain we are working on (newsbean, postbean, profilebean, eventsbean)
		
	public MediaBean()
	{
		
	}
	
	public Long getMedId()
	{
		return medId;
	}
	public void setMedId(Long medId)
	{
		this.medId = medId;
	}


	public void setMedFilename(String medFilename)
	{
		this.medFilename = medFilename;
	}
	public String getMedType()
	{
		return medType;
	}
	public void setMedType(String medType)
	{
		this.medType = medType;
	}
	public String getMedSubType()
	{
		return medSubType;
	}
	public void setMedSubType(String medSubType)
	{
		this.medSubType = medSubType;
	}
	public Long getOptId()
	{
		return optId;
	}
	public void setOptId(Long optId)
	{
		this.optId = optId;
	}

	public String getMedOriginalName()
	{
		return medOriginalName;
	}
	public void setMedOriginalName(String medOriginalName)
	{
		this.medOriginalName = medOriginalName;
	}
	public Date getMedUploadDate()
	{
		return medUploadDate;
	}
	public void setMedUploadDate(Date medUploadDate)
	{
		this.medUploadDate = medUploadDate;
	}


	public Long getPosId()
	{
		return posId;
	}

	public void setPosId(Long posId)
	{
		this.posId = posId;
	}

	public MediaDomain getMedDomain()
	{
		return medDomain;
	}

	public void setMedDomain(MediaDomain medDomain)
	{
		this.medDomain = medDomain;
	}

	public String getMedFilename()
	{
		return medFilename;
	}

	public void setMedFilepath(String medFilepath)
	{
		this.medFilepath = medFilepath;
	}

	public String getMedFilepath()
	{
		return medFilepath;
	}

	public String getMedSrcset()
	{
		return medSrcset;
	}

	public void setMedSrcset(String medSrcset)
	{
		this.medSrcset = medSrcset;
	}

	public Double getMedRatio()
	{
		return medRatio;
	}

	public void setMedRatio(Double medRatio)
	{
		this.medRatio = medRatio;
	}

	public String getMedOrientation()
	{
		return medOrientation;
	}

	public void setMedOrientation(String medOrientation)
	{
		this.medOrientation = medOrientation;
	}
	
}
