package com.tellaria.crud.struts;

import com.tellaria.crud.CrudCCI;
import com.tellaria.crud.model.util.ModelUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Loads the model files named (comma separated) by the context parameter
 * <code>crud.model.files</code> when the web app starts, and puts their
 * classes into the ServletContext attribute "ModelData" that the CRUD
 * actions read.
 */
public class ModelDataListener implements ServletContextListener {

    public static final String Key_ModelFiles = "crud.model.files";

    public void contextInitialized(ServletContextEvent event) {
        ServletContext ctx = event.getServletContext();
        Map modelData = new HashMap();
        // The init parameter is required: a missing parameter reaches StringTokenizer as null and
        // fails startup. Consecutive commas give no empty token, so "a.xml,,b.xml" loads two
        // files.
        StringTokenizer files = new StringTokenizer(ctx.getInitParameter(Key_ModelFiles), ",");
        while (files.hasMoreTokens()) {
            // Files are merged in the listed order, so a key loaded from a later file replaces the
            // same key from an earlier one.
            modelData.putAll(ModelUtility.loadModelMeta(ctx.getResourceAsStream(files.nextToken().trim())));
        }
        ctx.setAttribute(CrudCCI.MODEL_DATA_KEY, modelData);
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
