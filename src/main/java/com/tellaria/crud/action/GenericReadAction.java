/*
 * Turns every stored object of one requested class into a ViewBean for display. execute reads the
 * class name and the model map from RequestContext, fetches the objects through the CRUD helper,
 * and buildViewForm wraps each object in an ObjectBean. For each object, buildObjectForm uses the
 * model path when the map holds a JavaClass for the object's runtime class; otherwise it falls
 * back to the object's public fields. Either path fills one AttributeBean per attribute and reads
 * its value through a public getter. execute must run first, because it sets the modelData and
 * className fields that the build methods read.
 */
package com.tellaria.crud.action;

import com.tellaria.arch.context.RequestContext;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.bean.ActionBean;
import com.tellaria.crud.bean.AttributeBean;
import com.tellaria.crud.bean.CRUDBean;
import com.tellaria.crud.bean.CaptionBean;
import com.tellaria.crud.bean.ComponentBean;
import com.tellaria.crud.bean.OIDAttributeBean;
import com.tellaria.crud.bean.ObjectBean;
import com.tellaria.crud.bean.ViewBean;
import com.tellaria.crud.factory.BeanFactory;
import com.tellaria.crud.model.Action;
import com.tellaria.crud.model.Attribute;
import com.tellaria.crud.model.JavaClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the generic read action class
 * The operation is to retrieve the data
 * and build the associated view
 */
public class GenericReadAction extends AbstractGenericAction
{

    /**
     * Local reference of the BeanFactory
     */
    protected BeanFactory bf = BeanFactory.getSingleton();

    /**
     * Holds the model data
     */
    protected Map modelData;

    /**
     * Holds the class name for which the object
     * should be retrieved
     */
    protected String className;

    /**
     * The operation of this action is to retrieve all
     * the objects of type 'className' and return all
     * its attributes and values and store it in an
     * view form that will be sent back to the browser
     */
	public void execute(CRUDBean bean)
	{
        // The caller must pass a ViewBean, otherwise the cast throws ClassCastException; the bean
        // is reset before any heading or object is added to it.
        ViewBean viewBean = (ViewBean)bean;
		viewBean.reset();

        Map operationsData = null;
		
		// Read the class name from the context
        modelData = (Map)RequestContext.get("ModelData");
		// Both values come from RequestContext, so the caller must have stored "ModelData" and
		// "ClassName" for this request. They are kept in fields because the build methods below
		// read them.
		className = (String)RequestContext.get("ClassName");

        // A missing or empty class name, or a missing model map, stops the action with a
        // CrudException before any data is fetched.
        if( className == null || className.length() == 0 )
            throw new CrudException("Class Name cannot be null or empty");

        if(modelData == null)
            throw new CrudException("Cannot find model datas");


        // A class with no model entry is still listed and only its heading stays unset;
        // buildObjectForm repeats the lookup for each object.
        JavaClass jClass = (JavaClass)modelData.get(className);

        if (jClass != null)
            viewBean.setHeading(jClass.getDisplayName());

		try
		{
            Collection dataCollection = getData(className);
            operationsData = getOperations(className);
            
            // Process the collection of objects and
            // build the view
			buildViewForm(viewBean, dataCollection, operationsData);
		}
		catch(CrudException e)
		{
            e.printStackTrace();
            throw new CrudException(e);
		}
	}

    /**
     * Asks the helper from getCRUDHelper for all objects of the class. Any exception, checked or
     * not, is printed and rethrown as CrudException, and a null result passes through to
     * buildViewForm, which then adds nothing.
     */
    protected Collection getData(String className) throws CrudException
    {
        Collection list = null;

        try
		{
            // Fetch all objects of the given class
            list = getCRUDHelper().getList(className);
		}
		catch (Exception e)
		{
            e.printStackTrace();
            throw new CrudException (e);
		}

        return list;
    }

    protected Map getOperations(String className)
    {
        return null;
    }
    
    /**
     * Build the view form that will be sent back
     * to the browser
     *
     * @param   viewBean    The root view form object
     */
    protected void buildViewForm(ViewBean viewBean, Collection dataCollection, Map operationsData) throws CrudException
    {	
		ObjectBean   objectBean = null;
		
        // A null collection adds no objects, just as an empty one does.
        if( dataCollection != null )
		{
			Iterator iter = dataCollection.iterator();			
			while( iter.hasNext() )
			{
				Object obj          = iter.next();
                // Each ObjectBean takes its form id from the view bean's getObjectId when it is
                // built, and takes the class name requested in execute rather than the object's
                // own runtime class.
                long formId         = viewBean.getObjectId();
				objectBean = (ObjectBean)bf.get("object");
				
				objectBean.setFormId(formId);
				objectBean.setQualifiedClassName(className);
				
				try
				{
                    buildObjectForm(objectBean, obj);
				}
				catch(CrudException e)
				{
					throw new CrudException (e);
				}
				
                // Objects are appended in iteration order, and only once their attributes are
                // fully built, so a failure part way keeps the earlier objects but not the failing
                // one.
                viewBean.getObjectList().add(objectBean);
			}
		}
    }

