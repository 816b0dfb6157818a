/*
 * Records how one class takes part in a relation: the participant and its role name, the
 * multiplicity range, and optionally the class and role at the other end, the navigation direction
 * and whether this end is the source. Objects are filled through one of three constructors or the
 * setters. No method here checks or links the values, so keeping the two ends consistent is left
 * to the relation code that builds them.
 */
package com.tellaria.crud.model;

/**
 * Each ClassRelationInfo objects denotes that a JavaClass participates in a 
 * JavaClassRelation.
 * One JavaClass can have multiple ClassRelationInfo objects, which specifies the way 
 * and what type of relations this class participates in.
 *
 */
public class ClassRelationInfo implements Invariants
{
    public JavaClass participant;

    public String participantRoleName;

    /**
     * Set only by the four-argument constructor; the constructors that take a target leave both
     * multiplicities at 0, and no setter changes them.
     */
    public int minMultiplicity;
    
    public int maxMultiplicity;
    
    public JavaClass targetParticipant ;
    
    public String targetRoleName;
    
    /**
     * direction and isSource are set only by the constructors that take a target. The
     * five-argument one leaves isSource false, which setIsSource can change later; direction has
     * no setter.
     */
    public byte direction;
    
    public boolean isSource = false;
    
    static final long serialVersionUID = 3892285538901161610L;

    transient Byte relationSide;

    public ClassRelationInfo()
    {

    }

    /**
     * A protected constructor but does not have targetParticipants 
     * @param participant
     * @param participantRoleName
     * @param min
     * @param max
     */
    protected ClassRelationInfo(JavaClass participant, String participantRoleName, int min, int max)
    {
        // This form records only this end; targetParticipant and targetRoleName stay null until
        // their setters are called.
        this.participant = participant;
        this.participantRoleName = participantRoleName;
        this.minMultiplicity = min;
        this.maxMultiplicity = max;
    }

    protected ClassRelationInfo(JavaClass participant, String participantRoleName, JavaClass targetParticipant, String targetRole, byte direction, boolean isSource)
    {
        this.participant = participant;
        this.participantRoleName = participantRoleName;
        this.targetParticipant = targetParticipant;
        this.targetRoleName = targetRole;
        this.direction = direction;
        this.isSource = isSource;
    }
    
    protected ClassRelationInfo(JavaClass participant, String participantRoleName, JavaClass targetParticipant, String targetRole, byte direction)
    {
        this.participant = participant;
        this.participantRoleName = participantRoleName;
        this.targetParticipant = targetParticipant ;
        this.targetRoleName = targetRole ;
        this.direction = direction;
        
    }
    
    
    public void setParticipant(JavaClass participant)
    {
      this.participant = participant;
    }

    public void setParticipantRoleName(String roleName)
    {
        this.participantRoleName = roleName;
    }
    
    public void setTargetParticipant(JavaClass targetParticipant)
    {
      this.targetParticipant = targetParticipant;
    }
    
    public void setTargetParticipantRoleName(String targetRoleName)
    {
    	this.targetRoleName = targetRoleName;
    }
    
    public JavaClass getParticipant()
    {
        return this.participant;
    }
    
    public JavaClass getTargetParticipant()
    {
    	return this.targetParticipant;
    }

    public String getParticipantRoleName()
    {
        return this.participantRoleName;
    }

    public String getTargetParticipantRoleName()
    {
    	return this.targetRoleName;
    }
    
    public boolean isSource()
    {
    	return isSource;
    }
    
    public void setIsSource(boolean isSource)
    {
    	this.isSource = isSource;
    }
    
    public int getMinMultiplicity()
    {
    	return this.minMultiplicity;
    }
    
    public int getMaxMultiplicity()
    {
    	return this.maxMultiplicity;
    }
}
