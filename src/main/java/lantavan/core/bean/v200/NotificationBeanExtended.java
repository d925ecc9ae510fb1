/*
 * Extends NotificationBean with display data gathered around a notification: the destination
 * UserBean, an event description text, the related PostBaseBean and an Integer count. It inherits
 * every base field and constant; the added fields are package-private and start null.
 */
package lantavan.core.bean.v200;

public class NotificationBeanExtended extends NotificationBean
{

   UserBean notUserDest;
   String   notEventDescription;
   PostBaseBean notPostBaseBean;
   Integer  notCount;
 
   
   public UserBean getNotUserDest()
   {
      return notUserDest;
   }
   public void setNotUserDest(UserBean notUserDest)
   {
      this.notUserDest = notUserDest;
   }
   public String getNotEventDescription()
   {
      return notEventDescription;
   }
   public void setNotEventDescription(String notEventDescription)
   {
      this.notEventDescription = notEventDescription;
   }
   public PostBaseBean getNotPostBaseBean()
   {
      return notPostBaseBean;
   }
   public void setNotPostBaseBean(PostBaseBean notPostBaseBean)
   {
      this.notPostBaseBean = notPostBaseBean;
   }
   public Integer getNotCount()
   {
      return notCount;
   }
   public void setNotCount(Integer notCount)
   {
      this.notCount = notCount;
   }   
   
   

}
