package com.tellaria.crud.model;

/**
 * Represents the base standard DataTypes for the Low Level Model.
 * 
 */
public class StandardAttributeTypeFactory {

    /**
     * Prevents the creation of a StandardAttributeTypeFactory object outside subclasses.
     */
    protected StandardAttributeTypeFactory() {
    }

    /**
     * Id representing the Boolean AttributeType.
     **/
    public static final int BooleanAttributeTypeId = 1;

    /**
     * Id representing the Byte AttributeType.
     **/
    public static final int ByteAttributeTypeId = 2;

    /**
     * Id representing the Short AttributeType.
     **/
    public static final int ShortAttributeTypeId = 3;

    /**
     * Id representing the Integer AttributeType.
     **/
    public static final int IntAttributeTypeId = 4;

    /**
     * Id representing the Long AttributeType.
     **/
    public static final int LongAttributeTypeId = 5;

    /**
     * Id representing the Float AttributeType.
     **/
    public static final int FloatAttributeTypeId = 6;

    /**
     * Id representing the Double AttributeType.
     **/
    public static final int DoubleAttributeTypeId = 7;

    /**
     * Id representing the ByteArray AttributeType.
     **/
    public static final int ByteArrayAttributeTypeId = 8;

    /**
     * Id representing the String AttributeType.
     **/
    public static final int StringAttributeTypeId = 9;

    /**
     * Id representing the BigDecimal AttributeType.
     **/
    public static final int BigDecimalAttributeTypeId = 10;

    /*
     * Id representing the Boolean equivalent of AttributeType.
     **/
    public static final int BooleanObjectAttributeTypeId = 11;

    /**
     * Id representing the Short equivalent of AttributeType.
     **/
    public static final int ShortObjectAttributeTypeId = 12;

    /**
     * Id representing the Integer equivalent of AttributeType.
     **/
    public static final int IntegerObjectAttributeTypeId = 13;

    /**
     * Id representing the Long equivalent of AttributeType.
     **/
    public static final int LongObjectAttributeTypeId = 14;

    /**
     * Id representing the Float equivalent of AttributeType.
     **/
    public static final int FloatObjectAttributeTypeId = 15;

    /**
     * Id representing the Double equivalent of AttributeType.
     **/
    public static final int DoubleObjectAttributeTypeId = 16;
    
    /**
     * Id representing the Date AttributeType.
     **/
    public static final int DateAttributeTypeId = 17;

    /**
     * Id representing the Time AttributeType.
     **/
    public static final int TimeAttributeTypeId = 18;

    /**
     * Id representing the Timestamp AttributeType.
     **/
    public static final int TimestampAttributeTypeId = 19;

    /**
     * Id representing the Char AttributeType.
     **/
    public static final int CharAttributeTypeId = 20;

    /**
     * Id representing the Char equivalent of AttributeType.
     */
    public static final int CharacterAttributeTypeId = 21;

    /**
     * Id representing the UtilDate AttributeType.
     */
    public static final int UtilDateAttributeTypeId = 22;

    /**
     * Id representing the Byte equivalent of AttributeType.
     */
    public static final int ByteObjectAttributeTypeId = 23;

    /**
     * Id representing the Clob AttributeType.
     */
    public static final int ClobAttributeTypeId = 25;
    
    /**
     * Id representing the Blob AttributeType.
     */
    public static final int BlobAttributeTypeId = 26;

    /**
     * Id representing the ArrayType.
     * 
     */
    public static final int ArrayAttributeTypeId = 27;

    /**
     * Id representing the StructureType.
     * 
     **/
    public static final int StructureAttributeTypeId = 28;
    
    /**
     * Id representing the RefType.
     **/
    public static final int RefAttributeTypeId  = 29;

 
    /**
     * Id representing the Generic JavaObject.
     * 
     **/
    public static final int JavaObjectAttributeTypeId = 30;
    
    /**
     * Id representing the User defined AttributeType.
     */
    public static final int UserDefinedAttributeTypeId = 50;

    /**
     * Represents the AttributeType for Boolean primitive type.
     */
    public static final AttributeType BooleanAttributeType = new AttributeType(
            BooleanAttributeTypeId, "boolean");

    /**
     * Represents the AttributeType for Byte primitive type.
     */
    public static final AttributeType ByteAttributeType = new AttributeType(
            ByteAttributeTypeId, "byte");

    /**
     * Represents the AttributeType for Short primitive type.
     */
    public static final AttributeType ShortAttributeType = new AttributeType(
            ShortAttributeTypeId, "short");

