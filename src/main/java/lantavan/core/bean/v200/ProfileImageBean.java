/*
 * Holds five profile photo URL strings of different sizes. The fields are protected so subclasses
 * can fill them in their constructors. This class sets none of them, so a direct instance returns
 * null from every getter until the setters are used.
 */
package lantavan.core.bean.v200;

public class ProfileImageBean 
{

	protected String 			photoUrlSmall    ;//         ( 50x50    )
	protected String 			photoUrlNormal   ;//         (100x100   )
	protected String 			photoUrlAlbum    ;//         (160x160    )
	protected String 			photoUrlLarge    ;//         (200x200   )
	protected String 			photoUrlSquare   ;//         (200x200   )
	public String getPhotoUrlSmall()
	{
		return photoUrlSmall;
	}
	public void setPhotoUrlSmall(String photoUrlSmall)
	{
		this.photoUrlSmall = photoUrlSmall;
	}
	public String getPhotoUrlNormal()
	{
		return photoUrlNormal;
	}
	public void setPhotoUrlNormal(String photoUrlNormal)
	{
		this.photoUrlNormal = photoUrlNormal;
	}
	public String getPhotoUrlAlbum()
	{
		return photoUrlAlbum;
	}
	public void setPhotoUrlAlbum(String photoUrlAlbum)
	{
		this.photoUrlAlbum = photoUrlAlbum;
	}
	public String getPhotoUrlLarge()
	{
		return photoUrlLarge;
	}
	public void setPhotoUrlLarge(String photoUrlLarge)
	{
		this.photoUrlLarge = photoUrlLarge;
	}
	public String getPhotoUrlSquare()
	{
		return photoUrlSquare;
	}
	public void setPhotoUrlSquare(String photoUrlSquare)
	{
		this.photoUrlSquare = photoUrlSquare;
	}	
	
}
