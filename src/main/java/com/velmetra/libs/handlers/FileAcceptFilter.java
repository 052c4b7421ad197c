/*
 * Decides which files File.listFiles keeps by handing each one to j.d.
 */
package com.velmetra.libs.handlers;

import com.beizi.fusion.j;

import java.io.File;
import java.io.FileFilter;

public final class FileAcceptFilter
implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return j.d(file);
    }
}
