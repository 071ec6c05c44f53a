package com.renvenix.x431pro.activity.help;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the help index from the assets, help/&lt;language&gt;/help_doc.xml (help/en/ when the language has
 * none), on a worker thread and hands it to the view handler:
 * what 0 with the sections (str_MapKey_Sections, str_MapKey_KeyWords) for type_read_help_doc,
 * what 2 with the questions and answers (str_Question_Answer) for type_read_question_answer.
 * A section element has a title, an icon and a dir (skipped when the dir is in the ignore list);
 * its item elements name an entry and its html file (ref). A qa element holds a question and its answer.
 */
public class HelpDocManger {
    public static final int MSG_SECTIONS = 0;
    public static final int MSG_QUESTION_ANSWER = 2;
    private static final String HELP_DIR = "help/";
    private static final String INDEX = "/help_doc.xml";

    private final AssetManager assets;
    private final String type;
    private final String language;
    private List<String> listIgnoreDir = new ArrayList<String>();
    private Handler viewHandler;

    public HelpDocManger(AssetManager assets, String type, String language) {
        this(assets, type, language, null);
    }

    public HelpDocManger(AssetManager assets, String type, String language, List<String> listIgnoreDir) {
        this.assets = assets;
        this.type = type;
        this.language = language == null ? "en" : language.toLowerCase();
        if (listIgnoreDir != null) {
            this.listIgnoreDir = listIgnoreDir;
        }
    }

    /** The handler that receives the parsed index; reading starts now. */
    public void setViewHandler(Handler handler) {
        this.viewHandler = handler;
        initMenu(type);
    }

    public void setListIgnoreDir(List<String> list) {
        this.listIgnoreDir = list == null ? new ArrayList<String>() : list;
    }

    public void initMenu(final String readType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(readType);
            }
        }, "HelpDocManger").start();
    }

    void read(String readType) {
        ArrayList<HelpFileInfo> sections = new ArrayList<HelpFileInfo>();
        ArrayList<HelpFileInfo> answers = new ArrayList<HelpFileInfo>();
        InputStream is = openIndex();
        if (is != null) {
            try {
                parse(is, sections, answers);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        Handler handler = viewHandler;
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        if (HelpStringConstant.type_read_question_answer.equals(readType)) {
            msg.what = MSG_QUESTION_ANSWER;
            bundle.putParcelableArrayList(HelpStringConstant.str_Question_Answer, answers);
        } else {
            msg.what = MSG_SECTIONS;
            bundle.putParcelableArrayList(HelpStringConstant.str_MapKey_Sections, sections);
            bundle.putParcelableArrayList(HelpStringConstant.str_MapKey_KeyWords, sections);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private InputStream openIndex() {
        String[] langs = {language, "en"};
        for (String lang : langs) {
            try {
                return assets.open(HELP_DIR + lang + INDEX);
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    private void parse(InputStream is, List<HelpFileInfo> sections, List<HelpFileInfo> answers) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        String title = null;
        String icon = null;
        boolean skip = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("section".equals(tag)) {
                title = parser.getAttributeValue(null, "title");
                icon = parser.getAttributeValue(null, "icon");
                skip = listIgnoreDir.contains(parser.getAttributeValue(null, "dir"));
            } else if ("item".equals(tag) && !skip) {
                HelpFileInfo info = new HelpFileInfo();
                info.setTitle(title);
                info.setIconName(icon);
                info.setItem(parser.getAttributeValue(null, "name"));
                info.setItemRef(parser.getAttributeValue(null, "ref"));
                sections.add(info);
            } else if ("qa".equals(tag)) {
                HelpFileInfo info = new HelpFileInfo();
                info.setItem(parser.getAttributeValue(null, "question"));
                info.setItemRef(parser.getAttributeValue(null, "answer"));
                answers.add(info);
            }
        }
    }
}
