/*
 * Holds one locale's settings. BasicLocal.pack derives localDir and the abs*Dir fields from them,
 * so home '/loc', key 'fr' and prop 'prop' give '/loc/fr/prop'.
 */
package com.tellaria.arch.service.local;

import com.tellaria.arch.config.DefaultConfigInfo;

public class LocalInfo extends DefaultConfigInfo {

    public String localClass   ; 
    public String localKey     ; 
    public String homeDir   ;
    public String localDir   ;
    public String propDir    ; 
    public String msgDir     ; 
    public String imgDir     ; 
    public String defaultLocalKey   ; //Default Local Key
    public LocalInfo defaultLocal; //Default Local.
    
    protected String absPropDir   ; 
    protected String absMsgDir    ; 
    protected String absImgDir    ; 

    public LocalInfo(){}
}
