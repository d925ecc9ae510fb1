/*
 * Holds counts for one category: accepted, unaccepted, their total and a percentage. All are set
 * from outside; nothing here derives tot or perc.
 */
package lantavan.core.bean.v200;

/**
 * Used to forward relevant suggestion of user
 *
 */
public class ExpertByCatBean {

  CategoryBean category;

  Integer accepted;

  Integer unaccepted;

  Integer tot;

  /**
   * No rule here ties perc to the counts, so its scale is whatever the filler uses.
   */
  Double perc;

  public CategoryBean getCategory() {
    return category;
  }

  public void setCategory(CategoryBean category) {
    this.category = category;
  }

  public Integer getAccepted() {
    return accepted;
  }

  public void setAccepted(Integer accepted) {
    this.accepted = accepted;
  }

  public Integer getUnaccepted() {
    return unaccepted;
  }

  public void setUnaccepted(Integer unaccepted) {
    this.unaccepted = unaccepted;
  }

  public Integer getTot() {
    return tot;
  }

  public void setTot(Integer tot) {
    this.tot = tot;
  }

  public Double getPerc() {
    return perc;
  }

  public void setPerc(Double perc) {
    this.perc = perc;
  }
}
