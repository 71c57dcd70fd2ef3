package gov.zenleza.cdx.model.scheduler.job;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * As with any session bean, the bean provider must provide a home interface for a stateless session
 * bean. The container uses the home interface to create and remove session bean instances of the
 * session bean type.
 */
public interface JobHome extends EJBHome {

	/**
	 * Takes no arguments, as a stateless session bean's create must. Each job's input arrives
	 * later through execute.
	 */
	JobRemote create() throws CreateException, RemoteException;
}
