/*
 * Checks that an AuthTokenVO built on a BaseVO takes its audit id and client IP from that base,
 * while the host argument becomes the client host IP.
 */
package gov.zenleza.cdx.model.security;

import static org.junit.Assert.assertEquals;

import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.node.NodeVersion;

import org.junit.Test;

public class AuthTokenVOTest {

	@Test
	public void tokenBuiltOnABaseKeepsItsAuditID() {
		BaseVO base = new BaseVO("audit-1", "10.0.0.1");
		AuthTokenVO token = new AuthTokenVO(base, "localhost", NodeVersion.V10, "token");
		assertEquals("audit-1", token.getAuditID());
		assertEquals("10.0.0.1", token.getClientIP());
		assertEquals("localhost", token.getClientHostIP());
	}
}
