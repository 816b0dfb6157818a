package com.tellaria.arch.service.msg;

import java.io.InputStream;
import java.util.List;

public abstract class AbstractMessageFactory implements MessageFactory {
    /**
     * List of message file names
     */
    protected List fileNames;

    /**
     * Protected constructor for creation of instance.
     */
    protected AbstractMessageFactory() {
    }

    public void initialize(MessageInfo info) {
        // Must run before any loading, since loadMessages in subclasses reads the file names kept
        // here.
        this.fileNames = info.getMessageFiles();
    }

    /**
     * Returns an instance of <code>InputStream</code> to read the message file. This
     * implementation uses <code>getClass().getResourceAsStream()</code> to get an instance
     * of <code>InputStream</code>.
     *
     * @param fileName name of the message file
     *
     * @return InputStream to read the message file
     */
    protected InputStream getMessageInputStream(String fileName) {
        // Resolved through the runtime subclass, so a name without a leading slash is relative to
        // that subclass's package. Returns null when the resource is missing.
        return getClass().getResourceAsStream(fileName);
    }
}
