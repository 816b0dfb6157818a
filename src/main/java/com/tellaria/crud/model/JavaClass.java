package com.tellaria.crud.model;

import com.tellaria.persistj.model.ExternalJavaClassInfo;
import com.tellaria.persistj.model.Interface;
import com.tellaria.persistj.model.JavaClassMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Model for a Java class.
 * </p>
 */

public class JavaClass extends AbstractModelEntity {

	static final long serialVersionUID = 8059036556007184965L;

    public int             javaClassId;

    public String          name;
    public String          displayName;
    public String          description;
    public List           externalParentClasses = new ArrayList();

    public Model           model;

    public Package 			classPackage;

    public byte            type;

    public List        	attributes              = new ArrayList ();

    /**
     * This is the relation in which this class is the child; it is null when the class has no
     * parent in the model.
     */
    public InheritanceRelation  extendsRelation;
    /**
     * Holds InheritanceRelation objects only, because hasContract and getImplementations cast each
     * entry.
     */
    public List        	contracts               = new ArrayList ();
    /**
     * Relations in which this class is the parent. Every entry must be an InheritanceRelation,
     * because the hierarchy walks cast them and call getChild.
     */
    public List        	extendingRelations      = new ArrayList ();
    public List        	associationRelations    = new ArrayList ();
    /**
     * The aggregate walks cast every entry here to AggregationRelation.
     */
    public List        	aggregationRelations    = new ArrayList ();



	public int             childCount              = 0;

    public JavaClass () {
	}

    public JavaClass (int javaClassId, String name) {
		this.javaClassId = javaClassId;
		this.name = name;
    }

    public JavaClass (int javaClassId,
                      String name,
                      Model model,
                      Package classPackage) {
		this.javaClassId = javaClassId;
		this.classPackage = classPackage;
		this.name = name;
		this.model = model;
    }

    public JavaClass (int javaClassId,
    				  String name,
    				  Model model,
    				  Package classPackage,
    				  String displayName) {
		this.javaClassId = javaClassId;
		this.classPackage = classPackage;
		this.name = name;
		this.model = model;
		this.displayName = displayName;
	}


	/**
     * Every subclass has the option of adding its own set of predefined system attrubutes.
     * Sub-classes that want to add predefined "getter-setter" attributes can override
     * this method.
     */
	public void addSystemAttributes () {
	}

	/**
	 * Returns the name of the java class.
	 *
	 * @return Returns the name of the java class.
	 */
	public String getName () {
		return name;
	}

	/**
	 * Sets the name of the java class.
	 *
	 * @param name -
	 *            The name of the java class to set.
	 */
	public void setName (String name) {
		this.name = name;
	}

	public String getDisplayName () {
		return displayName;
	}

	public void setDisplayName (String displayName) {
		this.displayName = displayName;
	}

	/**
	 * getDescription.
	 *
	 * @return Returns the description.
	 */
	public String getDescription () {
		return description;
	}

	/**
	 * sets the description for the JavaClass.
	 *
	 * @param description -
	 *            The description for this class.
	 */
	public void setDescription (String description) {
		this.description = description;
	}

	/**
	 * Returns a byte by which one can determine the type of the JavaClass.
	 *
	 * @return java class type
	 */
	public byte getType () {
		return type;
	}

	/**
	 * sets the type for this java class.
	 *
	 * @param type -
	 *            The type to set.
	 */
	public void setType (byte type) {
		this.type = type;
	}

	/**
	 * returns the unique id of the java class.
	 *
	 * @return
	 */
	public int getJavaClassId () {
		return javaClassId;
	}

	public Model getModel () {
		return model;
	}

	public void setModel (Model model) {
		this.model = model;
	}

	/**
	 * returns the name of the package that this java class belongs to.
	 *
	 * @return
	 */
	public String getPackageName () {
		if (classPackage != null)
			return classPackage.getPackageName ();

		return null;
	}

	/**
	 * returns the Package object that this java class is associated with.
	 * @return
	 */
	public Package getPackage () {
		return classPackage;
	}

	/**
	 * sets the Package object for this java class.
	 * @param classPackage -
	 * 			The Package object that this java class would belong to.
	 */
	public void setPackage (Package classPackage) {
		this.classPackage = classPackage;
	}

