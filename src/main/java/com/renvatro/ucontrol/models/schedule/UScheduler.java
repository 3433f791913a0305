/*
 * Loads and stores the current user's schedule as an XML file named schedule.xml, in a folder
 * named from the user id under the app directory. On load, the file text has '&' swapped for '@'
 * and is passed to a SAX parser, whose SchedulerHandler builds a Scheduler element by element. A
 * missing, empty or unreadable file yields a fresh Scheduler. save builds the same element tree
 * with dom4j and writes Logic text without escaping. Logic text read back is flattened to one
 * line, with each line break kept as '%'.
 */
package com.renvatro.ucontrol.models.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UScheduler {

    /**
     * Reads the asset test.txt, logs it raw and then flattened with the same steps as logic(), and
     * returns the raw text, or null if anything throws.
     */
    public static String test(Context context) {
        try {
            String content = FileUtils.assets(context, "test.txt");
            Log.i("UScheduler", content);
            Log.e("UScheduler", "------------------------------------------------------------");
            if (content.contains("\n") || content.contains("\r\n")) {
                String s1 = content.replace("\n", "%");
                String s2 = s1.replace("\r\n", "%");

                // The first alternative, \s*, matches every whitespace run, including tabs and
                // line breaks, so all whitespace disappears; only the '%' markers keep the line
                // structure.
                String s = Pattern.compile("\\s*|\t|\r|\n").matcher(s2).replaceAll("");
                Log.i("UScheduler", s);
            }

            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Scheduler parse() {
        StringBuilder dir = FileUtils.dir();
        // Builds FileUtils.dir() + "/sch_<uid>/schedule.xml", the same path that save writes to.
        dir.append("/").append("sch").append("_").append(UConfig.with().uid());
        dir.append("/").append("schedule").append(".").append("xml");

        File file = new File(dir.toString());

        // empty file: new scheduler
        if (file.exists() && file.length() == 0) {
            return Scheduler.of();
        }

        // no file: new scheduler
        if (!file.exists()) {
            return Scheduler.of();
        }

        // '&' is replaced so the raw logic text survives the XML parser
        try (FileInputStream stream = new FileInputStream(file)) {
            // The buffer is sized from available(), and each chunk is decoded with the platform
            // default charset before '&' is replaced.
            StringBuilder builder = new StringBuilder(stream.available());

            byte[] bytes = new byte[stream.available()];
            while ((stream.read(bytes)) != -1) {
                builder.append(new String(bytes).replace("&", "@"));
            }

            // Unlike the missing-file and empty-file cases, this can return null, because
            // parse(InputStream) returns null when parsing fails.
            return parse(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when opening or reading the file throws.
        return Scheduler.of();
    }

    public static Scheduler parse(String xml) {
        // getBytes uses the platform default charset, matching the decoding done in parse().
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
        return parse(stream);
    }

    /**
     * Returns null on any setup or parse exception; the stream is closed here only when parsing
     * succeeds.
     */
    public static Scheduler parse(InputStream stream) {
        try {

            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true); // the handler reads localName
            SAXParser parser = factory.newSAXParser();

            SchedulerHandler handler = new SchedulerHandler();
            parser.parse(stream, handler);

            stream.close();

            // startDocument always sets scheduler, so a successful parse returns a non-null
            // Scheduler even when no Scheduler element appears.
            return handler.scheduler;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Flattens Logic text to one line. Escaped newline text "&#x000A;" becomes a real newline.
     * Newlines become '%' and all other whitespace is removed, so "x = 1\ny" becomes "x=1%y".
     */
    private static String logic(String content) {
        if (content.contains("&#x000A;")) {
            content = content.replace("&#x000A;", "\n");
        }

        if (content.contains("\n") || content.contains("\r\n")) {
            String s1 = content.replace("\n", "%");
            // A "\r\n" pair first becomes "\r%" through the previous replace, and the regex then
            // strips the '\r'. For example, "a = 1\r\nb" becomes "a = 1\r%b" and then "a=1%b".
            String s2 = s1.replace("\r\n", "%");
            return Pattern.compile("\\s*|\t|\r|\n").matcher(s2).replaceAll("");
        } else {
            return content;
        }
    }

    /**
     * Returns false for null input or on any exception, and true once the document is written. The
     * directory and file are created first if they are missing.
     */
    public static boolean save(Scheduler scheduler) {

        if (scheduler == null) return false;

        FileOutputStream stream = null;

        try {
            StringBuilder dir = FileUtils.dir();
            dir.append("/").append("sch").append("_").append(UConfig.with().uid());

            File file = new File(dir.toString());

            if (!file.exists()) {
                file.mkdirs();
            }

            dir.append("/").append("schedule").append(".").append("xml");
            file = new File(dir.toString());
            if (!file.exists()) {
                file.createNewFile();
            }

            stream = new FileOutputStream(file);

            Document document = DocumentFactory.getInstance().createDocument();

            //Scheduler
            Element scheduler_element = document.addElement("Scheduler");
            String now = now();
            scheduler_element.addAttribute("name", scheduler.name);
            // Each save stamps now() here instead of the Scheduler's own LastModifieddate.
            scheduler_element.addAttribute("LastModifieddate", now);
            scheduler_element.addAttribute("latitude", String.valueOf(scheduler.latitude));
            scheduler_element.addAttribute("longitude", String.valueOf(scheduler.longitude));

            //Entry
            for (Entry entry : scheduler.entries) {
                Element entry_element = scheduler_element.addElement("Entry");
                entry_element.addAttribute("name", entry.name);
                entry_element.addAttribute("timebase", String.valueOf(entry.timebase));
                entry_element.addAttribute("time_offset", String.valueOf(entry.time_offset));
                entry_element.addAttribute("day_flags", entry.day_flags);
                entry_element.addAttribute("month_flags", entry.month_flags);
                entry_element.addAttribute("suspend_flag", String.valueOf(entry.suspend_flag));
                // Omitted when empty; on reading, a missing flags attribute defaults to "R".
                if (!TextUtils.isEmpty(entry.flags)) {
                    entry_element.addAttribute("flags", entry.flags);
                }

                //Logic
                int index = 0;
                for (String logic : entry.logics) {
                    if (TextUtils.isEmpty(logic)) {
                        continue;
                    }
                    Element logic_element = entry_element.addElement("Logic");
                    logic_element.addAttribute("name", "stepper" + index);
                    logic_element.addAttribute("mode", "mdelay");
                    logic_element.addAttribute("mdelay", String.valueOf(200 * index));
                    logic_element.addText(logic);
                    index++;
                }
            }//Entry

            //write
            XMLWriter writer = new XMLWriter(stream, OutputFormat.createPrettyPrint());
            // Logic text goes into the file verbatim. This pairs with parse(), which replaces '&'
            // before the XML parser sees the text.
            writer.setEscapeText(false);
            writer.write(document);
            writer.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public static String now() {
        SimpleDateFormat format = format();
        return format.format(new Date());
    }

    /**
     * Returns a new instance on each call, because SimpleDateFormat is not thread-safe.
     * Locale.ENGLISH keeps the month abbreviation the same whatever the device locale is.
     */
    public static SimpleDateFormat format() {
        return new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
    }

    /**
     * SAX callbacks fill a Scheduler in document order. startElement records the current tag and
     * creates the Entry being filled, characters gathers text only while that tag is Logic, and
     * endElement attaches finished logics and entries.
     */
    public static class SchedulerHandler extends DefaultHandler {

        public Scheduler scheduler;

        private String mCurrentTag;
        private Entry mCurrentEntry;

        /**
         * SAX may split one element's text across several characters calls, so the pieces are
         * collected here until the Logic element ends.
         */
        private StringBuilder logic = new StringBuilder();

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            scheduler = Scheduler.of();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // localName is filled in because parse(InputStream) makes the factory namespace-aware.
            mCurrentTag = localName;

            switch (mCurrentTag) {
                case "Scheduler":
                    // SAX getValue returns null for an absent attribute, so name can become null
                    // here.
                    scheduler.name = attributes.getValue("name");
                    scheduler.latitude = getDouble(attributes, "latitude");
                    scheduler.longitude = getDouble(attributes, "longitude");

                    String value = attributes.getValue("LastModifieddate");
                    if (!TextUtils.isEmpty(value)) {
                        scheduler.LastModifieddate = value;
                    } else {
                        scheduler.LastModifieddate = now();
                    }
                    break;

                case "Entry":
                    mCurrentEntry = new Entry();
                    // A missing group or suspend_flag reads as 0, and a missing time_offset falls
                    // back to the current time of day through offset().
                    mCurrentEntry.group = getInt(attributes, "group");
                    mCurrentEntry.name = getString(attributes, "name", "Schedule");
                    mCurrentEntry.flags = getString(attributes, "flags", "R");
                    mCurrentEntry.day_flags = getString(attributes, "day_flags", "-------");
                    mCurrentEntry.month_flags = getString(attributes, "month_flags", "------------");
                    mCurrentEntry.timebase = getInt(attributes, "timebase", 0);
                    mCurrentEntry.time_offset = offset(attributes, "time_offset");
                    mCurrentEntry.suspend_flag = getInt(attributes, "suspend_flag");
                    break;

                case "Logic":
                    // Clears any text left over before a new Logic body starts.
                    logic.setLength(0);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // endElement clears mCurrentTag, so text is gathered only between a Logic start tag
            // and the next closing tag.
            if (TextUtils.equals("Logic", mCurrentTag)) {
                if (length == 0) {
                    return;
                }
                String content = new String(ch, start, length);
                logic.append(content);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);

            switch (localName) {
                case "Logic":
                    // Empty Logic bodies, and Logic elements met before any Entry, are dropped;
                    // the text that is kept is flattened by logic().
                    if (mCurrentEntry != null && logic.length() != 0) {
                        String content = logic(logic.toString());
                        Log.i("UScheduler", content);
                        mCurrentEntry.logics.add(content);
                        logic.setLength(0);
                    }
                    break;

                case "Entry":
                    if (mCurrentEntry != null) {
                        // Entries are added at their end tag, so the list keeps the order of the
                        // file.
                        scheduler.entries.add(mCurrentEntry);
                    }
                    break;

                case "Scheduler":
                    break;
                default:
                    break;
            }
            mCurrentTag = null;
        }


        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        private String getString(Attributes attributes, String key, String defValue) {
            String value = attributes.getValue(key);
            // An empty attribute value is treated the same as a missing one.
            return !TextUtils.isEmpty(value) ? value : defValue;
        }

        // minutes since midnight; defaults to the current time of day
        private int offset(Attributes attributes, String key) {
            String value = attributes.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                // A non-numeric value throws NumberFormatException, which aborts the parse and
                // makes parse(InputStream) return null.
                return Integer.parseInt(value);
            }
            Calendar c = Calendar.getInstance();
            // For example, at 14:30 this gives 14 × 60 + 30 = 870.
            return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        }

        private int getInt(Attributes attributes, String key) {
            return getInt(attributes, key, 0);
        }

        private int getInt(Attributes attributes, String key, int defValue) {
            String value = attributes.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                // Also throws NumberFormatException on non-numeric text, with the same effect on
                // parse.
                return Integer.parseInt(value);
            }
            return defValue;
        }

        private double getDouble(Attributes attributes, String key) {
            return getDouble(attributes, key, 0.0);
        }

        private double getDouble(Attributes attributes, String key, double defValue) {
            String value = attributes.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                // Double.parseDouble accepts forms such as "1e3" and throws on any other text,
                // failing the whole parse.
                return Double.parseDouble(value);
            }
            return defValue;
        }

    }

}
