package lantavan.core.bean.v200;

/**
 * Incapsulate the information about a feedback given by a user
 *
 */
public class FeedbackBean {

	// unique identifier o feedback
	String feeId;

	// identifier of the post expressed
	Long posId;

	// identifier of the option expressed
	Long optId;

	// identifier of the user expressed the feedback
	Long uid;

	// value of the feedback
	Integer feeValue;

	// insertion time
	String feeInsertInst;

	public String getFeeId() {
		return feeId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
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

  public Long getUid() {
    return uid;
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public Integer getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(Integer feeValue) {
		this.feeValue = feeValue;
	}

	public String getFeeInsertInst() {
		return feeInsertInst;
	}

	public void setFeeInsertInst(String feeInsertInst) {
		this.feeInsertInst = feeInsertInst;
	}
}
