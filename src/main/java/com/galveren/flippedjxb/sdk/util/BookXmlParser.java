/*
 * Turns the XML text of a book's files into the SDK's beans with dom4j. book.xml gives page names
 * and counts, units.xml gives units with page ranges, a page layout gives its image and lists of
 * placed spots, and a follow-read file gives its sentences in sorted order. Every spot goes
 * through place for its cid and box, and every number goes through num, so a missing or empty
 * attribute reads as 0. Callers read the files themselves and pass in the text along with the base
 * folder that relative paths are joined to.
 */
package com.galveren.flippedjxb.sdk.util;

import com.galveren.flippedjxb.sdk.bean.bookxml.BaseAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.BookInfo;
import com.galveren.flippedjxb.sdk.bean.bookxml.ClickReadAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.FanyiAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.IEnglishBean;
import com.galveren.flippedjxb.sdk.bean.bookxml.MenuAttriEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.MenuItemAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.ModuleEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.SpeechReadEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.WordAttrEntity;
import com.galveren.flippedjxb.sdk.bean.bookxml.YyzsAttrEntity;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the book's files in the base folder:
 * book.xml {@code <book width height cover pages append/>} (pager: the cover, cover pages, body
 * pages, appended pages, the back cover); units.xml {@code <units><unit name start end/></units>};
 * a page's layout.xml {@code <page img>} with menu spots ({@code <menu cid x y width height>} of
 * {@code <item action name file/>}), click-read, translation ({@code <fanyi ... text/>}), word and
 * language-help ({@code <yyzs ... text translate/>}) spots; and a page's follow-read sentences
 * sr/pageNNN.xml {@code <sr><s cid seq x y width height mp3 translate/></sr>}. The engine unpacks
 * a book's units into the same folder as its base files, so every path is taken from there.
 */
public class BookXmlParser {

    private static Element root(String xml) throws DocumentException {
        // Malformed XML throws DocumentException, which every public method passes on to its
        // caller.
        Document document = DocumentHelper.parseText(xml);
        return document.getRootElement();
    }