    /**
     * Represents the AttributeType for Int primitive type.
     */
    public static final AttributeType IntAttributeType = new AttributeType(
            IntAttributeTypeId, "int");

    /**
     * Represents the AttributeType for Long primitive type.
     */
    public static final AttributeType LongAttributeType = new AttributeType(
            LongAttributeTypeId, "long");

    /**
     * Represents the AttributeType for Float primitive type.
     */
    public static final AttributeType FloatAttributeType = new AttributeType(
            FloatAttributeTypeId, "float");

    /**
     * Represents the AttributeType for Double primitive type.
     */
    public static final AttributeType DoubleAttributeType = new AttributeType(
            DoubleAttributeTypeId, "double");

    /**
     * Represents the AttributeType for Byte array type.
     * an array of byte
     */
    public static final AttributeType ByteArrayAttributeType = new AttributeType(
            ByteArrayAttributeTypeId, "[B", "byte[]");

    /**
     * Represents the AttributeType for String type.
     */
    public static final AttributeType StringAttributeType = new AttributeType(
            StringAttributeTypeId, "java.lang.String");

    /**
     * Represents the AttributeType for BigDecimal type.
     */
    public static final AttributeType BigDecimalAttributeType = new AttributeType(
            BigDecimalAttributeTypeId, "java.math.BigDecimal");

    /**
     * Represents the AttributeType for Boolean equivalent of the AttributeTypeClass.
     */
    public static final AttributeType BooleanObjectAttributeType = new AttributeType(
            BooleanObjectAttributeTypeId, "java.lang.Boolean");

    /**
     * Represents the AttributeType for Short equivalent of the AttributeTypeClass.
     */
    public static final AttributeType ShortObjectAttributeType = new AttributeType(
            ShortObjectAttributeTypeId, "java.lang.Short");

    /**
     * Represents the AttributeType for Integer equivalent of the AttributeTypeClass.
     */
    public static final AttributeType IntegerObjectAttributeType = new AttributeType(
            IntegerObjectAttributeTypeId, "java.lang.Integer");

    /**
     * Represents the AttributeType for Long equivalent of the AttributeTypeClass.
     */
    public static final AttributeType LongObjectAttributeType = new AttributeType(
            LongObjectAttributeTypeId, "java.lang.Long");

    /**
     * Represents the AttributeType for Float equivalent of the AttributeTypeClass.
     */
    public static final AttributeType FloatObjectAttributeType = new AttributeType(
            FloatObjectAttributeTypeId, "java.lang.Float");

    /**
     * Represents the AttributeType for Double equivalent of the AttributeTypeClass.
     */
    public static final AttributeType DoubleObjectAttributeType = new AttributeType(
            DoubleObjectAttributeTypeId, "java.lang.Double");
    
    /**
     * Represents the AttributeType for Date type.
     */
    public static final AttributeType DateAttributeType = new AttributeType(
            DateAttributeTypeId, "java.sql.Date");

    /**
     * Represents the AttributeType for Time type.
     */
    public static final AttributeType TimeAttributeType = new AttributeType(
            TimeAttributeTypeId, "java.sql.Time");

    /**
     * Represents the AttributeType for Timestamp type.
     */
    public static final AttributeType TimestampAttributeType = new AttributeType(
            TimestampAttributeTypeId, "java.sql.Timestamp");

    /**
     * Represents the AttributeType for Char type.
     */
    public static final AttributeType CharAttributeType = new AttributeType(
            CharAttributeTypeId, "char");

    /**
     * Represents the AttributeType for the Character equivalent of the AttributeTypeClass.
     */
    public static final AttributeType CharacterAttributeType = new AttributeType(
            CharacterAttributeTypeId, "java.lang.Character");

    /**
     * Represents the AttributeType for java.util.Date.
     */
    public static final AttributeType UtilDateAttributeType = new AttributeType(
            UtilDateAttributeTypeId, "java.util.Date");

    /**
     * Represents the AttributeType for the Byte equivalent of the AttributeTypeClass.
     */
    public static final AttributeType ByteObjectAttributeType = new AttributeType(
            ByteObjectAttributeTypeId, "java.lang.Byte");
    
    /**
     * Represents the AttributeType for ArrayType entity.
     */
    public static final AttributeType ArrayAttributeType = new AttributeType(
            ArrayAttributeTypeId, "java.sql.Array");

    /**
     * Represents the AttributeType for StructureType entity.
     */
    public static final AttributeType StructureAttributeType = new AttributeType(
            StructureAttributeTypeId, "java.sql.Struct");
    
