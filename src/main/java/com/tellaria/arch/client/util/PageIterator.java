/*
 * Splits an array of objects into fixed-size, 1-based pages and hands back one page at a time as a
 * collection. Callers set the array and recordsPerPage first, then fetch a page directly or step
 * with next and previous from the remembered currentPageId. Every fetch method replaces any
 * failure, including a missing array, with one generic message.
 */
package com.tellaria.arch.client.util;

import java.util.ArrayList;
import java.util.Collection;

public class PageIterator {

    /**
     * @return int recordsPerPage
     */
    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    /**
     * @param recordsPerPage
     */
    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    /**
     * @param objects
     */
    public void setObjects(Object[] objects) {
        this.objects = objects;
    }
    /**
     * @return Returns the currentPageId.
     */
    public int getCurrentPageId() {
        return currentPageId;
    }

    /**
     * @param currentPageId The currentPageId to set.
     */
    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    /**
     * @return int
     */

    public int getPageCount() {

        // Ceiling division: 25 objects at 10 per page gives 2 full pages plus 1 partial, so 3. A
        // positive recordsPerPage is needed, as zero with a non-empty array throws
        // ArithmeticException.
        if (objects != null) {
            pageCount = (objects.length != 0) ? (objects.length % recordsPerPage == 0) ? (objects.length / recordsPerPage) :
                (objects.length / recordsPerPage) + 1 : 0;
        } else {
            pageCount  =  0;
        }
        return pageCount;
    }

    /**
     * @param startRecord 1-based index of the first record
     * @param endRecord 1-based index of the last record
     */
    private Collection getCollection(int startRecord, int endRecord) {

        Collection objectCollection = new ArrayList();

        // The upper bound is clipped to the array length, so the last page may be short and a page
        // past the end is empty.
        for (int i = startRecord; i <= endRecord && i <=  objects.length; i++) {
            objectCollection.add(objects[i-1]);
        }

        return objectCollection;
    }

    /**
     * @param pageId 1-based page number
     */
    public Collection getObjects(int pageId) throws Exception {

        try {
            if (objects == null) {
                throw new Exception();
            }
            // Page 3 at 10 per page covers records 21 to 30; with 25 objects only 21 to 25 are
            // returned.
            int startRecord = (((pageId - 1) * recordsPerPage) + 1);
            int endRecord = pageId * recordsPerPage;
            // Recorded before the fetch, so next and previous continue from this page.
            currentPageId = pageId;
            return getCollection(startRecord, endRecord);
        } catch (Exception e) {
            throw new Exception(errorMessage, e);
        }
    }

    public Object [] getObjectsAsArray(int pageId) throws Exception {
        return getObjects(pageId).toArray();
    }

    public Collection getNextPageObjects() throws Exception {

        try {
            if (objects == null) {
                throw new Exception();
            }
            // Fetches the page after currentPageId; starting from 0, the first call returns page 1
            // (records 1 to 10 at 10 per page).
            int startRecord = (currentPageId * recordsPerPage) + 1;
            int endRecord = (currentPageId+1) * recordsPerPage;
            currentPageId++;
            return getCollection(startRecord, endRecord);
        } catch (Exception e) {
            // The original exception is not attached as the cause here.
            throw new Exception(errorMessage);
        }
    }

    public Collection getPreviousPageObjects() throws Exception {

        try {
            if (objects == null) {
                throw new Exception();
            }
            // From page 3 at 10 per page this fetches records 11 to 20 and moves to page 2; from
            // page 1 the range starts below 1, the array access throws, and the caller gets the
            // generic message.
            int startRecord = ((currentPageId-2) * recordsPerPage) + 1;
            int endRecord = (currentPageId-1) * recordsPerPage;
            currentPageId--;
            return getCollection(startRecord, endRecord);
        } catch (Exception e) {
            throw new Exception(errorMessage);
        }
    }

    private int recordsPerPage;
    private Object [] objects;
    /**
     * Only written by getPageCount, which recomputes it on every call.
     */
    private int pageCount;
    private String errorMessage = "The data could not be loaded due to technical reasons. Sorry for the inconvenience.";
    /**
     * Starts at 0, meaning no page has been fetched yet.
     */
    private int currentPageId;
}
