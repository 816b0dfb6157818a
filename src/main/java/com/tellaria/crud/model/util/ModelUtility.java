package com.tellaria.crud.model.util;

import com.tellaria.crud.model.Attribute;
import com.tellaria.crud.model.JavaClass;
import com.tellaria.crud.model.Model;
import com.tellaria.crud.model.ModelFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * <p>
 * A utility to get Map containing JavaClass object for all the objects in the Model.xml.
 *
 */
public class ModelUtility {

  /**
   * Loads the Model from the given qualified file name and return the
   * Map containing JavaClass object for all the entity in the Model.xml.
   *
   * @param qualifiedFileName -- qualified file name
   * @return - JavaClass object Map for all the entity in the Model.xml as Map
   */
  public static Map loadModelMeta(String qualifiedFileName) {

    Hashtable modelData = ModelFactory.loadModel(qualifiedFileName);
    return prepareData(modelData);
  }

  /**
   * Loads the Model from the given input stream and return the
   * Map containing JavaClass object for all the entity in the Model.xml.
   *
   * @param inputStream - Model.xml as InputStream
   * @return - JavaClass object Map for all the entity in the Model.xml as Map
   */
  public static Map loadModelMeta(InputStream inputStream) {

    Hashtable modelData = ModelFactory.loadModel(inputStream);
    return prepareData(modelData);
  }

  /**
   * Parses the modelData and prepares the Map. The Map contains the qualified
   * name of each entity as key and the corresponding JavaClass as value.
   *
   * @param modelData - Model data
   * @return - Map containing JavaClass corresponding to all the entity in Model.xml
   */
  static private Map prepareData(Hashtable modelData) {

    // Capacity 2 is only a starting size; the HashMap grows as classes are added.
    Map preparedData = new HashMap(2);

    // The parsed model must sit under the key "Model"; if that entry is absent, model is null and
    // getJavaClasses throws a NullPointerException.
    Model model = (Model)modelData.get("Model");
    System.out.println("Model " + model);

    JavaClass[] jc = model.getJavaClasses();

    // A model with no classes yields an empty map.
    for (int i = 0 ; i < jc.length; i++) {

      JavaClass tempJc = jc[i];
      System.out.println("\n Java class " + '\t' + tempJc.getName()
                         + '\t' + " Display Name " + '\t' + tempJc.getDisplayName());

      Attribute[] att = jc[i].getAllAttributes();
      for (int j = 0; j < att.length; j++) {

        Attribute attribute = att[j];
        tempJc.addAttribute(attribute);
      }
      String key = tempJc.getQualifiedName();
      System.out.println("Key is " + key);
      // Entries are keyed by qualified name, so if two classes share one, the later class in the
      // array replaces the earlier one.
      preparedData.put(key, tempJc);
    }
    return preparedData;
  }

  public static void main(String[] args) {

    System.out.println("Loading Model Meta");
    Map data = ModelUtility.loadModelMeta("D:/apps/apache/jakarta-tomcat-4.0.3/webapps/ccms/WEB-INF/config/telecalling/crud-telecalling-model.xml");
    System.out.println("Data is " + data);
  }
}
