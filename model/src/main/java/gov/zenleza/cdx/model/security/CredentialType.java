package gov.zenleza.cdx.model.security;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Credential type is used to define the type of security credentials being submitted to the node. This
 * object is serialized with the other security information.
 */
public class CredentialType implements Serializable {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given. Only the table key is upper-cased, so toString keeps the original case,
     * e.g. "SAML" or "password".
     */
    private String id;

    /** Storage for all enums, keyed by upper-case id */
    public static HashMap table = new HashMap();

    /**
     * Use login with password based credentials
     */
    public static final CredentialType PASSWORD = new CredentialType("password");

    /**
     * Use login with DIGEST based credentials
     */
    public static final CredentialType DIGEST = new CredentialType("digest");

    /**
     * Use login with a public/private key pair
     */
    public static final CredentialType SERTIFICATE = new CredentialType("certificate");

    /**
     * Use login with a SAML document
     */
    public static final CredentialType SAML = new CredentialType("SAML");

    /**
     * Constructor
     */
    private CredentialType(String anID) {
        id = anID;
        // Two ids differing only in case would map to one key, and the later one would replace the
        // earlier.
        table.put(id.toUpperCase(), this);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof CredentialType)) {
            return false;
        }
        CredentialType type = (CredentialType) obj;
        // Compares ids without regard to case, matching how lookups are keyed.
        return this.toString().equalsIgnoreCase(type.toString());
    }

    public String toString() {
        return id;
    }

    public static CredentialType getCredentialTypeById(String credentialType) {
        // Case-insensitive: "Password" and "PASSWORD" both give PASSWORD. An unknown id gives
        // null, and a null argument throws NullPointerException.
        return (CredentialType) table.get(credentialType.toUpperCase());
    }

    /**
     * Replaces a deserialized instance with the shared constant of the same id.
     */
    private Object readResolve() throws ObjectStreamException {
        // Keeps one instance per id after deserialization, so comparisons with == against the
        // constants still hold.
        return getCredentialTypeById(id);
    }
}
