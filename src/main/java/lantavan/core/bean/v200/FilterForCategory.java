/*
 * Carries what is shown for one category filter: a link to the category, a message about posts
 * removed from it and how many were removed. All three start null and are set independently.
 */
package lantavan.core.bean.v200;

public class FilterForCategory {

  private String linkToCategory;

  private String messageForPostRemovedInCategory;

  /**
   * Boxed, so null means unset rather than zero.
   */
  private Integer numberOfPosRemovedInCategory;

  public Integer getNumberOfPosRemovedInCategory() {
    return numberOfPosRemovedInCategory;
  }

  public void setNumberOfPosRemovedInCategory(Integer numberOfPosRemovedInCategory) {
    this.numberOfPosRemovedInCategory = numberOfPosRemovedInCategory;
  }

  public String getMessageForPostRemovedInCategory() {
    return messageForPostRemovedInCategory;
  }

  public void setMessageForPostRemovedInCategory(String messageForPostRemovedInCategory) {
    this.messageForPostRemovedInCategory = messageForPostRemovedInCategory;
  }

  public String getLinkToCategory() {
    return linkToCategory;
  }

  public void setLinkToCategory(String linkToCategory) {
    this.linkToCategory = linkToCategory;
  }
}
