/*
 * Gathers the constants that model-handling code shares: integer codes for the three relation
 * kinds, name strings for model entries and their attributes, value strings such as relation kinds
 * and yes/no flags, string keys for map lookups, and fixed-order arrays that group attribute names
 * per kind of entry. Interface fields are implicitly public, static and final, and the interface
 * also inherits every constant of com.tellaria.crud.model.Invariants. Strings compare by exact,
 * case-sensitive value, so a constant's value, not its name, decides what it matches, and several
 * constants below share one value.
 */
package com.tellaria.crud.model.util;

public interface Invariants extends com.tellaria.crud.model.Invariants {


   /**
    * Relation kind codes start at 1, and each code is also an index into relationTypes, whose slot
    * 0 holds a placeholder; for example relationTypes[ASSOCIATION_RELATION] is relationTypes[2],
    * which is "association".
    */
   int INHERITANCE_RELATION = 1;
   int ASSOCIATION_RELATION =2;
   int AGGREGATION_RELATION = 3;


   /**
    * Names of the main model entries; MainElements collects these and several later ones in one
    * array.
    */
   String JavaClassElement = "javaclass";
   String PackageElement = "package";
   String ExternalJavaClassElement = "external-javaclass";
   String AttributeTypeElement = "attribute-type";
   String JavaClassRelationElement = "javaclass-relation";
   String ModelPropertiesElement = "model-properties";
   String ClassBuilderPropertiesElement = "class-builder-properties";
   String OtherPropertiesElement = "other-properties";
   String RelationalPropertiesElement = "relational-properties";

   /**
    * The values here do not follow the constant names: SortingAttributeElement holds
    * "sorting-property" while SortingFieldElement holds "sorting-attribute", so choose the
    * constant by its value.
    */
   String PropertyElement = "property";
   String KeyAttribute = "key";
   String SortingAttributeElement = "sorting-property";
   String OrderAttribute = "order";
   String SortingFieldElement = "sorting-attribute";
   String FieldNameAttribute = "attribute-name";
   String SortingOrderAttribute = "sorting-order";
   String AscendingOrderAttribute = "ascending";

   String EnterpriseRulesElement = "enterprise-rules";
   String ModelFusionElement = "model-fusion";
   String ModelIDAttribute = "model-id";
   String CurrentComponentIDAttribute = "current-component-id";

   /**
    * DescriptionAttribute, MethodDescription and ParameterDescription all hold "description", so
    * any of them matches the same name.
    */
   String DescriptionAttribute = "description";
   String PackageIDAttribute = "package-id";
   String PackageNameAttribute = "package-name";
   String NameValuePairElement = "name-value-pair";
   String ValueAttribute = "value";


   String EnterpriseCodeElement = "enterprise-code";
   String JavaClassIDAttribute = "javaclass-id";

   /**
    * Value strings for relation kind and direction; the three kind values fill slots 1 to 3 of
    * relationTypes. BeanAttributeValue and DependentAttributeValue start with a capital letter,
    * and String.equals is case-sensitive, so "bean" would not equal BeanAttributeValue.
    */
   String AssociationAttributeValue = "association";
   String AggregationAttributeValue = "aggregation";
   String InheritanceAttributeValue = "inheritance";
   String UnidirectionalAttributeValue = "unidirectional";
   String BidirectionalAttributeValue = "bidirectional";
   String BeanAttributeValue = "Bean";
   String DependentAttributeValue = "Dependent";


   String AttributeElement = "attribute";
   String ParticipantElement = "participant";
   String ModelElement = "model";
   String NameAttribute = "name";
   String DisplayNameAttribute = "display-name";
   /**
    * ClassPackageAttribute holds "package", the same value as PackageElement, so the two cannot be
    * told apart by value.
    */
   String ClassPackageAttribute = "package";
   String ClassParentNameAttribute = "parentName";
   String ClassParentPackageAttribute = "parentPackage";
   String ClassObjectIdentifierGenerationAttribute = "objectIdentifierGeneration";
   String PrimitiveAttributeTypeElement = "primitive-attribute-type";
   String PJDefinedAttributeTypeElement = "pjdefined-attribute-type";
   String CompoundAttributeTypeElement = "compound-attribute-type";
   String UserDefinedAttributeTypeElement = "userdefined-attribute-type";
   String AttributeTypeIDAttribute = "attribute-type-id";
   String TypeAttribute = "type";
   String EJBTypeAttribute = "ejb-type";
   String ClassIdentifierAttribute = "class-identifier";
   String CreationTypeAttributeValue = "creation-type";
   String ClassIdentifierAttributeValue = "class-identifier-value";
   String ClassIdentifierAttributeValueType = "class-identifier-value-type";
   String OIDGeneratorAttribute = "oid-generation";
   String InheritanceMask = "inheritencemask";
   String StartChildIDAttribute = "start-child-id";
   String IDIncrementAttribute = "id-increment";
   String UsedChildSlotElement = "used-child-slot";
   String ExternalJavaClassIDAttribute = "external-javaclass-id";

