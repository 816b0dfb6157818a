/*
 * Holds one menu entry as a mutable, serializable record: its own id, the id of its parent entry,
 * a display name, a link, a target, a tooltip, two icon values, a height and a width. The
 * constructors fill growing subsets of these fields and leave the rest null or zero. Every field
 * is public and also has a plain getter and setter that do no checking, so callers may use either
 * route. toString reports every field except height and width.
 */
package com.tellaria.arch.client.jsp.util;

import java.io.Serializable;

/**
 * A class to hold the menu details.
 */
public class Menu implements Serializable {
    
    /**
     * Unique id of a menu.
     */
    public String id;  
    /**
     * Id of the parent menu.
     */
    public String pid; 
    public String name;
    public String link;
    public String target;
    public String tooltip;
    public String icon;
    public String iconActive;
    
    /**
     * Stay 0 unless set through the six- or ten-argument constructor or through the setters.
     */
    public int height;
    public int width;
    
    /**
     * Default constructor
     */
    public Menu() {
        
    }
    
    /**
     * Smallest filled constructor: link, target, tooltip and both icons stay null, and height and
     * width stay 0.
     */
    public Menu(String id, String pid, String name) {
        
        this.id   = id;
        this.pid  = pid;
        this.name = name;
        
    }
    
    public Menu(String id, String pid, String name, String link) {
        
        this.id   = id;
        this.pid  = pid;
        this.name = name;
        this.link = link;
        
    }
    
    /**
     * Only the six-argument and ten-argument constructors set size. Here target, tooltip and icons
     * stay null.
     */
    public Menu(String id, String pid, String name, String link, int height, int width) {
        
        this.id     = id;
        this.pid    = pid;
        this.name   = name;
        this.link   = link;
        this.height = height;
        this.width  = width;
        
    }
    
    public Menu(String id, String pid, String name, String link, String tooltip) {
        
        this.id      = id;
        this.pid     = pid;
        this.name    = name;
        this.link    = link;
        this.tooltip = tooltip;
        
    }

    /**
     * Sets target as well as tooltip, but icons stay null and height and width stay 0.
     */
    public Menu(String id, String pid, String name, String link, String tooltip, String target) {
        
        this.id      = id;
        this.pid     = pid;
        this.name    = name;
        this.link    = link;
        this.tooltip = tooltip;
        this.target  = target;

    }

    /**
     * Fills every String field but leaves height and width at 0. Use the ten-argument form when a
     * size is needed.
     */
    public Menu(String id, String pid, String name, String link,
                String tooltip, String target, String icon, String iconActive) {

        this.id         = id;
        this.pid        = pid;
        this.name       = name;
        this.link       = link;
        this.tooltip    = tooltip;
        this.target     = target;
        this.icon       = icon;
        this.iconActive = iconActive;
        
    }
    
    public Menu(String id, String pid, String name, String link,
                String tooltip, String target, String icon, String iconActive,
                int height, int width) {

        this.id         = id;
        this.pid        = pid;
        this.name       = name;
        this.link       = link;
        this.tooltip    = tooltip;
        this.target     = target;
        this.icon       = icon;
        this.iconActive = iconActive;
        this.height     = height;
        this.width      = width;
        
    }

    public String getId() {

        return id;
        
    }
    
    public void setId(String value) {

        id = value;
        
    }
    
    public String getPid() {

        return pid;
        
    }
    
    public void setPid(String value) {

        pid = value;
        
    }
    
    public String getName() {

        return name;
        
    }
    
    public void setName(String value) {

        name = value;
        
    }
    
    public String getLink() {

        return link;
        
    }
    
    public void setLink(String value) {

        link = value;
        
    }
    
    public String getTarget() {

        return target;
        
    }
    
    public void setTarget(String value) {

        target = value;
        
    }
    
    public String getTooltip() {

        return tooltip;
        
    }
    
    public void setTooltip(String value) {

        tooltip = value;
        
    }
    
    public String getIcon() {
        
        return icon;
    }

    public void setIcon(String value) {

        icon = value;
    }

    public String getIconActive() {

        return iconActive;
    }

    public void setIconActive(String value) {

        iconActive = value;
    }
    
    public int getHeight() {
        
        return height;
        
    }
    
    public void setHeight(int height) {
        
        this.height = height;
        
    }
    
    public int getWidth() {
        
        return width;
    }
    
    public void setWidth(int width) {
        
        this.width = width;
    }
    
    /**
     * Builds one line by reading each value through its getter in declaration order. A null field
     * shows as the text null, because StringBuffer appends a null String that way. Height and
     * width are not included.
     */
    public String toString() {
        
        StringBuffer menu = new StringBuffer();
        
        menu.append("Menu[");

        menu.append("ID : ").append(getId()).append(", ");
        menu.append("PID : ").append(getPid()).append(", ");
        menu.append("NAME : ").append(getName()).append(", ");
        menu.append("URL : ").append(getLink()).append(", ");
        menu.append("TARGET : ").append(getTarget()).append(", ");
        menu.append("TOOLTIP : ").append(getTooltip()).append(", ");
        menu.append("ICON : ").append(getIcon()).append(", ");
        menu.append("ICON-ACTIVE : ").append(getIconActive());
        
        menu.append("]");
        
        return menu.toString();
    }
    
    /**
     * Demonstration entry point that needs no arguments and only prints to standard output.
     */
    public static void main(String[] args) {
        
        // Uses the six-argument constructor, so the printed line shows null for both icon values;
        // the parent id here is -1.
        Menu menu = new Menu("0", "-1", "Jane Doe", "sample.html", "JDP", "_self");
        
        System.out.println(menu);
        
    }

}
