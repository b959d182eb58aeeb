// Stand-in for the WeChat Pay SDK's helpers: turns a WeChat Pay XML reply (<xml><field>...</field></xml>)
// into a bean through XStream; elements the bean has no field for are skipped.
package com.tencent.common;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

public class Util {

    public static Object getObjectFromXML(String xml, Class tClass) {
        // "_" maps to itself, so <return_code> fills the field return_code
        XStream xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
        xStream.allowTypes(new Class[] { tClass });
        xStream.alias("xml", tClass);
        xStream.ignoreUnknownElements();
        return xStream.fromXML(xml);
    }
}
