/*
 * Serializable message record with public type, subType, source, target and info fields. Each
 * message is stamped with the current time when it is constructed. An optional property map is
 * created on the first addProperty call and dropped by cleanup, so getProperty has to handle a
 * null map.
 */
package com.tellaria.arch.dto;

import java.io.Serializable;
import java.util.HashMap;

public class Message implements Serializable {

    private static final long serialVersionUID = 20050628L;

    public long   id;
    public long   time;
    public int    type;
    public int    subType;
    public Object source;
    public Object target;
    public Object info;

    private HashMap props;

    public Message () {
        this.time = System.currentTimeMillis();
        // The id is the same millisecond value as time; nothing else in the class assigns it.
        this.id   = this.time;
    }

    public Message (int type, int subType) {
        this(type, subType, null, null, null);
    }

    public Message (int type, int subType, String src, String target) {
        this(type, subType, src, target, null);
    }

    public Message (int type, int subType, String src, String target, Object info) {
        // this() runs first so time and id are stamped before the remaining fields are filled.
        this();
        this.type    = type;
        this.subType = subType;
        this.source  = src;
        this.target  = target;
        this.info    = info;
    }

    public String toString () {
        // keep adding the fields when needed
        return (new StringBuffer())
        .append("\nID      : ").append(this.id)
        .append("\nTime    : ").append(this.time)
        .append("\nType    : ").append(this.type)
        .append("\nSubType : ").append(this.subType)
        .append("\nSource  : ").append(this.source)
        .append("\nTarget  : ").append(this.target)
        .append("\nInfo    : ").append(this.info)
        .toString();
    }

    public void addProperty(Object key, Object value) {
        if (this.props == null) {
            this.props = new HashMap();
        }
        this.props.put(key, value);
    }

    public Object getProperty(Object key) {
        // Returns null both for an absent key and when no property was ever added.
        return  this.props == null ? null : this.props.get(key);
    }

    public void cleanup() {
        if (this.props != null) {
            this.props.clear();
            // Nulling the map after clearing lets a later addProperty start again with a fresh
            // map.
            this.props = null;
        }
    }

}
