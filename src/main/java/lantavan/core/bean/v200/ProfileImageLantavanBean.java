/*
 * Sets each of the five inherited photo URLs to null, so every getter returns null after
 * construction.
 */
package lantavan.core.bean.v200;

public class ProfileImageLantavanBean extends ProfileImageBean 
{

	public ProfileImageLantavanBean( Long uid)
	{
		this.photoUrlSmall    = null;//(50x50)
		this.photoUrlNormal   = null;//(100x100)
		this.photoUrlAlbum    = null;//(160x160)
		this.photoUrlLarge    = null;//(200x200)
		this.photoUrlSquare   = null;//(200x200)
	}

}