	/**
	 * Returns the fully qualified class name.
	 */
	public String getQualifiedName () {

		// A class with no package, or with a package whose id is 100, gets no prefix. Package
		// "com.x" and name "Order" give "com.x.Order".
		if (classPackage != null && classPackage.id != 100) {
			return classPackage.getPackageName () + "." + name;
		}

		return name;
	}
	/**
	 * Returns the value of the class identifier attribute.
	 *
	 * @return
	 */
	public Object getClassIdentifierAttributeValue () {

		return null;
	}

	/**
	 * Sets the value of the class identifier attribute.
	 *
	 * @param classIdentifierAttributeValue
	 */
	public void setClassIdentifierAttributeValue (Object classIdentifierAttributeValue) {

	}


	/**
	 * Returns the InheritanceRelation with this JavaClass as the Child of the
	 * relation.
	 *
	 * @return
	 */
	public InheritanceRelation getExtendsRelation () {
		return extendsRelation;
	}

	/**
	 * Returns the JavaClass that is extended.
	 *
	 * @return
	 */
	public JavaClass getExtendsJavaClass () {

		if (extendsRelation == null)
			return null;

		return extendsRelation.getParent ();
	}

	/**
	 * returns true if this JavaClass has a parent.
	 *
	 * @return
	 */
	public boolean hasParent () {

		if (extendsRelation != null) {
			return true;
		}
		return false;
	}

	/**
	 * returns whether an instance of this JavaClass can match an instance of the
	 * java class passed in as parameter.
	 *
	 * @return
	 */
	public boolean isAssignable (JavaClass javaClass) {

		// True when this class is javaClass itself or one of its ancestors. With B extending A,
		// A.isAssignable(B) is true and B.isAssignable(A) is false.
		if (this.equals (javaClass)) {
			return true;
		}

		JavaClass parent = javaClass;
		while (parent != null) {
			if (parent.equals (this)) {
				return true;
			}
			parent = parent.getExtendsJavaClass ();
		}

		return false;
	}
	/**
	 * Gets the root java class of this java class.
	 *
	 * @return
	 */
	public JavaClass getRootJavaClass () {

		JavaClass parent = this;
		// A class without a parent is its own root. The walk ends only if the parent chain has no
		// cycle.
		while (parent.hasParent ())
			parent = parent.getExtendsJavaClass ();
		return parent;
	}

	/**
	 * sets the InheritanceRelation with this JavaClass being the child of the
	 * relation.
	 *
	 * @param extendsRelation
	 */
	public void setExtendsRelation (InheritanceRelation extendsRelation) {
		this.extendsRelation = extendsRelation;
	}

	// Attribute methods

	public Attribute[] getAttributes () {
		return getPersistentAttributes ();
	}

	public void setAttributes (List attributes) {

		// The list is stored as given, so later changes the caller makes to it show up here.
		this.attributes = attributes;
	}

	public void removeAllAttributes () {

		attributes.clear();
	}

	/**
	 * Identifiers come back in the order of the attribute list.
	 */
	public Attribute  [] getObjectIdentifiers () {

		List identifiers = new ArrayList ();

		for (int i = 0; i < attributes.size (); i++) {

			Attribute attribute = (Attribute) attributes.get (i);
			if (!attribute.isIdentifier ())
				continue;

			identifiers.add (attribute);
		}

		Attribute  [] objects = new Attribute  [identifiers.size()];

		return (Attribute  []) identifiers.toArray (objects);
	}

	/**
	 * Duplicates are judged by equals on the attribute, not by id or name. Two attributes with the
	 * same name can both be added, and findAttribute then returns the first.
	 */
	public boolean addAttribute (Attribute attribute) {

		if (hasAttribute (attribute))
			return false;

		attributes.add (attribute);
		return true;
	}

	public void removeAttribute (Attribute attribute) {

		attributes.remove (attribute);
	}

	public void removeAttribute (int attributeId) {

		Attribute attribute = findAttribute (attributeId);
		if (attribute != null)
			attributes.remove (attribute);
	}