   String ModelNameAttribute = "model-name";
   String AttributeIDAttribute = "attribute-id";
   String SizeAttribute = "size";
   String CompoundAttributeElement = "compound-attribute";

   String RelationSourceElement = "relation-source";
   String RelationTargetElement = "relation-target";
   String LocalParticipantElement = "local-participant";
   String RemoteParticipantElement = "remote-participant";
   String AttributeSetIDAttribute = "attribute-set-id";
   String JavaClassRelationIDAttribute = "javaclass-relation-id";
   String ISObjectAttribute = "is-object";
   String DirectionAttribute = "direction";
   String ScopeAttribute = "scope";
   String AccessorScopeAttribute = "accessor-scope";
   String MutatorScopeAttribute = "mutator-scope";
   String ISObjectIdentifierAttribute = "is-object-identifier";

   String MinMultiplicityAttribute = "min-multiplicity";
   String MaxMultiplicityAttribute = "max-multiplicity";
   String RoleNameAttribute = "rolename";
   String ExternalModelNameAttribute = "external-model-name";
   String ExternalPackageNameAttribute = "external-package-name";

   String UIComponentAttribute = "ui-component";
   String HeightAttribute = "height";
   String SelectionModeAttribute = "selection-mode";
   String PositionAttribute = "position";
   String XPositionAttribute = "x-pos";
   String YPositionAttribute = "y-pos";
   String ActionsAttribute = "actions";
   String ActionAttribute = "action";
   String EditableAttribute = "editable";
   String VisibleAttribute = "visible";

   String CaptionAttribute = "caption";
   String ValidationAttribute = "validation";
   String CurrentVersionTag = "3.0";

   String ModelVersionAttribute = "version";
   String PersistentType = "persistent-type";
   String DefaultValueElement = "default-value";
   String AccessSpecifierElement = "access-specifier";
   String AccessSpecifier = "specifier";
   String AccessModifierElement = "access-modifier";

   String StaticAttribute = "is-static";
   String FinalAttribute = "is-final";
   String AbstractAttribute = "is-abstract";
   String SynchronizeAttribute = "is-synchronize";
   String VolatileAttribute = "is-volatile";
   String TransientAttribute = "is-transient";
   String JavaClassMethodType = "javaclass-method-type";
   String InheritanceRelationType = "inheritance-type";
   /**
    * These keys use the capitalized style of the key block further down, not the lower-case
    * hyphenated style of the names around them.
    */
   String ExternalExtendsInfoKey = "ExternalExtendsInfo";
   String ExternalClassIdKey = "ExternalClassId";
   String ExternalPackageNameKey = "ExternalPackageName";
   String ExternalClassNameKey = "ExternalClassName";
   String ExternalTypeKey = "ExternalType";
   String InheritanceTypeKey = "InheritanceType";

   /**
    * ExternalPackageAttribute repeats the value of PackageNameAttribute, and ExternalClassType
    * repeats the value of TypeAttribute.
    */
   String ExternalElement = "external-parent-class-info";
   String ExternalClassIDAttribute = "class-id";
   String ExternalPackageAttribute = "package-name";
   String ExternalClassNameAttribute = "class-name";
   String ExternalClassType = "type";
   /**
    * Four names in a fixed order: class-id, package-name, class-name, type; access by index
    * depends on this order, so reordering changes what index 2 returns, "class-name" at present.
    */
   String[] ExternalJavaClassAttributes = {ExternalClassIDAttribute,ExternalPackageAttribute,ExternalClassNameAttribute,ExternalClassType};
   String InterfaceElement = "interface";
   String InterfaceIDAttribute = "interface-id";
   /**
    * Interface entries reuse the generic package-id, name and description names after their own
    * interface-id.
    */
   String[] InterfaceAttributes = {InterfaceIDAttribute, PackageIDAttribute, NameAttribute, DescriptionAttribute};

