/*
 * Shared string constants that the CRUD code compares against or joins to other text: accessor
 * prefixes, flag text, dispatch names, Java type names and bean factory keys.
 */
package com.tellaria.crud;

/**
 * <PRE>
 * This class holds all the invariants related to this project and the ones 
 * that are not supposed to be changed and will be used through out the project.
 * </PRE>
 */
public interface Invariants
{
  public static final String GETSERVER = "getServer";
  /**
   * GenericCreateAction sets this as an ObjectBean's dispatch, and DTOBuilder then sets only the
   * visible object identifier attributes.
   */
  public static final String CREATE = "create";
  public static final String DATA = "Data";
  /**
   * DTOBuilder puts these prefixes before a property name whose first letter it upper-cases, so
   * "name" becomes "getName" and "setName".
   */
  public static final String GET = "get";
  public static final String SET = "set";
  /**
   * Flags are held as text and compared with equalsIgnoreCase, so "TRUE" or "False" match as well.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  public static final String FORWARD_SUCCESS = "success";
  public static final String FORWARD_FAILURE = "failure";  
  public static final String OBJECT_FORM = "ObjectForm";
  public static final String ADD = "Add";
  public static final String MODIFY = "Modify";  
  public static final String LIST = "List";
  public static final String READ = "read";
  public static final String UPDATE = "update";
  public static final String DELETE = "delete";
  
  /**
   * These must equal Class.getName() output, which uses the keyword for primitives and the fully
   * qualified name for wrappers; objectForPrimitive compares against them.
   */
  public static final String BYTE = "byte";
  public static final String SHORT = "short";
  public static final String INT = "int";
  public static final String LONG = "long";
  public static final String FLOAT = "float";
  public static final String DOUBLE = "double";
  public static final String BYTE_OBJ = "java.lang.Byte";
  public static final String SHORT_OBJ = "java.lang.Short";
  public static final String INTEGER_OBJ = "java.lang.Integer";
  public static final String LONG_OBJ = "java.lang.Long";
  public static final String FLOAT_OBJ = "java.lang.Float";
  public static final String DOUBLE_OBJ = "java.lang.Double";
  /**
   * STRING is the one type for which a null or empty value is passed through instead of being
   * replaced by a default.
   */
  public static final String STRING = "java.lang.String";
  
  public static final String CRUD_CONFIG = "crud/";
  /**
   * Keys passed to BeanFactory.get; GenericCreateAction casts each result to the matching bean
   * class.
   */
  public static final String OBJ_BEAN = "object";
  public static final String ATT_BEAN = "attribute";
  public static final String OIDATT_BEAN = "oidattribute";
  public static final String VIEW_BEAN = "view";
  public static final String COMP_BEAN = "component";
  public static final String CAPTION_BEAN = "caption";
  public static final String ACTION_BEAN = "action";

  public static final String MAX_LEN = "7";
  
}
