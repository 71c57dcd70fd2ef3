/*
 * Fixed set of solicit-type constants that use the same ids as QueryTypes but a separate table, so
 * the two sets never collide. Each private constructor call records the id and files the instance
 * under the upper-cased id. getSolicitTypesById resolves ids without regard to case, and
 * readResolve maps deserialized objects back to the registered constant. SOLICIT_TYPES lists the
 * ids that ServiceLookup returns for ServiceTypes.SOLICIT.
 */
package gov.zenleza.cdx.model.supportedservices;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * @see {@link Methods}
 * 
 */
public class SolicitTypes implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;

    /**
     * Creates an instance with a null id that table does not hold; toString then returns null.
     */
    public SolicitTypes() {

    }

    /**
     * Has to precede the constants, which fill it from the constructor as static initialization
     * runs top to bottom.
     */
    private static HashMap table = new HashMap();

    public static final SolicitTypes GET_FACILITY_BY_NAME = new SolicitTypes(
            "GetFacilityByName");
    public static final SolicitTypes GET_FACILITY_BY_CHANGE_DATE = new SolicitTypes(
            "GetFacilityByChangeDate");
    public static final SolicitTypes GET_FACILITY_BY_SIC_CODE = new SolicitTypes(
            "GetFacilityBySICcode");
    public static final SolicitTypes GET_FACILITY_BY_STATE_ID = new SolicitTypes(
            "GetFacilityByStateID");
    public static final SolicitTypes GET_FACILITY_BY_LOCALITY_NAME = new SolicitTypes(
            "GetFacilityByLocalityName");
    public static final SolicitTypes GET_FRS_FACILITY_BY_REGISTRY_ID = new SolicitTypes(
            "GetFRSFacilityByRegistryID");
    public static final SolicitTypes GET_FACILITY_BY_COUNTRY_NAME = new SolicitTypes(
            "GetFacilityByCountyName");
    public static final SolicitTypes GET_FACILITY_BY_ZIP_CODE = new SolicitTypes(
            "GetFacilityByZIPCode");

    public static String[] SOLICIT_TYPES = { GET_FACILITY_BY_NAME.toString(),
            GET_FACILITY_BY_CHANGE_DATE.toString(),
            GET_FACILITY_BY_SIC_CODE.toString(),
            GET_FACILITY_BY_STATE_ID.toString(),
            GET_FACILITY_BY_LOCALITY_NAME.toString(),
            GET_FRS_FACILITY_BY_REGISTRY_ID.toString(),
            GET_FACILITY_BY_COUNTRY_NAME.toString(),
            GET_FACILITY_BY_ZIP_CODE.toString() };

    /**
     * Compares if two objects are equal
     * @param obj
     */
    public boolean equals(Object obj) {
        // Needs a SolicitTypes argument, since any other type fails the cast with
        // ClassCastException; ids match ignoring case.
        SolicitTypes type = (SolicitTypes) obj;
        return this.toString().equalsIgnoreCase(type.toString());
    }

    /**
     * Constructor
     * @param anID
     */
    private SolicitTypes(String anID) {
        id = anID;
        table.put(anID.toUpperCase(), this);
    }

    /**
     * Gets Solicit types by supplied id
     * 
     * @param solicitTypeId
     */
    public static SolicitTypes getSolicitTypesById(String solicitTypeId) {
        return (SolicitTypes) table.get(solicitTypeId.toUpperCase());
    }

    /**
     * Returns object id
     */
    public String toString() {
        return id;
    }

    /**
     * Deserializes the object, that is reading in the object values back from
     * the object stream
     */
    private Object readResolve() throws ObjectStreamException {
        // Yields the registered constant, which keeps == identity after deserialization; an
        // unregistered id yields null.
        return SolicitTypes.getSolicitTypesById(id);
    }
}