   String PhysicalTableElement = "physical-table";
   String PhysicalTableRelationElement = "physical-table-relation";
   String FusionMapElement = "fusion-map";
   String ClassRelationFusionElement = "class-relation-fusion";
   String SequenceGeneratorElement = "sequence-generator";
   String DatabasePropertiesElement = "database-properties";
   String FusionPropertiesElement = "fusion-properties";
   String ModelFusionIDAttribute = "physical-table";
   String SequenceElement = "sequence";
   String SequenceGeneratorPropertiesElement = "sequence-generator-properties";
   String SequencePropertiesElement = "sequence-properties";
   String SequenceIDAttribute = "sequence-id";
   String ColumnElement = "column";
   String TableIndexElement="table-index";
   String PhysicalTablePropertiesElement = "physical-table-properties";
   String ColumnIDAttribute = "column-id";
   String PrimaryKeyAttribute = "primary-key";
   String ForeignKeyAttribute = "foreign-key";
   String NullableAttribute = "nullable";
   /**
    * Flag values are the lower-case strings "yes" and "no"; Yes and No further down hold the same
    * strings.
    */
   String YesAttributeValue = "yes";
   String NoAttributeValue = "no";
   String AbstractAttributeValue = "abstract";
   String ConcreteAttributeValue ="concrete";
   String SystemAttributeValue ="system";
   String UserAttributeValue = "user";
   String NotApplicableAttributeValue = "not-applicable";
   String DataStoreAttributeValue = "data-store";
   String WidthAttribute = "width";
   String ScaleAttribute ="scale";
   String PrecisionAttribute = "precision";
   String SystemGeneratedAttribute="system-generated";
   String IndexColumnElement = "index-column";
   String TableIndexPropertiesElement = "table-index-properties";
   String TableIndexIDAttribute = "table-index-id";
   String UniqueAttribute ="unique";
   String PhysicalTableRelationIDAttribute = "physical-table-properties";
   String PhysicalTableRelationNameAttribute = "physical-table-properties";
   String SourceTableIDAttribute = "source-table-id";
   String TargetTableIDAttribute = "target-table-id";
   String LinkerTableIDAttribute = "linker-table-id";
   String SourceTargetMapElement = "source-target-map";
   String SourceLinkerMapElement = "source-linker-map";
   String TargetLinkerMapElement = "target-linker-map";
   String MapperElement = "mapper";
   String SourceColumnIDElement = "source-column-id";
   String TargetColumnIDElement = "target-column-id";
   String FusionMapIDAttribute = "fusion-map-id";
   String  RulesInfoElement = "rules-info";
   String  FusionInfoElement = "fusion-info";
   String  DeploymentInfoElement = "deployment-info";
   String PlatformAttribute = "platform";
   String FileNameAttribute = "file-name";

   String AdapterAttribute = "adapter";
   String SubAdapterAttribute = "sub-adapter";

   /**
    * Nine names for a Java class entry in fixed order, starting with javaclass-id and ending with
    * persistent-type; the array is one shared instance whose reference is final but whose elements
    * can still be reassigned, which every user would then see.
    */
   String[] JavaClassAttributes = {JavaClassIDAttribute,PackageIDAttribute,NameAttribute,EJBTypeAttribute,
                                          DescriptionAttribute,OIDGeneratorAttribute,
                                          ClassIdentifierAttributeValue,ClassIdentifierAttributeValueType,PersistentType};

   /**
    * Ten names for an attribute entry; the last three, is-object-identifier, accessor-scope and
    * mutator-scope, are the ones StaticFinalAttributeList leaves out.
    */
   String[] AttributeList = {AttributeIDAttribute,NameAttribute,AttributeTypeIDAttribute,DescriptionAttribute,DefaultValueElement,
      CreationTypeAttributeValue,PersistentType,ISObjectIdentifierAttribute,AccessorScopeAttribute,
      MutatorScopeAttribute};

   /**
    * Equals the first seven entries of AttributeList in the same order, so index i names the same
    * field in both arrays for i from 0 to 6.
    */
   String[] StaticFinalAttributeList = {AttributeIDAttribute,NameAttribute,AttributeTypeIDAttribute,DescriptionAttribute,DefaultValueElement,
      CreationTypeAttributeValue,PersistentType};

   /**
    * Index-to-keyword table with five slots, 0 to 4: slots 0, 1 and 3 give "public", slot 2 gives
    * "private" and slot 4 gives "protected"; an index outside 0 to 4 throws
    * ArrayIndexOutOfBoundsException.
    */
   String[] scope = {"public","public","private",
                     "public","protected"};