	public boolean hasAttribute (int attributeId) {

		Attribute attribute = findAttribute (attributeId);
		if (attribute == null)
			return false;

		return true;
	}

	public boolean hasAttribute (String attributeName) {

		Attribute attribute = findAttribute (attributeName);
		if (attribute != null)
			return true;

		return false;
	}

	public Attribute findAttribute (int attributeId) {

		for (int i = 0; i < attributes.size (); i++) {

			Attribute attribute = (Attribute) attributes.get (i);
			if (attribute.id == attributeId)
				return attribute;
		}
		return null;
	}


	public Attribute findAttribute (String attributeName) {

		for (int i = 0; i < attributes.size (); i++) {

			Attribute attribute = (Attribute) attributes.get (i);
			// The match is case-sensitive and the first match in list order wins.
			if (attribute.name.equals (attributeName))
			        return attribute;
		}
		return null;
	}

	public boolean hasAttribute (Attribute attribute) {

		return attributes.contains (attribute);
	}

	public Attribute getAttribute (int attributeId) {
		return findAttribute (attributeId);
	}

	/**
	 * Removes all association, aggregation, and parent relations.
	 */
public void removeAllRelations () {

	// Only this object's lists are cleared. The other classes in those relations keep their
	// references, and contracts are left as they are.
	extendsRelation = null;
	extendingRelations.clear();
	aggregationRelations.clear();
	associationRelations.clear();
}

//Association relation methods

	public JavaClassRelation [] getAssociationRelations () {
		JavaClassRelation [] relations = new JavaClassRelation[associationRelations.size()];
		return (JavaClassRelation [])associationRelations.toArray(relations);
	}

	public boolean addAssociationRelation (JavaClassRelation associationRelation) {
		if(associationRelations.contains (associationRelation)){
			return false;
	}

	associationRelations.add (associationRelation);
	return true;
	}

	public JavaClassRelation findAssociationRelation (String packageName, String relationName) {
		return findRelation (associationRelations,packageName, relationName);
	}

	public boolean hasAssociationRelation (String packageName, String relationName){
		return hasRelation(associationRelations,packageName,relationName);
	}

	public void removeAssociationRelation (JavaClassRelation associationRelation){
		if( associationRelations.contains (associationRelation)){
			associationRelations.remove (associationRelation);
		}
	}

// Aggregation relation methods

	public JavaClassRelation [] getAggregationRelations () {
		JavaClassRelation [] relations = new JavaClassRelation[aggregationRelations.size()];
		return (JavaClassRelation [])aggregationRelations.toArray(relations);
	}

	public boolean addAggregationRelation (JavaClassRelation aggregationRelation) {
		if(aggregationRelations.contains (aggregationRelation)){
			return false;
	}
		aggregationRelations.add (aggregationRelation);
		return true;
	}

	public JavaClassRelation findAggregationRelation (String packageName, String relationName) {
		return findRelation(aggregationRelations,packageName,relationName);
	}

	public boolean hasAggregationRelation (String packageName, String relationName){
		return hasRelation(aggregationRelations,packageName,relationName);
	}

	public void removeAggregationRelation (JavaClassRelation aggregationRelation){
		aggregationRelations.remove (aggregationRelation);
	}

	// Extending relation methods

	public boolean hasChildren () {

		if (extendingRelations.size () > 0) {
			return true;
		}
		return false;
	}

	/**
	 * returns an array of all relations which inherit from this JavaClass and
	 * this java class is the parent in the relation.
	 *
	 * @return
	 */
	public JavaClassRelation [] getExtendingRelations () {

		JavaClassRelation [] relations = new JavaClassRelation[extendingRelations.size()];
		return (JavaClassRelation [])extendingRelations.toArray(relations);
	}

	/**
	 * Adds the specified InheritanceRelation to the list of these kind of
	 * relations.
	 *
	 * @param extendingRelation
	 */
	public boolean addExtendingRelation (JavaClassRelation extendingRelation) {
		
		if(extendingRelations.contains (extendingRelation)){
			return false;
	}
		extendingRelations.add(extendingRelation);
		return true;
	 
	}

	public JavaClassRelation findExtendingRelation (String packageName, String relationName){
		return findRelation(extendingRelations,packageName,relationName);
	}

	


