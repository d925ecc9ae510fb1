package lantavan.core.bean.v200;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import lantavan.core.bean.output.v200.UserBeanOutput;

public class AffinityBeanGroupByUser implements
		Comparable<AffinityBeanGroupByUser> {

	/**
	 * A shared static DecimalFormat is not thread safe, so setPercent formats under its lock.
	 * ENGLISH forces a dot separator.
	 */
	private static DecimalFormat	FORMATTER	= (DecimalFormat) NumberFormat
														.getNumberInstance(Locale.ENGLISH);
	static {
		// Keeps at most two decimals and drops trailing zeros, e.g. 66.666 becomes "66.67%" and
		// 50.0 becomes "50%".
		FORMATTER.applyPattern("#.##");
	}
	String percent;

	Double sumOfpoints;

	Double sumOfmax;

	Integer numberOfMatch;

	Long uid;

	UserBeanOutput user;

	public AffinityBeanGroupByUser(Long uid) {
		this.uid = uid;
		this.sumOfpoints = 0.0;
		this.sumOfmax = 0.0;
		this.numberOfMatch = 0;
	}

	public Double getSumOfpoints() {
		return sumOfpoints;
	}

	public void setSumOfpoints(Double sumOfpoints) {
		this.sumOfpoints = sumOfpoints;
	}

	public Double getSumOfmax() {
		return sumOfmax;
	}

	public void setSumOfmax(Double sumOfmax) {
		this.sumOfmax = sumOfmax;
	}

	public Integer getNumberOfMatch() {
		return numberOfMatch;
	}

	public void setNumberOfMatch(Integer numberOfMatch) {
		this.numberOfMatch = numberOfMatch;
	}

	/**
	 * This method is used when match between POST is calculated
	 * 
	 * @param matchMax
	 */
	public void addPostMatch(int matchMax) {
		// A post match always counts one point, whatever matchMax is; only the maximum grows by
		// matchMax.
		this.sumOfpoints = this.sumOfpoints + 1;
		this.sumOfmax = this.sumOfmax + matchMax;
		this.numberOfMatch = this.numberOfMatch + 1;
	}

	/**
	 * This method is used when match between OPTIONS is calculated
	 * 
	 * @param matchOp
	 */
	public void addOptionsMatch(int matchOp) {
		// An options match adds the same value to points and maximum, so it always scores full
		// marks for that match.
		this.sumOfpoints = this.sumOfpoints + matchOp;
		this.sumOfmax = this.sumOfmax + matchOp;
		this.numberOfMatch = this.numberOfMatch + 1;
	}

	@Override
	public int compareTo(AffinityBeanGroupByUser aff) {
		// first case sumOfpoint is the same than number of match must be
		// highest
		if (this.getSumOfpoints().equals(aff.getSumOfpoints())) {
			// Equal points fall back to the number of matches, so ascending order puts more
			// matches later. Boxed Double equals treats 0.0 and -0.0 as different.
			return this.numberOfMatch - aff.getNumberOfMatch();
		}// second case absolute number of points has ben achived
		else if (this.getSumOfpoints() < aff.getSumOfpoints())
			return -1;
		else
			return 1;

	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(Double percent) {
		synchronized (FORMATTER) {
			this.percent = FORMATTER.format(percent) + "%";
		}
	}

	/**
	 * Returns the stored UserBeanOutput typed as its UserBean parent.
	 */
	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBeanOutput user) {
		this.user = user;
	};

}
