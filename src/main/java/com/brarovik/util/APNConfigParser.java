/*
 * Reads the raw XML resource config2 into a Config holding a default APN name plus apn entries,
 * kept both in document order and by name. parse opens the resource, moves the pull parser to the
 * root terminal tag and hands it to readConfig, which sends each child element to readDefaultAPN,
 * readAPNList or skip; readAPNList calls readAPN for each apn element and fills the list and the
 * map that readConfig passes in. Each reader requires its own start tag on entry and returns with
 * the parser on the matching end tag, which lets every enclosing while loop stop at its own end
 * tag. IO and XML errors leave parse unchecked through sneakyThrow.
 */
package com.brarovik.util;

import android.content.Context;
import android.util.Xml;

import com.brarovik.opc.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class APNConfigParser {
    private static final String TAG_TERMINAL = "terminal";
    private static final String TAG_DEFAULTAPN = "defaultapn";
    private static final String TAG_APNLIST = "apnlist";
    private static final String TAG_APN = "apn";

    /**
     * The default APN is read from a defaultapn attribute on the defaultapn element, not from its
     * text.
     */
    private static final String ATTR_APN = "apn";
    private static final String ATTR_MCC = "mcc";
    private static final String ATTR_MNC = "mnc";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_USERNAME = "username";
    private static final String ATTR_PASSWORD = "password";
    private static final String ATTR_DEFAULTAPN = "defaultapn";


    /**
     * Every field is copied straight from an attribute of the same name, so an attribute that is
     * absent leaves its field null.
     */
    public static class APN {
        public String name;
        public String apn;
        public String mcc;
        public String mnc;
        public String username;
        public String password;

        @Override
        public String toString() {
            return "APN{" +
                    "name='" + name + '\'' +
                    ", apn='" + apn + '\'' +
                    ", mcc='" + mcc + '\'' +
                    ", mnc='" + mnc + '\'' +
                    ", username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }
    }

    /**
     * apnList keeps document order and duplicates, while apnMap is keyed by name, so a later apn
     * with the same name replaces the earlier one in the map only.
     */
    public static class Config {
        public String defaultAPN;
        public List<APN> apnList;
        public Map<String, APN> apnMap;
        @Override
        public String toString() {
            return "Config{" +
                    "defaultAPN='" + defaultAPN + '\'' +
                    ", apnList=" + apnList +
                    ", apnMap=" + apnMap +
                    '}';
        }
    }

    public static Config parse(Context context) {
        Config config;
        // try-with-resources closes the stream even when parsing throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.config2)) {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, getName returns the raw tag name and attribute lookups with a
            // null namespace match plain attributes.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // nextTag skips the XML declaration and whitespace to the first start tag; readConfig
            // then requires that tag to be terminal.
            parser.nextTag();
            config = readConfig(parser);
        } catch (IOException | XmlPullParserException e) {
            // sneakyThrow always throws, so this throw only ends the path, and the original
            // IOException or XmlPullParserException reaches the caller unwrapped.
            throw sneakyThrow(e);
        }
        return config;
    }

    private static Config readConfig(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        Config config = new Config();
        // These defaults are what callers see when the file has no defaultapn or no apnlist
        // element: an empty string, an empty list and an empty map.
        config.defaultAPN = "";
        config.apnList = new ArrayList<>();
        config.apnMap = new HashMap<>();
        parser.require(XmlPullParser.START_TAG, null, TAG_TERMINAL);
        // The loop ends at the first END_TAG at this level, which is </terminal>, because every
        // handler below consumes through its own end tag; text and whitespace events fall through
        // to continue.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(TAG_DEFAULTAPN)) {
                config.defaultAPN = readDefaultAPN(parser);
            } else if (name.equals(TAG_APNLIST)) {
                // A second apnlist element replaces the list, but the shared map keeps the entries
                // from both lists.
                config.apnList = readAPNList(parser, config.apnMap);
            } else {
                skip(parser);
            }
        }
        return config;
    }

    private static List<APN> readAPNList(XmlPullParser parser, Map<String, APN> map)
            throws IOException, XmlPullParserException {
        List<APN> entries = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, null, TAG_APNLIST);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals(TAG_APN)) {
                APN apn = readAPN(parser);
                entries.add(apn);
                map.put(apn.name, apn);
            } else {
                skip(parser);
            }
        }
        return entries;
    }

    private static APN readAPN(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, TAG_APN);
        APN config = new APN();
        config.name = parser.getAttributeValue(null, ATTR_NAME);
        config.apn = parser.getAttributeValue(null, ATTR_APN);
        config.mcc = parser.getAttributeValue(null, ATTR_MCC);
        config.mnc = parser.getAttributeValue(null, ATTR_MNC);
        config.username = parser.getAttributeValue(null, ATTR_USERNAME);
        config.password = parser.getAttributeValue(null, ATTR_PASSWORD);
        // The apn element must be empty apart from whitespace; nested elements or text make
        // nextTag or require throw XmlPullParserException.
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, TAG_APN);
        return config;
    }

    private static String readDefaultAPN(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String title;
        parser.require(XmlPullParser.START_TAG, null, TAG_DEFAULTAPN);
        // For <defaultapn defaultapn="x"/> this returns "x", and null if the attribute is missing.
        title = parser.getAttributeValue(null, ATTR_DEFAULTAPN);
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, TAG_DEFAULTAPN);
        return title;
    }

    private static void skip(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts open elements: for <a><b/></a> it goes 1, then 2 at <b>, 1 at </b> and 0 at
        // </a>, leaving the parser on </a> as the callers' loops expect.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the same exception object is thrown with its
        // stack trace, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