   String[] PackageAttributes = {PackageIDAttribute,NameAttribute,DescriptionAttribute};
   String[] ClassRelationAttributes = {JavaClassRelationIDAttribute,NameAttribute,ISObjectAttribute,TypeAttribute,DirectionAttribute,DescriptionAttribute,PersistentType};
   /**
    * Slot 0 is "PlaceHolder" so that slots 1 to 3 line up with INHERITANCE_RELATION,
    * ASSOCIATION_RELATION and AGGREGATION_RELATION; for example
    * relationTypes[AGGREGATION_RELATION] is relationTypes[3], which yields "aggregation".
    */
   String[] relationTypes = {"PlaceHolder",InheritanceAttributeValue,AssociationAttributeValue,AggregationAttributeValue};
   /**
    * LocalParticipantAttributes and RemoteParticipantAttributes differ only in slot 0,
    * javaclass-id versus external-javaclass-id; slots 1 to 4 hold the same names in the same
    * order.
    */
   String[] LocalParticipantAttributes = {JavaClassIDAttribute,PackageIDAttribute,RoleNameAttribute,MinMultiplicityAttribute,MaxMultiplicityAttribute};
   String[] RemoteParticipantAttributes = {ExternalJavaClassIDAttribute,PackageIDAttribute,RoleNameAttribute,
                                                 MinMultiplicityAttribute,MaxMultiplicityAttribute};
   /**
    * Six names for an external class entry, from external-javaclass-id to description, in this
    * order.
    */
   String[] ExternalClassAttributes = {ExternalJavaClassIDAttribute,PackageIDAttribute,NameAttribute,ExternalModelNameAttribute,
                                              ExternalPackageNameAttribute,DescriptionAttribute};


   /**
    * Map keys in capitalized form; most values are the constant name without the Key suffix, but
    * not all, so use the constant rather than retyping the string.
    */
   String ParticipantModelNameKey = "ParticipantModelName";
   String ParticipantPackageNameKey = "ParticipantPackageName";
   String ParticipantClassNameKey  = "ParticipantClassName";
   String AttributeKey             = "Attribute";
   String ObjectIdentifierGenerationKey = "ObjectIdentifierGeneration";
   String PackageNameListKey = "PackageNameList";
   String ClassNameListKey = "ClassNameList";
   String ClassNameKey = "ClassName";
   String PackageNameKey = "PackageName";
   String ClassIdKey = "ClassId";
   String DescriptionKey = "Description";
   /**
    * This value keeps the Key suffix in the string itself, as ClassIdentifierValueKey below does.
    */
   String DefaultJavaClassTypeGenerationKey = "DefaultJavaClassTypeGenerationKey";
   String RelationDirectionKey = "RelationDirection";
   String ParticipantMinMultiplicityKey = "ParticipantMinMultiplicity";
   String ParticipantMaxMultiplicityKey ="ParticipantMaxMultiplicity";
   String ParticipantRoleNameKey = "ParticipantRoleName";
   String SourceKey = "Source";
   String RelationAsObjectKey = "RelationAsObject";
   String DestinationKey = "Destination";
   String OwnerKey = "Owner";
   String AggregateKey = "Aggregate";
   /**
    * ParticipantClassIDKey and ParticipantClassIdKey further down differ only in the case of "ID"
    * versus "Id", so as String keys they are two different keys.
    */
   String ParticipantClassIDKey = "ParticipantClassID";
   String ParentKey = "Parent";
   String ChildKey  = "Child";
   String AttributesKey = "Attributes";
   String PackageIdKey = "PackageId";
   String ForeignModelNameKey = "ForeignModelName";
   String ForeignPackageNameKey = "ForeignPackageName";
   String PackageDescriptionKey = "PackageDescription";
   String ClassTypeKey ="ClassType";
   String ClassEJBTypeKey ="ClassEJBType";

   String ForeignModelsInfoKey  ="ForeignModelsInfo";
   String AttributeTypeIdKey = "AttributeTypeId";
   String AttributeTypeNameKey = "AttributeTypeName";
   String AttributeTypeDisplayNameKey = "AttributeTypeDisplayName";
   String ClassDescriptionKey = "ClassDescription";
   String ParticipantClassIdKey = "ParticipantClassId";
   String ExtendsClassNameKey = "ExtendsClassName";
   String ExtendsPackageNameKey = "ExtendsPackageName";
   String ParticipantsKey  = "Participants";

