/*
 * Adds a display value and a privilege key to the inherited menu fields, so menu entries can be
 * used as Tiles menu items. The tiles actions match the key against the user's privilege names,
 * and the crud action rewrites it on cloned copies. toString lists every field on one line for
 * logging.
 */
package com.tellaria.arch.client.struts.tiles.bean;

import com.tellaria.arch.client.jsp.util.Menu;

import java.io.Serializable;

public class MenuItem extends Menu implements org.apache.struts.tiles.beans.MenuItem ,Serializable{

    private String value;
    /**
     * Compared with privilege names by the actions; a null or blank key marks the item as
     * unrestricted in menu filtering.
     */
    private String key;

    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

    public String getKey() {
        return this.key;
    }
    public void setKey(String string) {
        this.key = string;
    }
    /**
     * Produces one bracketed line of label/value pairs; null fields print as "null".
     */
    public String toString() {

        StringBuffer menu = new StringBuffer();
        menu.append("MenuItem[");
        menu.append("ID : ").append(getId()).append(", ");
        menu.append("PID : ").append(getPid()).append(", ");
        menu.append("NAME : ").append(getName()).append(", ");
        menu.append("VALUE : ").append(getValue()).append(", ");
        menu.append("KEY : ").append(getKey()).append(", ");
        menu.append("URL : ").append(getLink()).append(", ");
        menu.append("TARGET : ").append(getTarget()).append(", ");
        menu.append("TOOLTIP : ").append(getTooltip()).append(", ");
        menu.append("ICON : ").append(getIcon()).append(", ");
        menu.append("ICON-ACTIVE : ").append(getIconActive());
        menu.append("]");

        return menu.toString();
    }
}
