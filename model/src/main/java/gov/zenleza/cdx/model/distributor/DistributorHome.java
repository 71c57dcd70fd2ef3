/*
 * EJB home for the distributor bean, whose create() returns a remote DistributorRemote handle.
 */
package gov.zenleza.cdx.model.distributor;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DistributorHome extends EJBHome{
    DistributorRemote create() throws CreateException, RemoteException;
}
