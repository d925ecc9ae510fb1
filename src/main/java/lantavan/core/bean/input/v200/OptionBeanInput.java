/*
 * Carries one option read from JSON: its name, its media file names and its order position.
 * Unknown properties are ignored, and the package-private fields are reachable directly from the
 * same package.
 */
package lantavan.core.bean.input.v200;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptionBeanInput {
    String optionName;
    List<String> mediaFilenameList;
    /**
     * Being an Integer, optionOrder stays null when the JSON omits it.
     */
    Integer optionOrder;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public List<String> getMediaFilenameList() {
        return mediaFilenameList;
    }

    public void setMediaFilenameList(List<String> mediaFilenameList) {
        this.mediaFilenameList = mediaFilenameList;
    }

    public Integer getOptionOrder() {
        return optionOrder;
    }

    public void setOptionOrder(Integer optionOrder) {
        this.optionOrder = optionOrder;
    }
}