    /**
     * Build the object form that would contain
     * all the attribute values
     *
     * @param   objectBean  The object form that should be populated
     * @param   object      The object that should be processed
     */
    protected void buildObjectForm(ObjectBean objectBean, Object object) throws CrudException
    {
        // The model is looked up by the object's runtime class name, which can differ from the
        // requested className when the fetched objects are subclasses. With no entry, public
        // fields are used and no display name is set.
        String className    = object.getClass().getName();
        JavaClass jClass    = (JavaClass)modelData.get(className);

        if (jClass == null)
            buildObjectFormFromReflection(objectBean, object);
        else
        {
            try
            {
                buildObjectFormFromModel(objectBean, object, jClass);
            }
            catch(CrudException e)
            {
                throw new CrudException (e);
            }
            
            // If we have a model, then, set the display name
            objectBean.setDisplayName(jClass.getDisplayName());
        }
    }

    protected void buildObjectFormFromModel(ObjectBean objectForm, Object object, JavaClass javaClass) throws CrudException
    {
        String className        = object.getClass().getName();
        Class cls               = null;

        // The class is loaded by name through this action's class loader; if that loader cannot
        // find it, the result is a CrudException naming the class.
        try
        {
            // Load the class through this action's class loader
            cls = this.getClass().getClassLoader().loadClass(className);
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
            throw new CrudException ("Unable to locate the requested class " + className);
        }

        // Each model attribute yields one bean, in model order. Attributes also listed as object
        // identifiers (matched by equals through List.contains) go to the OID list, and the rest
        // go to the ordinary attribute list.
        Attribute[] attribute   = javaClass.getAllAttributes();

        Attribute[] oIdAttribute= javaClass.getObjectIdentifiers();
        List oIdList            = Arrays.asList(oIdAttribute);

        for(int i=0; i < attribute.length; i++)
        {
            if (oIdList.contains(attribute[i]))
            {
                // Both kinds are filled by buildAttributeForm, since OIDAttributeBean is an
                // AttributeBean, and each records this object bean as its parent.
                OIDAttributeBean oIdForm = (OIDAttributeBean)bf.get("oidattribute");
                oIdForm.setParent(objectForm);

                try
                {
                    buildAttributeForm(oIdForm, object, cls, attribute[i]);
                }
                catch(CrudException e)
                {
                    throw new CrudException (e);
                }

                objectForm.getOIDAttributeList().add(oIdForm);
            }
            else
            {
                AttributeBean attribForm = (AttributeBean)bf.get("attribute");
                attribForm.setParent(objectForm);

                try
                {
                    buildAttributeForm(attribForm, object, cls, attribute[i]);
                }
                catch(CrudException e)
                {
                    throw new CrudException (e);
                }

                objectForm.getAttributeList().add(attribForm);
            }
        }
    }

    protected void buildObjectFormFromReflection(ObjectBean objectForm, Object object) throws CrudException
    {
        String className        = object.getClass().getName();
        Class cls               = null;

        try
        {
            // Load the class through this action's class loader
            cls = this.getClass().getClassLoader().loadClass(className);
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
            throw new CrudException ("Unable to locate the requested class " + className);
        }

        // getFields returns public fields only, inherited ones included. Each field name also
        // needs a matching public getter, otherwise getAttributeValue throws and the whole object
        // fails with CrudException.
        Field[]  field = cls.getFields();

        for(int i = 0; i < field.length; i++)
        {
            String fieldName = field[i].getName();
            AttributeBean attributeBean = (AttributeBean)bf.get("attribute");

            try
            {
                buildAttributeFormFromReflection(attributeBean, object, cls, fieldName);
            }
            catch(CrudException e)
            {
                throw new CrudException (e);
            }

            objectForm.getAttributeList().add(attributeBean);
        }
    }

