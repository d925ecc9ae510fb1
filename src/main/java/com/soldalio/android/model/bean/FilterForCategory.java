/*
 * Copies three facts about posts removed from a category out of a core bean: a count, a message
 * and a link. Setters allow each one to be changed after that.
 */
package com.soldalio.android.model.bean;

import java.io.Serializable;

public class FilterForCategory implements Serializable {

    private Integer numberOfPosRemovedInCategory;
    private String messageForPostRemovedInCategory;
    private String linkToCategory;

    /**
     * Only code in this package can call this constructor, as Post does. The bean must not be
     * null, and its values are copied unchecked, so a null count stays null.
     */
    FilterForCategory(lantavan.core.bean.v200.FilterForCategory bean) {
        this.numberOfPosRemovedInCategory = bean.getNumberOfPosRemovedInCategory();
        this.messageForPostRemovedInCategory = bean.getMessageForPostRemovedInCategory();
        this.linkToCategory = bean.getLinkToCategory();
    }

    public Integer getNumberOfPosRemovedInCategory() {
        return this.numberOfPosRemovedInCategory;
    }

    public void setNumberOfPosRemovedInCategory(Integer numberOfPosRemovedInCategory) {
        this.numberOfPosRemovedInCategory = numberOfPosRemovedInCategory;
    }

    public String getMessageForPostRemovedInCategory() {
        return this.messageForPostRemovedInCategory;
    }

    public void setMessageForPostRemovedInCategory(String messageForPostRemovedInCategory) {
        this.messageForPostRemovedInCategory = messageForPostRemovedInCategory;
    }

    public String getLinkToCategory() {
        return this.linkToCategory;
    }

    public void setLinkToCategory(String linkToCategory) {
        this.linkToCategory = linkToCategory;
    }

}
