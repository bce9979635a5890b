/*
 * Finds a book's units.xml by searching the folders below unitDir, parses it with BookXmlParser,
 * and returns one string per unit in file order.
 */
package com.galveren.flippedjxb.sdk.util;

import com.galveren.flippedjxb.sdk.bean.bookxml.ModuleEntity;
import com.galveren.flippedjxb.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The book's table of contents from its units.xml, found in the book's base folder under unitDir
 * (the folder two levels above it): type 1 the units' names, 2 their first pages, 3 their page
 * ranges as shown ("p.1-2").
 */
public class CatalogLoader {

    public static ArrayList<String> load(int type, String bookId, String unitDir) throws Exception {
        // The folder name must start with the book id minus its last two characters plus %, so
        // 1234501 gives 12345%, and must end with #book. An id shorter than two characters throws.
        File units = find(new File(unitDir), bookId.substring(0, bookId.length() - 2) + "%", 3);
        if (units == null) {
            throw new IOException("units.xml not found for " + bookId);
        }
        ArrayList<String> out = new ArrayList<>();
        for (ModuleEntity module : BookXmlParser.parseModules(FileUtil.toText(FileUtil.readFile(units.getPath())))) {
            if (type == 1) {
                out.add(module.getModuleName());
            } else if (type == 2) {
                out.add(String.valueOf(module.getStartPage()));
            } else {
                out.add("p." + module.getStartPage() + "-" + module.getEndPage());
            }
        }
        return out;
    }

    /**
     * Checks all of a folder's children before going deeper, for up to depth more levels. Among
     * several matches, the first in listFiles order wins, and a folder that can't be listed counts
     * as no match.
     */
    private static File find(File dir, String bookPrefix, int depth) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory() && child.getName().startsWith(bookPrefix) && child.getName().endsWith("#book")) {
                File units = new File(child, "units.xml");
                if (units.isFile()) {
                    return units;
                }
            }
        }
        if (depth > 0) {
            for (File child : children) {
                if (child.isDirectory()) {
                    File found = find(child, bookPrefix, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