    protected void buildAttributeFormFromReflection(AttributeBean attributeBean, Object object, Class cls, String attributeName) throws CrudException
    {
        // With no model there are no constraints, so the attribute is marked not mandatory, its
        // component is visible, and its caption is the raw field name.
        attributeBean.setName(attributeName);
        attributeBean.setMandatory("false");

        ComponentBean compBean  = (ComponentBean)bf.get("component");
        compBean.setVisibility("true");

        attributeBean.setComponent(compBean);

        CaptionBean capBean     = (CaptionBean)bf.get("caption");
        capBean.setDisplayName(attributeName);

        attributeBean.setCaption(capBean);

        try
        {
            attributeBean.setValue(getAttributeValue(cls, object, attributeName));
        }
        catch(Exception e)
        {
            throw new CrudException (e);
        }
    }

    /**
     * Process the attributte list as
     * mentioned in the model file
     *
     * @param   attributeBean   Reference of the current attribute form
     * @param   object          Reference of the current working object
     * @param   cls             The class of the current object
     * @param   attribute       Reference of the current attribute
     */
    protected void buildAttributeForm(AttributeBean attributeBean, Object object, Class cls, Attribute attribute) throws CrudException
    {
        attributeBean.setName(attribute.getName());

        // A null attribute type leaves the bean's type unset instead of failing.
        if (attribute.getAttributeType() != null)
            attributeBean.setType(attribute.getAttributeType().getName());

        // Flags and lengths are stored as strings: a visible attribute gives "true", and a
        // maxLength of 40 gives "40".
        attributeBean.setVisibility(Boolean.toString(attribute.isVisible()));
        attributeBean.setMandatory(Boolean.toString(attribute.getMandatory()));
        attributeBean.setDataMandatory(Boolean.toString(attribute.isDataMandatory()));

        attributeBean.setData(attribute.getDefaultData());
        attributeBean.setMaxLength(String.valueOf(attribute.maxLength));
        attributeBean.setMinLength(String.valueOf(attribute.minLength));

        attributeBean.setValidators(attribute.validation.getValidations());

        ComponentBean compBean  = (ComponentBean)bf.get("component");
        // The component's visibility comes from the attribute's visibility for "create", which can
        // differ from the general visibility set on the attribute bean above.
        compBean.setVisibility(Boolean.toString(attribute.isVisible("create")));
        compBean.setComponentType(attribute.uiComponent.type);
        compBean.setComponentWidth(String.valueOf(attribute.uiComponent.width));

        attributeBean.setComponent(compBean);

        CaptionBean capBean     = (CaptionBean)bf.get("caption");
        capBean.setDisplayName(attribute.caption.displayName);
        capBean.setVisibility(Boolean.toString(attribute.caption.visible));

        attributeBean.setCaption(capBean);

        ActionBean actBean   = null;
        List actions = attribute.actions;
        List actBeans        = new ArrayList(4);

        // Each model Action becomes one ActionBean that copies its type, editable and visible
        // values, in list order. The list is set on the bean even when empty.
        Iterator i = actions.iterator();
        
        while(i.hasNext())
        {
            Action action = (Action)i.next();

            actBean = (ActionBean)bf.get("action");

            actBean.setType(action.type);
            actBean.setEditable(action.editable);
            actBean.setVisibility(action.visible);

            actBeans.add(actBean);
        }

        attributeBean.setActions(actBeans);

        try
        {
            attributeBean.setValue(getAttributeValue(cls, object, attribute.getName()));
        }
        catch(Exception e)
        {
            throw new CrudException (e);
        }
    }

    private String getAttributeValue(Class cls, Object obj, String att) throws Exception
    {
        // Builds the getter name from the part after the last dot, with its first letter made
        // upper case. For "address.city", lastIndexOf gives 7, the substring is "city" and the
        // method is "getCity". For "name", i is -1, so the whole name gives "getName". An empty
        // name, or one ending in a dot, leaves no first character, and ch[0] throws
        // ArrayIndexOutOfBoundsException.
        int i       = att.lastIndexOf('.');
        String first= att.substring(i + 1);
        char[] ch   = first.toCharArray();
        ch[0]       = Character.toUpperCase(ch[0]);

        String methodName   = "get" + new String(ch);
        Method method       = null;

        try
        {
            // getMethod finds only public no-argument getters, inherited ones included; a missing
            // getter is reported with the derived method name.
            method = cls.getMethod(methodName, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("No Getter Method Found for method " + methodName, e);
        }

        // A non-null value becomes its toString form, and a null result stays null rather than
        // becoming "null".
        Object value = method.invoke(obj, null);

        if (value != null)
            return value.toString();
        else
            return null;
    }
}
