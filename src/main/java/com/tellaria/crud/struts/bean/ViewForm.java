package com.tellaria.crud.struts.bean;

import com.tellaria.crud.bean.ViewBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A Struts form that serves as its own default ViewBean.
 */
public class ViewForm extends
        org.apache.struts.action.ActionForm implements ViewBean {

    /**
     * Identifier of the object currently shown
     */
    private long objectId = 101;

    /** Heading of the table in which the object is displayed */
    private String heading = "";

    /** Objects to be displayed */
    private Collection objectList = new ArrayList (1);
    /**
     * 
     * A collection of all hyperlinks to be displayed with the object table
     */
    private Collection hyperlink = new ArrayList (1);

    /**
     * Until setViewBean is called, getViewBean returns this form itself.
     */
    private ViewBean viewBean = this;

    /** Returns the heading of the Object table. */
    public String getHeading () {

        return heading;
    }

    /**
     * A collection of hyperlinks, with their respective targets, to be shown on
     * the object View page footer.
     * 
     * @returns <code>Collection </code>
     */
    public Collection getHyperlink () {

        // A null field yields a new empty list that is never stored, so anything added to it is
        // lost.
        if (hyperlink == null) {
            return new ArrayList (1);
        } else
            return hyperlink;
    }

    /**
     * Method getObjectId
     * 
     * @return long
     */
    public long getObjectId () {

        return objectId;
    }

    /**
     * Objects to be displayed
     * 
     * @returns <code>Collection </code>
     */
    public Collection getObjectList () {

        // A null field yields a throwaway empty list. Anything added to it is lost and the field
        // stays null.
        if (objectList == null) {
            return new ArrayList (1);
        } else
            return objectList;
    }

    /**
     * Method getViewBean
     * 
     * @return ViewBean
     */
    public ViewBean getViewBean () {

        return viewBean;
    }

    /**
     * Sets the Heading of a Object table.
     * 
     * @param <code>String</code>
     *            heading
     * 
     */
    public void setHeading (String heading) {

        this.heading = heading;
    }

    /**
     * A collection of hyperlinks, with their respective targets, to be shown on
     * the object View page footer.
     * 
     * @param <code>Collection</code>
     *            hyperlink
     */
    public void setHyperlink (Collection hyperlink) {

        // Null is accepted. getHyperlink then returns fresh empty lists.
        this.hyperlink = hyperlink;
    }

    /**
     * Method setObjectId
     * 
     * @param long objectId
     * 
     */
    public void setObjectId (long objectId) {

        this.objectId = objectId;
    }

    /**
     * Objects to be displayed
     * 
     * @param <code>Collection </code>
     *            objectList
     */
    public void setObjectList (Collection objectList) {

        // Null is accepted. getObjectList then returns fresh empty lists.
        this.objectList = objectList;
    }

    /**
     * Method setViewBean
     * 
     * @param ViewBean
     *            viewBean
     * 
     */
    public void setViewBean (ViewBean viewBean) {

        this.viewBean = viewBean;
    }

    /**
     * Reset View bean properties.
     * 
     */
    public void reset () {

        heading = ""; // Clear the content of heading
        // Must match the field initializer so that a reset form equals a new one.
        objectId = 101; // Restore the default objectId
        // Clears in place, so any caller holding the collection sees it empty. A null field clears
        // only a throwaway list.
        getObjectList ().clear (); // Clear the content of the object list
        getHyperlink ().clear (); // Clear the content of hyperlink
    }
}
