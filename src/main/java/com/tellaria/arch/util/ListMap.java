/*
 * A HashMap whose values are lists: each put appends the value to the list stored under its key,
 * creating the list on first use.
 */
package com.tellaria.arch.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListMap extends HashMap{

    public ListMap(){
    }

    public ListMap(int initialCapacity){
        super(initialCapacity);
    }

    public ListMap(int initialCapacity, float loadFactor){
        super(initialCapacity, loadFactor);
    }

    public Object put(Object listID, Object listObject){
        return put(listID, listObject, false);
    }

    public Object put(Object listID, Object listObject, boolean removeOld){
        List list = (List) super.get(listID);

        if(list == null){
            list = new ArrayList();
        }else if(removeOld && list.contains(listObject)){
            list.remove(listObject);
        }

        list.add(listObject);

        return super.put(listID, list);
    }
}
