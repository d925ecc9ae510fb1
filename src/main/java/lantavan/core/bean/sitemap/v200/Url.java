package lantavan.core.bean.sitemap.v200;

/**
 * One page of the sitemap: its address.
 */
public class Url {
    /**
     * The name follows the sitemap protocol's loc element.
     */
    String loc;

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }
}
