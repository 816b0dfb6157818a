/*
 * Models a relation between classes as a JavaClass subtype whose participants list holds one
 * ClassRelationInfo per end, matched by class equality plus a case-insensitive role name.
 * addParticipant creates ends that are not yet connected. connectParticipants then picks two ends
 * that still have no target and points each at the other, recording which one is the source and
 * the direction. Disconnecting clears those target links but keeps the ends, so
 * getParticipantForAddition can find them again for reconnection. The remove methods drop ends
 * from the list, and extra per-relation values sit in a separate relationalProperties map.
 */
package com.tellaria.crud.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaClassRelation extends JavaClass implements Invariants {

    /**
     * Relation kind codes; the groups below reuse the values 1 to 4, so a byte only has meaning
     * together with the field or argument it is stored in.
     */
    public static final byte Inheritance = 1;
    public static final byte Aggregation = 2;
    public static final byte BinaryAssociation = 3;

    /**
     * Direction codes; connectParticipants stores its direction argument unchanged in both
     * connected ends.
     */
    public static final byte UniDirectional = 1;
    public static final byte BiDirectional = 2;

    public static final byte OneToOneRelation = 1;
    public static final byte OneToManyRelation = 2;
    public static final byte ManyToOneRelation = 3;
    public static final byte ManyToManyRelation = 4;

    public static final byte OneSideOfRelation = 1;
    public static final byte ManySideOfRelation = 2;

    /**
     * Set through the protected constructor or by direct field access; the no-argument constructor
     * leaves it 0, which matches none of the constants above.
     */
    public byte relationIdentifier;
    public boolean relationAsObject = false;
    /**
     * Raw list whose elements every method here casts to ClassRelationInfo; addParticipant is the
     * only method here that adds to it, and it does not reject a repeated class and role.
     */
    public List participants = new ArrayList();

    public JavaClassRelation() {
    }

    protected JavaClassRelation(int javaClassId, String name, byte relationIdentifier) {
        super(javaClassId, name);
        this.relationIdentifier = relationIdentifier;
    }

    /**
     * Returns the array of Participants in this relation.
     * @return Array of ClassRelationInfo objects.
     */
    public ClassRelationInfo[] getParticipants() {
        // Sizing the array to the list lets toArray fill and return that same array; an empty
        // relation gives a zero-length array, not null.
        ClassRelationInfo[] info = new ClassRelationInfo[participants.size()];
        return (ClassRelationInfo[]) participants.toArray(info);
    }

    /**
     * Returns the number of Participants in this relation.
     * @return The number of participants.
     */
    public int getParticipantCount() {
        return participants.size();
    }

    /**
     * Returns the identifier for this relation.
     * @return The relation identifier.
     */
    public byte getRelationIdentifier() {
        return relationIdentifier;
    }

    /**
     * Returns true if this relation is a Relation Object.
     * @return True if this relation is a Relation Object.
     */
    public boolean isRelationAsObject() {
        return relationAsObject;
    }

    /**
     * Sets if this relation is a Relation Object.
     * @param relationAsObject True if this relation is a relational object.
     */
    public void setRelationAsObject(boolean relationAsObject) {
        this.relationAsObject = relationAsObject;
    }

    /**
     * Adds a Participant to this relation.
     * @param participant The javaclass who is to participate in this relation.
     * @param participantRoleName The role name of the associated javaclass.
     * @param minMultiplicity The mininum multiplicity for the relation.
     * @param maxMultiplicity The maximum multiplicity for the relation.
     * @return ClassRelationInfo object.
     */
    public ClassRelationInfo addParticipant(JavaClass participant, String participantRoleName, int minMultiplicity, int maxMultiplicity) {
        // Adding the same class and role twice gives two entries; the lookups below then find the
        // newer one first because they scan from the end.
        ClassRelationInfo info = new ClassRelationInfo(participant, participantRoleName, minMultiplicity, maxMultiplicity);
        participants.add(info);
        return info;
    }

    public ClassRelationInfo getParticipant(JavaClass participant, String participantRoleName) {
        // Scans from the last entry down, so among duplicates the most recently added end wins,
        // and null means no match. The class is compared with equals and the role ignores case,
        // e.g. "Owner" matches "owner".
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            if (info.participant.equals(participant))
                if (info.participantRoleName.equalsIgnoreCase(participantRoleName))
                    return info;
        }
        return null;
    }

    public ClassRelationInfo getParticipant(String participant, String participantRoleName) {
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            // Matches on the participant's qualified name instead of the JavaClass object,
            // ignoring case for both the name and the role.
            if (info.participant.getQualifiedName().equalsIgnoreCase(participant))
                if (info.participantRoleName.equalsIgnoreCase(participantRoleName))
                    return info;
        }
        return null;
    }
    /**
     * This participant is used if a disconnected Participant has to be added for reconnection.
     */
    public ClassRelationInfo getParticipantForAddition(JavaClass participant, String participantRoleName) {
        // Same match as getParticipant, but skips ends that already have a targetParticipant, so
        // only unconnected ends are offered for connecting.
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            if (info.participant.equals(participant))
                if (info.participantRoleName.equalsIgnoreCase(participantRoleName))
                    if (info.targetParticipant == null)
                        return info;
        }
        return null;
    }
    /**
     * This participant is used if a disconnected Participant has to be added for reconnection.
     */
    public ClassRelationInfo getParticipantForAddition(String participant, String participantRoleName) {
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            if (info.participant.getQualifiedName().equalsIgnoreCase(participant))
                if (info.participantRoleName.equalsIgnoreCase(participantRoleName))
                    if (info.targetParticipant == null)
                        return info;
        }
        return null;
    }

    protected void disconnectParticipant(JavaClass participant, String participantRoleName) {
        // Clears only this end's link; the end it pointed to keeps its own targetParticipant and
        // role until it is disconnected as well.
        ClassRelationInfo info = getParticipant(participant, participantRoleName);
        if (info != null) {
            info.targetParticipant = null;
            info.targetRoleName = null;
        }
    }

    public void removeParticipant(JavaClass participant, String participantRoleName) {
        // Removes one end found as in getParticipant; ends with the same class but other roles
        // stay.
        ClassRelationInfo info = getParticipant(participant, participantRoleName);
        if (info != null)
            participants.remove(info);
    }

    public void disconnectParticipants() {
        // Keeps every end in the list but unconnected, so each one can be matched again by
        // getParticipantForAddition.
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            info.targetParticipant = null;
            info.targetRoleName = null;
        }
    }

    public void removeParticipant(JavaClass participant) {
        // getParticipants returns a new array, so removing from participants while looping over
        // that array does not disturb the loop.
        ClassRelationInfo[] relationInfo = getParticipants(participant);
        for (int i = 0; i < relationInfo.length; i++)
            participants.remove(relationInfo[i]);
    }

    public ClassRelationInfo[] getParticipants(JavaClass participant) {
        List list = new ArrayList();

        // Reverse scan, so the returned array lists the newest matching ends first.
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            if (info.participant.equals(participant))
                list.add(info);
        }
        ClassRelationInfo[] info = new ClassRelationInfo[list.size()];
        return (ClassRelationInfo[]) list.toArray(info);
    }

    public void removeParticipants() {
        participants.clear();
    }

    public String[] getParticipantRoleNames(JavaClass participant) {
        List list = new ArrayList();
        // Role names come out newest first and repeat if an end was added twice with the same
        // role.
        for (int i = participants.size(); --i >= 0;) {
            ClassRelationInfo info = (ClassRelationInfo) participants.get(i);
            if (info.participant.equals(participant))
                list.add(info.participantRoleName);
        }
        String[] roleNames = new String[list.size()];
        return (String[]) list.toArray(roleNames);
    }

    public boolean hasParticipantWithRoleName(JavaClass participant, String participantRoleName) {
        ClassRelationInfo info = getParticipant(participant, participantRoleName);
        if (info == null)
            return false;
        return true;
    }

    public void connectParticipants(JavaClass sourceParticipant, String sourceRoleName, JavaClass targetParticipant, String targetRoleName, byte direction) {
        // Both lookups accept only unconnected ends; if either is missing or already connected,
        // nothing changes. A self relation needs two different role names: with one shared role
        // both lookups return the same entry, and the target block overwrites the source settings.
        ClassRelationInfo source = getParticipantForAddition(sourceParticipant, sourceRoleName);
        ClassRelationInfo target = getParticipantForAddition(targetParticipant, targetRoleName);
        if ((source == null) || (target == null)) {
        	return;
        }
        // Each end records the other end's class and role, and isSource is true only on the source
        // end.
        source.isSource = true;
        source.direction = direction;
        source.targetParticipant = targetParticipant;
        source.targetRoleName = targetRoleName;

        target.isSource = false;
        target.direction = direction;
        target.targetParticipant = sourceParticipant;
        target.targetRoleName = sourceRoleName;
    }

    public boolean canPersistent() {
        // Always true for a relation.
        return true;
    }

    /**
     * The argument is ignored.
     */
    public void setPersistentType(byte persistentType) {
        // Do Nothing.
    }

    static final long serialVersionUID = -6096402237951439099L;
    /**
     * The setter replaces this reference with the caller's map instead of copying it.
     */
    public Map relationalProperties = new HashMap(2);
    /**
     * Wraps a single value, which stays null when the no-argument constructor is used.
     */
    public static class RelationalPropertyValue {
        public Object value = null;

        public RelationalPropertyValue(Object value) {
            this.value = value;
        }
        public RelationalPropertyValue() {
        }
    }
    public void setRelationalProperties(Map relationalProperties) {
        this.relationalProperties = relationalProperties;
    }

    public Map getRelationalProperties() {
        return relationalProperties;
    }
}
