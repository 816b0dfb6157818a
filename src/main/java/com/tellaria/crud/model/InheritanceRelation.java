/*
 * Represents an inheritance link between a parent and a child JavaClass as a JavaClassRelation,
 * keeping both ends plus a role name for each end and registering each end as a participant under
 * its role. The constructors build the relation name and both role names, adding a counter until a
 * name is not yet taken; the six-argument form keeps role names the caller supplies when they are
 * free. setParent and setChild replace one end by removing the old participant and adding the new
 * one under a newly numbered role. connectParticipants links the two roles once both ends are set.
 */
package com.tellaria.crud.model;

public class InheritanceRelation extends JavaClassRelation implements Invariants {
  
  public        JavaClass parent;
  public        JavaClass child;
  
  public        String    parentRoleName;
  public        String    childRoleName;
  
  /**
   * The inheritance kind defaults to Generalization; setInheritanceType stores any byte without
   * checking it against the three constants.
   */
  public        byte      relationType  = Generalization;
  
  public static final byte Generalization = 1;
  public static final byte Realization    = 2;
  public static final byte Refinement     = 3;

  
  static final long serialVersionUID = 3888433151244409781L;

  
  public InheritanceRelation() {}
  
  public InheritanceRelation(int javaClassId, String name) {
    super(javaClassId, name, Inheritance);
  }
  
  public InheritanceRelation(int    javaClassId,
                             JavaClass parent, 
                             JavaClass child, 
                             Model     model) {
    super(javaClassId, createInheritanceRelationName(model, parent, child), Inheritance);
    
    this.parent         = parent;
    this.child          = child;
    this.parentRoleName = createParentRoleName(parent, child);
    this.childRoleName  = createChildRoleName ( parent, child);
    
    // The role names are worked out before this call, so each participant registers under the
    // final unique name.
    this.addParticipant(parent, parentRoleName, 0, 1);
    this.addParticipant(child,  childRoleName,  1, 1);
    
    this.model = model;
  }

  public InheritanceRelation(int    javaClassId,
                             JavaClass parent, 
                             JavaClass child,
                             Model     model,
                             String    parentRoleName,
                             String    childRoleName) {
    super(javaClassId, createInheritanceRelationName(model, parent, child), Inheritance);
    
    this.parent         = parent;
    this.child          = child;
    this.parentRoleName = createParentRoleName(parent, child, parentRoleName);
    this.childRoleName  = createChildRoleName (parent, child, childRoleName );
    
    // This uses the resolved fields, not the parameters, so a caller-supplied name that is already
    // taken in the hierarchy is never registered.
    this.addParticipant(parent, this.parentRoleName, 0, 1);
    this.addParticipant(child,  this.childRoleName,  1, 1);
    
    this.model = model;
  }
  
  public void connectParticipants() {
    
    // Does nothing until both ends exist, as after the no-argument constructor.
    if (parent == null || child == null) return;
    
    this.connectParticipants(parent, parentRoleName, child, childRoleName, BiDirectional);
  }
  
  public void setParent(JavaClass parent) {
    
    // remove previous parent role participant
    if (this.parent != null && parentRoleName != null) this.removeParticipant(this.parent, parentRoleName);
    
    this.parent = parent;
    // Unlike the constructors, this form omits the child's name, giving names such as
    // "VehicleExtendedBy1".
    parentRoleName = createParentRoleName(parent);

    this.addParticipant(parent, parentRoleName, 0, 1);
  }

  public void setChild(JavaClass child) {
    
    // remove previous child role participant
    if (this.child != null && childRoleName != null) this.removeParticipant(this.child, childRoleName);
    
    this.child = child;
    // Child roles here are numbered without the parent's name, for example "CarExtends1".
    childRoleName = createChildRoleName(child);
    
    this.addParticipant(child,  childRoleName, 1, 1);
  }

  public JavaClass getParent() {
    
    return parent; 
  }
  
