/*
 * Holds one score entry: user id, score type id, target, value, group, a date string, and linked
 * category, user and level beans. Only getScoDateHuman does more than read its field.
 */
package lantavan.core.bean.v200;

public class ScoreBean
{

	Long uid;
	Integer typScoId;
	String scoTarget;
	Integer scoValue;
	String scoGroup;
	String scoDate;
	String scoDateHuman;
	CategoryBean category;
	UserBean user;
	LevelBean level;
	public Long getUid()
	{
		return uid;
	}
	public void setUid(Long uid)
	{
		this.uid = uid;
	}
	public Integer getTypScoId()
	{
		return typScoId;
	}
	public void setTypScoId(Integer typScoId)
	{
		this.typScoId = typScoId;
	}
	public String getScoTarget()
	{
		return scoTarget;
	}
	public void setScoTarget(String scoTarget)
	{
		this.scoTarget = scoTarget;
	}
	public Integer getScoValue()
	{
		return scoValue;
	}
	public void setScoValue(Integer scoValue)
	{
		this.scoValue = scoValue;
	}
	public String getScoGroup()
	{
		return scoGroup;
	}
	public void setScoGroup(String scoGroup)
	{
		this.scoGroup = scoGroup;
	}
	public String getScoDate()
	{
		return scoDate;
	}
	public void setScoDate(String scoDate)
	{
		this.scoDate = scoDate;
	}
	/**
	 * Computed from scoDate on every call by dropping its last two characters, so a 21-character
	 * scoDate yields its first 19 characters. A null scoDate gives null. A scoDate of length 0 or
	 * 1 makes substring throw StringIndexOutOfBoundsException, because the end index goes
	 * negative.
	 */
	public String getScoDateHuman()
	{
		if (scoDate!=null)
		{
			return scoDate.substring(0,scoDate.length() - 2);
		}
		return null;
	}
	public CategoryBean getCategory()
	{
		return category;
	}
	public void setCategory(CategoryBean category)
	{
		this.category = category;
	}
	public void setScoDateHuman(String scoDateHuman)
	{
		this.scoDateHuman = scoDateHuman;
	}
	public UserBean getUser()
	{
		return user;
	}
	public void setUser(UserBean user)
	{
		this.user = user;
	}
	public LevelBean getLevel()
	{
		return level;
	}
	public void setLevel(LevelBean level)
	{
		this.level = level;
	}

	
	
}
