/*
 * Holds the parameters of a request, split into two maps (the framework names listed in jwrapNames
 * and everything else), together with the request URI, and rebuilds them as a GET URL. Data comes
 * in from a servlet request through initialize, from a name=value string through setParameters, or
 * from the setters and addParameter; getURL and toString read both maps back out. The typed
 * getters read jwrapParameters through getValue, so a missing value reads as an empty string,
 * while getParameter reads otherParameters and returns null when the name is absent. A separate
 * targetAction map pairs action names with feel values and never appears in the URL.
 */
package com.tellaria.arch.client.jsp.util;

import com.tellaria.arch.util.StringCharTokenizer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Contains Request Information. RequestInfo can format the request information
 * as an URL (of GET format).
 * 
 * This class can be created by parsing the request object, or used as a 
 * standalone to add parameters to the existing URL.  
 *
 */
public class RequestInfo
{   
    /**
     * Names routed into jwrapParameters by initialize and setParameters; the list is shared by all
     * instances and filled once in the static block.
     */
    static List jwrapNames = new ArrayList();
    
    // this key is used when this request information is added as a attribute to session.
    public static final String RequestInfoKey = "RequestInfoKey";    
    
    // jwrapParameters contains unique names which are specific for this framework.
    Map jwrapParameters = new HashMap(10);
    
    // otherParameters contains all the other values.
    Map otherParameters = new HashMap(3);
    
    // URI of current request.  
    String URI;
    
    /**
     * Maps an action name to a feel value, kept apart from the URL parameters.
     */
    Map targetAction = new HashMap(3);
    
    static
    {
        jwrapNames.add("module");
        jwrapNames.add("service");
        jwrapNames.add("component");
        jwrapNames.add("actionType");
        jwrapNames.add("feel");
        jwrapNames.add("parentURL");
        jwrapNames.add("targetURL");
        jwrapNames.add("level");
    }
    
    /**
     * Creates request information from the request of the given page context.
     * 
     * @param context
     *          Current page context
     */
    public RequestInfo(PageContext context)
    {
        // Copies the parameters and URI of the page's current request once, at construction.
        initialize(context.getRequest());
    }
    
    /**
     * Empty Constructor. The addParameter method is used
     * to add parameter to this object.
     *
     */
    public RequestInfo()
    {
    }
    
    /**
     * Parses the parameters from request object to JWrap usable 
     * RequestInfo.
     * @param request
     * @see RequestInfo
     * @see RequestInfo#getURL
     */
    protected void initialize(ServletRequest request)
    {
        // Only the first value of a parameter with several values is kept, since getParameter
        // returns just one.
        Enumeration em = request.getParameterNames();
        while (em.hasMoreElements())
        {
            String key = (String) em.nextElement();
            String value = request.getParameter(key);
            if ( jwrapNames.contains(key) )
            {
                jwrapParameters.put(key, value);
            }
            else
            {
                otherParameters.put(key, value);
            }
        }
        // The cast means initialize needs an HttpServletRequest; any other ServletRequest fails
        // with ClassCastException after the parameters have already been copied.
        HttpServletRequest hr = (HttpServletRequest) request;
        URI = hr.getRequestURI();
    }
    
    public String getModule()
    {
        return getValue("module");
    }

    public void setModule(String module)
    {
        jwrapParameters.put("module", module);
    }
    
    public String getService()
    {
        return getValue("service");
    }
    
    public void setService(String service)
    {
        jwrapParameters.put("service", service);
    }

    public String getComponent()
    {
        return getValue("component");
    }

    public void setComponent(String component)
    {
        jwrapParameters.put("component", component);
    }
    
    public String getAction()
    {
        return getValue("actionType");
    }

    public void setAction(String action)
    {
        jwrapParameters.put("actionType", action);
    }
    
    public String getParentURL()
    {
        return getValue("parentURL");
    }
    
    public void setParentURL(String parentURL)
    {
        jwrapParameters.put("parentURL", parentURL);
    }
    
    public String getTargetURL()
    {
        return getValue("targetURL");
    }
    
    public void setTargetURL(String targetURL)
    {
        jwrapParameters.put("targetURL", targetURL);
    }
    
    public String getFeel()
    {
        return getValue("feel");
    }
    
    public void setFeel(String feel)
    {
        jwrapParameters.put("feel", feel);
    }
    
