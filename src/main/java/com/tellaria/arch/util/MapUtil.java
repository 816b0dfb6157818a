/*
 * Static helpers that turn a map's keys into a String array or a set, with the sorted variants
 * copying into a TreeMap first.
 */
package com.tellaria.arch.util;

import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class MapUtil
{
  /**
   * Keys must all be Strings, or toArray throws ArrayStoreException.
   */
  public static String[] getKeysArray( Map data )
  {
    Set keys = data.keySet();
    String[] names = new String[ keys.size() ];
    names = (String[])keys.toArray( names );
    return names;
  }

  public static String[] getSortedKeysArray( Map data )
  {
    // Natural ordering is used, so keys must be mutually Comparable and non-null.
    SortedMap sMap = new TreeMap( data );
    return getKeysArray( sMap );
  }

  public static Set getSortedKeySet( Map data )
  {
    SortedMap sMap = new TreeMap( data );
    // The set belongs to a fresh copy, so removing from it leaves data untouched.
    return sMap.keySet();
  }
}