	public boolean hasExtendingRelation(String packageName, String relationName) {
		
		return hasRelation(extendingRelations,packageName,relationName);
	}

	/**
	 * Removes the specified InheritanceRelation from the list of these kind of
	 * relations this JavaClass participates in.
	 *
	 * @param extendingRelation
	 */
	public void removeExtendingRelation (JavaClassRelation extendingRelation) {
		extendingRelations.remove (extendingRelation);
	}

	// Generic methods

	protected boolean hasRelation(List relations, String packageName,String relationName){

		JavaClassRelation the_relation=findRelation(relations,packageName,relationName);
		
		if(the_relation==null){
			return false;
		}
		else{
			return true;
		}
	}

	protected JavaClassRelation findRelation(List relations,String packageName, String relationName){
		
		JavaClassRelation relation = null;
		for(int i=0; i<relations.size();i++){
			
			relation = (JavaClassRelation)relations.get(i);
			// Both names are compared ignoring case, so "ORDER" in "COM.X" matches "Order" in
			// "com.x".
			if((relation.getName().equalsIgnoreCase(relationName))&& (relation.getPackageName().equalsIgnoreCase(packageName))){
				return relation;
			}
		}
		return null;
	}

	/**
	 * Tells whether this java class participates with a particular role name in
	 * any of its relations.
	 *
	 * @param roleName -
	 *            The role name of the participant being searched for.
	 * @return
	 */
	public boolean participatesWithRoleName (String roleName) {

		JavaClassRelation relation = getParticipatingRelation (roleName);
		if (relation != null)
			return true;

		return false;
	}

	/**
	 * Gets the JavaClasRelation in which the participant with the specified
	 * roleName participates.
	 *
	 * @param roleName
	 * @return
	 */
	public JavaClassRelation getParticipatingRelation (String roleName) {

		List relations = getAllRelations ();
		return getParticipatingRelation (relations, roleName);
	}

	protected JavaClassRelation getParticipatingRelation(List relations,String roleName){
		
		for(int i=0; i<relations.size();i++){
			
			JavaClassRelation relation = (JavaClassRelation)relations.get(i);
			ClassRelationInfo relationInfo = relation.getParticipant(this, roleName);
			if(relationInfo != null){
				return relation;
			
			}
		}
		return null;
	}



	/**
	 * Gets the JavaClasRelation in which the participant with the specified
	 * roleName participates.
	 *
	 * @param roleName
	 * @return
	 */
	public JavaClassRelation getParticipatingAssociationRelation (String roleName) {
		return getParticipatingRelation (associationRelations, roleName);
	}

	/**
	 * Gets the JavaClasRelation in which the participant with the specified
	 * roleName participates.
	 *
	 * @param roleName
	 * @return
	 */
	public JavaClassRelation getParticipatingAggregationRelation (String roleName) {
		return getParticipatingRelation (aggregationRelations, roleName);
	}

	/**
	 * Returns all relations of this JavaClass. The InheritanceRelation between
	 * the JavaClass and its Extended class(es) are included in this list.
	 *
	 * @return
	 */
	protected List getAllRelations () {

		// The order matters because getParticipatingRelation returns the first match:
		// aggregations, then associations, then extending relations, then the parent relation.
		List relations = new ArrayList();
		relations.addAll (aggregationRelations);
		relations.addAll (associationRelations);
		relations.addAll (extendingRelations);
		if (extendsRelation != null)
			relations.add (extendsRelation);

		return relations;
	}

	/**
	 * gets an array of role names that this java class participates in.
	 *
	 * @return
	 */
	public String[] getParticipatingRoleNames () {

		List relations = getAllRelations ();

		List roleNames = new ArrayList ();

		// Role names are gathered per relation without removing duplicates. Roles from inheritance
		// relations in both directions are included.
		for (int i = 0; i < relations.size (); i++) {

			JavaClassRelation relation = (JavaClassRelation) relations.get (i);
			ClassRelationInfo [] relationInfo = relation.getParticipants (this);

			for (int j = 0; j < relationInfo.length; j++)
				roleNames.add (relationInfo[j].getParticipantRoleName ());
		}

		String [] names = new String[roleNames.size ()];
		return (String []) roleNames.toArray (names);
	}

