/*
 * Constants shared by classes that implement this interface: an Unknown marker of -1, key and
 * property names, and one-character marker strings together with their char forms.
 */
package com.tellaria.crud.model;

public interface Invariants {
  
  public static final int Unknown = -1;
  
  public static final String ModelName         = "ModelName";
  public static final String PackageName       = "PackageName";
  public static final String ClassName         = "ClassName";
  public static final String ClassRelationName = "ClassRelationName";
  
  public static final String Nil    = "^";
  public static final String Local  = ";";
  public static final String Separator = ",";
  
  /**
   * Each char is taken from the first character of its string, so the char and string forms always
   * stay in step.
   */
  public static final char NilChar     = Nil.charAt(0);
  public static final char LocalChar   = Local.charAt(0);
  public static final char SeparatorChar = Separator.charAt(0);

  public static final String JavaClasses = "JavaClasses";
  public static final String JavaClassRelations = "JavaClassRelations";
  
  /**
   * These are property names of the form "kind.identifiers", one for the general class and
   * relation kinds and one for each relation subtype.
   */
  public static final String JavaClassIdentifiers              = "javaClass.identifiers";
  public static final String JavaClassRelationIdentifiers      = "javaClassRelation.identifiers";
  public static final String InheritanceRelationIdentifiers    = "inheritanceRelation.identifiers";
  public static final String AggregationRelationIdentifiers    = "aggregationRelation.identifiers";
  public static final String BinaryAssociationRelationIdentifiers = "binaryAssociationRelation.identifiers";
  
  
  public static final String ModelKey        = "Model";
  public static final String ErrorListKey    = "ErrorList";
  public static final String ModelNameKey    = "ModelName";
  public static final String MetaDataSubSystem = "struts.metadata";
  
  public static final String LoadingModelNameKey = "LoadingTemporaryModel";
}
