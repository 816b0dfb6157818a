package com.tellaria.crud.model;

/**
 * Each setter removes the end's previous participant before registering the new one, so only one
 * owner and one aggregate stay registered.
 */
public class AggregationRelation extends JavaClassRelation
    implements Invariants {
    /**
     * The Aggregated end of this AggregationRelation.
     */
    public  JavaClass owner;

    /**
     * The Aggregate end of this AggregationRelation.
     */
    public  JavaClass aggregate;

    /**
     * The role name of the owner.
     */
    public String    ownerRoleName;

    /**
     * The role name of the aggregate.
     */
    public String    aggregateRoleName;

    /**
     * The navigation direction in this relation ship.. The default direction 
     * is Source-to-Destination
     */
    public byte direction = UniDirectional;
    
    public static final long serialVersionUID = 578974841325599068L;

    public AggregationRelation() {
    }

    public AggregationRelation(int javaClassRelationId, String javaClassRelationName) {
        super(javaClassRelationId, javaClassRelationName, Aggregation);
    }

    /**
     * This API is to mark the <code>owner</code> as "Aggregated" in this 
     * relationship and associate the <code>ownerRoleName</code> for its participation.
     * @param owner the aggregation end
     * @param ownerRoleName the role name of this end.
     * @param minCardinality the minimum multiplicity
     * @param maxCardinality the maximum multiplicity
     */
    public void setOwner(JavaClass owner, String ownerRoleName,
            int minCardinality, int maxCardinality) {
        // The old owner is removed only when both its class and role name are set.
        if ((this.owner != null) && (this.ownerRoleName != null))
            this.removeParticipant(this.owner, this.ownerRoleName);
        this.owner = owner;
        this.ownerRoleName = ownerRoleName;
        this.addParticipant(owner, ownerRoleName, minCardinality,
                            maxCardinality);
    }

    /**
     * This API is to mark the <code>aggregate</code> as "Aggregate" in this 
     * relationship with a generated role name for its participation.
     * @param aggregate the aggregate end
     * @param min the minimum multiplicity
     * @param max the maximum multiplicity
     */
    public void setAggregate(JavaClass aggregate, int min,
                             int max) {
      // Uses BinaryAssociationRelation's "_B_" naming, not createAggregateRoleName below, e.g.
      // "Order" gives "order_B_1".
      String naggName = BinaryAssociationRelation.createDestinationRoleName(aggregate);
      this.setAggregate(aggregate, naggName, min, max);
    }

    /**
     * This API is to mark the <code>aggregate</code> as "Aggregate" in this 
     * relationship and associate the <code>naggName</code> for its participation.
     * @param aggregate the aggregate end
     * @param naggName the role name of this end.
     * @param min the minimum multiplicity
     * @param max the maximum multiplicity
     */
    public void setAggregate(JavaClass aggregate, String naggName, int min,
                             int max) {
      // The old aggregate is removed only when both its class and role name are set.
      if ((this.aggregate != null) && (this.aggregateRoleName != null))
            this.removeParticipant(this.aggregate, this.aggregateRoleName);
        this.aggregate = aggregate;
        this.aggregateRoleName = naggName;
        this.addParticipant(aggregate, this.aggregateRoleName, min, max);
    }

    /**
     * Gets the owner relation information of this relationship.
     * @return ClassRelationInfo the owner's participation.
     */
    public ClassRelationInfo getOwnerParticipant() {
        return this.getParticipant(this.owner,
                                   this.ownerRoleName);
    }
    
    /**
     * Get the direction of this relationship.
     * @return byte the direction value.
     * @see com.tellaria.crud.model.Invariants
     */
    public byte getDirection()
    {
    	return direction;
    }
    
    /**
     * Set the direction of this relationship.
     * @see com.tellaria.crud.model.Invariants
     */
    public void setDirection(byte direction)
    {
    	this.direction = direction;
    }
    
    /**
     * Gets the aggregate relation information of this relationship.
     * @return ClassRelationInfo the "Aggregate" class.
     */
    public ClassRelationInfo getAggregateParticipant() {
        return this.getParticipant(this.aggregate,
                                   this.aggregateRoleName);
    }

    /**
     * @return Returns the ownerRoleName.
     */
    public String getOwnerRoleName() {
        return this.ownerRoleName;
    }

    /**
     * @return Returns the participant who is "Aggregated".
     */
    public JavaClass getOwner() {
        return this.owner;
    }

    /**
     * @return Returns the participant who has the attribute "Aggregate".
     */
    public JavaClass getAggregate() {
        return this.aggregate;
    }

    /**
     * @return Returns the aggregateRoleName.
     */
    public String getAggregateRoleName() {
        return this.aggregateRoleName;
    }

    /**
    * Connects the owner.roleName and aggregate.roleName
    * by establishing means of navigation .
    */
    public void connectParticipants() {
      // Does nothing until both ends are set; the owner-to-aggregate link uses this.direction.
      if ((this.owner != null) && (this.aggregate != null))
         super.connectParticipants(this.owner, this.ownerRoleName,
          this.aggregate, this.aggregateRoleName, this.direction);
    }

    /**
     * The name is cut to 25 characters, then "_A_" and the first counter from 1 that is unused in
     * the aggregate's hierarchy is added, e.g. "Order" gives "Order_A_1", or "Order_A_2" if that
     * is taken. The loop ends only when a free name is found.
     */
    protected static String createAggregateRoleName(JavaClass aggregate) {
        int id = 1;
        String roleName = null;
        String baseRoleName = aggregate.name;
        
        if(baseRoleName.length() >25)
        	baseRoleName = baseRoleName.substring(0,25);
        
        for (; ; id++) {
        	roleName = baseRoleName + "_" + "A_"+id;
            if (!JavaClass.participatesWithRoleNameInHierarchy(aggregate,
                    roleName))
                return roleName;
        }
    }

    protected static String createAggregateRoleName(JavaClass aggregate,
            String ownerRoleName) {
        // A null owner role name falls back to the generated name.
        if (ownerRoleName == null) {
            return createAggregateRoleName(aggregate);
        }

        // The owner's role name is reused only when the aggregate's hierarchy does not already use
        // it.
        if (!JavaClass.participatesWithRoleNameInHierarchy(aggregate,
            ownerRoleName)) {
            // the role name is unique - lets go with it.
            return ownerRoleName;
        }

        // lets try to create the default role name.
        return createAggregateRoleName(aggregate);
    }

}
