package gov.zenleza.cdx.commons.util;

import java.util.UUID;

/**
 * Generates globally unique identifiers for value objects and transactions.
 */
public class GUID {

	/**
	 * @return a new random unique identifier string
	 */
	public static String getGUID() {
		return UUID.randomUUID().toString();
	}
}
