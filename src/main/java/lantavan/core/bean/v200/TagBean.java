/*
 * Holds one tag: its id, text and language, plus a post id. Setters take snake_case parameter
 * names but assign them to the camelCase fields unchanged.
 */
package lantavan.core.bean.v200;

public class TagBean
{

	private Long posId;
	private String tagText;
	private String tagLang;
	private Long tagId;
	
	
	
	public Long getPosId()
	{
		return posId;
	}
	public void setPosId(Long pos_id)
	{
		this.posId = pos_id;
	}
	public String getTagText()
	{
		return tagText;
	}
	public void setTagText(String tag)
	{
		this.tagText = tag;
	}

	
	public String getTagLang()
	{
		return tagLang;
	}
	public void setTagLang(String tag_lang)
	{
		this.tagLang = tag_lang;
	}
	public Long getTagId()
	{
		return tagId;
	}
	public void setTagId(Long tag_id)
	{
		this.tagId = tag_id;
	}
	
	
}
