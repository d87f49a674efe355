/*
 * Holds one referrer record with app and device details, starting from placeholder values such as
 * "no_appname" and -1 so that isDefault can tell whether anything was filled in. The setters for
 * most text fields, and setVerCode, ignore null or negative input and keep the placeholder.
 * setOperator, setCountry, setRefererId and the other int setters store whatever they are given.
 * toString joins the fields into an &-separated key=value string that starts with the raw
 * referrer.
 */
package com.valdadex;

public class SeedReferrer {
    
    private String referrer;
    private String appName;
    private String date;
    private String pkgName;
    private int verCode;
    private String verName;
    private String brand;
    private String manufacturer;
    private String model;
    private String osVer;
    private String operator;
    private String country;
    private int sent;
    private int firstInstall;
    private int updateFrom;
    private int updateCount;
    private String refererId;
    
    private static String KEY_APPNAME = "appname";
    private static String KEY_DATE = "date";
    private static String KEY_PKGNAME = "pkgname";
    private static String KEY_VERCODE = "vercode";
    private static String KEY_VERNAME = "vername";
    private static String KEY_BRAND = "brand";
    private static String KEY_MANUFACTURER = "manufacturer";
    private static String KEY_MODEL = "model";
    private static String KEY_OSVER = "osver";
    private static String KEY_OPERATOR = "operator";
    private static String KEY_COUNTRY = "country";
    private static String KEY_FIRST_INSTALL = "first_install";
    private static String KEY_UPDATE_FROM = "update_from";
    private static String KEY_UPDATE_COUNT = "update_count";
    private static String KEY_REFERER_ID = "referer_id";
    
    public SeedReferrer(){
        setDefault();
    }
    
    /**
     * Also resets sent to 0, and can be called again later to clear a filled record back to its
     * placeholders.
     */
    public void setDefault(){
        appName = "no_appname";
        referrer = "no_referrer";
        date = "no_date";
        pkgName = "no_pkgname";
        verCode = -1;
        verName = "no_vername";
        brand = "no_brand";
        manufacturer = "no_manufacturer";
        model = "no_model";
        osVer = "no_osver";
        operator = "no_operator";
        country = "no_country";
        firstInstall = -1;
        updateFrom = -1;
        updateCount = -1;
        sent = 0;
        refererId = "no_referer_id";
    }
    
    public void setReferrer(String referrer){
        if(referrer != null)
            this.referrer = referrer;
    }
    
    public String getDate(){
        return date;
    }
    
    public void setDate(String date){
        if(date != null)
            this.date = date;
    }
    
    public void setAppName(String appName){
        if(appName != null)
            this.appName = appName;
    }
    
    public String getPkgName(){
        return pkgName;
    }
    
    public void setPkgName(String pkgName){
        if(pkgName != null)
            this.pkgName = pkgName;
    }

    /**
     * -1 is the placeholder, so any negative code is dropped while 0 and above are stored.
     */
    public void setVerCode(int verCode){
        if(verCode > -1)
            this.verCode = verCode;
    }

    public void setVerName(String verName){
        if(verName != null)
            this.verName = verName;
    }

    public void setBrand(String brand){
        if(brand != null)
            this.brand = brand;
    }

    public void setManufacturer(String manufacturer){
        if(manufacturer != null)
            this.manufacturer = manufacturer;
    }

    public void setModel(String model){
        if(model != null)
            this.model = model;
    }

    public void setOsVer(String osVer){
        if(osVer != null)
            this.osVer = osVer;
    }

    /**
     * Unlike the setters above, null is stored here, which is why isDefault compares operator and
     * country with the constant first.
     */
    public void setOperator(String operator){
        this.operator = operator;
    }
    
    public void setCountry(String country){
        this.country = country;
    }

    public void setFirstInstall(int firstInstall){
        this.firstInstall = firstInstall;
    }

    public void setUpdateFrom(int updateFrom){
        this.updateFrom = updateFrom;
    }

    public void setUpdateCount(int updateCount){
        this.updateCount = updateCount;
    }
    
    /**
     * Only the value 1 counts as sent, although setSent accepts any int.
     */
    public boolean isSent(){
        return sent == 1;
    }
    
    public void setSent(int sent){
        this.sent = sent;
    }
    
    public void setRefererId(String refererId) {
    	this.refererId = refererId;
    }

    /**
     * The referrer comes first with no key of its own, and values are joined without encoding. For
     * example, referrer "utm_source=a" with date "d" produces "utm_source=a&date=d&appname=..."
     * and so on. sent is not part of the string.
     */
    public String toString(){
        return referrer 
            + "&" + KEY_DATE + "=" + date 
            + "&" + KEY_APPNAME + "=" + appName 
            + "&" + KEY_PKGNAME + "=" + pkgName 
            + "&" + KEY_VERCODE + "=" + verCode 
            + "&" + KEY_VERNAME + "=" + verName 
            + "&" + KEY_BRAND + "=" + brand
            + "&" + KEY_MANUFACTURER + "=" + manufacturer
            + "&" + KEY_MODEL + "=" + model 
            + "&" + KEY_OSVER + "=" + osVer
            + "&" + KEY_OPERATOR + "=" + operator 
            + "&" + KEY_COUNTRY + "=" + country 
            + "&" + KEY_FIRST_INSTALL + "=" + firstInstall
            + "&" + KEY_UPDATE_FROM + "=" + updateFrom
            + "&" + KEY_UPDATE_COUNT + "=" + updateCount
            + "&" + KEY_REFERER_ID + "=" + refererId;
    }
    
    /**
     * True only when every field still holds its setDefault value; sent is not checked. Fields
     * whose setters reject null are compared directly. For operator, country and refererId, which
     * may be null, the constant-first equals returns false rather than throwing.
     */
    public boolean isDefault(){
        return appName.equals("no_appname")
            && referrer.equals("no_referrer")
            && date.equals("no_date")
            && pkgName.equals("no_pkgname")
            && verCode == -1
            && verName.equals("no_vername")  
            && brand.equals("no_brand")
            && manufacturer.equals("no_manufacturer")
            && model.equals("no_model")
            && osVer.equals("no_osver")
            && "no_operator".equals(operator)
            && "no_country".equals(country)
            && firstInstall == -1
            && updateFrom == -1
            && updateCount == -1
            && "no_referer_id".equals(refererId);
    }

}
