package com.tellaria.crud.model;

/**
 * Binary association relationships can be described using binary association
 * meta-model. This meta models helps in building such relationship between two
 * participants.
 */
public class BinaryAssociationRelation extends JavaClassRelation implements
    Invariants {
    public JavaClass  source; // source.sourceRoleName-destination.destinationRoleName
    public JavaClass  destination;
    public String     sourceRoleName;
    public String     destinationRoleName;

    /**
     * The navigation directive of this BinaryAssociation.
     * "Source is connected to Destination" by default.
     * @see com.tellaria.crud.model.Invariants
     */
    public byte direction = UniDirectional;

    static final long serialVersionUID = -7886950921549769427L;

    public BinaryAssociationRelation() {
    }

    public BinaryAssociationRelation(int id, String name) {
        super(id, name, BinaryAssociation);
    }

    /**
     * Replaces the previous source registration only when both its class and role name were set.
     * The role name is stored as given.
     */
    public void setSource(JavaClass source, String roleName, int min, int max) {
      if ( (this.source != null) && (this.sourceRoleName != null) )
        this.removeParticipant(this.source, this.sourceRoleName);
      this.source = source;
      this.sourceRoleName = roleName;
      this.addParticipant(source, roleName, min, max);
    }

    /**
     * Uses a generated "_B_" role name, e.g. "OrderLine" gives "orderLine_B_1".
     */
    public void setDestination(JavaClass destination, int min, int max) {
      String dname = createDestinationRoleName(destination);
      this.setDestination(destination, dname, min, max);
    }

    public void setDestination(JavaClass destination, String roleName, int min,
        int max) {
      if ( (this.destination != null) && (this.destinationRoleName != null) )
        this.removeParticipant(this.destination, this.destinationRoleName);
      this.destination = destination;
      this.destinationRoleName = roleName;
      this.addParticipant(destination, roleName, min, max);
    }

    /**
     * Sets the direction of this relation ship.
     * @see com.tellaria.crud.model.Invariants
     * @param direction
     */
    public void setDirection(byte direction)
    {
    	this.direction = direction;
    }
    
    /**
     * Get the direction of this relationship.
     * @return byte the direction.
     * @see com.tellaria.crud.model.Invariants
     */
    public byte getDirection()
    {
    	return direction;
    }
    
    /**
     * Get the Source's role information with respect to this relationship.
     * @return ClassRelationInfo
     */
    public ClassRelationInfo getSourceParticipant() {
        return this.getParticipant(this.source, this.sourceRoleName);
    }

    /**
     * Get the Destination's role information with respect to this relation
     * ship.
     * @return ClassRelationInfo
     */
    public ClassRelationInfo getDestinationParticipant() {
        return this.getParticipant(this.destination, this.destinationRoleName);
    }

    /**
     * Gets the source class of this relationship.
     * @return JavaClass
     */
    public JavaClass getSource() {
        return this.source;
    }

    /**
     * Gets the name of the role by which the source participates in this
     * relationship.
     * @return String
     */
    public String getSourceRoleName() {
        return this.sourceRoleName;
    }

    /**
     * Gets the destination class of this relationship.
     * @return JavaClass
     */
    public JavaClass getDestination() {
        return this.destination;
    }

    /**
     * Gets the name of the role by which the destination participates in
     * this relationship.
     * @return String
     */
    public String getDestinationRoleName() {
        return this.destinationRoleName;
    }

    /**
     * A promoted relation first removes its own participant entries, which
     * connectRelationAsObjectParticipants added, before the base disconnect runs.
     */
    public void disconnectParticipants() {
        if (this.isRelationAsObject()) {
            this.removeParticipant(this);
        }
        super.disconnectParticipants();
    }

    public void connectParticipants() {
        // Does nothing until both ends are set.
        if ((this.source == null) || (this.destination == null)) {
            return;
        }

        if (this.isRelationAsObject()) {
            // a binary Association which is promoted to relationAsObject.
            // lets connect in a special way.
            this.connectRelationAsObjectParticipants();

        } else {
            super.connectParticipants(this.source, this.sourceRoleName,
                this.destination, this.destinationRoleName, this.direction);
        }
    }

    /**
    * Connects the participants in special way for BinaryAssociationRelation
    * that have been promoted to RelationAsObject.
    */
    protected void connectRelationAsObjectParticipants() {
        // this relation itself is an object; the existing source and
        // destination entities are added as participants to it.

        String sourceRole = null;
        String targetRole = null;

        // Here both ends share one class name, so the names are built from the opposite end's role
        // name. For example, class "Person" with roles "parent" and "child" gives "childPerson"
        // for the source and "parentPerson" for the target. Both role names must be non-empty,
        // because their first character is read.
        if (this.source.equals(this.destination)) {
            // a self referencing relationship and this is getting promoted to
            // to RelatinshipAsObject

            // we want to create role names which contains the destination role
            // name and suffix it with role names.
            sourceRole = createRelationAsObjectRoleNameFor(this, this.source,
                    this.destinationRoleName);
            targetRole = createRelationAsObjectRoleNameFor(this,
                    this.destination, this.sourceRoleName);

        } else {

            sourceRole = createRelationAsObjectRoleNameFor(this, this.source);
            targetRole = createRelationAsObjectRoleNameFor(this,
                    this.destination);

            // Distinct classes can still give the same base, e.g. names that differ only in
            // first-letter case or share their first 25 characters. Neither name is registered yet
            // at this point, so the hierarchy check cannot tell them apart, and "_1" does.
            if (sourceRole.equals(targetRole)) {
                targetRole = targetRole + "_1";
            }
        }

        // cardinality of relation with each of its participant is just 1
        // i.e. for
        // a source-relation-destination.. the count of relation for a single
        // participant
        // is one respectively.
        this.addParticipant(this, sourceRole, 1, 1);
        this.addParticipant(this, targetRole, 1, 1);

        // The source-to-relation link is always BiDirectional. Only the relation-to-destination
        // link uses this.direction.
        super.connectParticipants(this.source, this.sourceRoleName, this,
            sourceRole, BiDirectional);
        super.connectParticipants(this, targetRole, this.destination,
            this.destinationRoleName, this.direction);

        this.addAssociationRelation(this);
    }

    /**
    * The default role name will be the destination class name with a
    * lower-case first letter, suffixed with "_B_" and a unique number.
    */
    protected static String createDestinationRoleName(JavaClass destination) {
      // The destination name must be non-empty, because charAt(0) is read.
      int id = 1;
      String roleName = null;

      // remove the uppercase from the first letter.
      String baseRole = destination.name;

      // make the class name of the destination lower-case;
      baseRole = Character.toLowerCase(baseRole.charAt(0)) +
          baseRole.substring(1);

      // Truncation comes before the "_B_n" suffix, so the result can be longer than 25 characters.
      if (baseRole.length() > 25) {
        baseRole = baseRole.substring(0, 25);
      }

      // append a unique suffix
      for (; ; id++) {
        roleName = baseRole + "_" + "B_" + id;
        if (!JavaClass.participatesWithRoleNameInHierarchy(destination,
            roleName)) {
          return roleName;
        }
      }
    }

    /**
     * Helper method for creating default role name
     * @param participantClass
     * @return
     */
    public static String createRelationAsObjectRoleNameFor(
        JavaClassRelation relationObject,
        JavaClass participantClass) {

        // remove the uppercase from the first letter.
        String baseRole = participantClass.name;

        // make the class name of the destination lower-case;
        baseRole = Character.toLowerCase(baseRole.charAt(0)) +
            baseRole.substring(1);

        if(baseRole.length() > 25)
          baseRole = baseRole.substring(0, 25);

        // The bare name is tried first, then a counter is appended with no separator, e.g.
        // "order", then "order1", then "order2".
        String qualifiedRoleName = baseRole;
        if (!JavaClass.participatesWithRoleNameInHierarchy(relationObject,
            qualifiedRoleName)) {
            return qualifiedRoleName;
        } else {
            int id = 1;
            for (; ; id++) {
                qualifiedRoleName = baseRole + id;
                if (!JavaClass.participatesWithRoleNameInHierarchy(
                                          relationObject, qualifiedRoleName)) {
                    return qualifiedRoleName;
                }
            }
        }
    }

    /**
     * Helper method for creating default role name when
     * an objectified relationship looks at the "qualified" role name
     * to name the participant.
     * @param participantClass
     * @return
     */
    public static String createRelationAsObjectRoleNameFor(JavaClassRelation
        relationObject, JavaClass participantClass, String ownerRoleName) {

        String baseRole = participantClass.name;

        // lower-case the first letter of the qualifying role name;
        baseRole = Character.toLowerCase(ownerRoleName.charAt(0)) +
            ownerRoleName.substring(1);

        // Role "Parent" and class "person" give "parentPerson". The class part is upper-cased at
        // its first letter only.
        baseRole += Character.toUpperCase(participantClass.name.charAt(0)) +
            participantClass.name.substring(1);

        // The cut applies to the combined string, so the class part may be shortened or dropped.
        if(baseRole.length() > 25)
          baseRole = baseRole.substring(0, 25);

        String qualifiedRoleName = baseRole;
        if (!JavaClass.participatesWithRoleNameInHierarchy(relationObject,
            qualifiedRoleName)) {
            return qualifiedRoleName;
        } else {
            int id = 1;
            for (; ; id++) {
                qualifiedRoleName = baseRole + id;
                if (!JavaClass.participatesWithRoleNameInHierarchy(
                                          relationObject, qualifiedRoleName)) {
                    return qualifiedRoleName;
                }
            }
        }
    }

    /**
     * Returns 4 when both maxima exceed 1, 2 when exactly one does, and 1 otherwise, e.g.
     * (1,1,0,5) gives 2. The minimum values are never read.
     */
    public static int findRelationType(int sourceMin, int sourceMax, int destinationMin, int destinationMax)
    {
    	int relationType = 0;
    	// The non-short-circuit & gives the same result as && here, since both operands are plain
    	// comparisons.
    	if((sourceMax > 1 ) & (destinationMax > 1)) // many relationship - mark it has many relationship
    	{
    		relationType = 4 ; 
    	}
    	else if(sourceMax > 1) // one to many 
    	{
    		relationType = 2;
    	}
    	else if (destinationMax > 1) // oneToMany
    	{
    		relationType = 2;
    	}	
    	else // one to one type
    	{
    		relationType = 1;
    	}
    	return relationType;
    }
}
