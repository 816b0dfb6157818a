/*
 * Keeps a static registry of open models keyed by model name, each entry a ModelAttribute pairing
 * the model with its file path and a New, Modified or UnChanged status. Models enter through
 * createModel (status New, no file) or loadModel (status UnChanged), which reads through XMLStore
 * and registers only when no errors were reported. The save methods write through XMLStore and
 * reset the status to UnChanged. Every status or file query finds its entry by the model's current
 * name, so a registered model has to be renamed with renameModel to keep its entry reachable.
 */
package com.tellaria.crud.model;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class ModelFactory implements Invariants {

    public static final String GenericError = "The model could not be loaded";
    public static final String ModelFileExtension = "-model.xml";

    public static class ModelAttribute {
        public Model model;
        public byte status = New;
        /**
         * Null for created or stream-loaded models until saveModelAs or setFileName supplies a
         * path; saveModel throws while it is null.
         */
        public String absoluteFileName;

        public ModelAttribute(Model model, String absoluteFileName) {
            this.model = model;
            this.absoluteFileName = absoluteFileName;
        }

        public ModelAttribute(Model model, byte status, String absoluteFileName) {
            this.model = model;
            this.status = status;
            this.absoluteFileName = absoluteFileName;
        }
    }

    public static final byte New = 1;
    public static final byte Modified = 2;
    public static final byte UnChanged = 3;

    /**
     * Keyed by Model.name at registration; the load, create, save and rename methods synchronize
     * on the class.
     */
    public static Map models = new HashMap(2);

    public synchronized static Hashtable loadModel(String absoluteFileName) {
        // Any entry under this key is cleared both before and after the store load, so it is gone
        // once loading ends.
        models.remove("LoadingTemporaryModel");

        // The returned table carries "ErrorList", "Model" and "ModelName"; a non-empty error list
        // makes this method hand the table back without registering anything.
        Hashtable modelHash = XMLStore.loadModel(absoluteFileName);

        models.remove("LoadingTemporaryModel");

        Vector errorList = (Vector) modelHash.get("ErrorList");
        if (errorList != null && !errorList.isEmpty())
            return modelHash;

        Model model = (Model) modelHash.get("Model");
        String modelName = (String) modelHash.get("ModelName");
        // The name stored with the model replaces the model's own name before the registry key is
        // taken from it.
        if(modelName != null)
        	model.setName(modelName);

        if (model != null) {

            // A model whose name is already registered is rejected with an exception and does not
            // replace the open one.
            if (models.containsKey(model.name))
                throw new RuntimeException("Duplicate Model");

            // Loaded from a file, so it starts UnChanged and keeps the path for later saveModel
            // calls.
            ModelAttribute attribute = new ModelAttribute(model, UnChanged, absoluteFileName);
            models.put(model.name, attribute);
        }
        return modelHash;
    }

    public synchronized static Hashtable loadModel(InputStream inputStream) {
        models.remove("LoadingTemporaryModel");
        Hashtable modelHash = XMLStore.loadModel(inputStream);
        Vector errorList = (Vector) modelHash.get("ErrorList");
        if (!errorList.isEmpty())
            return modelHash;
        Model model = (Model) modelHash.get("Model");
        String modelName = (String) modelHash.get("ModelName");
        model.setName(modelName);
        if (models.containsKey(model.name))
            throw new RuntimeException("duplicateModel");
        // No path is recorded, so saveModel throws for this model until saveModelAs or setFileName
        // gives one.
        ModelAttribute attribute = new ModelAttribute(model, UnChanged, null);
        models.put(model.name, attribute);
        return modelHash;
    }

    public synchronized static Model createModel(String modelName) {
        // The duplicate check runs first, then the name rule of isValidModelName; only a name
        // passing both is registered, with status New.
        if (models.containsKey(modelName))
            throw new RuntimeException("duplicateModel");

        if (!isValidModelName(modelName))
            throw new RuntimeException(modelName + " :" + "InvalidModelName");

        // The id comes from the clock via createModelId.
        Model model = new Model(createModelId(), modelName);
        ModelAttribute attribute = new ModelAttribute(model, New, null);
        models.put(modelName, attribute);
        return model;
    }

    public synchronized static Model getModel(String modelName) {
        ModelAttribute attribute = (ModelAttribute) models.get(modelName);
        if (attribute != null)
            return attribute.model;
        return null;
    }

    public static Model[] getModels() {
        // Unsynchronized snapshot of the registry values, in map iteration order.
        Object[] values = models.values().toArray();
        Model[] tmpModels = new Model[values.length];

        for (int i = 0; i < values.length; i++)
            tmpModels[i] = ((ModelAttribute) values[i]).model;

        return tmpModels;
    }

    public synchronized static void saveModel(Model model) throws Throwable {
        ModelAttribute attribute = (ModelAttribute) models.get(model.name);
        // Needs both a registered entry and a recorded path; otherwise it throws without writing.
        if (attribute != null && attribute.absoluteFileName != null) {
            XMLStore.saveModel(model, attribute.absoluteFileName);
            attribute.status = UnChanged;
        } else
            throw new RuntimeException("No file name specified.");
    }

    public synchronized static void saveModelAs(Model model, String absoluteFileName) throws Throwable {
        ModelAttribute attribute = (ModelAttribute) models.get(model.name);
        if (attribute == null)
            throw new RuntimeException("Could not locate model Reference.");
        // Writes first; the entry's path and status change only if the store call returns without
        // throwing.
        XMLStore.saveModel(model, absoluteFileName);
        attribute.status = UnChanged;
        attribute.absoluteFileName = absoluteFileName;
    }

    public static boolean hasChanged(Model model) {
        ModelAttribute attribute = (ModelAttribute) models.get(model.name);
        if (attribute == null)
            throw new RuntimeException("Could not locate model Reference.");

        if (attribute.status == Modified)
            return true;
        return false;
    }

    public static void setChangedStatus(Model model, boolean statusFlag) {
        ModelAttribute attribute = (ModelAttribute) models.get(model.name);
        if (attribute == null)
            throw new RuntimeException("Could not locate model Reference.");

        // A New model keeps New here whatever flag is passed; only a save moves it to UnChanged.
        if (attribute.status != New)
            if (statusFlag)
                attribute.status = Modified;
            else
                attribute.status = UnChanged;
    }

    public static boolean isNew(Model model) {
        ModelAttribute attribute = (ModelAttribute) models.get(model.name);
        if (attribute == null)
            throw new RuntimeException("Could not locate model Reference.");

        if (attribute.status == New)
            return true;
        return false;
    }

    public static String getFileName(Model model) {
        ModelAttribute attribute = (ModelAttribute) models.get(model.name);
        if (attribute == null)
            throw new RuntimeException("Could not locate model Reference.");
        return attribute.absoluteFileName;
    }

    public static boolean removeModel(Model model) {
        if (models.containsKey(model.name)) {
            models.remove(model.name);
            return true;
        }
        return false;
    }

    public static int createModelId() {
        Date date = new Date();
        // The cast keeps only the low 32 bits of the millisecond time, so the id can be negative.
        return (int) date.getTime();
    }

    public static boolean isValidModelName(String name) {
        final char underScore = '_';
        final char hyphen = '-';
        final char dot = '.';
        // A null name passes. Otherwise letters, digits, underscores, hyphens and dots are
        // allowed, but not a leading digit: "sales-2.model" passes, while "2sales" and "" fail.
        if (name == null)
            return true;
        if (name.length() == 0)
            return false;
        if (Character.isDigit(name.charAt(0))) // name should not start with digit
            return false;
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i)) && (name.charAt(i) != underScore) && (name.charAt(i) != hyphen) && (name.charAt(i) != dot))
                return false;
        }
        return true;
    }
    public static void setFileName(String fileName, Model forModel){
    	ModelAttribute att = (ModelAttribute)models.get(forModel.name);
    	// No null check on the entry, so the model must already be registered under its current
    	// name.
    	att.absoluteFileName = fileName;
    }

    public static Model loadModelWithoutRegistration(InputStream inputStream) {

        // Loads like loadModel but returns the model without a registry entry, so the status and
        // file methods cannot find it; null signals load errors.
        models.remove("LoadingTemporaryModel");

        Hashtable modelHash = XMLStore.loadModel(inputStream);

        models.remove("LoadingTemporaryModel");

        Vector errorList = (Vector) modelHash.get("ErrorList");
        if (!errorList.isEmpty()) {
            for (int i = 0; i < errorList.size(); i++) {

            }
            return null;
        }

        Model model = (Model) modelHash.get("Model");
        String modelName = (String) modelHash.get("ModelName");
        model.setName(modelName);


        return model;
    }
    /**
     * The new name must be unused and valid and the old one registered. The same entry object
     * moves to the new key, and the model's own name is then updated so later lookups by
     * model.name find it.
     */
    public synchronized static void renameModel(String oldModelName, String newModelName) {
    	if (models.containsKey(newModelName))
            throw new RuntimeException("duplicateModel");
    	if(!models.containsKey(oldModelName))
    		throw new RuntimeException("modelDoesNotExist");
    	if (!isValidModelName(newModelName))
            throw new RuntimeException(newModelName + " :" + "InvalidModelName");

    	ModelAttribute attribute = (ModelAttribute) models.get(oldModelName);
    	models.put(newModelName, attribute);
    	if(!oldModelName.equals(newModelName))
    		models.remove(oldModelName);

    	attribute.model.setName(newModelName);

    }
}
