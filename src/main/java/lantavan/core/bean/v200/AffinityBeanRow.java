package lantavan.core.bean.v200;

/**
 * One joined row pairing this user's feedback on a post with another user's feedback on the same
 * post.
 */
public class AffinityBeanRow {

	Long uid; // uid of my class
	Long posId; // posId of my class
	Long optId; // optId of my class
	Long feeValue; // feeValue of my class
	Long puid; // uid of other user
	Long pOptId; // optId of other user
	Long pFeeValue; // feeValue of other user
	Integer totalNumberOfOptions; // number of option on that post
	Integer typOptId; // type of the option in a given point

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Long getPosId() {
		return posId;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public Long getOptId() {
		return optId;
	}

	public void setOptId(Long optId) {
		this.optId = optId;
	}

	public Long getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(Long feeValue) {
		this.feeValue = feeValue;
	}

	public Long getPuid() {
		return puid;
	}

	public void setPuid(Long puid) {
		this.puid = puid;
	}

	public Long getpOptId() {
		return pOptId;
	}

	public void setpOptId(Long pOptId) {
		this.pOptId = pOptId;
	}

	public Long getpFeeValue() {
		return pFeeValue;
	}

	public void setpFeeValue(Long pFeeValue) {
		this.pFeeValue = pFeeValue;
	}

	public Integer getTotalNumberOfOptions() {
		return totalNumberOfOptions;
	}

	public void setTotalNumberOfOptions(Integer totalNumberOfOptions) {
		this.totalNumberOfOptions = totalNumberOfOptions;
	}

	public Integer getTypOptId() {
		return typOptId;
	}

	public void setTypOptId(Integer typOptId) {
		this.typOptId = typOptId;
		// typOptId must not be null here or equals throws. Type 1 forces the option count to 10,
		// overriding any value set earlier, so set it after the count.
		if (this.getTypOptId().equals(1))
			this.setTotalNumberOfOptions(10);
	}

	@Override
	public String toString() {
		return "UID: " + this.getUid() + " PosId:" + this.getPosId()
				+ " Math User:" + this.getPuid() + " OptId:" + this.getOptId()
				+ " Math OptId:" + this.pOptId + " FeeValue:"
				+ this.getFeeValue() + " Match feeValue:" + this.getpFeeValue()
				+ " Number of option:" + this.getTotalNumberOfOptions();
	};

}
