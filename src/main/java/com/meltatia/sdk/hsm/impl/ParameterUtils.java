/*
 * Validates arguments with static checks that return true on an accepted value and throw
 * DeviceException with code -7 otherwise, so callers can run them one after another before a
 * device call. checkX500PrincipalForCN returns a value instead: it takes the principal's RFC 2253
 * name, cuts it at unescaped commas with splitUnescaped, and returns the unescaped value of the
 * first part whose key is CN. If no part matches, it throws -7 with a message.
 */
package com.meltatia.sdk.hsm.impl;

import com.meltatia.DeviceException;
import com.meltatia.sdk.util.Debug;

import javax.security.auth.x500.X500Principal;

import java.util.ArrayList;
import java.util.List;

public class ParameterUtils {
	public static boolean checkAlgorithm(int algorithm) throws DeviceException {
		if (algorithm != 1) {
			throw new DeviceException(-7);
		}
		return true;
	}

	public static boolean checkAlgorithmKeySize(int algorithmKeySize) throws DeviceException {
		if (algorithmKeySize != 2048) {
			throw new DeviceException(-7);
		}
		return true;
	}

	public static boolean checkAlias(String _alias) throws DeviceException {
		if (_alias == null || _alias.equals("")) {
			throw new DeviceException(-7);
		}
		return true;
	}

	public static boolean checkBuff(byte[] buff) throws DeviceException {
		if (buff == null) {
			throw new DeviceException(-7);
		}
		return true;
	}

	public static boolean checkCertFormat(int format) throws DeviceException {
		if (format != 0) {
			throw new DeviceException(-7);
		}
		return true;
	}

	/**
	 * Accepts exactly the values 1 to 5; checkRootCertType accepts the same set except 2.
	 */
	public static boolean checkCertType(int certType) throws DeviceException {
		if ((certType != 3) && (certType != 2) &&
				(certType != 4) && (certType != 1) &&
				(certType != 5)) {
			throw new DeviceException(-7);
		}
		return true;
	}

	/**
	 * Zero and negative lengths are rejected, so the smallest accepted length is 1.
	 */
	public static boolean checkLengthByInt(int length) throws DeviceException {
		if (length < 1) {
			throw new DeviceException(-7);
		}
		return true;
	}

	public static boolean checkRootCertType(int certType) throws DeviceException {
		if ((certType != 3) && (certType != 4) && (certType != 1)
				&& (certType != 5)) {
			throw new DeviceException(-7);
		}
		return true;
	}

	public static String checkX500PrincipalForCN(X500Principal _X500Principal) throws DeviceException {
		Debug.level3("<<<<< ParameterUtils checkX500PrincipalForCN");
		String principal = new String(_X500Principal.getName());
		Debug.level3("principal", "principal" + principal);
		String[] nameArray = splitUnescaped(principal);
		// An empty name still yields one empty part, which has no '=' and so falls through to the
		// exception.
		if (nameArray.length > 0) {
			for (String name : nameArray) {
				String[] kvArray = name.split("=");
				// A part counts only if splitting on '=' gives exactly two pieces, so a value
				// holding an escaped '=' is passed over; the key match ignores case.
				if ((kvArray.length == 2) && (kvArray[0].toUpperCase().equals("CN"))) {
					String cn = unescape(kvArray[1]);
					Debug.level3("principal", "cn" + cn);
					return cn;
				}
			}
		}
		Debug.level3(" ParameterUtils checkX500PrincipalForCN>>>>>");
		throw new DeviceException(-7, "no common name!");
	}

	/**
	 * A backslash makes the loop skip the next character, so escaped commas stay inside a part:
	 * "CN=a\,b,O=x" gives "CN=a\,b" and "O=x".
	 */
	private static String[] splitUnescaped(String s) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				i++;
			} else if (c == ',') {
				parts.add(s.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[0]);
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Drops each backslash and keeps the character after it, turning a\,b into a,b; a
			// backslash at the very end is kept as it is.
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
