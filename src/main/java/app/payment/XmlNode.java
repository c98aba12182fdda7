/*
 * Serializes a tree of nodes to XML text. Each node writes its tag and attributes, then either its
 * own text or, when that text is empty, its serialized children in list order. Text and attribute
 * values are written as given.
 */
package app.payment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XmlNode {
    public final Map attributes;
    public final List children;
    public final String tag;
    public String data;

    public XmlNode(String tag, String data, Map attributes, List children) {
        this.tag = tag;
        this.data = data;
        this.attributes = attributes;
        this.children = children;
    }

    public final String toXml() {
        StringBuilder sb = new StringBuilder();
        String tag = this.tag;
        sb.append("<" + tag);
        Map map = this.attributes;
        Set<Map.Entry> entrySet = map.entrySet();
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : entrySet) {
            // Each attribute is padded on both sides, so tag "a" with attribute id "7" yields <a
            // id="7" >.
            arrayList.add(' ' + ((String) entry.getKey()) + "=\"" + ((String) entry.getValue()) + "\" ");
        }
        // A limit of -1 means no truncation, and the empty separator relies on the padding added
        // above.
        sb.append(CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null));
        sb.append(">");
        // Child nodes are written only when the node carries no text of its own
        if (this.data.length() == 0) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                sb.append(((XmlNode) it.next()).toXml());
            }
        } else {
            sb.append(this.data);
        }
        String xml = sb.append("</" + tag + ">").toString();
        return xml;
    }
}
