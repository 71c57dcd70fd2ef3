package gov.zenleza.cdx.model.serviceprovider;

import javax.ejb.EJBObject;

/**
 * Remote interface for the generic ServiceProvider methods.
 *
 */
public interface ServiceProviderRemote extends EJBObject, ServiceProvider {

}
