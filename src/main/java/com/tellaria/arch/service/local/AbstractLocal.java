package com.tellaria.arch.service.local;

/**
 * Handles globalization of resources for the program.
 * Locale data is stored in different folders and files based on localization.
 * Each different locale has a different folder.
 * 
 * <body>
 * <table>
 * <tr><td> Resource type </td><td> Location / handling</td></tr>
 * <tr><td> Image </td><td>LOCALEKEY / Img / file</td></tr>
 * <tr><td> Message </td><td> LOCALEKEY / Msg / file</td></tr>
 * <tr><td> Date </td><td> Date Format based on locale.</td></tr>
 * <tr><td> Currency </td><td> Currency format based on locale.</td></tr>
 * <tr><td> Properties </td><td> LOCALEKEY / Prop / file</td></tr>
 * </table>
 * </body>
 * 
 * <b>Algorithm for File loading</b>
 * 
 * <pre>
 * Try loading from current folder
 * Try loading from default locale folder
 * Try loading from global folder
 * </pre>
 */

public abstract class AbstractLocal implements Local {

    protected Local parent;
    protected Local defaultLocal;
    
    protected LocalInfo info;

    protected AbstractLocal() {}

    public void initialize(LocalInfo info) throws LocalException {

        // info must be set before initializeResources runs, because subclasses read its
        // directories and key there. Set the parent and default locale first as well, since
        // BasicLocal captures their properties during this call.
        this.info = info;
        initializeResources();
    }

    public void setParent(Local parent) { this.parent = parent; }

    public Local getParent() { return null; }

    public Object localize(Object data, byte type) throws LocalException {

        // Unknown type codes, including Type_Calendar, throw LocalException. A null result from a
        // handler means "not found", not an error.
        switch (type) {

            case Type_Resource:

                return localizeResource(data);

            case Type_Message:

                return localizeMessage(data);

            case Type_Image:

                return localizeImage(data);

            case Type_Date:

                return localizeDate(data);

            case Type_Currency:

                return localizeCurrency(data);

            case Type_Property:

                return localizeProperty(data);

            default:

                throw new LocalException(ErrorID_UnknownDataType);
        }
    }

    public void setDefaultLocal(Local local) { defaultLocal = local; }
    
    /**
     * Throws NullPointerException if called before initialize.
     */
    public String getLocalKey() {    return info.localKey; }
    
    protected abstract void initializeResources();
    
    protected abstract Object localizeResource(Object data);

    protected abstract Object localizeMessage(Object data);

    protected abstract Object localizeImage(Object data);

    protected abstract Object localizeDate(Object data);

    protected abstract Object localizeCurrency(Object data);

    protected abstract Object localizeProperty(Object data);
}