    /**
     * Returns the specified parameter.
     * 
     * @return String
     */
    public String getParameter(String name)
    {
        // Looks only in otherParameters, so framework names such as module return null here and
        // must be read through the typed getters.
        return (String) otherParameters.get(name);
    }
    
    /**
     * Returns all the other parameters as Map.
     * 
     * @return Map
     */
    public Map getOtherParameters()
    {
        // Returns the live map, so changes made through it show up in getURL and toString.
        return otherParameters;
    }
    
    /**
     * Adds parameter.
     * 
     * @param name 
     *          Parameter name
     * @param value
     *          Parameter value
     */
    public void addParameter(String name, String value)
    {
        otherParameters.put(name, value);
    }
    
    /**
     * Clears all the parameters but not JWrap parameters.
     */
    public void clearOtherParameters()
    {
        otherParameters.clear();
    }

    /**
     * Clears all the parameters including JWrap parameters
     */
    public void clear()
    {
        otherParameters.clear();
        // The URI and the targetAction map are kept.
        jwrapParameters.clear();
    }
    
    public String getPageSource()
    {
        // Page, Body, Header, Browser and Add are not in jwrapNames, so they reach jwrapParameters
        // only through these setters; from a request or a setParameters string they land in
        // otherParameters instead.
        return getValue("Page");
    }
    
    public void setPageSource(String pageSource)
    {
        jwrapParameters.put("Page", pageSource);
    }

    public String getBodySource()
    {
        return getValue("Body");
    }
    
    public void setBodySource(String bodySource)
    {
        jwrapParameters.put("Body", bodySource);
    }
    
    public String getHeaderSource()
    {
        return getValue("Header");
    }
    
    public void setHeaderSource(String headerSource)
    {
        jwrapParameters.put("Header", headerSource);
    }
    public String getBrowserSource()
    {
        return getValue("Browser");
    }
    
    public void setBrowserSource(String browserSource)
    {
        jwrapParameters.put("Browser", browserSource);
    }  
    
    public String getAddSource()
    {
        return getValue("Add");
    }
    
    public void setAddSource(String addSource)
    {
        jwrapParameters.put("Add", addSource);
    }   
    
    public void setURI(String uri)
    {
        this.URI = uri;
    }
    
    /**
     * Returns URL of Request Information with Name and Value Pair are separated
     * with '=' and followed by '&' character.
     *
     * @return GET URL of Request Information
     */
    public String getURL()
    {
        // A URI that already holds '?' makes every pair start with '&'; otherwise the first
        // non-empty pair gets '?'. E.g. URI /a/list.do with module=inv and other parameter q=a b
        // gives /a/list.do?module=inv&q=a+b.
        boolean hasQuery = URI != null && URI.indexOf('?') != -1;
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(URI);
        
        // Framework pairs come before the other pairs, but within each map the order follows
        // HashMap iteration, not insertion.
        Iterator iterator = jwrapParameters.keySet().iterator();
        
        String key;
        Object otherKey;
        String parVal;
        while (iterator.hasNext())
        {
            key = (String) iterator.next();
            // parentURL and targetURL are never copied into the URL, though toString still shows
            // them.
            if ("parentURL".equalsIgnoreCase(key) || "targetURL".equalsIgnoreCase(key))
            {
                continue;
            }
            parVal = (String) jwrapParameters.get(key);
            // Null or empty values are dropped, so setting a value to an empty string removes it
            // from the URL.
            if ( parVal == null || parVal.length() == 0 ) continue;
            if ( hasQuery )
            {
                buffer.append('&');    
            }
            else
            {
                buffer.append('?');
                hasQuery = true;
            }
            // Framework keys are written unencoded because every key that can reach this map is a
            // fixed plain name; values are UTF-8 form-encoded, so a space becomes +.
            buffer.append(key);
            buffer.append('=');
            buffer.append(URLEncoder.encode(parVal, StandardCharsets.UTF_8));
        }
        
        iterator = otherParameters.keySet().iterator();
        
        while (iterator.hasNext())
        {
            otherKey = iterator.next();
            parVal = (String) otherParameters.get(otherKey);
            if ( parVal == null || parVal.length() == 0 ) continue;
            if ( hasQuery )
            {
                buffer.append('&');    
            }
            else
            {
                buffer.append('?');
                hasQuery = true;
            }
            // Other keys come from the caller or the request, so they are encoded like the values.
            buffer.append(URLEncoder.encode(String.valueOf(otherKey), StandardCharsets.UTF_8));
            buffer.append('=');
            buffer.append(URLEncoder.encode(parVal, StandardCharsets.UTF_8));
        }
        return buffer.toString();
    }
    