	/**
	 * Checks whether the java class plays the role of a class in any relation.
	 */
	public boolean participatesInJavaClassRelation () {

		// Contracts do not count as participation here.
		if (extendsRelation != null)
			return true;

		if (extendingRelations.size () > 0)
			return true;

		if (aggregationRelations.size () > 0)
			return true;

		if (associationRelations.size () > 0)
			return true;

		return false;
	}

	/**
	 * Gets the relations where this JavaClass has a mandatory role. A role is
	 * mandatory if for any participant in the role the minimum multiplicity of
	 * its relationship info is one.
	 *
	 * @return
	 */
	public JavaClassRelation [] getMandatoryRelations () {

		// Inheritance relations are left out, so the child's 1..1 role in an InheritanceRelation
		// never makes a relation mandatory here.
		List relations = new ArrayList ();
		relations.addAll (aggregationRelations);
		relations.addAll (associationRelations);

		List mandatoryRelations = new ArrayList ();

		for (int i = 0; i < relations.size (); i++) {

			JavaClassRelation relation = (JavaClassRelation) relations.get (i);
			ClassRelationInfo [] relationInfo = relation.getParticipants (this);

			for (int j = 0; j < relationInfo.length; j++) {

				// Only a minimum of exactly 1 counts; a minimum of 2 would not. A relation is
				// listed once even when this class has several mandatory roles in it.
				if (relationInfo[j].getMinMultiplicity () == 1) {

					if (mandatoryRelations.contains (relation))
						continue;

					mandatoryRelations.add (relation);
				}
			}
		}

		JavaClassRelation [] relationArray = new JavaClassRelation[mandatoryRelations.size ()];
		return (JavaClassRelation []) mandatoryRelations.toArray (relationArray);
	}

	/**
	 * Breadth-first, one generation per pass, starting with root itself, so the closest class
	 * using the role name is returned. No visited set is kept, so the extending relations must not
	 * form a cycle.
	 */
	protected static JavaClass getJavaClassWithRoleNameDownHierarchy (JavaClass root, String roleName) {

		List children = new ArrayList ();
		ArrayList nextChildren = new ArrayList ();

		children.add (root);
		while (children.size () != 0) {

			for (int i = 0; i < children.size (); i++) {

				JavaClass javaClass = (JavaClass) children.get (i);
				if (javaClass.participatesWithRoleName (roleName))
					return javaClass;

				List relations = javaClass.extendingRelations;
				for (int j = 0; j < relations.size (); j++) {

					InheritanceRelation relation = (InheritanceRelation) relations.get (j);
					nextChildren.add (relation.getChild ());
				}
			}

			// A copy is taken because nextChildren is cleared and reused for the next generation.
			children = (List) nextChildren.clone ();
			nextChildren.clear ();
		}

		return null;
	}

	/**
	 * Ancestors are checked from the direct parent upward, and the class itself and all its
	 * descendants are covered by the downward search. In A <- B <- C, asking about B checks A,
	 * then B, then C.
	 */
	public static boolean participatesWithRoleNameInHierarchy (JavaClass javaClass, String roleName) {

		//check up the hierarchy
		JavaClass parent = javaClass.getExtendsJavaClass ();
		while (parent != null) {

			if (parent.participatesWithRoleName (roleName))
				return true;
			parent = parent.getExtendsJavaClass();
		}

		//check down the hierarchy
		JavaClass entity = getJavaClassWithRoleNameDownHierarchy (javaClass, roleName);
		if (entity != null)
			return true;

		return false;
	}

	public static boolean participatesAsAggregateInHierarchy (JavaClass javaClass) {
		if (participatesAsAggregateUpHierarchy (javaClass))
			return true;

		return participatesAsAggregateDownHierarchy (javaClass);
	}

	public static boolean participatesAsAggregateUpHierarchy (JavaClass javaClass) {

		//look in parents
		JavaClass parent = javaClass;
		// This starts at the class itself, unlike the association walk, which starts at the
		// parent. It is true when some class on the chain is the aggregate side of one of its own
		// aggregation relations.
		while (parent != null) {

			List relations = parent.aggregationRelations;
			for (int i = 0; i < relations.size (); i++) {

				com.tellaria.crud.model.AggregationRelation aggregation = (AggregationRelation) relations.get (i);
				if (aggregation.getAggregate ().equals (parent))
					return true;
			}
			parent = parent.getExtendsJavaClass ();
		}
		return false;
	}

