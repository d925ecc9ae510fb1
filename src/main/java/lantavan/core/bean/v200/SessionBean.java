package lantavan.core.bean.v200;

/**
 * @verbatim
 * <br/>
 * <br/>This bean is conteined in the session and it can be updated from the following sources:
 * <br/>- from logged user data
 * @endverbatim
 *
 */
public class SessionBean 
{

	UserBean users;

	public UserBean getUsers()
	{
		return users;
	}

	public void setUsers(UserBean users)
	{
		this.users = users;
	}
	
}
