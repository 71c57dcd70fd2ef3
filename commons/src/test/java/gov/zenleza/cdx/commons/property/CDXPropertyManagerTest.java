package gov.zenleza.cdx.commons.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.jconfig.handler.InputStreamHandler;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The global settings are the real cdx_properties.xml and the user file is test_user_properties.xml.
 * Loaded configs are cached for the whole JVM: CDXPropertyMangerTest may already have loaded the
 * same global file, and its failed user load (no user_properties.xml here) is retried from the
 * stream given below, so either order gives the same configs.
 */
public class CDXPropertyManagerTest {

	@BeforeClass
	public static void useTestUserFile() {
		CDXPropertyManager.init(new InputStreamHandler(CDXPropertyManager.GLOBAL_CONFIG_FILE),
				new InputStreamHandler("test_user_properties.xml"));
	}

	@Test
	public void userValueWinsOverGlobalValueAndDefault() {
		assertEquals("UserNode", CDXPropertyManager.getProperty("Authorization", "NodeName"));
		assertEquals("UserNode", CDXPropertyManager.getProperty("Authorization", "NodeName", "dflt"));
		assertEquals("u", CDXPropertyManager.getProperty("Authorization", "UserOnly"));
		assertEquals("node-alarms@localhost", CDXPropertyManager.getProperty("Alarms", "MailFrom"));
		assertEquals("/tmp/cdxnode/work", CDXPropertyManager.getGlobalProperty("WorkingDirectory"));
	}

	@Test
	public void defaultForMissingKeyOrCategory() {
		assertNull(CDXPropertyManager.getProperty("Alarms", "NoSuchKey"));
		assertEquals("dflt", CDXPropertyManager.getProperty("Alarms", "NoSuchKey", "dflt"));
		assertEquals("dflt", CDXPropertyManager.getProperty("NoSuchCategory", "NodeName", "dflt"));
		assertEquals("dflt", CDXPropertyManager.getGlobalProperty("NoSuchKey", "dflt"));
	}

	@Test
	public void getAllPropertiesOverwritesGlobalWithUserValues() {
		Map expected = new HashMap();
		expected.put("NodeURL", "http://localhost:8080/services/NetworkNode");
		expected.put("NodeName", "UserNode");
		expected.put("UserOnly", "u");
		assertEquals(expected, CDXPropertyManager.getAllProperties("Authorization"));
		assertEquals("v", CDXPropertyManager.getAllProperties("UserOnlyCategory").get("Key"));
		assertTrue(CDXPropertyManager.getAllProperties("NoSuchCategory").isEmpty());
	}

	@Test
	public void encryptedPropertyIsDecoded() {
		assertEquals("ab", CDXPropertyManager.getEncryptedProperty("UserOnlyCategory", "Secret"));
		assertNull(CDXPropertyManager.getEncryptedProperty("UserOnlyCategory", "NoSuchKey"));
	}
}
