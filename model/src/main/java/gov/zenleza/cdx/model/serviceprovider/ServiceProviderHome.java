package gov.zenleza.cdx.model.serviceprovider;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * As with any session bean, the bean provider must provide a home interface for a stateless session
 * bean. The container uses the home interface to create and remove session bean instances of the
 * session bean type.
 *
 */
public interface ServiceProviderHome extends EJBHome {

    /**
     *
     * @return ServiceProviderRemote
     */
    public ServiceProviderRemote create() throws CreateException, RemoteException;
}
