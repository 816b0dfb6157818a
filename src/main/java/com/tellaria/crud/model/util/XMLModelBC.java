/*
 * Builds entries in a Model from loosely typed Hashtable input: packages, classes with their
 * attributes, and inheritance, aggregation and binary association relations between classes. Each
 * public add method comes as a pair: the variant taking a Vector either runs a static
 * validateDataFor... check or only inspects errors already in the list, and returns null when the
 * list is non-empty; otherwise it calls the one-argument variant. That variant converts the table
 * through a static convertDataFor... method, registers the result with model.addJavaClass or
 * model.addPackage, and links it into its participant classes. Relation tables carry nested
 * participant tables that getParticipant resolves to a JavaClass, by id or by package and class
 * name. The only instance state is the Model given to the constructor, and every add method
 * changes it.
 */
package com.tellaria.crud.model.util;

import com.tellaria.arch.service.logging.LoggerHelper;
import com.tellaria.crud.model.Action;
import com.tellaria.crud.model.AggregationRelation;
import com.tellaria.crud.model.Attribute;
import com.tellaria.crud.model.AttributeType;
import com.tellaria.crud.model.BinaryAssociationRelation;
import com.tellaria.crud.model.Caption;
import com.tellaria.crud.model.ClassRelationInfo;
import com.tellaria.crud.model.InheritanceRelation;
import com.tellaria.crud.model.JavaClass;
import com.tellaria.crud.model.JavaClassRelation;
import com.tellaria.crud.model.Model;
import com.tellaria.crud.model.Position;
import com.tellaria.crud.model.UIComponent;
import com.tellaria.crud.model.Validation;
import com.tellaria.persistj.model.AccessModifier;
import com.tellaria.persistj.model.UserDefinedAttributeType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class XMLModelBC implements Invariants {

    /**
     * Passed as the source name when convertDataForAggregation logs a warning about a missing
     * aggregate role name.
     */
    public final static String          ControllerName                      = "JavaEntitiesBusinessController";

    /**
     * validateDataForAttributeAddition adds the InPackage message when a package name was supplied
     * and the plain message when it was null.
     */
    protected final static String       DuplicateCompoundAttributeInPackage = "There already exists a Compound Attribute in this package. Please rename it.";
    protected final static String       DuplicateCompoundAttribute          = "There already exists a Compound Attribute with the same name. Please rename it.";
    protected final static String       DuplicateUserAttributeInPackage     = "There already exists a User Attribute in this package. Please rename it.";
    protected final static String       DuplicateUserAttribute              = "There already exists a User Attribute with the same name. Please rename it.";

    /**
     * Target of every add method, set only by the constructor; the static converters receive it so
     * they can look up classes, packages and attribute types and draw new component ids.
     */
    protected Model                     model;

    public XMLModelBC(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }

    /**
     * Runs after a class or association has been registered. When the input names a parent, it
     * builds an inheritance table with the new entry as child and adds it through the validating
     * variant. Errors go into a fresh Vector and the return value is ignored, so a parent that
     * cannot be resolved simply produces no inheritance and no report.
     */
    protected void addInheritance(Hashtable data) {
        if (isDerived(model, data)) {
            Hashtable inheritanceData = prepareExtendsDataForInheritanceData(model, data);
            addInheritanceData(inheritanceData, new Vector());
        }
    }

    /**
     * The list is only checked here, never filled, so callers must validate beforehand; a
     * non-empty list means nothing is added.
     */
    public String addJavaClassData(Hashtable data, Vector errorList) {
        if (errorList.size() > 0)
            return null;
        return addJavaClassData(data);
    }

    /**
     * The class must be registered before addInheritance runs, because the inheritance step finds
     * the child again through model.getJavaClass by ClassName and PackageName.
     */
    public String addJavaClassData(Hashtable data) {
        JavaClass javaClass = convertDataForJavaClass(model, data);
        model.addJavaClass(javaClass);
        addInheritance(data);
        return javaClass.getQualifiedName();
    }

    /**
     * Validation checks that both participants resolve, that they differ, and that any explicit
     * ClassName is not already taken; any error stops the addition.
     */
    public String addInheritanceData(Hashtable data, Vector errorList) {
        validateDataForInheritanceAddition(model, data, errorList);
        if (errorList.size() > 0)
            return null;
        return addInheritanceData(data);
    }

    /**
     * The relation is stored in the model as an entry of its own, and the parent always records
     * it. A generalization becomes the child's single extends relation and pulls the child's
     * identifier attributes up to the hierarchy root. Any other kind is added to the child as a
     * contract instead.
     */
    public String addInheritanceData(Hashtable data) {
        InheritanceRelation relation = convertDataForInheritance(model, data);
        model.addJavaClass(relation);
        relation.getParent().addExtendingRelation(relation);
        if (relation.isGeneralization()) {
            relation.getChild().setExtendsRelation(relation);
            transferChildIdentifierAttributes(relation.getChild(), relation.getParent());
        } else {
            relation.getChild().addContract(relation);
        }
        return relation.getQualifiedName();
    }

    /**
     * Identifier attributes are moved, not duplicated: each one is removed from the child, added
     * to the root, and has its belongsTo updated so that owner and attribute agree. The root is
     * the parent itself when the parent is already a hierarchy root; otherwise it is the root
     * found from the parent.
     */
    private void transferChildIdentifierAttributes(JavaClass child, JavaClass parent) {
        JavaClass root = ModelUtil.isHierarchyRoot(parent) ? parent : JavaClass.getRootJavaClass(parent);
        Attribute[] attributes = child.getAllAttributes();
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].isIdentifier()) {
                child.removeAttribute(attributes[i]);
                root.addAttribute(attributes[i]);
                attributes[i].belongsTo = root;
            }
        }
    }

    /**
     * The validator writes Participants and RelationAsObject into the caller's table as a side
     * effect, so the same table reaches addAggregationData with those keys present.
     */
    public String addAggregationData(Hashtable data, Vector errorList) {
        validateDataForAggregationAddition(model, data, errorList);
        if (errorList.size() > 0)
            return null;
        return addAggregationData(data);
    }

    /**
     * Both ends receive the same relation object, so the aggregation can be reached from the owner
     * and from the aggregate.
     */
    public String addAggregationData(Hashtable data) {
        AggregationRelation relation = convertDataForAggregation(model, data);
        model.addJavaClass(relation);
        relation.getOwner().addAggregationRelation(relation);
        relation.getAggregate().addAggregationRelation(relation);
        return relation.getQualifiedName();
    }

    /**
     * The validator writes Participants into the caller's table. RelationAsObject is not set
     * there, but the conversion unboxes it, so the caller must supply that key.
     */
    public String addBinaryAssociationData(Hashtable data, Vector errorList) {
        validateDataForBinaryAssociationAddition(model, data, errorList);
        if (errorList.size() > 0)
            return null;
        return addBinaryAssociationData(data);
    }

    /**
     * Like a class, an association entry may itself extend a parent, so addInheritance runs on the
     * association's data once the relation is registered. Every participant then gets the relation
     * so it can navigate the association.
     */
    public String addBinaryAssociationData(Hashtable data) {
        BinaryAssociationRelation relation = convertDataForBinaryAssociation(model, data);
        model.addJavaClass(relation);
        addInheritance(data);
        ClassRelationInfo[] participants = relation.getParticipants();
        for (int i = 0; i < participants.length; i++) {
            participants[i].getParticipant().addAssociationRelation(relation);
        }
        return relation.getQualifiedName();
    }

    /**
     * As with classes and packages, no validation runs here: only errors already in the list can
     * stop the addition.
     */
    public String addRelationAsObjectData(Hashtable data, Vector errorList) {
        if (errorList.size() > 0) {
            return null;
        }
        return addRelationAsObjectData(data);
    }

    /**
     * Follows the same steps as addBinaryAssociationData, but builds the relation through
     * convertDataForRelationAsObject.
     */
    public String addRelationAsObjectData(Hashtable data) {

        BinaryAssociationRelation relation = convertDataForRelationAsObject(model, data);
        model.addJavaClass(relation);
        addInheritance(data);
        ClassRelationInfo[] participants = relation.getParticipants();
        for (int i = 0; i < participants.length; i++) {
            participants[i].getParticipant().addAssociationRelation(relation);
        }
        return relation.getQualifiedName();
    }

    /**
     * Before addition, the input is checked for an attribute type with the same AttributeTypeName
     * in the same PackageName.
     */
    public String addUserDefinedAttributeTypeData(Hashtable data, Vector errorList) {

        validateDataForAttributeAddition(model, data, errorList);
        if (errorList.size() > 0)
            return null;

        return addUserDefinedAttributeTypeData(data);
    }

    public String addUserDefinedAttributeTypeData(Hashtable data) {
        return null;
    }

    public String addPackageData(Hashtable data, Vector errorList) {
        if (errorList.size() > 0)
            return null;
        return addPackageData(data);
    }

    /**
     * Returns the package name, not its id, unlike the class and relation adders, which return
     * qualified names.
     */
    public String addPackageData(Hashtable data) {
        com.tellaria.crud.model.Package packageNames = convertPackageData(model, data);
        model.addPackage(packageNames);
        return packageNames.getPackageName();
    }

    /**
     * The index order is tied to convertScope: index 0 pairs with code 2, index 1 with 4, and
     * index 2 with 1. The accessor and mutator arrays below are the same array object, so changing
     * an element of one changes all three.
     */
    public static final String[]       AttributeScopes                   = { "Private", "Protected", "Public" };

    public static final String[]       AttributeAccessorScopes           = AttributeScopes;

    public static final String[]       AttributeMutatorScopes            = AttributeScopes;

    public static final String         DefaultAttributeScope             = AttributeScopes[2];                     // public

    /**
     * Resolves to the same "Public" element as DefaultAttributeScope, because both names refer to
     * one array.
     */
    public static final String         DefaultAttributeAccessorScope     = AttributeAccessorScopes[2];

    public static final String         DefaultAttributeMutatorScope      = AttributeMutatorScopes[2];

    public static final Integer        DefaultObjectIdentifierGeneration = new Integer(1);

    /**
     * Both convertMultiplicity overloads depend on this order: index 0 is zero, index 1 is one,
     * and index 2 is the unbounded marker.
     */
    public static final String[]       Multiplicities                    = { "0", "1", "*", };

    /**
     * A display marker for classes without a package; getParent turns it back into a null package
     * name before the lookup.
     */
    public static final String         NullPackage                       = "<Null Package>";

    protected final static String      DuplicateJavaClassInPackage       = "There already exists a Java Class in this package. Please rename it.";
    protected final static String      DuplicateJavaClass                = "There already exists a Java Class with the same name. Please rename it.";
    protected final static String      InvalidObjectIdentifierType       = "Object Identifier should of type long, int, Integer, or String";
    protected final static String      InvalidObjectIdentifierGeneration = "Object Identifier can be generated by system only if the identifiers are of type int, long or Integer";
    protected final static String      ObjectIdentifierMissing           = "Every Java Class, except derived Java Class, should have an object identifier";
    protected final static String      ReservedAttributeName             = "This is reserved attribute name";
    protected final static String      DuplicateRelationInPackage        = "There already exists a Java Class Relation with the same name in this package. Please rename it.";
    /**
     * Added by validateDataForInheritanceAddition when an explicit relation name equals the simple
     * name of any class in the model, whatever its package.
     */
    protected final static String      DuplicateRelation                 = "There already exists a Java Entity with the same name. Please rename it.";
    protected final static String      DuplicateOwnerRoleName            = "The owner of this aggregation already participates in another relation with the same role name. Please rename it.";
    protected final static String      DuplicateSourceRoleName           = "The source of this association already participates in another relation with the same role name. Please rename it.";
    protected final static String      DuplicateDestinationRoleName      = "The destnation of this association already participates in another relation with the same role name. Please rename it.";
    /**
     * Added when the child and parent of an inheritance resolve to the same class; validation then
     * still goes on to the name check.
     */
    protected final static String      InvalidInheritance                = "Java Class can not extends from itself";
    protected final static String      DuplicateInheritanceName          = "There already existes a Java Entity with the same name. Please rename it";
    protected final static String      InvalidAggregate                  = "The Aggregate participates in an Association Relation in its hierarchy.";
    protected final static String      InvalidAssociationParticipant     = "The Association Particiapant participates as an Aggregate in its hierarchy";
    protected final static String      InvalidAssociationRelation        = "The Association Relation, which is an Object itself, participates as as aggregate in its hierarchy.";
    protected final static String      InvalidAssociationRelationDirection = "When binary relation is of type many to many, it should be bidirectional";
    protected final static String      InvalidAssociationRelationType    = "Bianry Association should be either One-to-One, One-to-Many or Many-to-Many but not Many-to-One";
    protected final static String      InvalidForeignTargetClassType     = "Foreign Java classes con't participate in bi-directional relation as target";
    protected final static String      DuplicateAttributeInParent        = "The Parent class has some attributes with same name as the object identifier attributes of the Child class. Hence the relation cannot be created";
    public static final String         InvalidSourceTargetMinMultiplicity = "Either Source or Destination participant minimum multiplicity should be equal to zero";

    /**
     * Converts a multiplicity text into a number; "*", "m" and "n" mean
     * unbounded (Integer.MAX_VALUE), unparsable text yields -1.
     */
    public static int convertMultiplicity(String multiplicity) {
        // Trimming first lets " * " and "1 " match the fixed texts; a null argument throws here,
        // so callers must pass text.
        multiplicity = multiplicity.trim();
        if (multiplicity.equals(Multiplicities[0]))
            return 0;
        if (multiplicity.equals(Multiplicities[1]))
            return 1;
        if (multiplicity.equals(Multiplicities[2]))
            return Integer.MAX_VALUE;
        if (multiplicity.equals("m"))
            return Integer.MAX_VALUE;
        if (multiplicity.equals("n"))
            return Integer.MAX_VALUE;
        // Anything else is parsed as a plain integer with no range check: "2" gives 2, "-3" gives
        // -3, and "1.5" gives -1.
        Integer integer = null;
        try {
            integer = Integer.valueOf(multiplicity);
        } catch (java.lang.NumberFormatException exception) {
            return -1;
        }
        return integer.intValue();
    }

    /**
     * The inverse of the text form. Integer.MAX_VALUE always prints as "*", so "m" and "n" come
     * back as "*"; other numbers print as digits, so 5 gives "5" and -1 gives "-1".
     */
    public static String convertMultiplicity(int multiplicity) {
        if (multiplicity == 0)
            return Multiplicities[0];
        if (multiplicity == 1)
            return Multiplicities[1];
        if (multiplicity == Integer.MAX_VALUE)
            return Multiplicities[2];
        return String.valueOf(multiplicity);
    }

    /**
     * ClassId is unboxed directly, so it must be present. The package is resolved or created
     * first, and the new class is added to that package here. Registration in the model is left to
     * the caller, as addJavaClassData does.
     */
    public static JavaClass convertDataForJavaClass(Model model, Hashtable data) {
        Integer classId = (Integer) data.get("ClassId");
        int javaClassId = classId.intValue();
        String className = (String) data.get("ClassName");
        String displayName = (String)data.get("display-name");
        com.tellaria.crud.model.Package packag = convertPackageData(model, data);
        JavaClass javaClass = new JavaClass(javaClassId, className, model, packag);
        // display-name only overrides the display name when the key is present.
        if(displayName != null) {
            javaClass.setDisplayName(displayName);
        }
        packag.addJavaClass(javaClass);

        convertDataForJavaClass(model, javaClass, data);
        return javaClass;
    } // convertDataForJavaClass()

    /**
     * Fills an existing class from the table. The Attributes Vector must be present, since its
     * size is read, and each element must be an AttributeDTO. Each converted attribute gets its
     * owner before it is added to the class.
     */
    public static void convertDataForJavaClass(Model model, JavaClass javaClass, Hashtable data) {
        String description = (String)data.get("ClassDescription");
        Vector attributes = (Vector)data.get("Attributes");
        
        javaClass.setDescription(description);
        
        for(int i=0; i < attributes.size(); i++) {
            Attribute attribute = convertIntoAttribute(model, (AttributeDTO)attributes.elementAt(i));
            attribute.belongsTo = javaClass;
            javaClass.addAttribute(attribute);
        }
    } // convertDataForJavaClass()

    /**
     * Copies the DTO field by field and resolves the attribute type in the model by
     * attributeTypeID. The UI component, caption and action list are read by the helpers below
     * without null checks, so the DTO must carry all three.
     */
    protected static Attribute convertIntoAttribute(Model model, AttributeDTO attDTO) {
        Attribute attribute = new Attribute();
        attribute.id = attDTO.attributeID;
        attribute.name = attDTO.attributeName;
        attribute.attributeType = model.getAttributeType(attDTO.attributeTypeID);
        attribute.identifier = attDTO.attributeObjectIdentifier;
        attribute.index = attDTO.index;
        attribute.maxLength = attDTO.maxLength;
        attribute.minLength = attDTO.minLength;
        attribute.description = attDTO.attributeDescription;
        attribute.defaultValue = attDTO.defaultValue;
        attribute.mandatory = attDTO.mandatory;
        attribute.dataMandatory = attDTO.dataMandatory;
        attribute.visible = attDTO.visible;
        attribute.uiComponent = convertIntoUIComponent(attDTO.uiComponentDTO);
        attribute.actions = convertIntoActions(attDTO.actionDTOList);
        attribute.caption = convertIntoCaption(attDTO.captionDTO);
        attribute.validation = convertIntoValidation(attDTO.validations);
        attribute.defaultData = attDTO.defaultData;
        
        return attribute;
    }

    /**
     * The position DTO is converted separately and must be present, because convertIntoPosition
     * reads its fields directly.
     */
    protected static UIComponent convertIntoUIComponent(AttributeDTO.UIComponentDTO uiCompDTO) {
        UIComponent uiComp = new UIComponent();
        uiComp.type = uiCompDTO.type;
        uiComp.width = uiCompDTO.width;
        uiComp.height = uiCompDTO.height;
        uiComp.selectionMode = uiCompDTO.selectionMode;
        uiComp.position = convertIntoPosition(uiCompDTO.position);
        
        return uiComp;
    }

    /**
     * The capacity of 2 is only a sizing hint. The result keeps the DTO order, and an empty DTO
     * list gives an empty list.
     */
    protected static List convertIntoActions(List actionDTOList) {
        List actionList = new ArrayList(2);
        for(int i = 0; i < actionDTOList.size(); i++) {
            actionList.add(convertIntoAction((AttributeDTO.ActionDTO) actionDTOList.get(i)));
        }
        
        return actionList;
    }

    protected static Action convertIntoAction(AttributeDTO.ActionDTO actionDTO) {
        Action action = new Action();
        action.type = actionDTO.type;
        action.editable = actionDTO.editable;
        action.visible = actionDTO.visible;
        
        return action;
    }

    /**
     * Visibility and display name are copied, and the caption's own position is converted through
     * convertIntoPosition.
     */
    protected static Caption convertIntoCaption(AttributeDTO.CaptionDTO captionDTO) {
        Caption cap = new Caption();
        cap.visible = captionDTO.visible;
        cap.displayName = captionDTO.displayName;
        cap.position = convertIntoPosition(captionDTO.position);
        
        return cap;
    }

    /**
     * Only the x and y coordinates are carried over into the new Position.
     */
    protected static Position convertIntoPosition(AttributeDTO.PositionDTO posDTO) {
        Position pos = new Position();
        pos.xPos = posDTO.xPos;
        pos.yPos = posDTO.yPos;

        return pos;
    }

    /**
     * The validation names are handed over as an array wrapped in a new Validation.
     */
    protected static Validation convertIntoValidation(String[] validations) {
        Validation validation = new Validation();
        validation.setValidations(validations);
        return validation;
     }

    /**
     * Each flag is set only when its key is present, so absent keys leave the AccessModifier's own
     * defaults. Present values must be Boolean, because they are cast before unboxing.
     */
    protected static AccessModifier convertIntoAccessModifier(Hashtable accessModifierInfo) {
        AccessModifier accessModifier = new AccessModifier();
        if (accessModifierInfo.containsKey("StaticAccessModifier"))
            accessModifier.setStatic(((Boolean) accessModifierInfo.get("StaticAccessModifier")).booleanValue());
        if (accessModifierInfo.containsKey("FinalAccessModifier"))
            accessModifier.setFinal(((Boolean) accessModifierInfo.get("FinalAccessModifier")).booleanValue());
        if (accessModifierInfo.containsKey("AbstractAccessModifier"))
            accessModifier.setAbstract(((Boolean) accessModifierInfo.get("AbstractAccessModifier")).booleanValue());
        if (accessModifierInfo.containsKey("SynchronizeAccessModifier"))
            accessModifier.setSynchronize(((Boolean) accessModifierInfo.get("SynchronizeAccessModifier")).booleanValue());
        if (accessModifierInfo.containsKey("VolatileAccessModifier"))
            accessModifier.setVolatile(((Boolean) accessModifierInfo.get("VolatileAccessModifier")).booleanValue());
        if (accessModifierInfo.containsKey("TransientAccessModifier"))
            accessModifier.setTransient(((Boolean) accessModifierInfo.get("TransientAccessModifier")).booleanValue());
        return accessModifier;
    }

    // scope codes: 2 = private, 4 = protected, 1 = public
    protected static int convertScope(String scope) {
        // The comparison upper-cases both sides, so "private", "PRIVATE" and "Private" all match
        // index 0. Unknown text gives -1, and a null scope throws.
        if (scope.toUpperCase().equals(AttributeScopes[0].toUpperCase()))
            return 2;
        if (scope.toUpperCase().equals(AttributeScopes[1].toUpperCase()))
            return 4;
        if (scope.toUpperCase().equals(AttributeScopes[2].toUpperCase()))
            return 1;
        return -1;
    }

    /**
     * Reverse of the text-to-code mapping; an unknown code such as 3 gives an empty string.
     */
    protected static String convertScope(int scope) {
        if (scope == 2)
            return AttributeScopes[0];
        if (scope == 4)
            return AttributeScopes[1];
        if (scope == 1)
            return AttributeScopes[2];
        return "";
    }

    /**
     * There are three cases. Without PackageId but with PackageName, existing packages are
     * searched by name; the loop does not break, so the last match wins, and if none matches a
     * package is created with the next component id and registered along with its
     * PackageDescription. With neither key, the model's empty package is used. With PackageId, the
     * package is looked up by that id.
     */
    public static com.tellaria.crud.model.Package convertPackageData(Model model, Hashtable data) {
        com.tellaria.crud.model.Package packag = null;
        Integer packId = (Integer)data.get("PackageId");
        String packageName = (String)data.get("PackageName");

        if (!data.containsKey("PackageId")) {
            if (data.containsKey("PackageName")) {
                com.tellaria.crud.model.Package[] packages = model.getPackages();
                for (int i = 0; i < packages.length; i++) {
                    if (packages[i].getPackageName().equals(packageName))
                        packag = packages[i];
                }
                if (packag == null) {
                    int packageId = model.getNextComponentId();
                    packag = new com.tellaria.crud.model.Package(packageId, packageName, model);
                    model.addPackage(packag);
                    String description = (String)data.get("PackageDescription");
                    packag.setDescription(description);
                }
                return packag;
            }
            packag = model.getEmptyPackage();
        }
        else if ((packag = model.getPackage(packId)) == null) {
            packag = new com.tellaria.crud.model.Package(packId, packageName, model);
            model.addPackage(packag);
            String description = (String)data.get("PackageDescription");
            packag.setDescription(description);
        }
        return packag;

    }

    /**
     * Both keys must be present; a table holding only ExtendsClassName counts as not derived.
     */
    public static boolean isDerived(Model model, Hashtable data) {
        String extendsPackageName = (String)data.get("ExtendsPackageName");
        String extendsClassName = (String)data.get("ExtendsClassName");
        if (extendsPackageName == null || extendsClassName == null)
            return false;
        return true;
    }

    protected static JavaClass getParent(Model model, Hashtable data) {
        String packageName = (String)data.get("ExtendsPackageName");
        String className = (String)data.get("ExtendsClassName");
        // The NullPackage marker becomes null so that classes without a package are found by class
        // name alone.
        if (packageName != null && packageName.equals(NullPackage))
            packageName = null;
        return model.getJavaClass(packageName, className);
    }

    /**
     * Builds the table shape that validateDataForInheritanceAddition and convertDataForInheritance
     * read: Child and Parent participant tables keyed by class and package name, plus an empty
     * Description. No ClassName or ClassId is set, so the conversion generates the relation name
     * and draws a new id. Hashtable rejects null values, so on the addInheritance path the
     * isDerived check keeps the two Extends values non-null.
     */
    public static Hashtable prepareExtendsDataForInheritanceData(Model model, Hashtable data) {

        String className = (String)data.get("ClassName");
        String packageName = (String)data.get("PackageName");
        // A missing or empty package name falls back to the empty package's name, so the child can
        // still be resolved by name.
        if (packageName == null || packageName.length() == 0)
            packageName = model.getEmptyPackage().getPackageName();

        String extendsPackageName = (String)data.get("ExtendsPackageName");

        String extendsClassName = (String)data.get("ExtendsClassName");

        Hashtable childValues = new Hashtable();
        Hashtable parentValues = new Hashtable();
        childValues.put("ParticipantClassName", className);
        childValues.put("ParticipantPackageName", packageName);
        parentValues.put("ParticipantClassName", extendsClassName);
        parentValues.put("ParticipantPackageName", extendsPackageName);

        Hashtable inheritanceData = new Hashtable();
        inheritanceData.put("Child", childValues);
        inheritanceData.put("Parent", parentValues);
        inheritanceData.put("Description", new String());
        return inheritanceData;
    }

    /**
     * Each participant is resolved, and a missing one adds an error. When a role name is given,
     * the extends chain is walked upward from the participant's parent, and every ancestor already
     * using that role adds one message; the participant itself is not checked. For C extends B
     * extends A with role "items" used only by A, one message naming A is added. A null
     * Participants Vector skips the loop.
     */
    protected static void validateDataForRelationAddition(Model model, Hashtable data, Vector errorList) {
        Vector participants = (Vector)data.get("Participants");
        Hashtable values;
        for (int i = 0; participants != null && i < participants.size(); i++) {
            values = (Hashtable)participants.elementAt(i);
            JavaClass participant = getParticipant(model, values, errorList);
            String roleName = (String)values.get("ParticipantRoleName");
            if (participant == null || roleName == null || roleName.length() == 0)
                continue;

            JavaClass parent = participant.getExtendsJavaClass();
            while (parent != null) {
                if (parent.participatesWithRoleName(roleName)) {
                    String message = parent.getQualifiedName();
                    message += " already participates with role name : " + roleName;
                    errorList.addElement(message);
                }
                parent = parent.getExtendsJavaClass();
            }
        }
    }

    public static void validateDataForInheritanceAddition(Model model, Hashtable data, Vector errorList) {

        Hashtable childValues = (Hashtable)data.get("Child");
        Hashtable parentValues = (Hashtable)data.get("Parent");
        // Both participants are resolved before returning, so a missing parent and a missing child
        // each add their own message.
        JavaClass parent = getParticipant(model, parentValues, errorList);
        JavaClass child = getParticipant(model, childValues, errorList);
        if (!errorList.isEmpty())
            return;

        if (parent.equals(child)) {
            errorList.addElement(InvalidInheritance);
        }

        // The name check only applies when an explicit relation name is given, and it stops at the
        // first clash, so at most one DuplicateRelation is added.
        String name = (String)data.get("ClassName");
        if (name == null || name.length() <= 0) {
            return;
        }

        JavaClass[] javaClasses = model.getJavaClasses();
        for (int i = 0; i < javaClasses.length; i++) {
            if (javaClasses[i].getName().equals(name)) {
                errorList.addElement(DuplicateRelation);
                return;
            }
        }
    }

    /**
     * Resolves the aggregate again; the only rule applied is that it must exist, and a miss is
     * reported through getParticipant's message.
     */
    protected static void enforceBusinessRulesForAggregation(Model model, Hashtable data, Vector errorList) {
        Hashtable aggregateValues = (Hashtable)data.get("Aggregate");
        JavaClass aggregate = getParticipant(model, aggregateValues, errorList);
        if (!errorList.isEmpty())
            return;
    }

    /**
     * The Participants Vector is built owner first, then aggregate, and written into the caller's
     * table along with RelationAsObject set to false. Both changes stay visible to the caller
     * after validation.
     */
    public static void validateDataForAggregationAddition(Model model, Hashtable data, Vector errorList) {
        Vector participants = new Vector();
        participants.addElement(data.get("Owner"));
        participants.addElement(data.get("Aggregate"));
        data.put("Participants", participants);
        data.put("RelationAsObject", new Boolean(false));
        validateDataForRelationAddition(model, data, errorList);
        enforceBusinessRulesForAggregation(model, data, errorList);
    }

    /**
     * Source and destination must both resolve; any miss is reported through getParticipant.
     */
    protected static void enforceBusinessRulesForBinaryAssociation(Model model, Hashtable data, Vector errorList) {
        Hashtable sourceValues = (Hashtable)data.get("Source");
        JavaClass source = getParticipant(model, sourceValues, errorList);
        Hashtable destinationValues = (Hashtable)data.get("Destination");
        JavaClass target = getParticipant(model, destinationValues, errorList);

        if (!errorList.isEmpty())
            return;
    }

    /**
     * Participants are ordered source then destination, and the Vector is written into the
     * caller's table before the role-name check reads it.
     */
    public static void validateDataForBinaryAssociationAddition(Model model, Hashtable data, Vector errorList) {
        Vector participants = new Vector();
        participants.addElement(data.get("Source"));
        participants.addElement(data.get("Destination"));
        data.put("Participants", participants);

        validateDataForRelationAddition(model, data, errorList);
        enforceBusinessRulesForBinaryAssociation(model, data, errorList);
    }

    /**
     * ParticipantClassId takes priority: when it is present, the name keys are ignored. Each
     * lookup that fails adds exactly one message and returns null; the id-based message includes
     * the missing number.
     */
    protected static JavaClass getParticipant(Model model, Hashtable data, Vector errorList) {
        JavaClass relationParticipantClass = null;
        Integer classId = (Integer)data.get("ParticipantClassId");
        if (classId != null) {
            relationParticipantClass = model.getJavaClass(classId.intValue());
            if (relationParticipantClass == null) {
                errorList.addElement(new StringBuffer("Java class participation in the relation with no : ").append(classId.intValue()).append(" not found ").toString());
            }
        } else {
            String packageName = (String)data.get("ParticipantPackageName");
            String className = (String)data.get("ParticipantClassName");
            relationParticipantClass = model.getJavaClass(packageName, className);
            if (relationParticipantClass == null) {
                errorList.addElement("Java class participation in the relation not found ");
            }
        }// if

        return relationParticipantClass;
    }

    /**
     * Uses a private error list, so missing participants make it return null without reporting
     * anything. The role names are read before that check. A missing name is generated from the
     * participants, and a missing ClassId draws the next component id. PersistenceType and
     * InheritanceType are optional, but when present they must be Byte values.
     */
    public static InheritanceRelation convertDataForInheritance(Model model, Hashtable data) {
        String name = (String)data.get("ClassName");
        String description = (String)data.get("Description");
        Hashtable childValues = (Hashtable)data.get("Child");
        Hashtable parentValues = (Hashtable)data.get("Parent");
        Vector errorList = new Vector();
        JavaClass parent = getParticipant(model, parentValues, errorList);
        JavaClass child = getParticipant(model, childValues, errorList);
        String parentRoleName = (String)parentValues.get("ParticipantRoleName");
        String childRoleName = (String)childValues.get("ParticipantRoleName");
        if (!errorList.isEmpty())
            return null;

        if (name == null || name.length() == 0)
            name = InheritanceRelation.createInheritanceRelationName(model, parent, child);

        int relationId;
        Integer relationIdValue = (Integer)data.get("ClassId");
        if (relationIdValue != null) {
            relationId = relationIdValue.intValue();
        } else {
            relationId = model.getNextComponentId();
        }// else

        InheritanceRelation relation = new InheritanceRelation(relationId, parent, child, model, parentRoleName, childRoleName);

        relation.setName(name);
        relation.setDescription(description);
        relation.connectParticipants();

        if(data.containsKey("PersistenceType")) {
            byte persistentType = ((Byte)data.get("PersistenceType")).byteValue();
            relation.setPersistentType(persistentType);
        }
        
        if(data.containsKey("InheritanceType")) {
            byte inheritanceType = ((Byte)data.get("InheritanceType")).byteValue();
            relation.setInheritanceType(inheritanceType);
        }
            
        setRelationalProperties(relation,data);
        return relation;
    }// convertDataForInheritance()

    /**
     * RelationDirection defaults to UniDirectional when absent. All four multiplicity texts must
     * be present, because convertMultiplicity trims them before the participants are even checked;
     * for example min "0" and max "*" become 0 and Integer.MAX_VALUE. Unlike the inheritance case,
     * PersistenceType is unboxed unconditionally, so it is required.
     */
    public static AggregationRelation convertDataForAggregation(Model model, Hashtable data) {

        String name = (String)data.get("ClassName");
        String description = (String)data.get("Description");
        Hashtable ownerValues = (Hashtable)data.get("Owner");
        String ownerRoleName = (String)ownerValues.get("ParticipantRoleName");

        Byte direction = (Byte)data.get("RelationDirection");
        if (direction == null)
            direction = new Byte(JavaClassRelation.UniDirectional);
        int ownerMinMultiplicity = convertMultiplicity((String)ownerValues.get("ParticipantMinMultiplicity"));
        int ownerMaxMultiplicity = convertMultiplicity((String)ownerValues.get("ParticipantMaxMultiplicity"));

        Hashtable aggregateValues = (Hashtable)data.get("Aggregate");
        String aggregateRoleName = (String)aggregateValues.get("ParticipantRoleName");
        int aggregateMinMultiplicity = convertMultiplicity((String)aggregateValues.get("ParticipantMinMultiplicity"));
        int aggregateMaxMultiplicity = convertMultiplicity((String)aggregateValues.get("ParticipantMaxMultiplicity"));

        Vector errorList = new Vector();
        JavaClass owner = getParticipant(model, ownerValues, errorList);
        JavaClass aggregate = getParticipant(model, aggregateValues, errorList);
        if (!errorList.isEmpty())
            return null;

        int relationId;
        Integer relationIdValue = (Integer)data.get("ClassId");
        if (relationIdValue != null) {
            relationId = relationIdValue.intValue();
        } else {
            relationId = model.getNextComponentId();
        }// else

        AggregationRelation relation = new AggregationRelation(relationId, name);
        relation.setModel(model);
        relation.setOwner(owner, ownerRoleName, ownerMinMultiplicity, ownerMaxMultiplicity);

        // Without an aggregate role name, a warning is logged and the setAggregate overload that
        // takes no role name is used.
        if (aggregateRoleName == null) {
            LoggerHelper.getDefaultLogger("struts.metadata").warning(ControllerName, "convertDataForAggregation", "AggregateRoleNameMissing");
            relation.setAggregate(aggregate, aggregateMinMultiplicity, aggregateMaxMultiplicity);
        } else {
            relation.setAggregate(aggregate, aggregateRoleName, aggregateMinMultiplicity, aggregateMaxMultiplicity);
        }

        relation.setDirection(direction.byteValue());
        relation.setDescription(description);
        relation.connectParticipants();

        byte persistentType = ((Byte)data.get("PersistenceType")).byteValue();
        relation.setPersistentType(persistentType);
        
        setRelationalProperties(relation,data);

        return relation;
    }// convertDataForAggregation()

    // Intentionally does nothing.
    protected static void setRelationalProperties(JavaClassRelation classRelation, Hashtable data){
    }

    /**
     * Requires ClassId, RelationAsObject, RelationDirection and PersistenceType, since each is
     * unboxed without a null check. An existing model entry with the ClassId is reused and cast to
     * BinaryAssociationRelation; otherwise a new relation is created. When RelationAsObject is
     * false, the flag is cleared and Description applied; when true, neither is touched here.
     * Participants are checked only after the relation exists, and a miss returns null.
     */
    public static BinaryAssociationRelation convertDataForBinaryAssociation(Model model, Hashtable data) {

        Boolean relationAsObject = (Boolean)data.get("RelationAsObject");
        
        String name = (String)data.get("ClassName");
        
        int relationId;
        Integer relationIdValue = (Integer)data.get("ClassId");
        relationId = relationIdValue.intValue();
        
        BinaryAssociationRelation relation = (BinaryAssociationRelation)model.getJavaClass(relationId);
        if(relation== null) {
            relation = new BinaryAssociationRelation(relationId, name);
        }
        relation.setModel(model);
        
        if (!relationAsObject.booleanValue()) {
            relation.setRelationAsObject(false);
            String description = (String)data.get("Description");
            
            relation.setDescription(description);
        }// if

        Vector errorList = new Vector();
        Hashtable sourceValues = (Hashtable)data.get("Source");
        Hashtable destinationValues = (Hashtable)data.get("Destination");
        JavaClass source = getParticipant(model, sourceValues, errorList);
        JavaClass destination = getParticipant(model, destinationValues, errorList);

        if (!errorList.isEmpty())
            return null;

        String sourceRoleName = (String)sourceValues.get("ParticipantRoleName");
        int sourceMinMultiplicity = convertMultiplicity((String)sourceValues.get("ParticipantMinMultiplicity"));
        int sourceMaxMultiplicity = convertMultiplicity((String)sourceValues.get("ParticipantMaxMultiplicity"));
        String destinationRoleName = (String)destinationValues.get("ParticipantRoleName");
        int destinationMinMultiplicity = convertMultiplicity((String)destinationValues.get("ParticipantMinMultiplicity"));
        int destinationMaxMultiplicity = convertMultiplicity((String)destinationValues.get("ParticipantMaxMultiplicity"));

        Byte direction = (Byte)data.get("RelationDirection");    
        relation.setDirection(direction.byteValue());
        relation.setSource(source, sourceRoleName, sourceMinMultiplicity, sourceMaxMultiplicity);

        // With a direction value of 1 and a blank destination role name, the setDestination
        // overload without a role name is used. Every other combination passes the role name
        // through as given, even when it is blank.
        if( (direction.byteValue() == 1) && (destinationRoleName == null || destinationRoleName.trim().length() == 0)) {
            relation.setDestination(destination, destinationMinMultiplicity, destinationMaxMultiplicity);
        }else relation.setDestination(destination, destinationRoleName, destinationMinMultiplicity, destinationMaxMultiplicity);

        relation.connectParticipants();
        byte persistentType = ((Byte)data.get("PersistenceType")).byteValue();
        relation.setPersistentType(persistentType);
        
        setRelationalProperties(relation,data);

        return relation;
    }// convertDataForBinaryAssociation()

    public static BinaryAssociationRelation convertDataForRelationAsObject(Model model, Hashtable data)  {
            return null;
    }

    /**
     * Tolerates a missing key and treats it as false, unlike convertDataForBinaryAssociation,
     * which unboxes the same key directly.
     */
    public static boolean isRelationAsObject(Hashtable data) {
        Boolean relationAsObject = (Boolean)data.get("RelationAsObject");
        if (relationAsObject != null && relationAsObject.booleanValue() == true)
            return true;
        return false;
    }// isRelationAsObject()

    /**
     * Scans every attribute type in the model and adds one message for each type whose package
     * name and name both match. Duplicates already in the model therefore produce several
     * messages.
     */
    public static void validateDataForAttributeAddition(Model model, Hashtable data, Vector messages) {

        String name = (String)data.get("AttributeTypeName");
        String packageName = (String)data.get("PackageName");
        AttributeType[] attributeTypes = model.getAttributeTypes();
        for (int i = 0; i < attributeTypes.length; i++) {
            if (attributeTypes[i].getPackage().getPackageName().equals(packageName) && attributeTypes[i].getName().equals(name)) {
                if (packageName == null) {
                    messages.addElement(DuplicateCompoundAttribute);
                } else {
                    messages.addElement(DuplicateCompoundAttributeInPackage);
                }
            }
        }
    }

    public static UserDefinedAttributeType convertDataForUserDefinedAttributeType(Model model, Hashtable data) {
        return null;
    }

}
