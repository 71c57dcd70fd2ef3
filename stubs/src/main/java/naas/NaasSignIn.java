/*
 * Stand-in for the Network Authentication and Authorization Service, the sign-in service of the
 * Exchange Network (not rebuilt here): it checks user/password pairs from its own settings,
 * naas_users.properties on the classpath (user=password, one a line), and issues and checks
 * security tokens, kept in memory.
 */
package naas;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class NaasSignIn {

	private static final String USERS = "naas_users.properties";

	private static Properties users;

	/** token to the user it was issued to */
	private static final Map tokens = new HashMap();

	/**
	 * @return a new token for the user, or null when the user or the password is wrong
	 */
	public static synchronized String authenticate(String userId, String password)
			throws IOException {
		String known = getUsers().getProperty(userId == null ? "" : userId);
		if (known == null || !known.equals(password)) {
			return null;
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, userId);
		return token;
	}

	/**
	 * @return the user the token was issued to, or null for a token this service did not issue
	 */
	public static synchronized String validate(String token) {
		return (String) tokens.get(token);
	}

	private static Properties getUsers() throws IOException {
		if (users == null) {
			Properties loaded = new Properties();
			InputStream in = NaasSignIn.class.getClassLoader().getResourceAsStream(USERS);
			if (in == null) {
				throw new IOException(USERS + " is not on the classpath");
			}
			try {
				loaded.load(in);
			} finally {
				in.close();
			}
			users = loaded;
		}
		return users;
	}
}