   String AttributeIdKey = "AttributeId";
   String ClassIdentifierValueKey = "ClassIdentifierValueKey";
   String PersistenceTypeKey  = "PersistenceType";
   String AccessSpecifierKey = "AccessSpecifier";
   String StaticAccessModifierKey ="StaticAccessModifier";
   String FinalAccessModifierKey ="FinalAccessModifier";
   String AbstractAccessModifierKey ="AbstractAccessModifier";
   String SynchronizeAccessModifierKey ="SynchronizeAccessModifier";
   String VolatileAccessModifierKey = "VolatileAccessModifier";
   String TransientAccessModifierKey ="TransientAccessModifier";
   /**
    * AccessModifierKey holds "ClassAccessModifier", not "AccessModifier".
    */
   String AccessModifierKey = "ClassAccessModifier";
   String InheritanceMaskKey = "InheritenceMask";
   /**
    * Angle brackets and spaces are not legal in a Java package name, so this marker cannot equal
    * any real package name.
    */
   String NullPackage = "<Null Package>";
   /**
    * Method entry names; by value MethodAccessSpecifier equals AccessSpecifierElement and
    * JavaClassId equals JavaClassIDAttribute.
    */
   String MethodElement = "javaclass-method";
   String MethodAccessSpecifier = "access-specifier";
   String JavaClassMethodName = "javaclass-method-name";
   String JavaClassMethodId = "javaclass-method-id";
   String JavaClassId ="javaclass-id";
   String ReturnType = "return-type";
   String IsReturnTypeCompound = "is-return-type-compound";
   String IsReturnTypeCollection ="is-return-type-collection";
   String CollectionType = "collection-type";
   String CollectionObjectType = "collection-object-type";
   String IsCollectionObjectTypeCompound = "is-collection-object-type-compound";
   String Exceptions = "exceptions";
   String ExceptionType = "exception-type";
   String MethodDescription = "description";
   String MethodsKey = "methods";
   String Yes = "yes";
   String No = "no";

   /**
    * A full class name held as text; a plain string compare matches "java.util.Collection" only,
    * not "Collection" alone.
    */
   String QualifiedCollectionClass = "java.util.Collection";

   String ParameterElement = "parameter";
   String ParameterIndex = "parameter-index";
   String ParameterType = "parameter-type";
   String ParameterName = "parameter-name";
   String ParameterDescription = "description";
   /**
    * Four parameter names in order: index, type, name, description.
    */
   String[] MethodParameterList = {ParameterIndex,ParameterType,ParameterName,ParameterDescription};

   /**
    * Eleven method names in fixed order, opening with javaclass-method-id and javaclass-id and
    * closing with exceptions and description.
    */
   String[] JavaClassMethodList = {JavaClassMethodId,JavaClassId ,JavaClassMethodType,JavaClassMethodName,ReturnType,IsReturnTypeCompound,
                                         IsReturnTypeCollection,CollectionType,
                                         IsCollectionObjectTypeCompound,Exceptions,MethodDescription};

   String ExtendsClassElement = "extends-class";
   String ParentIdAttribute = "parent-id";
   String ExtendsClassInfoElement = "extends-class-info";
   String IsExternalAttribute   = "is-external";
   /**
    * Unlike most keys, these values contain a space, as RelationPropertiesKey at the end does.
    */
   String ExtendsInfoKey = "Extends Info";
   String ImplementsInfoKey = "Implements Info";
   String ImplementsClassInfoElement = "implements-clas-info";
   String AttributePropertiesElement = "attribute-properties";

   String CATRelationElement ="cat-relations";
   String InheritanceRelationElement = "inheritence-relation";
   String ParentElement = "parent";
   String ChildElement = "child";
   String ChildIdAttribute = "child-id";

   String IsInterfaceAttribute = "is-interface";
   String IndexElement = "index";
   String MaxLengthElement = "max-length";
   String MinLengthElement = "min-length";
   /**
    * DisplayNameKey holds "display-name", the same string as DisplayNameAttribute.
    */
   String VisibilityKey ="visibility";
   String DisplayNameKey ="display-name";
   String DataMandatoryElement ="data-mandatory";
   String MandatoryKey = "mandatory";
   String DefaultDataElement = "default-data";
   String DataElement = "data";
   /**
    * Twelve entry names in a fixed order, starting with package and javaclass and ending with
    * cat-relations and deployment-info.
    */
   String[] MainElements = {PackageElement, JavaClassElement, InterfaceElement, ExternalJavaClassElement,
                        AttributeTypeElement, JavaClassRelationElement, ModelPropertiesElement, OtherPropertiesElement,
                        RulesInfoElement,FusionInfoElement,CATRelationElement,DeploymentInfoElement
                        };
  /**
   * A key, not an entry name: its value is "Relational Properties", while
   * RelationalPropertiesElement holds "relational-properties".
   */
  String RelationPropertiesKey ="Relational Properties";

}
