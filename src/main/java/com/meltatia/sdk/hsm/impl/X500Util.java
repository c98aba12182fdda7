/*
 * Converts between separate subject fields and an X500Principal. buildX500Principal escapes each
 * non-empty field and joins KEY=value pairs with commas. parseX500Principal reads the principal's
 * RFC 2253 name and splits it into parts with splitRdn. It then unescapes the values and copies
 * recognised keys into an X500Info, sending a hex-encoded emailAddress value through
 * decodeDerEncodedValue. All methods are static and share no state.
 */
package com.meltatia.sdk.hsm.impl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class X500Util {
	/**
	 * Every field starts as an empty string, so attributes missing from a parsed name read as ""
	 * rather than null.
	 */
	public static class X500Info {
		public String commonName = "";
		public String organizationName = "";
		public String localityName = "";
		public String stateOrProvinceName = "";
		public String countryName = "";
		public String emailAddress = "";
		public String organizationalUnitName = "";

		@Override
		public String toString() {
			return "X500Info{CN='" + this.commonName + "', " + "C='" + this.countryName + "', " + "ST='" + this.stateOrProvinceName + "', " + "L='"
					+ this.localityName + "', " + "O='" + this.organizationName + "', " + "OU='" + this.organizationalUnitName + "', " + "E='"
					+ this.emailAddress + "'" + "}";
		}
	}

	/**
	 * Backslashes are doubled first so that backslashes added by the later replacements are not
	 * doubled again; "a,b" becomes "a\,b". Null or empty values add nothing, and each added pair
	 * ends with a comma.
	 */
	private static void appendIfNotNull(StringBuilder sb, String key, String value) {
		if ((value != null) && (!value.isEmpty())) {
			String escaped = value.replace("\\", "\\\\").replace(",", "\\,").replace("+", "\\+").replace("=", "\\=")
					.replace("\"", "\\\"").replace("<", "\\<").replace(">", "\\>").replace(";", "\\;");
			sb.append(key).append("=").append(escaped).append(",");
		}
	}

	public static X500Principal buildX500Principal(String commonName, String country, String state, String address,
			String organization, String organizationalUnit, String emailAddress) {
		StringBuilder name = new StringBuilder();

		appendIfNotNull(name, "CN", commonName);
		appendIfNotNull(name, "OU", organizationalUnit);
		appendIfNotNull(name, "O", organization);
		appendIfNotNull(name, "L", address);
		appendIfNotNull(name, "ST", state);
		appendIfNotNull(name, "C", country);
		appendIfNotNull(name, "EMAILADDRESS", emailAddress);

		// When every field was null or empty the builder is still empty, and an empty principal is
		// returned.
		if (name.length() == 0) {
			return new X500Principal("");
		}

		// Removes the comma left by the last appended pair.
		if (name.charAt(name.length() - 1) == ',') {
			name.setLength(name.length() - 1);
		}

		return new X500Principal(name.toString());
	}

	/**
	 * RFC 2253 output writes the emailAddress attribute by its OID, with '#' followed by the hex
	 * of its encoded value; values without '#' are only unescaped.
	 */
	private static String decodeDerEncodedValue(String derValue) {
		if (derValue == null) {
			return "";
		}
		if (!derValue.startsWith("#")) {
			return unescapeValue(derValue);
		}
		try {
			String hex = derValue.substring(1);
			if (hex.isEmpty()) {
				return "";
			}
			byte[] derBytes = hexToBytes(hex);

			if (derBytes.length < 2) {
				return new String(derBytes, StandardCharsets.US_ASCII);
			}

			int tag = derBytes[0] & 0xFF;

			// 22 is the DER tag of an IA5String
			if (tag == 22) {
				int length = derBytes[1] & 0xFF;

				// For "#1603616263" the bytes are 16 03 61 62 63: tag 22, length 3, which equals
				// the 3 bytes after the header, so "abc" is returned. Any other tag or a
				// non-matching length byte yields all bytes read as ASCII, tag included.
				if (length == derBytes.length - 2) {
					return new String(derBytes, 2, length, StandardCharsets.US_ASCII);
				}
			}

			return new String(derBytes, StandardCharsets.US_ASCII);
		} catch (Exception e) {

			// Any failure while decoding, such as an odd number of hex digits, returns the hex
			// text without its '#'.
			return derValue.substring(1);
		}
	}

	/**
	 * Reads two hex digits per byte, so "4a" gives 0x4A; an odd-length string throws on charAt(i +
	 * 1), which decodeDerEncodedValue catches.
	 */
	private static byte[] hexToBytes(String hex) {
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[(i / 2)] = ((byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16)));
		}
		return data;
	}

	/**
	 * Parts without '=' or starting with it are skipped, and keys are trimmed and upper-cased
	 * before matching; unknown keys are ignored. When a key repeats, such as two OU parts, the
	 * last value is kept.
	 */
	private static X500Info parseDn(String dn) {
		X500Info info = new X500Info();
		if ((dn == null) || (dn.isEmpty())) {
			return info;
		}
		String[] parts = splitRdn(dn);
		for (String part : parts) {
			part = part.trim();
			int equalIndex = part.indexOf('=');
			if (equalIndex > 0) {
				String key = part.substring(0, equalIndex).trim().toUpperCase();
				String rawValue = part.substring(equalIndex + 1).trim();
				String value;
				// OID of the PKCS#9 emailAddress attribute
				if ("1.2.840.113549.1.9.1".equals(key)) {
					value = decodeDerEncodedValue(rawValue);
					info.emailAddress = value;
				} else {
					value = unescapeValue(rawValue);
					switch (key) {
					case "C":
						info.countryName = value;
						break;
					case "ST":
						info.stateOrProvinceName = value;
						break;
					case "L":
						info.localityName = value;
						break;
					case "O":
						info.organizationName = value;
						break;
					case "OU":
						info.organizationalUnitName = value;
						break;
					case "CN":
						info.commonName = value;
						break;
					case "E":
					case "EMAILADDRESS":
						info.emailAddress = value;
						break;
					default:
						break;
					}
				}
			}
		}
		return info;
	}

	public static X500Info parseX500Principal(X500Principal principal) {
		if (principal == null) {
			return new X500Info();
		}
		String dn = principal.getName(X500Principal.RFC2253);
		return parseDn(dn);
	}

	/**
	 * Keeps each backslash pair intact for unescapeValue and splits only on commas outside double
	 * quotes; a trailing empty part is dropped, but empty parts between commas are kept.
	 */
	private static String[] splitRdn(String dn) {
		List<String> parts = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		boolean inQuotes = false;

		for (int i = 0; i < dn.length(); i++) {
			char c = dn.charAt(i);
			if ((c == '\\') && (i + 1 < dn.length())) {
				current.append(c).append(dn.charAt(++i));
				continue;
			}
			if (c == '"') {
				inQuotes = !inQuotes;
			} else if ((c == ',') && (!inQuotes)) {
				parts.add(current.toString());
				current.setLength(0);
				continue;
			}
			current.append(c);
		}
		if (current.length() > 0) {
			parts.add(current.toString());
		}
		return (String[]) parts.toArray(new String[0]);
	}

	private static String unescapeValue(String value) {
		if ((value == null) || (value.length() == 0)) {
			return value;
		}
		// The length check leaves a lone quote unchanged instead of stripping it to nothing.
		if ((value.startsWith("\"")) && (value.endsWith("\"")) && (value.length() > 1)) {
			value = value.substring(1, value.length() - 1);
		}
		value = value.replace("\\,", ",").replace("\\=", "=").replace("\\+", "+").replace("\\<", "<").replace("\\>", ">").replace("\\#", "#")
				.replace("\\;", ";").replace("\\\\", "\\");
		return value;
	}
}
