/*
 * Remote EJB view that combines EJBObject with the Distributor operations.
 */
package gov.zenleza.cdx.model.distributor;

import javax.ejb.EJBObject;

public interface DistributorRemote extends EJBObject, Distributor {
}
