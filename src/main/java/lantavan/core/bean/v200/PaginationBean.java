package lantavan.core.bean.v200;

/**
 * PaginationBean contains the data to download bunch of post from a start point
 */
public class PaginationBean 
{

	/**
	 * These are mutable public statics, not constants. Changing LIMIT7 changes the default for
	 * every caller.
	 */
	public static Integer LIMIT7  = 7;
	public static Integer LIMIT15 = 15;
	public static Integer LIMIT20 = 20;
	
	String         lastReceived;
	Integer        limit;        // how many to get

	/**
	 * Falls back to 7 when pag is null or its limit is unset. Otherwise it returns the limit as
	 * given, with no upper bound and no check for zero or negative values.
	 */
	public static Integer getNormalizedLimit(PaginationBean pag)
	{
		if(pag==null)
		{
			return LIMIT7;
		}
		else if(pag.getLimit()==null)
		{
			return LIMIT7;
		}
		else
		{
			return pag.getLimit();
		}
	}
	public String getLastReceived()
	{
		return lastReceived;
	}
	public void setLastReceived(String lastReceived)
	{
		this.lastReceived = lastReceived;
	}
	public Integer getLimit()
	{
		return limit;
	}
	public void setLimit(Integer limit)
	{
		this.limit = limit;
	}
}