  public ClassRelationInfo getParentParticipant() {
    
    return this.getParticipant(parent, parentRoleName);
  }

  public JavaClass getChild() {
    
    return child;
  }

  public ClassRelationInfo getChildParticipant() {
    
    return this.getParticipant(child, childRoleName);
  }

  public String getParentRoleName() {
    
    return parentRoleName;
  }

  public String getChildRoleName() {
    
    return childRoleName;
  }

  public static String createInheritanceRelationName(Model model, JavaClass parent, JavaClass child) {

    // The name is checked against class names in the model. For example, child "Car" and parent
    // "Vehicle" give "CarExtendsVehicle"; if that is taken, "CarExtends1Vehicle" is tried, then
    // "CarExtends2Vehicle", and so on.
    String name = child.name + "Extends" + parent.name;
    int i = 1;
    
    while (model.hasJavaClass(null, name)) {
      
      name = child.name + "Extends" + i + parent.name;
      i++;
    }
    
    return name;
  }
  
  public static String createParentRoleName(JavaClass parent, JavaClass child) {
    
    String roleName = parent.name + "ExtendedBy" + child.name;
    // The counter is incremented before it is used, so the first retry is "VehicleExtendedBy1Car"
    // and the unnumbered name is tried first.
    int    version  = 0;
    
    while (JavaClass.participatesWithRoleNameInHierarchy(parent, roleName)) {

      version++;
      roleName = parent.name + "ExtendedBy" + version + child.name;
    }
    
    return roleName;
  }

  public static String createParentRoleName(JavaClass parent, 
                                            JavaClass child,
                                            String    name) {
    
    // The given name is kept only when it is non-null and not already used in the parent's
    // hierarchy; otherwise a generated name is returned.
    if (name != null && !JavaClass.participatesWithRoleNameInHierarchy(parent, name)) return name;
    
    return createParentRoleName(parent, child);
  }
  
  public static String createChildRoleName(JavaClass parent, JavaClass child) {
    
    String roleName = child.name + "Extends" + parent.name;
    int    version  = 0;
    
    while (JavaClass.participatesWithRoleNameInHierarchy(child, roleName)) {
      
      version++;
      roleName = child.name + "Extends" + version + parent.name;
    }
    
    return roleName;
  }

  public static String createChildRoleName(JavaClass parent,
                                           JavaClass child,
                                           String    name) {
    
    // This mirrors the parent version, checking the name against the child's hierarchy instead.
    if (name != null && !JavaClass.participatesWithRoleNameInHierarchy(child, name)) return name;
    
    return createChildRoleName(parent, child);
  }

  public static String createParentRoleName(JavaClass parent) {
    
    // Starting at 1 means even the first candidate carries a number; the loop ends at the first
    // free name.
    int version = 1;
    
    while (true) {

      String roleName = parent.name + "ExtendedBy" + version;
      if (!JavaClass.participatesWithRoleNameInHierarchy(parent, roleName)) return roleName;
      version++;
    }
  }

  public static String createChildRoleName(JavaClass child) {
    
    int version = 1;
    
    while (true) {
      
      String roleName = child.name + "Extends" + version;
      if (!JavaClass.participatesWithRoleNameInHierarchy(child, roleName)) return roleName;
      version++;
    }
  }

  public void setInheritanceType(byte type) {
    
    this.relationType = type;
  }

  public byte getInheritanceType() {
    
    return this.relationType;
  }
  

  public boolean isGeneralization() {
    
    // This compares against the stored byte, so at most one of the three checks is true, and none
    // are if an unlisted value was set.
    if (this.relationType == Generalization) return true;
    return false; 
  }

  public boolean isRealization() {
    
    if (this.relationType == Realization) return true;
    return false; 
  }

  public boolean isRefinement() {
    
    if (this.relationType == Refinement) return true;
    return false; 
  }
}
