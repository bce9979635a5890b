package com.galveren.flippedjxb.download;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.f_2;

import java.io.File;

/**
 * Keeps the tag both in the superclass and in a protected field that subclasses can read directly.
 */
public class FileDownloadCallback extends d_2<File> {

    protected Object tag;

    public FileDownloadCallback(Object tag) {
        super(tag);
        this.tag = tag;
    }

    @Override
    public void onSuccess(f_2<File> response) { }

    @Override
    public void onFailure(c_2 call, String message) { }

    public void cancel() { }
}
