/*
 * Static helpers that query a modeling graph and keep no state of their own. Most methods read the
 * model's JavaClass array and filter it by runtime type: plain classes, relation classes kept only
 * when modeled as objects, aggregations, and binary associations. Others classify a class by its
 * inheritance links, walk the extends chain upward or the extending relations downward to gather
 * attributes, relations and role names, and test participant multiplicities. The remaining helpers
 * match type names against Model's static standard and object-identifier type lists, take the
 * package part of a qualified name, and turn array type names into bracket-prefixed descriptor
 * strings.
 */
package com.tellaria.crud.model.util;

import com.tellaria.arch.util.ClassUtil;
import com.tellaria.crud.model.AggregationRelation;
import com.tellaria.crud.model.Attribute;
import com.tellaria.crud.model.AttributeType;
import com.tellaria.crud.model.BinaryAssociationRelation;
import com.tellaria.crud.model.ClassRelationInfo;
import com.tellaria.crud.model.InheritanceRelation;
import com.tellaria.crud.model.JavaClass;
import com.tellaria.crud.model.JavaClassRelation;
import com.tellaria.crud.model.Model;
import com.tellaria.crud.model.Package;
import com.tellaria.crud.model.StandardAttributeTypeFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ModelUtil {

  // Get a list of javaclasses which do not participate in hierarchy relation and as well as not inherited
  public static List getSingleClasses (Model model) {

    // Draws from getJavaClasses, so relation classes not modeled as objects are dropped before the
    // hierarchy test runs.
    List javaClasses = getJavaClasses(model);
    // Sized to the full class list, which is the upper bound on how many classes can qualify.
    List singles = new ArrayList(javaClasses.size());

    for (int i = 0; i < javaClasses.size(); i++) {

      JavaClass javaClass = (JavaClass) javaClasses.get(i);
      // Single means both flags are false; a root (children but no parent) and any class with a
      // parent are both left out.
      if (javaClass.hasParent() == false && javaClass.hasChildren() == false)
        singles.add(javaClass);
    }

    return singles;
  }

  public static List getAllSingleClasses (Model model) {

    // Same test as getSingleClasses; it draws from getAllJavaClasses, whose filter is written the
    // same way as that of getJavaClasses.
    List javaClasses = getAllJavaClasses(model);
    List singles = new ArrayList(javaClasses.size());

    for (int i = 0; i < javaClasses.size(); i++) {

      JavaClass javaClass = (JavaClass) javaClasses.get(i);
      if (javaClass.hasParent() == false && javaClass.hasChildren() == false)
        singles.add(javaClass);
    }

    return singles;
  }

  // Get a list of root classes in hierarchy
  public static List getRootClassesInHierarchy (Model model) {

    List javaClasses = getJavaClasses(model);
    List roots = new ArrayList(javaClasses.size());

    for (int i = 0; i < javaClasses.size(); i++) {

      JavaClass javaClass = (JavaClass) javaClasses.get(i);
      // A root needs no parent and at least one child, so a lone class goes to getSingleClasses
      // instead; single, root and has-parent classes split the list into three disjoint groups.
      if (javaClass.hasParent() == false && javaClass.hasChildren() == true)
        roots.add(javaClass);
    }

    return roots;
  }

  public static List getAllRootClassesInHierarchy (Model model) {

    List javaClasses = getAllJavaClasses(model);
    List roots = new ArrayList(javaClasses.size());

    for (int i = 0; i < javaClasses.size(); i++) {

      JavaClass javaClass = (JavaClass) javaClasses.get(i);
      if (javaClass.hasParent() == false && javaClass.hasChildren() == true)
        roots.add(javaClass);
    }

    return roots;
  }

  // Find the available Java classes, which are not JavaClassRelations or JavaClassRelations with relation as object
  public static List getAllJavaClasses (Model model) {

    // Relation classes sit in the same array as ordinary classes because JavaClassRelation is
    // itself a JavaClass.
    JavaClass[] javaclasses = model.getJavaClasses();
    List classes = new ArrayList(javaclasses.length);

    JavaClassRelation relation = null;
    for (int i = 0; i < javaclasses.length; i++) {

      // A relation element is kept only when isRelationAsObject is true; otherwise it is skipped,
      // while its participant classes stay in the result because they are ordinary elements.
      if (javaclasses[i] instanceof JavaClassRelation) {

        relation = (JavaClassRelation) javaclasses[i];
        if (relation.isRelationAsObject())
          classes.add(javaclasses[i]);
      } else
        classes.add(javaclasses[i]);
    }

    return classes;
  }

  // Find the available Java classes, which are not JavaClassRelations or JavaClassRelations with relation as object
  public static List getJavaClasses (Model model) {

    // Source list for getSingleClasses, getRootClassesInHierarchy and getParentClasses(Model); the
    // original array order is kept.
    JavaClass[] javaclasses = model.getJavaClasses();
    List classes = new ArrayList(javaclasses.length);
    JavaClassRelation relation = null;

    for (int i = 0; i < javaclasses.length; i++) {

      if (javaclasses[i] instanceof JavaClassRelation) {

        relation = (JavaClassRelation) javaclasses[i];

        if (relation.isRelationAsObject())
          classes.add(javaclasses[i]);
      } else
        classes.add(javaclasses[i]);
    }

    return classes;
  }

  //--------------------------------------------------------------------------------------------------
  // Get a list of parent classes among the given list of classes
  // Parent class is a class that does not extend another class
  public static JavaClass[] getParentClasses (List javaclasses) {

    // Every element must be a JavaClass or the cast below throws ClassCastException. "Parent" here
    // means only "has no extends link", so both single classes and hierarchy roots count.
    List parentClasses = new ArrayList();

    JavaClass javaClass = null;
    for (int i = 0; i < javaclasses.size(); i++) {

      javaClass = (JavaClass) javaclasses.get(i);

      if (javaClass.hasParent() == false)
        parentClasses.add(javaClass);
    }

    // toArray fills an exactly sized array in list order; an empty input gives a zero-length
    // array, not null.
    JavaClass[] array = new JavaClass[parentClasses.size()];
    parentClasses.toArray(array);

    return array;
  }

  // Get a list of parent classes among the available javaclasses
  public static JavaClass[] getParentClasses (Model model) {

    // Relation classes not modeled as objects are excluded before the parent test.
    return getParentClasses(getJavaClasses(model));
  }

  // Get a list of parent classes among the available javaclasses
  public static JavaClass[] getAllParentClasses (Model model) {

    return getParentClasses(getAllJavaClasses(model));
  }

  public static JavaClassRelation[] getJavaClassRelations (Model model) {

    JavaClass[] javaclasses = model.getJavaClasses();
    List relationClasses = new ArrayList();

    for (int i = 0; i < javaclasses.length; i++) {

      // Inheritance links are JavaClassRelations too but are excluded. Aggregations and
      // associations are kept whether or not isRelationAsObject is set, unlike the filter in
      // getJavaClasses.
      if ((javaclasses[i] instanceof JavaClassRelation) && !(javaclasses[i] instanceof InheritanceRelation))
        relationClasses.add(javaclasses[i]);
    }

    JavaClassRelation[] relations = new JavaClassRelation[relationClasses.size()];
    relationClasses.toArray(relations);

    return relations;
  }

  public static JavaClassRelation[] getAllJavaClassRelations (Model model) {

    JavaClass[] javaclasses = model.getJavaClasses();
    List relationClasses = new ArrayList();

    for (int i = 0; i < javaclasses.length; i++) {

      // Same filter as getJavaClassRelations, in array order.
      if ((javaclasses[i] instanceof JavaClassRelation) && !(javaclasses[i] instanceof InheritanceRelation))
        relationClasses.add(javaclasses[i]);
    }

    JavaClassRelation[] relations = new JavaClassRelation[relationClasses.size()];
    relationClasses.toArray(relations);

    return relations;
  }

  public static AggregationRelation[] getAllAggregations (Model model) {

    JavaClass[] javaclasses = model.getJavaClasses();
    List relationClasses = new ArrayList();

    // Picks aggregation relations by type alone; isRelationAsObject plays no part here.
    for (int i = 0; i < javaclasses.length; i++)
      if (javaclasses[i] instanceof AggregationRelation)
        relationClasses.add(javaclasses[i]);

    AggregationRelation[] relations = new AggregationRelation[relationClasses.size()];
    relationClasses.toArray(relations);

    return relations;
  }

  public static AggregationRelation[] getAggregations (Model model) {

    JavaClass[] javaclasses = model.getJavaClasses();
    List relationClasses = new ArrayList();

    for (int i = 0; i < javaclasses.length; i++)
      if (javaclasses[i] instanceof AggregationRelation)
        relationClasses.add(javaclasses[i]);

    AggregationRelation[] relations = new AggregationRelation[relationClasses.size()];
    relationClasses.toArray(relations);

    return relations;
  }

  // Find aggregations of a type from the list of aggregations (currently always null)
  public static AggregationRelation[] findTypedAggregations (AggregationRelation[] relations, int type) {
    return null;
  }

  public static BinaryAssociationRelation[] getBinaryAssociations (Model model) {

    JavaClass[] javaclasses = model.getJavaClasses();
    List relationClasses = new ArrayList();

    for (int i = 0; i < javaclasses.length; i++) {

      // Picks binary associations by type alone; as with aggregations, isRelationAsObject is not
      // consulted.
      if (javaclasses[i] instanceof BinaryAssociationRelation)
        relationClasses.add(javaclasses[i]);
    }

    BinaryAssociationRelation[] relations = new BinaryAssociationRelation[relationClasses.size()];
    relationClasses.toArray(relations);

    return relations;
  }

  public static BinaryAssociationRelation[] getAllBinaryAssociations (Model model) {

    JavaClass[] javaclasses = model.getJavaClasses();
    List relationClasses = new ArrayList();

    for (int i = 0; i < javaclasses.length; i++) {

      if (javaclasses[i] instanceof BinaryAssociationRelation)
        relationClasses.add(javaclasses[i]);
    }

    BinaryAssociationRelation[] relations = new BinaryAssociationRelation[relationClasses.size()];
    relationClasses.toArray(relations);

    return relations;
  }

  // Find associations of a type from the list of associations (currently always null)
  public static BinaryAssociationRelation[] findTypedBinaryAssociations (BinaryAssociationRelation[] relations, int type) {
    return null;
  }

  // Does the java class participate in hierarchy relation
  // If does not participate then it is single class
  public static boolean isHierarchyJavaClass (JavaClass javaClass) {

    // The negation of the single-class test: true for roots and for every class that has a parent.
    if (javaClass.hasParent() == false && javaClass.hasChildren() == false)
      return false;

    return true;
  }

  // Get the Java classes which is derived from the given Java class
  public static List getDerivedJavaClasses (JavaClass javaClass) {

    List derived = new ArrayList();
    // The protected overload appends into this one list, so the whole recursion shares a single
    // result.
    getDerivedJavaClasses(javaClass, derived);
    return derived;
  }

  // Add each child of the javaClass to the derived list and recurse through all children
  // till a class does not have children
  protected static void getDerivedJavaClasses (JavaClass javaClass, List derived) {

    InheritanceRelation relation = null;
    // Each extending relation is cast to InheritanceRelation, so any other relation type in that
    // array throws ClassCastException.
    JavaClassRelation[] relations = javaClass.getExtendingRelations();

    for (int i = 0; i < relations.length; i++) {

      relation = (InheritanceRelation) relations[i];
      // Depth-first, pre-order: a child is added before its own descendants. For A with children B
      // and C, where B has child D, the result is [B, D, C].
      derived.add(relation.getChild());

      getDerivedJavaClasses(relation.getChild(), derived);
    }
  }

  // Check whether a Java class is a root class or not
  public static boolean isHierarchyRoot (JavaClass javaClass) {

    // Same predicate as getRootClassesInHierarchy, applied to one class.
    if (javaClass.hasParent() == false && javaClass.hasChildren() == true)
      return true;

    return false;
  }

  // Get the attributes required for hierarchical classes
  public static List getHierarchyAttributes (JavaClass javaClass) {

    return getHierarchyPersistentAttributes(javaClass);
  }

  public static List getHierarchyPersistentAttributes (JavaClass javaClass) {

    // Walks from the class up the extends chain, inserting each level's persistent attributes at
    // the front, so the topmost ancestor's attributes come first. javaClass must be non-null
    // because it is dereferenced before any null check.
    List attributes = new ArrayList();
    Attribute[] localAttributes = null;

    while (true) {

      localAttributes = javaClass.getPersistentAttributes();

      // Iterating backwards while inserting at index 0 keeps each level's own order. For a parent
      // with [id, name] and a child with [age], the list goes [age], then [name, age], then [id,
      // name, age].
      for (int i = localAttributes.length - 1; i >= 0; i--)
        attributes.add(0, localAttributes[i]);
      javaClass = javaClass.getExtendsJavaClass();
      if (javaClass == null)
        break;
    }

    return attributes;
  }

  public static List getHierarchyObjectIdentifierAttributes (JavaClass javaClass) {

    List attributes = new ArrayList();
    Attribute[] local = null;

    // Same ancestor-first ordering as getHierarchyPersistentAttributes, but a null class is
    // checked first and yields an empty list.
    while (javaClass != null) {

      local = javaClass.getObjectIdentifiers();
      for (int i = local.length - 1; i >= 0; i--)
        attributes.add(0, local[i]);
      javaClass = javaClass.getExtendsJavaClass();
    }

    return attributes;
  }

  // Gets the ParticipatingRelation from a javaClass and its ancestors
  public static JavaClassRelation getHierarchyParticipatingRelation (JavaClass javaClass, String roleName) {

    JavaClassRelation relation = null;

    // Nearest match wins: the class's own relation for roleName is returned before any ancestor's,
    // and null comes back when no class in the chain has one.
    while (javaClass != null) {

      relation = javaClass.getParticipatingRelation(roleName);
      if (relation != null)
        return relation;

      javaClass = javaClass.getExtendsJavaClass();
    }

    return null;
  }

  // Get role-names for which this java class can navigate
  public static String[] getNavigationalRoleNames (JavaClass javaClass) {

    // Only the class's own aggregationRelations and associationRelations fields are read, not its
    // ancestors'; both lists must be non-null because ArrayList.addAll throws NullPointerException
    // on null. Aggregation role names come first.
    List relations = new ArrayList();
    relations.addAll(javaClass.aggregationRelations);
    relations.addAll(javaClass.associationRelations);

    String[] roleNames = null;
    JavaClassRelation relation = null;
    List roleNameList = new ArrayList();

    for (int i = 0; i < relations.size(); i++) {

      relation = (JavaClassRelation) relations.get(i);
      // Role names from all relations are concatenated without removing duplicates.
      roleNames = relation.getParticipantRoleNames(javaClass);

      for (int j = 0; j < roleNames.length; j++)
        roleNameList.add(roleNames[j]);
    }

    roleNames = new String[roleNameList.size()];
    roleNameList.toArray(roleNames);

    return roleNames;
  }

  // Get the JavaClass among javaClass and its ancestors that has a relation with the given roleName
  public static JavaClass getHierarchyParticipatingJavaClass(JavaClass javaClass, String roleName) {
    JavaClassRelation relation = null;
    // Same upward walk as getHierarchyParticipatingRelation, but it returns the class on which the
    // relation was found, so a role inherited from a grandparent yields the grandparent.
    while (javaClass != null) {
      relation = javaClass.getParticipatingRelation(roleName);
      if (relation != null)
        return javaClass;
      javaClass = javaClass.getExtendsJavaClass();
    }
    return null;
  }

  // Get all mandatory navigational role-names of this java class
  public static String[] getMandatoryNavigationalRoleNames (JavaClass javaClass) {

    List relations = new ArrayList();
    relations.addAll(javaClass.aggregationRelations);
    relations.addAll(javaClass.associationRelations);

    JavaClassRelation relation = null;
    ClassRelationInfo[] relationInfo = null;
    List roleNameList = new ArrayList();

    for (int i = 0; i < relations.size(); i++) {

      relation = (JavaClassRelation) relations.get(i);
      relationInfo = relation.getParticipants(javaClass);

      // Only a minimum multiplicity of exactly 1 counts: a participant with minimum 0 is skipped,
      // and so is one with minimum 2.
      for (int j = 0; j < relationInfo.length; j++)
        if (relationInfo[j].getMinMultiplicity() == 1)
          roleNameList.add(relationInfo[j].participantRoleName);
    }

    String[] roleNames = new String[roleNameList.size()];
    roleNameList.toArray(roleNames);

    return roleNames;
  }

  public static List getJavaClassesInPackage (Package pckg) {

    JavaClass[] classes = pckg.getJavaClasses();

    List packageClasses = new ArrayList(4);

    for (int i = 0; i < classes.length; i++) {
    }

    return packageClasses;
  }

  public static List getCompoundAttributeTypeInPackage (Package pckg) {

    AttributeType[] attribs = pckg.getAttributeTypes();

    List packageClasses = new ArrayList(4);

    for (int i = 0; i < attribs.length; i++) {
    }

    return packageClasses;
  }

  public static List getInterfaceInPackage (Package pckg) {

    JavaClass[] intfs = pckg.getJavaClasses();

    List packageClasses = new ArrayList(4);

    for (int i = 0; i < intfs.length; i++) {
    }

    return packageClasses;
  }

  public static Package getPackageFromModel(Model model, String packageName) {
    // A null, empty or whitespace-only name selects the model's empty package. Any other name is
    // matched case-insensitively, so "Com.Shop" finds a package named "com.shop". The first match
    // wins, and null is returned when none matches.
    if(packageName != null && packageName.trim().length() != 0) {
      Package[] packages = model.getPackages();
      for (int i = 0; i < packages.length; i++) {
        if (packages[i].getPackageName().equalsIgnoreCase(packageName))
          return packages[i];
      }
    }
    else{
      return model.getEmptyPackage();
    }
    return null;
  }

  public static boolean isStandardAttributeType(AttributeType attributeType) {
    // Membership is decided by AttributeType.equals against Model's static standard list, not by
    // name.
    AttributeType[] standardAttributeTypes = Model.getStandardAttributeTypes();
    for(int i = 0; i < standardAttributeTypes.length; i++){
      if(standardAttributeTypes[i].equals(attributeType))
        return true;
    }
    return false;
  }

  public static boolean isJ2EEObjectIdentifierAttributeType(String attributeTypeName) {
    // Exact, case-sensitive match on the simple name against Model's static object-identifier type
    // list.
    AttributeType[] objectIdentifierAttributeTypes = Model.getJ2EEObjectIdentifierAttributeTypes();
    for(int i = 0; i < objectIdentifierAttributeTypes.length; i++){
      if(objectIdentifierAttributeTypes[i].getName().equals(attributeTypeName))
        return true;
    }
    return false;
  }


  public static boolean isStandardAttributeType(String attributeTypeName, Model model) {
    // Compares getName, case-sensitively, against Model's static standard list, the same test as
    // the one-argument String overload.
    AttributeType[] standardAttributeTypes = Model.getStandardAttributeTypes();
    for (int i = 0; i < standardAttributeTypes.length; i++) {
      if (standardAttributeTypes[i].getName().equals(attributeTypeName))
          return true;
    }
    return false;
  }

  public static boolean isStandardAttributeType(String attributeTypeName) {
    AttributeType[] standardAttributeTypes = Model.getStandardAttributeTypes();
    for (int i = 0; i < standardAttributeTypes.length; i++) {
      if (standardAttributeTypes[i].getName().equals(attributeTypeName))
        return true;
    }
    return false;
  }

  /**
 * Returns true if javaClass takes part in an association or aggregation
 * with a minimum multiplicity of 1 and a maximum multiplicity greater than 1.
 * @param javaClass
 * @return true if such a 1..N participation exists
 */
  public static boolean isParticipatesIn1MRelation(JavaClass javaClass) {
    // Reads participant entries 0 and 1 of each relation, so every relation needs at least two,
    // and matches the class by reference identity. A participant with min 1 and max 5 returns
    // true; one with min 1 and max 1 does not.
    JavaClassRelation[] cRelation = javaClass.getAssociationRelations();

    ClassRelationInfo[] relationInfo = null;
    for (int i = 0; i < cRelation.length; i++) {
      relationInfo = cRelation[i].getParticipants();

      if (relationInfo[0].getParticipant() == javaClass &&
          relationInfo[0].minMultiplicity == 1 &&
          relationInfo[0].maxMultiplicity > 1
        )
        return true;

      if (relationInfo[1].getParticipant() == javaClass &&
          relationInfo[1].minMultiplicity == 1 &&
          relationInfo[1].maxMultiplicity > 1
        )
        return true;
    }

    // Aggregations are checked only after no association matched; the first hit in either loop
    // returns at once.
    cRelation = javaClass.getAggregationRelations();
    for (int i = 0; i < cRelation.length; i++) {
      relationInfo = cRelation[i].getParticipants();

      if (relationInfo[0].getParticipant() == javaClass &&
          relationInfo[0].minMultiplicity == 1 &&
          relationInfo[0].maxMultiplicity > 1
        )
        return true;

      if (relationInfo[1].getParticipant() == javaClass &&
          relationInfo[1].minMultiplicity == 1 &&
          relationInfo[1].maxMultiplicity > 1
        )
        return true;
    }

    return false;
  }

  public static AttributeType getAttributeType(Model model, String qualifiedName) {

    // The first type whose qualified name matches exactly and case-sensitively is returned.
    // qualifiedName must be non-null because equals is called on it.
    AttributeType[] types = model.getAttributeTypes();

    for (int i=0; i < types.length; i++){

      if (qualifiedName.equals(types[i].getQualifiedName())){

        return types[i];
      }
    }

    return null;
  }

  public static AttributeType getCompoundAttributeType(Model model, String qualifiedName) {

    AttributeType[] types = model.getAttributeTypes();

    for (int i=0; i < types.length; i++){
    }

    return null;
  }

  public static boolean participatesAsAggregate(JavaClass javaClass) {

    // Every aggregation relation is cast to AggregationRelation. True only when this exact object,
    // compared by reference, is the aggregate side.
    JavaClassRelation[] aggregations = javaClass.getAggregationRelations();
    for (int i = 0; i < aggregations.length; i++) {
      AggregationRelation aggregation = (AggregationRelation) aggregations[i];
      if (aggregation.getAggregate() == javaClass)
        return true;
    }
    return false;
  }

  public static boolean participatesWithMinimal1(JavaClass javaClass) {

    // Same scan as isParticipatesIn1MRelation without the maximum test, so a 1..1 participation
    // also counts here.
    JavaClassRelation[] cRelation = javaClass.getAssociationRelations();

    ClassRelationInfo[] relationInfo = null;
    for (int i = 0; i < cRelation.length; i++) {
      relationInfo = cRelation[i].getParticipants();

      if (relationInfo[0].getParticipant() == javaClass &&
          relationInfo[0].minMultiplicity == 1
        )
        return true;

      if (relationInfo[1].getParticipant() == javaClass &&
          relationInfo[1].minMultiplicity == 1
        )
        return true;
    }

    cRelation = javaClass.getAggregationRelations();
    for (int i = 0; i < cRelation.length; i++) {
      relationInfo = cRelation[i].getParticipants();

      if (relationInfo[0].getParticipant() == javaClass &&
          relationInfo[0].minMultiplicity == 1
        )
        return true;

      if (relationInfo[1].getParticipant() == javaClass &&
          relationInfo[1].minMultiplicity == 1
        )
        return true;
    }

    return false;
  }

  public static List getExtendingJavaClasses(JavaClass javaClass){
    // A null relation list gives null rather than an empty list, so callers must tell the two
    // apart. Only direct children are returned, unlike getDerivedJavaClasses, which recurses.
    if (javaClass.extendingRelations == null)
      return null;
    List childClasses = new ArrayList(2);
    for (int i = 0; i < javaClass.extendingRelations.size(); i++){
      InheritanceRelation relation = (InheritanceRelation) javaClass.extendingRelations.get(i);
      JavaClass child = relation.getChild();
      childClasses.add(child);
    }
    return childClasses;
  }

  /*
   * Check if this javaClass is participating as an Aggregate anywhere in aggregation.
   *
   */
  public static boolean isAggregateInInheritanceHierarchy(JavaClass javaClass) {
    // getAllOwners returns one name per aggregation relation of this class, so any aggregation
    // relation at all makes the result true, whichever side the class plays.
    List classOwners = getAllOwners(javaClass);
    if(classOwners != null && classOwners.size() > 0){
      return true;
    }
    // When the class has an extends link, the answer is decided entirely by the parent's recursive
    // check, and the extending relations below are never consulted.
    if (javaClass.extendsRelation != null)
      return isAggregateInInheritanceHierarchy(javaClass.extendsRelation.getParent());
    if (javaClass.extendingRelations == null)
      return false;
    // Fallback for a class without an extends link: it looks among its extending relations for one
    // that names this class as child but not as parent, and recurses into that parent.
    for (int i = 0; i < javaClass.extendingRelations.size(); i++){
      InheritanceRelation relation = (InheritanceRelation) javaClass.extendingRelations.get(i);
      if(!relation.getParent().equals(javaClass) && relation.getChild().equals(javaClass)){
        return isAggregateInInheritanceHierarchy(relation.getParent());
      }
    }
    return false;
  }

  /*
 * Check if this javaClass or one of its ancestors participates in an association.
 *
 */
  public static boolean isAssociationInInheritanceHierarchy(JavaClass javaClass) {
    // The null test uses getAssociationRelations() while the size comes from the
    // associationRelations field; any association on this class means true.
    if(javaClass.getAssociationRelations() != null && javaClass.associationRelations.size() > 0){
      return true;
    }
    if (javaClass.extendsRelation != null)
      return isAssociationInInheritanceHierarchy(javaClass.extendsRelation.getParent());
    if (javaClass.extendingRelations == null)
      return false;
    for (int i = 0; i < javaClass.extendingRelations.size(); i++){
      InheritanceRelation relation = (InheritanceRelation) javaClass.extendingRelations.get(i);
      if(!relation.getParent().equals(javaClass) && relation.getChild().equals(javaClass)){
        return isAssociationInInheritanceHierarchy(relation.getParent());
      }
    }
    return false;
  }

  /*
  * Returns the owner names of all aggregation relations of the given aggregate.
  */
  public static List getAllOwners(JavaClass aggregate){
    // Holds owner names, not classes; duplicate names are kept, one per relation. Every
    // aggregation relation must be an AggregationRelation for the cast to succeed.
    List ownerList = new ArrayList(2);
    JavaClassRelation[] relations = aggregate.getAggregationRelations();

    for (int i = 0; i < relations.length; i++) {
        ownerList.add(((AggregationRelation)relations[i]).getOwner().getName());
    }

    return ownerList;
  }

  /*
 * Returns the owner names of the aggregation relations of the given aggregate,
 * excluding the given relation. If relation is null, all owners are returned.
 */
  public static List getAllOwners(JavaClass aggregate, JavaClassRelation relation){
    List ownerList = new ArrayList(2);
    JavaClassRelation[] relations = aggregate.getAggregationRelations();

    for (int i = 0; i < relations.length; i++) {
        // Exclusion uses equals, and a null relation excludes nothing.
        if(relation==null||!relation.equals(relations[i]))
          ownerList.add(((AggregationRelation)relations[i]).getOwner().getName());
    }

    return ownerList;
  }


  public static void main(String[] args) throws Exception{
  }


  public static boolean isAttributeTypesInModel(Model model, Hashtable data){
    // Expects key "Attributes" mapped to a Vector of row Vectors, each holding an Integer type id
    // at index 2; a missing key or a shorter row throws. An empty Vector returns true. For rows
    // with ids 3 and 7, the result is false as soon as getAttributeType(7) is null.
    Vector attributes = (Vector) data.get("Attributes");
    for(int i = 0; i < attributes.size(); i++ ){
      Integer attTypeId = (Integer)((Vector)attributes.elementAt(i)).elementAt(2);
      if(model.getAttributeType(attTypeId.intValue()) == null)
        return false;
    }
    return true;
  }

  public static Vector getJavaClassesInModel( Model model ){
    // Same filter as getJavaClasses, returned as a Vector for callers that need one.
    Vector javaClasses = new Vector(2);
    JavaClassRelation relation = null;
    JavaClass[] classes = model.getJavaClasses();
    for(int i = 0; i < classes.length; i++ ){
      if(classes[i] instanceof JavaClassRelation){
        relation = (JavaClassRelation) classes[i];
        if(relation.isRelationAsObject())
          javaClasses.addElement(relation);
      }else{javaClasses.addElement(classes[i]);}
    }
    return javaClasses;
  }

  public static Vector getAllJavaClassesInModel(Model model){
    Vector javaClasses = new Vector(2);
    JavaClassRelation relation = null;
    JavaClass[] classes = model.getJavaClasses();
    for(int i = 0; i < classes.length; i++ ){
      // Same result as getJavaClassesInModel with the two branches in the opposite order.
      if(!(classes[i] instanceof JavaClassRelation))
        javaClasses.addElement(classes[i]);
      else{
        relation = (JavaClassRelation) classes[i];
        if(relation.isRelationAsObject())
          javaClasses.addElement(relation);
      }
    }
    return javaClasses;
  }
  public static String getPackage(String qName){
    // Returns everything before the last dot: "com.shop.Order" gives "com.shop", "Order" gives "",
    // and null gives null.
    if ( qName == null )return null;

    if(qName.length() < 0 )return "";

    if ( qName.indexOf(".") == -1 ) return "";
    return qName.substring(0,qName.lastIndexOf('.'));
  }

  public static String convertAttTypeName(String qName){

    // A name without '[' is returned unchanged, so "int" and "java.lang.String" pass straight
    // through.
    if(qName.indexOf('[') == -1)
      return qName;

   // The element type is the text before the first '['; for "int[][]" it is "int", which picks the
   // primitive path.
   String primitiveName = qName.substring(0,qName.indexOf('['));

   if(ClassUtil.isPrimitiveType(primitiveName))
    return constructPrimitiveArrayDisplayName(qName);
   else
    return constructObjectArrayDisplayName(qName);
  }

  public static String constructPrimitiveArrayDisplayName(String qName){
    String name = new String();
    String primitiveName = qName.substring(0,qName.indexOf('['));
    // One '[' is emitted for each '[' anywhere in the name, so "int[][]" starts the result with
    // "[[".
    for(int i = 0; i < qName.length(); i++){

      if(qName.charAt(i) == '[')
       name += '[';

    }
    // Appends the entry of getPrimitiveArrayTypes at the same index as the name's match in
    // primitiveArrayTypes; when no entry matches, the result is the brackets alone.
    for(int j = 0; j < StandardAttributeTypeFactory.primitiveArrayTypes.length;j++){
      if(primitiveName.equals(StandardAttributeTypeFactory.primitiveArrayTypes[j])){
        name += StandardAttributeTypeFactory.getPrimitiveArrayTypes[j];
        break;
      }
    }
    return name;
  }

  public static String constructObjectArrayDisplayName(String qName){

    String name = new String();
    String primitiveName = qName.substring(0,qName.indexOf('['));

    // Counts brackets the same way as the primitive case, one per '['.
    for(int i = 0; i < qName.length(); i++){

      if(qName.charAt(i) == '[')
       name += '[';

    }
    // Wraps the dotted element name unchanged, so "java.lang.String[]" becomes
    // "[Ljava.lang.String;".
    name += "L" + primitiveName + ";";
   return name;
  }

}
