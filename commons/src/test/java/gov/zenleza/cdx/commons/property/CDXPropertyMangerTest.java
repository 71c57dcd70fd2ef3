/*
 * Exercises CDXPropertyManager lookups against the configuration files it loads by default; one
 * test asserts a plain value resolves, the other prints decoded encrypted values.
 */
package gov.zenleza.cdx.commons.property;

import junit.framework.TestCase;

public class CDXPropertyMangerTest extends TestCase {

	/**
	 * Constructor for CDXPropertyMangerTest.
	 */
	public CDXPropertyMangerTest(String name) {
		super(name);
	}

	public void testDefaultConfigFile() {
	}

	public void testUserConfigFile() {

		String alertsFrom = CDXPropertyManager.getProperty("Alarms",
				"MailFrom");

		System.out.println(alertsFrom);

		// Passes when either the user or the global config defines the key, since getProperty
		// falls back to global.
		assertNotNull(alertsFrom);
	}

	public void testEncriptedProperties() {

		String out = "";

		// With a null default, a missing key yields null and no decoding; nothing here is
		// asserted.
		out = CDXPropertyManager.getEncryptedProperty("NAAS", "VersionKey",
				null);
		System.out.println(out);

		out = CDXPropertyManager.getEncryptedProperty("NAAS",
				"LicenseTypeKey", null);
		System.out.println(out);

		out = CDXPropertyManager.getEncryptedProperty("NAAS",
				"UserMgmtCredentialType", null);
		System.out.println(out);

		out = CDXPropertyManager.getEncryptedProperty("NAAS", "VersionTarget",
				null);
		System.out.println(out);
	}

}
