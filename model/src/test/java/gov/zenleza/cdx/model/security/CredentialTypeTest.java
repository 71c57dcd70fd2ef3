/*
 * Checks that CredentialType lookup by id finds each of the three constants and returns null for
 * an unlisted id, and that equals rejects null and plain strings.
 */
package gov.zenleza.cdx.model.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CredentialTypeTest {

	@Test
	public void credentialTypeById() {
		assertSame(CredentialType.PASSWORD, CredentialType.getCredentialTypeById("PASSWORD"));
		// The constant is spelled SERTIFICATE, but its id is Certificate.
		assertSame(CredentialType.SERTIFICATE, CredentialType.getCredentialTypeById("Certificate"));
		assertSame(CredentialType.SAML, CredentialType.getCredentialTypeById("saml"));
		assertEquals("SAML", CredentialType.SAML.toString());
		assertNull(CredentialType.getCredentialTypeById("kerberos"));
		assertFalse(CredentialType.PASSWORD.equals(null));
		assertFalse(CredentialType.PASSWORD.equals("password"));
	}
}
