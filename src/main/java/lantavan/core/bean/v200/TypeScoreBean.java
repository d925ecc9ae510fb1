/*
 * Holds one score type definition: id, description, value, target, group, a typScoLan string and a
 * typScoDescLoc string. Accessors only store and return fields, with no checks. typScoId is an
 * Integer like ScoreBean's typScoId, so the two can be matched with equals.
 */
package lantavan.core.bean.v200;

public class TypeScoreBean
{

	Integer typScoId;
	String typScoDesc;
	Integer typScoValue;
	String typScoTarget;
	String typScoGroup;
	String typScoLan;
	String typScoDescLoc;
	
	
	public Integer getTypScoId()
	{
		return typScoId;
	}
	public void setTypScoId(Integer typScoId)
	{
		this.typScoId = typScoId;
	}
	public String getTypScoDesc()
	{
		return typScoDesc;
	}
	public void setTypScoDesc(String typScoDesc)
	{
		this.typScoDesc = typScoDesc;
	}
	public Integer getTypScoValue()
	{
		return typScoValue;
	}
	public void setTypScoValue(Integer typScoValue)
	{
		this.typScoValue = typScoValue;
	}
	public String getTypScoTarget()
	{
		return typScoTarget;
	}
	public void setTypScoTarget(String typScoTarget)
	{
		this.typScoTarget = typScoTarget;
	}
	public String getTypScoGroup()
	{
		return typScoGroup;
	}
	public void setTypScoGroup(String typScoGroup)
	{
		this.typScoGroup = typScoGroup;
	}
	public String getTypScoDescLoc()
	{
		return typScoDescLoc;
	}
	public void setTypScoDescLoc(String typScoDescLoc)
	{
		this.typScoDescLoc = typScoDescLoc;
	}
	
	
	
}
