/*
 * Fills all five inherited URLs from one Facebook id by string concatenation; the URLs differ only
 * in the type query value. A null id is concatenated as the text "null".
 */
package lantavan.core.bean.v200;

public class ProfileImageFacebookBean extends ProfileImageBean 
{

    public ProfileImageFacebookBean( String facebookId)
	{
		this.photoUrlSmall    = "http://graph.facebook.com/"+facebookId+"/picture?type=small";//(50x50)
		this.photoUrlNormal   = "http://graph.facebook.com/"+facebookId+"/picture?type=normal";//(100x100)
		this.photoUrlAlbum    = "http://graph.facebook.com/"+facebookId+"/picture?type=album";//(160x160)
		this.photoUrlLarge    = "http://graph.facebook.com/"+facebookId+"/picture?type=large";//(200x200)
		this.photoUrlSquare   = "http://graph.facebook.com/"+facebookId+"/picture?type=square";//(200x200)
	}

}
