/*
 * Saves and loads small XML files in the app's private files directory with Android's pull
 * serializer and parser. One pair writes and reads a dish list in <cookerID>.xml, each dish an
 * element with id, name, price and num attributes; the other writes and reads the queue counters
 * as one queue element in queueinfo.xml. The readers take attributes by position, so they depend
 * on the writers' attribute order. Every method uses the Context, which the no-argument
 * constructor leaves null.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.bean.QueueInfo;

public class QueueXmlHelper
{
	Context context;
	public QueueXmlHelper() {
	}

	public QueueXmlHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Overwrites <cookerID>.xml, since MODE_PRIVATE replaces an existing file, and returns the
	 * file name rather than a full path.
	 */
	public String  pullCreateXml(String cookerID, List<BooK> dishs) throws IOException {
		String file = cookerID + ".xml";
		FileOutputStream os = context.openFileOutput(file, Context.MODE_PRIVATE);
		try {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(os, "UTF-8");
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "dishes");
		for (BooK dish : dishs)
		{
			serializer.startTag(null, "dish");
			// Attributes are written in the order id, name, price, num, which pullParseXml relies
			// on when reading by index.
			serializer.attribute(null, "id", dish.getId() + "");
			serializer.attribute(null, "name", dish.getName() + "");
			serializer.attribute(null, "price", dish.getPrice() + "");
			serializer.attribute(null, "num", dish.getNum() + "");
			serializer.endTag(null, "dish");
		}
		serializer.endTag(null, "dishes");
		serializer.endDocument();
		} finally {
			// The stream is closed even when serialization throws.
			os.close();
		}
		return file;
	}
	
	/**
	 * Reads the file written by pullCreateXml back into a list; a missing file makes
	 * FileInputStream throw FileNotFoundException.
	 */
	public List<BooK> pullParseXml(String cookerID) throws IOException,
			XmlPullParserException
	{
		List<BooK> dishs = null;
		BooK dish = null;
		XmlPullParser parser = Xml.newPullParser();
		// Fixed location under /data/data/<package>/files, where openFileOutput stores the file on
		// a device.
		String path = "/data/data/" + this.context.getPackageName()
				+ "/files/" + cookerID + ".xml";
		InputStream is = new FileInputStream(path);
		try {
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_DOCUMENT:
				// The list is created at START_DOCUMENT, so a file with no dish elements gives an
				// empty list.
				dishs = new ArrayList<BooK>();
				break;

			case XmlPullParser.START_TAG:
				if ("dish".equals(parser.getName()))
				{
					dish = new BooK();
					// Indexes 0 to 3 are id, name, price and num; a non-numeric id, price or num
					// throws NumberFormatException.
					dish.setId(new Integer(parser.getAttributeValue(0))); // 此处一定要注意属性值的顺序.
					dish.setName(new String(parser.getAttributeValue(1)));
					dish.setPrice(new Double(parser.getAttributeValue(2)));
					dish.setNum(new Integer(parser.getAttributeValue(3)));
				}
				break;

			case XmlPullParser.END_TAG:
				if ("dish".equals(parser.getName()))
				{
					// A dish is added to the list only at its end tag.
					dishs.add(dish);
					dish = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		} finally {
			is.close();
		}
		return dishs;
	}
	
	/**
	 * Returns null when queueinfo.xml does not exist or holds no queue element; if there are
	 * several queue elements the last one wins.
	 */
	public QueueInfo queueParseXml() throws IOException,
	XmlPullParserException
{
QueueInfo info = null;
XmlPullParser parser = Xml.newPullParser();
// The app's files directory, where queueXml's openFileOutput writes (/data/data/<package>/files on a device).
String path = this.context.getFilesDir() + "/queueinfo.xml";
if(!new File(path).exists()) return info ;
InputStream is = new FileInputStream(path);
try {
parser.setInput(is, "UTF-8");
int eventType = parser.getEventType();
while (eventType != XmlPullParser.END_DOCUMENT)
{
	switch (eventType)
	{

	case XmlPullParser.START_TAG:
		if ("queue".equals(parser.getName()))
		{
			info = new QueueInfo();
			// Positions 0 to 3 are state, now, total and left, in the order queueXml writes them.
			info.setstate(Integer.parseInt(parser.getAttributeValue(0))); // 此处一定要注意属性值的顺序.
			info.setnowqueue(Integer.parseInt(parser.getAttributeValue(1)));
			info.settotalqueue(Integer.parseInt(parser.getAttributeValue(2)));
			info.setleftqueue(Integer.parseInt(parser.getAttributeValue(3)));
		}
		break;

	default:
		break;
	}
	eventType = parser.next();
}
} finally {
	is.close();
}
return info;
}


	/**
	 * Overwrites queueinfo.xml with a single queue element holding the mode and three counters,
	 * and returns the file name.
	 */
	public String  queueXml(int state,int now,int total,int left) throws IOException {
		String file ="queueinfo" + ".xml";
		FileOutputStream os = context.openFileOutput(file, Context.MODE_PRIVATE);
		try {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(os, "UTF-8");
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "queue");
		serializer.attribute(null, "state", state + "");
		serializer.attribute(null, "now", now + "");
		serializer.attribute(null, "total", total + "");
		serializer.attribute(null, "left", left + "");
		serializer.endTag(null, "queue");
		
		serializer.endDocument();
		} finally {
			os.close();
		}
		return file;
	}
}