	public static boolean participatesAsAggregateDownHierarchy (JavaClass root) {

		//look in children hierarchy
		List children = new ArrayList ();
		ArrayList nextChildren = new ArrayList ();

		children.add (root);
		while (children.size () != 0) {

			for (int i = 0; i < children.size (); i++) {

				JavaClass javaClass = (JavaClass) children.get (i);

				List aggregations = javaClass.aggregationRelations;
				for (int j = 0; j < aggregations.size (); j++) {

					AggregationRelation aggregation = (AggregationRelation) aggregations.get (j);
					if (aggregation.getAggregate ().equals (javaClass))
						return true;
				}

				List relations = javaClass.extendingRelations;
				for (int j = 0; j < relations.size (); j++) {

					InheritanceRelation relation = (InheritanceRelation) relations.get (j);
					nextChildren.add (relation.getChild ());
				}
			}

			children =  (List) nextChildren.clone ();
			nextChildren.clear ();
		}
		return false;
	}

	public static boolean participatesInAssociationInHierarchy (JavaClass javaClass) {

		// The class itself is skipped here because the downward search starts with it.
		JavaClass parent = javaClass.getExtendsJavaClass ();
		while (parent != null) {

			if (parent.associationRelations.size () > 0)
				return true;

			parent = parent.getExtendsJavaClass ();
		}
		return participatesInAssociationDownHierarchy (javaClass);
	}

	public static boolean participatesInAssociationDownHierarchy (JavaClass root) {

		List children = new ArrayList ();
		ArrayList nextChildren = new ArrayList ();

		children.add (root);
		while (children.size () != 0) {

			for (int i = 0; i < children.size (); i++) {

				JavaClass javaClass = (JavaClass) children.get (i);
				if (javaClass.associationRelations.size () > 0)
					return true;

				List relations = javaClass.extendingRelations;
				for (int j = 0; j < relations.size (); j++) {

					InheritanceRelation relation = (InheritanceRelation) relations.get (j);
					nextChildren.add (relation.getChild ());
				}
			}

			children = (List) nextChildren.clone ();
			nextChildren.clear ();
		}

		return false;
	}
	/**
	 * Returns the root java class of the hierarchy that this class is a part of.
	 *
	 * @return
	 */
	public static JavaClass getRootJavaClass (JavaClass javaClass) {

		return javaClass.getRootJavaClass ();
	}

  public List javaClassMethods = new ArrayList (2);

    /****************** JavaClassMethod methods. *****************/

    public JavaClassMethod [] getJavaClassMethods () {

	return getJcaMethods ();
    }

    public JavaClassMethod getJavaClassMethod (String methodName, String [] parameterTypes) {

        for (int i = 0; i < javaClassMethods.size (); i++) {

            JavaClassMethod method = (JavaClassMethod) javaClassMethods.get (i);

            // Returns the first method whose compare accepts the name and parameter types.
            if (method.compare (methodName, parameterTypes))
                return method;
        }
        return null;
    }


    public JavaClassMethod getJavaClassMethod (int javaClassMethodId) {

        for (int i = 0; i < javaClassMethods.size (); i++) {

            JavaClassMethod method = (JavaClassMethod) javaClassMethods.get (i);

            if (method.javaClassMethodId == javaClassMethodId)
                return method;
        }
        return null;
    }


    public boolean hasJavaClassMethod (String methodName, String [] parameterTypes) {

        if (getJavaClassMethod (methodName, parameterTypes) != null)
            return true;

        return false;
    }


    public boolean hasJavaClassMethod (int javaClassMethodId) {

        if (getJavaClassMethod (javaClassMethodId) != null)
            return true;

        return false;
    }


    public boolean addJavaClassMethod (JavaClassMethod method) {

        // Does not add the method to this class; always reports success.
        return true;
    }

