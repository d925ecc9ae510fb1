package lantavan.core.bean.v200;

import lantavan.core.bean.output.v200.UserBeanOutput;

/**
 * Contain the expert suggestion a user gave about another user
 *
 * 
 */
public class ExpertBean {

	// id user that must receive the expertise suggestion
	UserBeanOutput expUser;

	// id category about the user is ask for suggestion
	Integer catId;

	// date matching the sending of this suggestion
  String expSendInst;

  // user that express the suggestion
  UserBeanOutput sendUser;

  // date matching the acceptation or deny of this suggestion
  String expFromInst;

	// email address to be sent before the user is added
	String email;

	/**
	 * A Boolean with three states: null until the suggestion is answered, then true or false.
	 */
	Boolean expConfirmed;

  //Category description
  String catDesc;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

  public Integer getCatId() {
    return catId;
  }

  public void setCatId(Integer catId) {
    this.catId = catId;
  }

  public UserBeanOutput getExpUser() {
    return expUser;
  }

  public void setExpUser(UserBeanOutput expUser) {
    this.expUser = expUser;
  }

  public UserBeanOutput getSendUser() {
    return sendUser;
  }

  public void setSendUser(UserBeanOutput sendUser) {
    this.sendUser = sendUser;
  }

  public Boolean getExpConfirmed() {
    return expConfirmed;
  }

  public void setExpConfirmed(Boolean expConfirmed) {
    this.expConfirmed = expConfirmed;
  }

  public String getExpSendInst() {
    return expSendInst;
  }

  public void setExpSendInst(String expSendInst) {
    this.expSendInst = expSendInst;
  }

  public String getExpFromInst() {
    return expFromInst;
  }

  public void setExpFromInst(String expFromInst) {
    this.expFromInst = expFromInst;
  }

  public String getCatDesc() {
    return catDesc;
  }

  public void setCatDesc(String catDesc) {
    this.catDesc = catDesc;
  }
}
