/*
 * Fixed set of query-type constants, each built by the private constructor, which stores its id
 * and registers it in the static table under the upper-cased id. getQueryTypesById looks constants
 * up without regard to case. readResolve uses that lookup so that deserialized values become the
 * registered constants. QUERY_TYPES holds the ids as plain strings, which ServiceLookup returns
 * under ServiceTypes.QUERY.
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
public class QueryTypes implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    /**
     * Leaves id null and registers nothing in table.
     */
    public QueryTypes() {

    }

    /**
     * Must stay declared above the constants, because static fields initialize in textual order
     * and each constant's constructor writes into this map.
     */
    private static HashMap table = new HashMap();

    public static final QueryTypes GET_FACILITY_BY_NAME = new QueryTypes(
            "GetFacilityByName");
    public static final QueryTypes GET_FACILITY_BY_CHANGE_DATE = new QueryTypes(
            "GetFacilityByChangeDate");
    public static final QueryTypes GET_FACILITY_BY_SIC_CODE = new QueryTypes(
            "GetFacilityBySICcode");
    public static final QueryTypes GET_FACILITY_BY_STATE_ID = new QueryTypes(
            "GetFacilityByStateID");
    public static final QueryTypes GET_FACILITY_BY_LOCALITY_NAME = new QueryTypes(
            "GetFacilityByLocalityName");
    public static final QueryTypes GET_FRS_FACILITY_BY_REGISTRY_ID = new QueryTypes(
            "GetFRSFacilityByRegistryID");
    public static final QueryTypes GET_FACILITY_BY_COUNTRY_NAME = new QueryTypes(
            "GetFacilityByCountyName");
    public static final QueryTypes GET_FACILITY_BY_ZIP_CODE = new QueryTypes(
            "GetFacilityByZIPCode");

    /**
     * Built after every constant exists, in declaration order; ServiceLookup stores and returns
     * this same public, mutable array.
     */
    public static String[] QUERY_TYPES = { GET_FACILITY_BY_NAME.toString(),
            GET_FACILITY_BY_CHANGE_DATE.toString(),
            GET_FACILITY_BY_SIC_CODE.toString(),
            GET_FACILITY_BY_STATE_ID.toString(),
            GET_FACILITY_BY_LOCALITY_NAME.toString(),
            GET_FRS_FACILITY_BY_REGISTRY_ID.toString(),
            GET_FACILITY_BY_COUNTRY_NAME.toString(),
            GET_FACILITY_BY_ZIP_CODE.toString() };

    /**
     * Checks equalality of two objects
     * @param obj
     */
    public boolean equals(Object obj) {
        // The cast requires a QueryTypes argument, so any other type throws ClassCastException;
        // ids compare ignoring case.
        QueryTypes type = (QueryTypes) obj;
        return this.toString().equalsIgnoreCase(type.toString());
    }

    /**
     * Constructor
     */
    private QueryTypes(String anID) {
        id = anID;
        table.put(anID.toUpperCase(), this);
    }

    /**
     * Gets query types using supplied id
     * @param queryTypeId
     */
    public static QueryTypes getQueryTypesById(String queryTypeId) {
        // Lookup ignores case, so "getfacilitybyzipcode" finds GET_FACILITY_BY_ZIP_CODE; an
        // unknown id returns null and a null id throws NullPointerException.
        return (QueryTypes) table.get(queryTypeId.toUpperCase());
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
        return QueryTypes.getQueryTypesById(id);
    }
}