    /**
     * A missing or empty attribute gives 0. The text is trimmed, and anything that isn't a whole
     * number throws NumberFormatException out of the parse.
     */
    private static int num(Element e, String name) {
        String value = e.attributeValue(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * Fills the attributes that every spot shares and returns the same object with the type it was
     * passed in, so callers can go on working with their subtype.
     */
    private static <T extends BaseAttrEntity> T place(T entity, Element e) {
        entity.setCid(e.attributeValue("cid"));
        entity.setX(num(e, "x"));
        entity.setY(num(e, "y"));
        entity.setWidth(num(e, "width"));
        entity.setHeight(num(e, "height"));
        return entity;
    }

    public static BookInfo parseBookInfo(String xml) throws DocumentException {
        Element book = root(xml);
        int cover = num(book, "cover");
        int pages = num(book, "pages");
        int append = num(book, "append");
        // Body pages are keyed by their pager position after the cover pages: cover 2 and pages 3
        // give 3→page001, 4→page002, 5→page003.
        Map<Integer, String> names = new HashMap<>();
        for (int i = 1; i <= pages; i++) {
            names.put(cover + i, String.format("page%03d", i));
        }
        // The total adds the cover and the back cover: cover 2, pages 3 and append 1 give 8.
        return new BookInfo(names, cover + pages + append + 2, cover, pages, append, pages,
                num(book, "width"), num(book, "height"));
    }

    public static List<ModuleEntity> parseModules(String xml) throws DocumentException {
        List<ModuleEntity> modules = new ArrayList<>();
        // Units keep their document order, and a unit without start or end gets page 0.
        for (Element unit : root(xml).elements("unit")) {
            ModuleEntity module = new ModuleEntity();
            module.setModuleName(unit.attributeValue("name"));
            module.setStartPage(num(unit, "start"));
            module.setEndPage(num(unit, "end"));
            modules.add(module);
        }
        return modules;
    }

    /** Paths in the page (its image, its menu items' files) are made absolute against the base folder. */
    public static IEnglishBean parsePage(String xml, String bookPath, String cacheDir, String moduleName) throws DocumentException {
        Element page = root(xml);
        IEnglishBean bean = new IEnglishBean();
        String img = page.attributeValue("img");
        bean.setImg_src(bookPath + File.separator + img);
        // This is the image's file name without its last extension, so img/p12.jpg gives p12. A
        // page without img fails here with a NullPointerException.
        bean.setImg_name(new File(img).getName().replaceAll("\\.[^.]*$", ""));
        ArrayList<MenuAttriEntity> menus = new ArrayList<>();
        for (Element e : page.elements("menu")) {
            MenuAttriEntity menu = place(new MenuAttriEntity(), e);
            ArrayList<MenuItemAttrEntity> items = new ArrayList<>();
            for (Element i : e.elements("item")) {
                MenuItemAttrEntity item = new MenuItemAttrEntity();
                item.setAction(i.attributeValue("action"));
                item.setName(i.attributeValue("name"));
                item.setFile(bookPath + File.separator + i.attributeValue("file"));
                // Each item is tagged with the unit that loaded the page.
                item.setModule_name(moduleName);
                items.add(item);
            }
            menu.setMenuItemList(items);
            menus.add(menu);
        }
        bean.setMenuAttriEntityArrayList(menus);
        ArrayList<ClickReadAttrEntity> clicks = new ArrayList<>();
        for (Element e : page.elements("click")) {
            ClickReadAttrEntity click = place(new ClickReadAttrEntity(), e);
            click.setText(e.attributeValue("text"));
            clicks.add(click);
        }
        bean.setClickReadAttrEntityArrayList(clicks);
        ArrayList<FanyiAttrEntity> translations = new ArrayList<>();
        Map<String, String> translationMap = new HashMap<>();
        for (Element e : page.elements("fanyi")) {
            translations.add(place(new FanyiAttrEntity(), e));
            // The map looks text up by cid. When two spots share a cid, the later one's text wins,
            // while the list keeps both spots.
            translationMap.put(e.attributeValue("cid"), e.attributeValue("text"));
        }
        bean.setFanyiAttrEntityArrayList(translations);
        bean.setFanyi_map(translationMap);
        ArrayList<WordAttrEntity> words = new ArrayList<>();
        for (Element e : page.elements("word")) {
            WordAttrEntity word = place(new WordAttrEntity(), e);
            word.setText(e.attributeValue("text"));
            words.add(word);
        }
        bean.setWordAttrEntityArrayList(words);
        ArrayList<YyzsAttrEntity> helps = new ArrayList<>();
        Map<String, String[]> helpMap = new HashMap<>();
        for (Element e : page.elements("yyzs")) {
            helps.add(place(new YyzsAttrEntity(), e));
            // Each cid maps to its text and then its translation.
            helpMap.put(e.attributeValue("cid"), new String[]{e.attributeValue("text"), e.attributeValue("translate")});
        }
        bean.setYyzsAttrEntityArrayList(helps);
        bean.setYyzs_map(helpMap);
        return bean;
    }

    public static ArrayList<SpeechReadEntity> parseSpeechRead(String bookId, String bookPath, String xml, String moduleName) throws DocumentException {
        ArrayList<SpeechReadEntity> sentences = new ArrayList<>();
        for (Element e : root(xml).elements("s")) {
            SpeechReadEntity sentence = place(new SpeechReadEntity(), e);
            sentence.setSequenced(num(e, "seq"));
            // The mp3 path is joined to the base folder, like the page's other files.
            sentence.setMp3(bookPath + File.separator + e.attributeValue("mp3"));
            // A sentence without a translation gets an empty string instead of null.
            sentence.setTranslate(e.attributeValue("translate") == null ? "" : e.attributeValue("translate"));
            sentences.add(sentence);
        }
        // The order comes from SpeechReadEntity's own comparison, not from the order in the file.
        Collections.sort(sentences);
        return sentences;
    }
}