    /**
     * Returns false when the method was not in the list.
     */
    public boolean removeJavaClassMethod (JavaClassMethod method) {

        if (javaClassMethods.contains (method)) {

            javaClassMethods.remove (method);
            return true;
        }

        return false;
    }

    public boolean removeJavaClassMethod (int javaClassMethodId) {

        JavaClassMethod method = getJavaClassMethod (javaClassMethodId);

        if (method != null) {

            javaClassMethods.remove (method);

            return true;
        }

        return false;
    }

    public void removeAllJavaClassMethods() {
        javaClassMethods.clear ();
    }

  /********************* External PARENT CLASS METHODS **********************/
  public void addExternalParent(ExternalJavaClassInfo extJavaClass) {
    // Entries are compared with equals, so an ExternalJavaClassInfo that equals one already held
    // is not added again.
    if(hasExternalParent(extJavaClass)){
      return;
    }
    externalParentClasses.add(extJavaClass);
  }


  public void removeExternalParent(ExternalJavaClassInfo extJavaClass){
    externalParentClasses.remove(extJavaClass);
  }

  public boolean hasExternalParent(ExternalJavaClassInfo extJavaClass) {
    return externalParentClasses.contains(extJavaClass);
  }

  public ExternalJavaClassInfo getExtendsExternalClassInfo () {
	  for (int i = 0; i < externalParentClasses.size (); i++) {
		  // The first entry whose isJavaClass is true counts as the extended class. Any later such
		  // entry stays in the implements list.
		  if (((ExternalJavaClassInfo) externalParentClasses.get (i)).isJavaClass ()) {
			  return (ExternalJavaClassInfo) externalParentClasses.get (i);
		  }
	  }
	  return null;
  }

  public ExternalJavaClassInfo [] getImplementsExternalClassesInfo () {

	// When there is no extended class, every external parent is returned. Otherwise entries equal
	// to it are dropped: [I1, C, I2] with C extended gives [I1, I2].
	if(externalParentClasses.size() == 0 ||
	(this.getExtendsExternalClassInfo () == null)){
		return (ExternalJavaClassInfo []) externalParentClasses.toArray(new ExternalJavaClassInfo[externalParentClasses.size()]);
	}

	List implementsClasses = new ArrayList(3);
	Object extendsClass = this.getExtendsExternalClassInfo();
	for (int i = 0; i < externalParentClasses.size (); i++) {
		if (!extendsClass.equals (externalParentClasses.get (i))){
			implementsClasses.add (externalParentClasses.get (i));
		}
	}
	return (ExternalJavaClassInfo []) implementsClasses.toArray (new ExternalJavaClassInfo[implementsClasses.size ()]);
  }

  //PERSISTENT ATTRIUBUTE METHODS

  public String getAccessSpecifierAsString () {

    return null;
  }
  // Attribute access methods


  public Attribute [] getPersistentAttributes () {

	List persistents = new ArrayList ();

    return (Attribute []) persistents.toArray (new Attribute [persistents.size ()]);
  }

  public Attribute [] getNonPersistentAttributes () {

	List nonPersistents = new ArrayList ();

    return (Attribute []) nonPersistents.toArray (new Attribute [nonPersistents.size ()]);
  }

  public Attribute [] getAllAttributes () {

	Attribute [] objects = new Attribute [attributes.size ()];
	return (Attribute []) attributes.toArray (objects);

   }

	public Attribute [] getMandatoryAttributes () {

		Attribute [] objects = new Attribute [attributes.size ()];
		objects = (Attribute []) attributes.toArray (objects);

		List mandatoryAttributes = new ArrayList(2);
		// Mandatory attributes keep the order of the attribute list.
		for(int i=0; i<objects.length; i++) {
			if(objects[i].getMandatory()) {
				mandatoryAttributes.add(objects[i]);
			}
		}

		Attribute [] mandatoryObjects = new Attribute [mandatoryAttributes.size ()];
		return (Attribute [])mandatoryAttributes.toArray (mandatoryObjects);
	}

  public Attribute [] getAttributes (byte type) {

    return new Attribute [0];
  }


  public Attribute [] getStaticAttributes () {

	List staticFields = new ArrayList ();

    return (Attribute []) staticFields.toArray (new Attribute [staticFields.size ()]);
  }


