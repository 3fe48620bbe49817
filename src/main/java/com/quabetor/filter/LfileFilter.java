/*
 * File filter that accepts every directory, and every file when no suffixes are set. Otherwise a
 * file's name must end with some suffix in its all-lowercase or all-uppercase form: "Txt" matches
 * "a.txt" and "A.TXT", but not "a.Txt".
 */
package com.quabetor.filter;

import java.io.File;
import java.io.FileFilter;

public class LfileFilter implements FileFilter {

    private final String[] mTypes;

    public LfileFilter(String[] types) {
        mTypes = types;
    }

    @Override
    public boolean accept(File f) {

        if (f.isDirectory()) {
            return true;
        }

        if (null == mTypes || mTypes.length <= 0) {

            return true;
        }

        for (int i = 0; i < mTypes.length; i++) {

            if (f.getName().endsWith(mTypes[i].toLowerCase()) || f.getName().endsWith(mTypes[i].toUpperCase())) {

                return true;
            }
        }
        return false;
    }
}
