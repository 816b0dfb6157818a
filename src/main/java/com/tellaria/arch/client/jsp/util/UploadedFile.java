/*
 * Keeps one uploaded file's original user-side name, the directory and name it was saved under,
 * and its content type, all fixed at construction.
 */
package com.tellaria.arch.client.jsp.util;

import java.io.File;

/**
 * Holds the details of an uploaded file.
 */

class UploadedFile
{
    private String dir;
    private String userFileSystemName;
    private String savedFileName;
    private String type;

    UploadedFile(String userFileSystemName, String dir, String savedFileName, String type)
    {
        this.dir = dir;
        this.userFileSystemName = userFileSystemName;
        this.savedFileName = savedFileName;
        this.type = type;
    }

    public String getContentType()
    {
        return type;
    }

    public String getSavedFileName()
    {
        return savedFileName;
    }

    public String getUserFileSystemName()
    {
        return userFileSystemName;
    }

    public File getFile()
    {
        // Null when either part is missing; otherwise dir /tmp/up and saved name a.bin give
        // /tmp/up/a.bin where the separator is '/'.
        if (dir == null || savedFileName == null)
            return null;
        return new File(new StringBuffer().append(dir).append(File.separator).append(savedFileName).toString());
    }
}