    public static void clearAttributes(PageContext context)
    {
        // Removes every attribute of the page's current request and leaves the RequestInfo state
        // untouched.
        ServletRequest request = context.getRequest();
        Enumeration em = request.getAttributeNames();
        while (em.hasMoreElements())
        {

            String key = (String) em.nextElement();
            request.removeAttribute(key);
        }
    }
    
    public void addActionFeel(String action, String feel)
    {
        targetAction.put(action, feel);
    }
    
    public String getActionFeel(String action)
    {
        return (String)targetAction.get(action);
    }
    
    public void clearActionFeel(String action)
    {
        targetAction.remove(action);
    }
    
    public void clearActionFeel()
    {
        targetAction.clear();
    }
    
    /**
     * Only jwrapParameters is consulted, and a key mapped to null also yields the default.
     */
    protected String getValue(String key, String defaultValue)
    {
        String val = (String) jwrapParameters.get(key);
        return val == null ? defaultValue : val;
    }
    
    protected String getValue(String key)
    {
        return getValue(key, "");
    }
    
    public String getLevel() {
        return getValue("level");
    }

    public void setLevel(String level) {
        jwrapParameters.put("level", level);
    }
    
    public String toString()
    {
        StringBuffer buffer = new StringBuffer(100);
        // Unlike getURL, lists every pair one per line and unencoded, including null values,
        // parentURL and targetURL.
        buffer.append(new StringBuffer().append("URI=").append(URI).toString());
        buffer.append('\n');
        String key;
        Object otherKey;
        String parVal;
        Iterator iterator = jwrapParameters.keySet().iterator();
        while (iterator.hasNext())
        {
            key = (String) iterator.next();
            parVal = (String) jwrapParameters.get(key);
            buffer.append(key);
            buffer.append('=');
            buffer.append(parVal);
            buffer.append('\n');
        }
        
        iterator = otherParameters.keySet().iterator();
        
        while (iterator.hasNext())
        {
            otherKey = iterator.next();
            parVal = (String) otherParameters.get(otherKey);
            buffer.append(otherKey);
            buffer.append('=');
            buffer.append(parVal);
            buffer.append('\n');
        }
        return buffer.toString();
    }
    
    
    
    /**
     * Parses '&' separated name=value pairs, honouring single quotes.
     * @param s String
     * @return Map
     */
    protected static Map parseParameters(String s) 
    {
        // Splits on '&' with the tokenizer set to respect single quotes, then cuts each token at
        // its first '=', so a=b=c gives name a and value b=c. Values are not URL-decoded, a
        // repeated name keeps its last value, and a token with no '=' makes substring throw
        // StringIndexOutOfBoundsException.
        Map pars = new HashMap();
        StringCharTokenizer tokenizer = new StringCharTokenizer(s, new char[] {'&'});
        tokenizer.setSingleQuoteSensitive();
        String token;
        int index;
        String name;
        String value;
        while (tokenizer.hasMoreTokens()) 
        {
            token = tokenizer.nextToken();
            index = token.indexOf('=');
            name = token.substring(0, index);
            value = token.substring(index + 1);
            pars.put(name, value);
        }       
        return pars;
    }

    /**
     * Updates parameters from the given name=value string
     * @param s
     */
    public void setParameters(String s) 
    {
        // Routes each parsed pair by the same jwrapNames rule as initialize, overwriting values
        // already held and leaving other entries in place; e.g. module=inv&id=5 puts module among
        // the framework parameters and id among the others.
        Map pars = parseParameters(s);
        Iterator iter = pars.keySet().iterator();
        String key;
        String value;
        while (iter.hasNext()) 
        {
            key = (String) iter.next();
            value = (String) pars.get(key);
            if ( jwrapNames.contains(key) )
            {
                jwrapParameters.put(key, value);
            }
            else
            {
                otherParameters.put(key, value);
            }
        }
    }

}