    /**
     * Represents the AttributeType for RefType entity.
     */
    public static final AttributeType RefAttributeType = new AttributeType(
            RefAttributeTypeId, "java.sql.Ref");
    
    /**
     * Represents the AttributeType for ClobType.
     */
    public static final AttributeType ClobAttributeType = new AttributeType(
            ClobAttributeTypeId, "java.sql.Clob");
    
    /**
     * Represents the AttributeType for BlobType.
     */
    public static final AttributeType BlobAttributeType = new AttributeType(
            BlobAttributeTypeId, "java.sql.Blob"); 
    
    /**
     * Represents the AttributeType for JavaObject entity.
     * Used for Generic Object types.
     */
    public static final AttributeType JavaObjectAttributeType = new AttributeType(
            JavaObjectAttributeTypeId, "java.lang.Object");
    
    /**
     * AttributeType assigned for User defined AttributeTypes. 
     */
    public static final AttributeType UserDefinedAttributeType = new AttributeType(
            UserDefinedAttributeTypeId, "User Defined Attribute Type");   

    
    /**
     * Array containing all the Standard Data Types.
     */
    public static final AttributeType[] standardTypes =
        {
            BooleanAttributeType,
            ByteAttributeType,
            ShortAttributeType,
            IntAttributeType,  
            LongAttributeType,
            FloatAttributeType,
            DoubleAttributeType,
            ByteArrayAttributeType,
            StringAttributeType,
            BigDecimalAttributeType, 
            BooleanObjectAttributeType,
            ShortObjectAttributeType,
            IntegerObjectAttributeType,
            LongObjectAttributeType,
            FloatObjectAttributeType,
            DoubleObjectAttributeType,
            DateAttributeType,
            TimeAttributeType,
            TimestampAttributeType,
            CharAttributeType,
            CharacterAttributeType,
            UtilDateAttributeType,
            ByteObjectAttributeType,
            ClobAttributeType,
            BlobAttributeType,
            UserDefinedAttributeType
        };

    /**
     * Array containing the decimal Data Types.
     */
    protected static final AttributeType[] decimalAttributeTypes =
        {
            standardTypes[5],
            standardTypes[6],
            standardTypes[9],
            standardTypes[14],
            standardTypes[15],
        };

    /**
     * Array containing the numeric Data Types.
     */
    protected static final AttributeType[] numericAttributeTypes =
        {
            standardTypes[2],
            standardTypes[3],  
            standardTypes[4],
            standardTypes[5],
            standardTypes[6],
            standardTypes[9],
            standardTypes[11],
            standardTypes[12],
            standardTypes[13],
            standardTypes[14],
            standardTypes[15]
            
        };

    /**
     * Array containing the character Data Types.
     */
    protected static final AttributeType[] characterAttributeTypes =
        {
            standardTypes[8]
        };

    /**
     * Array containing the AttributeTypes that are allowed as Object Identifiers attribute. 
     */
    public static AttributeType[] objectIdentifierAttributeTypes =
        {
            standardTypes[0],
            standardTypes[1],
            standardTypes[2],
            standardTypes[3],  
            standardTypes[4],
            standardTypes[5],
            standardTypes[6],
            standardTypes[7],
            standardTypes[8],
            standardTypes[9],
            standardTypes[10],
            standardTypes[11],
            standardTypes[12],
            standardTypes[13],
            standardTypes[14],
            standardTypes[15],
            standardTypes[16],
            standardTypes[17],
            standardTypes[18],
            standardTypes[19],
            standardTypes[20],
            standardTypes[21],
            standardTypes[22]
        };
    
    /**
     * Array containing the Standard Data Types that can be defined as identifiers of a J2EE application.
     */
    public static AttributeType[] J2EEObjectIdentifierAttributeTypes =
        {
            standardTypes[ByteArrayAttributeTypeId - 1],
            standardTypes[BooleanObjectAttributeTypeId - 1],
            standardTypes[ShortObjectAttributeTypeId - 1],
            standardTypes[IntegerObjectAttributeTypeId - 1]
        };
    
    
    /**
     * Checks if the AttributeType is Numeric.
     *
     * @param dataType The AttributeType to be checked.
     * @return true if the AttributeType is Numeric,
     * else false.
     */
    public static boolean isStandardNumericAttributeType(AttributeType dataType) {
        // Membership is by position in standardTypes, so the subset lists must be rebuilt if that
        // array is reordered. Numeric here means short, int, long, float, double, BigDecimal and
        // the Short, Integer, Long, Float and Double wrappers. byte, Byte, char, Character and
        // String are not in the list and return false.
        return isValidAttributeType(numericAttributeTypes, dataType);
    }

