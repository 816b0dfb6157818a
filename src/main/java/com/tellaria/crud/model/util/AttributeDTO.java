/*
 * Carries the settings of one model attribute as plain package-private fields, with nested static
 * holder classes for its UI component, caption, actions and screen position; UIComponentDTO and
 * CaptionDTO each point at a PositionDTO.
 */
package com.tellaria.crud.model.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AttributeDTO {

   int              index;
   int              attributeID;
   String           attributeName;
   String           attributeDescription;
   boolean          visible;
   boolean          mandatory;
   boolean          dataMandatory;
   String[]         validations;
   String           attributeAccessSpecifier;
   String           defaultValue;
   int              attributeTypeID;
   boolean          attributeObjectIdentifier;
   UIComponentDTO   uiComponentDTO;
   CaptionDTO       captionDTO;
   /**
    * Both lists start empty rather than null, so callers can add to them without a null check; the
    * numbers are only initial capacities and do not limit the size.
    */
   List             actionDTOList    = new ArrayList(4);
   List             defaultData      = new ArrayList(2);
   Hashtable        accessModifierInfo;
   int              minLength;
   int              maxLength;


   public static class UIComponentDTO {

      String type;
      int height;
      int width;
      String selectionMode;
      PositionDTO position;

   }


   public static class ActionDTO {

      String type;
      boolean editable;
      boolean visible;

   }


   public static class CaptionDTO {

      boolean visible;
      String displayName;
      PositionDTO position;

   }


   public static class PositionDTO {

      int xPos = 0;
      int yPos = 0;

   }

}
