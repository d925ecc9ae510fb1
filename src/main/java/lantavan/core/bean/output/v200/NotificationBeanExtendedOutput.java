/*
 * Turns NotificationBeanExtended records into output copies. Each copy gets every property of its
 * source through BeanUtils, then notUidSorg is cleared and notInst is rewritten from the MySQL
 * date format to ISO 8601 through DateUtil. trasformList applies this to a whole list.
 */
package lantavan.core.bean.output.v200;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtilsBean2;

import lantavan.core.bean.v200.NotificationBeanExtended;
import lantavan.core.date.DateUtil;

public class NotificationBeanExtendedOutput extends NotificationBeanExtended {

	NotificationBeanExtendedOutput(NotificationBeanExtended targetNot)
			throws IllegalAccessException, InvocationTargetException {
		BeanUtilsBean2.getInstance().copyProperties(this, targetNot);
		this.setNotUidSorg(null);
		this.setNotInst(DateUtil.convertMysqlFormatToIso8601Date(this
				.getNotInst()));
	}

	public static List<NotificationBeanExtendedOutput> trasformList(
			List<NotificationBeanExtended> notificationList) {
		List<NotificationBeanExtendedOutput> outputList = new ArrayList<NotificationBeanExtendedOutput>();
		for (int i = 0; i < notificationList.size(); i++) {
			NotificationBeanExtended not = notificationList.get(i);
			try {
				outputList.add(new NotificationBeanExtendedOutput(not));
			} catch (IllegalAccessException | InvocationTargetException ex) {
				System.out
						.println("Error in trasforming list of NotificationBeanExtended to Output");
			}
		}
		return outputList;
	}
}