    /**
     * Checks if the AttributeType is Decimal.
     * 
     * @param dataType The AttributeType to be checked.
     * @return true if the AttributeType is Decimal,
     * else false.
     */
    protected static boolean isStandardDecimalAttributeType(AttributeType dataType) {
        // Decimal covers float, double, BigDecimal, Float and Double, all of which are also in the
        // numeric list; the integer types return false.
        return isValidAttributeType(decimalAttributeTypes, dataType);
    }

    /**
     * Checks if the AttributeType is Character.
     * 
     * @param dataType The AttributeType to be checked.
     * @return true if the AttributeType is Character,
     * else false.
     */
    protected static boolean isStandardCharacterAttributeType(AttributeType dataType) {
        // Only java.lang.String counts as a character type; char and java.lang.Character return
        // false.
        return isValidAttributeType(characterAttributeTypes, dataType);
    }

    /**
     * Check if the AttributeType is Valid to contain the Object Identifier.
     * 
     * @param dataType The AttributeType to be checked.
     * @return true if the AttributeType is Valid, else false.
     */
    protected static boolean isObjectIdentifierAttributeType(AttributeType dataType) {
        // The identifier list is standardTypes[0] through [22], ids 1 to 23, so every standard
        // type except Clob, Blob and the user-defined type qualifies. Array, Struct, Ref and
        // java.lang.Object are not in standardTypes at all and also return false. The id - 1
        // indexing of the J2EE identifier list holds only while index i carries id i + 1, which is
        // true for ids 1 to 23. Id 24 is unused, so Clob (25) sits at index 23, Blob (26) at 24
        // and the user-defined type (50) at 25. ClobAttributeTypeId - 1 = 24 would therefore pick
        // Blob. The J2EE list resolves to byte[], Boolean, Short and Integer.
        return isValidAttributeType(objectIdentifierAttributeTypes, dataType);
    }

    /**
     * Checks if the AttributeType is Valid.
     *
     * @param dataTypes The array of AttributeTypes which can be used for comparison.
     * @param dataType The AttributeType to be checked.
     * @return true if the AttributeType is found, else false.
     */
    private static boolean isValidAttributeType(AttributeType[] dataTypes, AttributeType dataType) {
        // Linear scan using AttributeType.equals against the shared constants; the first match
        // ends it, and an empty list returns false.
        for (int i = 0; i < dataTypes.length; i++)
            if (dataTypes[i].equals(dataType))
                return true;
        return false;
    }
    
    
    /**
     * Java Virtual Machine Internal Names are used to identify
     * AttributeTypes.
     * 
     * AttributeType names for <b>C, B, D, F, I, J, S, Z</b> correspond to the
     * Virtual Machine Internal Name for char, byte, double,
     * float, int, long, short and boolean respectively.
     * 
     *  The Virtual Machine Internal Name String is represented with a capital and is in JDK Format.
     **/
    public static final String byteDisplayName = "B";

    /**
     * These are the JVM descriptor letters. Prefixing "[" gives the array descriptor, as in the
     * "[B" name of ByteArrayAttributeType.
     */
    public static final String charDisplayName = "C";

    public static final String doubleDisplayName = "D";

    public static final String floatDisplayName = "F";

    public static final String intDisplayName = "I";

    /**
     * J, not L, since L marks an object type in a descriptor.
     */
    public static final String longDisplayName = "J";

    public static final String shortDisplayName = "S";

    /**
     * Z, not B, since B is byte.
     */
    public static final String booleanDisplayName = "Z";
    
    /**
     * Get the primitive Array Name Internal to VM Names.
     */
    public static String[] getPrimitiveArrayTypes = new String[] { 
    	charDisplayName,
      byteDisplayName,
      doubleDisplayName,
      floatDisplayName,
      intDisplayName,
      longDisplayName,
      shortDisplayName,
      booleanDisplayName
    };
    
    /**
     * Same order as getPrimitiveArrayTypes: index i here is the keyword for the letter at index i
     * there. For example, index 4 pairs "int" with "I", and "[I" is int[]. Entries must be added
     * or moved in both arrays together.
     */
    public static String[] primitiveArrayTypes = new String[]{
    	"char",
    	"byte",
    	"double",
    	"float",
    	"int",
    	"long",
    	"short",
    	"boolean"
    };
}
