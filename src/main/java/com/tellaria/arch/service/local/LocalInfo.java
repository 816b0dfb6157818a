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
    public String dpKey   ; //Default Local Key
    public LocalInfo dp; //Default Local.
    
    protected String absPropDir   ; 
    protected String absMsgDir    ; 
    protected String absImgDir    ; 

    public LocalInfo(){}
}
