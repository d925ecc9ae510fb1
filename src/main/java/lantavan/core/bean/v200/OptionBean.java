/*
 * Holds one option tied to a post id, together with the current user's interaction and aggregate
 * figures: identifiers and ordering, a selected flag and given rate, counters, sum, average and
 * share values, star class lists and attached media. Apart from getSelectedClass, every accessor
 * only stores or returns its field. The aggregate fields are set independently, so nothing here
 * keeps feeAvg or feeShare consistent with feeCounter, feeSumVal or feeTotNumber.
 */
package lantavan.core.bean.v200;

import java.util.ArrayList;
import java.util.List;

public class OptionBean 
{

	/**
	 * Integer codes 0 to 4, declared alongside typOptId, which is also an Integer; nothing in this
	 * class checks that typOptId holds one of them.
	 */
	public static final int SI_NO         = 0;
	public static final int RATING        = 1;
	public static final int MULTI         = 2;
	public static final int COMMENT       = 3;
	public static final int BLOG          = 4;
	
	public static enum METRIC {MAN,WOMAN}
	
	/**
	 * This is a Boolean wrapper, so it has three states: TRUE, FALSE, and null when never set.
	 * getSelectedClass treats null like FALSE.
	 */
	private Boolean optHasBeenSelectedFromUser;
	private String feeDate;
	private Double rateGivenFromUser;
	private String selectedClass;
	private String icon;
	private String innerIcon;
	private Long optId;
	private Long posId;
	private Integer typOptId;
	private String optKey;
	private Boolean optActive;
	private Integer optOrder;
 
	private Integer feeCounter;
	private Integer feeSumVal;
	private Double feeAvg;
	
	private Integer feeTotNumber;
	private Integer feeCounterM1;
	private Double feeShare;
	private List<String> starsClass;
	private List<String> starsClassUser;
	/**
	 * Starts as an empty ArrayList, so getMedia returns an empty list rather than null unless
	 * setMedia(null) is called. starsClass and starsClassUser have no such default and stay null
	 * until set.
	 */
	private List<MediaBean> media = new ArrayList<MediaBean>();
	


	public Long getOptId()
	{
		return optId;
	}

	public void setOptId(Long opt_id)
	{
		this.optId = opt_id;
	}

	public Long getPosId()
	{
		return posId;
	}

	public void setPosId(Long pos_id)
	{
		this.posId = pos_id;
	}

	public Integer getTypOptId()
	{
		return typOptId;
	}

	public void setTypOptId(Integer typ_opt_id)
	{
		this.typOptId = typ_opt_id;
	}	

	public String getOptKey()
	{
		return optKey;
	}

	public void setOptKey(String opt_key)
	{
		this.optKey = opt_key;
	}

	public Boolean getOptActive()
	{
		return optActive;
	}

	public void setOptActive(Boolean opt_active)
	{
		this.optActive = opt_active;
	}
	public Integer getFeeCounter()
	{
		return feeCounter;
	}

	public void setFeeCounter(Integer fee_counter)
	{
		this.feeCounter = fee_counter;
	}

	public Boolean getOptHasBeenSelectedFromUser()
	{
		return optHasBeenSelectedFromUser;
	}

	public void setOptHasBeenSelectedFromUser(Boolean optHasBeenSelectedFromUser)
	{
		this.optHasBeenSelectedFromUser = optHasBeenSelectedFromUser;
	}
	public Double getFeeShare()
	{
		return feeShare;
	}

	public void setFeeShare(Double feeShare)
	{
		this.feeShare = feeShare;
	}
	public Integer getFeeTotNumber()
	{
		return feeTotNumber;
	}

	public void setFeeTotNumber(Integer feeTotNumber)
	{
		this.feeTotNumber = feeTotNumber;
	}


	public Integer getFeeCounterM1()
	{
		return feeCounterM1;
	}

	public void setFeeCounterM1(Integer feeCounterM1)
	{
		this.feeCounterM1 = feeCounterM1;
	}
	
	public Integer getOptOrder()
	{
		return optOrder;
	}

	public void setOptOrder(Integer optOrder)
	{
		this.optOrder = optOrder;
	}
	
	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	/**
	 * Derives the result from optHasBeenSelectedFromUser on each call. TRUE gives " selected",
	 * keeping its leading space. FALSE and null both give the empty string, because
	 * Boolean.TRUE.equals never unboxes a null argument.
	 */
	public String getSelectedClass()
	{
		if(Boolean.TRUE.equals(optHasBeenSelectedFromUser))
			return " selected";
		else
			return "";
	}

	public List<String> getStarsClass()
	{
		return starsClass;
	}

	public void setStarsClass(List<String> starsClass)
	{
		this.starsClass = starsClass;
	}

	public void setSelectedClass(String selectedClass)
	{
		this.selectedClass = selectedClass;
	}

	public Integer getFeeSumVal()
	{
		return feeSumVal;
	}

	public void setFeeSumVal(Integer feeSumVal)
	{
		this.feeSumVal = feeSumVal;
	}

	public Double getFeeAvg()
	{
		return feeAvg;
	}

	public void setFeeAvg(Double feeAvg)
	{
		this.feeAvg = feeAvg;
	}

	public List<MediaBean> getMedia()
	{
		return media;
	}

	public void setMedia(List<MediaBean> media)
	{
		this.media = media;
	}

	public String getInnerIcon() 
	{	
		return innerIcon;
	}

	public void setInnerIcon(String innerIcon) 
	{
		this.innerIcon = innerIcon;
	}

	public String getFeeDate()
	{
		return feeDate;
	}

	public void setFeeDate(String feeDate)
	{
		this.feeDate = feeDate;
	}

	public List<String> getStarsClassUser()
	{

		return starsClassUser;
	}

	public void setStarsClassUser(List<String> starsClassUser)
	{
		this.starsClassUser = starsClassUser;
	}

	public Double getRateGivenFromUser()
	{
		return rateGivenFromUser;
	}

	public void setRateGivenFromUser(Double rateGivenFromUser)
	{
		this.rateGivenFromUser = rateGivenFromUser;
	}
	
}
