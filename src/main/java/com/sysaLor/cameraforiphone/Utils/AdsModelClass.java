package com.sysaLor.cameraforiphone.Utils;

/**
 * The ad configuration that the ads-config server sends for this package (Gson fills the fields by name);
 * a new one, all empty, stands for no configuration (ads off).
 */
public class AdsModelClass {
    /**
     * Gson maps JSON keys to these field names, so renaming a field silently drops its value.
     * Missing keys keep "" or, for counter, 0.
     */
    public String myadtype = "";
    public String gbanner = "";
    public String fbanner = "";
    public int counter;
    public String ginter = "";
    public String finter = "";
    public String gnative = "";
    public String fnative = "";

    public String getMyadtype() {
        return myadtype;
    }

    public String getGbanner() {
        return gbanner;
    }

    public String getFbanner() {
        return fbanner;
    }

    public int getCounter() {
        return counter;
    }

    public String getGinter() {
        return ginter;
    }

    public String getFinter() {
        return finter;
    }

    public String getGnative() {
        return gnative;
    }

    public String getFnative() {
        return fnative;
    }
}
