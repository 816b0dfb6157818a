package com.tellaria.crud.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the Package entity that belongs to the Model entity
 * and encapsulates the JavaClasses and DataTypes contained within
 * it.
 *
 */
public class Package extends AbstractModelEntity {

  	/**
   	* Package Id returned when the JavaClass do not have any
   	* Package, that is if the JavaClass doesn't belong to any
   	* package.
   	**/
    public static final int EmptyPackageId = 100;

    /**
     * The name of the Package.
     **/
    public String name;
    
    /**
     * Description of the package.
     */
    public String description; 
    
    /**
     * Contains the DataTypes contained within the Package.
     **/
    public List attributeTypes = new ArrayList(5);

    /**
     * Contains the JavaClasses contained within the Package.
     **/
    public List javaClasses = new ArrayList(5);

    /**
     * The Model that contains the Package.
     **/
    public Model model;

    /**
     * Constructs the Package
     * with the specified parameters.
     *
     * @param packageId The Id of the package.
     * @param name The name of the package.
     * @param model The parent Model entity of the package.
     */
    public Package(int packageId, String name, Model model) {
        this.name = name;
        this.model = model;
        // id is inherited from AbstractModelEntity, and getPackageId reads it. The constructor
        // does not register this Package with the given Model, and description stays null until
        // setDescription is called.
        this.id = packageId;
    }

    /**
     * Gets the Model to which
     * the Package belongs.
     *
     * @return The parent Model of the Package.
     */
    public Model getModel() {
        return model;
    }

    /**
     * Gets the array of JavaClasses
     * maintained in the Package.
     *
     * @return the
     * JavaClasses present in the Package.
     */
    public JavaClass[] getJavaClasses() {
        // The target array is sized to the list, so toArray fills and returns it. Callers get a
        // fresh array, and changing it does not alter javaClasses. An empty package yields a
        // zero-length array.
        JavaClass[] tmpClasses = new JavaClass[javaClasses.size()];
        return (JavaClass[]) javaClasses.toArray(tmpClasses);
    }

    /**
     * Gets the name of the Package.
     *
     * @return The name of the Package.
     */
    public String getPackageName() {
        return name;
    }

    /**
     * Gets the Package Id.
     *
     * @return The Package Id.
     */
    public int getPackageId() {
        return id;
    }

    /**
     * Get a JavaClass given its Id.
     *
     * @param javaClassId The Id of JavaClass to be obtained.
     * @return The JavaClass specified by the Id.
     */
    public JavaClass getJavaClass(int javaClassId) {
      // Scans from the last entry back, so if two classes share a javaClassId, the one added later
      // is returned. Returns null when no class matches.
      int i = javaClasses.size();
      while (--i >= 0) {
        JavaClass javaClass = (JavaClass) javaClasses.get(i);
        if (javaClass.javaClassId == javaClassId)
          return javaClass;
      }
      return null;
    }

    /**
     * Add a JavaClass to the Package.
     *
     * @param javaClass The JavaClass to be added to
     * the Package.
     * @return true if the JavaClass is successfully added to the Package,
     * else false.
     */
    public boolean addJavaClass(JavaClass javaClass) {
      	// contains compares with equals, so duplicates are rejected only by equality. A different
      	// object with the same javaClassId is still added.
      	if (!javaClasses.contains(javaClass)) {
        	javaClasses.add(javaClass);
        	return true;
      	}
      	return false;
    }

    /**
     * Remove a JavaClass from the Package.
     *
     * @param javaClass The JavaClass to be removed from the Package.
     */
    public void removeJavaClass(JavaClass javaClass) {
      	// Removes only the first entry equal to javaClass. Nothing happens when it is absent.
      	javaClasses.remove(javaClass);
    }

    /**
     * Remove a JavaClass from the Package.
     *
     * @param javaClassId The Id of the JavaClass to be removed from the Package.
     */
    public void removeJavaClass(int javaClassId) {
      	// An unknown id leaves the list unchanged.
      	JavaClass javaClass = getJavaClass(javaClassId);
      	if (javaClass != null)
        	removeJavaClass(javaClass);
    }

    /**
     * Gets an array containing the AttributeTypes present in the Package.
     *
     * @return AttributeTypes present in the Package.
     */
    public AttributeType[] getAttributeTypes() {
        // Same contract as getJavaClasses: a fresh array, zero-length when the package has no
        // types.
        AttributeType[] tmpTypes = new AttributeType[attributeTypes.size()];
        return (AttributeType[]) attributeTypes.toArray(tmpTypes);
    }

    /**
     * Get an AttributeType given its Id.
     *
     * @param attributeTypeId The Id of AttributeType to be obtained.
     * @return The AttributeType specified by the Id.
     */
    public AttributeType getAttributeType(int attributeTypeId) {
      // Searches backwards, so the last-added type with a matching attributeTypeId wins. Returns
      // null when none matches.
      int i = attributeTypes.size();
      while (--i >= 0) {
        AttributeType attributeType = (AttributeType) attributeTypes.get(i);
        if (attributeType.attributeTypeId == attributeTypeId)
          return attributeType;
      }
      return null;
    }

    /**
     * Add a AttributeType to the Package.
     *
     * @param attributeType The AttributeType to be added to
     * the Package.
     * @return true if the AttributeType is successfully added to
     * the Package, else false.
     */
    public boolean addAttributeType(AttributeType attributeType) {
    	// Duplicates are detected by equals, not by attributeTypeId.
    	if (!attributeTypes.contains(attributeType)) {
        attributeTypes.add(attributeType);
        return true;
    	}
    	return false;
    }

    /**
     * Remove a AttributeType from the Package.
     *
     * @param attributeTypeId The Id of the AttributeType
     * to be removed from the Package.
     */
    public void removeAttributeType(int attributeTypeId) {
    	AttributeType attributeType = getAttributeType(attributeTypeId);
    	if (attributeType != null)
        removeAttributeType(attributeType);
    }

    /**
     * Remove a AttributeType from the Package.
     *
     * @param attributeType The AttributeType to be removed from the Package.
     */
    public void removeAttributeType(AttributeType attributeType) {
    	attributeTypes.remove(attributeType);
    }
    
    /**
     * Get the description of the package.
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Set the description of the package.
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
