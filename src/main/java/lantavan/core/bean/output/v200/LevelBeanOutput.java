package lantavan.core.bean.output.v200;

import lantavan.core.bean.v200.LevelBean;

/**
 * Output copy of a level without levLang and catId
 *
 */
public class LevelBeanOutput extends LevelBean {

	public LevelBeanOutput(LevelBean bean) {
		// catId and levLang are forced to null, so only the id, description and max score are sent
		// out.
		this.setCatId(null);
		this.setLevDesc(bean.getLevDesc());
		this.setLevId(bean.getLevId());
		this.setLevLang(null);
		this.setLevMaxScore(bean.getLevMaxScore());
	}

}
