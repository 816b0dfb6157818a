/*
 * Holds the contents of one model: packages, Java classes and attribute types. Classes and
 * attribute types are each stored twice, in a list for ordered scans and id lookups and in a map
 * keyed by qualified name for name lookups. Add and remove update both together, and an add is
 * skipped when either store already holds the item or its name. The id constructor seeds a default
 * package with id 100 holding the standard attribute types, and a synchronized counter hands out
 * component ids.
 */
package com.tellaria.crud.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model extends AbstractModelEntity implements Invariants {

    public String name, description;
    public List packages = new ArrayList(5);
    public List javaClasses = new ArrayList(20);
    public Map javaClassMap = new HashMap(20);
    public List attributeTypes = new ArrayList(20);
    public Map attributeTypeMap = new HashMap(20);

    /**
     * Counter used for generating component ids.
     */
    public int currentComponentId = 500;

    /**
     * Starts with no packages or attribute types, since only the id constructor runs loadDefaults;
     * getEmptyPackage returns null here until a package with id 100 is added.
     */
    public Model() {
    }

    protected Model(int modelId, String name) {
        this.name = name;
        id = modelId;
        // Runs after id and name are set and fills this model's package list and attribute-type
        // list and map.
        loadDefaults();
    }

    protected void loadDefaults() {
        // Id 100 is the one getEmptyPackage looks up; with an empty package name, getQualifiedName
        // returns bare class names for lookups in this package.
        Package pkg = new Package(100, "", this);
        addPackage(pkg);

        AttributeType[] standards = getStandardAttributeTypes();
        for (int i = 0; i < standards.length; i++) {
            standards[i].modelPackage = pkg;
            pkg.addAttributeType(standards[i]);
            addAttributeType(standards[i]);
        }
    }

    public Package getEmptyPackage() {
        return getPackage(100);
    }

    public Package[] getPackages() {
        Package[] tmpPackages = new Package[packages.size()];
        return (Package[]) packages.toArray(tmpPackages);
    }

    public Package getPackage(int packageId) {
        // Linear scan from the end; returns null when no package has that id.
        for (int i = packages.size(); --i >= 0;) {
            Package tmpPackage = (Package) packages.get(i);
            if (tmpPackage.id == packageId)
                return tmpPackage;
        }
        return null;
    }

    public void addPackage(Package packag) {
        // A package already in the list, compared with equals, is not added twice.
        if (!packages.contains(packag))
        	packages.add(packag);
    }

    public void addPackages(List list) {
        // Iterates from the last element, so packages are appended in the reverse of the list's
        // order.
        for (int i = list.size(); --i >= 0;)
            addPackage((Package)list.get(i));
    }

    public void removePackage(Package pkg) {
        packages.remove(pkg);
    }

    public void removePackage(int packageId) {
        Package tmpPackage = getPackage(packageId);
        if (tmpPackage != null)
            removePackage(tmpPackage);
    }

    public AttributeType[] getAttributeTypes() {
        AttributeType[] tmpAttributeTypes = new AttributeType[attributeTypes.size()];
        return (AttributeType[]) attributeTypes.toArray(tmpAttributeTypes);
    }

    public AttributeType getAttributeType(String packageName, String className) {
        // Builds the key as getQualifiedName below does, e.g. "com.shop" and "Order" give
        // "com.shop.Order".
        return getAttributeType(getQualifiedName(packageName, className));
    }

    public AttributeType getAttributeType(String qualifiedClassName) {
        return (AttributeType) attributeTypeMap.get(qualifiedClassName);
    }

    public AttributeType getAttributeType(int attributeTypeId) {
        for (int i = attributeTypes.size(); --i >= 0;) {
            AttributeType attributeType = (AttributeType) attributeTypes.get(i);
            if (attributeType.attributeTypeId == attributeTypeId)
                return attributeType;
        }
        return null;
    }

    public boolean hasAttributeType(int attributeTypeId) {
        if (getAttributeType(attributeTypeId) != null)
            return true;
        return false;
    }

    public void addAttributeType(AttributeType attributeType) {
        String qualifiedName = attributeType.getQualifiedName();
        // Rejects the type if the list already contains it or another type is stored under the
        // same qualified name, so each map key stays unique and list and map hold the same types.
        if (!attributeTypes.contains(attributeType) && !attributeTypeMap.containsKey(qualifiedName)) {
            attributeTypes.add(attributeType);
            attributeTypeMap.put(qualifiedName, attributeType);
        }
    }

    public void addAttributeTypes(List attributeTypes) {
        // Reverse order: if two types in the argument share a qualified name, the later one is
        // added and the earlier one is skipped.
        for (int i = attributeTypes.size(); --i >= 0;) {
            AttributeType attributeType = (AttributeType) attributeTypes.get(i);
            addAttributeType(attributeType);
        }
    }

    public void removeAttributeType(AttributeType attributeType) {
        // The map entry is removed only when the list held the type, using its qualified name at
        // removal time, which has to equal the key it was added under.
        if (attributeTypes.remove(attributeType)) {
            attributeTypeMap.remove(attributeType.getQualifiedName());
        }
    }

    public void removeAttributeType(int attributeTypeId) {
        AttributeType attributeType = getAttributeType(attributeTypeId);
        if (attributeType != null)
            removeAttributeType(attributeType);
    }

    public boolean hasAttributeType(String packageName, String className) {
        return attributeTypeMap.containsKey(getQualifiedName(packageName, className));
    }

    public JavaClass getJavaClass(String packageName, String className) {
        return getJavaClass(getQualifiedName(packageName, className));
    }

    public JavaClass getJavaClass(String qualifiedClassName) {
        return (JavaClass) javaClassMap.get(qualifiedClassName);
    }

    public JavaClass getJavaClass(int javaClassId) {
        // Id lookups scan the list, while name lookups go through the map.
        for (int i = javaClasses.size(); --i >= 0;) {
            JavaClass javaClass = (JavaClass) javaClasses.get(i);
            if (javaClass.javaClassId == javaClassId)
                return javaClass;
        }
        return null;
    }

    public void addJavaClass(JavaClass javaClass) {
        String qualifiedName = javaClass.getQualifiedName();
        // Same duplicate rule as addAttributeType; on success the class's model back-reference
        // points to this model, and removeJavaClass clears it.
        if (!javaClasses.contains(javaClass) && !javaClassMap.containsKey(qualifiedName)) {
            javaClasses.add(javaClass);
            javaClassMap.put(qualifiedName, javaClass);
            javaClass.model = this;
        }
    }
    /**
     * Sets the counter directly; the next getNextComponentId returns this value plus one.
     */
    public void setCurrentComponentId(int currentComponentId) {
    	this.currentComponentId = currentComponentId;
    }
    public void removeJavaClass(JavaClass javaClass) {
        // Only a class that was in the list is detached: its model field becomes null and its map
        // entry is removed by its current qualified name.
        if (javaClasses.remove(javaClass)) {
            javaClassMap.remove(javaClass.getQualifiedName());
            javaClass.model = null;
        }
    }

    public void removeJavaClass(int javaClassId) {
        JavaClass javaClass = getJavaClass(javaClassId);
        if (javaClass != null)
            removeJavaClass(javaClass);
    }

    public JavaClass[] getJavaClasses() {
        return (JavaClass[]) javaClasses.toArray(new JavaClass[javaClasses.size()]);
    }

    public boolean hasJavaClass(String packageName, String className) {
        return javaClassMap.containsKey(getQualifiedName(packageName, className));
    }

    public boolean hasJavaClass(int javaClassId) {
        if (getJavaClass(javaClassId) != null)
            return true;
        return false;
    }

    public void removeAllJavaClasses() {
        // Empties list and map but leaves each class's model field pointing at this model.
        javaClasses.clear();
        javaClassMap.clear();
    }

    public static AttributeType[] getStandardAttributeTypes() {
        // Returns the factory's array itself, not a copy, so every caller and every loadDefaults
        // run works on the same array.
        return StandardAttributeTypeFactory.standardTypes;
    }

    public static AttributeType[] getStandardNumericAttributeTypes() {
        return StandardAttributeTypeFactory.numericAttributeTypes;
    }

    public static AttributeType[] getStandardDecimalAttributeTypes() {
        return StandardAttributeTypeFactory.decimalAttributeTypes;
    }

    public static AttributeType[] getStandardCharacterAttributeTypes() {
        return StandardAttributeTypeFactory.characterAttributeTypes;
    }

    public static AttributeType[] getObjectIdentifierAttributeTypes() {
        return StandardAttributeTypeFactory.objectIdentifierAttributeTypes;
    }

    public static AttributeType[] getJ2EEObjectIdentifierAttributeTypes() {
        return StandardAttributeTypeFactory.J2EEObjectIdentifierAttributeTypes;
    }

    public static boolean isStandardNumericAttributeType(AttributeType attributeType) {
        return StandardAttributeTypeFactory.isStandardNumericAttributeType(attributeType);
    }

    public static boolean isStandardDecimalAttributeType(AttributeType attributeType) {
        return StandardAttributeTypeFactory.isStandardDecimalAttributeType(attributeType);
    }

    public static boolean isStandardCharacterAttributeType(AttributeType attributeType) {
        return StandardAttributeTypeFactory.isStandardCharacterAttributeType(attributeType);
    }

    public static boolean isObjectIdentifierAttributeType(AttributeType attributeType) {
        return StandardAttributeTypeFactory.isObjectIdentifierAttributeType(attributeType);
    }

    private static String getQualifiedName(String packageName, String className) {
        // A null or empty package yields the class name alone; otherwise the package and class
        // name are joined with a dot.
        if (packageName != null && packageName.length() > 0) {
            return new StringBuffer(packageName).append(".").append(className).toString();
        }
        return className;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getModelId() {
        // Boxes the numeric id inherited from the base entity.
        return new Integer(id);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Pre-increment, so with the starting value 500 the first call returns 501 and leaves the
     * counter at 501; the method is synchronized on this model, so two concurrent calls get
     * different ids.
     */
    public synchronized int getNextComponentId() {
        return ++currentComponentId;
    }


}