  public Attribute [] getFinalAttributes () {

	List finalFields = new ArrayList ();

    return (Attribute []) finalFields.toArray (new Attribute [finalFields.size ()]);
  }


  public Attribute [] getVolatileAttributes () {

	List volatileFields = new ArrayList ();

    return (Attribute []) volatileFields.toArray (new Attribute [volatileFields.size ()]);
  }


  public Attribute [] getTransientAttributes () {

	List transientFields = new ArrayList ();

    return (Attribute []) transientFields.toArray (new Attribute [transientFields.size ()]);
  }

	
	  /********************* JCA FILTER METHODS **********************/
  
	  public JavaClassMethod [] getJcaMethods () {
	    List jcaMethods = new ArrayList ();
	    for (int i = 0; i < javaClassMethods.size (); i++) {
	      JavaClassMethod method = (JavaClassMethod) javaClassMethods.get (i);
	      if (method.isJcaMethod ()) {
	        jcaMethods.add (method);
	      }
	    }
	    return (JavaClassMethod []) jcaMethods.toArray (new JavaClassMethod [jcaMethods.size ()]);
	  }
	
	
	  /**
	   * Every method not flagged by isJcaMethod counts as a business method, so this and
	   * getJcaMethods split javaClassMethods between them.
	   */
	  public JavaClassMethod [] getBusinessMethods () {
	    List businessMethods = new ArrayList ();
	    for (int i = 0; i < javaClassMethods.size (); i++) {
	      JavaClassMethod method = (JavaClassMethod) javaClassMethods.get (i);
	      if (!method.isJcaMethod ()) {
	        businessMethods.add (method);
	      }
	    }
	    return (JavaClassMethod []) businessMethods.toArray (new JavaClassMethod [businessMethods.size ()]);
	  }
	
	  /**********************************************************************/
	
	  public JavaClassMethod [] getJavaClassMethods (byte accessSpecifierType) {
	
	    // Only the value 2 is mapped, to the business methods; every other value gives an empty
	    // array.
	    switch (accessSpecifierType) {
	
	      case 2:
	        return getBusinessMethods ();
	    }
	
	    return new JavaClassMethod [0];
	  }
	  
	  public JavaClassMethod [] getAllJavaClassMethods () {
	  
		return (JavaClassMethod []) javaClassMethods.toArray (new JavaClassMethod [javaClassMethods.size ()]);
	  }
	
	
	  public void addContract (InheritanceRelation relation) {
		   
		if(contracts.contains (relation)){
		  return;
		}
		contracts.add (relation);

	  }

	  public void removeContract (InheritanceRelation relation) {
		contracts.remove (relation);
	  }
	
	  public boolean hasContract (String packageName, String interfaceName) {
	
		for (int i = 0; i < contracts.size (); i++) {
	
		  InheritanceRelation relation = (InheritanceRelation) contracts.get (i);
		  // The package must match exactly, but the class name only has to end with interfaceName,
		  // so "Named" also matches "UnNamed".
		  if (relation.parent.getPackageName ().equals (packageName) && relation.parent.getName().endsWith (interfaceName)) {
		    return true;
		  }
		}
		return false;
	  }

	  public Interface [] getImplementations() {
	
		List par = new ArrayList(3);
		for (int i = 0; i < contracts.size(); i++) {
		  // Parents come back in contract order, and each must be an Interface for the array store
		  // to succeed.
		  par.add(((InheritanceRelation) contracts.get(i)).getParent());
		}
		return (Interface []) par.toArray(new Interface[contracts.size()]);
	  }

	  /**
	   * Only association and aggregation relations are updated; inheritance relations and
	   * contracts are not touched.
	   */
	  public void setPersistentType (byte persistentType) {
	    JavaClassRelation relation;
	    for (int i = 0; i < associationRelations.size (); i++) {
	      relation = (JavaClassRelation) associationRelations.get (i);
	      relation.setPersistentType (persistentType);
	    }
	    for(int i=0;i<aggregationRelations.size();i++){
	      relation=(JavaClassRelation)aggregationRelations.get(i);
	      relation.setPersistentType (persistentType);
	    }	    
	  }
  
}
