package gov.zenleza.cdx.model.transaction;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Enumeration class. Used to keep track of transaction statuses.
 * 
 */
public final class Status implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id; // Status value as entered when adding status; used as
    // output, may or may not match Status's constant value.
    private static HashMap table = new HashMap();
    /**
     * The lookup table must be declared above these constants, because each constructor call adds
     * to it and static fields are set up in textual order.
     */
    public static final Status RECEIVED = new Status("RECEIVED");
    public static final Status PENDING = new Status("PENDING");
    public static final Status ACCEPTED = new Status("ACCEPTED");
    public static final Status PROCESSED = new Status("PROCESSED");
    public static final Status COMPLETED = new Status("COMPLETED");
    public static final Status RESCHEDULED = new Status("RESCHEDULED");
    public static final Status FAILED = new Status("FAILED");
    public static final Status REPORT = new Status("REPORT");
    public static final Status HEADER = new Status("HEADER");
    public static final Status NOTIFY = new Status("NOTIFY");
    /**
     * Registered under "INVALID TRANSACTION", not the constant's name, so only that id finds this
     * status.
     */
    public static final Status NOT_VALID_TRANSACTION = new Status(
            "INVALID TRANSACTION");
    /**
     * The key is mixed case, so the uppercased lookup never matches it; callers still get UNKNOWN
     * through the fallback.
     */
    public static final Status UNKNOWN = new Status("Unknown");

    /**
     * Overrides equals method so that it will return false if the object
     * passed in is not an instance of Status.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Status))
            return false;
        Status stat = (Status) obj;
        // Ids are compared ignoring case, so a status built from "received" equals RECEIVED.
        return toString().equalsIgnoreCase(stat.toString());
    }

    /**
     * Constructor having the status id as parameter.
     */
    private Status(String anID) {
        id = anID;
        table.put(anID, this);
    }

    /**
     * public method to get status by its id.
     */
    public static Status getStatusById(String statusId) {
        // Keys are the uppercase ids, so the input is uppercased first; a null id throws
        // NullPointerException.
        Status status = (Status) table.get(statusId.toUpperCase());
        if (status != null)
            return status;
        // Never returns null; any unregistered id maps to UNKNOWN.
        return UNKNOWN;
    }

    /**
     * Throws if the given status is not one of the registered statuses.
     */
    public static void isValid(String status) throws CDXException {
        // A null status throws NullPointerException. "Unknown" passes, since UNKNOWN is
        // registered.
        String statusId = status.toUpperCase();
        boolean known = false;
        // compare against the registered statuses without registering a new one
        for (Object value : table.values()) {
            if (value.toString().equalsIgnoreCase(statusId)) {
                known = true;
                break;
            }
        }
        if (!known)
            throw new CDXException(
                    CDXErrorCode.INVALID_STATUS_FOR_NOTIFICATION);
    }

    /**
     * returns id.
     */
    public String toString() {
        return id;
    }

    /** resolve after deserializing an object, hence retaining singleton pattern.*/
    private Object readResolve() throws ObjectStreamException {
        // Returns the shared constant, so == comparisons still hold after deserialization.
        return getStatusById(id);
    }
}
