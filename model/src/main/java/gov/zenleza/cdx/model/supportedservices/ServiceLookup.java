package gov.zenleza.cdx.model.supportedservices;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Looks up service calls<br>
 * 
 * ServiceLookup uses Service types to look for similarly named
 * services.
 */

public class ServiceLookup implements Serializable {
    private static final long serialVersionUID = 1L;
    private static ServiceLookup serviceLookup = null;
    private static HashMap services = new HashMap();

    /**
     * Fills the shared static map. It runs once, on the first getServices call.
     */
    private ServiceLookup() {
        services.put(ServiceTypes.SERVICE_TYPES, ServiceTypes.SERVICETYPES);
        services.put(ServiceTypes.INTERFACES, InterfaceTypes.INTERFACE_TYPES);
        services.put(ServiceTypes.QUERY, QueryTypes.QUERY_TYPES);
        // EXECUTE has no service names, so callers get an empty array rather than null.
        services.put(ServiceTypes.EXECUTE, new String[] {});
        services.put(ServiceTypes.SOLICIT, SolicitTypes.SOLICIT_TYPES);
    }

    // Get the Singleton instance of ServiceLookup; one thread at a time, so the map is filled once
    private static synchronized void getInstance() {
        if (serviceLookup == null)
            serviceLookup = new ServiceLookup();
    }

    /**
     * Return all services of a given <code>ServiceType</code>
     * @param serviceType
     */
    public static String[] getServices(ServiceTypes serviceType) {
        ServiceLookup.getInstance();
        // ServiceTypes keeps Object.hashCode, so only the canonical constants find an entry;
        // readResolve preserves them. UNKNOWN yields null.
        return (String[]) services.get(serviceType);
    }

}
